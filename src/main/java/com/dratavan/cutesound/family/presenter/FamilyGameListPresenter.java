/*
 * Pages through the current family's game list via FamilyModel, 15 per request, returning each
 * page as a Single for the caller to subscribe to. refreshGames and loadMoreGames both go through
 * loadGamePage, which fails early when there is no family or a request is pending. The loading
 * flag is cleared only inside the returned chain, on success or error.
 */
package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.GameListView;
import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Hands results back as Single values. The family and loading checks run when refreshGames or
 * loadMoreGames is called, not when the caller subscribes.
 */
public class FamilyGameListPresenter extends BaseMvpPresenter<GameListView> {

    /**
     * Starts at 15, and refreshGames resets it to 15; loadGamePage replaces it with the requested
     * page once its checks pass.
     */
    private int page = 15;
    private boolean loading = false;

    public Single<List<FamilyGameInfo>> refreshGames() {
        this.page = 15;
        return loadGamePage(1);
    }

    public Single<List<FamilyGameInfo>> loadMoreGames() {
        return loadGamePage(this.page + 1);

    }

    private Single<List<FamilyGameInfo>> loadGamePage(int page) {

        FamilyInfo myFamily = FamilyModel.Instance().getMyFamily();

        if (myFamily == null) {
            return Single.error(new Throwable("家族信息不存在."));
        }

        if (loading) {
            return Single.error(new Throwable("正在刷新,请稍后..."));
        }

        this.page = page;
        // Callers must subscribe to the returned Single: loading is cleared only on its success or
        // error, and later calls are refused until then.
        loading = true;
        return FamilyModel.Instance().loadFamilyGameList(myFamily.getFamilyId(), this.page, 15)
               .compose(bindUntilEvent(PresenterEvent.DESTROY))
               .flatMap(new Function<List<FamilyGameInfo>, SingleSource<List<FamilyGameInfo>>>() {
            @Override
            public SingleSource<List<FamilyGameInfo>> apply(List<FamilyGameInfo> familyActivityInfos) throws Exception {
                return mapGames(familyActivityInfos);
            }

            public SingleSource<List<FamilyGameInfo>> mapGames(List<FamilyGameInfo> familyActivityInfos) throws Exception {
                loading = false;
                return Single.just(familyActivityInfos);
            }
        }).doOnError(new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            onLoadFinished(e);
        }

        public void onLoadFinished(Throwable e) throws Exception {
            loading = false;
            // A failed later page is asked for again by the next loadMoreGames.
            if (page > 1) {
                // page is loadGamePage's argument, not the field, so a failed page 4 leaves the
                // field at 3.
                FamilyGameListPresenter.this.page = page - 1;
            }
        }
    });

    }
}
