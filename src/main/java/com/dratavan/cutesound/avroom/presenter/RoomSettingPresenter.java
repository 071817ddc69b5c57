/*
 * Loads and saves room settings, and switches leave mode, blind mode, gift effects and audio
 * quality for a room. Each load or save goes through RoomSettingModel and reports to the view only
 * if it is still attached. Errors are handed to view methods such as showRoomName, showRoomNotice,
 * showRoomCover and showRoomTitle as message text. Opening leave mode also sends a leave-mode chat
 * message built from the room owner's profile, and calls GiftValueModel for the current user when
 * gift values are shown. The two refresh methods push a RoomEvent into IMNetEaseManager's event
 * stream once their update call completes.
 */
package com.dratavan.cutesound.avroom.presenter;

import com.dratavan.cutesound.avroom.view.RoomSettingView;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;

import io.reactivex.functions.BiConsumer;
import io.reactivex.Single;

import java.util.List;

public class RoomSettingPresenter extends BaseMvpPresenter<RoomSettingView> {

    /**
     * Created in the constructor and shared by every request below.
     */
    private final RoomSettingModel settingModel;

    public RoomSettingPresenter() {
        this.settingModel = new RoomSettingModel();
    }

    /**
     * 加载房间设置标签列表
     */
    public void loadSettingTabs() {
        // The request carries the current login ticket from AuthModel.
        this.settingModel.requestTagAll(AuthModel.get().getTicket())
                .subscribe(new BiConsumer<List<RoomSettingTabInfo>, Throwable>() {
                    @Override
                    public void accept(List<RoomSettingTabInfo> roomSettingTabInfos, Throwable throwable) throws Exception {
                        // The BiConsumer receives either the list or the throwable; the
                        // detached-view check comes first, so neither branch runs without a view.
                        final RoomSettingView mvpView = getMvpView();
                        if (mvpView == null) {
                            return;
                        }

                        if(throwable != null) {
                            mvpView.showRoomName(throwable.getMessage());
                        } else {
                            mvpView.showSettingTabs(roomSettingTabInfos);
                        }
                    }
                });
    }

    /**
     * 保存房间设置
     *
     * @param roomName     room name
     * @param roomCover    room cover
     * @param roomTitle    room title
     * @param roomNotice   room notice
     * @param rommPassword room password
     * @param tagId        tag id
     */
    public void saveRoomInfo(String roomName, String roomCover, String roomTitle,
                             String roomNotice, String rommPassword, final int tagId,
                             boolean blindGuest, int showGiftValue) {
        final long uid = AuthModel.get().getCurrentUid();
        // An empty name is replaced by the current user's cached nickname plus a fixed suffix; a
        // null name or a missing cache entry leaves the value as passed.
        if ("".equals(roomName)) {
            final UserInfo cache = UserModel.get().getCacheUserInfoByUid(uid);
            if (cache != null) {
                roomName = cache.getNick() + "的房间";
            }
        }
        // The current uid and login ticket are sent along with the edited fields.
        this.settingModel.updateRoomInfo(roomName, roomCover, roomTitle, roomNotice,
                rommPassword, tagId, uid, AuthModel.get().getTicket(), blindGuest, showGiftValue)
                .subscribe(new BiConsumer<RoomInfo, Throwable>() {
                    @Override
                    public void accept(RoomInfo roomInfo, Throwable throwable) throws Exception {
                        final RoomSettingView mvpView = getMvpView();
                        if (mvpView == null) {
                            return;
                        }

                        if (throwable != null) {
                            // On failure the error message goes to showRoomNotice; on success the
                            // saved RoomInfo goes to showRoomSettings.
                            mvpView.showRoomNotice(throwable.getMessage());
                        } else {
                            mvpView.showRoomSettings(roomInfo);
                        }
                    }
                });
    }

    /**
     * 管理加保存房间设置
     *
     * @param uid          uid
     * @param roomName     room name
     * @param roomCover    room cover
     * @param roomTitle    room title
     * @param roomNotice   room notice
     * @param rommPassword room password
     * @param tagId        tag id
     */
    public void saveRoomInfoByAdmin(long uid, String roomName, String roomCover, String roomTitle,
                             String roomNotice, String rommPassword, final int tagId,
                             boolean blindGuest, int showGiftValue) {
        final long currentUid = AuthModel.get().getCurrentUid();
        // The default name comes from the operator's own cached nickname, not from the owner given
        // by uid.
        if ("".equals(roomName)) {
            final UserInfo cache = UserModel.get().getCacheUserInfoByUid(currentUid);
            if (cache != null) {
                roomName = cache.getNick() + "的房间";
            }
        }
        // Both the target uid and the operator's uid are sent, followed by the operator's ticket.
        this.settingModel.updateByAdmin(uid, roomName, roomCover, roomTitle, roomNotice,
                rommPassword, tagId, currentUid, AuthModel.get().getTicket(), blindGuest,
                showGiftValue)
                .subscribe(new BiConsumer<RoomInfo, Throwable>() {
                    @Override
                    public void accept(RoomInfo roomInfo, Throwable throwable) throws Exception {
                        final RoomSettingView mvpView = getMvpView();
                        if (mvpView == null) {
                            return;
                        }

                        if (throwable != null) {
                            mvpView.showRoomNotice(throwable.getMessage());
                        } else {
                            mvpView.showRoomSettings(roomInfo);
                        }
                    }
                });
    }

    public void loadRoomInfo(long uid) {
        // The uid is sent as a decimal string; onFail is empty, so a failed load leaves the view
        // unchanged.
        this.settingModel.requestRoomInfoFromService(uid + "", new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                if (getMvpView() != null) {
                    getMvpView().updateRoomSettings(data);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * 打开离开模式
     *
     * @param roomId 房间id
     */
    public void openLeaveMode(long roomId) {
        this.settingModel.leaveModeOpen(roomId).subscribe(new BeanObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // Uses the mMvpView field directly instead of getMvpView().
                if (mMvpView != null) {
                    mMvpView.showSettingLoading();
                }

                // Runs after the view update; this is the step that announces the mode change to
                // the room.
                notifyModeChange();
            }

            @Override
            public void onErrorMsg(String message) {
                if (mMvpView != null) {
                    mMvpView.showRoomCover(message);
                }
            }
        });
    }

    /**
     * 关闭离开模式
     *
     * @param roomId 房间id
     */
    public void closeLeaveMode(long roomId) {
        // Closing leave mode sends no chat message and makes no GiftValueModel call.
        this.settingModel.leaveModeClose(roomId).subscribe(new BeanObserver<String>() {
            @Override
            public void onSuccess(String s) {
                if (mMvpView != null) {
                    mMvpView.hideSettingLoading();
                }
            }

            @Override
            public void onErrorMsg(String message) {
                if (mMvpView != null) {
                    mMvpView.showRoomTitle(message);
                }
            }
        });
    }

    /**
     * Returns the model's stream without subscribing, so nothing is sent until the caller
     * subscribes.
     */
    public Single<String> setBlindMode(boolean blindMode) {
        return this.settingModel.openOrCloseBlindMode(blindMode);
    }

    private void notifyModeChange() {
        final RoomInfo info = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room there is no owner to look up, so nothing is announced.
        if (info == null) {
            return;
        }

        // The owner's profile is fetched with false as the second argument; if it fails, no
        // message is sent. The gift-value step below does not wait for this lookup.
        UserModel.get().getUserInfo(info.getUid(), false).subscribe((userInfo, throwable) -> {
            if (userInfo != null) {
                IMNetEaseManager.get().leaveModeMessage(info.getRoomId(), userInfo.getNick(),
                        userInfo.getGender(), userInfo.getAvatar()).subscribe();
            }
        });

        if (info.isShowGiftValue()) {
            // Runs only when the room shows gift values, for the current user, with -1 as the
            // second argument.
            GiftValueModel.get().upMic(AuthModel.get().getCurrentUid(), -1).subscribe();
        }
    }

    public void refreshGiftEffect(final RoomInfo roomInfo) {
        IMNetEaseManager.get().updateGiftEffect(roomInfo.getRoomId())
                .subscribe((aVoid, throwable) -> {
                    // The event is pushed only when haveSelfChange is false, whether or not the
                    // update failed; it carries the returned value, which is null on error.
                    if (!AvRoomDataManager.get().haveSelfChange) {
                        IMNetEaseManager.get().getChatRoomEventObservable()
                                .onNext(new RoomEvent().setEvent(3).setChatRoomMessage(aVoid));
                    }
                });
    }

    public void refreshAudioQuality(final RoomInfo roomInfo) {
        IMNetEaseManager.get().updateAudiouality(roomInfo.getRoomId())
                .subscribe((aVoid, throwable) -> {
                    // The event is pushed only when the room's audio quality is 2, whatever the
                    // outcome of the update.
                    if (roomInfo.getAudioQuality() == 2) {
                        IMNetEaseManager.get().getChatRoomEventObservable()
                                .onNext(new RoomEvent().setEvent(3).setChatRoomMessage(aVoid));
                    }
                });
    }

}
