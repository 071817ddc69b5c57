/*
 * Hosts the UIKit RecentContactsFragment in R.id.recent_container and plugs app-specific behaviour
 * into it, switched by an isInRoom flag taken from the fragment arguments. onCreate reads the flag
 * and registers with EventBus, onFindViews creates and attaches the child, and initiate installs
 * the callback on that child, so initiate depends on onFindViews having run first. The callback
 * forwards unread counts as UnreadCountChangeEvent when not in a room. It opens team or one-to-one
 * chat screens, choosing the in-room activity variants when the flag is set. It also turns custom
 * and audio attachments into the short digest text shown in the list. A UserInfo event on the bus
 * makes the child request its messages again.
 */
package com.dratavan.cutesound.ui.im.recent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.team.view.NimTeamMessageActivity;
import com.dratavan.cutesound.team.view.NimTeamRoomMessageActivity;
import com.dratavan.cutesound.ui.im.UnreadCountChangeEvent;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MonsterAwardAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RedPacketAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengCommunityAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengH5Attachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengTopicAttachment;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentListFragment extends BaseFragment {
    /**
     * Child list fragment, assigned in onFindViews; it is null before then, and both initiate and
     * onCurrentUserInfoUpdate dereference it.
     */
    private RecentContactsFragment recentContactsFragment;
    /**
     * 是否在语音房中
     */
    private boolean isInRoom;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recent_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus subscription lasts from onCreate to onDestroy, longer than the view, so
        // onCurrentUserInfoUpdate can run whenever recentContactsFragment has already been set.
        EventBus.getDefault().register(this);
        // With no arguments, for example when the fragment is not built through newInstance,
        // isInRoom keeps its default false.
        if(getArguments() != null){
            isInRoom = getArguments().getBoolean("isInRoom", false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFindViews() {
        // The flag is passed on to the child as well. commitAllowingStateLoss does not throw if
        // the host state is already saved, but the transaction may then be lost on restore.
        recentContactsFragment = RecentContactsFragment.newInstance(isInRoom);
        getChildFragmentManager().beginTransaction().replace(R.id.recent_container, recentContactsFragment).commitAllowingStateLoss();
    }


    /**
     * Stores the flag under the "isInRoom" key, which is the same key onCreate reads, so the two
     * must be changed together.
     */
    public static RecentListFragment newInstance(boolean isInRoom){
        Bundle args = new Bundle();
        args.putBoolean("isInRoom", isInRoom);
        RecentListFragment f = new RecentListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onSetListener() {

    }

    /**
     * Sets the callback on recentContactsFragment, so it needs the child created in onFindViews.
     */
    @Override
    public void initiate() {
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Only the instance outside a voice room posts UnreadCountChangeEvent; the in-room
                // instance reports nothing.
                if(!isInRoom) {
                    EventBus.getDefault().post(new UnreadCountChangeEvent(unreadCount));
                }
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Session types other than Team and P2P fall through both branches and open
                // nothing. Team chats are started with getActivity(), while P2P chats are started
                // with mContext.
                if(recent.getSessionType() == SessionTypeEnum.Team){
                    if(isInRoom) {
                        NimTeamRoomMessageActivity.start(getActivity(), recent.getContactId());
                    }else{
                        NimTeamMessageActivity.start(getActivity(), recent.getContactId());
                    }
                }else if(recent.getSessionType() == SessionTypeEnum.P2P){
                    if(isInRoom){
                        NimRoomP2PMessageActivity.start(mContext, recent.getContactId());
                    }else{
                        NimP2PMessageActivity.start(mContext, recent.getContactId());
                    }
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Dispatches on the header type from getFirst(), and some headers branch further
                // on getSecond(). Each branch casts to the attachment subclass that carries that
                // header, so the header value and the attachment class must agree.
                if (attachment instanceof CustomAttachment) {
                    if (((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI) {
                        return "您关注的TA上线啦，快去围观吧~~~";
                    } else if (((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT) {
                        return "[礼物]";
                    }else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_NOTICE){
                        return ((NoticeAttachment)attachment).getTitle();
                    }else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_PACKET){
                        RedPacketAttachment attachment1 = (RedPacketAttachment) attachment;
                        return "您收到一个"+ attachment1.getRedPacketInfo().getPacketName() +"红包哦!";
                    }else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LOTTERY){
                        return "恭喜您，获得抽奖机会";
                    }else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_MONSTER_AWARD){
                        MonsterAwardAttachment attachment1= (MonsterAwardAttachment) attachment;
                        return attachment1.title;
                    }else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MESS_HEAD_CAR){
                        return ((CarAttachment)attachment).msg;
                    }else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_LEVEL_UP){
                        return "升级消息";
                    }else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP) {
                        // A share sub type not listed here still gets the generic share digest
                        // from the default case.
                        switch (((CustomAttachment) attachment).getSecond()) {
                            case CustomAttachment.CUSTOM_MSG_SHARE_ROOM:
                                return "[分享房间]";
                            case CustomAttachment.CUSTOM_MSG_SHARE_FAMILY:
                                return "[分享家族]";
                            case CustomAttachment.CUSTOM_MSG_SHARE_TEAM:
                                return "[分享群组]";
                            case CustomAttachment.CUSTOM_MSG_SHARE_VOICE:
                                return "[分享声音]";
                            default:
                                return "[您收到一条分享消息]";
                        }
                    }else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY){
                        // This switch has no default. A lucky-money sub type other than send or
                        // receive leaves the whole if-chain and reaches the final return null.
                        switch (((CustomAttachment) attachment).getSecond()){
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MONEY:
                                return "[您收到了一个群红包]";
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY:
                                LuckyMoneyTipsAttachment tipsAttachment = (LuckyMoneyTipsAttachment) attachment ;
                                // The sender uid is turned into a String with String.valueOf so it
                                // compares against currUid as text, and getReceiveUid already
                                // returns a String. Objects.equals tolerates nulls. The sender
                                // test runs first, so if the current uid is "100" and it equals
                                // both the sender and the receiver uid, the "received your packet"
                                // wording is used.
                                String currUid = String.valueOf(AuthModel.get().getCurrentUid());
                                LuckyMoneyInfo info = tipsAttachment.getLuckyMoneyInfo();
                                String senderUid = String.valueOf(info.getSenderUid());
                                String recieveUid = info.getReceiveUid();
                                if (Objects.equals(currUid, senderUid)){
                                    return "["+ info.getReceiveNick() + "领取了你的红包]";
                                }else if(Objects.equals(currUid, recieveUid)){
                                    return "[你领取了"+info.getNick()+"的红包]";
                                }else{
                                    return "["+ info.getReceiveNick() + "领取了" +info.getNick()+"的红包]";
                                }
                        }
                    }
                    else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG){
                        return "[您收到一条系统消息]";
                    }else if(((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_SYSTEM_MSG_MS_COMMUNITY){
                        // Community system messages with any other sub type also fall through to
                        // return null.
                        switch (((CustomAttachment) attachment).getSecond()) {
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SYSTEM_MSG_MS_COMMUNITY_WORKS:
                                return ((SysMsgMengShengCommunityAttachment) attachment).title;
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SYSTEM_MSG_MS_COMMUNITY_TOPIC:
                                return ((SysMsgMengShengTopicAttachment) attachment).title;
                            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SYSTEM_MSG_MS_COMMUNITY_H5:
                                return ((SysMsgMengShengH5Attachment) attachment).title;
                        }
                    } else if (((CustomAttachment) attachment).getFirst() == CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL) {
                        // Only the at-me sub type shows the mention's own content; every other
                        // public chat hall sub type gets the generic hall digest.
                        if (((CustomAttachment) attachment).getSecond() != CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT_ME) {
                            return "[您收到一条公聊大厅相关消息]";
                        }
                        return ((AitMeAttachment)attachment).getAitMeInfo().getContent();
                    }
                } else if(attachment instanceof AudioAttachment){
                    return "[语音]";
                }
                // Returns null for any attachment that is neither a CustomAttachment nor an
                // AudioAttachment, and for any header or sub type not matched above.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // No custom digest is supplied for tip messages.
                return null;
            }

            @Override
            public void onRecentContactsLoaded() {

            }
        });
    }

    /**
     * Fires for any UserInfo posted on the default bus, and the payload is not inspected. It runs
     * on the main thread and calls requestMessages(true) on the child.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo){
        recentContactsFragment.requestMessages(true);
    }



}
