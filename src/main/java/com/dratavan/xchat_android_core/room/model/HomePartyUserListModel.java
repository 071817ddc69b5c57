/*
 * Builds and keeps up to date the OnlineChatMember lists. Each page query fetches SDK members as a
 * Single. toOnlineMembers then merges them with the caller's list, sorts them and delivers on the
 * main thread. The three on* event methods instead edit the caller's list in place and hand the
 * same list back. find is the shared lookup by account, and rank gives the one order used
 * everywhere.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_core.room.model.inteface.IHomePartyUserListModel;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The room's online member list: page 1 holds the online fixed members (owner, admins) and the
 * first guests, later pages the guests who entered before the earliest guest listed. Lists are
 * kept in the order owner, on a mic, admin, the rest.
 */
public class HomePartyUserListModel extends RoomBaseModel implements IHomePartyUserListModel {

    @Override
    public Single<List<OnlineChatMember>> getPageMembers(int page, long roomUid,
                                                         List<OnlineChatMember> exceptChatRoomMembers,
                                                         boolean isClear) {
        Single<List<ChatRoomMember>> members;
        if (page == 1) {
            // Zip waits for both queries: up to 500 online fixed members and the first
            // ROOM_MEMBER_SIZE guests. If either query fails, the whole page fails.
            members = Single.zip(queryOnlineList(500), queryGuestList(ROOM_MEMBER_SIZE, 0L), (online, guests) -> {
                List<ChatRoomMember> all = new ArrayList<>(online);
                all.addAll(guests);
                return all;
            });
        } else {
            // The cursor is the earliest guest enter time in the caller's list. If that list holds
            // no guest, lastEnterTime gives 0L, the same value page 1 passes.
            members = queryGuestList(ROOM_MEMBER_SIZE, lastEnterTime(exceptChatRoomMembers));
        }
        return toOnlineMembers(members, exceptChatRoomMembers, isClear);
    }

    /**
     * Like getPageMembers, but only the online fixed members (all on page 1).
     */
    @Override
    public Single<List<OnlineChatMember>> getOnLinePageMembers(int page, long roomUid,
                                                               List<OnlineChatMember> exceptChatRoomMembers,
                                                               boolean isClear) {
        // Any page above 1 yields only the caller's members re-sorted, or an empty list when
        // isClear is set.
        Single<List<ChatRoomMember>> members = page == 1 ? queryOnlineList(500)
                : Single.just(new ArrayList<>());
        return toOnlineMembers(members, exceptChatRoomMembers, isClear);
    }

    @Override
    public Single<List<OnlineChatMember>> onMemberDownUpMic(String uid, boolean upMicro, List<OnlineChatMember> members) {
        // A uid not in the list leaves it unchanged and unsorted; the caller's list object itself
        // is returned.
        OnlineChatMember member = find(members, uid);
        if (member != null) {
            member.isOnMic = upMicro;
            sort(members);
        }
        return Single.just(members);
    }

    /**
     * Adds a member who just entered while the list holds fewer than count.
     */
    @Override
    public Single<List<OnlineChatMember>> onMemberInRefreshData(String uid, int count, List<OnlineChatMember> members) {
        ChatRoomMember member = AvRoomDataManager.get().getChatRoomMember(uid);
        // All three must hold: the member is known to AvRoomDataManager, it is not listed yet, and
        // the list is below count. With count 50 and 50 listed, nothing is added.
        if (member != null && find(members, uid) == null && members.size() < count) {
            members.add(toOnlineMember(member));
            sort(members);
        }
        return Single.just(members);
    }

    @Override
    public Single<List<OnlineChatMember>> onUpdateMemberManager(String uid, boolean manager, List<OnlineChatMember> members) {
        OnlineChatMember member = find(members, uid);
        if (member != null) {
            member.isAdmin = manager;
            sort(members);
        }
        return Single.just(members);
    }

    /**
     * Without isClear the new members are added after the caller's (skipping those it has), with
     * it they replace them.
     */
    private Single<List<OnlineChatMember>> toOnlineMembers(Single<List<ChatRoomMember>> members,
                                                           List<OnlineChatMember> except, boolean isClear) {
        // kept is copied when the method is called, before the query runs, so later changes to the
        // caller's list are not seen. A null except acts like an empty list.
        List<OnlineChatMember> kept = isClear || except == null ? new ArrayList<>() : new ArrayList<>(except);
        return members.map(list -> {
            // A fresh copy per emission keeps kept unchanged if the Single is subscribed again.
            List<OnlineChatMember> result = new ArrayList<>(kept);
            for (ChatRoomMember m : list) {
                // Skips accounts already in result, whether kept or added earlier in this batch. A
                // member returned by both page-1 queries therefore appears once, and the first
                // occurrence wins.
                if (find(result, m.getAccount()) == null) {
                    result.add(toOnlineMember(m));
                }
            }
            sort(result);
            return result;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private static OnlineChatMember toOnlineMember(ChatRoomMember m) {
        AvRoomDataManager data = AvRoomDataManager.get();
        // The owner flag is set for the creator member type or for whoever AvRoomDataManager
        // reports as room owner. The admin flag comes only from the member type.
        return new OnlineChatMember(m, data.isOnMic(m.getAccount()),
                m.getMemberType() == MemberType.ADMIN, m.getMemberType() == MemberType.CREATOR
                || data.isRoomOwner(m.getAccount()));
    }

    /**
     * Smallest enter time among guests, 0L if none: with guests at 300, 100 and 200 it returns
     * 100. 0L doubles as "not set yet" while scanning.
     */
    private static long lastEnterTime(List<OnlineChatMember> members) {
        long last = 0L;
        if (members != null) {
            for (OnlineChatMember m : members) {
                ChatRoomMember c = m.chatRoomMember;
                if (c != null && c.getMemberType() == MemberType.GUEST
                        && (last == 0L || c.getEnterTime() < last)) {
                    last = c.getEnterTime();
                }
            }
        }
        return last;
    }

    private static OnlineChatMember find(List<OnlineChatMember> members, String account) {
        for (OnlineChatMember m : members) {
            if (m.chatRoomMember != null && Objects.equals(m.chatRoomMember.getAccount(), account)) {
                return m;
            }
        }
        return null;
    }

    private static void sort(List<OnlineChatMember> members) {
        // Collections.sort is stable, so equal ranks keep their previous relative order, such as
        // query order among plain guests. Subtracting ranks 0..3 cannot overflow.
        Collections.sort(members, (a, b) -> rank(a) - rank(b));
    }

    private static int rank(OnlineChatMember m) {
        // Checks run in order, so the owner ranks 0 even on a mic, and an admin on a mic ranks 1.
        // An admin off the mic ranks 2, and anyone else 3.
        return m.isRoomOwer ? 0 : m.isOnMic ? 1 : m.isAdmin ? 2 : 3;
    }
}
