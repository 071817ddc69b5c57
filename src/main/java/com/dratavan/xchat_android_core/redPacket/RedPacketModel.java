/*
 * Implements the red-packet calls as one shared instance over a Retrofit Api. Each method calls
 * one endpoint, unwraps the result through RxHelper.handleBeanData(), runs the request on the IO
 * scheduler and delivers it on the Android main thread. Only getRedPacketInfo also posts a
 * GetRedInfoEvent to the default EventBus, on success and on failure, so EventBus listeners learn
 * the result as well as the subscriber. Nothing is sent until the returned Single is subscribed.
 */
package com.dratavan.xchat_android_core.redPacket;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.result.ActionDialogResult;
import com.dratavan.xchat_android_core.bean.response.result.RedDrawListInfoResult;
import com.dratavan.xchat_android_core.bean.response.result.RedPacketResult;
import com.dratavan.xchat_android_core.bean.response.result.WithdrawRedListResult;
import com.dratavan.xchat_android_core.bean.response.result.WithdrawRedSucceedResult;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedDrawListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedSucceedInfo;
import com.dratavan.xchat_android_core.redPacket.event.GetRedInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 红包
 */

public class RedPacketModel extends BaseModel implements IRedPacketModel {

    /**
     * Created once, when the single instance is built; every call below shares this Retrofit
     * proxy.
     */
    private final Api api = HttpServiceFactory.create(Api.class);

    /**
     * Holder idiom: the JVM loads Helper, and so builds INSTANCE, only on the first get() call,
     * and class loading makes that thread-safe without locks.
     */
    private static final class Helper {
        public final static RedPacketModel INSTANCE = new RedPacketModel();
    }

    /**
     * Private so that Helper.INSTANCE is the only instance.
     */
    private RedPacketModel() {}

    public static RedPacketModel get() {
        return RedPacketModel.Helper.INSTANCE;
    }

    /**
     * 获取红包信息
     */
    @Override
    public Single<RedPacketInfo> getRedPacketInfo() {
        // The uid is read from AuthModel when this method is called, not at subscribe time, so a
        // Single kept across a login change still asks for the old uid.
        return api.getRedPacket(String.valueOf(AuthModel.get().getCurrentUid()))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<RedPacketInfo>() {
                    @Override
                    public void accept(RedPacketInfo redPacketInfo) throws Exception {
                        // doOnSuccess sits after observeOn, so this post runs on the main thread,
                        // once per successful subscription, before the subscriber's own onSuccess.
                        EventBus.getDefault().post(new GetRedInfoEvent(redPacketInfo));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the message travels with the event, and getMessage() can return
                        // null, so listeners may receive a null error text.
                        EventBus.getDefault().post(new GetRedInfoEvent(throwable.getMessage()));
                    }
                });
    }

    /**
     * 红包弹框类型
     */
    @Override
    public Single<List<ActionDialogInfo>> getActionDialog(int type) {
        return api.getRedBagDialogType(String.valueOf(type)).compose(RxHelper.handleBeanData())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取红包提现红包列表
     */
    @Override
    public Single<List<WithdrawRedListInfo>> getRedList() {
        return api.getRedBagList().compose(RxHelper.handleBeanData())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户红包提现
     */
    @Override
    public Single<WithdrawRedSucceedInfo> getRedWithdraw(long uid, int packetId, String paymentPwd) {
        // uid and packetId go in the query string; the payment password and the login ticket from
        // AuthModel go in the form body.
        return api.getRedWithdraw(String.valueOf(uid), String.valueOf(packetId), paymentPwd, AuthModel.get().getTicket()).compose(RxHelper.handleBeanData())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提现记录
     */
    @Override
    public Single<List<RedDrawListInfo>> getRedDrawList() {
        return api.getRedDrawList().compose(RxHelper.handleBeanData())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrofit builds this interface's implementation; the paths start with a slash, so they
     * resolve from the host root of the base URL.
     */
    interface Api {
        @GET("/statpacket/get")
        Single<RedPacketResult> getRedPacket(@Query("uid") String uid);

        @GET("/activity/query")
        Single<ActionDialogResult> getRedBagDialogType(@Query("type") String type);

        @GET("/redpacket/list")
        Single<WithdrawRedListResult> getRedBagList();


        @retrofit2.http.FormUrlEncoded
        @POST("/redpacket/withdraw")
        Single<WithdrawRedSucceedResult> getRedWithdraw(@Query("uid") String uid, @Query("packetId") String packetId, @retrofit2.http.Field("paymentPwd") String paymentPwd, @retrofit2.http.Field("ticket") String ticket);


        @GET("/redpacket/drawlist")
        Single<RedDrawListInfoResult> getRedDrawList();
    }
}
