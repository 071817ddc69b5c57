/*
 * Loads the family ranking list and hands the caller just the list of families from the response.
 */
package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.FamilyApplyView;
import com.dratavan.xchat_android_core.family.bean.response.RankingFamilyInfo;
import com.dratavan.xchat_android_core.family.bean.response.RespFamilyRankList;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 *  家族排行榜presenter
 */

public class FamilyListPresenter extends BaseMvpPresenter<FamilyApplyView> {

    public Single<List<RankingFamilyInfo>> getRankingList() {
        return loadRankingList();
    }

    /**
     * getRankingList takes no parameters, so every call asks for the same page. There is no way to
     * load beyond it.
     */
    private Single<List<RankingFamilyInfo>> loadRankingList() {
        return FamilyModel.Instance()
                .loadFamilyRankingList(2, String.valueOf(1), String.valueOf(20))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<RespFamilyRankList, SingleSource<? extends List<RankingFamilyInfo>>>() {
                    @Override
                    public SingleSource<? extends List<RankingFamilyInfo>> apply(RespFamilyRankList respFamilyRankList) throws Exception {
                        // Replaces the whole response with its family list; any other fields of
                        // the response are dropped.
                        return Single
                                .just(respFamilyRankList
                                        .getFamilys())
                                ;
                    }
                });
    }
}
