/*
 * Edits settings of the user's own family. Each method takes the family FamilyModel holds as mine
 * and returns an error Single when there is none. Otherwise it calls modifyFamilyInfo with only
 * the changed field filled in and the other fields null.
 */
package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.FamilyDetailView;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;

/**
 *  家族信息设置presenter
 */

public class FamilyInfoPresenter extends BaseMvpPresenter<FamilyDetailView> {


    /**
     * The switch becomes the status string sent to the model: true sends "1" and false sends "0".
     * Name and notice go as null, so only the status changes.
     */
    public Single<String> updateEnterStatus(boolean isAutoJoin) {
        String status = isAutoJoin ? "1" : "0";
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo == null) {
            return Single.error(new Exception("没有加入家族.."));
        }
        return FamilyModel.Instance()
                .modifyFamilyInfo(familyInfo.getFamilyId(), null, null, status)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }


    /**
     * Same check and call as updateEnterStatus, with the notice in the third argument and name and
     * status null.
     */
    public Single<String> updateNotice(String notice) {
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo == null) {
            return Single.error(new Exception("没有加入家族.."));
        }
        return FamilyModel.Instance()
                .modifyFamilyInfo(familyInfo.getFamilyId(), null, notice, null)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }

    /**
     * Same pattern, with the name in the second argument, so only the name is changed.
     */
    public Single<String> updateName(String name) {
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo == null) {
            return Single.error(new Exception("没有加入家族.."));
        }
        return FamilyModel.Instance()
                .modifyFamilyInfo(familyInfo.getFamilyId(), name, null, null)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }
}
