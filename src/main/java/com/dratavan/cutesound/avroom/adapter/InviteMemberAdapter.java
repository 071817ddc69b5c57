/*
 * Backs a RecyclerView list of chat-room members who can be invited, each row showing an avatar, a
 * nickname, a gender icon and a divider. The list is filled through addMembers and then kept
 * current by a room-event subscription opened when the adapter is attached. Events with codes 8,
 * 6, 35 or 2 drop the event's account, and code 34 adds the member that AvRoomDataManager holds
 * for that account. After each event-driven removal or addition, the optional CountChangeListener
 * gets the new item count, and tapping a row hands its member to the MemberClickListener.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class InviteMemberAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until the first addMembers call. It may be the caller's own list (see addMembers), so
     * removals and additions made here also change that list.
     */
    private List<ChatRoomMember> members;
    private LayoutInflater inflater;
    private CountChangeListener countListener;
    /**
     * Room-event subscription; it is set on attach and cleared back to null by dispose().
     */
    private Disposable eventDisposable;
    private MemberClickListener clickListener;

    public InviteMemberAdapter(Context context, MemberClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Subscribes on every attach, replacing any earlier subscription, and nothing here disposes
        // on detach; the owner has to call dispose().
        dispose();
        eventDisposable = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(new Consumer<RoomEvent>() {
                    @Override
                    public void accept(RoomEvent roomEvent) throws Exception {
                        onRoomEvent(roomEvent);
                    }

                    public void onRoomEvent(RoomEvent event) throws Exception {
                        if (event == null) {
                            return;
                        }

                        // Event codes are compared as raw numbers. The removal codes share one
                        // branch, and 34 is the only adding code; any other code is ignored.
                        int eventType = event.getEvent();
                        // 这些事件涉及的成员从邀请列表中移除
                        if (event.getEvent() == 8
                                || event.getEvent() == 6
                                || eventType == 35
                                || event.getEvent() == 2) {
                            // A null or empty list returns before notifying, so the count listener
                            // is not called in that case.
                            if (CollectionUtils.isEmpty(members)) {
                                return;
                            }

                            // The ListIterator lets entries be dropped while walking. Every entry
                            // whose account matches is removed, not only the first, and null
                            // entries are skipped. Objects.equals also treats a null account on
                            // both sides as a match.
                            ListIterator<ChatRoomMember> iterator = members.listIterator();
                            while (iterator.hasNext()) {
                                ChatRoomMember member = iterator.next();
                                if (member != null) {
                                    if (Objects.equals(member.getAccount(), event.getAccount())) {
                                        iterator.remove();
                                    }
                                }
                            }

                            // Runs whenever the list was non-empty, even if nothing matched. For
                            // example, with 5 members and one match the listener gets 4; with no
                            // match it gets 5 again.
                            notifyDataSetChanged();

                            if (countListener != null) {
                                countListener.onCountChanged(getItemCount());
                            }
                        } else if (eventType == 34) {
                            InviteMemberAdapter.this.onMemberAdded(event);
                        }
                    }
                });
    }

    public void dispose() {
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
    }

    /**
     * Looks the account up in AvRoomDataManager rather than using event fields, so an account the
     * manager has no member for is not added.
     */
    private void onMemberAdded(RoomEvent event) {
        ChatRoomMember newAddMember = AvRoomDataManager.get().getChatRoomMember(event.getAccount());
        if (newAddMember == null) {
            return;
        }

        // Duplicate guard by account: a member already in the list is not added again, and the
        // count listener is not called.
        if (!CollectionUtils.isEmpty(members)) {
            for (ChatRoomMember member : members) {
                if (member != null && Objects.equals(member.getAccount(), newAddMember.getAccount())) {
                    return;
                }
            }
        }

        // A fresh one-element ArrayList is used because addMembers may adopt the passed list as
        // the adapter's own list, which must then accept later addAll calls.
        List<ChatRoomMember> temp = new ArrayList<>(1);
        temp.add(newAddMember);
        addMembers(temp);

        if (countListener != null) {
            countListener.onCountChanged(getItemCount());
        }
    }

    /**
     * When the current list is null or empty, the passed list itself becomes the adapter's list;
     * otherwise its entries are appended. Either way the whole list is rebound, and the count
     * listener is not called from here.
     */
    public void addMembers(List<ChatRoomMember> members) {
        if (CollectionUtils.isEmpty(this.members)) {
            this.members = members;
            notifyDataSetChanged();
        } else {
            this.members.addAll(members);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later event-driven removals and additions.
     */
    public List<ChatRoomMember> getMembers() {
        return members;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMember(((InviteMemberViewHolder) holder), position);
    }

    public InviteMemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        return new InviteMemberViewHolder(inflater.inflate(R.layout.room_invite_list_item_layout, parent, false));
    }

    public void bindMember(InviteMemberViewHolder holder, int position) {
        final ChatRoomMember member = members.get(position);
        // A null entry returns at once, leaving the holder's views as they were last bound.
        if (member == null) {
            return;
        }

        final ImageView genderIcon = holder.genderView;
        // The account is stored as the icon's tag so the async remote callback below can tell
        // whether this holder still shows the same member.
        genderIcon.setTag(member.getAccount());
        //读取用户的缓存信息来获取性别数据进行设置，缓存没有时从远端获取
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(member.getAccount());
        if (userInfo == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(member.getAccount(),
                    new RequestCallbackWrapper() {
                        @Override
                        public void onResult(int code, Object result, Throwable exception) {
                            // If the holder was recycled for another account before the reply
                            // arrived, the result is dropped so the wrong row's icon is not
                            // changed.
                            if (!Objects.equals(genderIcon.getTag(), member.getAccount())) {
                                return;
                            }
                            applyGender(code, (NimUserInfo) result, exception);
                        }

                        public void applyGender(int code, NimUserInfo nimUserInfo, Throwable exception) {
                            // A null result leaves the icon as it was; a known user with a gender
                            // other than male or female hides it.
                            if (nimUserInfo != null) {
                                if (nimUserInfo.getGenderEnum() == GenderEnum.MALE) {
                                    genderIcon.setVisibility(View.VISIBLE);
                                    genderIcon.setImageResource(R.drawable.icon_home_page_male);
                                } else if (nimUserInfo.getGenderEnum() == GenderEnum.FEMALE) {
                                    genderIcon.setVisibility(View.VISIBLE);
                                    genderIcon.setImageResource(R.drawable.icon_home_page_female);
                                } else {
                                    genderIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        } else {
            // Same gender-to-icon mapping as the remote callback, applied at once from the cached
            // info.
            if (userInfo.getGenderEnum() == GenderEnum.MALE) {
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(R.drawable.icon_home_page_male);
            } else if (userInfo.getGenderEnum() == GenderEnum.FEMALE) {
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(R.drawable.icon_home_page_female);
            } else {
                genderIcon.setVisibility(View.GONE);
            }
        }

        // Only the last row hides its divider. With 3 items, positions 0 and 1 show it and
        // position 2 hides it; full-list notifies rebind rows so this stays right after removals.
        holder.dividerView.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);

        ImageLoadUtils.loadAvatar(context, member.getAvatar(), holder.avatarView);
        holder.nameView.setText(member.getNick());
        // The listener is replaced on every bind, so a recycled row reports the member it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(member);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    public void setCountListener(CountChangeListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Receives getItemCount() after event-driven list changes.
     */
    public interface CountChangeListener {

        void onCountChanged(int count);

    }

    /**
     * Receives the ChatRoomMember bound to the tapped row.
     */
    public interface MemberClickListener {

        void onClick(ChatRoomMember member);
    }

    static class InviteMemberViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private ImageView genderView;
        private TextView nameView;
        View dividerView;

        InviteMemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            genderView = (ImageView) itemView.findViewById(R.id.sex);
            nameView = (TextView) itemView.findViewById(R.id.tv_member_name);
            dividerView = itemView.findViewById(R.id.view_line);
        }

    }
}
