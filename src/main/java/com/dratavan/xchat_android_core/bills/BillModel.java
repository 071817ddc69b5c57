/*
 * Loads a user's paged bill records from the server and hands them to the main thread as RxJava
 * Singles. Each public method builds a Retrofit call through the nested Api interface, fills in
 * the signed-in user's id from AuthModel, runs the request on the io scheduler and delivers the
 * result on the Android main thread. Calls to the shared billrecord endpoint return an untyped
 * JsonElement payload, so those methods pick the record kind with a BillType code and re-parse the
 * reply into the matching result class. Red-packet and noble calls get typed results directly.
 */
package com.dratavan.xchat_android_core.bills;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class BillModel extends BaseModel implements IBillModel {
    /**
     * Retrofit proxy built once per instance; every request method goes through it.
     */
    private final Api api = HttpServiceFactory.create(Api.class);

    /**
     * Holder-class singleton: the JVM initializes Helper, and so INSTANCE, only on the first call,
     * and class initialization makes that creation happen once even across threads.
     */
    public static BillModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        public static final BillModel INSTANCE = new BillModel();
    }

    /**
     * Overload taking an explicit uid, not part of IBillModel. The handleBeanData transformer has
     * to turn the ServiceResult wrapper into its NobleBillListInfo bean, as the return type shows.
     * unsubscribeOn also moves disposal of the request onto the io scheduler.
     */
    public Single<NobleBillListInfo> loadNobleBillRecords(long uid, long date, int pageNo) {
        return api.loadNobleBillRecords(uid, date, pageNo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxHelper.handleBeanData())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<NobleBillListInfo> loadNobleBillRecords(long date, int pageNo) {
        // Same chain as the uid overload, with the uid read from the current login at call time.
        return api.loadNobleBillRecords(AuthModel.get().getCurrentUid(), date, pageNo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxHelper.handleBeanData())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getGiftIncomeBills(int pageNumber, int pageSize, long timestamp) {
        // All numbers go out as strings because the Api method declares String query params; type
        // 2 selects gift income, and timestamp is sent as the date param.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.GIFT_INCOME_RECORDS))
                .flatMap((Function) ((Function<ServiceResult, Single>) result -> {
                    // JSON round trip: serialising the whole ServiceResult and parsing it as
                    // IncomedResult binds the untyped JsonElement data to IncomedResult's own
                    // fields, and any field missing from the JSON keeps its default value.
                    String json = new Gson().toJson(result);
                    return Single.just(new Gson().fromJson(json, IncomedResult.class));
                }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ExpendResult> getGiftExpendBills(int pageNumber, int pageSize, long timestamp) {
        // Type 1 selects gift expenses, which are read as ExpendResult by the same JSON round
        // trip.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.GIFT_EXPEND_RECORDS))
                .flatMap((Function) ((Function<ServiceResult, Single>) result -> {
                    String json = new Gson().toJson(result);
                    return Single.just(new Gson().fromJson(json, ExpendResult.class));
                }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getWithdrawBills(int pageNumber, int pageSize, long timestamp) {
        // Type 4 selects withdrawals, and the reply is read as IncomedResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.WITHDRAW_RECORDS))
                .flatMap((Function) ((Function<ServiceResult, Single>) result -> {
                    String json = new Gson().toJson(result);
                    return Single.just(new Gson().fromJson(json, IncomedResult.class));
                }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RedBagResult> getWithdrawRedBills(int pageNumber, int pageSize, long timestamp) {
        // The deposit endpoint already declares RedBagResult, so nothing is re-parsed; only the
        // threads are switched.
        return api.getWithdrawRedBills(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getChatBills(int pageNumber, int pageSize, long timestamp) {
        // Sends type 3 like getChargeBills and differs from it only in reading the reply as
        // IncomedResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.CHARGE_RECORDS))
                .flatMap((Function) ((Function<ServiceResult, Single>) result -> {
                    String json = new Gson().toJson(result);
                    return Single.just(new Gson().fromJson(json, IncomedResult.class));
                }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ChargeResult> getChargeBills(int pageNumber, int pageSize, long timestamp) {
        // Type 3 selects charge records, which are read as ChargeResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp), String.valueOf(BillType.CHARGE_RECORDS))
                .flatMap((Function) ((Function<ServiceResult, Single>) result -> {
                    String json = new Gson().toJson(result);
                    return Single.just(new Gson().fromJson(json, ChargeResult.class));
                }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RedBagResult> getRedBagBills(int pageNumber, int pageSize, long timestamp) {
        return api.getPacketRecord(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(timestamp))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    interface Api {
        @GET("noble/record/get")
        Single<ServiceResult<NobleBillListInfo>> loadNobleBillRecords(
                @Query("uid") long uid,
                @Query("date") long date,
                @Query("pageNo") int pageNo);

        /**
         * One endpoint serves four record kinds, told apart by the type param, which is why the
         * payload is left as a JsonElement.
         */
        @GET("/billrecord/get")
        Single<ServiceResult<JsonElement>> getBillRecord(
                @Query("uid") String uid,
                @Query("pageNo") String pageNo,
                @Query("pageSize") String strPushSize,
                @Query("date") String time,
                @Query("type") String type);

        @GET("/packetrecord/get")
        Single<RedBagResult> getPacketRecord(
                @Query("uid") String uid,
                @Query("pageNo") String pageNo,
                @Query("pageSize") String strPushSize,
                @Query("date") String time);

        @GET("/packetrecord/deposit")
        Single<RedBagResult> getWithdrawRedBills(
                @Query("uid") String uid,
                @Query("pageNo") String pageNo,
                @Query("pageSize") String strPushSize,
                @Query("date") String time);
    }
}
