/*
 * Bootstraps the application process: a static block installs default refresh header and footer
 * builders, and onCreate configures shared settings, the channel and the messaging client in every
 * process. Only the main process, checked by polling the running-process list for its own pid,
 * then installs the RxJava error handler, analytics, crash reporting, storage, HTTP caching and
 * service URLs. The static instance set at the start of onCreate is what getInstance and
 * getRefWatcher read. buildNimOptions packs notification, storage and push settings, including the
 * notifierCustomization field, into the messaging client options.
 */
package com.dratavan.cutesound.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.security.rp.RPSDK;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.ViewTarget;
import com.czt.composeaudio.c.f;
import com.microquation.linkedme.android.LinkedME;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.a_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.a;
import com.scwang.smartrefresh.layout.a.b;
import com.scwang.smartrefresh.layout.a.d;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.h;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.Bugly;
import com.dratavan.cutesound.NimMiddleActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.contact.ContactEventSetup;
import com.dratavan.cutesound.uikit.CustomUiHelper;
import com.dratavan.cutesound.reciever.ConnectiveChangedReceiver;
import com.dratavan.cutesound.utils.ContextHolder;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.interceptor.NoParamsInterceptor;
import com.dratavan.xchat_android_core.interceptor.ParamsInterceptor;
import com.dratavan.xchat_android_core.utils.ChannelUtil;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.net.HttpOptions;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.AppUtils;
import com.dratavan.xchat_android_library.utils.ChannelReader;
import com.dratavan.xchat_android_library.utils.DeviceUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class XChatApplication extends Application {

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new b() {
            @Override
            public e a(Context context, h layout) {
                layout.d(false);
                a_2 header = new a_2(context);
                header.a(false);
                return header;
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new a() {
            @NonNull
            @Override
            public d a(Context context, h layout) {
                return new com.scwang.smartrefresh.layout.b.b(context).a(20);
            }
        });
    }

    /**
     * Gives status-bar text for incoming messages: a custom message whose attachment's first
     * header equals the open-room type shows the sender's nickname, and every other message shows
     * a fixed phrase.
     */
    private MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            if (message.getMsgType() == MsgTypeEnum.custom) {
                // The cast assumes every custom-type message carries a CustomAttachment; any other
                // attachment type throws ClassCastException here.
                if (((CustomAttachment) message.getAttachment()).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI) {
                    return message.getFromNick();
                }
            }
            return "收到一条消息";//提醒消息里面的内容
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            if (message.getMsgType() == MsgTypeEnum.custom) {
                if (((CustomAttachment) message.getAttachment()).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI) {
                    return message.getFromNick();
                }
            }
            return "收到一条消息";
        }

        @Override
        public String makeRevokeMsgTip(String s, IMMessage revokedMsg) {
            // Returning null leaves the revoke tip to the messaging library.
            return null;
        }
    };

    private static XChatApplication instance;

    private RefWatcher refWatcher;

    public static XChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup so code reached from later init steps can already call
        // getInstance.
        instance = this;
        BasicConfig.INSTANCE.setAppContext(getApplicationContext());
        cn.sharesdk.framework.utils.e.a();
        com.coorchice.library.a_2.a(new ContextHolder(this));
        // An empty result falls back to ChannelUtil.getChannel; the chosen channel is then passed
        // to the basic config, analytics and crash reporting.
        String channel = com.mcxiaoke.packer.helper.a.a(this);
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelUtil.getChannel();
        }
        initBasicConfig(channel);
        // BasicConfig has to be filled first because the messaging client starts here with options
        // built from app resources and constants.
        NIMClient.init(this, null, buildNimOptions());
        f.a(this);
        // The steps in this block run only in the process named after the package; other processes
        // of the app skip them, while initHuaweiVerifier below runs in every process.
        if (isMainProcess(this)) {
            // Catches RxJava errors that reach no subscriber handler and logs them instead of
            // letting RxJava rethrow them.
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    LogUtil.e("XChatApplication", "the subscribe() method default error handler", e);
                    e.printStackTrace();
                }
            });
            ViewTarget.setTagId(R.id.tag_glide);
            initThirdParty(channel);
            initCockroach();
            LinkedME.a(this);
            LinkedME.a().a(false);
            if (!TextUtils.isEmpty(channel)) {
                Bugly.setAppChannel(this, channel);
            }
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
        initHuaweiVerifier();
    }

    private void initHuaweiVerifier() {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        // Matches case-insensitively on brand for two values, or exactly on manufacturer, and does
        // nothing when the brand is empty.
        if (!TextUtils.isEmpty(brand) && ("HUAWEI".toLowerCase().equals(brand.toLowerCase())
                || "HONOR".toLowerCase().equals(brand.toLowerCase()) || "HUAWEI".equals(manufacturer))) {
            com.llew.huawei.verifier.a.a(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes packed into secondary dex files can be loaded by
        // everything that starts in onCreate.
        MultiDex.install(base);
    }

    public SDKOptions buildNimOptions() {
        SDKOptions options = new SDKOptions();

        // 是否启用异步初始化
        options.asyncInitSDK = true;
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();

        // 通知栏点击后打开的Activity
        config.notificationEntrance = NimMiddleActivity.class;

        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";

        options.statusBarNotificationConfig = config;
        options.messageNotifierCustomization = notifierCustomization;

        options.appKey = Constants.nimAppKey;

        // 配置保存图片，文件，log等数据的目录
        String path = null;
        try {
            // If external storage throws, path stays null and that null is handed to the SDK as
            // the storage root.
            path = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        } catch (ArrayIndexOutOfBoundsException e) {
            //当外部存储卡状态不正常的时候可能会有异常
        }
        options.sdkStorageRootPath = path;

        options.preloadAttach = true;

        // Half the screen width in pixels, e.g. a 1080-pixel-wide screen gives 540.
        options.thumbnailSize = getResources().getDisplayMetrics().widthPixels / 2;
        // The same config object is kept in DemoCache so other code reads the settings the client
        // was given.
        DemoCache.setNotificationConfig(config);
        MixPushConfig mixPushConfig = new MixPushConfig();
        mixPushConfig.hwCertificateName = "kimeHuaweiAndroid";
        mixPushConfig.xmAppId = "YOUR_XIAOMI_APP_ID";
        mixPushConfig.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        mixPushConfig.xmCertificateName = "kimeXiaomiAndroid";
        options.mixPushConfig = mixPushConfig;
        return options;
    }

    /**
     * 是否是主进程
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name; processes started under
        // a suffixed name fail this check.
        return context.getPackageName().equals(getProcessName(context));
    }


    /**
     * Finds the current pid in the running-process list, retrying every 100 ms until a non-empty
     * name turns up, so the call blocks until the system reports it.
     */
    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // 轮询直到查到当前进程名
        do {

            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null)
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }

            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);

    }

    /**
     * Puts OS, device, network, version and channel values into a map that ParamsInterceptor
     * attaches, and builds an HTTP service against the given base URL.
     */
    public static void reportDeviceInfo(Context context, String url) {
        Map<String, String> map = new ArrayMap<>();
        map.put("os", "android");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("app", "kime");
        map.put("ispType", String.valueOf(DeviceUtils.getIspType(context)));
        map.put("netType", String.valueOf(DeviceUtils.getNetworkType(context)));
        map.put("model", DeviceUtils.getPhoneModel());
        map.put("appVersion", AppUtils.getVersionName(context));
        map.put("deviceId", DeviceUtils.getDeviceId(context));
        map.put("channel", ChannelReader.getChannel());
        HttpServiceFactory.with(context)
                .debug(false)
                .baseUrl(url)
                .addInterceptor(new ParamsInterceptor(map))
                .addInterceptor(new NoParamsInterceptor())
                .certificates(new InputStream[0])
                .options(new HttpOptions())
                .build()
        ;
    }

    private void initThirdParty(String channel) {
        initNimKits();
        // isLoggable returns false for every priority, so this adapter prints nothing.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        Realm.init(BasicConfig.INSTANCE.getAppContext());
        // deleteRealmIfMigrationNeeded wipes the local database on a schema change instead of
        // migrating it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("kime.realm")
                .deleteRealmIfMigrationNeeded()
                .build());

        try {
            // 128 * 1024 * 1024 = 134,217,728 bytes of response cache in the app cache dir; a
            // failure is only printed and startup goes on.
            HttpResponseCache.install(new File(getCacheDir(), "http"), 128 * 1024 * 1024L);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must come before the SharedPreferenceUtils.get call below.
        SharedPreferenceUtils.init(getApplicationContext());

        String baseUrl = "https://www.app.example/";
        try {
            // A saved URL is used only if it is non-empty and contains "www"; any read or cast
            // error keeps the default.
            String savedUrl = (String) SharedPreferenceUtils.get("baseUrl", "https://www.app.example/");
            if (!TextUtils.isEmpty(savedUrl) && savedUrl.contains("www")) {
                baseUrl = savedUrl;
            }
        } catch (Exception e) {
        }
        UriProvider.initUri("https://www.app.example/", baseUrl);
        // Needs UriProvider to be set up on the line above, because it reads JAVA_WEB_URL.
        reportDeviceInfo(BasicConfig.INSTANCE.getAppContext(), UriProvider.JAVA_WEB_URL);
        //启动内存泄露检测
        initLeakCanary();

        ConnectiveChangedReceiver.getInstance().register(getApplicationContext());
        initStatService(channel);
        RPSDK.initialize(getApplicationContext());
    }


    private void initBasicConfig(String channel) {
        BasicConfig.INSTANCE.setAppContext(getApplicationContext());
        Env.initEnv("release", false);
        BasicConfig.INSTANCE.setDebuggable(Env.isDebug());
        BasicConfig.INSTANCE.setChannel(channel);
        BasicConfig.INSTANCE.setRootDir("com.yueda.kime");
        BasicConfig.INSTANCE.setLogDir(Constants.LOG_DIR);
        BasicConfig.INSTANCE.setConfigDir(Constants.CONFIG_DIR);
        BasicConfig.INSTANCE.setVoiceDir(Constants.VOICE_DIR);
        BasicConfig.INSTANCE.setCacheDir(Constants.CACHE_DIR);
    }

    private void initStatService(String channel) {
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setAppChannel(getApplicationContext(), channel, true);
        StatService.setSessionTimeOut(30);
        StatService.autoTrace(this);
    }

    private void initNimKits() {
        NimUIKit.init(this);
        CustomUiHelper.init();
        ContactEventSetup.init();
    }

    private void initLeakCanary() {
        // refWatcher stays null when the build is not debuggable or this is the analyzer process,
        // so getRefWatcher may return null.
        if (!BasicConfig.INSTANCE.isDebuggable()) {
            return;
        }

        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        refWatcher = LeakCanary.install(this);
    }

    /**
     * The context argument is not used; the value comes from the static instance.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return getInstance().refWatcher;
    }

    private void initCockroach() {
        com.wanjian.cockroach.a.a(new com.wanjian.cockroach.a.a_2() {
            @Override
            public void a(final Thread thread, final Throwable throwable) {
                // Posts to the main looper so the log call runs on the main thread whatever thread
                // reported the throwable; errors thrown while logging are swallowed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //崩溃信息可以通过throwable对象获得
                        try {
                            Log.e("AndroidRuntime", "--->CockroachException:" + thread + "<---", throwable);
                        } catch (Throwable e) {

                        }
                    }
                });
            }
        });

    }
}
