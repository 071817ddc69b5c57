/*
 * Asks the room model to leave the current room and, on success, casts the untyped result to
 * RoomInfo and hands it to the attached view through showRoomInfo.
 */
package com.dratavan.cutesound.home.presenter;

import com.dratavan.cutesound.home.view.RoomInfoView;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.base.MvpPresenter;

public class MainPresenter extends MvpPresenter<RoomInfoView> {

    private final AvRoomModel avRoomModel = new AvRoomModel();

    public void exitRoom(){
        avRoomModel.exitRoomWithInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
               notifyExited((RoomInfo) o);
            }

            @Override
            public void onFail(int i, String s) {

            }
            public void notifyExited(RoomInfo roomInfo){
                // The view may have detached while the exit request was running, so the update is
                // skipped when none is attached.
                if (getMvpView() != null) {
                    RoomInfoView mvpView = getMvpView();
                    mvpView.showRoomInfo(roomInfo);
                }
            }
        });

    }


}
