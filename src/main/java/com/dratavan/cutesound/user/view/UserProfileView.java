/*
 * Callbacks for showing the sections of a user's profile: family, voice, photos, gift wall, ranks,
 * cars and magic items, plus an empty state. Photos and ranks arrive as Realm lists, while the
 * gift wall, cars and magic items arrive as plain lists.
 */
package com.dratavan.cutesound.user.view;

import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_core.user.bean.UserRankInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import io.realm.RealmList;

import java.util.List;

public interface UserProfileView extends MvpView {

    void showFamily(FamilyInfo familyInfo);

    void showVoice(String userVoice);

    void showPhotos(RealmList<UserPhoto> photoList);

    void showGiftWall(List<GiftWallInfo> giftWallInfoList);

    void showEmpty();

    void showRanks(RealmList<UserRankInfo> rankInfos);

    void showCars(List<CarInfo> carInfos);

    void showMagics(List<MagicInfo> magicInfos);

}
