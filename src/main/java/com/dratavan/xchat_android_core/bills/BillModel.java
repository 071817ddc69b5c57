package com.dratavan.xchat_android_core.bills;

import com.google.gson.Gson;
import com.google.gson.j;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bills.bean.BillType;
import com.dratavan.xchat_android_core.bills.bean.NobleBillListInfo;
import com.dratavan.xchat_android_core.bills.result.ChargeResult;
import com.dratavan.xchat_android_core.bills.result.ExpendResult;
import com.dratavan.xchat_android_core.bills.result.IncomedResult;
import com.dratavan.xchat_android_core.bills.result.RedBagResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.android.b.a;
import io.reactivex.functions.Function;
import io.reactivex.y;

import retrofit2.b.f;
import retrofit2.b.t;

/**
 * The interface methods take the uid from AuthModel, so their bill results always belong to the
 * logged-in user.
 */
public class BillModel extends BaseModel implements IBillModel {
    private final Api api = HttpServiceFactory.create(Api.class);

    /**
     * Helper is only initialized on the first get(), so the single instance is built lazily and
     * once, under the JVM's class-initialization lock.
     */
    public static BillModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        public static final BillModel INSTANCE = new BillModel();
    }

    public y<NobleBillListInfo> loadNobleBillRecords(long uid, long date, int pageNo) {
        return this.loadNobleBillRecords(uid, date, pageNo);
    }

    @Override
    public y<NobleBillListInfo> loadNobleBillRecords(long date, int pageNo) {
        // The uid is read when this method is called, so a request made before a login change
        // keeps the earlier uid.
        return api.loadNobleBillRecords(AuthModel.get().getCurrentUid(), date, pageNo)
                .b(io.reactivex.e.a.b())
                .c(io.reactivex.e.a.b())
                .a(RxHelper.handleBeanData())
                .a(a.a());
    }

    @Override
    public y<IncomedResult> getGiftIncomeBills(int pageNumber, int pageSize, long timestamp) {
        // The bill record endpoint returns a loosely typed payload; each caller re-types it by
        // writing the whole ServiceResult to JSON and parsing that as its own result class.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.GIFT_INCOME_RECORDS))
                .a((Function) ((Function<ServiceResult, y>) result -> {
                    // In the Gson round trip, JSON keys with no matching field are dropped and
                    // fields with no key keep their defaults, so IncomedResult only gets the keys
                    // it declares.
                    String json = new Gson().toJson(result);
                    return y.a(new Gson().fromJson(json, IncomedResult.class));
                }))
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    @Override
    public y<ExpendResult> getGiftExpendBills(int pageNumber, int pageSize, long timestamp) {
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.GIFT_EXPEND_RECORDS))
                .a((Function) ((Function<ServiceResult, y>) result -> {
                    String json = new Gson().toJson(result);
                    return y.a(new Gson().fromJson(json, ExpendResult.class));
                }))
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    @Override
    public y<IncomedResult> getWithdrawBills(int pageNumber, int pageSize, long timestamp) {
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.WITHDRAW_RECORDS))
                .a((Function) ((Function<ServiceResult, y>) result -> {
                    String json = new Gson().toJson(result);
                    return y.a(new Gson().fromJson(json, IncomedResult.class));
                }))
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    /**
     * This endpoint already returns RedBagResult, so no JSON round trip is needed here.
     */
    @Override
    public y<RedBagResult> getWithdrawRedBills(int pageNumber, int pageSize, long timestamp) {
        return api.getWithdrawRedBills(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp))
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    @Override
    public y<IncomedResult> getChatBills(int pageNumber, int pageSize, long timestamp) {
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.CHARGE_RECORDS))
                .a((Function) ((Function<ServiceResult, y>) result -> {
                    String json = new Gson().toJson(result);
                    return y.a(new Gson().fromJson(json, IncomedResult.class));
                }))
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    @Override
    public y<ChargeResult> getChargeBills(int pageNumber, int pageSize, long timestamp) {
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.CHARGE_RECORDS))
                .a((Function) ((Function<ServiceResult, y>) result -> {
                    String json = new Gson().toJson(result);
                    return y.a(new Gson().fromJson(json, ChargeResult.class));
                }))
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    @Override
    public y<RedBagResult> getRedBagBills(int pageNumber, int pageSize, long timestamp) {
        return api.getPacketRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp))
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }


    /**
     * Bill query values are sent as strings built with String.valueOf, so page 2 becomes "2"; only
     * the noble record call passes numbers directly.
     */
    interface Api {
        @f(a = "noble/record/get")
        y<ServiceResult<NobleBillListInfo>> loadNobleBillRecords(
                @t(a = "uid") long uid,
                @t(a = "date") long date,
                @t(a = "pageNo") int pageNo);

        @f(a = "/billrecord/get")
        y<ServiceResult<j>> getBillRecord(
                @t(a = "uid") String uid,
                @t(a = "pageNo") String pageNo,
                @t(a = "pageSize") String strPushSize,
                @t(a = "date") String time,
                @t(a = "type") String type);

        @f(a = "/packetrecord/get")
        y<RedBagResult> getPacketRecord(
                @t(a = "uid") String uid,
                @t(a = "pageNo") String pageNo,
                @t(a = "pageSize") String strPushSize,
                @t(a = "date") String time);

        @f(a = "/packetrecord/deposit")
        y<RedBagResult> getWithdrawRedBills(
                @t(a = "uid") String uid,
                @t(a = "pageNo") String pageNo,
                @t(a = "pageSize") String strPushSize,
                @t(a = "date") String time);
    }
}
