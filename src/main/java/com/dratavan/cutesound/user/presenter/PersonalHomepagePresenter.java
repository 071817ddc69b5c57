/*
 * Loads what a user's homepage shows and pushes it to PersonalHomepageView: the profile, whether
 * the user is in a room, that room's details, the viewer's praise state and the works totals.
 * loadUserInfo starts the room lookups only after a profile arrives, so getUserRoom and
 * getRoomInfo return null until then. Results are cached in fields that the getters and
 * playUserVoice read. Every request is bound to the DESTROY event, and error paths check that the
 * view is still attached before updating it.
 */
package com.dratavan.cutesound.user.presenter;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.user.view.PersonalHomepageView;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.friendscircle.bean.WorksTotalInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.praise.PraiseModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

public class PersonalHomepagePresenter extends BaseMvpPresenter<PersonalHomepageView> {
    /**
     * Last profile from loadUserInfo; playUserVoice reads its voice.
     */
    private UserInfo userInfo;
    /**
     * Room the viewed user is in, set by loadUserRoom. It is null for one's own profile or after a
     * failed lookup.
     */
    private RoomInfo userRoom;
    /**
     * First room loaded by loadRoomInfo. Later results replace it only when they carry the same
     * room id.
     */
    private RoomInfo roomInfo;

    /**
     * Last known praise state, set by checkPraised and praise. It falls back to false when the
     * check fails.
     */
    private boolean praised = false;

    /**
     * Fetches the profile for userId, passing the true flag through to UserModel. It shows the
     * profile, then the car effect when one applies, then starts both room lookups.
     */
    public void loadUserInfo(long userId) {
        UserModel.get().getUserInfo(userId, true)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<UserInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        PersonalHomepagePresenter.this.userInfo = userInfo;
                        getMvpView().showUserInfo(userInfo);
                        // The car effect shows only for a car that is in use, usable and has a
                        // non-empty effect.
                        if (PersonalHomepagePresenter.this.userInfo != null &&
                                PersonalHomepagePresenter.this.userInfo.getCarInfo() != null &&
                                PersonalHomepagePresenter.this.userInfo.getCarInfo().isUsing() &&
                                PersonalHomepagePresenter.this.userInfo.getCarInfo().getStatus() == CarInfo.STATUS_USER_CAN_USE &&
                                !TextUtils.isEmpty(PersonalHomepagePresenter.this.userInfo.getCarInfo().getEffect())) {
                            getMvpView().showCarEffect(PersonalHomepagePresenter.this.userInfo.getCarInfo().getEffect());
                        }
                        if (userInfo != null) {//是否在房间中
                            // The Single from loadUserRoom does nothing until it is subscribed, so
                            // this call is what starts the room-presence lookup.
                            loadUserRoom(userId).subscribe();
                            // Runs alongside the presence lookup; subscribing to it also starts
                            // the room event listener.
                            loadRoomInfo(userId);//房间信息
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public void checkPraised(long followedUid) {
        // On one's own profile the praise request is skipped, the own-profile state is shown
        // instead, and praised keeps its previous value.
        if (AuthModel.get().getCurrentUid() == followedUid) {
            getMvpView().showOwnProfile();
        } else {
            PraiseModel.get().isPraised(AuthModel.get().getCurrentUid(), followedUid)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new SingleObserver<Boolean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Boolean praised) {
                            PersonalHomepagePresenter.this.praised = praised;
                            getMvpView().showPraised(praised);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This assigns the field, since only onSuccess declares a parameter
                            // named praised.
                            praised = false;
                            if (getMvpView() != null) {
                                getMvpView().showPraised(false);
                            }
                        }
                    });
        }
    }

    public void loadWorksTotal(long uid) {
        // Sends the viewer's uid and AuthModel's getTicket value together with the target uid.
        FCModel.get().getWorksTotalInfo(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), uid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<WorksTotalInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(WorksTotalInfo info) {
                        // A null result and a failed request both show zero works and zero likes.
                        if (info != null) {
                            getMvpView().showWorksCount(info.getWorksCount(), info.getLikeCount());
                        } else {
                            getMvpView().showWorksCount(0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() != null) {
                            getMvpView().showWorksCount(0, 0);
                        }
                    }
                });
    }

    /**
     * Returns a Single that, once subscribed, updates userRoom and tells the view either
     * showInRoom or showNoRoom. The emitted string carries no room data; it only marks whether a
     * result arrived.
     */
    public Single<String> loadUserRoom(long userId) {
        final Single<String> yRoomInfo = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // One's own profile never queries; it always ends in an error plus showNoRoom.
                if (AuthModel.get().getCurrentUid() == userId)//自己
                {
                    userRoom = null;
                    emitter.onError(new Throwable("失败"));
                    getMvpView().showNoRoom();
                } else//去判断别人是不是在个房间
                {
                    AvRoomModel.get().getUserRoom(userId)
                            .compose(bindUntilEvent(PresenterEvent.DESTROY))
                            .subscribe(new SingleObserver<RoomResult>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(RoomResult roomResult) {
                                    // Success is emitted for any non-null result, even one that
                                    // failed or has no data; the in-room check below is stricter.
                                    if (roomResult != null) {
                                        userRoom = roomResult.getData();
                                        emitter.onSuccess("成功");
                                        // The user counts as in a room only when the result
                                        // succeeded, has data and the room's uid is positive; data
                                        // with uid 0 shows no room.
                                        if (roomResult.isSuccess() && roomResult.getData() != null && roomResult.getData().getUid() > 0) {
                                            getMvpView().showInRoom();
                                        } else {
                                            getMvpView().showNoRoom();
                                        }
                                    } else {
                                        emitter.onError(new Throwable("失败"));
                                        userRoom = null;
                                        getMvpView().showNoRoom();
                                    }

                                }

                                @Override
                                public void onError(Throwable t) {
                                    emitter.onError(new Throwable("失败"));
                                    userRoom = null;
                                    if (getMvpView() != null) {
                                        getMvpView().showNoRoom();
                                    }
                                }
                            });
                }

            }
        });

        return yRoomInfo;
    }

    private void loadRoomInfo(long userId) {
        AvRoomModel.get().requestRoomInfo(String.valueOf(userId))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<RoomInfo>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        // Listening starts when the request is subscribed, so each loadRoomInfo
                        // call adds another room event subscription.
                        listenRoomEvents();
                    }

                    @Override
                    public void onSuccess(RoomInfo info) {
                        if (info == null) {
                            getMvpView().showRoomInvalid();
                            return;
                        }

                        // Keeps roomInfo on the first room. A result with the same id refreshes
                        // it, any result is stored when none is cached yet, and a different id is
                        // ignored. With room 100 cached, a result for room 200 leaves 100 in
                        // place, though the view state below still follows room 200's validity.
                        if (roomInfo != null && roomInfo.getRoomId() == info.getRoomId()) {
                            roomInfo = info;
                        } else {
                            if (roomInfo == null) {
                                roomInfo = info;
                            }
                        }

                        if (info.isValid()) {
                            getMvpView().showRoomLoaded();
                        } else {
                            getMvpView().showRoomInvalid();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() != null) {
                            getMvpView().showRoomInvalid();
                        }
                    }
                });
    }

    private void listenRoomEvents() {
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new FlowableSubscriber<RoomEvent>() {
                    @Override
                    public void onSubscribe(Subscription s) {

                    }

                    @Override
                    public void onNext(RoomEvent roomEvent) {
                        onRoomEvent(roomEvent);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onRoomEvent(RoomEvent roomEvent) {
                        // Null events are ignored.
                        if (roomEvent == null) return;
                        // Only event code 2 is handled, and only when its kick-out reason is
                        // CHAT_ROOM_INVALID; all other events are dropped.
                        switch (roomEvent.getEvent()) {
                            case 2:
                                ChatRoomKickOutEvent reason = roomEvent.getReason();
                                if (reason != null && reason.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                                    getMvpView().showRoomInvalid();
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 点赞/取消点赞
     */
    public void praise(long followedUid, boolean praised) {
        // Sends the new praise state for followedUid, where praised is the state to set, not the
        // current one. Errors go to the doOnError consumer before reaching onError.
        PraiseModel.get().praise(followedUid, praised)
                .doOnError(new ToastErrorConsumer(true))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // The cache and the view change only after the request succeeds, so a
                        // failure leaves the previous state.
                        PersonalHomepagePresenter.this.praised = praised;
                        getMvpView().showPraiseState(praised);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public void playUserVoice() {
        // Does nothing before a profile has loaded or when the profile has no voice.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUserVoice())) {
            getMvpView().showUserVoice(userInfo.getUserVoice());
        }
    }

    public RoomInfo getUserRoom() {
        return userRoom;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Last known state; false until checkPraised or praise succeeds.
     */
    public boolean isPraised() {
        return praised;
    }
}
