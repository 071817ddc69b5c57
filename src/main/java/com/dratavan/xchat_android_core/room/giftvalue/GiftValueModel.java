package com.dratavan.xchat_android_core.room.giftvalue;

import com.google.gson.j;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import io.reactivex.y;

import retrofit2.b.b;
import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

public class GiftValueModel extends BaseModel implements IGiftValueModel {

   private final Api api = HttpServiceFactory.create(Api.class);
   /**
    * Plain field with no synchronisation. It reads 0 until set.
    */
   private long currentTimeVersion;

    public static GiftValueModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {

        public static final GiftValueModel INSTANCE = new GiftValueModel();

    }

    /**
     * Every call reads the room uid from AvRoomDataManager when the model method is called, not
     * when the result is subscribed.
     */
    interface Api {

        @e
        @o(a = "/room/gift/value/open")
        y<ServiceResult<j>> open(@c(a = "roomUid") long uid);

        @e
        @o(a = "/room/gift/value/close")
        y<ServiceResult<j>> close(@c(a = "roomUid") long uid);

        @e
        @o(a = "/room/gift/value/up/mic")
        y<ServiceResult<j>> upMic(@c(a = "roomUid") long roomId,
                                                @c(a = "micUid") long uid,
                                                @c(a = "position") int position);

        @e
        @o(a = "/room/gift/value/down/mic")
        y<ServiceResult<j>> downMic(@c(a = "roomUid") long roomId,
                                                  @c(a = "micUid") long uid,
                                                  @c(a = "position") int position);

        @f(a = "/room/gift/value/get")
        y<ServiceResult<RoomGiftValue>> getAll(@t(a = "roomUid") long uid);

        @b(a = "/room/gift/value/clean")
        y<ServiceResult<RoomGiftValue>> clearSingleMicValue(@t(a = "roomUid") long uid, @t(a = "micUid") long micUid);
    }

    @Override
    public y<String> openGiftValue(boolean open) {
        // The flag only selects between the open and close endpoints. Both send the same room uid.
        long roomId = AvRoomDataManager.get().getRoomUid();
        y<ServiceResult<j>> single;
        if (open) {
            single = api.open(roomId);
        } else {
            single = api.close(roomId);
        }
        // Response data is discarded. Callers only receive a String.
        return single.a(RxHelper.<j>handleIgnoreData());
    }

    @Override
    public y<String> upMic(long micAccount, int micPosition) {
        return api.upMic(AvRoomDataManager.get().getRoomUid(),
                micAccount,
                micPosition)
                .a(RxHelper.<j>handleIgnoreData());
    }

    /**
     * Parameter order differs from upMic: position first, then the account as a String. The
     * account is converted with ParseUtils.toLong before sending.
     */
    @Override
    public y<String> downMic(int micPosition, String account) {
        return api.downMic(AvRoomDataManager.get().getRoomUid(),
                ParseUtils.toLong(account),
                micPosition)
                .a(RxHelper.<j>handleIgnoreData());
    }

    /**
     * The result passes through singleMainResult, as it does in clearSingleMicValue.
     */
    @Override
    public y<RoomGiftValue> getAll() {
        return api.getAll(AvRoomDataManager.get().getRoomUid())
                .a(RxHelper.<RoomGiftValue>singleMainResult());
    }

    @Override
    public y<RoomGiftValue> clearSingleMicValue(long micUid) {
        return api.clearSingleMicValue(AvRoomDataManager.get().getRoomUid(), micUid)
                .a(RxHelper.<RoomGiftValue>singleMainResult());
    }

    @Override
    public long getCurrentTimeVersion() {
        return currentTimeVersion;
    }

    @Override
    public void setCurrentTimeVersion(long currentTimeVersion) {
        this.currentTimeVersion = currentTimeVersion;
    }
}
