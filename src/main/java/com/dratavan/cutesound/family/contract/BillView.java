/*
 * Declares how a presenter shows loading, a message, and bill items with their page and added
 * count.
 */
package com.dratavan.cutesound.family.contract;

import com.dratavan.xchat_android_core.family.bean.VMBillItemInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface BillView extends MvpView {

    void showLoading();

    void showMessage(String message);

    void showBills(List<VMBillItemInfo> billItems, int page, int addCount);
}
