/*
 * Loads a user's works, either their own or those they liked, one page at a time and hands each
 * page or a load failure to the WorksView. The page counter is shared between calls. A refresh
 * asks for page 1, a load-more asks for the next page, and the counter moves only when a request
 * succeeds. The works request carries the current uid and ticket from AuthModel. Both requests are
 * bound to the presenter's DESTROY event.
 */
package com.dratavan.cutesound.user.presenter;

import android.annotation.SuppressLint;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.user.view.WorksView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;

/**
 * 个人主页作品列表（自己的作品或点赞的作品），每页 15 条
 */
@SuppressLint("CheckResult")
public class PersonalHomepageVoiceListPresenter extends BaseMvpPresenter<WorksView> {

    private static final int PAGE_SIZE = 15;
    /**
     * Last page loaded successfully. It starts at 1, so a load-more before any refresh asks for
     * page 2.
     */
    private int page = 1;

    public void loadWorks(long userId, boolean liked, boolean isRefresh) {
        // Example: after pages 1 and 2 have loaded, page is 2. A load-more then asks for 3, and a
        // refresh asks for 1 whatever page is.
        int loadPage = isRefresh ? 1 : page + 1;
        FCModel.get().getWorksList(userId, AuthModel.get().getCurrentUid(), loadPage, PAGE_SIZE, AuthModel.get().getTicket(), liked)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, e) -> {
                    // On failure the counter stays where it was, so a retried load-more asks for
                    // the same page again.
                    if (e != null) {
                        getMvpView().showLoadError(isRefresh);
                        return;
                    }
                    page = loadPage;
                    getMvpView().showWorks(list, isRefresh);
                });
    }

    /**
     * 点赞/取消点赞作品
     */
    public void likeWorks(String worksId) {
        // The answer and any error are both dropped, so the view is not told how the like went.
        FCModel.get().worksLike(worksId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((s, e) -> {
                });
    }
}
