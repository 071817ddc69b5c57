/*
 * Launch screen that fades in a locally cached splash image and fires off startup requests and
 * model setup. It then routes to the privacy consent screen or to MainActivity, depending on the
 * no_agree_privacy_policy flag. A tap on the image can open MainActivity with the splash link
 * instead; the skipped field then stops the timed route. On the oppo and vivo channels, a version
 * lookup may switch BasicConfig into check mode. An instance that is not its task's root finishes
 * at once.
 */
package com.dratavan.cutesound.other.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.SplashComponent;
import com.dratavan.xchat_android_core.manager.IMMessageManager;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.public_chat_hall.model.PublicChatHallModel;
import com.dratavan.xchat_android_core.redPacket.RedPacketModel;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.version.VersionModel;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.AppUtils;

import io.reactivex.functions.Consumer;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SplashActivity";

    private ImageView splashImage;
    private SplashComponent splashComponent;
    /**
     * Set by a qualifying image tap. The animation's end action checks it and then neither
     * navigates nor finishes.
     */
    private boolean skipped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // When this activity is not the root of its task, it closes before any setup runs.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        splashImage = (ImageView) findViewById(R.id.iv_activity);
        splashImage.setOnClickListener(this);

        if (savedInstanceState != null) {
            setIntent(new Intent());
        }

        initSplash();

        checkVersion();

    }

    @SuppressLint("CheckResult")
    private void checkVersion() {
        // Only these two channels query the version. A response with status 2 sets the check flag;
        // any other status leaves it as it is. bindToLifecycle ties the subscription to this
        // activity's lifecycle.
        if ("oppo".equals(BasicConfig.INSTANCE.getChannel()) || "vivo".equals(BasicConfig.INSTANCE.getChannel())){
            VersionModel.get().getVersion(AppUtils.getAppVersion(SplashActivity.this))
                    .compose(bindToLifecycle())
                    .subscribe(versionInfo -> {
                        LogUtil.e(versionInfo.toString());
                        if (versionInfo != null && versionInfo.getStatus() == 2){
                            BasicConfig.INSTANCE.setCheck(true);
                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent when the activity is brought back.
        setIntent(intent);
    }

    /**
     * The image is loaded before the fade starts. The network and model calls are subscribed
     * without waiting for their results, and the animation then schedules navigation.
     */
    protected void initSplash() {
        loadSplashImage();

        HomeModel.get().getMainTabData().subscribe();
        initModels();
        initApp();
        startAnimation();
    }

    /**
     * Called only from initApp, after InitialModel.init succeeds; the fetched value is stored
     * under the baseUrl preference key.
     */
    private void loadBaseUrl() {
        InitialModel.get().getInitUrl().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                saveBaseUrl(s);
            }

            public void saveBaseUrl(String s) throws Exception {
                SharedPreferenceUtils.put("baseUrl", s);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initApp() {
        InitialModel.get().init(true)
                .doOnSuccess(aBoolean -> loadBaseUrl())
                .subscribe();
    }

    private void loadSplashImage() {
        // Uses only the locally stored splash. With none, or with an empty picture URL, the
        // ImageView keeps its layout image.
        splashComponent = InitialModel.get().getLocalSplashVo();
        if (splashComponent != null && !TextUtils.isEmpty(splashComponent.getPict())) {
            GlideApp.with(this).load(splashComponent.getPict()).into(splashImage);
        }
    }

    private void startAnimation() {
        // Fades from 0.4 to full opacity over 1000 ms.
        splashImage.setAlpha(0.4f);
        splashImage.animate()
                .alpha(1f)
                .setDuration(1000)
                .setStartDelay(0)
                .start();
        // This second animation changes no property. Its only effect is to run the end action once
        // its 1 ms delay and 1 ms duration have passed.
        splashImage.animate().setDuration(1)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // A tap has already opened MainActivity, so the timed route stops here
                        // without finishing this activity.
                        if (skipped) {
                            return;
                        }

                        // The flag defaults to true, so a user with no saved value is sent to the
                        // consent screen. PrivacyPolicyActivity writes false when the user agrees.
                        if ((boolean) SharedPreferenceUtils.get("no_agree_privacy_policy", true)) {
                            startActivity(new Intent(SplashActivity.this, PrivacyPolicyActivity.class));
                            finish();
                        } else {
                            MainActivity.start(SplashActivity.this);
                            finish();
                        }
                    }
                })
                .setStartDelay(1)
                .start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_activity) {
            // A tap acts only when a cached splash with a non-empty link and a nonzero type exists
            // and the policy has already been agreed. Otherwise the timed route goes ahead.
            if (splashComponent == null) {
                return;
            }
            String link = splashComponent.getLink();
            int type = splashComponent.getType();
            if (TextUtils.isEmpty(link) || type == 0) {
                return;
            }

            if ((boolean) SharedPreferenceUtils.get("no_agree_privacy_policy", true)) {
                return;
            }

            // Marking the splash as skipped stops the pending end action from navigating a second
            // time. The link and type reach MainActivity as the url and type extras.
            skipped = true;
            Intent intent = new Intent();
            intent.putExtra("url", link);
            intent.putExtra("type", type);
            MainActivity.start(this, intent);
        }
    }

    /**
     * Most return values here are discarded, so these calls are made for their side effects at
     * startup. DynamicFaceModel and IMMessageManager are also explicitly initialised.
     */
    private void initModels() {
        DynamicFaceModel.get().init();
        RedPacketModel.get();
        PayModel.get();
        UserModel.get();
        IMMessageManager.get().init();
        FamilyModel.Instance();
        AuthModel.get();
        GiftModel.get();
        PublicChatHallModel.get();
    }
}
