/*
 * Loads and updates a room's online member list for an OnlineMemberView. Each loading method hands
 * the caller's list to HomePartyUserListModel and forwards the resulting list, with a page number,
 * to showOnlineMembers. A boolean flag allows only one refresh cooldown timer at a time.
 */
package com.dratavan.cutesound.avroom.presenter;

import com.orhanobut.logger.Logger;
import com.dratavan.cutesound.avroom.view.OnlineMemberView;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_core.room.model.HomePartyUserListModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePartyUserListPresenter extends BaseMvpPresenter<OnlineMemberView> {
    /**
     * True while a 5-second cooldown timer is pending. It is cleared when the timer fires or
     * fails.
     */
    private boolean refreshCooldown;
    private final HomePartyUserListModel partyUserListModel = new HomePartyUserListModel();

    /**
     * On success the member count is logged and the list is shown for that page. On failure the
     * error message is shown against the same page number.
     */
    public void loadPageMembers(int page, long roomId, List<OnlineChatMember> mOnlineChatMemberList) {
        partyUserListModel.getPageMembers(page, roomId, mOnlineChatMemberList, true)
                .subscribe(onlineChatMemberList -> {
                    Logger.i("第%1d页成员人数:%2d", page, onlineChatMemberList.size());
                    if (getMvpView() != null) {
                        getMvpView().showOnlineMembers(onlineChatMemberList, page);
                    }
                }, e -> {
                    e.printStackTrace();
                    Logger.i("第%d页成员人数失败:%s", page, e.getMessage());

                    if (getMvpView() != null) {
                        getMvpView().showMemberMessage(e.getMessage(), page);
                    }
                });
    }

    /**
     * A call made while a timer is pending is ignored. After 5 s, on the main thread, the flag is
     * cleared and hideOnlineMembers is called. The timer is dropped if the presenter is destroyed
     * first.
     */
    public void startRefreshCooldown(String roomId, List<OnlineChatMember> mOnlineChatMemberList, int currentPage) {
        if (refreshCooldown) {
            return;
        }
        refreshCooldown = true;
        Single.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(aLong -> {
                    refreshCooldown = false;
                    if (getMvpView() != null) {
                        getMvpView().hideOnlineMembers();
                    }
                }, throwable -> refreshCooldown = false);
    }

    /**
     * The model updates the list for a user who joins or leaves the mic, and the view re-renders
     * it under the caller's current page.
     */
    public void updateMicMember(String uid, boolean isOnMic,
                                List<OnlineChatMember> mOnlineChatMemberList, int currentPage) {
        partyUserListModel.onMemberDownUpMic(uid, isOnMic, mOnlineChatMemberList)
                .subscribe(onlineChatMemberList -> {
                    if (getMvpView() != null) {
                        getMvpView().showOnlineMembers(onlineChatMemberList, currentPage);
                    }
                });
    }

    /**
     * The isRefresh flag is passed through to the model, and the updated list is shown under the
     * caller's current page.
     */
    public void updateMemberManager(String roomUid, List<OnlineChatMember> mOnlineChatMemberList, boolean isRefresh, int currentPage) {
        partyUserListModel.onUpdateMemberManager(roomUid, isRefresh, mOnlineChatMemberList)
                .subscribe(onlineChatMemberList -> {
                    if (getMvpView() != null) {
                        getMvpView().showOnlineMembers(onlineChatMemberList, currentPage);
                    }
                });
    }
}
