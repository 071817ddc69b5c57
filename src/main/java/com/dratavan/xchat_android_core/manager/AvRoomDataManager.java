/*
 * Keeps the in-memory state of the voice room the user is in, as one lazily created singleton: the
 * current RoomInfo, several chat-room member lists, a SparseArray of seats keyed by mic position
 * (key -1 is treated as the owner seat), and a capped chat message list. The constructor
 * subscribes to IMNetEaseManager's message and event streams, and each accepted message is
 * appended, republished through chatRoomMsgProcessor and trimmed to the cap. Most queries scan the
 * seat map or the lists linearly and compare accounts as decimal uid strings. release() leaves the
 * RTC channel, wipes all room state through clear(), and resets the message list to its single
 * seed message. Fields are public and read and written with no locking.
 */
package com.dratavan.xchat_android_core.manager;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.dratavan.xchat_android_core.UserUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

/**
 * <p> 语音房数据管理类 </p>
 */
public final class AvRoomDataManager {

    /**
     * Sentinel returned by getMicPosition and the findFreePosition methods when no seat matches;
     * it differs from -1 and from the non-negative seat keys tested here.
     */
    public static final int POSITON_NOT_ON_MIC = Integer.MIN_VALUE;
    /**
     * 记录消息列表的过大使内存溢出 2000 条消息就够了。
     */
    private static final int MAX_MESSAGE_SIZE = 2000;

    /**
     * Runs once, because the only instance is built by Helper, so the IM subscriptions are made
     * exactly once for the process.
     */
    private AvRoomDataManager() {
        observerChatRoomMessage();
    }

    /**
     * Holder idiom: INSTANCE is created when Helper is first touched by get(), and class
     * initialisation makes that creation happen only once.
     */
    private static final class Helper {
        private static final AvRoomDataManager INSTANCE = new AvRoomDataManager();
    }

    public static AvRoomDataManager get() {
        return Helper.INSTANCE;
    }

    /**
     * Only reset to false by clear(); nothing in this class sets it to true.
     */
    public boolean haveSelfChange;

    /**
     * 麦下的人中进入房间的排序的list
     */
    public List<ChatRoomMember> mRoomManagerList = new ArrayList<>();           // 管理员
    /**
     * Cleared by clearMembers(); no method here adds to it.
     */
    public List<ChatRoomMember> mRoomFixedMemberList = new ArrayList<>();       // 手动上麦的成员
    /**
     * The list that addMember, containsMember and getChatRoomMember work on, kept free of
     * duplicate accounts by addMember.
     */
    public List<ChatRoomMember> mRoomAllMemberList = new ArrayList<>();         // 包括普通成员，已经插入排好序的固定成员列表,点击成员列表获取这个

    /**
     * 麦上的人，当前房间所有成员信息
     */
    public SparseArray<RoomQueueInfo> mMicQueueMemberMap = new SparseArray<>();   // 麦位队列成员

    /**
     * Cleared by clearMembers() along with the other member lists.
     */
    public List<ChatRoomMember> mRoomNormalMemberList = new ArrayList<>();      // 普通成员 == 在线-固定-管理员

    /**
     * Null before entering a room and after clear(); the room getters below fall back to 0 or
     * false in that case.
     */
    @Nullable
    public RoomInfo mCurrentRoomInfo;

    /**
     * removeManagerMember sets this member's type to NORMAL when the removed account is the
     * logged-in user.
     */
    public ChatRoomMember mOwnerMember;                     // 房主信息

    /**
     * isRoomOwnnerOnline() reports true exactly when this is non-null.
     */
    public ChatRoomMember mRoomCreateMember;                // 房间创建者信息（当前在线）

    public EnterChatRoomResultData mEnterChatRoomResultData;

    public String nick;
    public String avatar;
    public int gender;

    public SparseArray<Point> mMicPointMap;

    //是否需要打开对应的麦位.默认是true
    public boolean mIsNeedOpenMic = true;

    // 是否需要进房特效 默认需要
    public boolean mIsNeedGiftEffect = true;

    /**
     * Cleared by clearMembers(); no method here adds to it.
     */
    public List<ChatRoomMember> mRoomLimitMemberList = new ArrayList<>();


    /**
     * 是否召唤了金龙房间内
     */
    public boolean haveStartDragon;
    /**
     * 是否在ktv房间内
     */
    public boolean isKTV;

    /**
     * 同性别麦上礼物值最高的是否是该麦位
     */
    public boolean isGirlGold(int position) {
        // Position -1 is rejected at once, so the owner seat never counts as gold.
        if (position == -1)
            return false;
        long max = 0;
        int micPosition = -10;
        int size = mMicQueueMemberMap.size();
        RoomQueueInfo roomQueueInfo = getRoomQueueMemberInfoByMicPosition(position);
        if (roomQueueInfo == null) {
            return false;
        }
        // Walks SparseArray indices, not keys, starting at index 1; keys are stored in ascending
        // order, so with seats -1..8 index 0 is seat -1 and index i is seat i-1.
        for (int i = 1; i < size; i++) {
            RoomQueueInfo temRoomQueue = mMicQueueMemberMap.valueAt(i);
            if (temRoomQueue != null && temRoomQueue.gender == roomQueueInfo.gender) {
                long tempValue = temRoomQueue.giftValueData.getLdValue().getValue();
                // Strict comparison: on a tie the lower index keeps the title, and when every
                // same-gender value is 0 micPosition stays -10 and the method returns false.
                if (tempValue > max) {
                    max = tempValue;
                    micPosition = i;
                }
            }
        }

        // Turns the winning index back into a seat key. Example: seats -1..8 and position 3 map to
        // index 4, so this is true only if index 4 held the highest value among seats of that
        // gender.
        return micPosition == position+1;
    }

    /**
     * Result of findFreePositionNoOwnerAndNoVip: free seat keys split by the gender the code
     * assigns to each seat, in ascending order.
     */
    public static class FreePositionClass {
        public List<Integer> boy = new ArrayList<>();
        public List<Integer> girl = new ArrayList<>();
    }

    public List<Integer> dragons = new ArrayList<>();


    /**
     * Order matters: the RTC channel is left before the room data it belongs to is wiped, and the
     * message list is then reseeded so it is never left empty.
     */
    public void release() {
        RtcEngineManager.get().leaveChannel();
        clear();
        chatRoomDataRelease();
    }

    /**
     * Returns 0 when not in a room, so callers can't tell "no room" apart from a room whose uid is
     * 0.
     */
    public long getRoomUid() {
        return mCurrentRoomInfo == null ? 0 : mCurrentRoomInfo.getUid();
    }

    public long getRoomId() {
        return mCurrentRoomInfo == null ? 0 : mCurrentRoomInfo.getRoomId();
    }

    /**
     * -2 is the default that clear() restores.
     */
    public int goldPosition = -2;

    /**
     * 根据麦位获得麦位上的聊天室成员信息，聊天室成员可能存在为null的情况
     *
     * @param micPosition
     * @return
     */
    public RoomQueueInfo getRoomQueueMemberInfoByMicPosition(int micPosition) {
        // This compares the position with the number of seats, not with the keys. With seats -1..8
        // (size 10), position 10 returns null here, and any other missing key returns null from
        // get().
        if (micPosition >= mMicQueueMemberMap.size()) {
            return null;
        }
        return mMicQueueMemberMap.get(micPosition);
    }

    /**
     * Returns the first seat in ascending key order whose member account matches; an empty or null
     * account returns null.
     */
    public RoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        int size = mMicQueueMemberMap.size();
        RoomQueueInfo roomQueueInfo = null;
        for (int i = 0; i < size; i++) {
            roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo.mChatRoomMember != null &&
                    Objects.equals(roomQueueInfo.mChatRoomMember.getAccount(), account)) {
                return roomQueueInfo;
            }
        }
        return null;
    }

    /**
     * True only when the logged-in user sits on a seat whose mic info carries the same uid and
     * whose expiry time is still later than the current time.
     */
    public boolean isStartCountdown() {
        RoomQueueInfo roomQueueInfo = getRoomQueueMemberInfoByAccount(UserUtils.getUserUid() + "");
        if (roomQueueInfo == null || roomQueueInfo.mRoomMicInfo == null) return false;
        RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
        return roomMicInfo.getUid() == UserUtils.getUserUid() && (roomMicInfo.getExpiredTime() - CurrentTimeUtils.getCurrentTime()) > 0;
    }

    /**
     * 清空成员数据
     */
    public void clearMembers() {
        // Drops both single-member references and empties all five member lists; the seat map is
        // left alone.
        if (mOwnerMember != null) {
            mOwnerMember = null;
        }
        if (mRoomCreateMember != null) {
            mRoomCreateMember = null;
        }
        mRoomAllMemberList.clear();
        mRoomFixedMemberList.clear();
        mRoomManagerList.clear();
        mRoomLimitMemberList.clear();
        mRoomNormalMemberList.clear();
    }

    /**
     * 清空数据
     */
    public void clear() {
        //解除成员
        clearMembers();
        //销毁聊天室进入信息
        if (mEnterChatRoomResultData != null) {
            // Dropping the enter result and the room info makes isFirstEnterRoomOrChangeOtherRoom
            // return true on the next entry.
            mEnterChatRoomResultData = null;
        }
        // 销毁房间信息
        if (mCurrentRoomInfo != null) {
            mCurrentRoomInfo = null;
        }
        // Gift-value observers are removed together with the room data.
        GiftValueMrg.get().clearObsever();

        haveSelfChange = false;

        //清除在麦队列成员
        if (mMicQueueMemberMap != null) {
            // The seat map is emptied completely, keys included, not just cleared of members as
            // resetMicMembers does.
            mMicQueueMemberMap.clear();
        }
        if (mHeadWearMap != null) {
            mHeadWearMap.clear();
        }

        haveStartDragon = false;
        isKTV = false;
        goldPosition = -2;
        // These two reset values are the same as the fields' initial values, so a new room starts
        // from a fresh state.
        lastEnableDating = -1;
        lastDatingState = 0;
    }

    /**
     * 更新麦上的人的扩展信息
     *
     * @param account account
     * @param ext     ext
     */
    public void updateQueueChatRoomMemberExtension(String account, Map<String, Object> ext) {
        // Applies ext to every seat held by the account, not only the first; an empty account does
        // nothing.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            int key = mMicQueueMemberMap.keyAt(i);
            // get(keyAt(i)) returns the same entry as valueAt(i).
            RoomQueueInfo value = mMicQueueMemberMap.get(key);
            if (value != null &&
                    value.mChatRoomMember != null &&
                    account.equals(value.mChatRoomMember.getAccount())) {
                value.mChatRoomMember.setExtension(ext);
            }
        }
    }

    /**
     * Needs a non-null member with a non-null extension and a non-empty account, otherwise nothing
     * changes. Matching seats get the same extension map object.
     */
    public void updateQueueChatRoomMemberExtension(ChatRoomMember chatRoomMember) {
        int size = mMicQueueMemberMap.size();
        if (chatRoomMember == null ||
                chatRoomMember.getExtension() == null ||
                TextUtils.isEmpty(chatRoomMember.getAccount())) {
            return;
        }

        for (int i = 0; i < size; i++) {
            int key = mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo value = mMicQueueMemberMap.get(key);
            if (value != null &&
                    value.mChatRoomMember != null &&
                    chatRoomMember.getAccount().equals(value.mChatRoomMember.getAccount())) {
                value.mChatRoomMember.setExtension(chatRoomMember.getExtension());
            }
        }
    }


    /**
     * 获得聊天室的成员
     *
     * @param account account
     * @return ChatRoomMember
     */
    public ChatRoomMember getChatRoomMember(String account) {

        // Searches only mRoomAllMemberList; admins or fixed members that were never added there
        // are not found.
        if (!CollectionUtils.isEmpty(mRoomAllMemberList)) {
            for (ChatRoomMember chatRoomMember : mRoomAllMemberList) {
                if (Objects.equals(chatRoomMember.getAccount(), account)) {
                    return chatRoomMember;
                }
            }
        }
        return null;
    }

    //----------------------------------- room member begin---------------------------------

    /**
     * 插入管理员成员，在线-固定-普通管理员
     *
     * @param adminChatRoomMember adminChatRoomMember
     */
    public void addAdminMember(ChatRoomMember adminChatRoomMember) {
        if (adminChatRoomMember == null) {
            return;
        }
        // Prevents duplicates by account, which lets removeManagerMember stop after its first
        // match.
        if (!containsAdminMember(adminChatRoomMember.getAccount())) {
            mRoomManagerList.add(adminChatRoomMember);
        }
    }

    /**
     * 判断是否包含管理员成员
     *
     * @param account account
     * @return boolean
     */
    public boolean containsAdminMember(String account) {
        for (ChatRoomMember member : mRoomManagerList) {
            if (Objects.equals(member.getAccount(), String.valueOf(account))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 插入普通成员
     *
     * @param chatRoomMember chatRoomMember
     */
    public void addMember(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null) {
            return;
        }
        // Membership is decided by account alone, so a second object for the same account is
        // ignored rather than replacing the first.
        if (!containsMember(chatRoomMember)) {
            mRoomAllMemberList.add(chatRoomMember);
        }
    }

    /**
     * 判断是否包含普通成员
     *
     * @param chatRoomMember chatRoomMember
     * @return boolean
     */
    public boolean containsMember(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null) {
            return false;
        }
        for (ChatRoomMember temp : mRoomAllMemberList) {
            if (Objects.equals(temp.getAccount(), chatRoomMember.getAccount())) {
                return true;
            }
        }
        return false;
    }





    //----------------------------------- room member end---------------------------------

    /**
     * 第一次进入房间或者切换房间
     *
     * @param roomId roomId
     * @return true 第次进入房间或者切换房间
     */
    public boolean isFirstEnterRoomOrChangeOtherRoom(long roomId) {
        // Compares the room's uid with the argument. Example: current uid 100 and argument 100
        // give false; argument 200 or no current room give true.
        return mCurrentRoomInfo == null || !(mCurrentRoomInfo.getUid() == roomId);
    }

    public boolean isChangeOtherRoom(long roomId) {
        // Same test as above, but false when no room is loaded, so it only reports a switch away
        // from an existing room.
        return mCurrentRoomInfo != null && !(mCurrentRoomInfo.getUid() == roomId);
    }

    /**
     * 是否是房主
     *
     * @param account account
     * @return boolean
     */
    public boolean isRoomOwner(String account) {
        // The room uid is turned into its decimal string before being compared with the account.
        return mCurrentRoomInfo != null && Objects.equals(String.valueOf(mCurrentRoomInfo.getUid()), account);
    }

    /**
     * 是否是当前房间的房主
     *
     * @param roomId roomId
     * @return boolean
     */
    public boolean isRoomOwner(long roomId) {
        return mCurrentRoomInfo != null &&
                mCurrentRoomInfo.getUid() == roomId;
    }


    /**
     * 是否是用户自己
     *
     * @param account account
     * @return boolean
     */
    public boolean isOwner(String account) {
        // Here "owner" means the logged-in user, not the room owner; the uid is compared as a
        // decimal string.
        return Objects.equals(account, String.valueOf(AuthModel.get().getCurrentUid()));
    }

    /**
     * 是否是用户自己
     *
     * @param uid uid
     * @return boolean
     */
    public boolean isOwner(long uid) {
        return uid == AuthModel.get().getCurrentUid();
    }

    /**
     * 自己是否是房主
     *
     * @return boolean
     */
    public boolean isRoomOwner() {
        return mCurrentRoomInfo != null &&
                mCurrentRoomInfo.getUid() == AuthModel.get().getCurrentUid();
    }

    /**
     * 自己是否在房主麦位上且是房主或管理员
     *
     * @return boolean
     */
    public boolean isBlindAuth() {
        // Seat key -1 is read as the owner seat. The result is true only if the logged-in user
        // sits there and is also the room owner or an admin. The seat account must be a decimal
        // number for Long.valueOf.
        RoomQueueInfo userQueueInfo = mMicQueueMemberMap.get(-1);
        if (userQueueInfo == null) {
            return false;
        }
        if (userQueueInfo.mChatRoomMember == null) {
            return false;
        }
        return Long.valueOf(userQueueInfo.mChatRoomMember.getAccount())==AuthModel.get().getCurrentUid()&&(isRoomOwner() || isRoomAdmin());
    }

    /**
     * 删除管理员
     *
     * @param account account
     */
    void removeManagerMember(String account) {
        // Removes only the first matching admin; addAdminMember keeps accounts unique, so at most
        // one entry exists.
        if (CollectionUtils.isEmpty(mRoomManagerList) || TextUtils.isEmpty(account)) {
            return;
        }
        ListIterator<ChatRoomMember> iterator = mRoomManagerList.listIterator();
        while (iterator.hasNext()) {
            ChatRoomMember item = iterator.next();
            if (Objects.equals(item.getAccount(), account)) {
                iterator.remove();
                break;
            }
        }

        // When the logged-in user loses admin, their own cached member record is downgraded as
        // well, keeping it in line with the list.
        if (get().isOwner(account) && mOwnerMember != null) {
            mOwnerMember.setMemberType(MemberType.NORMAL);
        }
    }

    /**
     * True for the logged-in user when they are neither admin nor owner of the current room.
     */
    public boolean isGuess() {
        return !isRoomAdmin() && !isRoomOwner();
    }

    public boolean isGuess(String uid) {
        return !isRoomAdmin(uid) && !isRoomOwner(uid);
    }

    /**
     * Admin status comes only from membership in mRoomManagerList, with an empty list giving
     * false.
     */
    public boolean isRoomAdmin() {
        return isRoomAdmin(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    public boolean isManager() {
        return isRoomAdmin() || isRoomOwner();
    }

    public boolean isRoomAdmin(String account) {
        if (CollectionUtils.isEmpty(mRoomManagerList)) {
            return false;
        }
        for (ChatRoomMember member : mRoomManagerList) {
            if (Objects.equals(member.getAccount(), account)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRoomOwnnerOnline() {
        return mRoomCreateMember != null;
    }

    public boolean myIsOnMic() {
        return isOnMic(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    public boolean isOnMic(long uid) {
        return isOnMic(String.valueOf(uid));
    }

    /**
     * Linear scan of every seat, the -1 seat included; true as soon as one seated member's account
     * matches.
     */
    public boolean isOnMic(String account) {
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo temp = mMicQueueMemberMap.valueAt(i);
            if (temp != null &&
                    temp.mChatRoomMember != null &&
                    Objects.equals(temp.mChatRoomMember.getAccount(), account)) {
                return true;
            }
        }
        return false;
    }

    public boolean isOwnerOnMic() {
        return isOnMic(AuthModel.get().getCurrentUid());
    }

    /**
     * 根据uid获得在麦位上的position
     *
     * @return 如果在麦位上，返回相应的position， 否则返回特殊值Integer.MIN_VALUE
     */
    public int getMicPosition(long uid) {
        // Returns the seat key, not the SparseArray index. Example: seats -1..8 with the uid on
        // index 3 return key 2.
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo temp = mMicQueueMemberMap.valueAt(i);
            if (temp != null &&
                    temp.mChatRoomMember != null &&
                    Objects.equals(temp.mChatRoomMember.getAccount(), String.valueOf(uid))) {
                return mMicQueueMemberMap.keyAt(i);
            }
        }
        return AvRoomDataManager.POSITON_NOT_ON_MIC;
    }

    public boolean vipNoinEightMic() {
        // If seat 8 is itself marked VIP the answer is false straight away.
        if (get().mMicQueueMemberMap.get(8)!=null && get().mMicQueueMemberMap.get(8).mRoomMicInfo != null &&
                get().mMicQueueMemberMap.get(8).mRoomMicInfo.isVip()) {
            return false;
        }
        // Leaves out the last index, which holds the highest key (seat 8 when seats -1..8 exist),
        // and returns true if any other seat's mic info is marked VIP, whether or not someone sits
        // there.
        int size = get().mMicQueueMemberMap.size()-1;
        for (int i = 0; i < size; i++) {
            RoomQueueInfo temp = get().mMicQueueMemberMap.valueAt(i);
            if (temp != null &&
                    temp.mRoomMicInfo != null) {
                if (temp.mRoomMicInfo.isVip()) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getMicPosition(String account) {
        // The account must be a decimal number, otherwise Long.valueOf throws
        // NumberFormatException.
        return getMicPosition(Long.valueOf(account));
    }

    /**
     * 空麦位
     */
    public int findFreePosition() {
        // Returns the lowest seat key without a member; the -1 seat and locked seats are
        // candidates too.
        if (mMicQueueMemberMap != null) {
            int size = mMicQueueMemberMap.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    int micPosition = mMicQueueMemberMap.keyAt(i);
                    RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
                    if (roomQueueInfo.mChatRoomMember == null) {
                        return micPosition;
                    }
                }
            }
        }

        return POSITON_NOT_ON_MIC;
    }
    public int findFreePositionNoOwner() {
        if (mMicQueueMemberMap != null) {
            int size = mMicQueueMemberMap.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    int micPosition = mMicQueueMemberMap.keyAt(i);
                    // Skips the owner seat and locked seats, so only an open, empty, unlocked
                    // ordinary seat is returned.
                    if (micPosition == -1) continue;
                    RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
                    if (roomQueueInfo.mChatRoomMember == null&&!roomQueueInfo.mRoomMicInfo.isMicLock()) {
                        return micPosition;
                    }
                }
            }
        }

        return POSITON_NOT_ON_MIC;
    }

    /**
     * 按性别分组的空麦位，不含房主位和8号麦位
     */
    public FreePositionClass findFreePositionNoOwnerAndNoVip() {
        // Returns null when there are no seats. Seats -1 and 8 are skipped, empty seats 0, 1, 4
        // and 5 go to girl and 2, 3, 6 and 7 go to boy, and any other key is ignored.
        int size = mMicQueueMemberMap.size();
        if (mMicQueueMemberMap != null) {
            if (size > 0) {
                FreePositionClass f = new FreePositionClass();
                for (int i = 0; i < size; i++) {
                    int micPosition = mMicQueueMemberMap.keyAt(i);
                    if (micPosition == -1) continue;
                    if(micPosition == 8) continue;
                    RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
                    if (roomQueueInfo.mChatRoomMember == null) {
                        if (micPosition == 0 || micPosition == 1 || micPosition == 4 || micPosition == 5) {
                            f.girl.add(micPosition);
                        }
                        if (micPosition == 2 || micPosition == 3 || micPosition == 6 || micPosition == 7) {
                            f.boy.add(micPosition);
                        }
                    }
                }
                return f;
            }
        }

        return null;
    }

    /**
     * 根据麦位插入信息
     *
     * @param micPosition     micPosition
     * @param roomQueueInfo roomQueueInfo
     */
    public void addRoomQueueInfo(String micPosition, RoomQueueInfo roomQueueInfo) {
        // A seat entry without a member is ignored, so this method can only seat someone, never
        // empty a seat.
        if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null) {
            return;
        }
        // The position arrives as a string and is parsed with Integer.valueOf, so it must be a
        // decimal integer.
        Integer integer = Integer.valueOf(micPosition);
        int size = AvRoomDataManager.get().mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo tempRoomQueue = AvRoomDataManager.get().mMicQueueMemberMap.valueAt(i);
            if (tempRoomQueue.mChatRoomMember != null &&
                    Objects.equals(tempRoomQueue.mChatRoomMember.getAccount(), roomQueueInfo.mChatRoomMember.getAccount())) {
                // Any seat already held by the same account is emptied first, keeping its mic
                // info, so one account is never on two seats. put() on an existing key doesn't
                // change the size, so the loop's indices stay valid.
                mMicQueueMemberMap.put(AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i),
                        new RoomQueueInfo(tempRoomQueue.mRoomMicInfo, null));
            }
        }
        // Goes in after the loop, so if the account was already on this same seat it still ends up
        // seated here.
        mMicQueueMemberMap.put(integer, roomQueueInfo);
    }

    /**
     * 重置麦上用户信息
     */
    public void resetMicMembers() {
        // Empties members in place but keeps every seat key and its mic info, unlike clear(),
        // which removes the seats.
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo.mChatRoomMember != null) {
                roomQueueInfo.mChatRoomMember = null;
            }
        }
    }

    //----------------------------------------- 消息列表数据处理    --------------------------------------------------//


    private List<ChatRoomMessage> chatRoomMessages = new LinkedList<>();

    /**
     * 获取房间消息列表
     *
     * @return List<ChatRoomMessage>
     */
    public List<ChatRoomMessage> getChatRoomMessages() {
        // Returns the live list itself, so the owner's changes and trims are visible to the
        // caller.
        return chatRoomMessages;
    }

    /**
     * 添加房间消息
     *
     * @param chatRoomMessage chatRoomMessage
     */
    private void addChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        // Null messages are dropped. The message is published to subscribers before trimming, so
        // subscribers see it even if it is evicted at once.
        if (chatRoomMessage == null)
            return;
        chatRoomMessages.add(chatRoomMessage);
        /*
         * 订阅Subscriber，收到新消息后进行分发，让订阅者刷新消息列表
         */
        if (chatRoomMsgProcessor != null) {
            chatRoomMsgProcessor.onNext(chatRoomMessage);
        }
        keepSizeUnderLimit();
    }

    private void keepSizeUnderLimit() {
        // Evicts from the head, oldest first. Example: a 2001st message removes exactly one old
        // entry, leaving 2000.
        while (chatRoomMessages != null && chatRoomMessages.size() > MAX_MESSAGE_SIZE) {
            chatRoomMessages.remove(0);
        }
    }

    /**
     * 监听网络延迟断开连接
     */
    public volatile ChatRoomStatusChangeData chatRoomStatusChangeData;

    /**
     * 消息订阅广播
     */
    private PublishProcessor<ChatRoomMessage> chatRoomMsgProcessor = PublishProcessor.create();

    /**
     * Subscribers get only messages published after they subscribe; there is no replay of
     * chatRoomMessages.
     */
    public PublishProcessor<ChatRoomMessage> getChatRoomMsgProcessor() {
        return chatRoomMsgProcessor;
    }

    /**
     * The Disposables returned by subscribe are not kept, so both subscriptions stay active for
     * the life of the singleton.
     */
    @SuppressLint("CheckResult")
    private void observerChatRoomMessage() {
        IMNetEaseManager.get().getChatRoomMsgFlowable().subscribe(chatRoomMessage -> {
            if (chatRoomMessage == null) {
                return;
            }
            addChatRoomMessage(chatRoomMessage);
        });

        IMNetEaseManager.get().getChatRoomEventObservable().subscribe((Consumer<RoomEvent>) event -> {
            if (event == null) {
                return;
            }
            int id = event.getEvent();
            // Only these five event codes let the event's attached message into the list; every
            // other event is dropped.
            if (id != 3 &&
                    id != 65 &&
                    id != 2 &&
                    id != 4 &&
                    id != 8) {
                return;
            }

            ChatRoomMessage chatRoomMessage = event.getChatRoomMessage();
            if (chatRoomMessage == null) {
                return;
            }
            addChatRoomMessage(chatRoomMessage);
        });

        // Seeds the new list with the first message, as release() does.
        chatRoomDataRelease();
    }

    /**
     * Leaves exactly one element, the seed message from IMNetEaseManager, and that message is not
     * published to chatRoomMsgProcessor.
     */
    private void chatRoomDataRelease() {
        // 房间列表容器
        chatRoomMessages.clear();
        // 消息类容添加到房间类
        chatRoomMessages.add(IMNetEaseManager.get().getFirstMessageContent());
    }

    public boolean isShowGiftValue() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isShowGiftValue();
    }

    public boolean isLeaveMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isLeaveMode();
    }

    public boolean isOpenBlind() {
        // Blind-date mode counts as on only when enableDating is exactly 1.
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getEnableDating() == 1;
    }

    /**
     * Cleared by clear() when the room is left.
     */
    public HashMap<String, List<Drawable>> mHeadWearMap = new HashMap<>();


    /**
     * Null either when the seat is absent or when nobody sits on it.
     */
    public String getRoomQueueMemberUidByMicPosition(int index) {
        RoomQueueInfo info = getRoomQueueMemberInfoByMicPosition(index);
        if (info != null && info.mChatRoomMember != null) {
            return info.mChatRoomMember.getAccount();
        }
        return null;
    }

    public boolean openRobot() {
        // The welcome robot counts as on only when hasWelcomeRobot is exactly 1.
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getHasWelcomeRobot() == 1;
    }

    /**
     * Reset by clear() to these same starting values; not read in this class.
     */
    private int lastEnableDating = -1;
    private int lastDatingState = 0;



    /**
     * 自己是否在VIP麦位上
     *
     * @return Boolean
     */
    public Boolean isVip() {
        AvRoomDataManager avRoomDataManager = AvRoomDataManager.get();
        boolean isQueue = false;
        long uid = AuthModel.get().getCurrentUid();
        // Reads by key from 0 up to size-1, not by index, so seat -1 is never checked. Example:
        // seats -1..8 give size 10, keys 0..9 are looked up, and the missing key 9 yields null.
        for (int i = 0; i < avRoomDataManager.mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo mRoomQueueInfo = avRoomDataManager.mMicQueueMemberMap.get(i);
            if (mRoomQueueInfo != null && mRoomQueueInfo.mRoomMicInfo != null && (mRoomQueueInfo.mRoomMicInfo.isVip())) {
                // Needs a VIP seat whose mic info carries the logged-in uid and which also has a
                // seated member.
                if (uid == mRoomQueueInfo.mRoomMicInfo.getUid()) {
                    if (mRoomQueueInfo.mChatRoomMember != null) {
                        isQueue = true;
                        break;
                    }
                }
            }
        }
        return isQueue;

    }

    public RoomQueueInfo getVipInfo() {
        AvRoomDataManager avRoomDataManager = AvRoomDataManager.get();
        // Same key-based walk as isVip(): returns the lowest-keyed VIP seat that has a seated
        // member, or null.
        for (int i = 0; i < avRoomDataManager.mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo mRoomQueueInfo = avRoomDataManager.mMicQueueMemberMap.get(i);
            if (mRoomQueueInfo != null && mRoomQueueInfo.mRoomMicInfo != null && (mRoomQueueInfo.mRoomMicInfo.isVip())) {
                if (mRoomQueueInfo.mChatRoomMember != null) {
                    return mRoomQueueInfo;
                }
            }
        }
        return null;
    }

    private void downMicro() {
        long uid = AuthModel.get().getCurrentUid();
        /**自己的麦序号*/
        int postion = get().getMicPosition(uid);
        IMNetEaseManager.get().downMicroPhoneBySdk(postion, null);

    }
}
