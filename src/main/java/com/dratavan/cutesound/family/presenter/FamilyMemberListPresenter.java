/*
 * Pages through the members of the user's own family and offers kick-out and currency transfer for
 * a chosen member. loadFirstPage resets to page 1, and loadNextPage continues from pageIndex.
 * loadMembers uses loading to refuse overlapping calls; both its success step and doOnError clear
 * the flag, and each success advances pageIndex. A member update event from the bus, subscribed in
 * onCreatePresenter, makes the view show its empty state.
 */
package com.dratavan.cutesound.family.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.RefreshView;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_core.family.bean.response.memberList.RespFamilymember;
import com.dratavan.xchat_android_core.family.event.FamilyMemberUpdateEvent;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.bus.RxBusHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 家族成员list
 */

public class FamilyMemberListPresenter extends BaseMvpPresenter<RefreshView> {

    /**
     * Holds the bus subscription. It is created in onCreatePresenter before registerEvents uses it
     * and disposed in onDestroyPresenter.
     */
    private CompositeDisposable disposables;

    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;
    private boolean loading = false;


    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
        disposables = new CompositeDisposable();
        registerEvents();
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (disposables != null) {
            disposables.dispose();
            disposables.dispose();
        }
    }

    private void registerEvents() {
        RxBusHelper.subscribe(FamilyMemberUpdateEvent.class, disposables, new Consumer<FamilyMemberUpdateEvent>() {
            @Override
            public void accept(FamilyMemberUpdateEvent event) throws Exception {
                // Any member update calls showEmpty, whichever family it concerns, and the handler
                // reads nothing from the event.
                getMvpView().showEmpty();
            }
        });
    }


    public Single<RespFamilymember> loadFirstPage() {
        FamilyInfo family = FamilyModel.Instance().getMyFamily();
        if (family == null) {
            // With no family known, this returns an error Single without sending a request and
            // leaves pageIndex unchanged.
            return Single.error(new Throwable("没有家族信息"));
        }
        // Reset here as well as in loadMembers. If a load is running, loadMembers rejects the call
        // but pageIndex stays 1, so the next loadNextPage starts over at page 1.
        pageIndex = 1;
        return loadMembers(family.getFamilyId(), 1);
    }

    public Single<RespFamilymember> loadNextPage() {
        FamilyInfo family = FamilyModel.Instance().getMyFamily();
        if (family == null) {
            return Single.error(new Throwable("没有家族信息"));
        }
        return loadMembers(family.getFamilyId(), pageIndex);
    }


    private Single<RespFamilymember> loadMembers(String familyId, int pageOffset) {
        // loading is set when this method is called, not on subscription. The caller must
        // subscribe to the returned Single for the flag to be cleared again.
        if (loading) {
            return Single.error(new Throwable("正在加载,请稍后..."));
        }
        pageIndex = pageOffset;
        loading = true;
        // Requests 15 members per page.
        return FamilyModel.Instance()
                .loadFamilyMemberList(familyId, String.valueOf(pageIndex), String.valueOf(15))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<RespFamilymember, SingleSource<RespFamilymember>>() {
                    @Override
                    public SingleSource<RespFamilymember> apply(RespFamilymember respFamilymember) throws Exception {
                        loading = false;
                        // Advances only on success. For example, after page 1 succeeds, pageIndex
                        // is 2 and loadNextPage asks for page 2. After an error it stays put, so
                        // the next call repeats the failed page.
                        ++pageIndex;
                        return Single.just(respFamilymember);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                    }
                })
                ;
    }




    public FamilyInfo getMyFamily() {
        return FamilyModel.Instance().getMyFamily();
    }


    /**
     * A null member gives an error Single without a request. Otherwise the uid is sent in decimal
     * string form.
     */
    public Single<String> kickOutMember(FamilyMemberInfo memberInfo) {
        if (memberInfo == null) {
            return Single.error(new Throwable("没有成员信息"));
        }
        return FamilyModel.Instance()
                .kickOutFamily(String.valueOf(memberInfo.getUid()))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }

    /**
     * Unlike kickOutMember, there is no null check, so memberInfo must not be null. The amount is
     * passed through unchanged.
     */
    public Single<String> transferMoney(FamilyMemberInfo memberInfo, double money) {
        return FamilyModel.Instance()
                .transferCurrency(String.valueOf(memberInfo.getUid()), money)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }
}
