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

/**
 * Hosts the recent-contacts list. isInRoom decides which chat screens open and whether unread
 * counts are broadcast.
 */
public class RecentListFragment extends BaseFragment {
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
        // Registered in onCreate and unregistered in onDestroy, so it stays subscribed while the
        // view is destroyed and recreated.
        EventBus.getDefault().register(this);
        if(getArguments() != null){
            // Missing arguments leave isInRoom false.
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
        recentContactsFragment = RecentContactsFragment.newInstance(isInRoom);
        // commitAllowingStateLoss goes through even after state has been saved, where commit()
        // would throw.
        getChildFragmentManager().beginTransaction().replace(R.id.recent_container, recentContactsFragment).commitAllowingStateLoss();
    }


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

    @Override
    public void initiate() {
        // Uses the child fragment created in onFindViews.
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Unread counts are broadcast only outside a voice room.
                if(!isInRoom) {
                    EventBus.getDefault().post(new UnreadCountChangeEvent(unreadCount));
                }
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Team and P2P sessions open room or non-room activities depending on isInRoom.
                // Other session types do nothing on click.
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
                // Digest text is chosen by getFirst(), and for some types also by getSecond().
                // Each cast assumes the attachment subclass matches its type code. Types 21 and 38
                // with an unlisted second value fall through and return null.
                if (attachment instanceof CustomAttachment) {
                    if (((CustomAttachment) attachment).getFirst() == 6) {
                        return "您关注的TA上线啦，快去围观吧~~~";
                    } else if (((CustomAttachment) attachment).getFirst() == 3) {
                        return "[礼物]";
                    }else if(((CustomAttachment) attachment).getFirst() == 10){
                        return ((NoticeAttachment)attachment).getTitle();
                    }else if(((CustomAttachment) attachment).getFirst() == 11){
                        RedPacketAttachment attachment1 = (RedPacketAttachment) attachment;
                        return "您收到一个"+ attachment1.getRedPacketInfo().getPacketName() +"红包哦!";
                    }else if(((CustomAttachment) attachment).getFirst() == 13){
                        return "恭喜您，获得抽奖机会";
                    }else if(((CustomAttachment) attachment).getFirst() == 19){
                        MonsterAwardAttachment attachment1= (MonsterAwardAttachment) attachment;
                        return attachment1.title;
                    }else if(((CustomAttachment) attachment).getFirst() == 15){
                        return ((CarAttachment)attachment).msg;
                    }else if(((CustomAttachment) attachment).getFirst() == 24){
                        return "升级消息";
                    }else if(((CustomAttachment) attachment).getFirst() == 22) {
                        switch (((CustomAttachment) attachment).getSecond()) {
                            case 221:
                                return "[分享房间]";
                            case 222:
                                return "[分享家族]";
                            // The text depends on whether the current user sent or received the
                            // red packet. Both uids are compared as strings because getSenderUid
                            // is converted with String.valueOf while getReceiveUid is already a
                            // string.
                            case 223:
                                return "[分享群组]";
                            case 224:
                                return "[分享声音]";
                            default:
                                return "[您收到一条分享消息]";
                        }
                    }else if(((CustomAttachment) attachment).getFirst() == 21){
                        switch (((CustomAttachment) attachment).getSecond()){
                            case 211:
                                return "[您收到了一个群红包]";
                            case 212:
                                LuckyMoneyTipsAttachment tipsAttachment = (LuckyMoneyTipsAttachment) attachment ;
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
                    else if(((CustomAttachment) attachment).getFirst() == 23){
                        return "[您收到一条系统消息]";
                    }else if(((CustomAttachment) attachment).getFirst() == 38){
                        switch (((CustomAttachment) attachment).getSecond()) {
                            case 381:
                                return ((SysMsgMengShengCommunityAttachment) attachment).title;
                            case 382:
                                return ((SysMsgMengShengTopicAttachment) attachment).title;
                            case 383:
                                return ((SysMsgMengShengH5Attachment) attachment).title;
                        }
                    } else if (((CustomAttachment) attachment).getFirst() == 28) {
                        // Within type 28, only 284 carries its own content. Every other second
                        // value gets the generic hall text.
                        if (((CustomAttachment) attachment).getSecond() != 284) {
                            return "[您收到一条公聊大厅相关消息]";
                        }
                        return ((AitMeAttachment)attachment).getAitMeInfo().getContent();
                    }
                } else if(attachment instanceof AudioAttachment){
                    return "[语音]";
                }
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }

            @Override
            public void onRecentContactsLoaded() {

            }
        });
    }

    /**
     * A user info update reloads the recent list. It runs on the main thread because it touches
     * the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo){
        recentContactsFragment.requestMessages(true);
    }



}
