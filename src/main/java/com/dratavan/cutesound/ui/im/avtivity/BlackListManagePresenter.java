/*
 * Loads the blacklist through NimFriendModel and forwards either the user list or the error to the
 * view. The model's Single delivers on the main thread, so the view callbacks run there.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import com.dratavan.xchat_android_library.base.MvpPresenter;

public class BlackListManagePresenter extends MvpPresenter<IBlackListManageView> {

    private NimFriendModel model = NimFriendModel.get();

    void getMyBlackListUsers() {
        model.getMyBlackListInfos().subscribe(((nimUserInfos, throwable) -> {
            if (throwable != null) {
                getMvpView().onGetBlackListInfoFail(throwable);
            } else {
                getMvpView().onGetBlackListInfoSuccess(nimUserInfos);
            }
        }));
    }
}
