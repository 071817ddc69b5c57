/*
 * Keeps the user's wallet in memory and talks to the pay, redeem, exchange and SMS endpoints
 * through a Retrofit proxy. One shared instance comes from get(). Its constructor also subscribes
 * to login events on EventBus and to custom notifications from the NIM SDK. The walletInfo field
 * is replaced by network results (wallet query, redeem code, exchange) and by pushed account
 * notifications. minusGold and decreaseLocalGold change it in place. Each update is then published
 * through EventBus events or room event 55 on the chat room observable. Most calls read the uid
 * and ticket from AuthModel at the moment the Single is built, not when it is subscribed.
 */
package com.dratavan.xchat_android_core.pay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.ChargeListResult;
import com.dratavan.xchat_android_core.bean.response.result.WalletInfoResult;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgCounter;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.GetWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.event.RecieveGiftKnapMsgEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.log.XLogUtil;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 充值模块
 *
 */

public class PayModel extends BaseModel implements IPayModel {

    public static final String TAG = "PayModel";

    /**
     * 清除拦截指令 --> 强制不走缓存
     */
    public static final String CACHE_STRATEGY_NO_CACHE = "no-cache";
    /**
     * 清除拦截指令 --> 强制走无网缓存，否则走网络
     */
    public static final String CACHE_STRATEGY_MAX_STALE = "max-stale";

    /**
     * Created once in the constructor; every network method below, including the wallet refreshes,
     * goes through this proxy.
     */
    private final Api api;

    /**
     * 未实名认证，不能充值
     */
    public static final int NOT_REAL_NAME_BEFORE_CHARGING = 10108;

    /**
     * Initialization-on-demand holder: INSTANCE is built the first time get() touches Helper, and
     * JVM class initialization guarantees that happens once.
     */
    private static final class Helper {
        public static final PayModel INSTANCE = new PayModel();
    }

    public static PayModel get() {
        return PayModel.Helper.INSTANCE;
    }

    /**
     * Registering with the default EventBus is what lets onLoginEvent receive LoginEvent; the NIM
     * observer is passed true so that it is registered rather than removed.
     */
    public PayModel() {
        api = HttpServiceFactory.create(Api.class);

        EventBus.getDefault().register(this);


        // 监听自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(
                new Observer<CustomNotification>() {
                    @Override
                    public void onEvent(CustomNotification notification) {
                        notification.getContent();
                        // Parses the notification body as a fastjson object and hands it to
                        // onReceivedCustomNotification, which dispatches on its first and second
                        // fields.
                        JSONObject object = JSONObject.parseObject(notification.getContent());
                        XLogUtil.i("liao","充值返回数据"+object.toJSONString());
                        onReceivedCustomNotification(object);
                    }
                }, true);

    }

    /**
     * Last wallet received or set, null until a fetch, push or setter fills it;
     * getCurrentWalletInfo and getMyLocalWalletInfo read it, and minusGold and decreaseLocalGold
     * mutate it in place.
     */
    private WalletInfo walletInfo;

    /**
     * 获取当前的钱包信息
     *
     * @return 钱包信息
     */
    @Override
    public WalletInfo getCurrentWalletInfo() {
        return this.walletInfo;
    }

    /**
     * 扣除金币
     *
     * @param cost 扣除的金币数
     */
    @Override
    public void minusGold(float cost) {
        // 当本地保存的金币数不小于扣除的金币数才处理
        if (walletInfo != null && walletInfo.getGoldNum() > 0 && walletInfo.getGoldNum() >= cost) {
            // Subtracts only when the balance is at least cost. For example, gold 100
            // with cost 30.5 leaves 69.5, and a cost of 100 leaves 0.
            double curGold = walletInfo.getGoldNum();
            walletInfo.setGoldNum(curGold - cost);
            // Posted only when a deduction happened; a zero balance or a cost above the balance
            // leaves both the wallet and listeners untouched.
            EventBus.getDefault().post(new UpdateWalletInfoEvent());
        }
    }

    /**
     * 设置当前的钱包信息
     *
     * @param walletInfo 钱包信息
     */
    @Override
    public void setCurrentWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    /**
     * 登陆情况下触发的逻辑
     *
     * @param event 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // 清除缓存
        getWalletInfo(AuthModel.get().getCurrentUid(), CACHE_STRATEGY_NO_CACHE)
                .subscribe();
    }



    /**
     * 自定义通知的内容
     */
    private void onReceivedCustomNotification(JSONObject object) {
        /**
         * 根据first second获取事件
         * 然后根据事件内容来处理数据
         */
        int first=object.getIntValue("first");
        // getIntValue yields 0 for a missing key, so a notification lacking either field fails the
        // positivity check below and is dropped.
        int second=object.getIntValue("second");


        if (first <= 0 || second <= 0) {
            return;
        }

        // The account branch does not look at second beyond the positivity check; any positive
        // subtype rebuilds the wallet.
        if (first == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ACCOUNT) {

            JSONObject data=(JSONObject) object.get("data");
            // A fresh object replaces the cache outright, so any WalletInfo field not copied below
            // keeps its default in the new wallet.
            WalletInfo w = new WalletInfo();
            w.setUid(data.getLong("uid"));
            w.setDepositNum(data.getIntValue("depositNum"));
            w.setDiamondNum(data.getLong("diamondNum"));
            // goldNum, nobleGoldNum and chargeGoldNum keep their decimals.
            w.setGoldNum(data.getDoubleValue("goldNum"));
            w.nobleGoldNum = data.getDoubleValue("nobleGoldNum");
            w.chargeGoldNum = data.getDoubleValue("chargeGoldNum");

            walletInfo = w;
            // Assigns the same object a second time through the setter; the cache ends up holding
            // w either way.
            setWalletInfo(w);
            // 55: 钱包信息更新事件
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                    new RoomEvent().setEvent(55).setWalletInfo(w));

            // 更新数据
            EventBus.getDefault().post(new UpdateWalletInfoEvent());
        } else if(first == CustomAttachment.CUSTOM_MSG_FC_MSG){
            // Only the counter subtype is handled; other second values under this header are
            // ignored.
            if(second == CustomAttachment.CUSTOM_MSG_SUB_FC_MSG_COUNTER){
                JSONObject data=(JSONObject) object.get("data");
                MsgCounter msgCounter = new MsgCounter();
                msgCounter.setUid(data.getLong("uid"));

                msgCounter.setAtCount(data.getIntValue("atCount"));
                msgCounter.setCommentCount(data.getIntValue("commentCount"));
                msgCounter.setLikeCount(data.getIntValue("likeCount"));
                // Counters go out on RxBus, not EventBus, so listeners must subscribe to
                // MsgCounter there.
                RxBus.getInstance().post(msgCounter);

            }

        } else if(first == CustomAttachment.CUSTOM_MSG_SYSTEM_TOAST){//系统通知
            JSONObject data=(JSONObject) object.get("data");
            String msg = data.getString("msg");
            // Shows the server-supplied text as a toast with no further handling.
            ToastUtils.showToast(msg);

        }
    }

    /**
     * 获取个人钱包信息
     *
     * @param targetUid    目标 id
     * @param cacheControl 未使用，请求头固定为 max-stale
     * @return 流对象
     */
    @Override
    public Single<WalletInfo> getWalletInfo(long targetUid, String cacheControl) {
        // Because the header is fixed, getWalletInfo(uid) and onLoginEvent send max-stale even
        // though they pass no-cache. The doOnSuccess runs after both RxHelper transformers, so the
        // cache and GetWalletInfoEvent see only what got through them.
        return api.getMyWallet(targetUid, AuthModel.get().getTicket(), CACHE_STRATEGY_MAX_STALE)
                .compose(RxHelper.<WalletInfo>handleBeanData())
                .compose(RxHelper.<WalletInfo>handleSchedulers()).doOnSuccess(
                        new Consumer<WalletInfo>() {
                            @Override
                            public void accept(WalletInfo walletInfo) throws Exception {
                                // Caches the result whatever targetUid was, so fetching another
                                // user's wallet overwrites the stored one.
                                PayModel.this.walletInfo = walletInfo;
                                EventBus.getDefault().post(new GetWalletInfoEvent());
                            }
                        });
    }

    /**
     * 获取钱包信息
     *
     * @param targetUid 目标 id
     * @return 流对象
     */
    @Override
    public Single<WalletInfo> getWalletInfo(long targetUid) {
        // Passes no-cache, which the two-argument overload does not forward.
        return getWalletInfo(targetUid, CACHE_STRATEGY_NO_CACHE);
    }

    /**
     * 获取充值列表
     *
     * @return 流对象
     */
    @Override
    public Single<List<ChargeBean>> getChargeList(int channelType) {
        // channelType is sent as its decimal text, e.g. 2 becomes "2"; the list is returned to the
        // caller and nothing is cached.
        return api.getChargeList(String.valueOf(channelType))
                .compose(RxHelper.<List<ChargeBean>>handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 请求充值
     *
     * @param context 上下文
     * @param chargeId   支付 id
     * @return 流对象
     */
    @Override
    public Single<JsonObject> requestCharge(Context context, String chargeId, String payChannel) {
        // Sends the current uid, the device IP from NetworkUtils and the ticket along with the
        // product and channel. String.valueOf turns a null payChannel into the text "null". The
        // wallet is not touched here and changes only on a later fetch or push.
        return api.requestCharge(String.valueOf(AuthModel.get().getCurrentUid()), chargeId,
                String.valueOf(payChannel), NetworkUtils.getIpAddress(context),
                AuthModel.get().getTicket())
                .compose(RxHelper.<JsonObject>handleBeanData())
                .compose(RxHelper.<JsonObject>handleSchedulers());
    }

    /**
     * 请求充值CDKey
     *
     * @param cdKey cdKey
     * @return 流对象
     */
    @Override
    public Single<Integer> requestCDKeyCharge(String cdKey) {
        // Caches the wallet from the redeem response, then emits only its amount; unlike
        // exchangeGold, no wallet event is posted.
        return api.requestCDKeyCharge(String.valueOf(AuthModel.get().getCurrentUid()),
                cdKey,
                AuthModel.get().getTicket())
                .compose(RxHelper.<WalletInfo>handleBeanData())
                .compose(RxHelper.<WalletInfo>handleSchedulers())
                .flatMap(new Function<WalletInfo, SingleSource<? extends Integer>>() {
                    @Override
                    public SingleSource<? extends Integer> apply(WalletInfo walletInfo) {
                        PayModel.this.walletInfo = walletInfo;
                        return Single.just(walletInfo.getAmount());
                    }
                });
    }

    /**
     * 获取订单信息
     */
    @Override
    public void requestChargeOrOrderInfo() {
        // empty implement
    }

    /**
     * 钻石币兑换
     *
     * @param diamondCount 兑换的钻石数
     * @param password     用户密码
     * @return 流对象
     */
    @Override
    public Single<WalletInfo> exchangeGold(int diamondCount, String password) {
        // diamondCount travels in the query as text while the password goes in the form body; that
        // @Field is why the Api method needs @FormUrlEncoded. On success the returned wallet
        // replaces the cache and UpdateWalletInfoEvent is posted.
        return api.changeGold(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(diamondCount), password, AuthModel.get().getTicket())
                .compose(RxHelper.<WalletInfo>handleBeanData())
                .compose(RxHelper.<WalletInfo>handleSchedulers())
                .doOnSuccess(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo walletInfo) throws Exception {
                        PayModel.this.walletInfo = walletInfo;
                        EventBus.getDefault().post(new UpdateWalletInfoEvent());
                    }
                });
    }

    public void onRecieveGiftKnapMsg() {

    }

    /**
     * 收到背包礼物消息并处理
     *
     * @param msgType 自定义消息里的type 礼物类型
     */
    @Override
    public void changeGiftKnapMsg(int msgType) {
        // Only forwards msgType on EventBus; nothing here touches the wallet.
        EventBus.getDefault().post(new RecieveGiftKnapMsgEvent(msgType));
    }

    /**
     * 获取注册验证码
     *
     * @param phone       手机号
     * @param checkExists 检查手机号是否已被绑定
     * @param uid         用户uid
     * @param ticket      凭证
     * @param flag        类型
     * @return 返回结果
     */
    @Override
    public Single<ServiceResult<String>> getCode(String phone, boolean checkExists, long uid, String ticket, String flag) {
        // Returns the raw ServiceResult without handleBeanData, so callers must check success
        // themselves, unlike verifyCode.
        return api.getCode(phone, checkExists, uid, ticket, flag)
                .compose(RxHelper.<ServiceResult<String>>handleSchedulers());
    }

    /**
     * 验证验证码
     *
     * @param phone 手机号
     * @param code  验证码
     * @return 返回结果
     */
    @Override
    public Single<String> verifyCode(String phone, String code) {
        // Read when the Single is built, so a later login change does not affect an already
        // created request.
        long uid = AuthModel.get().getCurrentUid();
        return api.verifyCode(phone, code, uid)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        // Success emits the fixed text "成功" instead of the server payload; failure
                        // becomes an error carrying the server message.
                        if (serviceResult.isSuccess()) {
                            return Single.just("成功");
                        } else {
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.<String>handleSchedulers());
    }

    /**
     * 绑定手机号
     *
     * @param uid    用户uid
     * @param phone  手机号
     * @param code   验证码
     * @param ticket 用户凭证
     * @return 返回结果
     */
    @Override
    public Single<ServiceResult<String>> bindPhone(String uid, String phone, String code, String ticket) {
        // uid and ticket come from the caller here, unlike most methods, which read them from
        // AuthModel.
        return api.bindPhone(uid, phone, code, ticket)
                .compose(RxHelper.<ServiceResult<String>>handleSchedulers());
    }

    /**
     * @return 获取支付宝绑定验证码
     */
    @Override
    public Single<String> getSmsBindAli() {
        // Follows the same pattern as verifyCode: fixed success text, or an error with the server
        // message.
        return api.getSmsBindAli(String.valueOf(AuthModel.get().getCurrentUid()))
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        if (serviceResult.isSuccess()) {
                            return Single.just("成功");
                        }
                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                }).compose(RxHelper.<String>handleSchedulers());
    }

    /**
     * All parameters are query strings, even on POST, except the payment password of changeGold,
     * which goes in the form body. Paths with a leading slash resolve from the
     * host root. Paths without one resolve against the base URL's path, so the two forms differ
     * whenever the base URL has a path.
     */
    interface Api {

        /**
         * 获取钱包信息
         *
         * @param uid     用户标识
         * @param ticket  用户凭证
         * @param control 缓存控制
         * @return 钱包信息
         */
        @GET("/purse/query")
        Single<ServiceResult<WalletInfo>> getMyWallet(@Query("uid") long uid, @Query("ticket") String ticket, @retrofit2.http.Header("Cache-Control") String control);

        /**
         * 获取充值列表
         *
         * @return 充值列表
         */
        @GET("/chargeprod/list")
        Single<ChargeListResult> getChargeList(@Query("channelType") String channelType);


        /**
         * 请求充值
         *
         * @param uid      用户 id
         * @param prodId   钻石 id
         * @param payType  支付类型
         * @param clientIp ip
         * @param ticket   凭证
         * @return 充值信息
         */
        @POST("/charge/apply")
        Single<ServiceResult<JsonObject>> requestCharge(@Query("uid") String uid,
                                                      @Query("chargeProdId") String prodId,
                                                      @Query("payChannel") String payType,
                                                      @Query("clientIp") String clientIp,
                                                      @Query("ticket") String ticket);

        /**
         * 使用兑换码
         *
         * @param uid    用户id
         * @param cdKey  卡号
         * @param ticket 凭证
         * @return 钱包信息
         */
        @POST("/redeemcode/use")
        Single<WalletInfoResult> requestCDKeyCharge(@Query("uid") String uid,
                                               @Query("code") String cdKey,
                                               @Query("ticket") String ticket);

        /**
         * 钻石兑换金币
         *
         * @param uid          用户 id
         * @param diamondCount 钻石数
         * @param ticket       凭证
         * @return 钱包信息
         */
        @FormUrlEncoded
        @POST("/change/gold")
        Single<WalletInfoResult> changeGold(@Query("uid") String uid,
                                       @Query("diamondNum") String diamondCount,
                                       @Field("paymentPwd") String password,
                                       @Query("ticket") String ticket);

        /**
         * 获取验证码
         *
         * @param mobile      手机号
         * @param checkExists 是否检查存在
         * @param uid         用户标识
         * @param ticket      凭证
         * @param flag        类型
         * @return 返回结果
         */
        @POST("sms/getCode")
        Single<ServiceResult<String>> getCode(@Query("mobile") String mobile, @Query("checkExists") boolean checkExists,
                                         @Query("uid") long uid, @Query("ticket") String ticket, @Query("type") String flag);

        /**
         * 验证验证码
         *
         * @param phone 手机号
         * @param code  验证码
         * @return 返回结果
         */
        @GET("sms/verify")
        Single<ServiceResult<String>> verifyCode(@Query("mobile") String phone, @Query("code") String code, @Query("uid") long uid);

        /**
         * 绑定手机号
         *
         * @param uid    用户uid
         * @param phone  手机号
         * @param code   验证码
         * @param ticket 用户凭证
         * @return 返回结果
         */
        @POST("withDraw/phone")
        Single<ServiceResult<String>> bindPhone(@Query("uid") String uid, @Query("phone") String phone,
                                           @Query("code") String code, @Query("ticket") String ticket);

        /**
         * @param uid 用户的uid
         * @return 获取支付宝绑定验证码
         */
        @POST("/withDraw/verification/code")
        Single<ServiceResult<String>> getSmsBindAli(@Query("uid") String uid);
    }

    /**
     * Unlike minusGold, this does not compare cost with the balance, so the balance can go
     * negative, e.g. 10 - 25 = -15. A zero or negative balance is left as is. Room event 55 is
     * published whenever a wallet is cached, even if nothing was subtracted, and no
     * UpdateWalletInfoEvent is posted.
     */
    public void decreaseLocalGold(float cost) {
        if (walletInfo != null) {
            if (walletInfo.getGoldNum() > 0) {
                double curGold = walletInfo.getGoldNum();
                walletInfo.setGoldNum(curGold - cost);
            }
            // Stores the same object again through setCurrentWalletInfo; the wallet itself is not
            // altered by this call.
            compatOtherWalletInfo(walletInfo);
            // 55: 钱包信息更新事件
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                    new RoomEvent().setEvent(55).setWalletInfo(walletInfo));
        }
    }

    /**
     * With a cached wallet this returns at once without any request, so the cached values are
     * never refreshed here; the network is used only when the cache is null.
     */
    public Single<WalletInfo> getMyLocalWalletInfo() {
        if (walletInfo != null) {
            return Single.just(walletInfo);
        } else {
            return getMyRemoteWalletInfo();
        }
    }

    /**
     * getWalletInfo's own doOnSuccess runs first, caching the wallet and posting
     * GetWalletInfoEvent; this callback then stores the same object again.
     */
    public Single<WalletInfo> getMyRemoteWalletInfo() {
        return getWalletInfo(AuthModel.get().getCurrentUid(), CACHE_STRATEGY_NO_CACHE)
                .doOnSuccess(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo walletInfo) throws Exception {
                        compatOtherWalletInfo(walletInfo);
                        PayModel.this.walletInfo = walletInfo;
                    }
                });
    }


    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    /**
     * Does nothing beyond setCurrentWalletInfo, so the passed wallet becomes the cache.
     */
    private void compatOtherWalletInfo(WalletInfo walletInfo) {
        setCurrentWalletInfo(walletInfo);
    }
}
