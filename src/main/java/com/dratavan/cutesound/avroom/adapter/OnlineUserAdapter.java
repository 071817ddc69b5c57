/*
 * Lists chat-room members with gender, role and mic badges, and keeps the list in step with live
 * room events. bindMember reads gender from NimUserInfoCache or fetches it remotely, and it picks
 * badges from each item's on-mic, admin and owner flags. While attached to a RecyclerView, the
 * adapter holds one subscription to the room event stream. Removal codes delete the account from
 * mData, while mic, admin and enter codes go to the OnlineUserListener together with mData.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class OnlineUserAdapter extends BaseQuickAdapter<OnlineChatMember, BaseViewHolder> {

    /**
     * May be null; the listener-only events are then dropped, but removals still happen.
     */
    private OnlineUserListener listener;
    /**
     * The single live event subscription; it is null before attach and after
     * unsubscribeRoomEvents.
     */
    private Disposable chatRoomEventDisposable;
    /**
     * Set once at construction; it changes the nick colour and background and turns event 6 into
     * an onMemberChanged call instead of a removal.
     */
    private boolean onMicOnly;

    public OnlineUserAdapter(boolean onMicOnly) {
        super(R.layout.list_item_online_user);
        this.onMicOnly = onMicOnly;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The event subscription starts on every attach, replacing any earlier one. It is released
        // on detach or by unsubscribeRoomEvents.
        subscribeRoomEvents();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unsubscribeRoomEvents();
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineChatMember item) {
        bindMember(helper, item);
    }

    /**
     * A null item, or an item without a chatRoomMember, leaves the recycled row exactly as it was.
     */
    protected void bindMember(final BaseViewHolder helper, final OnlineChatMember item) {
        if (item == null) {
            return;
        }
        if (item.chatRoomMember == null) {
            return;
        }

        final ImageView mImageView2 = helper.getView(R.id.sex);
        final String account = item.chatRoomMember.getAccount();
        // Tags the view with the account it was bound for, so a late remote reply can tell whether
        // the row has since been rebound.
        mImageView2.setTag(R.id.sex, account);
        NimUserInfo cache = NimUserInfoCache.getInstance().getUserInfo(item.chatRoomMember.getAccount());
        if (cache == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(item.chatRoomMember.getAccount(), new RequestCallbackWrapper() {
                @Override
                public void onResult(int code, Object result, Throwable exception) {
                    applyGender(code, (NimUserInfo) result, exception);
                }

                public void applyGender(int code, NimUserInfo result, Throwable exception) {
                    // Drops a stale reply: a row bound to A and then recycled for B ignores A's
                    // gender.
                    if (!Objects.equals(mImageView2.getTag(R.id.sex), account)) return;
                    // A null result leaves the icon as the recycled row had it.
                    if (result != null) {
                        if (result.getGenderEnum() == GenderEnum.MALE) {
                            mImageView2.setVisibility(View.VISIBLE);
                            mImageView2.setImageResource(R.drawable.icon_home_page_male);
                        } else if (result.getGenderEnum() == GenderEnum.FEMALE) {
                            mImageView2.setVisibility(View.VISIBLE);
                            mImageView2.setImageResource(R.drawable.icon_home_page_female);
                        } else {
                            mImageView2.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            if (cache.getGenderEnum() == GenderEnum.MALE) {
                mImageView2.setVisibility(View.VISIBLE);
                mImageView2.setImageResource(R.drawable.icon_home_page_male);
            } else if (cache.getGenderEnum() == GenderEnum.FEMALE) {
                mImageView2.setVisibility(View.VISIBLE);
                mImageView2.setImageResource(R.drawable.icon_home_page_female);
            } else {
                mImageView2.setVisibility(View.GONE);
            }
        }
        ImageView ivRoomOwnerLogo = helper.getView(R.id.room_owner_logo);
        ImageView ivManagerLogo = helper.getView(R.id.manager_logo);
        // On mic, manager_logo carries the admin or owner badge, and room_owner_logo shows the
        // up-mic icon for everyone except the owner.
        if (item.isOnMic) {
            helper.setVisible(R.id.manager_logo, item.isAdmin || item.isRoomOwer);
            // Admin wins, so a member flagged as both admin and owner gets the admin icon.
            ivManagerLogo.setImageResource((item.isAdmin) ? R.drawable.icon_admin_logo : R.drawable.icon_user_list_room_owner);
            if (!item.isRoomOwer) {
                ivRoomOwnerLogo.setImageResource(R.drawable.icon_user_list_up_mic);
                ivRoomOwnerLogo.setVisibility(View.VISIBLE);
            } else {
                ivRoomOwnerLogo.setVisibility(View.GONE);
            }
        } else {
            // Off mic, manager_logo is hidden and room_owner_logo is reused for the admin or owner
            // badge.
            helper.setVisible(R.id.manager_logo, false);
            ivRoomOwnerLogo.setVisibility(item.isAdmin || item.isRoomOwer ? View.VISIBLE : View.GONE);
            ivRoomOwnerLogo.setImageResource((item.isAdmin) ? R.drawable.icon_admin_logo : R.drawable.icon_user_list_room_owner);
        }
        helper.setText(R.id.nick, item.chatRoomMember.getNick());
        ImageView imageView = helper.getView(R.id.avatar);
        ImageLoadUtils.loadAvatar(mContext, item.chatRoomMember.getAvatar(), imageView);
        View mContainer = helper.getView(R.id.container);
        helper.getLayoutPosition();
        final TextView tvNick = helper.getView(R.id.nick);
        // The on-mic-only list leaves the container background untouched; the full list sets a
        // touch background.
        if (onMicOnly) {
            tvNick.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A1A));
        } else {
            tvNick.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            mContainer.setBackgroundResource(R.drawable.bg_common_touch_while);
        }
    }

    /**
     * Starts with unsubscribeRoomEvents, so repeated attaches never leave two subscriptions
     * running.
     */
    private void subscribeRoomEvents() {
        unsubscribeRoomEvents();
        chatRoomEventDisposable = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(new Consumer<RoomEvent>() {
                    @Override
                    public void accept(RoomEvent roomEvent) throws Exception {
                        handleEvent(roomEvent);
                    }

                    public void handleEvent(RoomEvent roomEvent) throws Exception {
                        if (roomEvent == null) return;
                        int event = roomEvent.getEvent();
                        // Codes 8, 6, 35 and 2 take the removal path, 11 and 12 are mic events, 9
                        // is an addition and 34 an entry; any other code is ignored.
                        if (roomEvent.getEvent() == 8 || roomEvent.getEvent() == 6
                                || event == 35 || roomEvent.getEvent() == 2) {
                            // For 8 or 2 with a listener set, a non-owner gets onKicked and the
                            // list stays as it is; with no listener, or for the owner, the account
                            // is removed like the other codes.
                            if ((roomEvent.getEvent() == 8 || roomEvent.getEvent() == 2) && listener != null) {
                                if (!AvRoomDataManager.get().isOwner(AuthModel.get().getCurrentUid())) {
                                    listener.onKicked();
                                    return;
                                }
                            }
                            // An empty list ends handling here, after the kick check but before
                            // any dispatch.
                            if (CollectionUtils.isEmpty(mData)) return;
                            // In on-mic-only mode, event 6 is reported as onMemberChanged with
                            // isAdd false, and nothing is removed.
                            if (onMicOnly && roomEvent.getEvent() == 6) {
                                dispatchMemberEvent(roomEvent.getAccount(), false);
                                return;
                            }
                            // Removes every row with a matching account, duplicates included; the
                            // iterator's remove keeps the loop valid while mData shrinks.
                            for (ListIterator<OnlineChatMember> iterator = mData.listIterator(); iterator.hasNext(); ) {
                                OnlineChatMember chatMember = iterator.next();
                                if (chatMember.chatRoomMember != null) {
                                    if (Objects.equals(chatMember.chatRoomMember.getAccount(), roomEvent.getAccount()))
                                        iterator.remove();
                                }
                            }
                            // Redraws the whole list because the removed positions are not
                            // tracked.
                            notifyDataSetChanged();
                        } else if (roomEvent.getEvent() == 11 || roomEvent.getEvent() == 12) {
                            dispatchMicEvent(roomEvent);
                        } else if (roomEvent.getEvent() == 9) {
                            dispatchMemberEvent(roomEvent.getAccount(), true);
                        } else if (event == 34) {
                            dispatchEnterEvent(roomEvent);
                        }
                    }
                });
    }

    /**
     * Forwards event 34 to onMicUp with the account and the live mData list.
     */
    private void dispatchEnterEvent(RoomEvent roomEvent) {
        if (listener != null) {
            listener.onMicUp(roomEvent.getAccount(), mData);
        }
    }

    private void dispatchMicEvent(RoomEvent roomEvent) {
        if (listener != null) {
            // isKickMic is true only for event 12 and false for 11.
            listener.onMicDown(roomEvent.getAccount(), roomEvent.getEvent() == 12, mData);
        }
    }

    private void dispatchMemberEvent(String account, boolean isAdd) {
        if (listener != null) {
            listener.onMemberChanged(account, isAdd, mData);
        }
    }

    /**
     * The null check makes a repeated call a no-op.
     */
    public void unsubscribeRoomEvents() {
        if (chatRoomEventDisposable != null) {
            chatRoomEventDisposable.dispose();
            chatRoomEventDisposable = null;
        }
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    /**
     * Every list argument is mData itself, so a listener that edits it changes the adapter's data.
     */
    public interface OnlineUserListener {
        void onKicked();

        void onMicUp(String account, List<OnlineChatMember> chatMemberList);

        void onMemberChanged(String account, boolean isAdd, List<OnlineChatMember> chatMemberList);

        void onMicDown(String account, boolean isKickMic, List<OnlineChatMember> chatMemberList);
    }

}
