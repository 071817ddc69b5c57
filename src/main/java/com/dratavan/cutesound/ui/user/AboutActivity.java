/*
 * About screen made of one centred TextView. It shows the app name and, on a second line, the
 * local version name prefixed with V.
 */
package com.dratavan.cutesound.ui.user;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * 关于：应用名和版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // For version name 1.2.0 the second line reads V1.2.0.
        text.setText(getString(R.string.app_name) + "\nV" + BasicConfig.getLocalVersionName(getApplicationContext()));
        setContentView(text);
    }
}
