/*
 * Dialog for the room's welcome robot. It binds a ChatRobotViewModel to the layout and lets the
 * user append the "@用户名称" placeholder to the welcome text. Save sends only the robot on/off state
 * through the view model. When room info is present, the checkbox starts checked only if the
 * room's hasWelcomeRobot flag is 1.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.dating.ChatRobotViewModel;
import com.dratavan.cutesound.avroom.goldbox.BaseBindingDialog;
import com.dratavan.cutesound.databinding.NickEditBinding;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;

@ContentLayout(R.layout.dialog_robot_welcome)
public class RobotWelcomeDialog extends BaseBindingDialog<NickEditBinding> {

    private ChatRobotViewModel viewModel;

    public RobotWelcomeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        viewModel = new ChatRobotViewModel();
        binding.setViewModel(viewModel);
        binding.ivClose.setOnClickListener(v -> safeDismiss());
        binding.tvAddNick.setOnClickListener(v -> {
            // The placeholder is added at most once; if it is already in the text, the tap does
            // nothing. Otherwise the EditText gets the new text and the caret moves to its end.
            if (!viewModel.welcomeContent.get().contains("@用户名称")) {
                viewModel.welcomeContent.set(viewModel.welcomeContent.get() + "@用户名称");
                binding.contentEdit.setText(viewModel.welcomeContent.get());
                binding.contentEdit.setSelection(viewModel.welcomeContent.get().length());
            }
        });
        binding.tvSave.setOnClickListener(v -> {
            // Saves only the checkbox state. The dialog closes and the success toast shows only
            // when the request succeeds; a failure toasts its message.
            viewModel.setChatRobotEnabled(binding.checkbox.isChecked())
                    .subscribe(mRoomInfoServiceResult -> {
                        ToastUtils.show("保存成功");
                        safeDismiss();
                    }, throwable -> ToastUtils.show(throwable.getMessage()));
        });
        // With no current room info, the checkbox keeps its state from the layout.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            binding.checkbox.setChecked(AvRoomDataManager.get().mCurrentRoomInfo.getHasWelcomeRobot() == 1);
        }

    }
}
