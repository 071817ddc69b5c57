/*
 * Shows whether teenager mode is on for the cached login user, and offers one button that opens
 * TeenagerPwdActivity, where the password flow that turns the mode on or off runs.
 */
package com.dratavan.cutesound.ui.setting;

import android.graphics.Color;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.ActivityOpenPlanBinding;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

@ContentLayout(layout = R.layout.activity_teenager_mode)
public class TeenagerModeActivity extends BaseVmActivity<ActivityOpenPlanBinding, BaseViewModel> {

    @Override
    protected void init() {
        initTitleBar("青少年模式");

        // The same button opens the password screen in both states; that screen picks its flow
        // from the cached security mode.
        mBinding.tvOpen.setOnClickListener(v -> {

           TeenagerModeActivity.this.start(TeenagerPwdActivity.class);
        });
    }

    /**
     * Redrawn on every resume, so returning from the password screen, which writes securityMode
     * into the cached user, updates the image and texts. Mode 1 means on; any other value shows
     * the off state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserModel.get().getCacheLoginUserInfo() == null) return;

        if (UserModel.get().getCacheLoginUserInfo().getSecurityMode() == 1) {
            mBinding.ivImage.setImageResource(R.drawable.ic_teenage_open);
            mBinding.tvText.setTextColor(getResources().getColor(R.color.appColor));
            mBinding.tvText.setText("青少年模式-已开启");

            mBinding.tvOpen.setText("关闭青少年模式");
        } else {
            mBinding.ivImage.setImageResource(R.drawable.ic_teenage_close);
            mBinding.tvText.setText("青少年模式-未开启");
            mBinding.tvText.setTextColor(Color.parseColor("#a4acbb"));

            mBinding.tvOpen.setText("开启青少年模式");
        }
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }
}
