/*
 * Fetches the half-hour ranking for the room currently held in AvRoomDataManager, keyed by the
 * room owner's uid. The result is split for the view into the caller's own entry, the top three
 * and the rest. Nothing is requested when no room is current, and the subscription ends at the
 * presenter's DESTROY event.
 */
package com.dratavan.cutesound.avroom.presenter;

import com.dratavan.cutesound.avroom.fragment.RoomRankHalfHourView;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourDataInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourMeInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo;
import com.dratavan.xchat_android_core.room.model.RoomRankModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RoomRankHalfHourPresenter extends MvpPresenter<RoomRankHalfHourView> {

    /**
     * 加载半小时榜数据
     */
    public void loadHalfHourRank(){
        // Without a current room there is no uid to query, and the method returns without calling
        // the view.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if(roomInfo != null){
            RoomRankModel.get().getRoomRankHalfHourList(roomInfo.getUid())
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new SingleObserver<RoomRankHalfHourDataInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(RoomRankHalfHourDataInfo halfHourDataInfos) {
                            // A missing body, rank list or own entry ends loading without drawing
                            // any ranking.
                            if (halfHourDataInfos==null||halfHourDataInfos.getRankVoList()==null||halfHourDataInfos.getMe()==null){
                                getMvpView().onLoadComplete();
                                return;
                            }
                            showHalfHourRanks(halfHourDataInfos.getRankVoList(),halfHourDataInfos.getMe());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getMvpView()!=null)
                                getMvpView().onLoadComplete();
                            // The error message is shown as a toast whether or not a view is
                            // attached.
                            ToastUtils.show(e.getMessage());
                        }

                    });
        }
    }

    /**
     * 显示半小时榜数据
     */
    private void showHalfHourRanks(List<RoomRankHalfHourRankInfo> infos, RoomRankHalfHourMeInfo me) {
        try {
            getMvpView().showMyInfo(me);
            List<RoomRankHalfHourRankInfo> rankLists;
            List<RoomRankHalfHourRankInfo> otherrankLists=null;
            // With 5 entries, indices 0 to 2 go to showRankList and 3 to 4 go to showMoreRank;
            // with 2 entries, both go to showRankList.
            if (infos.size() >= 3) {
                rankLists = infos.subList(0, 3);
            } else {
                rankLists = infos;
            }
            getMvpView().showRankList(rankLists);
            // For exactly 3 entries the rest is an empty sublist; below 3 it stays null, so
            // showMoreRank must accept null.
            if (infos.size() >= 3) {
                // subList returns views backed by the response list, not copies.
                otherrankLists=infos.subList(3,infos.size());
            }
            getMvpView().showMoreRank(otherrankLists);
        } catch (Exception e) {
            if (getMvpView() != null)
                getMvpView().onLoadComplete();
        }
    }
}
