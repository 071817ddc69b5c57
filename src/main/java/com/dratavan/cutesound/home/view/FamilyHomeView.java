/*
 * MVP view contract through which a presenter shows family info or a message, or closes the
 * screen.
 */
package com.dratavan.cutesound.home.view;

import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_library.base.MvpView;

public interface FamilyHomeView extends MvpView {

    //显示家族信息
    void showFamilyInfo(FamilyInfo familyInfo);

    //显示信息
    void showMessage(String message);

    void closeScreen();
}
