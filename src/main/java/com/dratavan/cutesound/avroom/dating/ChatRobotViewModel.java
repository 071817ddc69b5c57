/*
 * Backs the chat robot settings screen. Two observable text fields hold the robot's name and
 * welcome message, seeded from the current room when one exists. setChatRobotEnabled checks them
 * and posts them with an on/off flag to the room/dating/robot endpoint. The returned Single
 * unwraps the server result and, on success only, records a statistics event for switching the
 * robot on or off.
 */
package com.dratavan.cutesound.avroom.dating;

import android.databinding.ObservableField;
import android.text.TextUtils;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ChatRobotViewModel extends BaseViewModel {

    /**
     * Form-encoded POST. flag carries 1 to enable and 0 to disable, and ticket and uid are read
     * from AuthModel at call time.
     */
    interface RobotApi {
        @FormUrlEncoded
        @POST("room/dating/robot")
        Single<ServiceResult<String>> postChatRobot(@Field("roomUid") long roomUid, @Field("welcomeContent") String content,
                                               @Field("flag") int flag, @Field("ticket") String ticket, @Field("welcomeRobotName") String name, @Field("uid") long uid);
    }

    /**
     * These start as empty strings, and the constructor overwrites them only when mCurrentRoomInfo
     * is present.
     */
    public ObservableField<String> robotName = new ObservableField<>("");
    public ObservableField<String> welcomeContent = new ObservableField<>("");
    private RobotApi api = HttpServiceFactory.create(RobotApi.class);

    public ChatRobotViewModel() {
        if (null != AvRoomDataManager.get().mCurrentRoomInfo) {
            robotName.set(AvRoomDataManager.get().mCurrentRoomInfo.getWelcomeRobotName());
            welcomeContent.set(AvRoomDataManager.get().mCurrentRoomInfo.getWelcomeContent());
        }
    }

    public Single<String> setChatRobotEnabled(boolean enabled) {
        // Both checks fail fast with Single.error, so no request is sent when the name is empty or
        // the message lacks the @用户名称 placeholder.
        if (TextUtils.isEmpty(robotName.get())) {
            return Single.error(new Throwable("机器人名字为空 "));
        }

        if (!welcomeContent.get().contains("@用户名称")) {
            return Single.error(new Throwable("欢迎语异常，请重新输入 "));
        }


        return api.postChatRobot(AvRoomDataManager.get().getRoomUid(), welcomeContent.get(),
                enabled ? 1 : 0, AuthModel.get().getTicket(), robotName.get(), AuthModel.get().getCurrentUid())
                .compose(RxHelper.<String>singleMainResult(true))
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (enabled) {
                            StatisticManager.Instance().onEvent("open_chat_robot", "开启聊天机器人");
                        } else {
                            StatisticManager.Instance().onEvent("stop_chat_robot", "关闭聊天机器人");
                        }
                    }
                });
    }

}
