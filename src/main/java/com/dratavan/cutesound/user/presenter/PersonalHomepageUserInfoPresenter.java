/*
 * Loads the parts of a user's profile page and pushes each one to the view. loadUserInfo shows the
 * description, photos and ranks, then chains a second request for the family. The gift wall, cars
 * and magic wall load independently. Every request ends when the presenter is destroyed.
 */
package com.dratavan.cutesound.user.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.user.view.UserProfileView;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;

/**
 * 个人主页资料页：简介、相册、榜单、家族、礼物墙、座驾和魔法
 */
@SuppressLint("CheckResult")
public class PersonalHomepageUserInfoPresenter extends BaseMvpPresenter<UserProfileView> {

    public void loadUserInfo(long userId) {
        UserModel.get().getUserInfo(userId, true)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((userInfo, e) -> {
                    // A null result, which also covers a failed request, leaves the view
                    // untouched.
                    if (userInfo == null) {
                        return;
                    }
                    getMvpView().showVoice(userInfo.getUserDesc());
                    getMvpView().showPhotos(userInfo.getPrivatePhoto());
                    getMvpView().showRanks(userInfo.getUserRankList());
                    // No family id means there is nothing to fetch, so the view shows its empty
                    // state and the chain stops.
                    if (TextUtils.isEmpty(userInfo.getFamilyId())) {
                        getMvpView().showEmpty();
                        return;
                    }
                    FamilyModel.Instance().loadFamilySimpleInfo(userInfo.getFamilyId())
                            .compose(bindUntilEvent(PresenterEvent.DESTROY))
                            .subscribe((familyInfo, e2) -> {
                                // A missing family result ends in the same empty state as having
                                // no family at all.
                                if (familyInfo != null) {
                                    getMvpView().showFamily(familyInfo);
                                } else {
                                    getMvpView().showEmpty();
                                }
                            });
                });
    }

    /**
     * On failure the list arrives as null and is passed to the view unchanged.
     */
    public void loadGiftWall(long userId) {
        UserModel.get().requestUserGiftWall(userId, 1)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, e) -> getMvpView().showGiftWall(list));
    }

    public void loadCars(long userId) {
        CarModel.get().getUserCars(userId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, e) -> getMvpView().showCars(result != null ? result.getData() : null));
    }

    public void loadMagicWall(long userId) {
        MagicModel.get().getTargetMagicWall(userId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, e) -> getMvpView().showMagics(list));
    }
}
