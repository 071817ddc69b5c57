/*
 * Gets the current user into their own room. loadRoomInfo asks the service for the room of the
 * current uid and enters it when the info is valid; otherwise it calls openRoom. openRoom creates
 * a home-party room and enters it by the uid in the returned data. A failure with code 1500 runs
 * quitRoom, which calls openRoom again on success. The view's loading dialog is dismissed on each
 * result path of loadRoomInfo and openRoom, before entering, toasting or opening.
 */
package com.dratavan.cutesound.room.presenter;

import com.dratavan.cutesound.room.view.RoomView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class RoomPresenter extends MvpPresenter<RoomView> {

    public void loadRoomInfo() {
        AvRoomModel.get().requestRoomInfoFromService(String.valueOf(AuthModel.get().getCurrentUid()), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The untyped callback result is cast to RoomInfo; a null result is handled the
                // same way as an invalid room.
                handleRoomInfo((RoomInfo) data);
            }

            @Override
            public void onFail(int code, String error) {
                mMvpView.dismissLoading();
                ToastUtils.showToast(error);
            }

            void handleRoomInfo(RoomInfo roomInfo) {
                mMvpView.dismissLoading();
                // Both the null case and the invalid case end in openRoom, so the user reaches
                // either an existing room or an attempt to create one.
                if (roomInfo != null) {
                    if (roomInfo.isValid()) {
                        mMvpView.enterRoom(roomInfo.getUid());
                    } else {
                        openRoom();
                    }
                } else {
                    openRoom();
                }
            }
        });

    }

    private void openRoom() {
        // Asks for a room of type ROOMTYPE_HOME_PARTY for the current uid, with all four string
        // arguments left empty.
        AvRoomModel.get().openRoom(AuthModel.get().getCurrentUid(), RoomInfo.ROOMTYPE_HOME_PARTY, "", "", "", "")
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<RoomResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RoomResult roomResult) {
                        mMvpView.dismissLoading();
                        handleOpenResult(roomResult);
                    }

                    void handleOpenResult(RoomResult result) {
                        // Four outcomes: a failed result with code 1500 goes to quitRoom; any
                        // other failed result toasts its own error; a null result, or a success
                        // without data, toasts the generic message; only a success that carries
                        // data enters the room.
                        if (result == null || !result.isSuccess() || result.getData() == null) {
                            if (result != null && !result.isSuccess()) {
                                if (result.getCode() == 1500) {
                                    quitRoom();
                                } else {
                                    ToastUtils.showToast(result.getError());
                                }
                            } else {
                                ToastUtils.showToast("未知错误");
                            }
                        } else {
                            mMvpView.enterRoom(result.getData().getUid());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMvpView.dismissLoading();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    private void quitRoom() {
        // The dialog is shown again because openRoom dismissed it before calling here. It stays up
        // until the retried openRoom finishes or the quit fails.
        mMvpView.showLoading("请稍后...");
        AvRoomModel.get().quitRoomForOurService(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleQuitResult((String) data);
            }

            @Override
            public void onFail(int code, String error) {
                mMvpView.dismissLoading();
                ToastUtils.showToast(error);
            }

            private void handleQuitResult(String s) {
                // The quit result string is ignored; a successful quit is enough to retry opening.
                // If the service answers 1500 again, the flow comes back to quitRoom.
                openRoom();
            }
        });
    }
}
