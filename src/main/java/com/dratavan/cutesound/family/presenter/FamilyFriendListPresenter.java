/*
 * Loads the user's friends from IMFriendModel in pages of pageSize for a FriendListView. refresh
 * and loadNextPage share loadFriendPage, which refuses new requests while loading is set and
 * restores the previous page when a request fails. Both callbacks clear loading before checking
 * for a view, so a missing view does not leave loading set.
 */
package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.FriendListView;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FamilyFriendListPresenter extends BaseMvpPresenter<FriendListView> {
    private final int pageSize = 15;
    private int page = 1;
    private  boolean loading = false;

    public void refresh() {
        loadFriendPage(1);
    }

    public void loadNextPage() {
        loadFriendPage(this.page + 1);
    }

    private void loadFriendPage(int page) {
        // A call made while a request is running only gets a fixed message.
        if (loading) {
            if (getMvpView() == null) return;
            if (this.page == 1) {
                getMvpView().showMessage("正在加载,请稍后...");
            } else {
                getMvpView().showLoadMoreMessage("正在加载,请稍后...");
            }
            return;
        }

        // Kept so onError can put page back; for example, a failed page 3 after page 2 returns
        // page to 2.
        final int previousPage = this.page;
        this.page = page;
        loading = true;
        // This chain has no bindUntilEvent, unlike the other presenters here, and both callbacks
        // check getMvpView for null before using it.
        IMFriendModel.get().getMyFriendsUserInfos(this.page, pageSize)
                .subscribe(new SingleObserver<List<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserInfo> friendsInfo) {
                        onFriendsLoaded(friendsInfo);
                    }

                    public void onFriendsLoaded(List<UserInfo> friendsInfo) {
                        loading = false;
                        if (getMvpView() == null) return;
                        if (FamilyFriendListPresenter.this.page == 1) {
                            getMvpView().showFriends(friendsInfo);
                        } else {
                            getMvpView().showMoreFriends(friendsInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // Read before page is restored, since after restoring, page would no
                        // longer tell which request failed.
                        boolean firstPage = FamilyFriendListPresenter.this.page == 1;
                        FamilyFriendListPresenter.this.page = previousPage;
                        if (getMvpView() == null) return;
                        if (firstPage) {
                            getMvpView().showMessage(e.getMessage());
                        } else {
                            getMvpView().showLoadMoreMessage(e.getMessage());
                        }
                    }
                });

    }
}
