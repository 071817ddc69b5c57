/*
 * Runs the screen of a voice chat room. It binds the layout and keeps the seat grid, blind-date
 * view, music player, bottom bar and message list in step with room state held in the
 * AvRoomDataManager singleton. It passes user actions to HomePartyPresenter or the core models.
 * Chat room events arrive on an RxJava stream subscribed in initiate, and handleRoomEvent routes
 * them by numeric code to the refresh helpers. The views come from the binding set in onFindViews,
 * which initiate and onSetListener then use. The haveStartDragon flag ties the energy-bottle
 * buttons to the down-mic and up-mic confirmations, and BoxModel status plus room events start or
 * stop the treasure box pulse.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.nim.uikit.common.antispam.AntiSpamEvent;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.audio.widget.MusicPlayerView;
import com.dratavan.cutesound.avroom.BottomViewListenerBase;
import com.dratavan.cutesound.avroom.KeyboardHeightWatcher;
import com.dratavan.cutesound.avroom.UserCardActions;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.RoomInviteActivity;
import com.dratavan.cutesound.avroom.activity.RoomMsgActivity;
import com.dratavan.cutesound.avroom.adapter.MicActionListener;
import com.dratavan.cutesound.avroom.blind_date.BlindDateLoverList;
import com.dratavan.cutesound.avroom.blind_date.BlindDateView;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.avroom.helper.GiftValueDialogHelper;
import com.dratavan.cutesound.avroom.goldbox.BoxSwitchChecker;
import com.dratavan.cutesound.avroom.goldbox.GoldBoxActivity;
import com.dratavan.cutesound.avroom.goldbox.GoldBoxDialog;
import com.dratavan.cutesound.avroom.presenter.HomePartyPresenter;
import com.dratavan.cutesound.avroom.presenter.RoomSettingPresenter;
import com.dratavan.cutesound.avroom.view.MicView;
import com.dratavan.cutesound.avroom.view.RoomSettingView;
import com.dratavan.cutesound.avroom.widget.HelpVoiceDialog;
import com.dratavan.cutesound.avroom.widget.RoomMoreDialog;
import com.dratavan.cutesound.avroom.widget.RoomRankDialog;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.ChatRoomInputBinding;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.UserInfoDialog;
import com.dratavan.cutesound.ui.widget.dynamicface.DynamicFaceDialog;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.im.custom.bean.BlindDateAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.room.box.bean.BoxCritActInfo;
import com.dratavan.xchat_android_core.room.dragonball.DragonBallModel;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;
import com.dratavan.xchat_android_library.utils.ClickFilter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.widget.ButtonItemBase;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own MicView, RoomSettingView, mic action listener and gift send listener, so
 * the presenters, seat grid and gift dialogs call straight back into the methods below.
 */
@CreatePresenter(HomePartyPresenter.class)
public class AvRoomGameFragment extends BaseMvpFragment<MicView, HomePartyPresenter> implements View.OnClickListener,
        MicActionListener, GiftDialog.GiftSendListener, MicView, RoomSettingView {


    /**
     * This is a second presenter, built and attached by hand in onFindViews, with this fragment as
     * its view. Only the audio quality refresh and save calls go through it.
     */
    private RoomSettingPresenter roomSettingPresenter;
    /**
     * These two dialogs are reused while they are showing. Each one's dismiss listener sets its
     * field back to null, so the next tap builds a fresh dialog.
     */
    private DynamicFaceDialog faceDialog = null;
    private GiftDialog micMenuDialog = null;

    /**
     * This holds the audio quality last seen. onAudioQualityChanged compares it with the current
     * room, so the RTC channel is reset only when the value really changes. closeScreen plays the
     * same role for onCloseScreenChanged.
     */
    private int audioQuality;
    /**
     * This is read from the is_room_min argument. When it is true, initiate also asks GiftValueMrg
     * to update the room gift value.
     */
    private boolean roomMinimized;
    /**
     * This caches the gift value switch so refreshGiftValue(false) can tell whether the room
     * setting has changed.
     */
    private boolean showGiftValue;
    private boolean closeScreen;

    private List<ActionDialogInfo> adInfos;

    private BlindDateView blindDateView;
    private MusicPlayerView musicPlayerView;
    /**
     * The music player is inflated from this stub only on the first refreshOnMicState that finds
     * the user on a mic with the owner profile cached. Until then musicPlayerView stays null.
     */
    private ViewStub musicPlayerStub;
    /**
     * refreshOnMicState takes this owner profile from the user cache. onUnlockAll opens the rank
     * dialog only when it is set.
     */
    private UserInfo roomOwnerInfo;
    private ChatRoomInputBinding binding;
    /**
     * The title dialog is kept here so onActivityResult can forward results to it.
     */
    private RoomTitleDialogFragment roomTitleDialog;
    private ImageView treasureBoxView;
    /**
     * This is the pulse animation that is running. startTreasureBoxAnimation replaces it, and
     * onDestroy cancels it.
     */
    private AnimatorSet treasureAnimator;
    private boolean treasureBoxCrit;
    /**
     * The current account uid is read once in initiate. refreshOnMicState and the emoji check test
     * on-mic status with it.
     */
    private long myUid;

    /**
     * The minimized flag is stored under the key is_room_min, which onInitArguments reads back.
     */
    public static AvRoomGameFragment newInstance(boolean roomMin) {
        AvRoomGameFragment fragment = new AvRoomGameFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_room_min", roomMin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        // A null bundle leaves roomMinimized at its default of false.
        if (bundle == null) return;
        roomMinimized = bundle.getBoolean("is_room_min", false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_av_room_game;
    }

    @Override
    public void onFindViews() {
        // The data-binding object is attached to the root view that is already inflated. Every
        // later method reaches its views through binding.
        binding = DataBindingUtil.bind(mView);
        musicPlayerStub = (ViewStub) mView.findViewById(R.id.vs_music_player);
        binding.setClickListener(this);
        roomSettingPresenter = new RoomSettingPresenter();
        // The setting presenter is attached with this fragment as its RoomSettingView.
        roomSettingPresenter.attachMvpView(this);
        treasureBoxView = (ImageView) mView.findViewById(R.id.iv_treasure_box);

        // 交友房inflate
        if (!binding.vsBlindDate.isInflated()) {
            // The isInflated check keeps the blind-date stub from being inflated twice.
            // refreshMicList and several event cases call blindDateView with no null check, so
            // they depend on this inflation having run.
            blindDateView = (BlindDateView) binding.vsBlindDate.getViewStub().inflate();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        // The uid is cached before refreshMicList runs, because refreshOnMicState reads myUid.
        myUid = AuthModel.get().getCurrentUid();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room, audioQuality and closeScreen keep their defaults of 0 and false.
        // The first config event is then compared against those values.
        if (roomInfo != null) {
            audioQuality = roomInfo.getAudioQuality();
            closeScreen = roomInfo.isCloseScreen();
            updateTreasureBoxVisibility();
        }

        // Bottom padding equal to the navigation bar height keeps the input and bottom bar above
        // the system bar.
        binding.rootLayout.setPadding(0, 0, 0, ScreenUtil.getNavBarHeight(getActivity()));

        refreshMicList();
        refreshMicButtons();

        showGiftValue = AvRoomDataManager.get().isShowGiftValue();
        // Passing true forces one GiftValueMrg sync at start, whatever the cached flag holds.
        refreshGiftValue(true);
        if (roomMinimized) GiftValueMrg.get().updateRoomGiftValue(false);
        binding.microView.setOnMicroItemClickListener(this);
        // bindToLifecycle ends each subscription with the fragment's lifecycle, so events stop
        // reaching views that are gone.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .subscribe(roomEvent -> {
                    handleRoomEvent(roomEvent);
                });

        RxBus.getInstance().toObservable(ShowUserInfoDialog.class)
                .compose(bindToLifecycle())
                .subscribe((ShowUserInfoDialog dialog) -> {
                    // A ShowUserInfoDialog posted on RxBus opens the seat menu for the account it
                    // carries, with -2 passed as the position and false as the last flag.
                    getMvpPresenter().showMicMenuForAccount(-2, dialog.acount, false);
                });
    }

    /**
     * Room events are dispatched by the integer from getEvent. Codes not listed reach the default
     * branch and are ignored, and a null event is dropped before the switch.
     */
    private void handleRoomEvent(RoomEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEvent()) {
            case 20:
                if (binding.messageView != null) {
                    binding.messageView.clearMessages();
                }
                break;
            // This case runs a full refresh: seats, remote mute and gift value, plus a room-entry
            // report to the presenter.
            case 1:
                hideDragonIfOwner(event);
                refreshMicList();
                getMvpPresenter().reportUserRoomIn();
                refreshRemoteMute();
                refreshGiftValue(true);
                GiftValueMrg.get().updateRoomGiftValue(false);

                // If the owner is in a blind-date room and findFreePosition returns -1, the
                // owner's own uid is sent to handleMicChange with position -1.
                if (AvRoomDataManager.get().isRoomOwner() && AvRoomDataManager.get().isOpenBlind()
                        && AvRoomDataManager.get().findFreePosition() == -1) {
                    getMvpPresenter().handleMicChange(-1, "" + AuthModel.get().getCurrentUid(), false);
                }
                break;
            case 2: {
                // Only the CHAT_ROOM_INVALID kick reason resets the message list, seat views and
                // music player. Other reasons do nothing here.
                ChatRoomKickOutEvent chatRoomKickOutEvent = event.getReason();
                if (chatRoomKickOutEvent != null
                        && chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    stopMusicPlayer();
                }
                break;
            }
            case 4:
                resetDragonState();
                ToastUtils.show(mContext.getResources().getString(R.string.kick_mic));
                break;
            case 5:
                onInviteUpMic(event.getMicPosition());
                break;
            case 6:
                onMicPositionChanged(event.getMicPosition());
                break;
            case 7:
                onMicQueueStateChanged(event.getMicPosition(), event.getPosState());
                break;
            case 8:
                onMemberRemoved(event.getAccount());
                break;
            case 9:
                // The leave mode for the event's position and account is closed first. The cancel
                // button is then hidden if the account is the owner, and the seat UI is refreshed.
                getMvpPresenter().closeLeaveMode(event.getMicPosition(), event.getAccount());
                hideDragonIfOwner(event);
                onMicStateChanged(event.getMicPosition());
                break;
            case 10:
                // Each helper below compares a cached value with mCurrentRoomInfo and acts only on
                // a difference. refreshGiftValue(false) skips when the gift value flag is
                // unchanged.
                refreshMicList();
                onCloseScreenChanged();
                refreshRemoteMute();
                onAudioQualityChanged();
                refreshGiftValue(false);
                getMvpPresenter().onLeaveModeChanged();
                break;
            case 11:
            case 12:
                refreshMicList();
                break;
            case 34:
                blindDateView.refreshMicList();
                break;
            case 35:
                blindDateView.refreshMicList();
                break;
            case 36:
                hideDragonIfOwner(event);
                getMvpPresenter().checkLeaveMode();
                getMvpPresenter().refreshMicQueue(event.roomQueueInfo);
                // The gift value reconnect runs only when the device has a network and the owner
                // is not on a mic.
                if (NetworkUtils.isNetworkConnected(mContext) && !AvRoomDataManager.get().isOwnerOnMic()) {
                    GiftValueMrg.get().handleReconnect(false);
                }
                break;
            case 37:
                // The dragon state is reset and a toast is shown only when the event's account is
                // the owner.
                if (AvRoomDataManager.get().isOwner(event.getAccount())) {
                    resetDragonState();
                    toast(R.string.crowded_down);
                }
                break;
            case 52:
            case 53:
                // When nine or more mic points are already mapped, the grid is left alone. A null
                // map or a smaller one makes initMicViews rebuild the seat views.
                if (AvRoomDataManager.get().mMicPointMap != null
                        && AvRoomDataManager.get().mMicPointMap.size() >= 9) {
                    break;
                }
                binding.microView.initMicViews();
                break;
            case 60:
                // Code 60 starts the treasure box pulse. Codes 61 and 62 both stop it.
                startTreasureBoxAnimation();
                break;
            case 61:
                stopTreasureBoxAnimation();
                break;
            case 62:
                stopTreasureBoxAnimation();
                break;
            case 70:
                binding.microView.getAdapter().notifyDataSetChanged();
                break;
            case 71: {
                // The message attachment is cast to BlindDateAttachment. Its lover list is then
                // re-posted on RxBus inside a new BlindDateLoverList for other views to pick up.
                BlindDateAttachment blindDateAttachment = (BlindDateAttachment) event.getChatRoomMessage().getAttachment();
                BlindDateLoverList blindDateLoverList = new BlindDateLoverList();
                blindDateLoverList.setLoverList(blindDateAttachment.getShowLoverInfoList());
                RxBus.getInstance().post(blindDateLoverList);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start queries BoxModel. Status 2 starts the pulse, while any other status, a null
        // result or an error stops it, so the box always settles in one of the two states.
        BoxModel.get().getBoxCritActInfo()
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<BoxCritActInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BoxCritActInfo boxCritActInfo) {
                        if (boxCritActInfo != null && boxCritActInfo.getStatus() == 2) {
                            startTreasureBoxAnimation();
                        } else {
                            stopTreasureBoxAnimation();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopTreasureBoxAnimation();
                    }
                });
    }

    private void hideDragonIfOwner(RoomEvent event) {
        // Only the cancel button is hidden here. The flag and the play icon are left as they are.
        if (AvRoomDataManager.get().isOwner(event.getAccount())) {
            binding.cancelDragon.setVisibility(View.GONE);
        }
    }

    private void updateTreasureBoxVisibility() {
        // The box area is shown unless BoxSwitchChecker reports it closed. initiate calls this
        // only when a current room exists.
        binding.boxLayout.setVisibility(BoxSwitchChecker.isBoxClosed() ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    private void resetDragonState() {
        // The shared flag is cleared at once, then the host activity is asked to clear the bar.
        // The icon and cancel button reset only when that observable emits. The cast assumes the
        // fragment sits in an AVRoomActivity.
        if (AvRoomDataManager.get().haveStartDragon) {
            AvRoomDataManager.get().haveStartDragon = false;
            ((AVRoomActivity) getActivity()).clearDragonBarObservable().subscribe(r -> {
                binding.playDragon.setImageResource(R.drawable.dragon_three);
                binding.cancelDragon.setVisibility(View.GONE);
            });
        }
    }

    private void onCloseScreenChanged() {
        // For example, a cached false and a room value of true stores true, sends the closed
        // message through the presenter and clears the message list. A repeat event with the same
        // value returns early.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null
                || closeScreen == AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            return;
        }

        closeScreen = AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen();
        getMvpPresenter().setScreenClosedMessage(closeScreen);
        if (closeScreen) {
            binding.messageView.clearMessages();
        }
    }

    private void onAudioQualityChanged() {
        // For example, a cached 1 and a room value of 2 stores 2 and resets the RTC channel. A
        // config event with the same quality does nothing.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null
                || audioQuality == AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality()) {
            return;
        }

        audioQuality = AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality();
        getMvpPresenter().resetRtcChannel();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 0 is the default when ROOM_UID is missing and means no switch. A non-zero uid that
        // differs from the current room resets the player and views before the new room loads.
        long uid = intent.getLongExtra("ROOM_UID", 0);
        if (uid != 0 && uid != AvRoomDataManager.get().mCurrentRoomInfo.getUid()) {
            stopMusicPlayer();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregistering in onDestroy, and this registration is what
        // delivers onAntiSpamEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // cancel followed by end stops the infinite pulse so it does not run past the fragment.
        if (treasureAnimator != null) {
            treasureAnimator.cancel();
            treasureAnimator.end();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player state is re-synced on each resume. The player is skipped while it has never
        // been inflated.
        if (musicPlayerView != null) musicPlayerView.updateState();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSetListener() {
        binding.bottomView.setBottomViewListener(new BottomBarListener());
        // Any touch on the input overlay drops focus, hides the overlay and closes the keyboard.
        // Returning false leaves the touch unconsumed.
        binding.inputLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.inputEdit.clearFocus();
                binding.inputLayout.setVisibility(View.GONE);
                hideInputKeyboard();
                return false;
            }
        });

        registerKeyboardListener();
    }

    public void setAdList(List<ActionDialogInfo> adList) {
        // An empty list is handed to the blind-date view as null. A non-empty list is passed as it
        // is.
        adInfos = adList;
        if (CollectionUtils.isEmpty(adList)) {
            blindDateView.setAD(null);
        } else {
            blindDateView.setAD(adList);
        }
    }

    private void stopMusicPlayer() {
        // Besides releasing the player when it exists, this resets the message list and seat
        // views. It runs when the view is destroyed, on invalid-room kicks and when the room
        // switches.
        binding.messageView.reset();
        binding.microView.resetViews();
        if (musicPlayerView != null) musicPlayerView.release();
    }

    public void refreshMicList() {
        // This is the central seat refresh. It redraws the grid and blind-date list, sets this
        // fragment again as the message view's gift button listener, then works out the on-mic UI.
        binding.microView.getAdapter().notifyDataSetChanged();
        binding.microView.refreshDatingState();
        blindDateView.refreshMicList();
        binding.messageView.setGiftDialogBtnClickListener(this);
        refreshOnMicState();
    }

    private void refreshOnMicState() {
        // On-mic status is read before the room check, but nothing changes when there is no
        // current room.
        boolean isOnMic = AvRoomDataManager.get().isOnMic(myUid);
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        roomOwnerInfo = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
        // The player is inflated and given the owner's avatar only when the owner profile is
        // cached and the user is on a mic.
        if (roomOwnerInfo != null && isOnMic) {
            if (musicPlayerView == null) musicPlayerView = ((MusicPlayerView) musicPlayerStub.inflate());
            musicPlayerView.setVisibility(View.VISIBLE);
            musicPlayerView.setImageBg(roomOwnerInfo.getAvatar());
        }

        // The dragon controls are updated only once the player exists, because this block depends
        // on that.
        if (musicPlayerView != null) {
            musicPlayerView.setVisibility(isOnMic ? View.VISIBLE : View.GONE);
            if (roomInfo.hasDragonGame) {
                // The play button is hidden in check mode or when the user is off mic. On mic, its
                // icon follows haveStartDragon: open while a bottle is running, the idle image
                // otherwise.
                binding.playDragon.setVisibility(BasicConfig.INSTANCE.isCheck() || !isOnMic ? View.GONE : View.VISIBLE);
                if (!isOnMic) {
                    binding.cancelDragon.setVisibility(View.GONE);
                } else if (AvRoomDataManager.get().haveStartDragon) {
                    binding.playDragon.setImageResource(R.drawable.dragon_open);
                } else {
                    binding.playDragon.setImageResource(R.drawable.dragon_three);
                }
            }
        }

        //判断自己是否在麦上
        if (isOnMic) {
            // Face and mic controls on the bottom bar are shown only to users on a mic. The more
            // button's visibility is updated in either case.
            binding.bottomView.showFaceAndMicLayouts();
        } else {
            binding.bottomView.hideFaceAndMicLayouts();
        }
        binding.bottomView.updateMoreVisibility();
    }

    private void refreshMicButtons() {
        // When a room exists the mic button is enabled and shown open exactly when isMute is
        // false. Without a room it is disabled and shown closed. The remote mute button shows the
        // inverse of isRemoteMute.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            binding.bottomView.setRemoteMuteOpen(!RtcEngineManager.get().isRemoteMute);
            if (RtcEngineManager.get().isMute) {
                binding.bottomView.setMicBtnEnable(true);
                binding.bottomView.setMicBtnOpen(false);
            } else {
                binding.bottomView.setMicBtnEnable(true);
                binding.bottomView.setMicBtnOpen(true);
            }
        } else {
            binding.bottomView.setMicBtnEnable(false);
            binding.bottomView.setMicBtnOpen(false);
        }
    }

    private void refreshRemoteMute() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            binding.bottomView.setRemoteMuteOpen(!RtcEngineManager.get().isRemoteMute);
        }
    }

    public void refreshMicUi() {
        // This public entry lets code outside this fragment refresh the mic buttons.
        refreshMicButtons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released and the views are reset together with the view hierarchy.
        stopMusicPlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_treasure_box:
                // With a fragment manager, a dialog maps index 0 to box type 1 and index 1 to type
                // 2. Without one, the type 1 page opens directly.
                if (getFragmentManager() != null) {
                    GoldBoxDialog goldBoxDialog = new GoldBoxDialog(getActivity(), treasureBoxCrit);
                    goldBoxDialog.setOnItemClickListener((index) -> {
                        if (index == 0) {
                            GoldBoxActivity.startForType(getActivity(), 1);
                        } else if (index == 1) {
                            GoldBoxActivity.startForType(getActivity(), 2);
                        }
                    });
                    goldBoxDialog.show();
                } else {
                    GoldBoxActivity.startForType(getActivity(), 1);
                }
                break;
            case R.id.play_dragon:
                // A true isFastClick(500L) result returns before onPlayDragon runs.
                if (ClickFilter.isFastClick(500L)) return;
                onPlayDragon();
                break;
            case R.id.cancel_dragon:
                //取消打开能量瓶
                ((AVRoomActivity) getActivity()).clearDragonBarObservable()
                        .subscribe(r -> {
                            // This runs once the host activity's clear observable emits. The icon
                            // and cancel button reset and the dragons end message is sent.
                            binding.playDragon.setImageResource(R.drawable.dragon_three);
                            binding.cancelDragon.setVisibility(View.GONE);
                            getMvpPresenter().sendDragonsEndMessage();
                        });
                break;
            case R.id.input_send:
                sendChatMessage();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void onPlayDragon() {
        //打开能量瓶
        List<FaceInfo> faceInfos = DynamicFaceModel.get().getFaceInfos();
        // A null face list returns with a "preparing" toast.
        if (faceInfos == null) {
            toast("能量瓶正在准备");
            return;
        }
        FaceInfo faceInfo = null;
        // The loop does not break, so the last face of type 2 is the one used. If there is none,
        // the method returns silently.
        for (FaceInfo f : faceInfos) {
            if (f.getFaceType() == 2) {
                faceInfo = f;
            }
        }
        if (faceInfo == null) {
            return;
        }
        // This final copy lets the success lambda capture the chosen face.
        final FaceInfo finalFaceInfo = faceInfo;
        //判断是否自己打开过能量瓶
        if (AvRoomDataManager.get().haveStartDragon) {
            //取消打开能量瓶
            DragonBallModel.get().clearDragonBar("" + AvRoomDataManager.get().mCurrentRoomInfo.getUid())
                    .compose(bindToLifecycle())
                    .doOnError(new ToastErrorConsumer(true))
                    .subscribe(r -> {
                        // haveStartDragon flips only inside success callbacks. A failed request
                        // passes through ToastErrorConsumer and leaves the flag and icons
                        // unchanged.
                        binding.playDragon.setImageResource(R.drawable.dragon_three);
                        binding.cancelDragon.setVisibility(View.GONE);
                        getMvpPresenter().sendDragonsMessage();
                        AvRoomDataManager.get().haveStartDragon = false;
                    });
        } else {
            //打开能量瓶
            DragonBallModel.get().getDragonBar("" + AvRoomDataManager.get().mCurrentRoomInfo.getUid())
                    .compose(bindToLifecycle())
                    .doOnError(new ToastErrorConsumer(true))
                    .subscribe(data -> {
                        // The bar's value and generated flag from the response go into the face
                        // message before the icon switches to the open state.
                        getMvpPresenter().sendFaceMessage(finalFaceInfo, data.getValue(), data.isIsGen());
                        binding.playDragon.setImageResource(R.drawable.dragon_open);
                        binding.cancelDragon.setVisibility(View.VISIBLE);
                        AvRoomDataManager.get().haveStartDragon = true;
                    });

        }
    }

    /**
     * 发送
     */
    @SuppressLint("CheckResult")
    private void sendChatMessage() {
        StatisticManager.Instance().onEvent("message_send", "发送消息");
        // Sending needs an IM login. With a closed public screen only a toast appears, and with no
        // current room nothing happens.
        if (!AuthModel.get().isImLogin()) {
            ToastUtils.show("网络异常，请重试！");
            return;
        }
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
                toast("房间公屏已关闭");
            } else {
                getMvpPresenter().sendRoomText(binding.inputEdit.getText().toString());
                // The send button is locked for a countdown. interval ticks l = 0, 1, 2, 3 at 0 to
                // 3 seconds, and 3 - l turns these into labels 3, 2, 1, 0. take(4) then completes,
                // and doAfterTerminate restores the label and makes the button clickable again.
                Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                        .take(4)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(() -> {
                            binding.tvSend.setText("发送");
                            binding.tvSend.setClickable(true);
                        })
                        .doOnSubscribe((disposable) -> {
                            binding.tvSend.setClickable(false);
                        })
                        .flatMap((l) -> {
                            return Observable.just(3 - l); //从3-1的变化
                        })
                        .subscribe((aLong) -> {
                            binding.tvSend.setText(aLong + "");
                        });
            }
        }
    }

    /**
     * 显示键盘
     */
    public void showInputKeyboard() {
        // The keyboard request is posted 80 ms later on the input layout, after focusInputBox has
        // made it visible and focused.
        binding.inputLayout.postDelayed(() -> {
            KeyboardUtils.showKeyboard(getActivity(), binding.inputEdit);
        }, 80);
    }

    /**
     * 关闭键盘事件
     */
    public void hideInputKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity(), binding.inputEdit);
    }

    /**
     * When the keyboard hides, the input overlay is hidden too. The shown callback does nothing.
     */
    private KeyboardHeightWatcher.KeyboardListener keyboardListener = new KeyboardHeightWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            binding.inputLayout.setVisibility(View.GONE);
        }
    };

    private void registerKeyboardListener() {
        // The listener is registered against the host activity during onSetListener.
        KeyboardHeightWatcher.register(getActivity(), keyboardListener);
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, long targetUid, int giftNum, String action, boolean auction) {
        RoomInfo currentRoom = AvRoomDataManager.get().mCurrentRoomInfo;
        // A room and a gift are both required. The send is subscribed on the io scheduler and
        // observed on main, and the empty subscribe ignores the result.
        if (currentRoom != null && giftInfo != null) {
            GiftModel.get()
                    .sendRoomGift(giftInfo.getGiftType(), giftInfo.getGiftId(), targetUid, currentRoom.getUid(),
                            giftNum, giftInfo.getGoldPrice(), action, auction)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> micMemerInfos, int giftNum, String action, boolean auction) {
        RoomInfo currentRoom = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoom == null) return;
        // Target uids are collected in the order of the given member list.
        List<Long> listSelected = new ArrayList<>();
        for (int i = 0; i < micMemerInfos.size(); i++) {
            listSelected.add(micMemerInfos.get(i).getUid());
        }
        // Gift type 3 goes through sendLuckyBagToWholeMicro and returns. Every other type falls
        // through to sendRoomMultiGift.
        if (giftInfo.getGiftType() == 3) {
            // 全麦礼物
            GiftModel.get().sendLuckyBagToWholeMicro(giftInfo.getGiftId(), listSelected, currentRoom.getUid(), giftNum, giftInfo.getGoldPrice())
                    .subscribe();
            return;
        }
        GiftModel.get()
                .sendRoomMultiGift(giftInfo.getGiftId(), listSelected, currentRoom.getUid(), giftNum,
                        giftInfo.getGoldPrice(), action, auction)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    void onMicStateChanged(int micPosition) {
        // The on-mic UI, mic buttons, grid and blind-date list are refreshed for any seat state
        // change. micPosition is only logged.
        Log.d("=====lx", micPosition + "");
        refreshOnMicState();
        refreshMicButtons();
        binding.microView.getAdapter().notifyDataSetChanged();
        blindDateView.refreshMicList();
    }

    void onInviteUpMic(int micPosition) {
        // mIsNeedOpenMic is cleared before the current user is moved to the invited position. A
        // notice dialog is then shown.
        AvRoomDataManager.get().mIsNeedOpenMic = false;
        getMvpPresenter().handleMicChange(micPosition, String.valueOf(AuthModel.get().getCurrentUid()), true);
        ((BaseMvpActivity) getActivity()).getDialogManager().showOkDialog(getString(R.string.tip_tips),
                getString(R.string.embrace_on_mic), true, null);
    }

    void onMicPositionChanged(int micPosition) {
        // The face shown at the position is cleared before the grid is redrawn, so the old
        // expression does not stay on the seat.
        refreshOnMicState();
        refreshMicButtons();
        binding.microView.clearFaceAt(micPosition);
        binding.microView.getAdapter().notifyDataSetChanged();
        blindDateView.refreshMicList();
    }

    void onMicQueueStateChanged(int micPosition, int posState) {
        binding.microView.getAdapter().notifyDataSetChanged();
        refreshMicUi();
        // After the redraw, the queue entry at position 8 is inspected. Nothing more happens if it
        // or its mic info is missing.
        RoomQueueInfo vipMicQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(8);
        if (vipMicQueueInfo != null && vipMicQueueInfo.mRoomMicInfo != null) {
            // If the entry's mic info holds a non-zero VIP uid that equals the current user, and
            // the member there is missing or another account, the user is moved onto position 8.
            if (vipMicQueueInfo.mRoomMicInfo.getUid() != 0 && vipMicQueueInfo.mRoomMicInfo.isVip() && vipMicQueueInfo.mRoomMicInfo.getUid() == AuthModel.get().getCurrentUid()) {
                StatisticManager.Instance().onEvent("up_vip", "vip出现");
                if (vipMicQueueInfo.mChatRoomMember == null
                        || ParseUtils.parseLong(vipMicQueueInfo.mChatRoomMember.getAccount()) != AuthModel.get().getCurrentUid()) {
                    getMvpPresenter().handleMicChange(8, "" + AuthModel.get().getCurrentUid(), true);
                }
            } else if (AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid()) == 8
                    && AvRoomDataManager.get().vipNoinEightMic()) {
                StatisticManager.Instance().onEvent("instead_vip", "vip被麦上取代");
                downMicroPhone();
            }
        }
    }

    @Override
    public SparseArray<ButtonItemBase> getMicViews(int micPosition, ChatRoomMember chatRoomMember, RoomInfo roomInfo) {
        // A null member or room yields null instead of a menu.
        if (chatRoomMember == null || roomInfo == null) {
            return null;
        }
        // The capacity of 10 is only an initial size. SparseArray grows to hold all 17 entries.
        SparseArray<ButtonItemBase> buttonItemSparseArray = new SparseArray<>(10);
        ButtonItemBase userButtonItem = UserCardActions.createSendGiftItem(getContext(), chatRoomMember, this);
        ButtonItemBase userManagerButtonItem = UserCardActions.createForbidMicItem(micPosition, () -> {
            getMvpPresenter().closeMic(micPosition);
        });
        ButtonItemBase removeButtonItem = UserCardActions.createDownMicItem(getActivity(), chatRoomMember.getAccount(), chatRoomMember.getNick());
        ButtonItemBase inviteUpMic = UserCardActions.createKickRoomItem(String.valueOf(roomInfo.getRoomId()),
                chatRoomMember.getAccount(), getDialogManager(), chatRoomMember.getNick());
        ButtonItemBase giveGift = UserCardActions.createViewProfileItem(getContext(), chatRoomMember.getAccount());
        ButtonItemBase confirmAndDownMicButtonItem = UserCardActions.createDownMicItemWithListener(() -> {
            confirmAndDownMic();
        });

        ButtonItemBase downMicButtonItem = UserCardActions.createAllowMicItem(micPosition, () -> {
            getMvpPresenter().openMic(micPosition);
        });

        ButtonItemBase openMicButtonItem = UserCardActions.createManagerToggleItem(String.valueOf(roomInfo.getRoomId()),
                chatRoomMember.getAccount(), true);
        ButtonItemBase closeMicButtonItem = UserCardActions.createManagerToggleItem(String.valueOf(roomInfo.getRoomId()),
                chatRoomMember.getAccount(), false);
        ButtonItemBase privateTalkButtonItem = UserCardActions.createAddBlacklistItem(getContext(), chatRoomMember,
                String.valueOf(roomInfo.getRoomId()), chatRoomMember.getNick());
        ButtonItemBase attentionLeaveModeButtonItem =
                UserCardActions.createDecorationItem(getContext(), ParseUtils.parseLong(chatRoomMember.getAccount()));
        ButtonItemBase dialogLinkMic = UserCardActions.createMagicItem(getContext(), chatRoomMember, this);
        ButtonItemBase removeManagerButtonItem = UserCardActions.createUpMicItem(chatRoomMember.getAccount());
        ButtonItemBase up_dna = UserCardActions.createLockSeatItem(getActivity(), () -> {
            getMvpPresenter().lockMic(micPosition, AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        });
        ButtonItemBase down_dna = UserCardActions.createUnlockSeatItem(getActivity(), () -> {
            getMvpPresenter().unlockMic(micPosition);
        });
        ButtonItemBase exitLeaverModeButtonItem =
                UserCardActions.createFindHimItem(getContext(), ParseUtils.parseLong(chatRoomMember.getAccount()));
        ButtonItemBase setBlacklistItem = UserCardActions.createClearGiftValueItem(ParseUtils.parseLong(chatRoomMember.getAccount()));

        // Entries go under the fixed keys 0 to 16 in this order. Each item is whatever its
        // UserCardActions factory built, whatever the local variable is called.
        buttonItemSparseArray.put(0, userButtonItem);
        buttonItemSparseArray.put(1, userManagerButtonItem);
        buttonItemSparseArray.put(2, removeButtonItem);
        buttonItemSparseArray.put(3, inviteUpMic);
        buttonItemSparseArray.put(4, giveGift);
        buttonItemSparseArray.put(5, confirmAndDownMicButtonItem);
        buttonItemSparseArray.put(6, downMicButtonItem);
        buttonItemSparseArray.put(7, openMicButtonItem);
        buttonItemSparseArray.put(8, closeMicButtonItem);
        buttonItemSparseArray.put(9, privateTalkButtonItem);
        buttonItemSparseArray.put(10, attentionLeaveModeButtonItem);
        buttonItemSparseArray.put(11, dialogLinkMic);
        buttonItemSparseArray.put(12, removeManagerButtonItem);
        buttonItemSparseArray.put(13, up_dna);
        buttonItemSparseArray.put(14, down_dna);
        buttonItemSparseArray.put(15, exitLeaverModeButtonItem);
        buttonItemSparseArray.put(16, setBlacklistItem);
        return buttonItemSparseArray;
    }

    private void confirmAndDownMic() {
        //打开能量瓶需要提示
        if (AvRoomDataManager.get().haveStartDragon) {
            getDialogManager().showOkCancelDialog("你打开了一瓶能量，此操作会导致你打开的能量自动被储存，确定继续此操作？",
                    false, new OwnerConfirmListener(this));
        } else if (AvRoomDataManager.get().isShowGiftValue()
                && GiftValueDialogHelper.getInstance().shouldShowDialog(2)
                && !AvRoomDataManager.get().isOpenBlind()) {
            GiftValueDialogHelper.getInstance().showTipDialog(getActivity(), null, 2, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    downMicroPhone();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            downMicroPhone();
        }
    }

    final void resetDragonAndDownMic() {
        ((AVRoomActivity) getActivity()).clearDragonBarObservable()
                .subscribe(r -> {
                    getMvpPresenter().sendDragonsEndMessage();
                });
        downMicroPhone();
    }

    private void downMicroPhone() {
        long uid = AuthModel.get().getCurrentUid();
        // The user's current position from getMicPosition is passed to the SDK down-mic call, with
        // a null callback.
        IMNetEaseManager.get().downMicroPhoneBySdk(AvRoomDataManager.get().getMicPosition(uid), null);
    }

    @Override
    public void setMicMenus(List<ButtonItemBase> buttonItems, String account) {
        // The account string is parsed to a long for the user card, which shows the menu items the
        // presenter built.
        new UserInfoDialog(mContext,
                ParseUtils.parseLong(account), buttonItems).show();
    }

    @Override
    public void onMemberEnter(ChatRoomMember data) {
        // A gift dialog is opened for the given member over the current mic queue. This fragment
        // handles its sends, and the presenter is handed on.
        GiftDialog giftDialog = new GiftDialog(getActivity(),
                AvRoomDataManager.get().mMicQueueMemberMap, data);
        giftDialog.setGiftSendListener(this);
        giftDialog.setPresenter(getMvpPresenter());
        giftDialog.show();
    }

    @Override
    public void showMicList() {
        refreshMicButtons();
        toast(R.string.kick_mic);
    }

    @Override
    public void updateMicInfo(RoomMicInfo roomMicInfo, int micPosition, long micUid) {
        // This builds the menu for an empty seat. Labels use the mute and lock state at build
        // time, and each lambda checks roomMicInfo again when tapped.
        List<ButtonItem> buttonItems = new ArrayList<>(4);
        ButtonItem embraceOnMic = new ButtonItem(getString(R.string.embrace_up_mic), () -> {
            RoomInviteActivity.start(getActivity(), micPosition);
        });

        ButtonItem muteItem = new ButtonItem(getString(roomMicInfo.isMicMute() ? R.string.no_forbid_mic : R.string.forbid_mic), () -> {
            if (roomMicInfo.isMicMute()) {
                getMvpPresenter().openMic(micPosition);
            } else {
                getMvpPresenter().closeMic(micPosition);
            }
        });

        ButtonItem lockItem = new ButtonItem(getString(roomMicInfo.isMicLock() ? R.string.unlock_mic : R.string.lock_mic), () -> {
            if (roomMicInfo.isMicLock()) {
                getMvpPresenter().unlockMic(micPosition);
            } else {
                getMvpPresenter().lockMic(micPosition, AvRoomDataManager.get().mCurrentRoomInfo.getUid());
            }
        });

        ButtonItem shiftItem = new ButtonItem("移到此座位", () -> {
            // The owner is refused while leave mode is on. Otherwise micUid is moved to this
            // position.
            if (AvRoomDataManager.get().isLeaveMode()
                    && AvRoomDataManager.get().isRoomOwner()) {
                toast("请先关闭离开模式");
            } else {
                getMvpPresenter().handleMicChange(micPosition, "" + micUid, false);
            }
        });

        // In blind mode, position -1 offers mute and move to the owner or an admin, and mute only
        // to others. Normal rooms offer all four items.
        if (AvRoomDataManager.get().isOpenBlind()) {
            if (micPosition == -1 && (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin())) {
                buttonItems.add(muteItem);
                buttonItems.add(shiftItem);
            } else {
                buttonItems.add(muteItem);
            }
        } else {
            buttonItems.add(embraceOnMic);
            buttonItems.add(muteItem);
            buttonItems.add(lockItem);
            buttonItems.add(shiftItem);
        }
        getDialogManager().showButtonListDialog(buttonItems, getString(R.string.cancel));
    }

    @Override
    public void hideMicList() {
        // The grid is redrawn only when both the view and its adapter exist.
        if (binding.microView != null && binding.microView.getAdapter() != null)
            binding.microView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onMicClick(int position) {
        // A tap on a seat asks the presenter for that position's menu with an empty account.
        getMvpPresenter().showMicMenuForAccount(position, "", false);
    }

    @Override
    public void onMicMemberChange(int position, ChatRoomMember chatRoomMember) {
        getMvpPresenter().showMicMenuForMember(position, chatRoomMember);
    }

    @Override
    public void onMicLeave(int position) {
        // When a seat is left, its position is unlocked through the presenter.
        getMvpPresenter().unlockMic(position);
    }

    @Override
    public void showRoomCover(String url) {
    }

    @Override
    public void showRoomTitle(String title) {
    }

    @Override
    public void showSettingTabs(List<RoomSettingTabInfo> tabs) {

    }

    @Override
    public void showSettingLoading() {

    }

    @Override
    public void hideSettingLoading() {

    }

    @Override
    public void updateRoomSettings(RoomInfo roomInfo) {

    }

    @Override
    public void lockMic(int micPosition, String account, boolean isChangeToAvRoom, RoomInfo roomInfo) {

    }

    @Override
    public void onLockAll() {
        // With no current room nothing opens. Otherwise RoomTitleDialogFragment shows the room's
        // description and introduction and is kept for result forwarding.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        roomTitleDialog = RoomTitleDialogFragment.newInstance(roomInfo.getRoomDesc(), roomInfo.getIntroduction());
        roomTitleDialog.show(getActivity().getSupportFragmentManager(), "roomTitle");
    }

    @Override
    public void onUnlockAll() {
        // The tag lookup stops a second rank dialog while one is attached. The dialog also needs
        // roomOwnerInfo from refreshOnMicState.
        if (getChildFragmentManager().findFragmentByTag("dialog_fragment_room_rank") != null) return;
        if (roomOwnerInfo != null) {
            StatUtil.onEvent("room_list_click", "房间内榜单点击次数");
            RoomRankDialogFragment dialogFragment = RoomRankDialogFragment.newInstance(roomOwnerInfo.getUid());
            dialogFragment.show(getChildFragmentManager(), "dialog_fragment_room_rank");
        }
    }

    @Override
    public void onClearAll() {
        // Each call builds and shows a new rank dialog on the host activity.
        new RoomRankDialog(getActivity()).showDialog();
    }

    @Override
    public void showRoomName(String name) {
    }

    @Override
    public void showRoomNotice(String notice) {
    }

    @Override
    public void showRoomSettings(RoomInfo roomInfo) {
        // Only an incoming audio quality of 2 triggers refreshAudioQuality. Other values are
        // ignored.
        if (roomInfo.getAudioQuality() == 2) {
            roomSettingPresenter.refreshAudioQuality(roomInfo);
        }
    }

    private void toggleAudioQuality(RoomInfo roomInfo) {
        // All the current settings are saved again with audio quality flipped: 1 becomes 2, and
        // any other value becomes 1. Owners use saveRoomInfo, admins use saveRoomInfoByAdmin with
        // the room uid, and anyone else does nothing.
        if (AvRoomDataManager.get().isRoomOwner()) {
            roomSettingPresenter.saveRoomInfo(roomInfo.title, roomInfo.getRoomDesc(),
                    roomInfo.getIntroduction(), roomInfo.roomPwd, roomInfo.getRoomTag(),
                    roomInfo.tagId, roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality() == 1 ? 2 : 1);
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            roomSettingPresenter.saveRoomInfoByAdmin(roomInfo.getUid(), roomInfo.title, roomInfo.getRoomDesc(),
                    roomInfo.getIntroduction(), roomInfo.roomPwd, roomInfo.getRoomTag(),
                    roomInfo.tagId, roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality() == 1 ? 2 : 1);
        }
    }

    private void refreshGiftValue(boolean initOpen) {
        // true always syncs. false syncs only with a room whose flag differs, so a cached true and
        // a room false stores false and toggles GiftValueMrg, while a repeat call does nothing.
        if (initOpen || (AvRoomDataManager.get().mCurrentRoomInfo != null && showGiftValue != AvRoomDataManager.get().isShowGiftValue())) {
            showGiftValue = AvRoomDataManager.get().isShowGiftValue();
            GiftValueMrg.get().openOrCloseGiftValue();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the title dialog first, whatever its request code.
        if (roomTitleDialog != null) {
            roomTitleDialog.onActivityResult(requestCode, resultCode, data);
        }
        // Request 200 with result 100 carries an account and a position. Missing extras or an
        // empty account return early.
        if (requestCode == 200 && resultCode == 100) {
            if (data == null || data.getExtras() == null) return;
            String account = data.getExtras().getString("account");
            if (TextUtils.isEmpty(account)) {
                return;
            }
            // The room owner's own account is refused while leave mode is on.
            if (AvRoomDataManager.get().isLeaveMode()
                    && Objects.equals(account, String.valueOf(AvRoomDataManager.get().getRoomUid()))) {
                ToastUtils.show("清先关闭离开模式");
                return;
            }
            // Integer.MIN_VALUE stands for a missing position, so no invite is sent.
            int position = data.getExtras().getInt("position", Integer.MIN_VALUE);
            if (position == Integer.MIN_VALUE) return;
            getMvpPresenter().inviteUserToMic(ParseUtils.parseLong(account), position);
        }
    }

    void onMemberRemoved(String account) {
        // A removed member still on a mic is taken down from their seat first.
        if (AvRoomDataManager.get().isOnMic(ParseUtils.parseLong(account))) {
            int micPositionByAccount = AvRoomDataManager.get().getMicPosition(ParseUtils.parseLong(account));
            getMvpPresenter().downMic(micPositionByAccount, true);
        }
        // Removing through the ListIterator avoids ConcurrentModificationException and drops every
        // matching manager entry, not just the first.
        ListIterator<ChatRoomMember> iterator = AvRoomDataManager.get().mRoomManagerList.listIterator();
        while (iterator.hasNext()) {
            if (Objects.equals(iterator.next().getAccount(), account)) {
                iterator.remove();
            }
        }

        // Losing the owner also clears mRoomCreateMember.
        if (AvRoomDataManager.get().isRoomOwner(account)) {
            AvRoomDataManager.get().mRoomCreateMember = null;
        }
    }

    @Override
    public void updateMicUserWithRoom(int micPosition, String account, boolean clickMuteButton, RoomInfo roomInfo) {

        // A confirmation is always asked before the room-aware move. The listener is built with
        // the move arguments, and confirmUpMic does the matching clear-and-move.
        getDialogManager().showOkCancelDialog("你打开了一瓶能量，此操作会导致你打开的能量自动被储存，确定继续此操作？",
                false, new RoomInfoConfirmListener(this, micPosition, account, clickMuteButton, roomInfo));
    }

    final void confirmUpMic(int micPosition, String account, boolean clickMuteButton, RoomInfo roomInfo) {
        ((AVRoomActivity) getActivity()).clearDragonBarObservable()
                .subscribe(r -> getMvpPresenter().sendDragonsEndMessage());
        getMvpPresenter().handleMicChangeWithRoom(micPosition, account, clickMuteButton, roomInfo);
    }

    @Override
    public void muteMic(int micPosition, String account, boolean clickMuteButton, RoomInfo roomInfo) {
        // The tip dialog of type 4 comes first only when the change-mic tip is enabled and blind
        // mode is off. Otherwise the move runs at once.
        if (GiftValueDialogHelper.getInstance().isChangeMicTipEnabled() && !AvRoomDataManager.get().isOpenBlind()) {
            GiftValueDialogHelper.getInstance().showTipDialog(mContext, getDialogManager(), 4, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    getMvpPresenter().handleMicChangeWithRoom(micPosition, account, clickMuteButton, roomInfo);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            getMvpPresenter().handleMicChangeWithRoom(micPosition, account, clickMuteButton, roomInfo);
        }
    }

    public void onKickRoom() {
        // Being kicked clears any text not yet sent.
        binding.inputEdit.setText("");
    }

    @Override
    public void updateMicUser(int micPosition, String account, boolean clickMuteButton) {
        // The plain move carries no room info and goes straight to the presenter.
        getMvpPresenter().handleMicChange(micPosition, account, clickMuteButton);
    }

    /**
     * The bottom bar's callbacks are grouped here. As an inner class they reach the fragment's
     * binding, dialogs and presenter directly.
     */
    class BottomBarListener extends BottomViewListenerBase {
        @Override
        public void onMicToggle() {
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(AuthModel.get().getCurrentUid()));
            // The toggle needs the user to hold a queue entry with mic info.
            if (roomQueueInfo == null || roomQueueInfo.mRoomMicInfo == null) return;
            // A seat-level mute or an audience role blocks the toggle. Otherwise mIsNeedOpenMic
            // and the local mute flip together before the buttons redraw.
            if (!roomQueueInfo.mRoomMicInfo.isMicMute() && !RtcEngineManager.get().isAudienceRole) {
                AvRoomDataManager.get().mIsNeedOpenMic = !AvRoomDataManager.get().mIsNeedOpenMic;
                RtcEngineManager.get().setMute(!RtcEngineManager.get().isMute);
                refreshMicButtons();
            }
        }

        @Override
        public void showEmojiDialog() {
            // Seat views are rebuilt when fewer than nine mic points are mapped, the same
            // threshold handleRoomEvent uses.
            if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() < 9) {
                binding.microView.initMicViews();
            }
            // Emojis are allowed only on a mic or for the room owner. Others get a toast.
            if (AvRoomDataManager.get().isOnMic(myUid) || AvRoomDataManager.get().isRoomOwner()) {
                if (faceDialog == null) {
                    faceDialog = new DynamicFaceDialog(getContext());
                    // Clearing the field on dismiss means only the dialog that is showing is kept.
                    faceDialog.setOnDismissListener(dialog -> faceDialog = null);
                }
                if (!faceDialog.isShowing()) faceDialog.show();
            } else {
                toast("上麦才能发表情哦!");
            }
        }

        @Override
        public void focusInputBox() {
            // This reads mCurrentRoomInfo directly. A closed public screen gives a toast instead
            // of opening the input.
            if (AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
                AvRoomGameFragment.this.toast("房间公屏已关闭");
            } else {
                StatUtil.onEvent("room_input_box_click", "语音房_底部文字输入框点击");
                binding.inputLayout.setVisibility(View.VISIBLE);
                binding.inputEdit.setFocusableInTouchMode(true);
                binding.inputEdit.requestFocus();
                showInputKeyboard();
            }
        }

        @Override
        public void onMicMenuClick() {
            // This uses the same nine-point rebuild check as the emoji dialog.
            if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() < 9) {
                binding.microView.initMicViews();
            }
            if (micMenuDialog == null) {
                // The gift dialog is opened with no target member, over the current mic queue.
                micMenuDialog = new GiftDialog(getContext(), AvRoomDataManager.get().mMicQueueMemberMap, null);
                micMenuDialog.setGiftSendListener(AvRoomGameFragment.this);
                micMenuDialog.setOnDismissListener(dialog -> micMenuDialog = null);
            }
            if (!micMenuDialog.isShowing()) {
                micMenuDialog.show();
            }
        }

        @Override
        public void showMoreMenu() {
            // A new more-menu dialog is built on each tap. Its listener covers audio quality and
            // the gift value switch.
            RoomMoreDialog roomMoreDialog = new RoomMoreDialog(mContext);
            roomMoreDialog.setListener(new RoomMoreDialog.RoomMoreListener() {
                @Override
                public void onAudioClick() {
                    if (AvRoomDataManager.get().mCurrentRoomInfo == null)
                        return;

                    RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                    // Only the move from quality 1 to 2 asks for confirmation first. Any other
                    // value switches straight back to 1 through toggleAudioQuality.
                    if (roomInfo.getAudioQuality() == 1) {
                        // 即将开启高音质
                        getDialogManager().showOkCancelDialog("是否开启高音质模式，该效果会导致声音较大延迟，请谨慎选择",
                                true, new RoomEnterConfirmListener(this::applyRoomSettings, roomInfo));
                    } else {
                        toggleAudioQuality(roomInfo);
                    }
                }

                // Confirming high quality runs the same flip as the direct path.
                final void applyRoomSettings(RoomInfo roomInfo) {
                    toggleAudioQuality(roomInfo);
                }

                @Override
                public void onGiftValueClick() {
                    // Turning gift values on goes straight through. Turning them off first asks
                    // the helper whether dialog type 1 is needed.
                    if (!AvRoomDataManager.get().isShowGiftValue()) {
                        toggleGiftValue();
                    } else {
                        if (!GiftValueDialogHelper.getInstance().shouldShowDialog(1)) {
                            toggleGiftValue();
                        } else {
                            GiftValueDialogHelper.getInstance().showTipDialog(mContext, getDialogManager(), 1, new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onOk() {
                                    toggleGiftValue();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                }

                private void toggleGiftValue() {
                    // open is fixed before the request, so the guide check uses the state that was
                    // asked for, not the one the server returns.
                    boolean open = !AvRoomDataManager.get().isShowGiftValue();
                    GiftValueModel.get().openGiftValue(open).subscribe(new DontWarnObserver<String>() {
                        @Override
                        public void accept(String s, String errorMsg) {
                            super.accept(s, errorMsg);
                            // A non-null errorMsg is shown as a toast. On success with open true,
                            // the guide shows only if the host is an AVRoomActivity.
                            if (errorMsg != null) {
                                ToastUtils.show(errorMsg);
                            } else {
                                if (open && getActivity() instanceof AVRoomActivity) {
                                    ((AVRoomActivity) getActivity()).showGiftValueGuide();
                                }
                            }
                        }
                    });
                }
            });
            roomMoreDialog.show();
        }

        @Override
        public void toggleRemoteMute() {
            // Remote mute flips on the RTC engine, and the button is redrawn from the new value.
            RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute);
            refreshRemoteMute();
        }

        @Override
        public void openRoomMessages() {
            StatUtil.onEvent("room_news_click", "语音房_底部消息按钮");
            // The tap is logged before the messages screen opens.
            RoomMsgActivity.start(mContext);
        }

        @Override
        public void showSoundEffects() {
            // A new sound effects help dialog is shown on each tap.
            new HelpVoiceDialog(getContext()).show();
        }
    }

    /**
     * 接收反作弊服务回调的警示事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAntiSpamEvent(AntiSpamEvent event) {
        // EventBus delivers this on the main thread because of the registration in onCreate.
        Toast.makeText(getContext(),
                                "发送失败，Lumi提醒您文明用语~",
                                Toast.LENGTH_SHORT)
                .show();
    }

    private void startTreasureBoxAnimation() {
        // Any running set is stopped first, so two animator sets never scale the view at once.
        if (treasureAnimator != null) {
            stopTreasureBoxAnimation();
        }
        treasureBoxView.post(() -> {
            // The image swap is posted to the view's queue, while the animator below starts right
            // away.
            treasureBoxView.setImageResource(R.drawable.room_treasure_box_crit);
        });
        treasureAnimator = new AnimatorSet();
        // Both axes scale 1.0 to 0.8 and back. The set's 500 ms duration applies to each child,
        // and both repeat forever with a linear interpolator.
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(treasureBoxView, "scaleX", 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(treasureBoxView, "scaleY", 1.0f, 0.8f, 1.0f);
        scaleXAnimation.setRepeatMode(ObjectAnimator.RESTART);
        scaleXAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimation.setRepeatMode(ObjectAnimator.RESTART);
        scaleYAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        treasureAnimator.setInterpolator(new LinearInterpolator());
        treasureAnimator.setDuration(500);
        treasureAnimator.play(scaleXAnimation).with(scaleYAnimation);
        treasureAnimator.start();
    }

    private void stopTreasureBoxAnimation() {
        // cancel followed by end stops the infinite repeat.
        if (treasureAnimator != null) {
            treasureAnimator.cancel();
            treasureAnimator.end();
        }
        treasureBoxView.post(() -> {
            treasureBoxView.setImageResource(R.drawable.room_treasure_box);
        });
        treasureBoxView.clearAnimation();
        // The scale is reset to 1 because stopping can leave the view partway through its shrink.
        treasureBoxView.setScaleX(1.0f);
        treasureBoxView.setScaleY(1.0f);
    }
}
