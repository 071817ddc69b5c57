/*
 * Singleton that loads the magic catalogue, sends magic to one user or to all mic users over HTTP,
 * wraps the server's result in chat-room custom messages, and replays sent magic messages through
 * a timed queue. The constructor starts a remote fetch whose noble-filtered result is cached in
 * mMagicInfos. getMagicInfo and both HTTP send methods read that cache and fail with
 * UnKnowException while it is empty or lacks the id. onSendRoomMessageSuccess queues magic
 * attachments, and UiHandler takes one every 150 ms to post a room event and update mic charm.
 * handleMagicGiftValue does only the charm update, without the queue.
 */
package com.dratavan.xchat_android_core.magic;

import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.UnKnowException;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.exception.MagicOutOfDateException;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class MagicModel extends BaseModel {

    /**
     * volatile so that a thread reading the field outside the lock in get() sees a fully
     * constructed instance.
     */
    private static volatile MagicModel model;


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static MagicModel get() {
        if (model == null) {
            synchronized (MagicModel.class) {
                if (model == null) {
                    model = new MagicModel();
                }
            }
        }
        return model;
    }

    /**
     * Proxy for the endpoints declared in Api below.
     */
    private Api api = HttpServiceFactory.create(Api.class);


    /**
     * Noble-filtered catalogue. It is null until the first successful fetch and is replaced on
     * each later successful getRemoteMagicList.
     */
    private List<MagicInfo> mMagicInfos;

    /**
     * FIFO of sent magic attachments. Only the handler removes from the head, so a size of 1 right
     * after an add means no drain is pending.
     */
    private List<CustomAttachment> magicQueue = new ArrayList<>();


    private MagicModel() {
        // Subscribing with no callbacks only starts the fetch that fills the cache. If it fails,
        // the cache stays null and getLocalMagicList fetches again on demand.
        getRemoteMagicList().subscribe();
    }

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that first calls get(),
     * and that thread must have one.
     */
    private UiHandler handler = new UiHandler(this);

    private static class UiHandler extends Handler {

        /**
         * Held weakly so that pending messages do not keep the model reachable. If the model has
         * been collected, the message is dropped.
         */
        WeakReference<MagicModel> mReference;

        UiHandler(MagicModel model) {
            mReference = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            MagicModel boxService = mReference.get();
            if (boxService == null) {
                return;
            }
            super.handleMessage(msg);
            // Each message handles at most one attachment and then reschedules itself. For
            // example, three queued attachments are shown at about 150, 300 and 450 ms, and then
            // the loop stops.
            int delay = 150;
            if (boxService.magicQueue.size()>0) {
                CustomAttachment attachment = boxService.magicQueue.remove(0);
                if (attachment != null) {
                    boxService.parseChatRoomAttachment(attachment);
                }
            }

            // The loop stops once the queue is empty. The next add then sees a size of 1 and
            // restarts it.
            if (boxService.magicQueue.size()>0) {
                sendEmptyMessageDelayed(0, delay);
            }
        }

    }


    /**
     * 解析魔法礼物队列，动画队列
     */
    public void onSendRoomMessageSuccess(ChatRoomMessage roomMessage){
        // The cast assumes every custom attachment is a CustomAttachment.
        if (roomMessage.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) roomMessage.getAttachment();
            // Custom messages of any other header type never enter the queue.
            if (attachment.getFirst() != CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC) return;
            magicQueue.add(attachment);
            if (magicQueue.size() == 1) {
                handler.sendEmptyMessageDelayed(0, 150);
            }
        }
    }

    // 处理魔法消息
    private void parseChatRoomAttachment(CustomAttachment attachment) {
        int fist = attachment.getFirst();
        // Checked again here even though only magic attachments are queued.
        if (fist != CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC) return;
        // The single subtype is cast to MagicAttachment and posted as room event 57, and then the
        // mic charm values are updated from the same received info.
        if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
            MagicAttachment magicAttachment = (MagicAttachment) attachment;
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                    new RoomEvent().setEvent(57)
                            .setMagicReceivedInfo(magicAttachment.getMagicReceivedInfo()));

            //更新麦上魅力值
            GiftValueMrg.get().updateMicQueueCharm(
                GiftValueCommonUpdate.transformMagic(magicAttachment.getMagicReceivedInfo()));
        } else if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
            // The multi subtype is handled the same way, but as MagicAllMicAttachment and room
            // event 64.
            MagicAllMicAttachment magicAllMicAttachment = (MagicAllMicAttachment) attachment;
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                    new RoomEvent().setEvent(64)
                            .setMultiMagicReceivedInfo(magicAllMicAttachment.getMultiMagicReceivedInfo()));

            //更新麦上魅力值
            GiftValueMrg.get().updateMicQueueCharm(
                GiftValueCommonUpdate.transformMagic(magicAllMicAttachment.getMultiMagicReceivedInfo()));
        }
    }

    /**
     * Fails immediately when there is no current room or info is null. Otherwise it wraps info
     * with the current uid as a string and addresses the message to the current room id.
     */
    public Single<ChatRoomMessage> sendMultiMagicMessage(MultiMagicReceivedInfo info) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || info == null) {
            return Single.error(new Throwable("房间信息或者收到魔法为空"));
        }
        long uid = AuthModel.get().getCurrentUid();
        MagicAllMicAttachment multiMagicReceivedInfo = new MagicAllMicAttachment();
        multiMagicReceivedInfo.setUid(String.valueOf(uid));
        multiMagicReceivedInfo.setMultiMagicReceivedInfo(info);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                roomInfo.getRoomId() + "", multiMagicReceivedInfo);
        return IMNetEaseManager.get().sendChatRoomMessage(message, false);
    }

    /**
     * Single-target counterpart of sendMultiMagicMessage, using MagicAttachment instead.
     */
    public Single<ChatRoomMessage> sendSingleMagicMessage(MagicReceivedInfo info) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || info == null) {
            return Single.error(new Throwable("房间信息或者收到魔法为空"));
        }
        long uid = AuthModel.get().getCurrentUid();
        MagicAttachment multiMagicReceivedInfo = new MagicAttachment();
        multiMagicReceivedInfo.setUid(String.valueOf(uid));
        multiMagicReceivedInfo.setMagicReceivedInfo(info);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                roomInfo.getRoomId() + "", multiMagicReceivedInfo);
        return IMNetEaseManager.get().sendChatRoomMessage(message, false);
    }


    /**
     * An empty cached list counts as missing, so it triggers a server fetch rather than returning
     * an empty list.
     */
    public Single<List<MagicInfo>> getLocalMagicList() {
        if (CollectionUtils.isEmpty(mMagicInfos)) {
            return getRemoteMagicList();
        }
        return Single.just(mMagicInfos);
    }

    public Single<List<MagicInfo>> getRemoteMagicList() {
        return api.getMagicList()
                .compose(new Transformer<>())
                .flatMap(result -> {
                    // Failures are split three ways: a null result, success with null data, or a
                    // failure code, which is added to the message. Only success with data reaches
                    // the filter.
                    if (result == null) return Single.error(new Throwable("获取魔法列表失败,未知错误"));
                    if (!result.isSuccess() || result.getData() == null) {
                        if (result.isSuccess() && result.getData() == null) {
                            return Single.error(new Throwable("获取魔法列表失败,魔法列表信息为null"));
                        }
                        return Single.error(new Throwable("获取魔法列表失败,错误码：" + result.getCode()));
                    }
                    return Single.just(filterNobleMagic(result.getData()));
                })
                .doOnSuccess(list -> this.mMagicInfos = filterNobleMagic(list));
    }

    /**
     * Returns a new list and never null; null input gives an empty list. Every input item has its
     * magicType set to 0 before isNobleMagic is checked, which changes the caller's objects too.
     */
    private List<MagicInfo> filterNobleMagic(List<MagicInfo> mMagicInfos) {
        List<MagicInfo> infos = new ArrayList<>();
        if (mMagicInfos == null) {
            return infos;
        }
        for (int i = 0; i < mMagicInfos.size(); i++) {
            mMagicInfos.get(i).setMagicType(0);
            if (!mMagicInfos.get(i).isNobleMagic()) {
                infos.add(mMagicInfos.get(i));
            }
        }
        return infos;
    }

    /**
     * Resolves the catalogue entry first, so an unknown id or an empty cache errors without a
     * request. roomId is taken from the current room's uid and sent as roomUid.
     */
    public Single<MagicReceivedInfo> sendMagic(int magicId, long targetUid) {
        MagicInfo magicInfo = getMagicInfo(magicId);
        if (magicInfo == null) {
            return Single.error(new UnKnowException());
        }
        long uid = AuthModel.get().getCurrentUid();
        long roomId = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        String ticket = AuthModel.get().getTicket();

        return api.sendSingleMagic(uid, targetUid, magicId, roomId, ticket)
                .compose(new Transformer<>())
                .flatMap(result -> {
                    MagicReceivedInfo data = result.getData();
                    if (result.isSuccess() && data != null) {
                        // The server result is given the catalogue entry's path animation, explode
                        // animation and position before it is emitted.
                        data.setPathAnim(magicInfo.getPathAnim());
                        data.setExplodeAnim(magicInfo.getExplodeAnim());
                        data.setPosition(magicInfo.getPosition());
                        return Single.just(data);
                    } else if (result.getCode() == 2103) {
                        return Single.error(new BalanceNotEnoughExeption(result.getMessage()));
                    } else if (result.getCode() == 8000) {
                        return Single.error(new MagicOutOfDateException(result.getMessage()));
                    } else {
                        return Single.error(new UnKnowException());
                    }
                });

    }

    /**
     * Also rejects a null or empty target list before any request.
     */
    public Single<MultiMagicReceivedInfo> sendAllMicMagic(int magicId, List<Long> targetUids) {
        MagicInfo magicInfo = getMagicInfo(magicId);
        if (magicInfo == null || targetUids == null || targetUids.size() <= 0) {
            return Single.error(new UnKnowException());
        }
        long uid = AuthModel.get().getCurrentUid();
        long roomId = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        String ticket = AuthModel.get().getTicket();

        // Joins the uids with commas, so [11, 22, 33] becomes "11,22,33,". The list is non-empty
        // here, so there is always a trailing comma for deleteCharAt to drop, which gives
        // "11,22,33".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < targetUids.size(); i++) {
            builder.append(targetUids.get(i));
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);


        return api.sendAllMicMagic(uid, builder.toString(), magicId, roomId, ticket)
                .compose(new Transformer<>())
                .flatMap(result -> {
                    MultiMagicReceivedInfo data = result.getData();
                    if (result.isSuccess() && data != null) {
                        data.setPathAnim(magicInfo.getPathAnim());
                        data.setExplodeAnim(magicInfo.getExplodeAnim());
                        data.setPosition(magicInfo.getPosition());
                        return Single.just(data);
                    } else if (result.getCode() == 2103) {
                        return Single.error(new BalanceNotEnoughExeption(result.getMessage()));
                    } else if (result.getCode() == 8000) {
                        return Single.error(new MagicOutOfDateException(result.getMessage()));
                    }
                    // Any other outcome, including success with null data, becomes
                    // UnKnowException.
                    return Single.error(new UnKnowException());
                });
    }

    /**
     * orderType is fixed at 1. The result goes through the same three-way error split as the
     * catalogue fetch but is neither filtered nor cached.
     */
    public Single<List<MagicInfo>> getTargetMagicWall(long uid) {
        return api.getReceivedMagicList(uid, 1)
                .compose(new Transformer<>())
                .flatMap(result -> {
                    if (result == null) return Single.error(new Throwable("获取魔法墙失败,未知错误"));
                    if (!result.isSuccess() || result.getData() == null) {
                        if (result.isSuccess() && result.getData() == null) {
                            return Single.error(new Throwable("获取魔法墙失败,魔法墙信息为null"));
                        }
                        return Single.error(new Throwable("获取魔法墙失败,错误码：" + result.getCode()));
                    }
                    return Single.just(result.getData());
                });
    }

    /**
     * Charm-only path: it posts no room event and skips the queue. A null attachment or a
     * non-magic header is ignored.
     */
    public void handleMagicGiftValue(CustomAttachment attachment) {
        if (attachment == null) return;
        int fist = attachment.getFirst();
        if (fist != CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC) return;
        if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
            MagicAttachment magicAttachment = (MagicAttachment) attachment;
            //更新麦上魅力值
            GiftValueMrg.get().updateMicQueueCharm(
                GiftValueCommonUpdate.transformMagic(magicAttachment.getMagicReceivedInfo()));
        } else if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
            MagicAllMicAttachment magicAllMicAttachment = (MagicAllMicAttachment) attachment;
            //更新麦上魅力值
            GiftValueMrg.get().updateMicQueueCharm(
                GiftValueCommonUpdate.transformMagic(magicAllMicAttachment.getMultiMagicReceivedInfo()));
        }
    }

    public MagicInfo getMagicInfo(int magicId) {
        if (CollectionUtils.isEmpty(mMagicInfos)) return null;
        // Looks up the cached entry equal to a probe built from the id alone, so the lookup
        // depends on how MagicInfo defines equality.
        MagicInfo inputInfo = new MagicInfo(magicId);
        int index = mMagicInfos.indexOf(inputInfo);
        if (index == -1) return null;
        return mMagicInfos.get(index);
    }


    /**
     * The two send endpoints post form-encoded fields, while the list and wall requests carry no
     * form body.
     */
    private interface Api {

        @POST("/giftmagic/list")
        Single<ServiceResult<List<MagicInfo>>> getMagicList();

        @FormUrlEncoded
        @POST("/giftmagic/v1/send/single")
        Single<ServiceResult<MagicReceivedInfo>> sendSingleMagic(@Field("uid") long uid,
                                                            @Field("targetUid") long targetUid,
                                                            @Field("giftMagicId") int giftMagicId,
                                                            @Field("roomUid") long roomUid,
                                                            @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("/giftmagic/v1/send/wholemicro")
        Single<ServiceResult<MultiMagicReceivedInfo>> sendAllMicMagic(@Field("uid") long uid,
                                                                 @Field("targetUids") String targetUids,
                                                                 @Field("giftMagicId") int giftMagicId,
                                                                 @Field("roomUid") long roomUid,
                                                                 @Field("ticket") String ticket);


        @GET("/magicwall/get")
        Single<ServiceResult<List<MagicInfo>>> getReceivedMagicList(@Query("uid") long fromUid,
                                                               @Query("orderType") int orderType);
    }

}
