/*
 * Collects a group name, an icon, a switch setting and a member selection, then asks TeamViewModel
 * to create the group under the user's family. The selection comes back from AddMemberActivity
 * through onActivityResult under request code 100 and is redrawn as up to three avatars plus a
 * count. iconUrl is replaced when the base class reports an upload. Pressing create turns member
 * uids into strings and sends everything; on success it starts a family resync and closes the
 * screen.
 */
package com.dratavan.cutesound.team.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.TeamSettingBinding;
import com.dratavan.cutesound.base.BaseBindingTakePhotoActivity;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 创建群界面
 */
@ContentLayout(layout = R.layout.activity_create_team_message)
public class CreateTeamMessageActivity extends BaseBindingTakePhotoActivity<TeamSettingBinding> implements BaseBindingTakePhotoActivity.OnUploadListener {

    private TeamViewModel teamCreator;
    /**
     * Holds a default image address until onUploadSuccess replaces it. Whatever it holds when
     * create is pressed is sent as the group icon.
     */
    private String iconUrl = "https://img.cdn.example/default_group_avatar.png";
    // 接收intent
    private ArrayList<FamilyMemberInfo> selectedMembers = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateTeamMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.title_create_team));
        teamCreator = new TeamViewModel();
        mBinding.teamNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the confirm button for names of 1 to 15 characters and disables it when
                // the field is cleared.
                if (!Objects.equals(s.toString(), "")) {
                    if (s.toString().length() <= 15) {
                        mBinding.confirmButton.setEnabled(true);
                    } else {
                        toast("最多15字");
                    }
                } else {
                    mBinding.confirmButton.setEnabled(false);
                }
            }
        });
        mBinding.setClickListener(this);
        // The switch starts on, so a group created without touching it sends true.
        mBinding.switchView.setOn(true,false);
        setOnUploadListener(this);

        // 加一个默认的头像icon
        GlideApp.with(this)
                .load(iconUrl)
                .dontAnimate()
                .into(mBinding.teamIcon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Replaces the selection rather than merging, since AddMemberActivity returns the list
            // it was started with, including the changes.
            ArrayList<FamilyMemberInfo> list = (ArrayList<FamilyMemberInfo>) data.getSerializableExtra("EXTRA_SELECTED_MEMBER");
            if (list != null) {
                Log.e("CreateTeamMessageActivi", "onActivityResult: " + list);
                selectedMembers = list;
                // 更新显示选中成员头像和选中人数
                showSelectedAvatars(selectedMembers);
            }
        }
    }

    // 显示已选的成员的头像、数量
    private void showSelectedAvatars(ArrayList<FamilyMemberInfo> list) {
        ImageView[] views = new ImageView[]{
                mBinding.selectMemberOne, mBinding.selectMemberTwo, mBinding.selectMemberThree,
        };
        // Hides all slots and the count first, so a shorter new selection leaves no avatars from
        // the previous one.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
        mBinding.selectMemberText.setVisibility(View.GONE);
        StringBuilder builder = new StringBuilder();
        // Example: with 5 members, slots 0 to 2 get icons; at i = 3 two spaces are appended and
        // the loop stops, and the text shows the total 5. With 2 members only two slots show and
        // no spaces are added.
        for (int i = 0; i < list.size(); i++) {
            if (i >= views.length) {
                builder.append("  ");
                break;
            }
            views[i].setVisibility(View.VISIBLE);
            GlideApp
                    .with(this)
                    .load(list.get(i).getIcon())
                    .dontAnimate()
                    .into(views[i]);
        }
        // An empty selection leaves the count hidden.
        if (list.size() > 0) {
            mBinding.selectMemberText.setVisibility(View.VISIBLE);
            mBinding.selectMemberText.setText(builder.append("共").append(list.size()).append("人").toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 创建群的按钮
            case R.id.btn_create_team:
                // Disabled before the request so a second tap cannot submit twice; every path
                // below enables it again.
                mBinding.confirmButton.setEnabled(false);
                KeyboardUtils.hideSoftInput(CreateTeamMessageActivity.this, mBinding.teamNameEdit);
                // The check trims, so a name of only spaces is refused, but the untrimmed text is
                // what gets sent.
                if (!Objects.equals(mBinding.teamNameEdit.getText().toString().trim(), "")) {
                    // An empty selection yields a zero-length array, so the group is requested
                    // with no extra members.
                    String[] groupMember = new String[selectedMembers.size()];
                    for (int i = 0; i < selectedMembers.size(); i++) {
                        groupMember[i] = String.valueOf(selectedMembers.get(i).getUid());
                    }
                    boolean isChecked = mBinding.switchView.isOn();
                    teamCreator.createTeam(
                            FamilyModel.Instance().getMyFamily().getFamilyId(),
                            String.valueOf(AuthModel.get().getCurrentUid()),
                            iconUrl,
                            mBinding.teamNameEdit.getText().toString(),
                            isChecked,
                            groupMember
                    )
                            .compose(bindToLifecycle())
                            .subscribe((response, throwable) -> {
                                mBinding.confirmButton.setEnabled(true);
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                    toast(throwable.getMessage());
                                    return;
                                }
                                // The resync is only started, not waited on; finish runs right
                                // after.
                                FamilyModel.Instance().syncMyFamilyFromServer().subscribe();
                                finish();
                            });
                } else {
                    mBinding.confirmButton.setEnabled(true);
                    toast("请输入内容");
                }
                break;
            case R.id.rl_upload_team_icon:
                showTakePhotoOperationDialog();
                break;
            case R.id.rl_switch_auth_method:
                // Tapping the row forwards the tap to the switch itself.
                mBinding.switchView.performClick();
                break;
            // 点击加入群成员列表
            case R.id.rl_select_member:
                // Passes the current selection so the picker opens with those members ticked; its
                // result arrives in onActivityResult.
                AddMemberActivity.startWithSelection(this, selectedMembers);
                break;
            case R.id.switch_auth_method:
                // Flips the switch; its isOn value is read when create is pressed.
                mBinding.switchView.setOn(!mBinding.switchView.isOn(),true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadSuccess(String url) {
        // Stored so the next create sends the uploaded image instead of the default.
        this.iconUrl = url;
        GlideApp
                .with(this)
                .load(url)
                .dontAnimate()
                .into(mBinding.teamIcon);
    }
}
