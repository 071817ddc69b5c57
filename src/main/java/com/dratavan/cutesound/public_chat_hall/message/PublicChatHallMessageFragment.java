/*
 * Shows the public chat hall as a chat room session. A message list module and an input panel
 * module are built around a Container for the hall's room id, and this fragment acts as their
 * ModuleProxy, so text from the input panel comes back through sendMessage. EventBus subscribers
 * feed in incoming messages, @-friend selections, countdown ticks, avatar taps and gift animation
 * requests. A send is blocked until a phone number is bound and is throttled. It becomes a custom
 * @ message when confirmed @ members exist, and after it succeeds each @ user gets a P2P notice.
 * Lifecycle order matters: onCreateView must inflate rootView before onActivityCreated calls
 * setRoomId, which builds the modules from it.
 */
package com.dratavan.cutesound.public_chat_hall.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.event.AitContactAddEvent;
import com.netease.nim.uikit.business.ait.event.AitContactDeleteEvent;
import com.netease.nim.uikit.business.chatroom.helper.ChatRoomHelper;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.antispam.AntiSpamEvent;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.UserCardActions;
import com.dratavan.cutesound.avroom.widget.MuteDialogFragment;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.public_chat_hall.dialog.GiftAnimationDialog;
import com.dratavan.cutesound.public_chat_hall.event.ChatMessageEvent;
import com.dratavan.cutesound.public_chat_hall.event.PublicChatHallSelectFriendEvent;
import com.dratavan.cutesound.public_chat_hall.module.ChatMessageModule;
import com.dratavan.cutesound.public_chat_hall.module.InputPanelModule;
import com.dratavan.cutesound.ui.gift.callback.OnGiftDialogBtnClickListenerWrapper;
import com.dratavan.cutesound.ui.im.actions.ChargeDialogFragment;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.widget.UserInfoDialog;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.exception.GiftOutOfDateException;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.bean.AitFriendsInfo;
import com.dratavan.xchat_android_core.public_chat_hall.bean.AitMeInfo;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallMsgCountingDownEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallPlayGiftAnimationEvent;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.public_chat_hall.model.PublicChatHallModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.widget.ButtonItemBase;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公共大厅聊天
 */
@SuppressWarnings("unchecked")
public class PublicChatHallMessageFragment extends TFragment implements ModuleProxy {
    /**
     * Inflated in onCreateView and handed to both modules in initModules, so initModules only
     * works after the view exists.
     */
    protected View rootView;
    /**
     * Both modules stay null when the user is blacklisted, which is why most lifecycle methods
     * null-check them.
     */
    protected ChatMessageModule chatMessageModule;
    protected InputPanelModule inputModule;
    protected AitManager aitManager;
    private static ChatRoomSessionCustomization sessionCustomization;

    /**
     * Time in milliseconds of the last send that passed the throttle in sendMessage; rejected
     * attempts leave it unchanged.
     */
    private long lastSendTime;

    public static PublicChatHallMessageFragment newInstance() {
        return new PublicChatHallMessageFragment();
    }

    // 公聊大厅id
    private String roomId;

    /**
     * Parallel to atNames: index i of each list holds the uid and display name of the same
     * selected friend, and removals drop the same index from both.
     */
    private List<String> atAccounts = new ArrayList<>(); // 记录被@的账号
    private List<String> atNames = new ArrayList<>();
    /**
     * Filled only when an AitContactAddEvent arrives for an account already in atAccounts; whether
     * it is empty decides if sendMessage sends a plain or an @ message.
     */
    private Map<String, String> atNameMap = new Hashtable<>(); // 记录已插入的@成员 uid:name

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        this.rootView = inflater.inflate(R.layout.fragment_public_chat_hall_message, container, false);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds subscriptions that onDestroy disposes together.
        disposables = new CompositeDisposable();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate has usually registered already, and EventBus throws if the same subscriber
        // registers twice, so this only re-registers when needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The hall id is turned into a string; setRoomId also builds or reloads the modules for
        // it.
        setRoomId(String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inputModule != null) {
            inputModule.onPause();
        }
        if (chatMessageModule != null) {
            chatMessageModule.onPause();
        }

        // 重置会话管理器
        NIMSDK.getMsgService().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatMessageModule != null) {
            chatMessageModule.onResume();
        }

        // 开启本会话管理器
        NIMSDK.getMsgService().setChattingAccount(String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()), SessionTypeEnum.ChatRoom);
    }

    /**
     * Returns true when the back press was consumed. An open input panel collapses first, and only
     * if nothing collapsed does the message list get the press.
     */
    public boolean handleBackPressed() {
        if (inputModule != null && inputModule.collapse(true)) {
            return true;
        } else if (chatMessageModule != null && chatMessageModule.onBackPressed()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (chatMessageModule != null) {
            chatMessageModule.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }

        if (disposables != null) {
            // Disposing cancels the subscriptions, so their callbacks no longer run against this
            // destroyed fragment.
            disposables.dispose();
        }

        if (sendDisposable != null) {
            sendDisposable.dispose();
        }

        // Drops queued gift animations so none play after the fragment is gone.
        giftAnimationQueue.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (inputModule != null) {
            inputModule.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (aitManager != null) {
            // The @ manager gets the result first; the input panel gets it after.
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
        inputModule.onActivityResult(requestCode, resultCode, data);
    }

    //监听登录用户信息更新的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(UserInfo userInfo) {
        // Refreshes the input panel with the updated login user info.
        inputModule.refreshUserInfo();
    }
    //监听@好友的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitFriends(PublicChatHallSelectFriendEvent event) {
        // The event's uid and name lists are read by the same index. A friend is skipped when the
        // name is already in the input text or the uid is already recorded. Example: uids [a, b]
        // with a already in atAccounts adds only b and inserts its @ name.
        for (int i = 0; i < event.getUids().size(); i++) {
            String uid = event.getUids().get(i);
            String name = event.getUserNames().get(i);
            if (!inputModule.hasAitName(name) && !atAccounts.contains(uid)) {
                atAccounts.add(uid);
                atNames.add(name);
                aitManager.insertAitMember(uid, name);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitAddCotact(AitContactAddEvent event) {
        String account = event.getAccount();
        if (account != null) {
            // Copies the name stored at the same index in atNames into atNameMap; accounts never
            // selected through handleAitFriends are ignored.
            int index = atAccounts.indexOf(account);
            if (index != -1) {
                atNameMap.put(account, atNames.get(index));
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitDeleteCotact(AitContactDeleteEvent event) {
        String account = event.getAccount();
        atNameMap.remove(account);
        if (account != null) {
            // Removes the same index from both lists so uids and names stay aligned.
            int index = atAccounts.indexOf(account);
            if (index != -1) {
                atAccounts.remove(index);
                atNames.remove(index);
            }
        }
    }

    //监听计时器发送事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSendMessageButton(PublicChatHallMsgCountingDownEvent event) {
        // Each countdown tick refreshes the send button state.
        inputModule.updateSendButton();
    }

    //监听用户点击头像事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAvatarClick(ChatMessageEvent event) {
        // Asks for both the current user and the message sender in one fetch, so their member
        // types can be compared.
        List<String> accounts = new ArrayList<>();
        accounts.add(String.valueOf(AuthModel.get().getCurrentUid())); // 自己
        accounts.add(event.getMessage().getFromAccount());
        NIMChatRoomSDK.getChatRoomService()
                .fetchRoomMembersByIds(String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()), accounts).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            // Both start false and stay false for any account missing from the result.
            private boolean selfIsAdmin;
            private boolean targetIsAdmin;

            @Override
            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                // With no member data the card opens without the mute option.
                if (CollectionUtils.isEmpty(result)) {
                    showUserInfoDialog(event, false);
                    return;
                }
                for (ChatRoomMember member: result) {
                    if (member.getAccount().equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
                        selfIsAdmin = member.getMemberType() == MemberType.ADMIN;
                    }
                    if (member.getAccount().equals(event.getMessage().getFromAccount())) {
                        targetIsAdmin = member.getMemberType() == MemberType.ADMIN;
                    }
                }
                // Mute is offered only when the current user is ADMIN and the sender is not.
                // Example: self ADMIN, sender ordinary gives true; both ADMIN gives false. Tapping
                // one's own avatar sets both flags from the same member, so it always gives false.
                showUserInfoDialog(event, selfIsAdmin && !targetIsAdmin);
            }
        });
    }

    /**
     * Builds the user card buttons for the sender: a gift listener that sends and broadcasts a
     * gift, and a mute action that is shown only when showMute is true.
     */
    private void showUserInfoDialog(ChatMessageEvent event, boolean showMute) {
        List<ButtonItemBase> buttonItems = UserCardActions.createUserCardMenu(
                event.getContext(),
                Long.valueOf(event.getMessage().getFromAccount()),
                showMute,
                new OnGiftDialogBtnClickListenerWrapper() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSendGiftBtnClick(GiftInfo giftInfo, long uid, int giftNum, String dynamicId, boolean sendToAll) {
                        if (giftInfo == null) {
                            return;
                        }

                        // Nothing is sent when canUseNobleGiftOrNot returns false for this gift.
                        if (GiftModel.get().canUseNobleGiftOrNot(giftInfo)) {
                            GiftModel.get().sendPersonalGiftInPublicChatHall(giftInfo.getGiftType(), giftInfo.getGiftId(), uid, giftNum, dynamicId, sendToAll)
                                    .doOnError(throwable -> {
                                        if (throwable instanceof BalanceNotEnoughExeption) {
                                            showChargeDialog();
                                        } else if (throwable instanceof GiftOutOfDateException) {
                                            ToastUtils.show(((GiftOutOfDateException) throwable).getMessage());
                                        }
                                    })
                                    .subscribe(response -> {
                                        final GiftReceiveInfo giftReceiveInfo = response.getData();
                                        if (giftReceiveInfo == null) {
                                            return;
                                        }
                                        LogUtils.debug(giftReceiveInfo.toString());
                                        //礼物命令消息
                                        final UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                                        if (userInfo == null) {
                                            return;
                                        }

                                        // The cached gift info is preferred; the copy in the
                                        // response replaces it when the cache has no entry or no
                                        // gift URL.
                                        final GiftInfo cacheGiftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
                                        GiftInfo originGiftInfo = cacheGiftInfo;
                                        if (originGiftInfo == null || TextUtils.isEmpty(originGiftInfo.getGiftUrl())) {
                                            originGiftInfo = giftReceiveInfo.getGift();
                                        }

                                        // The chat room attachment carries the login user's uid
                                        // and nick as sender, with the gift from the dialog
                                        // attached.
                                        GiftAttachment attachment = new GiftAttachment(CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL, CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT);
                                        attachment.setUid(userInfo.getUid() + "");
                                        giftReceiveInfo.setUid(userInfo.getUid());
                                        giftReceiveInfo.setNick(userInfo.getNick());
                                        attachment.setGiftReceiveInfo(giftReceiveInfo);
                                        giftReceiveInfo.setGift(giftInfo);

                                        // Addressed to the hall's room id as a custom chat room
                                        // message.
                                        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + PublicChatHallDataManager.get().getPublicChatHallId(), attachment);

                                        final GiftInfo finalOriginGiftInfo = originGiftInfo;
                                        PublicChatHallModel.get().sendChatRoomMessage(chatRoomMessage, true).subscribe((message, throwable) -> {
                                            if (throwable == null) {
                                                //成功
                                                chatMessageModule.onMsgSend(chatRoomMessage);
                                                // The animation is posted only when price times
                                                // count is at least 66. Example: price 20 with 3
                                                // gifts is 60, so none; 4 gifts is 80, so an event
                                                // goes to handleGiftAnimation.
                                                if (finalOriginGiftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum() >= 66) {
                                                    EventBus.getDefault().post(new PublicChatHallPlayGiftAnimationEvent()
                                                            .setGiftReceiveInfo(giftReceiveInfo));
                                                }

                                            } else {
                                                //失败
                                                throwable.printStackTrace();
                                            }
                                        });
                                        // Runs as soon as the send is started, without waiting for
                                        // the IM result. Sending to all updates the pack by
                                        // giftNum; otherwise gold drops by price times count, e.g.
                                        // price 10 and 5 gifts subtracts 50.
                                        if (sendToAll) {
                                            PayModel.get().changeGiftKnapMsg(giftNum);
                                        } else {
                                            PayModel.get().minusGold(originGiftInfo.getGoldPrice() * giftNum);
                                        }
                                    });
                        }
                    }
                },
                () -> {
                    // The hall owner uid and the sender uid are parsed to long for the mute
                    // dialog, which is shown only while a fragment manager is present.
                    MuteDialogFragment dialogFragment =
                            MuteDialogFragment.newInstance(
                                    Long.parseLong(PublicChatHallDataManager.get().getPublicChatHallUid()),
                                    Long.valueOf(event.getMessage().getFromAccount()));
                    if (getFragmentManager() != null) {
                        dialogFragment.show(getFragmentManager(), "public_chat_hall_mute_dialog");
                    }
                }
        );

        // Opens the card for the message sender with the buttons built above.
        UserInfoDialog userInfoDialog = new UserInfoDialog(
                event.getContext(),
                Long.valueOf(event.getMessage().getFromAccount()),
                buttonItems,
                false);
        userInfoDialog.show();
    }


    /**
     * The dialog for the animation at the head of the queue; null until the first animation is
     * shown.
     */
    private GiftAnimationDialog giftAnimationDialog;
    private CompositeDisposable disposables;
    //监听礼物动画事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGiftAnimation(PublicChatHallPlayGiftAnimationEvent event) {
        giftAnimationQueue.add(event);
        if (giftAnimationDialog == null || !giftAnimationDialog.isShowing()) {
            showNextGiftAnimation();
        } else {
            PublicChatHallPlayGiftAnimationEvent nextGiftAnimationEvent = giftAnimationQueue.peekFirst();
            if (nextGiftAnimationEvent.getGiftReceiveInfo() == null) {
                if (getActivity() != null && !getActivity().isFinishing() && !isDestroyed()) {
                    giftAnimationDialog.dismiss();
                }
            }
        }
    }
    /**
     * The head stays in the queue while its dialog shows and is removed only on dismiss. Example:
     * queue [A, B] shows A, dismissing polls A and shows B, and dismissing B empties the queue and
     * stops.
     */
    private void showNextGiftAnimation() {
        if (giftAnimationQueue.size() == 0) {
            return;
        }

        giftAnimationDialog = new GiftAnimationDialog(getContext(), giftAnimationQueue.peekFirst().getGiftReceiveInfo());
        giftAnimationDialog.setOnDismissListener(dialogInterface -> {
            giftAnimationQueue.pollFirst();
            PublicChatHallPlayGiftAnimationEvent nextGiftAnimationEvent = giftAnimationQueue.peekFirst();
            if (nextGiftAnimationEvent != null && nextGiftAnimationEvent.getGiftReceiveInfo() != null) {
                // When the activity is finishing or the fragment is destroyed, the rest of the
                // queue is dropped instead of played.
                if (getActivity() != null && !getActivity().isFinishing() && !isDestroyed()) {
                    showNextGiftAnimation();
                } else {
                    giftAnimationQueue.clear();
                }
            }
        });
        giftAnimationDialog.show();
    }

    /**
     * FIFO of pending animations; the head is the one being shown or about to be shown.
     */
    private volatile LinkedList<PublicChatHallPlayGiftAnimationEvent> giftAnimationQueue = new LinkedList<>();
    /**
     * Stops a second charge prompt from stacking while one is open; it is reset when either button
     * is handled.
     */
    private boolean chargeDialogShowing;
    private void showChargeDialog() {
        if (chargeDialogShowing) {
            return;
        }
        chargeDialogShowing = true;
        ChargeDialogFragment.instance("余额不足，是否充值",
                (v, fragment) -> {
                    if (v.getId() == R.id.btn_cancel) {
                        fragment.dismiss();
                    } else if (v.getId() == R.id.btn_ok) {
                        ChargeActivity.start(getActivity());
                        fragment.dismiss();
                    }
                    chargeDialogShowing = false;
                })
                .show(getActivity().getFragmentManager(), "charge");
    }

    /**
     * Calling this again reloads the existing modules with a new Container instead of creating new
     * ones.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        initModules();
    }

    private void initModules() {
        // Blacklisted users get no modules, so the message list and the input panel stay null.
        if (PublicChatHallDataManager.get().isInBlacklist()) {
            return;
        }
        // Binds the activity, the room id, the ChatRoom session type and this proxy; both modules
        // share it.
        Container container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);

        if (chatMessageModule == null) {
            chatMessageModule = new ChatMessageModule(container, rootView);
        } else {
            chatMessageModule.reload(container);
        }

        if (inputModule == null) {
            inputModule = new InputPanelModule(container, rootView, getActions(), false);
        } else {
            inputModule.reload(container, null);
        }

        // The @ feature is wired only when both options are on. The manager is created once and
        // reused, then linked both ways: it watches the input text and sends text changes back to
        // the input panel.
        if (NimUIKitImpl.getOptions().aitEnable
                && NimUIKitImpl.getOptions().aitChatRoomRobot) {
            if (aitManager == null) {
                aitManager = new AitManager(getContext(), null, true);
            }
            inputModule.addAitTextWatcher(aitManager);
            aitManager.setTextChangeListener(inputModule);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncomingMsg(PublicChatHallMsgIncomingEvent event) {
        // onIncomingMessage takes a list, so the single message is wrapped in one.
        List<ChatRoomMessage> imMessageList = new ArrayList<>();
        imMessageList.add(event.getChatRoomMessage());
        chatMessageModule.onIncomingMessage(imMessageList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAntiSpamEvent(AntiSpamEvent event) {
        // Shown when a sent message is rejected by the content filter.
        Toast.makeText(getContext(), "发送失败，Lumo提醒您文明用语~", Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds only the latest send subscription; each send overwrites it, and onDestroy disposes it.
     */
    private Disposable sendDisposable;
    @Override
    public boolean sendMessage(IMMessage message) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // Blocks only a known login user without a bound phone; a null cached user passes through.
        if (userInfo != null && !userInfo.isBindPhone()) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            String tips = getString(R.string.tips_need_to_bind_phone);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(tips);
            // Colours the last five characters of the tip with appColor.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.appColor)),
                    tips.length() - 5, tips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            dialog.showOk(spannableString, getString(R.string.label_go_to_bind_phone), new ConfirmDialog.DialogOkListener() {
                @Override
                public void onOk() {
                    PublicChatHallMessageFragment.this.startActivity(new Intent(PublicChatHallMessageFragment.this.getContext(), BinderPhoneActivity.class));
                }
            });
            return false;
        }
        // Throttle of 500 ms. Example: last send at 10,000 ms and now 10,300 gives 300 < 500, so
        // it is rejected; since lastSendTime is unchanged, a try at 10,500 passes.
        if (System.currentTimeMillis() - lastSendTime < 500) {
            return false;
        }
        lastSendTime = System.currentTimeMillis();
        ChatRoomMessage sendMessage = (ChatRoomMessage) message;
        // Confirmed @ members turn the text into a custom @ message. It carries the original text,
        // the recorded uids and names, and the new message's uuid.
        if (atNameMap.size() > 0) {
            //@好友消息
            AitFriendsAttachment attachment = new AitFriendsAttachment();
            attachment.setFirst(CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL);
            attachment.setSecond(CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT);
            sendMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
            AitFriendsInfo info = new AitFriendsInfo();
            info.setRoomId(roomId);
            info.setAtUids(atAccounts);
            info.setAtNames(atNames);
            info.setContent(message.getContent());
            info.setMessageId(sendMessage.getUuid());
            attachment.setAitFriendsInfo(info);
        }

        // Adds the sender's member type to the remote extension before sending.
        ChatRoomHelper.buildMemberTypeInRemoteExt(sendMessage, roomId);
        final ChatRoomMessage finalMessage = sendMessage;
        //发送im消息
        sendDisposable = PublicChatHallModel.get().sendChatRoomMessage(finalMessage, false)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 操作需要放在主线程中处理
                .subscribe((message1, throwable) -> {
                    if (throwable != null) {
                        //消息发送失败
                        String tip = throwable.getMessage();
                        Toast.makeText(NimUIKit.getContext(), tip, Toast.LENGTH_SHORT).show();
                    } else {
                        //消息发送成功
                        if (atNameMap.size() > 0) {
                            com.dratavan.cutesound.public_chat_hall.helper.AitMessageHelper.onAitMessageSent();
                            //分别给被@好友发送@通知
                            for (String uid : atAccounts) {
                                AitMeAttachment aitMeAttachment = new AitMeAttachment();
                                AitMeInfo info = new AitMeInfo();
                                UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
                                info.setAtUid(String.valueOf(AuthModel.get().getCurrentUid())); // 发出消息的用户id
                                // An empty nick is sent when no cached login user exists.
                                info.setAtName(cacheLoginUserInfo != null ? cacheLoginUserInfo.getNick() : ""); // 发出消息的用户昵称
                                info.setRoomId(String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId())); // 公聊大厅id
                                info.setContent("我在公聊大厅发现好玩的东西！@你了 快点过来看看~"); // 通知内容
                                info.setRouterType(15);
                                aitMeAttachment.setAitMeInfo(info);

                                CustomMessageConfig config = new CustomMessageConfig();
                                IMMessage customMessage = MessageBuilder.createCustomMessage(uid, SessionTypeEnum.P2P, "", aitMeAttachment, config);
                                info.setMessageId(customMessage.getUuid());
                                NIMSDK.getMsgService().sendMessage(customMessage, false);
                            }
                        }
                        // 清除@记录
                        atAccounts.clear();
                        atNames.clear();
                        atNameMap.clear();
                    }
                });
        // Shown in the list right away, before the server result, using the possibly replaced @
        // message.
        chatMessageModule.onMsgSend(sendMessage);

        // 重置状态
        if (aitManager != null) {
            aitManager.reset();
        }

        return true;
    }

    @Override
    public void onInputPanelExpand() {
        // Keeps the newest messages visible when the input panel opens.
        chatMessageModule.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputModule.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are disabled while the input panel is recording.
        return !inputModule.isRecording();
    }

    /**
     * Only active when @ is enabled. It looks up the robot that produced the tapped message and
     * inserts it as an @ at the cursor.
     */
    @Override
    public void onItemFooterClick(IMMessage message) {
        if (aitManager == null) {
            return;
        }

        RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        NimRobotInfo robot = NimUIKit.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
        aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputModule.getEditSelectionStart());
    }

    /**
     * Returns a new list with the session customization's actions, or an empty list when none is
     * set.
     */
    protected List<BaseAction> getActions() {
        List<BaseAction> actions = new ArrayList<>();
        if (sessionCustomization != null) {
            actions.addAll(sessionCustomization.actions);
        }
        return actions;
    }
}
