/*
 * Hosts the app's main screen: a bottom tab bar that swaps six fragments in one container, and a
 * floating spinning avatar for the audio room the user is currently in. onCreate starts
 * auto-login, wires views, handles the launch intent, selects tab 5 and registers chat UI
 * customizations. It also subscribes to chat-room events, EventBus events and screen on/off
 * broadcasts, and onDestroy undoes most of these registrations. switchTab keeps currentTab and
 * friendCircleMode up to date, and the avatar methods read friendCircleMode to keep the avatar
 * hidden on the circle tab. handleLaunchIntent and handleLoginSuccess share launchTime and
 * urlHandled, so a url/type extra is acted on at most once, and only if login finishes within two
 * seconds of the intent.
 */
package com.dratavan.cutesound;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.microquation.linkedme.android.LinkedME;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.common.ui.drop.DropCover;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.friendcircle.ui.FCFragment;
import com.dratavan.cutesound.friendcircle.ui.FCRecordActivity;
import com.dratavan.cutesound.friendcircle.ui.find_ta.FindTaFragment;
import com.dratavan.cutesound.home.view.RoomInfoView;
import com.dratavan.cutesound.home.fragment.HomeHallFragment;
import com.dratavan.cutesound.home.fragment.MeFragment;
import com.dratavan.cutesound.home.fragment.MsgFragment;
import com.dratavan.cutesound.home.presenter.MainPresenter;
import com.dratavan.cutesound.home.weight.TeenagerDialog;
import com.dratavan.cutesound.luckymoney.viewholder.LuckyMoneyMsgViewHolder;
import com.dratavan.cutesound.luckymoney.viewholder.LuckyMoneyTipsViewHolder;
import com.dratavan.cutesound.public_chat_hall.msg.viewholder.MsgViewHolderAitMe;
import com.dratavan.cutesound.reciever.OnePixelReceiver;
import com.dratavan.cutesound.room.view.RoomFragment;
import com.dratavan.cutesound.service.DaemonService;
import com.dratavan.cutesound.service.OpenBoxService;
import com.dratavan.cutesound.share.viewholder.InAppSharingMsgViewHolder;
import com.dratavan.cutesound.share.viewholder.InAppSharingMsgViewHolderVoice;
import com.dratavan.cutesound.ui.im.UnreadCountChangeEvent;
import com.dratavan.cutesound.ui.im.actions.DecorationAction;
import com.dratavan.cutesound.ui.im.actions.GiftAction;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderContent;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderGift;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderLevel;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderLottery;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderOnline;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderRedPacket;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderText;
import com.dratavan.cutesound.ui.im.chat.SysMsgMengShengCommunityViewHolder;
import com.dratavan.cutesound.ui.im.chat.SysMsgMengShengH5ViewHolder;
import com.dratavan.cutesound.ui.im.chat.SysMsgMengShengTopicViewHolder;
import com.dratavan.cutesound.ui.im.chat.SysMsgViewHolder;
import com.dratavan.cutesound.ui.login.LoginActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.LevelUpDialog;
import com.dratavan.cutesound.ui.widget.LotteryDialog;
import com.dratavan.cutesound.ui.widget.MainTabLayout;
import com.dratavan.cutesound.ui.widget.RedPacketDialog;
import com.dratavan.xchat_android_core.activity.bean.LotteryInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.KickOutEvent;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingFamilyAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingTeamAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingVoiceAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LotteryAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MonsterAwardAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRoomNotiAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RedPacketAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengCommunityAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengH5Attachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengTopicAttachment;
import com.dratavan.xchat_android_core.level.event.CharmLevelUpEvent;
import com.dratavan.xchat_android_core.level.event.LevelUpEvent;
import com.dratavan.xchat_android_core.linked.LinkedModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMMessageManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.player.PlayerModel;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.dratavan.xchat_android_core.redPacket.bean.NewRedPacketInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.NeedLoginExeption;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.log.XLogUtil;
import com.dratavan.xchat_android_library.utils.pref.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.HttpException;

/**
 * 主界面
 */
@CreatePresenter(MainPresenter.class)
public class MainActivity extends BaseMvpActivity<RoomInfoView, MainPresenter> implements RoomInfoView
        , MainTabLayout.OnTabClickListener {
    /**
     * Bottom tab bar; its clicks reach switchTab through onTabClick, and it also shows the unread
     * message badge count.
     */
    private MainTabLayout tabLayout;

    private ImageView fabButton;

    private View avatarLayout;
    private CircleImageView avatarImage;
    /**
     * Rotation animator used when the room owner is found in the app's own user cache; it is null
     * when no such rotation runs. The NIM-cache path uses a view Animation instead, which
     * hideAvatar stops with clearAnimation.
     */
    private ObjectAnimator avatarAnimator;
    private ImageView avatarCloseImage;

    private View tabDivider;

    /**
     * Index of the shown tab. Starting at -1 means the first switchTab call never returns early.
     * It is saved under key_main_position when the activity is recreated.
     */
    private int currentTab = -1;
    private OnePixelReceiver onePixelReceiver;

    /**
     * True while tab 2 (the friend-circle fragment) is shown; the avatar is kept INVISIBLE while
     * it is set.
     */
    private boolean friendCircleMode;
    /**
     * Time in milliseconds at which an intent with url and type extras was handled. It stays 0
     * otherwise, so the 2000 ms window check in handleLoginSuccess fails for any real clock value.
     */
    private long launchTime;
    /**
     * Set once the url/type extras have been consumed, so later login events do not open the same
     * page or room again.
     */
    private boolean urlHandled;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing instance to the front and delivers the
     * intent through onNewIntent instead of stacking a second main screen. Extras are copied in
     * only when non-null.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible tab so it survives process death or configuration change.
        outState.putInt("key_main_position", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is missing, which would select the message-tab index.
            currentTab = savedInstanceState.getInt("key_main_position");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Read before the layout is built, so currentTab already holds the previous tab when
            // the default tab is selected below.
            currentTab = savedInstanceState.getInt("key_main_position");
        }
        setContentView(R.layout.activity_main);

        setSwipeBackEnable(false);

        // 自动登录
        AuthModel.get()
                .autoLogin()
                .doOnError(throwable -> {
                    // A NeedLoginExeption or an HTTP error sends the user to the login screen; any
                    // other error only shows its message as a toast. subscribe() has no success
                    // handler, so nothing here reacts to a successful login.
                    if (throwable instanceof NeedLoginExeption || throwable instanceof HttpException) {
                        goToLogin();
                    } else {
                        toast(throwable.getMessage());
                    }
                })
                .subscribe();

        // 初始化
        initTitleBar(getString(R.string.app_name));
        // Must run before initAvatarListeners, selectDefaultTab and updateRoomAvatar, which all
        // dereference the views found here.
        initViews();
        initAvatarListeners();// 初始化头像点击事件
        requestPermissions();// 一些需要用到的权限申请

        // Handles the intent the activity was created with; onNewIntent repeats this for intents
        // delivered later.
        handleLaunchIntent();

        // Tab 5 maps to FindTaFragment in switchTab.
        selectDefaultTab();
        // Shows the room avatar at once if the user is already in a room when this screen is
        // created.
        updateRoomAvatar();
        // Both registrations set the same session and contact listeners, so the order between the
        // two calls does not change which listener is active.
        registerP2pCustomization();
        registerTeamCustomization();

        initDropManager();

        io.reactivex.disposables.Disposable chatRoomDisposable = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        onRoomEvent((RoomEvent) t);
                    }

                    // Dispatches on the event code. Code 2 acts only for the four kick-out reasons
                    // listed and calls showRoomInfo, which hides the avatar and stops the room
                    // services. Code 20 does the same with no condition. Code 1 refreshes the
                    // avatar and starts DaemonService with the current room. Code 36 only
                    // refreshes the avatar, and other codes are ignored.
                    public void onRoomEvent(RoomEvent roomEvent) throws Exception {
                        if (roomEvent == null) {
                            return;
                        }
                        switch (roomEvent.getEvent()) {
                            case 2:
                                ChatRoomKickOutEvent reason = roomEvent.getReason();
                                // A kick-out event without a reason object is ignored, so nothing
                                // is hidden or stopped.
                                if (reason == null) {
                                    return;
                                }

                                ChatRoomKickOutEvent.ChatRoomKickOutReason kickReason = reason.getReason();
                                if (kickReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED
                                        || kickReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER
                                        || kickReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_CONFLICT_LOGIN
                                        || kickReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                                    showRoomInfo(roomEvent.getRoomInfo());
                                }
                                break;
                            case 20:
                                showRoomInfo(roomEvent.getRoomInfo());
                                break;
                            case 1:
                                onRoomUpdate(AvRoomDataManager.get().mCurrentRoomInfo);
                                break;
                            case 36:
                                updateRoomAvatar();
                                break;
                            default:
                        }

                    }
                });

        // Adding the disposable to the shared container ties this subscription to the container's
        // disposal.
        mCompositeDisposable.add(chatRoomDisposable);

        // 注册
        EventBus.getDefault().register(this);
        // Listens for screen off and on; the receiver is unregistered in onDestroy.
        onePixelReceiver = new OnePixelReceiver();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(onePixelReceiver, screenFilter);
    }

    /**
     * Wires the drag-to-dismiss unread badge. Nothing happens unless explosive is true. A
     * RecentContact id clears that one session's unread count, the string "0" clears every message
     * unread count, and "1" resets the system-message unread count. Any other id is ignored.
     */
    private void initDropManager() {
        DropManager.getInstance().init(this, (DropCover) findView(R.id.drop_cover_view),
                new DropManager.IDropCompletedListener() {
                    @Override
                    public void onCompleted(Object id, boolean explosive) {
                        if (id == null || !explosive) {
                            return;
                        }
                        if (id instanceof RecentContact) {
                            RecentContact r = (RecentContact) id;
                            MsgService msgService = NIMClient.getService(MsgService.class);
                            msgService.clearUnreadCount(r.getContactId(), r.getSessionType());
                            LogUtil.i("HomeFragment", "clearUnreadCount, sessionId=" + r.getContactId());
                        } else if (id instanceof String) {
                            String idString = (String) id;
                            if (idString.contentEquals("0")) {
                                NIMClient.getService(MsgService.class).clearAllUnreadCount();
                                LogUtil.i("HomeFragment", "clearAllUnreadCount");
                            } else if (idString.contentEquals("1")) {
                                SystemMessageService service = NIMClient.getService(SystemMessageService.class);
                                service.resetSystemMessageUnreadCount();
                                LogUtil.i("HomeFragment", "clearAllSystemUnreadCount");
                            }
                        }
                    }
                });
    }

    /**
     * Stops both kinds of rotation: clearAnimation ends the view Animation from
     * startAvatarRotation, and cancel ends the ObjectAnimator from updateRoomAvatar. INVISIBLE
     * rather than GONE keeps the layout space reserved.
     */
    private void hideAvatar() {
        avatarImage.clearAnimation();
        if (avatarAnimator != null) {
            avatarAnimator.cancel();
            avatarAnimator = null;
        }
        avatarLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Contact list callbacks: tapping an item opens a one-to-one chat, and tapping an avatar opens
     * that account's homepage with the account string parsed as a long.
     */
    private ContactEventListener contactListener = new ContactEventListener() {
        @Override
        public void onItemClick(Context context, String account) {
            NimP2PMessageActivity.start(context, account);
        }

        @Override
        public void onItemLongClick(Context context, String account) {

        }

        @Override
        public void onAvatarClick(Context context, String account) {
            //头像单击
            Navigator.openPersonalHomepage(MainActivity.this, ParseUtils.parseLong(account));
        }
    };

    private SessionEventListener sessionListener = new SessionEventListener() {
        @Override
        public void onAvatarClicked(Context context, IMMessage message) {
            // Messages from account 90000000 do not open a homepage when their avatar is tapped.
            if ("90000000".equals(message.getFromAccount())) {
                return;
            }
            Navigator.openPersonalHomepage(MainActivity.this, ParseUtils.parseLong(message.getFromAccount()));
        }

        @Override
        public void onAvatarLongClicked(Context context, IMMessage message) {
        }
    };

    /**
     * The one-to-one chat panel gets image, gift and decoration actions plus stickers. Each custom
     * attachment class is then mapped to the view holder that renders it in the message list.
     * CarAttachment and MonsterAwardAttachment share MsgViewHolderText, and the room, family and
     * team sharing attachments share InAppSharingMsgViewHolder.
     */
    private void registerP2pCustomization() {
        //聊天面板
        SessionCustomization p2pCustomization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new GiftAction());
        actions.add(new DecorationAction());
        p2pCustomization.actions = actions;
        p2pCustomization.withSticker = true;

        NimUIKit.setCommonP2PSessionCustomization(p2pCustomization);

        //聊天view
        NimUIKit.registerMsgItemViewHolder(OpenRoomNotiAttachment.class, MsgViewHolderOnline.class);
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewHolderContent.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(LotteryAttachment.class, MsgViewHolderLottery.class);
        NimUIKit.registerMsgItemViewHolder(CarAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(LevelUpAttachment.class, MsgViewHolderLevel.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingRoomAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingFamilyAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingVoiceAttachment.class, InAppSharingMsgViewHolderVoice.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingTeamAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgAttachment.class, SysMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgMengShengCommunityAttachment.class, SysMsgMengShengCommunityViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgMengShengTopicAttachment.class, SysMsgMengShengTopicViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgMengShengH5Attachment.class, SysMsgMengShengH5ViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(AitMeAttachment.class, MsgViewHolderAitMe.class);
        NimUIKit.registerMsgItemViewHolder(MonsterAwardAttachment.class, MsgViewHolderText.class);

        NimUIKit.setSessionListener(sessionListener);
        NimUIKit.setContactEventListener(contactListener);
    }

    /**
     * Group chats get only the image action plus stickers. The lucky-money view holders are
     * registered only here, and the sharing attachments are registered again with the same holder
     * classes as in the one-to-one setup.
     */
    private void registerTeamCustomization() {
        //聊天面板
        SessionCustomization teamCustomization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        teamCustomization.actions = actions;
        teamCustomization.withSticker = true;

        NimUIKit.setCommonTeamSessionCustomization(teamCustomization);

        //聊天view
        NimUIKit.registerMsgItemViewHolder(LuckyMoneyAttachment.class, LuckyMoneyMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(LuckyMoneyTipsAttachment.class, LuckyMoneyTipsViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingRoomAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingFamilyAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingVoiceAttachment.class, InAppSharingMsgViewHolderVoice.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingTeamAttachment.class, InAppSharingMsgViewHolder.class);

        NimUIKit.setSessionListener(sessionListener);
        NimUIKit.setContactEventListener(contactListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinkedME.a().a(true);
    }

    /**
     * The tab listener is attached here, so every later selection, including the default one,
     * reaches switchTab through onTabClick.
     */
    private void initViews() {
        tabLayout = (MainTabLayout) findViewById(R.id.main_tab_layout);
        tabDivider = findViewById(R.id.main_tab_divider);
        avatarCloseImage = (ImageView) findViewById(R.id.avatar_close_image);
        avatarLayout = findViewById(R.id.avatar_image_layout);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
        fabButton = (ImageView) findViewById(R.id.fab);

        tabLayout.setOnTabClickListener(this);
    }

    private void selectDefaultTab() {
        tabLayout.select(5);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first: handleLaunchIntent and handleLoginSuccess both read
        // getIntent(), and without it they would keep seeing the intent the activity was created
        // with.
        setIntent(intent);
        handleLaunchIntent();
    }

    /**
     * Checks run in order and the first match wins. Notification content does nothing, and
     * APP_QUIT logs out. EXTRA_JUMP_P2P opens a chat with the account stored in a nested "data"
     * intent when that account is non-empty. url plus type only records the time, and
     * handleLoginSuccess does the navigation later.
     */
    private void handleLaunchIntent() {
        //通知部分
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            // 从通知进入时不做处理
        } else if (intent.hasExtra("APP_QUIT")) {
            handleLogout();
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                NimP2PMessageActivity.start(MainActivity.this, account);
            }
        } else if (intent.hasExtra("url") && intent.hasExtra("type")) {
            // Example: the intent arrives at t=10000 ms. If login completes at 11500 ms, the gap
            // of 1500 ≤ 2000 means the url is opened; if it completes at 12500 ms, it is skipped.
            launchTime = System.currentTimeMillis();
        }
    }

    private void initAvatarListeners() {
        // Hidden until updateRoomAvatar or startAvatarRotation finds the room owner's info.
        avatarLayout.setVisibility(View.INVISIBLE);
        avatarLayout.setOnClickListener(v -> {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                // Reopens the current room using its owner uid; a tap with no current room does
                // nothing.
                AVRoomActivity.start(MainActivity.this, roomInfo.getUid());
            }
        });

        // The avatar is hidden before anything else, so it stays hidden even if the user cancels
        // the dialog. A user who owns the current room, when that room is not of type
        // ROOMTYPE_HOME_PARTY, is asked whether to close the live broadcast before exitRoom runs.
        // In every other case the room is left at once.
        avatarCloseImage.setOnClickListener(v -> {
            hideAvatar();
            long uid = AuthModel.get().getCurrentUid();
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null && roomInfo.getUid() == uid && roomInfo.getType() != RoomInfo.ROOMTYPE_HOME_PARTY) {
                getDialogManager().showOkCancelDialog("当前正在开播，是否要关闭直播？", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        getMvpPresenter().exitRoom();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                getMvpPresenter().exitRoom();
            }
        });
    }

    /**
     * Asks for storage read and write permissions; the granted callback takes no further action
     * here.
     */
    private void requestPermissions() {
        checkPermission(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void superPermission() {
                                // do nothing
                            }
                        }, R.string.ask_again,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册
        EventBus.getDefault().unregister(this);
        if (onePixelReceiver != null)
            unregisterReceiver(onePixelReceiver);
        sessionListener = null;
        contactListener = null;
        if (avatarAnimator != null) {
            avatarAnimator.cancel();
            avatarAnimator = null;
        }
        DropManager.getInstance().destroy();
        // The listeners are anonymous classes holding MainActivity.this, so clearing them in
        // NimUIKit removes the UI kit's references to this destroyed activity.
        NimUIKit.setSessionListener(null);
        NimUIKit.setContactEventListener(null);
        XLogUtil.info("MainActivity", "MainActivity : destroyed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (!hasWindowFocus()) {

            super.onKeyDown(keyCode, event);
        }

        boolean ret = false;
        // Back is consumed and the task is sent to the background instead of finishing, so this
        // activity and the room state it shows survive. Other keys go to super, and that result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
            moveTaskToBack(true);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // Ignored without window focus; otherwise it behaves like the Back key in onKeyDown.
        if (!hasWindowFocus()) {
            return;
        }
        moveTaskToBack(true);
    }


    /**
     * Opens a room from stored link info only when the room uid is non-empty and the type is "2".
     * The info is then cleared, so it is used once.
     */
    private void enterLinkedRoom() {
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        if (linkedInfo != null && !StringUtil.isEmpty(linkedInfo.getRoomUid()) && linkedInfo.getType().equals("2")){
            AVRoomActivity.start(MainActivity.this,Long.valueOf(linkedInfo.getRoomUid()));
            LinkedModel.get().setLinkedInfo(null);
        }
    }

    /**
     * Runs handleLoginSuccess on every login, then shows the teenager dialog only the first time.
     * The preference defaults to true and is set to false before the dialog is posted, so another
     * login event within the 500 ms delay finds false and returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        handleLoginSuccess(AuthModel.get().getCurrentUid());

        Boolean isFirstShow = (Boolean) SharedPreferenceUtils.get("first_show_teenager_dialog", true);
        if (isFirstShow != null && !isFirstShow) {
            return;
        }

        SharedPreferenceUtils.put("first_show_teenager_dialog", false);
        tabLayout.postDelayed(() -> {
            new TeenagerDialog(MainActivity.this).showDialog();
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        handleLogout();
    }

    /**
     * Tags crash reports with the uid, consumes any pending linked room and refreshes the unread
     * badge. It then handles url/type launch extras: type 3 opens the url in a web view, and type
     * 2 treats the url as a room uid. urlHandled is set before the type check, so any other type
     * also counts as consumed.
     */
    public void handleLoginSuccess(long uid) {
        Logger.e("MainActivity", "onLogin Success ~~~~");
        Bugly.setUserId(this, "" + uid);
        enterLinkedRoom();

        int unread = IMMessageManager.get().queryUnreadMsg();
        tabLayout.setMsgNum(unread);

        if (!urlHandled && System.currentTimeMillis() - launchTime <= 2000 && getIntent().hasExtra("url") && getIntent().hasExtra("type")) {
            urlHandled = true;

            int type = getIntent().getIntExtra("type", 0);
            String url = getIntent().getStringExtra("url");
            if (type == 3) {
                Intent intent = new Intent(MainActivity.this, CommonWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else if (type == 2) {
                AVRoomActivity.start(this, Long.valueOf(url));
            }
        }
    }

    /**
     * Leaves the room through the presenter and stops friend-circle playback if it is running,
     * then opens the login screen; this activity itself is not finished here.
     */
    public void handleLogout() {
        Logger.e("MainActivity", "onLogout Success ~~~~");
        getMvpPresenter().exitRoom();

        if (FCPlayerManager.isPlaying()) {
            FCPlayerManager.stop();
        }
        LoginActivity.start(this);
    }

    public void goToLogin() {
        LoginActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOutEvent(KickOutEvent kickedOutEvent) {
        // Only a toast: it says the account was kicked offline and to change the password if that
        // was unexpected.
        toast("您已被踢下线，若非正常行为，请及时修改密码");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCountChange(UnreadCountChangeEvent event) {
        tabLayout.setMsgNum(event.getUnreadCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedCompleteInfo(NeedCompleteInfoEvent infoEvent) {
        getDialogManager().dismissDialog();
        Navigator.openSelectGender(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        int unread = IMMessageManager.get().queryUnreadMsg();
        Log.e("MainActivity", "onCurrentUserInfoUpdate: " + unread);
        tabLayout.setMsgNum(unread);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewPacket(NewRedPacketInfo info) {
        PreferencesUtils sp = PreferencesUtils.getInstance(this);
        // The redPacketPoint flag is set for every new packet, but the dialog appears only when
        // the packet asks for an alert.
        sp.put("redPacketPoint", true);
        if (info.isNeedAlert()) {
            RedPacketDialog.start(this, info);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLotteryActivity(LotteryInfo info) {
        LotteryDialog.start(this, info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLevelUpActivity(LevelUpEvent event) {
        // The true flag marks a user-level upgrade; the charm handler below passes false for the
        // same dialog.
        LevelUpDialog.start(this, event.getLevelName(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCharmLevelUpActivity(CharmLevelUpEvent event) {
        LevelUpDialog.start(this, event.getLevelName(), false);
    }

    /**
     * Does nothing when there is no current room, and it does not hide an avatar that is already
     * shown. The app's user cache is tried first: there the previous animator is cancelled so
     * repeated calls do not stack, and a new one turns 0→360° every 10 s forever at constant
     * speed. Otherwise the NIM user cache is used, then a remote fetch.
     */
    private void updateRoomAvatar() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
            if (userInfo != null) {
                // Visibility follows friendCircleMode, but the rotation starts either way, so it
                // is already running when the user leaves the circle tab.
                avatarLayout.setVisibility(friendCircleMode ? View.INVISIBLE : View.VISIBLE);
                if (avatarAnimator != null) {
                    avatarAnimator.cancel();
                }
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(avatarImage, View.ROTATION, new float[]{0, 360});
                objectAnimator.setDuration(10 * 1000);
                objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
                objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
                avatarAnimator = objectAnimator;
                ImageLoadUtils.loadAvatar(this, userInfo.getAvatar(), avatarImage);
            } else {
                NimUserInfo userInfo1 = NimUserInfoCache.getInstance().getUserInfo("" + roomInfo.getUid());
                if (userInfo1 == null) {
                    // The remote fetch is asynchronous; a null result leaves the avatar unchanged.
                    NimUserInfoCache.getInstance().getUserInfoFromRemote("" + roomInfo.getUid(), new RequestCallbackWrapper<NimUserInfo>() {
                        @Override
                        public void onResult(int code, NimUserInfo result, Throwable exception) {
                            if (result != null) {
                                startAvatarRotation(result);
                            }
                        }
                    });
                } else {
                    startAvatarRotation(userInfo1);
                }
            }
        }
    }

    /**
     * Rotates with the R.anim.rotate_anim view Animation and leaves avatarAnimator untouched. That
     * is why hideAvatar also calls clearAnimation.
     */
    private void startAvatarRotation(NimUserInfo userInfo) {
        avatarLayout.setVisibility(friendCircleMode ? View.INVISIBLE : View.VISIBLE);
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        rotateAnim.setInterpolator(new LinearInterpolator());
        avatarImage.startAnimation(rotateAnim);
        ImageLoadUtils.loadAvatar(MainActivity.this, userInfo.getAvatar(), avatarImage);
    }

    /**
     * The avatar is refreshed in every case; DaemonService is started only while isValid() is
     * true.
     */
    public void onRoomUpdate(RoomInfo roomInfo) {
        updateRoomAvatar();

        if (!isValid()) {
            return;
        }
        DaemonService.start(this, roomInfo);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onTabClick(int tabIndex) {
        switchTab(tabIndex);
    }

    /**
     * Tapping tab 2 while it is shown runs the works check, tied to this lifecycle: success opens
     * the recorder, and failure shows the error message in an OK dialog. Any other repeated tap
     * returns. Otherwise every visible fragment of the six is hidden, and the target is found by
     * tag or created and shown. Tabs map as 0 message, 1 room, 2 friend circle, 3 hall, 4 me, 5
     * find-ta.
     */
    @SuppressLint("CheckResult")
    private void switchTab(int index) {
        // 再次点击萌圈tab时进入拍摄图片/视频
        if (index == 2 && currentTab == 2) {
            StatUtil.onEvent("cutecircle_publish", "萌圈发布按钮点击数");
            FCModel.get().worksCheck()
                    .compose(bindToLifecycle())
                    .subscribe(o -> FCRecordActivity.start(this),
                            throwable -> getDialogManager().showOkDialog(throwable.getMessage(), (ConfirmDialog.OkDialogListener) null));
            return;
        }

        if (currentTab == index) {
            return;
        }

        // Runs on every real switch. Moving between two non-circle tabs therefore also stops
        // FCPlayerManager and sends the stay-time end event.
        setFriendCircleMode(index == 2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking fragments up by tag reuses instances the FragmentManager restored after
        // recreation instead of adding duplicates.
        Fragment homeFragment = fragmentManager.findFragmentByTag("RoomFragment");
        Fragment groupFragment = fragmentManager.findFragmentByTag("FindFragment");
        Fragment recentFragment = fragmentManager.findFragmentByTag("FCFindFragment");
        Fragment notifyFragment = fragmentManager.findFragmentByTag("MsgFragment");
        Fragment meFragment = fragmentManager.findFragmentByTag("MeFragment");
        Fragment findTaFragment = fragmentManager.findFragmentByTag("FindTaFragment");
        if (homeFragment != null && homeFragment.isVisible())
            transaction.hide(homeFragment);
        if (groupFragment != null && groupFragment.isVisible())
            transaction.hide(groupFragment);
        if (notifyFragment == null)
            notifyFragment = addMsgFragment(transaction);
        if (notifyFragment.isVisible())
            transaction.hide(notifyFragment);
        if (meFragment != null && meFragment.isVisible())
            transaction.hide(meFragment);
        if (recentFragment != null && recentFragment.isVisible())
            transaction.hide(recentFragment);
        if (findTaFragment != null && findTaFragment.isVisible()){
            transaction.hide(findTaFragment);
        }
        if (index == 1) {
            if (homeFragment == null) {
                homeFragment = new RoomFragment();
                transaction.add(R.id.main_fragment, homeFragment, "RoomFragment");
            }
            transaction.show(homeFragment);
        } else if (index == 0) {
            transaction.show(notifyFragment);
        } else if (index == 2) {
            if (recentFragment == null) {
                recentFragment = new FCFragment();
                transaction.add(R.id.main_fragment, recentFragment, "FCFindFragment");
            }
            transaction.show(recentFragment);
        } else if (index == 3) {
            if (groupFragment == null) {
                groupFragment = new HomeHallFragment();
                transaction.add(R.id.main_fragment, groupFragment, "FindFragment");
            }
            transaction.show(groupFragment);
        } else if (index == 4) {
            if (meFragment == null) {
                meFragment = new MeFragment();
                transaction.add(R.id.main_fragment, meFragment, "MeFragment");
            }
            transaction.show(meFragment);
        } else if(index == 5){
            if (findTaFragment == null) {
                findTaFragment = new FindTaFragment();
                transaction.add(R.id.main_fragment, findTaFragment, "FindTaFragment");
            }
            transaction.show(findTaFragment);
        }
        // The Back key never reaches super (see onKeyDown), so Back does not pop these entries.
        transaction.addToBackStack(null);
        // Unlike commit(), this does not throw if it runs after onSaveInstanceState; the change
        // may simply not be kept in the saved state.
        transaction.commitAllowingStateLoss();
        // An index outside 0..5 hides everything, shows nothing, and is still recorded here.
        currentTab = index;
    }

    /**
     * Adds the message fragment already hidden, so it exists before it is first shown; switchTab
     * shows it only for index 0.
     */
    private Fragment addMsgFragment(FragmentTransaction transaction) {
        Fragment notifyFragment;
        notifyFragment = new MsgFragment();
        transaction.add(R.id.main_fragment, notifyFragment,
                "MsgFragment");
        transaction.hide(notifyFragment);
        return notifyFragment;
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    /**
     * Entering stops PlayerModel playback, counts the tab click and starts the stay-time timer.
     * Leaving stops FCPlayerManager and ends the timer. The tab bar turns transparent and the
     * divider disappears in circle mode. The status bar uses light mode only outside it, and
     * RtcEngineManager is told the mode.
     */
    public void setFriendCircleMode(boolean friendCircleMode) {
        if (friendCircleMode) {
            PlayerModel.get().stop();

            StatUtil.onEvent("cutecircle_click", "萌圈tab点击次数");
            StatUtil.onEventStart("cutecircle_staytime", "进入萌圈");
        } else {
            FCPlayerManager.stop();

            StatUtil.onEventEnd("cutecircle_staytime", "离开萌圈");
        }
        this.friendCircleMode = friendCircleMode;
        // Posted to the tab bar, so the colour change runs from the UI message queue after the
        // current work on it.
        tabLayout.post(() -> {
            tabLayout.setBackgroundColor(friendCircleMode ? Color.TRANSPARENT : Color.WHITE);
            tabDivider.setVisibility(friendCircleMode ? View.GONE : View.VISIBLE);
        });
        StatusBarUtil.StatusBarLightMode(this, !friendCircleMode);
        RtcEngineManager.get().setShowFC(friendCircleMode);
        // Avatar visibility changes only while in a room; with no room it stays as hideAvatar or
        // initAvatarListeners left it.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            avatarLayout.setVisibility(friendCircleMode ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Called for room-exit events. It hides the avatar, stops a running room countdown and stops
     * OpenBoxService if it is running. These steps happen before the isValid check, so only
     * stopping DaemonService depends on the activity still being valid.
     */
    @Override
    public void showRoomInfo(RoomInfo roomInfo) {
        hideAvatar();

        if (AvRoomDataManager.get().isStartCountdown()) {
            AvRoomModel.get().stopCountdown().subscribe();
        }

        if (OpenBoxService.running) {
            OpenBoxService.stopBoxService(this);
        }
        if (!isValid()) {
            return;
        }
        DaemonService.stop(this);
    }
}
