// Stand-in for the IM UI kit's RecentContactsFragment: lists the IM service's recent contacts (newest first) in a plain list built in code.
package com.netease.nim.uikit.business.recent;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentContactsFragment extends TFragment {
    private final List<RecentContact> items = new ArrayList<>();
    /**
     * Reloads the whole list on each batch of received messages; only incoming messages are
     * watched here, while the kit's own list also follows recent contact changes reported by the
     * IM service.
     */
    private final Observer<List<IMMessage>> incoming = messages -> requestMessages(false);
    private RecentContactsCallback callback;
    private RecyclerView list;

    /** isInRoom: shown inside a voice room; the list looks the same either way. */
    public static RecentContactsFragment newInstance(boolean isInRoom) {
        return new RecentContactsFragment();
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new Adapter());
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestMessages(false);
    }

    /** Reloads the list from the IM service (in-process, so at once whatever delay says). */
    public void requestMessages(boolean delay) {
        List<RecentContact> loaded = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        items.clear();
        if (loaded != null) {
            items.addAll(loaded);
        }
        Collections.sort(items, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        if (list != null) {
            list.getAdapter().notifyDataSetChanged();
        }
        int unread = 0;
        for (RecentContact r : items) {
            unread += r.getUnreadCount();
        }
        if (callback != null) {
            callback.onRecentContactsLoaded();
            callback.onUnreadCountChange(unread);
        }
    }

    /** The text of the session's last message, custom and tip messages described by the callback, a picture as [图片]. */
    private String digest(RecentContact r) {
        // The digest is rebuilt from the session's message list on every bind, while the kit's own
        // list builds it from the recent contact's own content.
        List<IMMessage> messages = MessageListPanelHelper.getInstance().query(r.getContactId(), r.getSessionType());
        if (messages.isEmpty()) {
            return "";
        }
        IMMessage last = messages.get(messages.size() - 1);
        String s = null;
        if (callback != null && last.getMsgType() == MsgTypeEnum.tip) {
            s = callback.getDigestOfTipMsg(r);
        } else if (callback != null && last.getAttachment() != null) {
            s = callback.getDigestOfAttachment(r, last.getAttachment());
        }
        return s != null ? s : last.getMsgType() == MsgTypeEnum.image ? "[图片]" : last.getContent();
    }

    private String name(RecentContact r) {
        if (r.getSessionType() == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(r.getContactId());
            return team != null ? team.getName() : r.getContactId();
        }
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(r.getContactId());
        return info != null && info.getName() != null ? info.getName() : r.getContactId();
    }

    private class Adapter extends RecyclerView.Adapter<Row> {
        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(parent);
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            RecentContact r = items.get(position);
            if (r.getSessionType() == SessionTypeEnum.P2P) {
                row.avatar.loadBuddyAvatar(r.getContactId());
            } else {
                // Teams and other non-P2P sessions get the default avatar here, while the kit's
                // own list shows the team's icon.
                row.avatar.loadAvatar(null);
            }
            row.avatar.setOnClickListener(v -> {
                if (r.getSessionType() == SessionTypeEnum.P2P && NimUIKitImpl.contactEventListener != null) {
                    NimUIKitImpl.contactEventListener.onAvatarClick(v.getContext(), r.getContactId());
                }
            });
            row.title.setText(name(r));
            row.digest.setText(digest(r));
            row.time.setText(TimeUtil.getTimeShowString(r.getTime(), true));
            int unread = r.getUnreadCount();
            row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            row.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            row.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(r);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class Row extends RecyclerView.ViewHolder {
        final HeadImageView avatar;
        final TextView title;
        final TextView digest;
        final TextView time;
        final TextView unread;

        Row(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout root = (LinearLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = ScreenUtil.dip2px(10);
            root.setPadding(pad, pad, pad, pad);
            avatar = new HeadImageView(parent.getContext());
            int size = ScreenUtil.dip2px(44);
            root.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            title = new TextView(parent.getContext());
            title.setTextColor(Color.BLACK);
            digest = new TextView(parent.getContext());
            digest.setSingleLine(true);
            texts.addView(title);
            texts.addView(digest);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(parent.getContext());
            side.setOrientation(LinearLayout.VERTICAL);
            time = new TextView(parent.getContext());
            unread = new TextView(parent.getContext());
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            side.addView(time);
            side.addView(unread);
            root.addView(side);
        }
    }
}
