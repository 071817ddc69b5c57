/*
 * Runs a settings screen for one team, whose id arrives in the launching intent. Each onResume
 * takes the TeamInfo from the TeamModel cache, or loads it through TeamViewModel, then binds it
 * and shows or hides rows by role. The two switches, the icon upload and the delete and quit
 * actions go through the view model and write results back to the cache. Sharing starts from a
 * title-bar action. In-app sharing goes through a friend picker and onActivityResult, and platform
 * sharing goes through ShareModel. The shared teamInfo field stays null until loaded, so most
 * handlers return early before then.
 */
package com.dratavan.cutesound.team.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingTakePhotoActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.TeamSettingsBinding;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.team.bean.TeamEvent;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(layout = R.layout.activity_team_management)
public class NimTeamManagementActivity extends BaseBindingTakePhotoActivity<TeamSettingsBinding> implements BaseBindingTakePhotoActivity.OnUploadListener, ShareDialog.OnShareDialogItemClick {

    /**
     * Set in onResume from the cache or a network load, and null until then; click handlers and
     * switch listeners check it before use.
     */
    private TeamInfo teamInfo;

    /**
     * Read from the intent in init and used as the key for the cache lookup and the network load
     * in onResume.
     */
    private String teamId;

    /**
     * Only the most recently created dialog is kept, so onInAppSharingItemClick can dismiss it
     * before opening the friend picker.
     */
    private ShareDialog shareDialog;


    /**
     * Puts the id under "EXTRA_TEAM_ID", the same key init reads back, so the two must stay in
     * step.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, NimTeamManagementActivity.class);
        intent.putExtra("EXTRA_TEAM_ID", teamId);
        context.startActivity(intent);
    }

    private TeamViewModel teamManager;

    /**
     * Creates the view model before either switch listener can fire, and reads the team id. It
     * does not load team data, so the switches do nothing until onResume has filled teamInfo.
     */
    @Override
    protected void init() {
        initTitleBar(getString(R.string.text_team_info_title));
        mBinding.setClickListener(this);
        setOnUploadListener(this);
        teamManager = new TeamViewModel();
        if (getIntent() != null) {
            teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");
        }

        mBinding.titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_share;
            }

            @Override
            public void performAction(View view) {
                // Builds a new dialog on every tap, with this activity as the item-click callback.
                shareDialog = new ShareDialog(NimTeamManagementActivity.this);
                shareDialog.setOnShareDialogItemClick(NimTeamManagementActivity.this);
                shareDialog.show();
            }
        });

        mBinding.promptSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isTurnOn) {
                if (teamInfo == null) {
                    return;
                }
                // Disabling the switch blocks further toggles while the request runs; the callback
                // re-enables it on both success and failure.
                mBinding.promptSwitch.setEnabled(false);
                // The previous prompt state is captured before the request, so a failure can put
                // the switch back to it.
                final boolean promt1 = teamInfo.isPromt();
                teamManager.muteNotification(teamInfo.getId(),
                        String.valueOf(AuthModel.get().getCurrentUid()), isTurnOn)
                        .compose(bindToLifecycle())
                        .subscribe((s, throwable) -> {
                            mBinding.promptSwitch.setEnabled(true);
                            if (throwable != null) {
                                throwable.printStackTrace();
                                toast("操作失败");
                                // Reverts the switch to the captured value, so the UI does not
                                // show a setting the server rejected.
                                mBinding.promptSwitch.setOn(promt1, true, false);
                            } else {
                                // The response value is not used; success only updates the local
                                // flag and refreshes the cache entry under the team's tid.
                                teamInfo.setPromt(isTurnOn);
                                TeamModel.get().setTeamInfoCache(teamInfo.getTid(), teamInfo);
                            }
                        });

            }
        });


        mBinding.joinAuthSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isTurnOn) {
                if (teamInfo == null) {
                    return;
                }
                mBinding.joinAuthSwitch.setEnabled(false);
                // Captured so the switch can be restored to the old verification state if the
                // update fails.
                final boolean verify = teamInfo.isVerify();
                teamManager.updateJoinAuthMethod(teamInfo.getId(), isTurnOn)
                        .compose(bindToLifecycle())
                        .subscribe((teamInfo, throwable) -> {
                            mBinding.joinAuthSwitch.setEnabled(true);
                            if (throwable != null) {
                                throwable.printStackTrace();
                                toast("更新加入方式失败");
                                mBinding.joinAuthSwitch.setOn(verify, true, false);
                            } else {
                                // The qualified field is used here because plain teamInfo in this
                                // lambda refers to the server's returned object.
                                NimTeamManagementActivity.this.teamInfo.setVerify(teamInfo.isVerify());
                                TeamModel.get().setTeamInfoCache(teamInfo.getTid(), teamInfo);
                                mBinding.joinAuthText.setText(teamInfo.isVerify() ? getString(R.string.text_team_join_auth_on) : getString(R.string.text_team_join_auth_off));
                            }
                        });
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes cached by other screens (for example a rename) show
        // here when the user comes back.
        teamInfo = TeamModel.get().getTeamInfoCache(teamId);
        if (teamInfo == null) {
            // Bound until DESTROY rather than to the lifecycle, so the load is not cut off when
            // the activity pauses.
            teamManager.getTeamInfo(teamId)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe((loadedInfo, throwable) -> {
                // A load error shows its message and closes the screen, since nothing on it can
                // work without team data.
                if (throwable != null) {
                    toast(throwable.getMessage());
                    finish();
                } else if (loadedInfo != null) {
                    TeamModel.get().setTeamInfoCache(teamId, loadedInfo);
                    mBinding.setTeamInfo(loadedInfo);
                    teamInfo = loadedInfo;
                    mBinding.joinAuthText.setText(loadedInfo.isVerify() ? getString(R.string.text_team_join_auth_on) : getString(R.string.text_team_join_auth_off));
                    applyRoleVisibility(loadedInfo.getRole());
                }
            });
        } else {
            mBinding.setTeamInfo(teamInfo);
            mBinding.joinAuthText.setText(teamInfo.isVerify() ? getString(R.string.text_team_join_auth_on) : getString(R.string.text_team_join_auth_off));
            applyRoleVisibility(teamInfo.getRole());
        }
    }


    /**
     * Role 1 relabels the button for deletion, shows the join-verification row and checks the
     * family's money state. Role 2 relabels for quitting and hides the member-role, mute,
     * join-verification and office-position rows with their dividers. Role 3 relabels for quitting
     * and hides the join-verification row and the whole management block. Any other value leaves
     * the layout as inflated.
     */
    private void applyRoleVisibility(int role) {
        switch (role) {
            case 1:
                mBinding.saveButton.setText(R.string.btn_text_delete_team);
                mBinding.joinAuthRow.setVisibility(View.VISIBLE);
                loadFamilyMoneyState();
                break;
            case 2:
                mBinding.saveButton.setText(R.string.btn_text_quit_team);
                mBinding.memberRoleRow.setVisibility(View.GONE);
                mBinding.divider2.setVisibility(View.GONE);
                mBinding.muteMemberRow.setVisibility(View.GONE);
                mBinding.divider3.setVisibility(View.GONE);
                mBinding.joinAuthRow.setVisibility(View.GONE);
                mBinding.divider4.setVisibility(View.GONE);
                mBinding.officePositionRow.setVisibility(View.GONE);
                mBinding.divider5.setVisibility(View.GONE);
                break;
            case 3:
                mBinding.saveButton.setText(R.string.btn_text_quit_team);
                mBinding.joinAuthRow.setVisibility(View.GONE);
                mBinding.manageLabel.setVisibility(View.GONE);
                mBinding.manageContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 102 and RESULT_OK are handled. The team shared is the one
        // bound to the layout, and the session type defaults to 1 when the extra is absent.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            String targetUid = data.getStringExtra("EXTRA_TARGET_UID");
            String targetName = data.getStringExtra("EXTRA_TARGET_NAME");
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            IMNetEaseManager.get().sendSharingTeamMessage(sessionType, targetUid, mBinding.getTeamInfo());
        }
    }

    @Override
    public void onClick(View v) {
        // Role 3 returns early for the managers, mute, icon and name entries, while the member
        // count and group statistics entries work for any role. The last argument to
        // TeamMemberListActivity.start picks the list mode: 1 for members, 2 for managers, 3 for
        // muting.
        switch (v.getId()) {
            case R.id.rl_set_team_managers:
                if (teamInfo == null) {
                    return;
                }
                if (teamInfo.getRole() == 3) {
                    return;
                }
                TeamMemberListActivity.start(this, teamInfo.getTid(), teamInfo.getId(), 2);
                break;
            case R.id.rl_clear_chat_history:
                showClearChatDialog();
                break;
            case R.id.rl_group_statistics:
                if (teamInfo == null) {
                    return;
                }
                TeamWeeklyBillActivity.start(NimTeamManagementActivity.this, teamInfo.getId());
                break;
            case R.id.btn_operation:
                if (teamInfo == null) {
                    return;
                }
                // Role 1 confirms deletion, roles 2 and 3 confirm quitting, and any other role
                // does nothing.
                switch (teamInfo.getRole()) {
                    case 1:
                        showDeleteTeamDialog();
                        break;
                    case 2:
                    case 3:
                        showQuitTeamDialog();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rl_team_mute_member:
                if (teamInfo == null) {
                    return;
                }
                if (teamInfo.getRole() == 3) {
                    return;
                }
                TeamMemberListActivity.start(this, teamInfo.getTid(), teamInfo.getId(), 3);
                break;
            case R.id.rl_team_member_count:
                if (teamInfo == null) {
                    return;
                }
                TeamMemberListActivity.start(this, teamInfo.getTid(), teamInfo.getId(), 1);
                break;
            case R.id.rl_team_icon:
                if (teamInfo == null) {
                    return;
                }
                if (teamInfo.getRole() == 3) {
                    return;
                }
                showTakePhotoOperationDialog();
                break;
            case R.id.rl_team_name:
                if (teamInfo == null) {
                    return;
                }
                if (teamInfo.getRole() == 3) {
                    return;
                }
                UpdateTeamNameActivity.start(NimTeamManagementActivity.this, teamInfo.getTid());
                break;
        }
    }

    private void showClearChatDialog() {
        List<ButtonItem> items = new ArrayList<>();
        // Clears history through the view model, then notifies MessageListPanelHelper with the
        // same id so an open message list clears too. The success toast is shown straight away,
        // without waiting on any result.
        ButtonItem setManager = new ButtonItem(getString(R.string.text_clear_chat_history), () -> {
            teamManager.clearChatHistory(this.teamId);
            MessageListPanelHelper.getInstance().notifyClearMessages(this.teamId);
            toast("清空成功");
        });
        setManager.setTextColor(ContextCompat.getColor(this, R.color.color_ff0000));

        items.add(setManager);

        // This dialog is shown only when a dialog manager exists; the delete and quit dialogs call
        // it without this check.
        ConfirmDialog dialog = getDialogManager();
        if (dialog != null) {
            dialog.showButtonItemsDialog(items, getString(R.string.cancel));
        }
    }

    private void showDeleteTeamDialog() {
        String title = getString(R.string.tips_delete_team);
        getDialogManager().showOkCancelDialog(title, new ManagementClearCallback(this));
    }

    /**
     * Package-visible and not called from within this class. On success it posts OP_DELETE_TEAM on
     * RxBus so subscribers can react, then closes the screen; on failure the message is shown and
     * the screen stays.
     */
    final void deleteTeam() {
        teamManager.deleteTeam(teamInfo.getId(), teamInfo.getUid())
                .compose(bindToLifecycle())
                .subscribe((s, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        toast("删除失败" + throwable.getMessage());
                    } else {
                        toast("删除成功");
                        RxBus.getInstance().post(new TeamEvent().setOperation(TeamEvent.OP_DELETE_TEAM));
                        finish();
                    }
                });
    }

    private void showQuitTeamDialog() {
        // The prompt is built in three parts with the team name between the fixed texts, and the
        // dialog joins them.
        String[] messages = {"退出后将收不到群消息，确认退出",
                teamInfo.getName(),
                "总群吗？"};
        getDialogManager().showMultiPartOkCancelDialog(messages, new ManagementResetCallback(this));
    }

    /**
     * Package-visible and not called from within this class. It needs teamInfo to be loaded, and
     * on success it posts OP_QUIT_TEAM on RxBus and finishes.
     */
    final void quitTeam() {
        teamManager.quitTeam(teamInfo.getId())
                .compose(bindToLifecycle())
                .subscribe((s, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        toast("退出失败" + throwable.getMessage());
                    } else {
                        toast("退出成功");
                        RxBus.getInstance().post(new TeamEvent().setOperation(TeamEvent.OP_QUIT_TEAM));
                        finish();
                    }
                });
    }

    @Override
    public void onInAppSharingItemClick() {
        // Dismisses the share dialog only if it is still showing; the picked friend then comes
        // back through onActivityResult.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        SelectFriendActivity.startFriendPickForResult(this);
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        // Shares the team's family id, icon and name; the string ShareModel returns on success, or
        // the error message, is shown as a toast. Nothing happens while teamInfo is null.
        if (teamInfo != null) {
            ShareModel.get().shareFamilyTeam(platform, teamInfo.getFamilyId(),
                    teamInfo.getIcon(), teamInfo.getName())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String s) {
                            toast(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            toast(e.getMessage());
                        }
                    });
        }
    }

    /**
     * Called through the upload listener registered in init, after the base activity has uploaded
     * the chosen photo to the given url.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onUploadSuccess(String url) {
        teamManager.updateTeamIcon(teamInfo.getId(), url)
                .compose(bindToLifecycle())
                .subscribe((teamInfo, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        toast("更新群头像失败");
                    } else {
                        // Loads the uploaded url straight into the icon view without animation, so
                        // the new picture shows without reloading team data.
                        GlideApp.with(this)
                                .load(url)
                                .dontAnimate()
                                .into(mBinding.teamIcon);
                        TeamModel.get().setTeamInfoCache(teamInfo.getTid(), teamInfo);
                    }
                });
    }

    /**
     * Called only for role 1, and only when the current user has a family; errors are ignored, so
     * the office-position row keeps its current visibility.
     */
    private void loadFamilyMoneyState() {
        if (FamilyModel.Instance().getMyFamily() != null)
            FamilyModel.Instance().loadFamilySimpleInfo(FamilyModel.Instance().getMyFamily().getFamilyId())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SingleObserver<FamilyInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(FamilyInfo familyInfo) {
                            applyMoneyVisibility(familyInfo);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
    }

    /**
     * The office-position row is visible only when the family has money switched on, and hidden
     * otherwise.
     */
    private void applyMoneyVisibility(FamilyInfo familyInfo) {
        if (familyInfo.isOpenMoney()) {
            mBinding.officePositionRow.setVisibility(View.VISIBLE);
        } else {
            mBinding.officePositionRow.setVisibility(View.GONE);
        }
    }
}
