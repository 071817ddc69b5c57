/*
 * Loads the week-star data for the logged-in user and keeps the first three entries. Those entries
 * are spread across three index-aligned SparseArrays, one each for gifts, rank lists and the
 * user's own entries. The three arrays are handed to the view in that order. The subscription ends
 * at the presenter's DESTROY event, and an empty or missing list leads to the empty state.
 */
package com.dratavan.cutesound.avroom.presenter;

import android.util.SparseArray;

import com.dratavan.cutesound.avroom.fragment.RoomWeekStarView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarDataInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarGiftInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarMeInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarRankInfo;
import com.dratavan.xchat_android_core.room.model.RoomRankModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RoomRankWeekStarPresenter extends MvpPresenter<RoomWeekStarView>{

    /**
     * 显示周星数据*/
    public void loadWeekStar(){
        // The request is keyed by the current user's uid, not by a room.
        RoomRankModel.get().getRoomRankWeekStarList(AuthModel.get().getCurrentUid())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<List<RoomRankWeekStarDataInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<RoomRankWeekStarDataInfo> weekStarDataInfos) {
                        // Null and empty lists both show the empty state.
                        if (weekStarDataInfos!=null&&weekStarDataInfos.size()>0)
                            showWeekStars(weekStarDataInfos);
                        else
                            getMvpView().showWeekStarEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView()!=null)
                            getMvpView().showWeekStarEmpty();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void showWeekStars(List<RoomRankWeekStarDataInfo> weekStarInfos) {
        SparseArray<RoomRankWeekStarGiftInfo> giftInfoSparseArray=new SparseArray<>();
        SparseArray<List<RoomRankWeekStarRankInfo>> rankInfoSparseArray=new SparseArray<>();
        SparseArray<RoomRankWeekStarMeInfo> meInfoSparseArray=new SparseArray<>();

        // Only the first three entries are kept: a list of 5 is cut to indices 0 to 2, and shorter
        // lists are used whole.
        int count = weekStarInfos.size();
        //显示前三名
        if (count > 3) {
            weekStarInfos = weekStarInfos.subList(0, 3);
        }

        for (int i = 0; i < weekStarInfos.size(); i++) {
            RoomRankWeekStarDataInfo info = weekStarInfos.get(i);
            // A null entry leaves its index absent in all three arrays, so keys stay aligned with
            // list positions but may have gaps; for example, a null second entry yields keys 0 and
            // 2 only.
            if (info != null) {
                // append suits these arrays because the keys arrive in increasing order.
                giftInfoSparseArray.append(i, info.getGift());
                rankInfoSparseArray.append(i, info.getWeekStarRankList());
                meInfoSparseArray.append(i, info.getMe());
            }
        }

        getMvpView().showWeekStarGifts(giftInfoSparseArray);
        getMvpView().showWeekStarRanks(rankInfoSparseArray);
        getMvpView().showWeekStarMe(meInfoSparseArray);
    }
}
