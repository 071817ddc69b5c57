/*
 * Delays queue and kick-mic chat room custom messages and republishes them on the chat room event
 * stream as event 3. Each message passed to sendMessage is emitted once after its own 150 ms
 * timer, while messages reported by onSendRoomMessageSuccess go into a FIFO that UiHandler drains
 * one per 150 ms tick. A single lazily created instance owns the queue and the handler.
 */
package com.dratavan.xchat_android_core.kick;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KickModel extends BaseModel implements IKickModel {

    private static KickModel model;
    private List<ChatRoomMessage> magicQueue = new ArrayList<>();
    /**
     * Created with no Looper, so it runs on the Looper of whichever thread first calls get(); that
     * thread must have one.
     */
    private KickModel.UiHandler handler = new KickModel.UiHandler(this);


    public static KickModel get() {
        if (model == null) {
            synchronized (KickModel.class) {
                if (model == null) {
                    model = new KickModel();
                }
            }
        }
        return model;
    }

    private KickModel() {

    }


    @Override
    @SuppressLint("CheckResult")
    public void sendMessage(ChatRoomMessage message) {
        // The attachment is cast unchecked; a custom message whose attachment is not a
        // CustomAttachment throws ClassCastException.
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC) {
                // Each message gets its own timer, so several sent together are all emitted about
                // 150 ms later rather than spaced out; the Disposable is dropped, so the timer
                // cannot be cancelled.
                Single.timer(150, TimeUnit.MILLISECONDS)
                        .compose(RxHelper.handleSchedulers())
                        .subscribe(time -> {
                            notifyMessageView(message);
                        });
            }
        }
    }

    @Override
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC) {
                magicQueue.add(message);
                // Only the message that makes the queue non-empty schedules a tick and the rest
                // wait, e.g. three at once are emitted at about 150, 300 and 450 ms.
                if (magicQueue.size() == 1) {
                    handler.sendEmptyMessageDelayed(0, 150);
                }
            }
        }
    }


    private void parseChatRoomAttachment(ChatRoomMessage message) {
        notifyMessageView(message);
    }

    private void notifyMessageView(ChatRoomMessage message) {
        IMNetEaseManager.get().getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(3).setChatRoomMessage(message));
    }

    /**
     * Holds the model weakly, so a pending tick does not keep it alive; once it is collected,
     * ticks do nothing.
     */
    private static class UiHandler extends Handler {
        WeakReference<KickModel> mReference;

        UiHandler(KickModel model) {
            mReference = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            KickModel model = mReference.get();
            if (model == null) {
                return;
            }
            super.handleMessage(msg);
            if (model.magicQueue.size() > 0) {
                ChatRoomMessage chatRoomMessage = model.magicQueue.remove(0);
                if (chatRoomMessage != null)
                    model.parseChatRoomAttachment(chatRoomMessage);
            }
            // Ticks stop once the queue is empty; the next add that brings the size to 1 restarts
            // them.
            if (model.magicQueue.size() > 0) {
                sendEmptyMessageDelayed(0, 150);
            }
        }
    }

}
