/*
 * Room settings screen for a voice room. It fills its fields and switches from the RoomInfo passed
 * in the intent. It asks the presenter for the tag list and room data, and the presenter's
 * callbacks then fill the labels, dismiss the progress dialog or close the screen. On save, only
 * changed text fields and tags are sent, and the request is made as owner or as admin. The
 * blind-date and leave-mode switches each go through a confirmation dialog, then signalling and
 * mic-queue calls, before the presenter changes the mode. The intent's roomInfo is the baseline
 * for detecting edits, while AvRoomDataManager's current room is read again at the points where
 * live state matters.
 */
package com.dratavan.cutesound.avroom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.presenter.RoomSettingPresenter;
import com.dratavan.cutesound.avroom.view.RoomSettingView;
import com.dratavan.cutesound.avroom.widget.BlindDateDialog;
import com.dratavan.cutesound.databinding.RoomSettingsBinding;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.KickOutEvent;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.kick.KickModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.room.model.HomePartyModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间设置界面
 */
@CreatePresenter(RoomSettingPresenter.class)
public class RoomSettingActivity extends BaseMvpActivity<RoomSettingView, RoomSettingPresenter>
        implements View.OnClickListener, LabelsView.a, RoomSettingView {
    private EditText nameEdit;
    private TextView topicEdit;
    private EditText pwdEdit;
    private LabelsView labelsView;
    /**
     * 房间管理员
     */
    private RelativeLayout managerLayout;
    /**
     * 房间黑名单
     */
    private RelativeLayout blackLayout;
    /**
     * Label texts in the same order as tabInfos, so a clicked label's position also indexes its
     * RoomSettingTabInfo.
     */
    private List<String> labels;
    // 传入的房间信息
    private RoomInfo roomInfo;
    private LinearLayout labelLayout;
    /**
     * Text of the chosen label. It starts as the passed room's tag, and initViews turns null into
     * "", so saveSettings can call equals on it.
     */
    private String roomTag;
    // 当前房间信息
    private RoomInfo currentRoomInfo;
    /**
     * Tabs delivered by the presenter; null or empty until showSettingTabs runs.
     */
    private List<RoomSettingTabInfo> tabInfos;
    private RoomSettingsBinding binding;
    /**
     * Stays null until a label is clicked; once set, its id replaces the current room's tagId when
     * saving.
     */
    private RoomSettingTabInfo selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which reads its switches and layouts.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_room_setting);
        initTitleBar(getString(R.string.room_setting));

        // Read under the same key that start() writes. The extra must be present, because its uid
        // is read directly two lines below without a check.
        roomInfo = getIntent().getParcelableExtra("roomInfo");
        currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        initViews();
        // The tab list comes back through showSettingTabs.
        getMvpPresenter().loadSettingTabs();
        getMvpPresenter().loadRoomInfo(roomInfo.getUid());
        // The manager list entry is shown only when the logged-in uid is the room owner.
        if (!AvRoomDataManager.get().isRoomOwner(String.valueOf(AuthModel.get().getCurrentUid()))) {
            managerLayout.setVisibility(View.GONE);
        } else {
            managerLayout.setVisibility(View.VISIBLE);
        }
        labelsView.setOnLabelClickListener(this);
        // Receives KickOutEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive is only asked when the system service was returned, so a null manager skips
        // hiding.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.name_edit);
        /*编辑房间描述 , 相当于标题 */
        topicEdit = (TextView) findViewById(R.id.topic_edit);
        pwdEdit = (EditText) findViewById(R.id.pwd_edit);
        labelsView = (LabelsView) findViewById(R.id.labels_view);
        managerLayout = (RelativeLayout) findViewById(R.id.manager_layout);
        blackLayout = (RelativeLayout) findViewById(R.id.black_layout);
        labelLayout = (LinearLayout) findViewById(R.id.label_layout);

        managerLayout.setOnClickListener(this);
        blackLayout.setOnClickListener(this);
        topicEdit.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findView(R.id.switch_leave_mode).setOnClickListener(this);
        findViewById(R.id.tv_blind).setOnClickListener(this);
        // updateOwnerViews reads roomInfo, so it relies on the intent extra just as onCreate does.
        updateOwnerViews();

        if (roomInfo != null) {
            nameEdit.setText(roomInfo.getTitle());
            pwdEdit.setText(roomInfo.getRoomPwd());
            roomTag = roomInfo.getRoomTag();
            // Audio quality 2 is the high-quality setting. Saving maps checked to 2 and unchecked
            // to 1.
            binding.switchAudio.setChecked(roomInfo.getAudioQuality() == 2);
            if (!TextUtils.isEmpty(roomInfo.getRoomDesc())) {
                topicEdit.setText(roomInfo.getRoomDesc());
            }
        }
        if (roomTag == null) {
            roomTag = "";
        }
        // Unlike the text fields above, these two lines read roomInfo outside the null check.
        binding.switchLeaveMode.setChecked(roomInfo.isLeaveMode());
        binding.switchBlind.setChecked(roomInfo.getEnableDating() == 1);
        // In KTV mode the new state is undone at once. Otherwise only switching on asks for
        // confirmation: the switch is already on while the dialog shows, and Cancel turns it back
        // off. Switching off needs no prompt.
        binding.switchAudio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (RtcEngineManager.get().isOpenKtv()) {
                ToastUtils.show("KTV模式下暂时不支持切换音质哦~~");
                binding.switchAudio.setChecked(!isChecked);
            } else {
                if (isChecked) {
                    getDialogManager().showOkCancelDialog("提示", new SpannableString("开启高品质音效效果将导致声音较大延迟，请慎重选择"), "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onCancel() {
                            binding.switchAudio.setChecked(false);
                        }

                        @Override
                        public void onOk() {
                            binding.switchAudio.setChecked(true);
                        }
                    });
                }
            }
        });
        // Turning gift effects off asks first, and Cancel restores the on state. Turning them on
        // needs no prompt.
        binding.switchGift.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                getDialogManager().showOkCancelDialog("提示", new SpannableString("关闭后将看不到礼物特效，运作更加流畅，是否确认关闭礼物特效"), "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        binding.switchGift.setChecked(true);
                    }

                    @Override
                    public void onOk() {
                        binding.switchGift.setChecked(false);
                    }
                });
            }
        });
        // A click listener is used instead of a change listener, so onClick sees the switch
        // already in its new state.
        binding.switchBlind.setOnClickListener(this);
    }


    /**
     * 有权限和没权限的view
     */
    private void updateOwnerViews() {
        // The leave-mode row needs all three: the user is the owner, the room's permit flag is 1,
        // and dating is not enabled (not 1). The blind-date row needs ownership alone.
        if (AvRoomDataManager.get().isRoomOwner() && roomInfo.getIsPermitRoom() == 1 && roomInfo.getEnableDating() != 1) {
            binding.layoutLeaveMode.setVisibility(View.VISIBLE);
        } else {
            binding.layoutLeaveMode.setVisibility(View.GONE);
        }
        if (AvRoomDataManager.get().isRoomOwner()) {
            binding.layoutBlind.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBlind.setVisibility(View.GONE);
        }
    }

    /**
     * Each text field is compared with the intent's roomInfo; null means unchanged. Example: title
     * "A" left as "A" gives name null, while "B" gives "B". The gift and audio switches are
     * compared with the live current room instead.
     */
    private void saveSettings() {
        // 保存
        String name = null;
        if (!nameEdit.getText().toString().equals(roomInfo.getTitle())) {
            name = nameEdit.getText().toString();
        }

        String desc = null;
        if (!topicEdit.getText().toString().equals(roomInfo.getRoomDesc())) {
            desc = topicEdit.getText().toString();
        }

        String pwd = null;
        if (!pwdEdit.getText().toString().equals(roomInfo.getRoomPwd())) {
            pwd = pwdEdit.getText().toString();
        }

        String tag = null;
        if (!roomTag.equals(roomInfo.getRoomTag())) {
            tag = roomTag;
        }
        currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room the save ends quietly, without a toast or a dialog.
        if (currentRoomInfo == null) {
            return;
        }
        // A request is made only if some text or tag changed, or a switch differs from the current
        // room's stored value.
        if (name != null || desc != null || pwd != null || tag != null || binding.switchGift.isChecked() != currentRoomInfo.isHasAnimationEffect() || binding.switchAudio.isChecked() != (currentRoomInfo.getAudioQuality() == 2)) {
            hideKeyboard(nameEdit);
            getDialogManager().showProgressDialog(this, "请稍后...");
            // The current room's tag id is kept unless a label was clicked on this screen.
            int tagId = currentRoomInfo.tagId;
            if (selectedTab != null) {
                tagId = selectedTab.getId();
            }
            if (AvRoomDataManager.get().isRoomOwner()) {
                getMvpPresenter().saveRoomInfo(name, desc, currentRoomInfo.getIntroduction(), pwd, tag, tagId, binding.switchGift.isChecked(), binding.switchAudio.isChecked() ? 2 : 1);
            } else if (AvRoomDataManager.get().isRoomAdmin()) {
                // The admin path also sends the room owner's uid, which the owner path does not
                // need.
                getMvpPresenter().saveRoomInfoByAdmin(currentRoomInfo.getUid(), name, desc, currentRoomInfo.getIntroduction(), pwd, tag, tagId, binding.switchGift.isChecked(), binding.switchAudio.isChecked() ? 2 : 1);
            }
        } else {
            toast("暂无更改");
        }
    }

    /**
     * 房间标签的点击事件
     */
    @Override
    public void a(View label, String labelText, int position) {
        if (!CollectionUtils.isEmpty(tabInfos)) {
            selectedTab = tabInfos.get(position);
        }
        roomTag = labelText;
        labelsView.setSelects(position);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                saveSettings();

                break;
            case R.id.tv_blind:
                new BlindDateDialog(this).showDialog();
                break;
            // Opens the title editor with the current description and introduction. An edited
            // description returns through onActivityResult.
            case R.id.topic_edit:// 编辑房间标题
                if (currentRoomInfo == null) {
                    currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                }
                if (currentRoomInfo != null) {
                    RoomTitleEditActivity.start(this, currentRoomInfo.getRoomDesc(), currentRoomInfo.getIntroduction());
                }
                break;
            case R.id.manager_layout:
                RoomManagerListActivity.start(this);
                break;
            case R.id.black_layout:
                RoomBlackListActivity.start(this);
                break;
            // The switch has already flipped when this runs, so checked means the user just turned
            // blind-date mode on. Turning it off is confirmed inside closeBlindDate.
            case R.id.switch_blind:
                if (binding.switchBlind.isChecked()) {
                    getDialogManager().showOkCancelDialog("提示", new SpannableString("确认开启相亲模式？"), "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onCancel() {
                            binding.switchBlind.setChecked(false);
                        }

                        @Override
                        public void onOk() {
                            openBlindDate();
                        }
                    });
                } else {
                    closeBlindDate();
                }
                break;
            case R.id.switch_leave_mode:
                // This local shadows the field. The branch is chosen by the live room's leave-mode
                // flag, not by the switch state.
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (roomInfo == null) {
                    // Returns without resetting the switch, so it keeps whatever state the click
                    // gave it.
                    return;
                } else if (!roomInfo.isLeaveMode()) {
                    getDialogManager().showOkCancelDialog("提示", new SpannableString("开启离开模式后，房主会固定显示在房主位，确认开启吗？"), "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOk() {
                            getDialogManager().showProgressDialog(RoomSettingActivity.this, "请稍后...");
                            leaveMicAndDown();
                        }

                        @Override
                        public void onCancel() {
                            binding.switchLeaveMode.setChecked(false);
                        }
                    });
                } else {
                    getDialogManager().showProgressDialog(this, "请稍后...");
                    // When gift values are shown, the current user is first requested down from
                    // mic position -1, then the presenter closes leave mode.
                    if (AvRoomDataManager.get().isShowGiftValue()) {
                        // 关闭离开模式时礼物值下麦
                        GiftValueMrg.get().requestDownMic(-1, String.valueOf(AuthModel.get().getCurrentUid()));
                    }
                    getMvpPresenter().closeLeaveMode(roomInfo.getUid());
                }
                break;
        }
    }

    /**
     * The confirmation lists what closing causes. Cancel re-checks the switch. On success the
     * presenter's emission is cast to String, all members are kicked off mic, a statistics event
     * is logged, and the switch is unchecked.
     */
    private void closeBlindDate() {
        // 关闭相亲模式
        getDialogManager().showOkCancelDialog("关闭相亲模式会导致下列结果出现", new SpannableString("1.目前麦上所有人全部下麦\n2.礼物值清空\n3.VIP嘉宾资格清空  \n4.房间模式变回普通模式 "), "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                binding.switchBlind.setChecked(true);
            }

            @Override
            public void onOk() {
                getMvpPresenter().setBlindMode(false).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSuccess((String) o);
                    }

                    public void handleSuccess(String s) throws Exception {
                        toast("关闭成功");
                        AvRoomModel.get().kickAllMemberDownMic();
                        StatisticManager.Instance().onEvent("stop_blind_date", "关闭相亲");
                        binding.switchBlind.setChecked(false);
                    }
                });

            }
        });
    }

    @SuppressLint("CheckResult")
    private void openBlindDate() {
        getMvpPresenter().setBlindMode(true).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleSuccess((String) o);
            }

            public void handleSuccess(String s) throws Exception {
                StatisticManager.Instance().onEvent("open_blind_date", "开启相亲");
                toast("开启成功");
                binding.switchBlind.setChecked(true);
                AvRoomModel.get().kickAllMemberDownMic();
                if (AvRoomDataManager.get().isRoomOwner()) {
                    // 房主不在麦上时上麦
                    if (!AvRoomDataManager.get().isOwnerOnMic()) {
                        HomePartyModel homePartyModel = new HomePartyModel();
                        homePartyModel.upMicroPhone(-1, AuthModel.get().getCurrentUid() + "", String.valueOf(roomInfo.getRoomId()), false, new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                handleSuccess((String) o);
                            }

                            public void handleSuccess(String s) {
                                GiftValueMrg.get().requestUpMic(-1, AuthModel.get().getCurrentUid() + "");
                            }

                            @Override
                            public void onFail(int i, String s) {

                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Takes the owner off mic before leave mode opens. getMicPosition returns Integer.MIN_VALUE
     * when the owner holds no seat. Example: at pos 3, seat 3 is released and leave mode opens;
     * the occupant of seat -1 is then released and kicked. At pos -1 only the first release runs,
     * because seat -1 was the owner's own.
     */
    private void leaveMicAndDown() {
        // 房主下麦流程
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        int pos = AvRoomDataManager.get().getMicPosition(roomInfo.getUid());
        // With the owner on mic, the progress dialog is dismissed in both callbacks of the first
        // release, and only success opens leave mode.
        if (pos != Integer.MIN_VALUE) {// 房主在麦上
            // 先信令下麦
            IMNetEaseManager.get().downMicroPhoneBySdk(pos, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((String) o);
                }

                public void handleSuccess(String s) {
                    getDialogManager().dismissDialog();
                    getMvpPresenter().openLeaveMode(AvRoomDataManager.get().getRoomUid());

                }

                @Override
                public void onFail(int i, String s) {
                    getDialogManager().dismissDialog();
                }
            });
            if (pos != -1) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
                if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null) {
                    // If seat -1 is empty, nothing more is needed; the owner's own release has
                    // already been sent.
                    return;
                }
                final ChatRoomMember newLockedMember = roomQueueInfo.mChatRoomMember;
                // Account, uid and nick are captured now, so the later kick targets whoever held
                // seat -1 when the flow began.
                final long uid = ParseUtils.toLong(newLockedMember.getAccount());
                final String nick = newLockedMember.getNick();
                //  再信令将麦上的嘉宾/游客下麦
                IMNetEaseManager.get().downMicroPhoneBySdk(-1, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((String) o);
                    }

                    public void handleSuccess(String s) {
                        // The kick uses the current room's roomId, captured from the lookup at the
                        // top of this method.
                        IMNetEaseManager.get().kickMicroPhoneBySdk(uid, nick, roomInfo.getRoomId()).subscribe(chatRoomMessage -> {
                            KickModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                        }, Throwable::printStackTrace);
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
        } else {
            // Owner not on mic: if seat -1 is empty, leave mode opens straight away and the
            // progress dialog is not dismissed here.
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
            if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null) {
                // 直接后台离开模式
                getMvpPresenter().openLeaveMode(AvRoomDataManager.get().getRoomUid());
                return;
            }
            final ChatRoomMember newLockedMember = roomQueueInfo.mChatRoomMember;
            final long uid = ParseUtils.toLong(newLockedMember.getAccount());
            final String nick = newLockedMember.getNick();
            //  再信令将麦上的嘉宾/游客下麦
            IMNetEaseManager.get().downMicroPhoneBySdk(-1, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((String) o);
                }

                public void handleSuccess(String s) {
                    // Leave mode is requested before the kick message is sent, and both happen
                    // only after seat -1 is released.
                    getDialogManager().dismissDialog();
                    getMvpPresenter().openLeaveMode(AvRoomDataManager.get().getRoomUid());
                    // 信令踢下麦
                    IMNetEaseManager.get().kickMicroPhoneBySdk(uid, nick, roomInfo.getRoomId()).subscribe(chatRoomMessage -> {
                        KickModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                    }, Throwable::printStackTrace);
                }

                @Override
                public void onFail(int i, String s) {
                    getDialogManager().dismissDialog();
                }
            });
        }
    }

    /**
     * 房间标签信息
     */
    @Override
    public void showSettingTabs(List<RoomSettingTabInfo> tabs) {
        // An empty or null list hides the whole label section and leaves labels unbuilt.
        tabInfos = tabs;
        if (CollectionUtils.isEmpty(tabInfos)) {
            labelLayout.setVisibility(View.GONE);
            return;
        } else {
            labelLayout.setVisibility(View.VISIBLE);
        }
        labels = new ArrayList<>();
        for (RoomSettingTabInfo t : tabInfos) {
            labels.add(t.getName());
        }

        labelsView.setLabels((ArrayList<String>) labels);
        // A label is preselected only when the passed room's tag exactly equals one of the tab
        // names.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomTag()) && labels.contains(roomInfo.getRoomTag())) {
            labelsView.setSelects(labels.indexOf(roomInfo.getRoomTag()));
        }
    }

    @Override
    public void showRoomName(String s) {
        toast(s);
    }

    @Override
    public void showRoomSettings(RoomInfo roomInfo) {
        //更新房间礼物效果标识
        if (binding.switchGift.isChecked() != currentRoomInfo.isHasAnimationEffect() && !roomInfo.isHasAnimationEffect()) {
            getMvpPresenter().refreshGiftEffect(roomInfo);
        }
        //更新房间音质
        if (binding.switchAudio.isChecked() != (currentRoomInfo.getAudioQuality() == 2)) {
            getMvpPresenter().refreshAudioQuality(roomInfo);
        }
        getDialogManager().dismissDialog();
        finish();
    }

    @Override
    public void updateRoomSettings(RoomInfo roomInfo) {
        // Setting this to false while the switch is on fires the gift listener, which shows its
        // confirmation dialog.
        binding.switchGift.setChecked(roomInfo.isHasAnimationEffect());
    }

    @Override
    public void showRoomNotice(String s) {
        getDialogManager().dismissDialog();
        toast(s);
    }

    @Override
    public void showSettingLoading() {
        getDialogManager().dismissDialog();
    }

    @Override
    public void showRoomCover(String coverUrl) {
        getDialogManager().dismissDialog();
    }

    @Override
    public void hideSettingLoading() {
        getDialogManager().dismissDialog();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.isShowGiftValue()) { // 礼物值下麦
            GiftValueModel.get().downMic(-1, String.valueOf(AuthModel.get().getCurrentUid())).subscribe();
        }
    }

    @Override
    public void showRoomTitle(String s) {
        getDialogManager().dismissDialog();
    }

    /*被踢出房间*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOutEvent(KickOutEvent event) {
        finish();
    }

    /**
     * 收到房间事件
     */
    @Override
    protected void onReceiveChatRoomEvent(RoomEvent event) {
        super.onReceiveChatRoomEvent(event);
        // Only event code 2 closes the screen; every other event is left to the base class.
        if (event.getEvent() == 2) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9999 with RESULT_OK and data: the "room_desc" extra replaces the
        // description text, and a missing extra sets null.
        if (requestCode == 9999) {
            if (resultCode == RESULT_OK && data != null) {
                String desc = data.getStringExtra("room_desc");
                topicEdit.setText(desc);
            }
        }
    }

    /**
     * 进入房间设置页面
     */
    public static void start(Context context, RoomInfo userRoomInfo) {
        Intent intent = new Intent(context, RoomSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("roomInfo", userRoomInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
