/*
 * Lets a newly signed-in user pick a gender before filling in profile details, prefilled from any
 * third-party account info AuthModel holds. sexCode carries the choice: 1 for the man option, 2
 * for the woman option, 0 while nothing is chosen. The next button passes it to
 * AddUserInfoActivity. This screen stays open behind that step and finishes when EventBus delivers
 * a UserInfo event on the main thread; onCreate registers for it and onDestroy unregisters.
 */
package com.dratavan.cutesound.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：注册界面选择用户性别界面
 */
public class SelectGenderActivity extends BaseActivity {
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    /**
     * Stays 0 until a radio button or addWXUserInfo sets it, and the next button refuses 0.
     */
    private int sexCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectGenderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);
        ButterKnife.bind(this);
        initTitleBar("");
        mTitleBar.setDividerHeight(0);

        // Paired with unregister in onDestroy, so the bus stops delivering to this activity once
        // it is gone.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        // Runs after ButterKnife.bind, because it checks rbMan or rbWoman.
        addWXUserInfo();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The image width is the screen width minus 64dp, and the height is that times 0.3215434.
        // For example, a 1080px screen at density 3 gives 1080 - 192 = 888 wide and (int) 285.53 =
        // 285 high.
        int width = dm.widthPixels - DensityUtils.dip2px(this, 64.0f);
        int rHeight = (int) (width * 0.3215434f);
        Drawable manDrawable = getResources().getDrawable(R.drawable.select_login_man);
        manDrawable.setBounds(0, 0, width, rHeight);
        rbMan.setCompoundDrawables(null, manDrawable, null, null);
        Drawable wgDrawable = getResources().getDrawable(R.drawable.select_login_woman);
        wgDrawable.setBounds(0, 0, width, rHeight);
        rbWoman.setCompoundDrawables(null, wgDrawable, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取微信默认信息
     */
    private void addWXUserInfo() {
        ThirdUserInfo info = AuthModel.get().getThirdUserInfo();
        // Without third-party info nothing is preselected, so sexCode stays 0.
        if (info == null) return;
        if (!StringUtil.isEmpty(info.getUserGender())) {
            // Only exactly "m" selects the man option; any other non-empty value, such as "f",
            // selects the woman option, and an empty value falls back to man.
            if (info.getUserGender().equals("m")) {
                sexCode = 1;
                rbMan.setChecked(true);
            } else {
                sexCode = 2;
                rbWoman.setChecked(true);
            }
        } else {
            sexCode = 1;
            rbMan.setChecked(true);
        }
    }

    @OnClick({R.id.rb_man, R.id.rb_woman, R.id.stv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_man:
                sexCode = 1;
                break;
            case R.id.rb_woman:
                sexCode = 2;
                break;
            case R.id.stv_next:
                if (sexCode == 0) {
                    ToastUtils.show("请选择您的性别哦~");
                    return;
                }
                StatUtil.onEvent("choose_sex_click", "选择性别_选择性别下一步按钮");
                // This activity is not finished here; it closes when onCurrentUserInfoComplete
                // receives the UserInfo event.
                AddUserInfoActivity.start(this, sexCode);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoComplete(UserInfo userInfo) {
        finish();
    }

    @Override
    protected void onLeftClickListener() {
        // Signs out before closing, so leaving by the title bar abandons the signed-in session.
        AuthModel.get().logout();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes back and sends the task to the background instead of finishing, so the back
            // key cannot skip this step.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
