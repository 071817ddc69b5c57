/*
 * Loads the current user's followed users from AttentionModel in pages of 15 and passes them to an
 * AttentionView. refresh and loadNextPage both go through loadPage, which uses the loading flag to
 * allow one request at a time. The page field is set before the request starts, and it decides
 * whether results and errors go to the first-page or the load-more view methods.
 */
package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.AttentionView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_library.base.PresenterEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FamilyAttentionPresenter extends BaseMvpPresenter<AttentionView> {

    /**
     * Page of the latest request; loadNextPage asks for one past it.
     */
    private int page = 1;
    private boolean loading = false;

    public void refresh() {
        loadPage(1);
    }

    public void loadNextPage() {
        loadPage(this.page + 1);
    }

    private void loadPage(int page) {
        // A call made while a request is running starts nothing; a fixed message goes to the
        // first-page or load-more slot, chosen by the page in flight.
        if (loading) {
            if (getMvpView() == null) return;
            if (this.page == 1) {
                getMvpView().showMessage("正在加载,请稍后...");
            } else {
                getMvpView().showLoadMoreMessage("正在加载,请稍后...");
            }
            return;
        }

        this.page = page;
        loading = true;
        AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), this.page, 15)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<List<AttentionInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<AttentionInfo> attentionInfos) {
                        onAttentionsLoaded(attentionInfos);
                    }

                    public void onAttentionsLoaded(List<AttentionInfo> attentionInfos) {
                        loading = false;
                        if (FamilyAttentionPresenter.this.page == 1) {
                            getMvpView().showAttentions(attentionInfos);
                        } else {
                            getMvpView().showMoreAttentions(attentionInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (FamilyAttentionPresenter.this.page == 1) {
                            getMvpView().showMessage(e.getMessage());
                        } else {
                            getMvpView().showLoadMoreMessage(e.getMessage());
                            // Only a failed later page steps back, so the next loadNextPage asks
                            // for it again: page 3 fails, page becomes 2, and the next call loads
                            // 3.
                            FamilyAttentionPresenter.this.page--;
                        }
                    }
                });

    }


}
