/*
 * Runs the voice room screen. It reads the target room uid from the launching intent and asks the
 * presenter for room info. From there it either shows a password dialog or lets the presenter
 * enter the room directly. Events from the shared chat room observable drive the rest: entry
 * success reveals the main container, kick-outs finish the screen or swap in an owner card, and
 * info changes reapply the background. The room fragment is attached once room info exists.
 * AvRoomDataManager holds the shared current-room state, and several exit paths release it before
 * calling finish.
 */
package com.dratavan.cutesound.avroom.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.opensource.svgaplayer.f;
import com.opensource.svgaplayer.m;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.fragment.PicLoginDialogFragment;
import com.dratavan.cutesound.avroom.fragment.RoomActionFragment;
import com.dratavan.cutesound.avroom.fragment.HomePartyRoomFragment;
import com.dratavan.cutesound.avroom.presenter.AvRoomPresenter;
import com.dratavan.cutesound.avroom.presenter.HomePartyPresenter;
import com.dratavan.cutesound.avroom.view.RoomActionView;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.RoomBinding;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.service.OpenBoxService;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.dragonball.DragonBallModel;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 房间页
 */
@CreatePresenter(value = AvRoomPresenter.class)
public class AVRoomActivity extends BaseMvpActivity<RoomActionView, AvRoomPresenter> implements View.OnClickListener, RoomActionView {

    /**
     * Forwarded unchanged to the presenter's enterRoom; reread from each new intent in
     * onNewIntent.
     */
    private int fromType = 0;
    private String workAuthor = "";
    /**
     * Is 0 when the intent carries no ROOM_UID. onNewIntent compares it with the incoming uid to
     * choose between refreshing this room and switching to another.
     */
    private long roomUid; // 房间id
    private io.reactivex.disposables.Disposable disposable;
    private RoomBinding binding;
    /**
     * Holds the fragment placed in main_container. loadRoomFragment reuses it while it is already
     * a HomePartyRoomFragment, so switching rooms must null it to get a fresh instance for the new
     * uid.
     */
    private RoomActionFragment roomFragment;
    /**
     * Kept so dismissDialogs and onDestroy can close the password prompt later.
     */
    private PicLoginDialogFragment passwordDialogFragment;

    /**
     * Stays false until the reveal animation ends, the 4000 ms timer fires, or the room was
     * already entered; while false, the back key is swallowed.
     */
    private boolean animationDone;
    /**
     * Last background URL applied, either a picture or an effect, since both share this field. A
     * matching URL skips reloading, so repeated info-change events with the same background cost
     * nothing.
     */
    private String currentBgUrl;

    /**
     * Created in onCreate with this activity and used only by applyRoomBackground, together with a
     * RoomSvgaCallback.
     */
    private f svgaParser;

    // 礼物积分新手指引的步骤
    private int guideStep = 0;


    /**
     * Static and holding the binding only weakly, so a pending background load does not keep the
     * activity's views reachable. If the binding was collected, the result is dropped.
     */
    private static class RoomSvgaCallback implements f.b {
        WeakReference<RoomBinding> bindingRef;

        public RoomSvgaCallback(RoomBinding binding) {
            this.bindingRef = new WeakReference<>(binding);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onComplete(m videoItem) {
            RoomBinding binding = bindingRef.get();
            if (binding == null) {
                return;
            }
            // On success, the view is shown, the loaded item is wrapped in a drawable and set on
            // svgaBg, and then b() is called on the view.
            binding.svgaBg.setVisibility(View.VISIBLE);
            com.opensource.svgaplayer.d drawable = new com.opensource.svgaplayer.d(videoItem);
            binding.svgaBg.setImageDrawable(drawable);
            binding.svgaBg.b();
        }
    }


    /**
     * Same as launch with status type 0 and an empty author.
     */
    public static void start(Context context, long roomUid) {
        launch(context, roomUid, 0, "");
    }

    /**
     * The uid is compared as a string: uid 123 becomes "123" and is matched against the public
     * chat hall uid. A match opens that screen instead of this one. NEW_TASK lets callers holding
     * a non-activity context start the room.
     */
    public static void launch(Context context, long roomUid, int statusType, String workAuthor) {
        if (("" + roomUid).equals(PublicChatHallDataManager.get().getPublicChatHallUid())) {
            PublicChatHallHomeActivity.start(context);
        } else {
            Intent intent = new Intent(context, AVRoomActivity.class);
            intent.putExtra("ROOM_UID", roomUid);
            intent.putExtra("fromType", statusType);
            intent.putExtra("workAuthor", workAuthor);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void showTitle(String title) {
        //不显示title
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }


    /**
     * Requested before switching the engine to broadcaster, because a broadcaster sends microphone
     * audio.
     */
    private final String[] recordAudioPermission = {Manifest.permission.RECORD_AUDIO};

    /**
     * Does nothing unless the manager reports the owner on the mic. Otherwise it runs the role
     * switch only after checkPermission grants audio recording, with ask_again as the prompt text.
     */
    public void setOwnerOnMicRole() {
        if (AvRoomDataManager.get().isOwnerOnMic()) {
            checkPermission(() -> {
                RtcEngineManager.get().setRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
            }, R.string.ask_again, recordAudioPermission);
        }
    }


    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    /**
     * Worked cases: current roomUid 100 with an incoming 100 only re-requests room info. An
     * incoming 200 closes KTV mode, drops the old fragment and stores 200. Missing extras give uid
     * 0, which always takes the switch branch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long uid = intent.getLongExtra("ROOM_UID", 0);
        fromType = intent.getIntExtra("fromType", 0);
        workAuthor = intent.getStringExtra("workAuthor");
        if (uid != 0 && uid == roomUid) {
            //已经进入了这个房间，只做刷新操作
            enterRoom();
        } else {
            //进入新的房间时，先关闭KTV模式
            RtcEngineManager.get().closeKtvModel();

            roomUid = uid;
            //移除老房间的Fragment
            if (roomFragment != null) {
                // commitAllowingStateLoss keeps the removal from throwing if the activity state
                // was already saved.
                getSupportFragmentManager().beginTransaction().remove(roomFragment).commitAllowingStateLoss();
            }
            roomFragment = null;

            //进入不同的新房间
            if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
                // The container is hidden so that the entry-success event can reveal it with the
                // animation.
                binding.mainContainer.setVisibility(View.GONE);
                enterRoom();
            }
        }
    }

    /**
     * Latest room info, set by updateRoomInfo and showRoomWithReveal. The owner card and the home
     * page button read it after the manager may have been released.
     */
    private RoomInfo roomInfo;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes right after super, so subscribers like onLogoutEvent receive
        // events from the start; onDestroy unregisters.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_room);
        roomUid = getIntent().getLongExtra("ROOM_UID", 0);
        fromType = getIntent().getIntExtra("fromType", 0);
        workAuthor = getIntent().getStringExtra("workAuthor");
        setSwipeBackEnable(false);

        RtcEngineManager.get().setOpenAVRoomActivity(true);
        FCPlayerManager.stop();

        //进房间 安卓5.0以下不做动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The tip is visible only on Android 5.0 and above, matching the reveal path that
            // later hides it.
            binding.tvTip.setVisibility(View.VISIBLE);
        }
        svgaParser = new f(this);

        //检查房主麦位状态
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .subscribe(this::handleOwnerMicEvent);

        StatisticManager.Instance().onEvent("room_f",
                "进入房间");
        GiftModel.get().getGiftInfosByType();
        //接收房间事件
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .subscribe(this::handleRoomEvent);
        //4000ms后标记动画结束
        binding.tvTip.postDelayed(() -> animationDone = true, 4000);

        //切换到其他房间时，关闭KTV模式
        if (AvRoomDataManager.get().isChangeOtherRoom(roomUid)) {
            RtcEngineManager.get().closeKtvModel();
        }
        //首次进房间或切换房间时，进入房间
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
            binding.mainContainer.setVisibility(View.GONE);
            StatUtil.onEvent("room_into", "语音房_进入房间次数");
            enterRoom();
        } else {
            // Already inside this room, so there is no reveal: back is enabled at once and the
            // fragment loads with a refresh request.
            animationDone = true;
            loadRoomFragment(true);
        }
    }

    private void handleOwnerMicEvent(RoomEvent event) {
        if (event == null) return;
        // Only event code 9 triggers the broadcaster check; every other code is ignored here.
        if (event.getEvent() == 9) {
            setOwnerOnMicRole();
        }
    }

    /**
     * Tracked between onResume and onPause and passed into the password dialog when it is created.
     */
    private boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }


    // 房间事件
    private void handleRoomEvent(RoomEvent event) {
        // Code 0 and null events are dropped before the switch.
        if (event == null || event.getEvent() == 0) {
            return;
        }
        switch (event.getEvent()) {
            case 2://被踢
                // When a dragon is in progress and isOwner accepts the event's account, the dragon
                // bar is cleared first. The kick-out is handled after that whether clearing
                // succeeds or fails, so the exit never waits on the server.
                if (AvRoomDataManager.get().haveStartDragon && AvRoomDataManager.get().isOwner(event.getAccount())) {
                    clearDragonBarObservable().subscribe(s -> handleKickOut(event.getReason()), e -> handleKickOut(event.getReason()));
                } else {
                    handleKickOut(event.getReason());
                }
                break;

            case 1://进房成功，显示房间

                showRoomWithReveal();
                break;
            case 10:
                //房间信息变更，如背景变换
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    applyRoomBackground(AvRoomDataManager.get().mCurrentRoomInfo);
                }
                break;
            case 11:
            case 12:
                // The toasts show only when isOwner accepts the event's account; code 11 and code
                // 12 pick different messages.
                if (AvRoomDataManager.get().isOwner(event.getAccount())) {
                    if (event.getEvent() == 11) {
                        toast(R.string.set_room_manager);
                    } else if (event.getEvent() == 12) {
                        toast(R.string.remove_room_manager);
                    }
                }
                break;
            case 16:
                showRechargeDialog();
                break;
            //网络不稳定
            case 38:
                toast("当前网络不稳定，请检查网络");
                break;
            //与服务器断开连接
            case 39:
                toast("当前网络异常，与服务器断开连接，请检查网络");
                break;
            case 54:
                showGiftExpired();

                break;

            default:
                break;
        }
    }


    /**
     * 处理被踢的逻辑
     */
    private void handleKickOut(ChatRoomKickOutEvent event) {
        // Any open dialog is dismissed first. Blacklisting and kicks by a manager toast and
        // finish. An invalid room keeps the activity open and shows the owner card instead. Every
        // other reason finishes silently.
        if (event == null) return;
        ChatRoomKickOutEvent.ChatRoomKickOutReason reason = event.getReason();
        getDialogManager().dismissDialog();
        if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED) {
            toast(getString(R.string.add_black_list));
            finish();
        } else if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
            showOwnerCard();
        } else if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
            toast(getString(R.string.kick_member_by_manager));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Captures the entered room info, then reveals the container.
     */
    private void showRoomWithReveal() {
        roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        binding.mainContainer.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.tvTip.setVisibility(View.GONE);
            // The circle is centred on the screen and grows from radius 0 to half the screen
            // height over 800 ms. On a 1080x1920 screen it starts at (540, 960) and ends at radius
            // 960. When it finishes, back is enabled.
            int cy = getResources().getDisplayMetrics().heightPixels / 2;
            Animator animator = ViewAnimationUtils.createCircularReveal(binding.mainContainer,
                    UIUtil.getScreenWidth(this) / 2, cy, 0, cy);
            animator.setDuration(800);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationDone = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        } else {
            animationDone = true;
            binding.tvTip.setVisibility(View.GONE);
        }
        // Closes the password dialog and any other dialog now that entry has succeeded.
        dismissDialogs();
    }

    private void loadRoomFragment(boolean refreshRoomInfo) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // checkRoomValid may finish the activity, but finish does not stop this method, so the
        // null check below still guards the rest.
        checkRoomValid(currentRoomInfo);
        if (null != currentRoomInfo) {
            applyRoomBackground(currentRoomInfo);

            int roomType = currentRoomInfo.getType();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Only the home party type creates a fragment. For other types roomFragment is left as
            // it is, so nothing is attached when it is still null.
            if (roomType == RoomInfo.ROOMTYPE_HOME_PARTY) {
                if (!(roomFragment instanceof HomePartyRoomFragment)) {
                    roomFragment = HomePartyRoomFragment.newInstance(roomUid, refreshRoomInfo);
                }
            }
            if (null != roomFragment) {
                transaction.replace(R.id.main_container, roomFragment).commitAllowingStateLoss();
            }

            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                binding.tvTip.setVisibility(View.GONE);
            }
            // After the fragment is placed, action dialogs are requested with argument 2.
            // showActionDialogs later forwards them only if the fragment is visible.
            getMvpPresenter().loadActionDialog(2);
        }
    }

    /**
     * With no background, svgaBg is hidden. A blank effect means a static picture, centre-cropped.
     * Otherwise the effect URL is loaded through svgaParser. In both loaded cases the work happens
     * only when the URL differs from currentBgUrl.
     */
    private void applyRoomBackground(RoomInfo roomInfo) {
        if (roomInfo == null || roomInfo.getBackground() == null) {
            binding.svgaBg.setVisibility(View.GONE);
        } else {
            if (StringUtils.isBlank(roomInfo.getBackground().getEffect())) {
                binding.svgaBg.setVisibility(View.VISIBLE);

                binding.svgaBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!roomInfo.getBackground().getPic().equals(currentBgUrl)) {
                    currentBgUrl = roomInfo.getBackground().getPic();
                    ImageLoadUtils.loadRoomBgBackground(this, currentBgUrl, binding.svgaBg);
                }
            } else {
                binding.svgaBg.clearAnimation();

                binding.svgaBg.setVisibility(View.VISIBLE);

                if (!roomInfo.getBackground().getEffect().equals(currentBgUrl)) {
                    currentBgUrl = roomInfo.getBackground().getEffect();
                    try {
                        // A malformed effect URL is only printed. currentBgUrl has already been
                        // updated, so the same bad URL is not retried on later events.
                        svgaParser.a(new java.net.URL(currentBgUrl), new RoomSvgaCallback(binding));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 房间信息不存在或无效时退出
    private void checkRoomValid(RoomInfo roomInfo) {
        // Releases the shared room state and finishes. Callers must return on their own
        // afterwards, as updateRoomInfo does right after.
        if (null == roomInfo || !roomInfo.isValid()) {
            toast("房间已关闭或网络异常");
            AvRoomDataManager.get().release();
            finish();
        }
    }

    @java.lang.Override
    public void updateRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        //检查房间是否有效
        checkRoomValid(roomInfo);
        if (null == roomInfo || !roomInfo.isValid()) return;
        // The password prompt appears only on first entry or a room change, with a non-empty
        // password, when the current user is not the owner. Example: a room with uid 500 and a
        // password prompts user 700, while user 500 enters directly.
        if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomInfo.getUid()) && !TextUtils.isEmpty(roomInfo.getRoomPwd())
                && roomInfo.getUid() != AuthModel.get().getCurrentUid()) { // 自己不用输入
            // Avoids showing a dialog fragment on an activity that is already closing.
            if (isFinishing()) return;
            showPasswordDialog(roomInfo);
        } else {
            getMvpPresenter().enterRoom(roomInfo, fromType, workAuthor);
        }
    }

    /**
     * Called on the main thread for each posted UserInfo. showOwnerInfo returns early unless the
     * owner card was inflated, so before that only the background is refreshed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserInfo userInfo) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (null != currentRoomInfo) {
            applyRoomBackground(currentRoomInfo);
        }
        showOwnerInfo(userInfo);
    }


    private void showPasswordDialog(RoomInfo roomInfo) {
        // The room password is handed to the dialog, along with whether the activity is currently
        // resumed.
        passwordDialogFragment = PicLoginDialogFragment.newInstance(getString(R.string.input_pwd),
                getString(R.string.ok), getString(R.string.cancel), roomInfo.getRoomPwd(), resumed);

        passwordDialogFragment.show(this.getSupportFragmentManager(), "pwdDialog");
        // Confirming enters the room with the same fromType and workAuthor. Cancelling closes the
        // dialog and the screen.
        passwordDialogFragment.setListener(new PicLoginDialogFragment.PicLoginListener() {
            @Override
            public void onConfirm() {
                getMvpPresenter().enterRoom(roomInfo, fromType, workAuthor);
            }

            @Override
            public void onCancel() {
                passwordDialogFragment.dismiss();
                finish();
            }
        });
    }


    /**
     * Exits through the presenter before finishing; used as the confirm action of requestLeave's
     * dialog.
     */
    final void exitRoom() {
        getMvpPresenter().exitRoom();
        finish();
    }


    /**
     * 金额不足
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveNeedRecharge() {
        // Confirming runs goToCharge, which opens the charge screen.
        getDialogManager().showOkCancelDialog("余额不足，是否充值", true, this::goToCharge);
    }


    final void goToCharge() {
        ChargeActivity.start(this);
    }

    /**
     * 更新房间角色失败
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMyRoomRoleFail() {
        toast("操作太频繁，请30秒后再试");
    }

    /**
     * 礼物已过期
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftPastDue() {
        toast("该礼物已过期");
    }

    @Override
    public void showRoomInfo(RoomInfo roomInfo) {
        // A running OpenBoxService is stopped first. The screen then finishes only when the
        // reported room is the one this activity holds.
        if (OpenBoxService.running) {
            OpenBoxService.stopBoxService(this);
        }
        if (roomInfo != null && roomInfo.getUid() == roomUid) {
            finish();
        }
    }


    @Override
    public void showActionDialogs(List<ActionDialogInfo> actionDialogInfos) {
        // Actions are dropped when no fragment is attached or it is not visible.
        if (roomFragment != null && roomFragment.isVisible()) {
            roomFragment.showActions(actionDialogInfos);
        }
    }

    @Override
    public void showRoomMode(int status) {
        if (roomFragment != null) {
            roomFragment.onIndexChanged(status);
        }
    }

    @Override
    public void showMicStatus(int micInStatus, String msg) {
        // Dismisses dialogs and releases the room state before showing the message and finishing.
        dismissDialogs();
        AvRoomDataManager.get().release();
        toast(msg);
        finish();
    }


    @Override
    public void hideActionDialog() {
        // Attaches the room fragment without a room info refresh, then asks the presenter for the
        // normal chat member list.
        loadRoomFragment(false);
        getMvpPresenter().loadNormalChatMember();
    }


    @Override
    public void showNotice(String noticeMsg) {
        getDialogManager().dismissDialog();
        toast(noticeMsg);
        finish();
    }

    public void requestLeave() {
        // If the current user owns this room and it is not a home party room, closing needs
        // confirmation through exitRoom. Otherwise the presenter exits and the screen finishes at
        // once.
        long currentUid = AuthModel.get().getCurrentUid();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomUid == currentUid && roomInfo != null && roomInfo.getType() != RoomInfo.ROOMTYPE_HOME_PARTY) {
            getDialogManager().showOkCancelDialog("当前正在开播，是否要关闭直播？", true, this::exitRoom);
        } else {
            getMvpPresenter().exitRoom();
            finish();
        }
    }

    final void goToHomeParty() {
        // Finishing depends on a successful clear. On failure, doOnError in
        // clearDragonBarObservable only shows the error message.
        clearDragonBarObservable()
                .subscribe(s -> {
                    new HomePartyPresenter().sendDragonsEndMessage();
                    finish();
                });
    }

    @Override
    protected int setBgColor() {
        return R.color.black;
    }

    @Override
    public void onBackPressed() {
        //动画未完成时不响应返回
        if (!animationDone) {
            return;
        }
        // While a dragon is running, leaving requires confirmation and goes through goToHomeParty,
        // which clears the bar before finishing.
        if (AvRoomDataManager.get().haveStartDragon) {
            getDialogManager().showOkCancelDialog("你打开了一瓶能量，此操作会导致你打开的能量自动被储存，确定继续此操作？", false, this::goToHomeParty);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void showLoading() {
        // Closes dialogs and replaces the room with the owner card, which also releases the shared
        // room state.
        dismissDialogs();
        showOwnerCard();
    }

    @Override
    public void dismissLoading() {
        // Releases room state and finishes with the blacklist message.
        dismissDialogs();
        AvRoomDataManager.get().release();
        toast(getString(R.string.add_black_list));
        finish();
    }


    /**
     * Filled in by showOwnerCard the first time it inflates the offline view stub. They stay null
     * until then, which showOwnerInfo checks.
     */
    private RelativeLayout ownerCardLayout;
    private ImageView avatarView;
    private ImageView avatarBgView;
    private TextView nickView;

    /**
     * The stub is inflated at most once and reused afterwards. The release at the end runs even
     * when roomInfo is null, so calling this always drops the current room state.
     */
    private void showOwnerCard() {
        if (roomInfo != null) {
            if (ownerCardLayout == null) {
                ownerCardLayout = (RelativeLayout)
                        binding.vsRoomOfflineContainer.getViewStub().inflate();
                avatarView = ownerCardLayout.findViewById(R.id.avatar);
                avatarBgView = ownerCardLayout.findViewById(R.id.avatar_bg);
                nickView = ownerCardLayout.findViewById(R.id.nick);
            }
            ownerCardLayout.setVisibility(View.VISIBLE);
            ownerCardLayout.findViewById(R.id.home_page_btn).setOnClickListener(this);
            ownerCardLayout.findViewById(R.id.back_btn).setOnClickListener(this);
            // Uses only cached user info. A later UserInfo event fills the card through
            // onRequestUserInfo.
            showOwnerInfo(UserModel.get().getCacheUserInfoByUid(roomInfo.getUid()));
        }
        AvRoomDataManager.get().release();
    }

    private void showOwnerInfo(UserInfo userInfo) {
        if (avatarBgView == null || avatarView == null || nickView == null) {
            return;
        }
        // With no user info, only the avatar falls back to the default image; the nickname and
        // blurred background keep their previous contents.
        if (userInfo != null) {
            ImageLoadUtils.loadImageWithBlurTransformation(this, userInfo.getAvatar(), avatarBgView);
            ImageLoadUtils.loadAvatar(this, userInfo.getAvatar(), avatarView);
            nickView.setText(userInfo.getNick());
        } else {
            avatarView.setImageResource(R.drawable.default_user_head);
        }
    }

    /**
     * Only requests room info. Password checks and actual entry follow when the presenter calls
     * updateRoomInfo.
     */
    private void enterRoom() {
        getMvpPresenter().requestRoomInfo(String.valueOf(roomUid));
    }

    /**
     * Closes both the manager's dialog and the password fragment, if one was ever created.
     */
    private void dismissDialogs() {
        getDialogManager().dismissDialog();
        if (passwordDialogFragment != null) {
            passwordDialogFragment.dismiss();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Logging out drops the shared room state and closes the screen.
        AvRoomDataManager.get().release();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and clears the room-open flag on the engine manager before
        // base cleanup.
        EventBus.getDefault().unregister(this);
        RtcEngineManager.get().setOpenAVRoomActivity(false);
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        // The password dialog is dismissed only while it is still attached, so this cannot act on
        // a fragment that was never added.
        if (passwordDialogFragment != null && passwordDialogFragment.isAdded()) {
            passwordDialogFragment.dismiss();
            passwordDialogFragment = null;
        }
        GiftValueMrg.get().clearObsever();
        super.onDestroy();
    }


    /**
     * Reads the uid from mCurrentRoomInfo, so it needs current room info to exist. Nothing is sent
     * until subscribed. Success resets haveStartDragon, failures are shown as a toast, and the
     * work is bound to the lifecycle.
     */
    public Single<String> clearDragonBarObservable() { // 清除能量
        return DragonBallModel.get()
                .clearDragonBar(AvRoomDataManager.get().mCurrentRoomInfo.getUid() + "")
                .compose(bindToLifecycle())
                .doOnError(e -> {
                    toast(e.getMessage());
                })
                .doOnSuccess(s -> {
                    AvRoomDataManager.get().haveStartDragon = false;
                });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Back closes the offline card screen. The home page button opens the owner's page only
        // when roomInfo is known.
        if (i == R.id.back_btn) { // 返回
            finish();
        } else if (i == R.id.home_page_btn) { // 去主页
            if (roomInfo != null) {
                Navigator.openPersonalHomepage(this, roomInfo.getUid());
                finish();
            }
        }
    }

    private void showGiftExpired() {
        toast("该礼物已过期");
    }

    public void showRechargeDialog() {
        // Shown for room event 16; confirming opens the charge screen.
        getDialogManager().showOkCancelDialog("余额不足，是否充值", true, new ConfirmDialog.DialogOkListener() {
            @Override
            public void onOk() {
                ChargeActivity.start(AVRoomActivity.this);
            }
        });
    }

    /**
     * 显示礼物积分新手指引
     */
    public void showGiftValueGuide() {
        // A missing preference value defaults to true. The flag is written false before the guide
        // is built, so the guide appears only once.
        Boolean isFirst = (Boolean)SharedPreferenceUtils.get("first_open_gift_value_tips",true);
        if(isFirst == null ||isFirst){
            guideStep = 0;
            SharedPreferenceUtils.put("first_open_gift_value_tips",false);
        }else{
            return;
        }
        // Taps step through both arrays. Step 0 shows top 1 and bottom 0 with skip visible. Step 1
        // shows top 2 and bottom 2 and hides skip. Step 2 hides the mask.
        int[] topGuideImages = new int[]{R.drawable.icon_gv_start_top_1, R.drawable.icon_gv_start_top_2};
        int[] bottomGuideImages = new int[]{R.drawable.icon_gv_start_bottom_0, R.drawable.icon_gv_start_bottom_2};
        View maskView = binding.vsGiftTipsContainer.getViewStub().inflate();
        maskView.setVisibility(View.VISIBLE);
        View statusBarView = maskView.findViewById(R.id.iv_gv_status_bar);
        ImageView ivGvTop = maskView.findViewById(R.id.iv_gv_top);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // Sizes the spacer view to the status bar height so the guide images sit below it.
        params.height = TitleBar.getStatusBarHeight();
        TextView skipGuide = maskView.findViewById(R.id.tv_skip_guide);
        // Skip only hides the mask; guideStep is left where it was.
        skipGuide.setOnClickListener(v -> {
            maskView.setVisibility(View.GONE);
        });
        skipGuide.setVisibility(View.VISIBLE);
        ImageView ivGvBottom = maskView.findViewById(R.id.iv_gv_bottom);
        maskView.setOnClickListener(v -> {
            if (guideStep < topGuideImages.length) {
                ivGvTop.setImageResource(topGuideImages[guideStep]);
                if (guideStep == topGuideImages.length - 1) {
                    skipGuide.setVisibility(View.GONE);
                } else {
                    skipGuide.setVisibility(View.VISIBLE);
                }
            } else {
                maskView.setVisibility(View.GONE);
            }
            if (guideStep < bottomGuideImages.length) {
                ivGvBottom.setImageResource(bottomGuideImages[guideStep]);
            }
            guideStep++;
        });
    }
}
