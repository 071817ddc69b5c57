/*
 * Runs a paged family search against FamilyModel and returns each page's families as a Single.
 * search stores the keyword and restarts at page 1, and loadNextPage asks for the stored page
 * counter, which moves forward only after a successful response. A loading flag turns away
 * overlapping requests with an immediate error Single. The flag is cleared on success or on error.
 * Each request is bound to the presenter's DESTROY event.
 */
package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.FamilyApplyView;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.response.familyPlaza.RespFamily;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * <p>  家族搜索页.
 */

public class FamilySearchPresent extends BaseMvpPresenter<FamilyApplyView> {

    /**
     * Kept between calls so that loadNextPage repeats the keyword of the last search.
     */
    private String keyword = null;
    /**
     * The next page to request: search sets it to 1, and each successful response adds one, so
     * after page 1 arrives it holds 2.
     */
    private int page = 1;
    /**
     * Set when a request is built and cleared in the success or error step, so a second call made
     * meanwhile gets an error instead of a duplicate request.
     */
    private boolean loading = false;

    public Single<List<FamilyInfo>> search(String keywrod) {
        this.keyword = keywrod;
        return loadPage(1);
    }

    public Single<List<FamilyInfo>> loadNextPage() {
        return loadPage(page);
    }

    private Single<List<FamilyInfo>> loadPage(int p) {
        if (loading) {
            return Single.error(new Throwable("加载中,请稍后..."));
        }
        // The page is stored before the request is sent, so loadNextPage after a search asks for
        // the page the counter points to.
        this.page = p;
        this.loading = true;
        return FamilyModel.Instance().searchFamilyInfos(keyword, page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<RespFamily, SingleSource<? extends List<FamilyInfo>>>() {
                    @Override
                    public SingleSource<? extends List<FamilyInfo>> apply(RespFamily familyInfosPack) throws Exception {
                        loading = false;
                        // Advanced only on success, so after a failed request loadNextPage asks
                        // for the same page again.
                        page++;
                        return Single.just(familyInfosPack.getFamilys());
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clearing the flag on error lets the caller retry. Without it, every
                        // later call would fail with the busy message.
                        loading = false;
                    }
                });
    }
}
