/*
 * Passes a family id, an erban number and a page number to FamilyModel's getNotInTeamMember with
 * the page size fixed at 10, and returns its Single unchanged.
 */
package com.dratavan.cutesound.team.data;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.family.bean.response.memberList.RespFamilymember;
import com.dratavan.xchat_android_core.family.model.FamilyModel;

import io.reactivex.Single;

public class FamilyMemberViewModel extends BaseViewModel {

    public Single<RespFamilymember> queryNotInTeamMembers(String familyId, String erbanNo, int pageNum) {
        return FamilyModel.Instance().getNotInTeamMember(familyId, erbanNo, pageNum, 10);
    }
}
