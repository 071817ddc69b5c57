/*
 * Loads the current user's fans from AttentionModel in pages of 15 for a FansListView. refresh and
 * loadNextPage share loadFansPage, which refuses a second request while the loading flag is set.
 * The page in flight picks the first-page or load-more view methods for both results and errors,
 * and a failure puts page back to its value before the call.
 */
package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.FansListView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_library.base.PresenterEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class FamilyFansListPresenter extends BaseMvpPresenter<FansListView> {


    private int page = 1;
    private boolean loading = false;

    public void refresh() {
        loadFansPage(1);
    }

    public void loadNextPage() {
        loadFansPage(this.page + 1);
    }

    private void loadFansPage(int page) {
        // While busy, the call only shows a fixed message, with the slot chosen by the current
        // page.
        if (loading) {
            if (getMvpView() == null) return;
            if (this.page == 1) {
                getMvpView().showMessage("正在加载,请稍后...");
            } else {
                getMvpView().showLoadMoreMessage("正在加载,请稍后...");
            }
            return;
        }

        // Restored on failure: at page 2, a failed page 3 leaves 2, and a refresh from page 4 that
        // fails leaves 4, so loadNextPage then asks for 5.
        final int previousPage = this.page;
        this.page = page;
        loading = true;
        // The request is bound to the presenter's DESTROY event through bindUntilEvent.
        AttentionModel.get().getFansList(AuthModel.get().getCurrentUid(), this.page, 15)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<FansListInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FansListInfo fansListInfo) {
                        onFansLoaded(fansListInfo);
                    }

                    public void onFansLoaded(FansListInfo fansListInfo) {
                        loading = false;
                        if (FamilyFansListPresenter.this.page == 1) {
                            getMvpView().showFans(fansListInfo);
                        } else {
                            getMvpView().showMoreFans(fansListInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (FamilyFansListPresenter.this.page == 1) {
                            getMvpView().showMessage(e.getMessage());
                        } else {
                            getMvpView().showLoadMoreMessage(e.getMessage());
                        }
                        FamilyFansListPresenter.this.page = previousPage;
                    }
                });

    }
}
