/*
 * Callbacks the homepage presenter uses to show a user's profile, room presence, praise state, car
 * effect, voice and works counts.
 */
package com.dratavan.cutesound.user.view;

import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.MvpView;

public interface PersonalHomepageView extends MvpView {
    void showUserInfo(UserInfo userInfo);

    void showOwnProfile();

    void showPraised(Boolean praised);

    void showCarEffect(String carEffect);

    void showInRoom();

    void showNoRoom();

    void showUserVoice(String voice);

    /**
     * worksCount is the number of works and count is the like count, both from the works totals.
     */
    void showWorksCount(int worksCount,int count);

    void showRoomInvalid();

    void showRoomLoaded();

    void showPraiseState(boolean praised);

}
