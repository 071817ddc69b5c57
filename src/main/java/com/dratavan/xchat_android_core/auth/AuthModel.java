/*
 * Manages the user's sign-in state: it logs in by phone and password or through WeChat and QQ via
 * ShareSDK, fetches a server ticket with the resulting access token, then logs in to the NetEase
 * IM service with the account's uid and IM token. One lazily built instance holds the current
 * account, ticket, third-party profile and latest IM status. Login flows overwrite these and
 * persist them through DemoCache, while reset and logout replace them with empty objects. Password
 * and third-party login run account lookup, then ticket request, then IM login, because the ticket
 * call reads the access token stored by the first step; autoLogin starts at the ticket step with
 * the stored token. Most results come back as RxJava Singles observed on the main thread, and
 * success or kick-out is broadcast over EventBus. The remaining methods wrap account HTTP calls
 * such as SMS codes, registration, phone binding and password changes, turning a failed
 * ServiceResult into an error carrying its message.
 */
package com.dratavan.xchat_android_core.auth;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.auth.entity.AccountInfo;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.auth.entity.TicketInfo;
import com.dratavan.xchat_android_core.auth.event.GetCurrentUidEvent;
import com.dratavan.xchat_android_core.auth.event.KickOutEvent;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.auth.exception.BanAccountException;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.LoginResult;
import com.dratavan.xchat_android_core.bean.response.result.RegisterResult;
import com.dratavan.xchat_android_core.bean.response.result.TicketResult;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachParser;
import com.dratavan.xchat_android_core.linked.LinkedModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.utils.APIEncryptUtil;
import com.dratavan.xchat_android_core.utils.OldHttpErrorHandleUtil;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_core.utils.net.NeedLoginExeption;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;
import com.dratavan.xchat_android_library.utils.AppUtils;
import com.dratavan.xchat_android_library.utils.des.DesUtil;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p> 鉴权相关model
 * <p> 处理注册、登录时调用的方法 如：登录账号管理类、第三方登录方法、登录账号信息等。
 */
public class AuthModel extends BaseModel implements IAuthModel {

    /**
     * Ticket result codes that autoLogin turns into NeedLoginExeption instead of a plain error.
     */
    public static final int INVALID_SERVICE = 199;//无效服务器
    public static final int INVALID_TOKEN = 111;
    /**
     * Token-endpoint codes that login and thirdLogin turn into BanAccountException, built from the
     * result's reason and date.
     */
    public static final int CODE_BAN_ACCOUNT = 407;//封号
    public static final int CODE_BAN_DEVICE = 408;//封设备

    private static final String TAG = "AuthModel";

    /**
     * Volatile so that the double-checked locking in get publishes a fully constructed instance to
     * other threads.
     */
    private static volatile AuthModel instance;

    /**
     * Retrofit proxy for the private Api interface; every HTTP call in this class goes through it.
     */
    private Api api = HttpServiceFactory.create(Api.class);

    /**
     * Account returned by the token endpoint, holding uid, access token and IM token. The
     * constructor and reset never leave it null, and each successful password or third-party login
     * replaces it. requestTicket and imLogin read it at call time, so replacing it before those
     * calls is what makes them use the new account.
     */
    private AccountInfo currentAccountInfo;

    /**
     * Latest ticket data from the ticket endpoint; getTicket reads only the first entry of its
     * list.
     */
    private TicketInfo ticketInfo;
    /**
     * Display profile from the last WeChat or QQ authorization; null until one of those flows or
     * setThirdUserInfo sets it, and reset replaces it with an empty object.
     */
    private ThirdUserInfo thirdUserInfo;
    /**
     * IM连接状态
     */
    private StatusCode statusCode;

    /**
     * Restores the cached account and ticket, substituting empty objects when nothing was saved,
     * so getters and requestTicket do not hit null. The state is loaded before the IM status
     * observer is registered because that observer's re-login branch reads
     * currentAccountInfo.getUid(). CustomAttachParser is registered with the IM message service
     * once, when the singleton is first built.
     */
    private AuthModel() {
        //初始化方法
        currentAccountInfo = DemoCache.readCurrentAccountInfo();
        if (currentAccountInfo == null) {
            currentAccountInfo = new AccountInfo();
        }
        ticketInfo = DemoCache.readTicketInfo();
        if (ticketInfo == null) {
            ticketInfo = new TicketInfo();
        }
        NIMClient.getService(MsgService.class)
                .registerCustomAttachmentParser(new CustomAttachParser());
        //注册IM登录状态的监听
        registerAuthServiceObserver();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from constructing it twice, which would also register the IM observer
     * twice.
     */
    public static AuthModel get() {
        if (instance == null) {
            synchronized (AuthModel.class) {
                if (instance == null) {
                    instance = new AuthModel();
                }
            }
        }
        return instance;
    }

    @Override
    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    @Override
    public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }

    public AccountInfo getCurrentAccountInfo() {
        return currentAccountInfo;
    }

    @Override
    public long getCurrentUid() {
        // Returns 0 when no account object is held; setLoginPwd treats 0 as having no logged-in
        // user.
        return currentAccountInfo == null ? 0L : currentAccountInfo.getUid();
    }

    @Override
    public String getTicket() {
        // Uses only the first ticket and returns an empty string when the info or its list is null
        // or empty; modifyLoginPwd and setLoginPwd check for that empty result before calling the
        // server.
        if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
            return ticketInfo.getTickets().get(0).getTicket();
        } else {
            return "";
        }
    }

    /**
     * 判断IM是否登录
     */
    @Override
    public boolean isImLogin() {
        // statusCode is written only by the online-status observer, so this stays false until the
        // IM SDK has reported LOGINED.
        return statusCode == StatusCode.LOGINED;
    }

    @Override
    public Single<String> autoLogin() {
        // Without a stored access token there is nothing to exchange for a ticket, so it fails at
        // once with NeedLoginExeption, which callers can tell apart from other failures.
        if (currentAccountInfo == null || TextUtils.isEmpty(currentAccountInfo.getAccess_token())) {
            return Single.error(new NeedLoginExeption("没有账号信息"));
        }
        return requestTicket()
                .flatMap(new Function<TicketResult, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(TicketResult ticketResult) throws Exception {
                        // Codes 199 and 111 both become NeedLoginExeption and any other failure
                        // keeps the server message. For example a result with code 111 yields the
                        // fixed message invalid service, not the server text.
                        if (ticketResult.getCode() == INVALID_SERVICE || ticketResult.getCode() == INVALID_TOKEN) {
                            return Single.error(new NeedLoginExeption("invalid service"));
                        } else if (!ticketResult.isSuccess()) {
                            return Single.error(new Throwable(ticketResult.getMessage()));
                        } else {
                            //更新ticket
                            ticketInfo = ticketResult.getData();
                            // Persisting the new ticket lets the constructor restore it on the
                            // next launch.
                            DemoCache.saveTicketInfo(ticketInfo);
                            return Single.just("自动登录成功");
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        // Runs on the main thread because of the observeOn above, and reads
                        // currentAccountInfo at this moment rather than when autoLogin was called.
                        // LoginEvent is posted only after this IM login succeeds.
                        return imLogin(currentAccountInfo);
                    }
                })
                .doOnSuccess(loginSuccess -> {
                    //登录成功 通知已经登录成功
                    EventBus.getDefault().post(new LoginEvent());
                });
    }

    /**
     * 普通登录
     */
    @Override
    public Single<String> login(final String account, String password) {
        // Checks connectivity up front so an offline device fails immediately with a network
        // message instead of starting the HTTP calls.
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.INSTANCE.getAppContext())) {
            return Single.error(new Throwable("网络错误，清检查手机网络"));
        }
        // The body makes two blocking HTTP calls in sequence on the io scheduler set below; each
        // failure emits one error and returns, so onSuccess is reached only when both calls
        // succeed.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                //step 1 get account info
                try {
                    // The account is sent both as phone and as username, with the app version name
                    // and the password passed through DESAndBase64; grant type password separates
                    // this from the openid grant that threelogin posts to the same path.
                    LoginResult loginResult = api.login(account, AppUtils.getVersionName(BasicConfig.INSTANCE.getAppContext()), "your_client_id", account, DESAndBase64(password), "password", "your_client_secret").blockingGet();
                    if (loginResult.isSuccess()) {
                        // The account is stored, persisted and announced with GetCurrentUidEvent
                        // before the ticket step, so if the ticket request then fails the new
                        // account stays in memory and in the cache.
                        currentAccountInfo = loginResult.getData();
                        DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                        EventBus.getDefault().post(new GetCurrentUidEvent(true));
                    } else if (loginResult.getCode() == CODE_BAN_ACCOUNT || loginResult.getCode() == CODE_BAN_DEVICE) {
                        e.onError(new BanAccountException(loginResult.getReason(), loginResult.getDate()));
                        return;
                    } else {
                        e.onError(new Throwable(loginResult.getMessage()));
                        return;
                    }
                } catch (Exception e1) {
                    // Network and parse exceptions from blockingGet are passed on unchanged here,
                    // whereas thirdLogin converts them through OldHttpErrorHandleUtil.
                    e.onError(e1);
                    return;
                }
                try {
                    // requestTicket reads the access token from currentAccountInfo, which the
                    // first step has just replaced, so this order must be kept.
                    TicketResult ticketResult = requestTicket().blockingGet();
                    if (ticketResult.isSuccess()) {
                        ticketInfo = ticketResult.getData();
                        DemoCache.saveTicketInfo(ticketInfo);
                    } else {
                        e.onError(new Throwable(ticketResult.getMessage()));
                        return;
                    }
                } catch (Exception e1) {
                    e.onError(e1);
                    return;
                }

                // Only this success hands control to the IM login below; the string itself is
                // ignored by the next flatMap.
                e.onSuccess("登录成功!");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        // Reads currentAccountInfo after both HTTP steps, so the IM login uses the
                        // uid and IM token returned by this login.
                        return imLogin(currentAccountInfo);
                    }
                })
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String loginSuccess) throws Exception {
                        //登录成功 通知已经登录成功
                        EventBus.getDefault().post(new LoginEvent());
                    }


                });
    }

    /**
     * 微信登录
     */
    @Override
    public Single<String> wxLogin() {
        // Wraps the ShareSDK callback flow in a Single that emits the authorized Platform; the
        // Single resolves only from the listener, so a completion for any action other than user
        // info leaves it waiting.
        return Single.create(new SingleOnSubscribe<Platform>() {
            @Override
            public void subscribe(SingleEmitter<Platform> result) throws Exception {
                // Kept in the wechat field; a missing platform or an invalid client fails with the
                // not-installed message before any authorization starts.
                wechat = ShareSDK.getPlatform(Wechat.NAME);
                if (wechat == null || !wechat.isClientValid()) {
                    result.onError(new Throwable("未安装微信"));
                    return;
                }
                // Removing an existing authorization first makes ShareSDK authorize again, so the
                // token and user id come from this sign-in.
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        //输出所有授权信息
                        LogUtil.e(hashMap.toString() + "==" + i);
                        //用户信息
                        if (i == Platform.ACTION_USER_INFOR) {
                            // Reached only for the user-info action. The profile, labelled with
                            // the WeChat platform name, is saved to the field and to DemoCache
                            // before success is emitted, so getThirdUserInfo already returns it
                            // when thirdLogin runs.
                            String openId = platform.getDb().getUserId();
                            String unionId = platform.getDb().get("unionid");
                            Logger.i(platform.getDb().getUserGender() + "----openid" + openId + "unionid" + unionId + platform.getDb().getUserIcon());
                            thirdUserInfo = new ThirdUserInfo();
                            thirdUserInfo.setPlatform("微信");
                            thirdUserInfo.setUserName(platform.getDb().getUserName());
                            thirdUserInfo.setUserGender(platform.getDb().getUserGender());
                            thirdUserInfo.setUserIcon(platform.getDb().getUserIcon());
                            DemoCache.saveThirdUserInfo(thirdUserInfo);
                            result.onSuccess(platform);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        // ShareSDK's error is only logged; the caller receives a fixed failure
                        // message.
                        LogUtil.e(throwable.getMessage() + "==" + i);
                        result.onError(new Throwable("获取微信信息失败"));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        result.onError(new Throwable("微信登录取消"));
                    }
                });
                //true快速授权，false普通授权
                wechat.SSOSetting(false);
                //获取用户资源
                wechat.showUser(null);
            }
        })
                .flatMap(new Function<Platform, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(Platform platform) throws Exception {
                        // The openid, unionid and platform token from ShareSDK's database become
                        // the third-party credentials; type 1 marks them as WeChat for the server.
                        String openId = platform.getDb().getUserId();
                        String unionId = platform.getDb().get("unionid");
                        return thirdLogin(openId, unionId, platform.getDb().getToken(), TYPE_WECHAT_LOGIN);
                    }
                })
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        // thirdLogin has already replaced currentAccountInfo, so the IM login uses
                        // the freshly returned uid and IM token.
                        return imLogin(currentAccountInfo);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String loginSuccess) throws Exception {
                        //登录成功 通知已经登录成功
                        EventBus.getDefault().post(new LoginEvent());
                    }


                });
    }

    /**
     * QQ 登录
     */
    @Override
    public Single<String> qqLogin() {
        // Same sequence as wxLogin with the QQ platform; the profile stored here gets no platform
        // label, unlike the WeChat one.
        return Single.create(new SingleOnSubscribe<Platform>() {
            @Override
            public void subscribe(SingleEmitter<Platform> result) throws Exception {
                qq = ShareSDK.getPlatform(QQ.NAME);
                if (qq == null || !qq.isClientValid()) {
                    result.onError(new Throwable("未安装腾讯QQ或TIM"));
                    return;
                }
                if (qq.isAuthValid()) {
                    qq.removeAccount(true);
                }
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Emits only for the user-info action, after saving the QQ profile to the
                        // field and to DemoCache.
                        if (i == Platform.ACTION_USER_INFOR) {
                            Logger.i("openid:" + platform.getDb().getUserId() + "    unionid:" + platform.getDb().get("unionid") + platform.getDb().getUserIcon());
                            thirdUserInfo = new ThirdUserInfo();
                            thirdUserInfo.setUserName(platform.getDb().getUserName());
                            thirdUserInfo.setUserGender(platform.getDb().getUserGender());
                            thirdUserInfo.setUserIcon(platform.getDb().getUserIcon());
                            DemoCache.saveThirdUserInfo(thirdUserInfo);
                            result.onSuccess(platform);
                        }

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        // ShareSDK's own error is dropped and replaced by a fixed message.
                        result.onError(new Throwable("获取QQ登录信息错误"));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        result.onError(new Throwable("QQ登录取消"));
                    }
                });
                //true快速授权，false普通授权
                qq.SSOSetting(false);
                //获取用户资源
                qq.showUser(null);
            }
        })
                .flatMap(new Function<Platform, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(Platform platform) throws Exception {
                        String openId = platform.getDb().getUserId();
                        String unionId = platform.getDb().get("unionid");

                        // Type 2 tells the server these credentials come from QQ.
                        return thirdLogin(openId, unionId, platform.getDb().getToken(), TYPE_QQ_LOGIN);

                    }
                })
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        // Uses the account that thirdLogin has just stored.
                        return imLogin(currentAccountInfo);
                    }
                })

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String loginSuccess) throws Exception {
                        //登录成功 通知已经登录成功
                        EventBus.getDefault().post(new LoginEvent());
                    }


                });
    }


    /**
     * Values sent as the type form field of threelogin: 1 for WeChat, 2 for QQ.
     */
    private static final int TYPE_WECHAT_LOGIN = 1;
    private static final int TYPE_QQ_LOGIN = 2;
    /**
     * ShareSDK platform objects, overwritten on every wxLogin or qqLogin subscription.
     */
    private Platform wechat;
    private Platform qq;

    private static final int TYPE_LOGIN_NORMAL = 1;
    private static final int TYPE_LOGIN_BIND_QQ = 2;

    /**
     * Exchanges third-party credentials for an app account and then fetches a ticket, in the same
     * order as login: the account is stored, persisted and announced, then requestTicket runs with
     * the new access token. HTTP exceptions are turned into messages by OldHttpErrorHandleUtil.
     * Its own subscribeOn(io) moves the blocking calls off the main thread even though the WeChat
     * and QQ chains subscribe on the main thread.
     */
    private Single<String> thirdLogin(String openId, String unionId, String token, int tplatform) {
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        String channel = null;
        if (linkedInfo != null && !StringUtil.isEmpty(linkedInfo.getChannel())) {
            channel = linkedInfo.getChannel();
        }

        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                try {
                    // Grant type openid, carrying the platform token, type, openid and unionid;
                    // the ban codes 407 and 408 become BanAccountException as in login.
                    LoginResult loginResult = api.threelogin(token, tplatform, "your_client_id", openId, unionId, "openid", "your_client_secret").blockingGet();
                    if (loginResult.isSuccess()) {
                        currentAccountInfo = loginResult.getData();
                        DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                        EventBus.getDefault().post(new GetCurrentUidEvent(true));
                    } else if (loginResult.getCode() == CODE_BAN_ACCOUNT || loginResult.getCode() == CODE_BAN_DEVICE) {
                        e.onError(new BanAccountException(loginResult.getReason(), loginResult.getDate()));
                        return;
                    } else {
                        e.onError(new Throwable(loginResult.getMessage()));
                        return;
                    }
                } catch (Exception e1) {
                    // deal on error

                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(e1)));
                    return;
                }
                try {
                    // Must follow the account step because requestTicket reads the access token
                    // just stored.
                    TicketResult ticketResult = requestTicket().blockingGet();
                    if (ticketResult.isSuccess()) {
                        ticketInfo = ticketResult.getData();
                        DemoCache.saveTicketInfo(ticketInfo);
                    } else {
                        e.onError(new Throwable(ticketResult.getMessage()));
                        return;
                    }
                } catch (Exception e2) {

                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(e2)));
                    return;
                }
                e.onSuccess("登录成功!");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Builds a new request on each call, reading the access token from whatever currentAccountInfo
     * holds now, and sends multi as the issue type. It dereferences currentAccountInfo directly.
     */
    private Single<TicketResult> requestTicket() {
        return api.requestTicket("multi", currentAccountInfo.getAccess_token());
    }

    @Override
    public void reset() {
        // Replaces both the in-memory and the cached copies with fresh empty objects rather than
        // null, so getters and requestTicket can still run after logout.
        currentAccountInfo = new AccountInfo();
        ticketInfo = new TicketInfo();
        thirdUserInfo = new ThirdUserInfo();
        DemoCache.saveCurrentAccountInfo(new AccountInfo());
        DemoCache.saveTicketInfo(new TicketInfo());
        DemoCache.saveThirdUserInfo(new ThirdUserInfo());
    }

    /**
     * Passes the password through DesUtil.encrypt; on any exception it prints the stack trace and
     * returns the empty initial value, and the request still goes out.
     */
    private String DESAndBase64(String password) {
        String pwd = "";
        try {
            pwd = DesUtil.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }

    //获取短信验证码接口
    @Override
    public Single<String> requestSMSCode(String phone, final int type) {
        // Blocks on the io thread; a failed ServiceResult becomes an error with its message and an
        // exception becomes one with the text from OldHttpErrorHandleUtil. type is sent as its
        // decimal string, so 3 becomes "3".
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                try {
                    ServiceResult result = api.requestSMSCode(phone, String.valueOf(type)).blockingGet();
                    if (result.isSuccess()) {
                        e.onSuccess("获取短信验证码成功");
                    } else {
                        e.onError(new Throwable(result.getMessage()));
                    }
                } catch (Exception e1) {
                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(e1)));
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //短信重置密码
    @Override
    public Single<String> requestResetPsw(String phone, String sms_code, String newPsw) {
        // A call that isFastClick reports as too soon fails at once with a message-less Throwable
        // and sends nothing.
        if (PreventDoubleClickUtil.isFastClick()) {
            return Single.error(new Throwable());
        } else {
            return Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> e) throws Exception {
                    try {
                        // Sends the value getCurrentUid returns, with the phone, SMS code and the
                        // DESAndBase64 form of the new password.
                        ServiceResult result = api.requestResetPsw(AuthModel.get().getCurrentUid(), phone, sms_code, DESAndBase64(newPsw)).blockingGet();
                        if (result.isSuccess()) {
                            e.onSuccess("重置密码成功");
                        } else {
                            e.onError(new Throwable(result.getMessage()));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        e.onError(new Throwable(OldHttpErrorHandleUtil.handle(e1)));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    //判断是否已经绑定了手机号
    @Override
    public Single<String> isBindPhone() {
        // Refuses to call the server without a non-zero uid. Success only means the server
        // answered with a success code; the resolved string carries no binding details.
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return Single.error(new Throwable(
                    "获取不到当前用户UID"));
        }
        return api.isBindPhone(String.valueOf(currentAccountInfo.getUid()))
                .flatMap(new Function<ServiceResult, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult serviceResult) throws Exception {
                        if (serviceResult.isSuccess()) {
                            return Single.just("获取手机绑定信息成功");
                        } else {
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //绑定手机号
    @Override
    public Single<String> bindPhone(String uid, String phone) {
        // Same uid guard as isBindPhone.
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return Single.error(new Throwable(
                    "获取不到当前用户UID"));
        }
        // Form fields are filled in order: the current uid, then the uid argument, the phone
        // argument and the current ticket, matching the Api parameters yyUid, phone, code and
        // ticket.
        return api.bindPhone(String.valueOf(currentAccountInfo.getUid())
                , uid, phone, getTicket())
                .flatMap(new Function<ServiceResult, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult serviceResult) throws Exception {
                        if (serviceResult.isSuccess()) {
                            return Single.just("绑定手机成功");
                        } else {
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取手机验证码
    @Override
    public Single<String> getSMSCode(String phone) {
        // Only the phone number goes into the map, which is both encrypted into params and signed.
        // If APIEncryptUtil throws, params and sign keep their initial values and the request is
        // still sent.
        String params = "";
        String sign = "";
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        try {
            params = APIEncryptUtil.encryptParams(map);
            sign = APIEncryptUtil.paramsToSign(map);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return api.getSMSCode(params, sign)
                .flatMap(new Function<ServiceResult, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult serviceResult) throws Exception {
                        if (serviceResult.isSuccess()) {
                            return Single.just("获取手机验证码成功");
                        } else {
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    //注册
    @Override
    public Single<String> register(final String phone, final String smsCode, String password) {
        // channel stays null unless LinkedModel holds a non-empty channel.
        String channel = null;
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        if (linkedInfo != null && !StringUtil.isEmpty(linkedInfo.getChannel())) {
            channel = linkedInfo.getChannel();
        }

        // A successful registration leaves the stored account and ticket unchanged; a separate
        // login is needed to sign in.
        return api.register(phone, smsCode, DESAndBase64(password), channel)
                .flatMap(new Function<RegisterResult, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(RegisterResult registerResult) throws Exception {
                        if (registerResult.isSuccess()) {
                            return Single.just("注册成功");
                        } else {
                            return Single.error(new Throwable(registerResult.getMessage()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }


    @Override
    public Single<String> logout() {
        // Posts LogoutEvent before reset, so subscribers delivered on the posting thread still see
        // the old uid and ticket; then clears local state and logs out of the IM SDK. Always
        // resolves successfully, and the online-status observer also calls it.
        Logger.i("logout ~~ ");
        //发送登出通知
        EventBus.getDefault().post(new LogoutEvent());
        reset();
        NIMClient.getService(AuthService.class)
                .logout();

        return Single.just("登出成功");
    }

    // 修改登录密码 http
    @Override
    public Single<String> modifyLoginPwd(final String phone, final String pwd, final String newPwd) {

        // The ticket is checked here and read again for the request; the uid comes from
        // getCurrentUid. Threading is left to Transformer instead of explicit schedulers.
        if (TextUtils.isEmpty(getTicket())) {
            return Single.error(new Throwable("没有ticket信息"));
        }

        return api.changeLoginPwd(phone, pwd, newPwd, getTicket(), get().getCurrentUid())
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> serviceResult) throws Exception {
                        if (serviceResult.isSuccess()) {
                            return Single.just("修改登录密码成功");
                        } else {
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                    }
                })
                .compose(new Transformer<>());
    }

    // 设置登录密码
    @Override
    public Single<String> setLoginPwd(String uid, String newPwd) {
        // Requires a non-zero uid and then a ticket, so a missing uid is reported before a missing
        // ticket. The uid argument is sent in the phone field and the current uid in the uid
        // field.
        if (getCurrentUid() == 0) {
            return Single.error(new Throwable("没有uid"));
        } else if (TextUtils.isEmpty(getTicket())) {
            return Single.error(new Throwable("没有ticket信息"));
        } else {
            return api.setLoginPwd(uid, newPwd, String.valueOf(getCurrentUid()), getTicket())
                    .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                        @Override
                        public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                            if (serviceResult.isSuccess()) {
                                return Single.just("设置登录密码成功");
                            } else {
                                return Single.error(new Throwable(serviceResult.getMessage()));
                            }
                        }
                    })
                    .compose(new Transformer<>());
        }
    }

    /**
     * 注册监听 登录状态监听
     */
    private void registerAuthServiceObserver() {
        // Called once, from the constructor. Every status change is stored for isImLogin. Statuses
        // the SDK will not recover from on its own end in a full logout, and kick-outs also post
        // KickOutEvent. Statuses that need a re-login start a fresh IM login with the stored
        // account.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                statusCode = code;
                Logger.i("User status changed to: " + code);
                // For example KICK_BY_OTHER_CLIENT posts KickOutEvent, FORBIDDEN and PWD_ERROR
                // only log, and any of them then runs logout.
                if (code.wontAutoLogin()) {
                    switch (code) {
                        case KICKOUT:
                        case KICK_BY_OTHER_CLIENT:
                            //发送被踢的通知
                            EventBus.getDefault().post(new KickOutEvent());
                            break;
                        case FORBIDDEN:
                            Logger.e("被服务器禁止登录");
                            break;
                        case PWD_ERROR:
                            Logger.e("用户名或密码错误");
                            break;
                        default:
                            break;
                    }
                    //登出
                    logout();
                } else if (code.shouldReLogin()) {
                    // A uid of 0 means no account has been restored or logged in, so no IM login
                    // is attempted; otherwise the new IM login is fired without waiting for its
                    // result and the IM manager is notified.
                    if (currentAccountInfo.getUid() != 0) {//防止未初始化前就登录IM
                        imLogin(currentAccountInfo).subscribe();
                        //通知重新登录网易IM
                        IMNetEaseManager.get().noticeImNetReLogin(null);
                    }
                }
            }
        }, true);
    }

    /**
     * 登录IM
     */
    private Single<String> imLogin(AccountInfo accountInfo) {
        // Rejects a null account with NeedLoginExeption. The IM account is the uid as a decimal
        // string and the password is the account's IM token.
        if (accountInfo == null) {
            return Single.error(new NeedLoginExeption("没有账户信息"));
        }
        Logger.i("account:" + accountInfo.getUid());
        final LoginInfo info = new LoginInfo(String.valueOf(accountInfo.getUid()), accountInfo.getNetEaseToken());
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                // The SDK call is asynchronous; the Single resolves only when one of the three
                // callbacks fires.
                NIMClient.getService(AuthService.class).login(info)
                        .setCallback(new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                /**
                                 * 设置userAccount
                                 */
                                NimUIKit.setAccount(loginInfo.getAccount());
                                /**
                                 * 构建缓存
                                 */
                                DataCacheManager.buildDataCacheAsync();
                                /**
                                 * 构建用户头像缓存
                                 */
                                NimUIKit.getImageLoaderKit().buildImageCache();
                                /**
                                 * 初始化消息提醒配置
                                 */
                                initNotificationConfig();
                                /**
                                 * 离线推送设置
                                 */
                                MixPushService mixPushService = NIMClient.getService(MixPushService.class);
                                // The success path sets the UIKit account, starts the data and
                                // avatar caches, turns notifications on and enables offline push
                                // before resolving, so all of it is in place when callers see
                                // success.
                                mixPushService.enable(true);

                                e.onSuccess("IM登录成功");
                            }

                            @Override
                            public void onFailed(int i) {
                                Logger.e("AuthModel", "失败错误码：" + i);
                                // Failures are wrapped in NeedLoginExeption with the SDK code or
                                // exception text in the message, so callers handle an IM failure
                                // the same way as missing login data.
                                e.onError(new NeedLoginExeption("IM登录失败错误码：" + i));

                            }

                            @Override
                            public void onException(Throwable throwable) {
                                Logger.e("AuthModel", "失败异常信息：" + throwable.toString());
                                e.onError(new NeedLoginExeption("IM登录失败异常信息：" + throwable.toString()));
                            }
                        });
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;


    }

    /**
     * 初始化消息提醒
     */
    private void initNotificationConfig() {
        // Turns on IM message notifications; imLogin calls it after every successful IM login.
        NIMClient.toggleNotification(true);
    }


    private interface Api {

        //登录接口
        @FormUrlEncoded
        @POST("/oauth/token")
        Single<LoginResult> login(@Field("phone") String phone,
                                  @Field("version") String version,
                                  @Field("client_id") String clientId,
                                  @Field("username") String account,
                                  @Field("password") String password,
                                  @Field("grant_type") String grantType,
                                  @Field("client_secret") String clientSecret);

        /**
         * GET with the issue type and access token as query parameters, used by autoLogin, login
         * and thirdLogin.
         */
        @GET("/oauth/ticket")
        Single<TicketResult> requestTicket(@Query("issue_type") String ticketIssueType, @Query("access_token") String accessToken);

        //重置密码
        @FormUrlEncoded
        @POST("/user/pwd/reset")
        Single<ServiceResult> requestResetPsw(@Field("uid") long uid, @Field("phone") String phone, @Field("smsCode") String sms_code, @Field("newPwd") String newPsw);

        //获取短信验证码接口
        @FormUrlEncoded
        @POST("/acc/verification/code")
        Single<ServiceResult> requestSMSCode(@Field("phone") String phone, @Field("type") String smsCodeType);

        //获取手机验证码
        @POST("/withDraw/phoneCode")
        Single<ServiceResult> getSMSCode(@Query("params") String params, @Query("sign") String sign);

        // 注册
        @FormUrlEncoded
        @POST("/user/signup")
        Single<RegisterResult> register(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("password") String password,
                                        @Field("linkedmeChannel") String channel);

        // 三方登陆
        @FormUrlEncoded
        @POST("/oauth/token")
        Single<LoginResult> threelogin(@Field("third_party_token") String third_party_token, @Field("type") int type,
                                       @Field("client_id") String client_id, @Field("openid") String openid, @Field("unionid") String unionid,
                                       @Field("grant_type") String grant_type, @Field("client_secret") String client_secret);

        //判断是否已经绑定了手机号
        @GET("/user/isBindPhone")
        Single<ServiceResult> isBindPhone(@Query("uid") String uid);

        //绑定手机
        @FormUrlEncoded
        @POST("/withDraw/phone")
        Single<ServiceResult> bindPhone(@Field("uid") String yyUid, @Field("phone") String phone, @Field("code") String code,
                                        @Field("ticket") String ticket);

        /**
         * This path and the one for changeLoginPwd have no leading slash, so Retrofit resolves
         * them relative to the base URL's path instead of its root.
         */
        @FormUrlEncoded
        @POST("user/pwd/set")
        Single<ServiceResult<String>> setLoginPwd(@Field("phone") String phone, @Field("newPwd") String newPwd,
                                                  @Field("uid") String uid, @Field("ticket") String ticket);


        // 修改登录密码
        @FormUrlEncoded
        @POST("user/pwd/modify")
        Single<ServiceResult<String>> changeLoginPwd(@Field("phone") String phone, @Field("pwd") String pwd, @Field("newPwd") String newPwd,
                                                     @Field("ticket") String ticket, @Field("uid") long uid);


    }

}
