/*
 * Fetches the app's start-up configuration from the server and spreads it across local storage and
 * other models. init builds one cached request at a time; its success handler seeds server time
 * and runs cacheInitData, which saves the info with a timestamp, downloads the splash picture and
 * updates face, withdraw, chat hall, certification and rate settings. A connectivity receiver
 * registered in the constructor retries init until the first success, then unregisters itself.
 * Cached reads expire one day after the last save, and loadInitInfo offers a fetch with none of
 * these side effects.
 */
package com.dratavan.xchat_android_core.initial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bumptech.glide.request.FutureTarget;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.certification.CertificationModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class InitialModel extends BaseModel implements IInitialModel {
    private final static String TAG = "InitialModel";

    /**
     * Lazily created singleton; volatile lets the double-checked lock in get publish a fully built
     * instance.
     */
    private volatile static InitialModel model;

    public static InitialModel get() {
        if (model == null) {
            synchronized (InitialModel.class) {
                if (model == null) {
                    model = new InitialModel();
                }
            }
        }
        return model;
    }

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, so data saved at time T counts as
     * expired from T+86,400,001 on.
     */
    private static final long TIME_EXPIRED = 24 * 60 * 60 * 1000l;

    private final Api api = HttpServiceFactory.create(Api.class);

    /**
     * True from the moment init builds a request until that request terminates; the receiver and
     * init both read it to avoid starting a second request.
     */
    private boolean requesting;

    private BroadcastReceiver receiver;

    /**
     * The in-flight request, handed to any caller who asks while it runs; reset to null when it
     * ends.
     */
    private Single<ServiceResult<InitInfo>> initResultSingle;

    /**
     * Set on the first response init receives; after that, init calls without forceRequest fail at
     * once.
     */
    private boolean success;
    private String miniAppId;
    private String publicChatHallUid;

    /**
     * Returns the id from the last init response, or the fixed literal below when none arrived or
     * it was empty.
     */
    public String getMiniAppId() {
        if (TextUtils.isEmpty(miniAppId)) {
            return "YOUR_MINI_APP_ID";
        }
        return miniAppId;
    }

    @Override
    public String getPublicChatHallUid() {
        return publicChatHallUid;
    }

    /**
     * Any exception from registering the receiver is swallowed, so the model is still built, just
     * without connectivity retries.
     */
    private InitialModel() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // retry init once the network comes back
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = NetworkUtils.isNetworkConnected(context);
                // Skips when a request is running or the device reports no connection, and forces
                // the request so the success guard in init does not block it.
                if (!requesting && connected) {
                    init(true).subscribe();
                }
            }
        };
        try {
            BasicConfig.INSTANCE.getAppContext().registerReceiver(receiver, filter);
        } catch (Exception e) {

        }

    }

    @Override
    public Single<ServiceResult<InitInfo>> init(boolean forceRequest) {
        // A caller arriving mid-request gets the same cached Single, so only one network call
        // runs.
        if (requesting && initResultSingle != null) return initResultSingle;
        // Without force, an earlier success short-circuits into an error instead of refetching.
        if (!forceRequest && success) return Single.error(new Exception("已经请求成功了!"));
        requesting = true;
        // cache() makes every subscriber share one upstream subscription and replay its result;
        // nothing is sent until the first subscription.
        initResultSingle = api.init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        requesting = false;
                        initResultSingle = null;
                    }
                })
                .doOnSuccess(new Consumer<ServiceResult<InitInfo>>() {
                    @Override
                    public void accept(ServiceResult<InitInfo> initInfo) throws Exception {
                        // Set for any delivered response, whatever its status field, and the
                        // receiver is dropped so connectivity retries stop.
                        success = true;
                        if (receiver != null) {
                            BasicConfig.INSTANCE.getAppContext().unregisterReceiver(receiver);
                            receiver = null;
                        }
                        // Null guard before the server timestamp is read to seed CurrentTimeUtils.
                        if (initInfo == null) return;
                        CurrentTimeUtils.initTime(initInfo.getTimestamp());
                        cacheInitData(initInfo.getData());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .cache();
        return initResultSingle;
    }

    /**
     * Saves the info and its saving time first, which getCacheInitInfo and getLocalSplashVo
     * measure expiry against; each later step runs only when its part is present, non-empty or
     * non-zero, so a missing field leaves the earlier value in place.
     */
    private void cacheInitData(InitInfo initInfo) {
        if (initInfo == null) return;
        DemoCache.saveInitInfo(initInfo);
        DemoCache.saveInitInfoSavingTime(System.currentTimeMillis());
        if (initInfo.getFaceJson() != null) {
            DynamicFaceModel.get().onReceiveOnlineFaceJson(initInfo.getFaceJson().getJson());
        }
        if (initInfo.getSplashVo() != null) {
            DemoCache.saveSplashInfo(initInfo.getSplashVo());
            downloadSplashPicture(initInfo.getSplashVo().getPict());
        }
        if (initInfo.getTax() != null) {
            WithdrawModel.get().setTaxInfo(initInfo.getTax());
        }
        if (initInfo.getExchangeGoldRate() != 0) {
            SharedPreferenceUtils.setExchangeGoldRate(initInfo.getExchangeGoldRate());
        }
        if (initInfo.getExchangeRate() != 0) {
            SharedPreferenceUtils.setExchangeRate(initInfo.getExchangeRate());
        }
        if (!TextUtils.isEmpty(initInfo.getPublicChatRoomUid())) {
            publicChatHallUid = initInfo.getPublicChatRoomUid();
            // Id and uid are pushed together but gated only on the uid.
            PublicChatHallDataManager.get().setPublicChatHallId(initInfo.getPublicChatRoomId());
            PublicChatHallDataManager.get().setPublicChatHallUid(initInfo.getPublicChatRoomUid());
        }
        if (!TextUtils.isEmpty(initInfo.getMiniAppId())) {
            miniAppId = initInfo.getMiniAppId();
        }
        // Only positive certification types are forwarded.
        if (initInfo.getCertificationType() > 0) {
            CertificationModel.get().setCertificationType(initInfo.getCertificationType());
        }
    }

    @Override
    public SplashComponent getLocalSplashVo() {
        // Returns the splash only when the last save is within a day, splash info and a non-empty
        // picture path are stored, and that file exists.
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            return null;
        }
        SplashComponent spashInfo = DemoCache.readSplashInfo();
        if (spashInfo == null) return null;
        String spashPicturePath = DemoCache.readSplashPicture();
        if (TextUtils.isEmpty(spashPicturePath)) return null;
        // A vanished file starts a background re-download and yields null now, so a later call can
        // show it.
        if (!new File(spashPicturePath).exists()) {
            downloadSplashPicture(spashInfo.getPict());
            return null;
        }

        return spashInfo;
    }

    @Override
    public InitInfo getCacheInitInfo() {
        // Null when the saved data is older than TIME_EXPIRED or nothing is stored.
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            return null;
        }
        InitInfo initInfo = DemoCache.readInitInfo();
        if (initInfo == null) return null;

        return initInfo;
    }

    private void downloadSplashPicture(final String url) {
        // Downloads in the background and stores the local file path; returns early for an empty
        // URL or when the stored value equals url and that file exists.
        if (TextUtils.isEmpty(url)) return;

        String spashPicturePath = DemoCache.readSplashPicture();
        if (url.equals(spashPicturePath) && new File(spashPicturePath).exists()) return;
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> e) throws Exception {
                FutureTarget<File> future = GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                        .asFile()
                        .load(url)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                try {
                    // Blocks this io thread until Glide finishes the download.
                    File cacheFile = future.get();
                    if (cacheFile != null) {
                        DemoCache.saveSplashPicture(cacheFile.getAbsolutePath());
                    }
                    e.onSuccess(true);
                } catch (Exception e1) {
                    // Clearing the stored path makes getLocalSplashVo return null until a later
                    // download succeeds.
                    DemoCache.saveSplashPicture("");
                    e.onError(e1);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public Single<InitInfo> loadInitInfo() {
        // Independent of init: no shared request, no success flag and no caching; a response whose
        // isSuccess is false becomes an error carrying the server message, otherwise its data is
        // emitted on the main thread.
        return api.init()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ServiceResult<InitInfo>, SingleSource<InitInfo>>() {
                    @Override
                    public SingleSource<InitInfo> apply(ServiceResult<InitInfo> initInfoServiceResult) throws Exception {
                        if (initInfoServiceResult.isSuccess()) {
                            return Single.just(initInfoServiceResult.getData());
                        } else {
                            return Single.error(new Throwable(initInfoServiceResult.getMessage()));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrofit service built once by HttpServiceFactory; init calls a fixed path, initUrl takes a
     * full URL on each call.
     */
    private interface Api {

        @GET(value = "/client/init")
        Single<ServiceResult<InitInfo>> init();

        @GET
        Single<ServiceResult<String>> initUrl(@Url String url);
    }

    /**
     * The response passes through RxHelper.singleMainResult before reaching the caller.
     */
    public Single<String> getInitUrl() {
        // The "domain.url" setting points this call at another host (a run on this machine).
        return api.initUrl(System.getProperty("domain.url", "http://203.0.113.10/domain"))
                .compose(RxHelper.singleMainResult());
    }
}
