/*
 * Backs the public chat hall message list with NIM ChatRoomMessage items and records, for each
 * message, whether a time header is shown. The constructor registers one view type per holder
 * class from ChatRoomMsgViewHolderFactory, all on one row layout. appendMessages and
 * appendHallMessages walk each batch in order and mark time visibility in one shared id set,
 * measured against an anchor message. isTimeVisible and getTimeText read that set by IM uuid while
 * hallMessageMap is empty, and by the hall message's client id once it has entries.
 */
package com.dratavan.cutesound.public_chat_hall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.public_chat_hall.msg.ChatRoomMsgAdapter;
import com.dratavan.cutesound.public_chat_hall.msg.viewholder.ChatRoomMsgViewHolderBase;
import com.dratavan.cutesound.public_chat_hall.msg.viewholder.ChatRoomMsgViewHolderFactory;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.xchat_android_core.public_chat_hall.bean.PublicChatHallMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 聊天消息列表项适配器
 */

public class ChatRoomMessageAdapter extends ChatRoomMsgAdapter<ChatRoomMessage> {


    private MsgItemListener listener;
    private Container container;
    // 上一条显示时间的消息
    private IMMessage lastMessage;
    private String roomId;
    /**
     * Maps an IM message uuid to its hall message. Callers fill it through getHallMessageMap, and
     * once it is non-empty, time lookups switch to hall ids and hall timestamps.
     */
    private Map<String, PublicChatHallMessage> hallMessageMap = new HashMap<>();
    private PublicChatHallMessage lastHallMessage;
    /**
     * Holds both IM uuids and hall client ids, so the two append paths share one set.
     */
    private Set<String> timeVisibleIds = new HashSet<>();
    private Map<String, Float> messageProgress = new HashMap<>();
    /**
     * Maps each holder class to the view type number assigned in the constructor.
     */
    private Map<Class<? extends ChatRoomMsgViewHolderBase>, Integer> viewHolderTypes = new HashMap<>();

    @Override
    protected String getItemKey(ChatRoomMessage item) {
        return getMessageKey(item);
    }

    @Override
    protected int getItemType(ChatRoomMessage item) {
        return getItemViewType(item);
    }

    public ChatRoomMessageAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data, Container container) {
        super(recyclerView, data);
        int i = 0;
        // register view holders
        for (Class<? extends ChatRoomMsgViewHolderBase> aClass : ChatRoomMsgViewHolderFactory.getAllViewHolders()) {
            // The pre-increment numbers types from 1. Each holder class gets its own type,
            // although all of them inflate the same layout.
            addItemType(++i, R.layout.item_message_public_chat_hall, aClass);
            viewHolderTypes.put(aClass, i);
        }
        this.container = container;
    }

    protected int getItemViewType(ChatRoomMessage message) {
        LogUtils.debug(message.toString());
        Class<? extends ChatRoomMsgViewHolderBase> viewHolderClass = ChatRoomMsgViewHolderFactory.getViewHolderByType(message);

        // The factory must return a class registered in the constructor, because the map value is
        // unboxed to int.
        return viewHolderTypes.get(viewHolderClass);
    }

    protected String getMessageKey(ChatRoomMessage item) {
        return item.getUuid();
    }

    public void setListener(MsgItemListener listener) {
        this.listener = listener;
    }

    public MsgItemListener getListener() {
        return listener;
    }

    public float getMessageProgress(IMMessage message) {
        Float progress = messageProgress.get(message.getUuid());
        // A message with no recorded progress reports 0.
        return progress == null ? 0 : progress;
    }

    public void setMessageProgress(IMMessage message, float progress) {
        messageProgress.put(message.getUuid(), progress);
    }

    public boolean isTimeVisible(IMMessage message) {
        // While no hall messages are mapped, visibility is keyed by IM uuid. Otherwise a message
        // with no hall entry reports false.
        if (hallMessageMap.size() <= 0) {
            return timeVisibleIds.contains(message.getUuid());
        } else {
            PublicChatHallMessage hallMessage = hallMessageMap.get(message.getUuid());
            if (hallMessage != null) {
                return timeVisibleIds.contains(hallMessage.getMsgidClient());
            }
        }
        return false;
    }


    public String getTimeText(IMMessage message) {
        // Computed first so it serves both when the map is empty and when this message has no hall
        // entry.
        String time = TimeUtil.getTimeShowString(message.getTime(), false);

        if (hallMessageMap.size() <= 0) {
            return time;
        } else {
            PublicChatHallMessage hallMessage = hallMessageMap.get(message.getUuid());
            if (hallMessage != null) {
                return TimeUtil.getTimeShowString(hallMessage.getMsgTimestamp(), false);
            }
        }

        return time;
    }

    /**
     * 更新消息的时间显示标记
     *
     * @param init       为true时不沿用上一条显示时间的消息，从头计算
     * @param needScroll 为true时记录最后一条显示时间的消息
     */
    public void appendMessages(List<ChatRoomMessage> messages, boolean init, boolean needScroll) {
        // When init is true the remembered anchor is dropped, so the first non-notification
        // message in the batch always shows its time.
        IMMessage anchor = init ? null : lastMessage;
        // update time items
        for (IMMessage message : messages) {
            // The anchor moves only when a message shows its time, so each gap is measured from
            // the last shown time, not from the previous message.
            if (shouldShowTime(message, anchor)) {
                anchor = message;
            }
        }

        // The final anchor is carried into the next batch only when needScroll is true.
        if (needScroll) lastMessage = anchor;
    }

    /**
     * 根据前一条消息决定是否显示时间
     *
     * @return 需要显示, 则返回true; 否则返回false
     */
    private boolean shouldShowTime(IMMessage message, IMMessage lastShowTimeItem) {
        // Notifications never show a time and never become the anchor.
        if (isNotification(message)) {
            setTimeVisible(message, false);
            return false;
        }

        if (lastShowTimeItem == null) {
            setTimeVisible(message, true);
            return true;
        }

        long lastTime = lastShowTimeItem.getTime();
        long time = message.getTime();
        // An identical timestamp also shows the time. This branch writes lastMessage directly,
        // whatever needScroll was in appendMessages.
        if (time - lastTime == 0) {
            setTimeVisible(message, true);
            lastMessage = message;
            return true;
        }

        // 消息间隔超过5分钟
        if (time - lastTime >= 5 * 60 * 1000L) {
            setTimeVisible(message, true);
            return true;
        }

        setTimeVisible(message, false);
        return false;
    }

    /**
     * Removing the id on false lets a message that once showed a time lose it when it is evaluated
     * again.
     */
    private void setTimeVisible(IMMessage message, boolean isVisible) {
        if (isVisible) {
            timeVisibleIds.add(message.getUuid());
        } else {
            timeVisibleIds.remove(message.getUuid());
        }
    }

    /**
     * 更新大厅消息的时间显示标记
     *
     * @param init       为true时不沿用上一条显示时间的消息，从头计算
     * @param needScroll 为true时记录最后一条显示时间的消息
     */
    public void appendHallMessages(List<PublicChatHallMessage> messages, boolean init, boolean needScroll) {
        // Same rules as appendMessages, but based on hall timestamps and client ids, with its own
        // anchor, lastHallMessage.
        PublicChatHallMessage anchor = init ? null : lastHallMessage;
        for (PublicChatHallMessage message : messages) {
            if (shouldShowHallTime(message, anchor)) {
                anchor = message;
            }
        }

        if (needScroll) lastHallMessage = anchor;
    }

    /**
     * 根据前一条消息决定是否显示时间
     *
     * @return 需要显示, 则返回true; 否则返回false
     */
    private boolean shouldShowHallTime(PublicChatHallMessage message, PublicChatHallMessage lastShowTimeItem) {
        if (shouldHideHallMessage(message)) {
            setHallTimeVisible(message, false);
            return false;
        }

        if (lastShowTimeItem == null) {
            setHallTimeVisible(message, true);
            return true;
        }

        long lastTime = lastShowTimeItem.getMsgTimestamp();
        long time = message.getMsgTimestamp();
        // As in the IM path, an equal timestamp shows the time and stores lastHallMessage
        // directly.
        if (time - lastTime == 0) {
            setHallTimeVisible(message, true);
            lastHallMessage = message;
            return true;
        }

        // 消息间隔超过5分钟
        if (time - lastTime >= 5 * 60 * 1000L) {
            setHallTimeVisible(message, true);
            return true;
        }

        setHallTimeVisible(message, false);
        return false;
    }

    private void setHallTimeVisible(PublicChatHallMessage message, boolean isVisible) {
        if (isVisible) {
            timeVisibleIds.add(message.getMsgidClient());
        } else {
            timeVisibleIds.remove(message.getMsgidClient());
        }
    }


    private boolean shouldHideHallMessage(PublicChatHallMessage message) {
        // Returns false for every message, so no hall message is kept out of time headers.
        return false;
    }

    public Map<String, PublicChatHallMessage> getHallMessageMap() {
        return hallMessageMap;
    }

    public String getRoomId() {
        return roomId;
    }


    private boolean isNotification(IMMessage message) {
        // Only the notification type counts; every other type falls through to false.
        switch (message.getMsgType()) {
            case notification: {
                return true;
            }
        }

        return false;
    }

    /**
     * Click, long-click and child-view callbacks, registered by the host through setListener.
     */
    public interface MsgItemListener {


        void onItemClick(IMMessage item);

        boolean onItemLongClick(View focusView, View animView, IMMessage item);

        void onItemViewClick(ChatRoomMsgViewHolderBase holder, IMMessage message);

    }
}
