/*
 * Contract for fetching the current user's bill records, where each call returns a Single for one
 * page of one record kind.
 */
package com.dratavan.xchat_android_core.bills;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bills.bean.NobleBillListInfo;
import com.dratavan.xchat_android_core.bills.result.ChargeResult;
import com.dratavan.xchat_android_core.bills.result.ExpendResult;
import com.dratavan.xchat_android_core.bills.result.IncomedResult;
import com.dratavan.xchat_android_core.bills.result.RedBagResult;

import io.reactivex.Single;

/**
 * 收入明细
 */

public interface IBillModel extends IModel {

    /**
     * date filters the noble records and pageNo picks the page to load.
     */
    Single<NobleBillListInfo> loadNobleBillRecords(long date, int pageNo);

    /**
     * pageNumber and pageSize page the list, and BillModel sends timestamp as the date filter; the
     * same three arguments drive every method below.
     */
    Single<IncomedResult> getGiftIncomeBills(int pageNumber, int pageSize, long timestamp);

    Single<ExpendResult> getGiftExpendBills(int pageNumber, int pageSize, long timestamp);

    Single<IncomedResult> getWithdrawBills(int pageNumber, int pageSize, long timestamp);

    Single<RedBagResult> getWithdrawRedBills(int pageNumber, int pageSize, long timestamp);

    Single<IncomedResult> getChatBills(int pageNumber, int pageSize, long timestamp);

    Single<ChargeResult> getChargeBills(int pageNumber, int pageSize, long timestamp);

    Single<RedBagResult> getRedBagBills(int pageNumber, int pageSize, long timestamp);
}
