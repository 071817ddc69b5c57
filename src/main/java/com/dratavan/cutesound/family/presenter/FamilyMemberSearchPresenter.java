/*
 * Searches the members of the user's own family by keyword and offers kick-out and currency
 * transfer for a result. search stores the keyword and resets pageIndex. searchMembers then
 * queries the model with the family id and keyword, leaving the two middle arguments null, and
 * unwraps the response to its member list. Each call returns a Single bound to the presenter's
 * DESTROY event.
 */
package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.FamilyRankView;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_core.family.bean.response.memberList.RespFamilymember;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 家族成员搜索
 */

public class FamilyMemberSearchPresenter extends BaseMvpPresenter<FamilyRankView> {

    private int pageIndex = 1;
    private String keyword;



    public FamilyInfo getMyFamily() {
        return FamilyModel.Instance().getMyFamily();
    }

    /**
     * Every search starts from scratch; the keyword is kept in the field and also passed straight
     * to searchMembers.
     */
    public Single<List<FamilyMemberInfo>> search(String key) {
        pageIndex = 1;
        keyword = key;
        return searchMembers(keyword);
    }

    private Single<List<FamilyMemberInfo>> searchMembers(String keyword) {
        FamilyInfo family = FamilyModel.Instance().getMyFamily();
        // With no family known, the call fails as an error Single and no search is sent.
        if (family == null) {
            return Single.error(new Throwable("没有家族信息"));
        }
        return FamilyModel.Instance()
                .searchFamilyMemberList(family.getFamilyId(), null, null, keyword)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<RespFamilymember, SingleSource<List<FamilyMemberInfo>>>() {
                    @Override
                    public SingleSource<List<FamilyMemberInfo>> apply(RespFamilymember respFamilymember) throws Exception {
                        ++pageIndex;
                        // Only the member list reaches the caller; the rest of the response is
                        // dropped.
                        return Single.just(respFamilymember.getMembers());
                    }
                })
                ;

    }

    /**
     * Same as on the member list screen: the uid is sent as a decimal string, and a null info is
     * rejected with an error Single.
     */
    public Single<String> kickOutMember(FamilyMemberInfo info) {
        if (info == null) {
            return Single.error(new Throwable("没有成员信息"));
        }
        return FamilyModel.Instance()
                .kickOutFamily(String.valueOf(info.getUid()))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }

    /**
     * memberInfo must not be null. The amount goes to the model unchanged.
     */
    public Single<String> transferMoney(FamilyMemberInfo memberInfo, double money) {
        return FamilyModel.Instance()
                .transferCurrency(String.valueOf(memberInfo.getUid()), money)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }
}
