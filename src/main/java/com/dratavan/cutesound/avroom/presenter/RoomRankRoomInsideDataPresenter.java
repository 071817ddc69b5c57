/*
 * Loads either the charm ranking or the contribution ranking for the current room, chosen by a
 * flag and a period string. The top three and the remainder are passed to the view separately.
 * Both loaders read the current room from AvRoomDataManager, unwrap the response with
 * RxHelper.handleBeanData and end the subscription at the presenter's DESTROY event. Both treat a
 * missing or empty ranking as the empty state, and both split results through
 * showContributorLists.
 */
package com.dratavan.cutesound.avroom.presenter;

import com.dratavan.cutesound.avroom.fragment.RoomContributeView;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomCharmModel;
import com.dratavan.xchat_android_core.room.model.RoomContributeListModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RoomRankRoomInsideDataPresenter extends MvpPresenter<RoomContributeView> {
    /**
     * true selects the charm ranking and false the contribution ranking; the period string is
     * forwarded unchanged.
     */
    public void loadData(boolean charm,String period){
        if(charm)
            loadCharmRanking(period);
        else
            loadRoomRanking(period);
    }


    /**
     * 加载房间贡献榜数据
     */
    private void loadRoomRanking(String period) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // The room is only checked for presence here; the contribution request itself takes a
        // fixed 1 and the period, not the room's uid.
        if (roomInfo != null) {
            RoomContributeListModel.get().getSingleRoomRanking(1,period)
                    .compose(RxHelper.handleBeanData())
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new SingleObserver<RoomContributeDataInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(RoomContributeDataInfo contributeList) {
                            // A null response, a null list and an empty list all lead to
                            // showEmpty.
                            if (contributeList == null || contributeList.getRankings()==null || contributeList.getRankings().size()<=0){
                                getMvpView().showEmpty();
                                return;
                            }
                            showContributorLists(contributeList.getRankings());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getMvpView()!=null)
                                getMvpView().showEmpty();
                            // The toast shows the error message even when the view is already
                            // gone.
                            ToastUtils.show(e.getMessage());
                        }
                    });


        }
    }


    /**
     * 加载房间魅力榜数据
     */
    private void loadCharmRanking(String period) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            // The room owner's uid is sent as a string, with 1 and 10 as the next two arguments
            // and the period last.
            RoomCharmModel.get().getRoomCharmList(String.valueOf(roomInfo.getUid()), 1, 10, period)
                    .compose(RxHelper.handleBeanData())
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new SingleObserver<RoomContributeDataInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(RoomContributeDataInfo contributeList) {
                            // Same empty-state rule as the contribution ranking.
                            if (contributeList == null || contributeList.getRankings()==null || contributeList.getRankings().size()<=0){
                                getMvpView().showEmpty();
                                return;
                            }
                            showContributorLists(contributeList.getRankings());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getMvpView()!=null)
                                getMvpView().showEmpty();
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }
    }

    /**
     * 显示贡献榜数据
     * @param userList 榜单贡献用户列表
     */
    private void showContributorLists(ArrayList<RoomContributeUserInfo> userList) {
        // Any exception raised while handing lists to the view is caught and dropped, so the
        // result of the first call stays on screen even if the second call fails.
        try {
            List<RoomContributeUserInfo> rankLists;
            List<RoomContributeUserInfo> otherrankLists = null;
            // For 7 users, entries 0 to 2 go to showContributors and 3 to 6 go to
            // appendContributors; for 2 users, both go to showContributors and appendContributors
            // receives null.
            if (userList.size() >= 3) {
                rankLists = userList.subList(0, 3);
            } else {
                rankLists = userList;
            }
            getMvpView().showContributors(rankLists);
            if (userList.size() >= 3) {
                // With exactly three users the remainder is an empty sublist rather than null.
                otherrankLists = userList.subList(3,userList.size());
            }
            getMvpView().appendContributors(otherrankLists);
        } catch (Exception e) {
        }
    }
}
