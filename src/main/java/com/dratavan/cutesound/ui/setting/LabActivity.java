/*
 * Developer screen that switches the app between release and debug environments using a
 * RadioGroup. The current environment is pre-checked by matching each radio's tag against
 * Env.getCurrentEnv. Choosing the other option changes the environment, logs out and closes, and
 * the user is asked to restart the app manually.
 */
package com.dratavan.cutesound.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.pref.PrefsCache;

/**
 * 实验室界面
 *
 */

public class LabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);
        //清理缓存
        PrefsCache.getInstance(BasicConfig.INSTANCE.getAppContext()).remove("environment");
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        RadioButton product = findViewById(R.id.product);
        // These tags link each radio to its environment type; both the pre-check loop and the
        // change listener read them.
        product.setTag(Env.EnvType.Release);
        RadioButton test = findViewById(R.id.test);
        test.setTag(Env.EnvType.Debug);
        Env.EnvType env = Env.getCurrentEnv();
        // With no current environment, the screen returns before the listener is installed, so
        // choosing a radio then changes nothing.
        if (env == null) {
            toast("发生了一个错误，请找开发");
            return;
        }
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View childView = radioGroup.getChildAt(i);
            // A reference comparison is enough here because each enum constant exists only once.
            if (childView.getTag() == env) {
                // The pre-check runs before the listener is set, so the initial selection does not
                // trigger a switch.
                radioGroup.check(childView.getId());
                break;
            }
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Object tag = findViewById(checkedId).getTag();
                if (!(tag instanceof Env.EnvType)) {
                    toast("发生了一些错误，请找开发或者重新打开app");
                } else {
                    toast("请手动关闭APP重新打开！！");
                    Env.changeEnv((Env.EnvType) tag);
                    // Logout is started and this screen finishes at once, without waiting for the
                    // logout to complete.
                    AuthModel.get().logout().subscribe();
                    finish();
                }
            }
        });
    }

}
