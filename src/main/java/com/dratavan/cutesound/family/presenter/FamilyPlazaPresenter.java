/*
 * Loads data for the family plaza screen: the plaza content, a ranking preview and the customer
 * service contacts, each as a Single bound to the presenter's DESTROY event. getServiceUid makes
 * no request and reads the service info FamilyModel already holds. It finds a contact only once
 * that info is present in the model.
 */
package com.dratavan.cutesound.family.presenter;

import android.text.TextUtils;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.FamilyInviteView;
import com.dratavan.xchat_android_core.family.bean.CustomServiceInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyCustomServiceInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyPlazaInfo;
import com.dratavan.xchat_android_core.family.bean.response.RespFamilyRankList;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;

/**
 *  家族广场presenter
 */

public class FamilyPlazaPresenter extends BaseMvpPresenter<FamilyInviteView> {

    public Single<FamilyCustomServiceInfo> loadCustomServiceInfo() {
        return FamilyModel.Instance()
                .loadFamilyCustomServiceInfo()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }

    public Single<FamilyPlazaInfo> loadFamilyPlaza() {
        return FamilyModel.Instance()
                .loadFamilyPlaza()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }

    public Single<String> getServiceUid()
    {
        // Reads the model's stored info; with none stored, the caller gets an error Single.
        FamilyCustomServiceInfo info = FamilyModel.Instance().getCustomServiceInfo();
        if(null == info)
            return Single.error(new Throwable("没找到客服"));
        String uid = "";

        // Scans every service and keeps the last one of online type. For example, with online
        // entries at positions 0 and 2, position 2's uid is returned.
        for(int index = 0;index < info.getServices().size();index++)
        {
            if(info.getServices().get(index).getType() == CustomServiceInfo.TYPE_ONLINE)
            {
                uid = info.getServices().get(index).getUid();
            }
        }
        // Having no online service, or one whose uid is empty, gives an error Single.
        if(TextUtils.isEmpty(uid))
            return Single.error(new Throwable("没找到对应的联系方式"));
        return Single.just(uid);
    }

    public Single<RespFamilyRankList> loadRankingList() {
        return FamilyModel.Instance()
                .loadFamilyRankingList(2, String.valueOf(1), String.valueOf(6))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }
}
