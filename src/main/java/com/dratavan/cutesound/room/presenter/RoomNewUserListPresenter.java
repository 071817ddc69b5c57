/*
 * Pages through the newcomer user list for the current uid, asking for 15 users per request with a
 * sex filter that persists between calls. A refresh resets pageIndex to 1. Each successful
 * response goes to the view along with the refresh flag, and only then is pageIndex advanced, so
 * the next non-refresh call asks for the following page. Changing the filter always triggers a
 * refresh.
 */
package com.dratavan.cutesound.room.presenter;

import com.dratavan.cutesound.room.view.NewUserListView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RoomNewUserListPresenter extends MvpPresenter<NewUserListView> {

    /**
     * 1-based page for the next request. It grows only on success, so a page that failed is asked
     * for again on the next load.
     */
    private int pageIndex = 1;
    /**
     * Sent to the service as it stands; the list fragment sets 0, 1 or 2.
     */
    private int filterSex = 0;

    public void loadNewUsers(boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        HomeModel.get().getRoomNewUserInfo(pageIndex, 15, AuthModel.get().getCurrentUid(), filterSex)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<RoomNewUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<RoomNewUserInfo> rooms) {
                        mMvpView.showUsers(rooms, refresh);
                        pageIndex++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMvpView != null) {
                            mMvpView.showLoadError(refresh);
                        }
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    public void setFilterSex(int sex) {
        this.filterSex = sex;
        loadNewUsers(true);
    }
}
