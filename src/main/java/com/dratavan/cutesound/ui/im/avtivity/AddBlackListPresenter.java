/*
 * Forwards block-list add and remove requests to the NimFriendModel singleton. It reports each
 * outcome to the view as a boolean that is true exactly when the subscription's error argument is
 * null.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import com.dratavan.xchat_android_library.base.MvpPresenter;

public class AddBlackListPresenter extends MvpPresenter<IAddBlackListView> {

    private NimFriendModel model = NimFriendModel.get();

    void addToBlackList(String account) {
        model.addToBlackList(account)
                .subscribe((baseEntity, error) -> getMvpView().addToBlackListSuccessOrNot(null == error));
    }

    void removeFromBlackList(String account) {
        model.removeFromBlackList(account)
                .subscribe((baseEntity, error) -> getMvpView().removeFromBlackListSuccessOrNot(null == error));
    }
}
