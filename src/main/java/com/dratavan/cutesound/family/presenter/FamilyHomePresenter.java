/*
 * Backs a family's home screen: loadFamilyInfo fetches the family through FamilyModel and caches
 * it in familyInfo, and the exit, apply, join-group and invite calls each return a Single bound to
 * the presenter's DESTROY event. onCreatePresenter creates a CompositeDisposable and subscribes
 * three bus handlers into it, and onDestroyPresenter disposes it, which ends those subscriptions.
 * The handlers and applyJoinFamily read the cached familyInfo. Until a load has succeeded, the
 * handlers return early and applyJoinFamily fails with an error Single.
 */
package com.dratavan.cutesound.family.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.home.view.FamilyHomeView;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.event.FamilyCurrencyUpdateEvent;
import com.dratavan.xchat_android_core.family.event.FamilyMemberUpdateEvent;
import com.dratavan.xchat_android_core.family.event.FamilyUpdateEvent;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.bus.RxBusHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 家族详情presenter
 */

public class FamilyHomePresenter extends BaseMvpPresenter<FamilyHomeView> {

    /**
     * Owns the bus subscriptions made in registerEvents. It is set to null after disposal, so a
     * second destroy call does nothing.
     */
    private CompositeDisposable disposables;
    /**
     * Set only when loadFamilyInfo succeeds. The event handlers skip an event that comes before
     * that, since the load under way shows the family anyway; joinFamilyGroup reads it without a
     * null check, so it relies on a successful load having happened first.
     */
    private FamilyInfo familyInfo;

    public FamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
        // Must be created before registerEvents runs, because each subscribe call receives this
        // container.
        disposables = new CompositeDisposable();
        registerEvents();
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    private void registerEvents() {
        //家族币的变化
        RxBusHelper.subscribe(FamilyCurrencyUpdateEvent.class, disposables, new Consumer<FamilyCurrencyUpdateEvent>() {
            @Override
            public void accept(FamilyCurrencyUpdateEvent event) throws Exception {
                if (familyInfo == null) return;
                // The currency and member events are handled the same way: the view gets a message
                // built from the cached family id, with nothing read from the event.
                getMvpView().showMessage(familyInfo.getFamilyId());
            }
        });

        //家族信息更新
        RxBusHelper.subscribe(FamilyUpdateEvent.class, disposables, new Consumer<FamilyUpdateEvent>() {
            @Override
            public void accept(FamilyUpdateEvent event) throws Exception {
                // Only an update for the family on screen replaces the cached info. A null payload
                // closes the screen only when the cached enter status is 1.
                if (familyInfo == null) return;
                // Matches by family id, so an event carrying another family's data leaves both the
                // cache and the screen unchanged.
                if (event.getFamilyInfo() != null && familyInfo.getFamilyId().equals(event.getFamilyInfo().getFamilyId())) {
                    familyInfo = event.getFamilyInfo();
                    FamilyHomePresenter.this.getMvpView().showFamilyInfo(event.getFamilyInfo());
                } else if (event.getFamilyInfo() == null && familyInfo.getEnterStatus() == FamilyInfo.STATUS_IN_FAMILY) {
                    getMvpView().closeScreen();
                }
            }
        });

        //成员变化
        RxBusHelper.subscribe(FamilyMemberUpdateEvent.class, disposables, new Consumer<FamilyMemberUpdateEvent>() {
            @Override
            public void accept(FamilyMemberUpdateEvent event) throws Exception {
                if (familyInfo == null) return;
                getMvpView().showMessage(familyInfo.getFamilyId());
            }
        });
    }

    /**
     * The flatMap stores the loaded family before passing it on, so the cache is set only when the
     * load emits a value. An error leaves any earlier cached family in place.
     */
    public Single<FamilyInfo> loadFamilyInfo(String familyId) {
        return FamilyModel.Instance()
                .loadFamilyHomeInfo(familyId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<FamilyInfo, SingleSource<? extends FamilyInfo>>() {
                    @Override
                    public SingleSource<? extends FamilyInfo> apply(FamilyInfo familyInfo) throws Exception {
                        // Caches the loaded family so that applyJoinFamily and the event handlers
                        // use its id.
                        FamilyHomePresenter.this.familyInfo = familyInfo;
                        return Single.just(familyInfo);
                    }
                })
                ;
    }

    /**
     * Takes no family id, so which family is left is decided inside FamilyModel.
     */
    public Single<String> exitFamily() {
        return FamilyModel.Instance()
                .exitFamily()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }

    /**
     * Sends the id of the family last loaded here together with the user's reason. Without a
     * successful load, it returns an error Single and makes no model call.
     */
    public Single<String> applyJoinFamily(String reason) {
        if (familyInfo == null) {
            return Single.error(new Exception("没有家族数据!"));
        }
        return FamilyModel.Instance()
                .applyJoinFamily(familyInfo.getFamilyId(), reason)
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    /**
     * After the model call succeeds, shows a message built from the cached family id, then passes
     * the model's string through unchanged.
     */
    public Single<String> joinFamilyGroup(String username, String password) {
        return FamilyModel.Instance()
                .joinFamilyGroup(username, password)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<String, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(String s) throws Exception {
                        getMvpView().showMessage(familyInfo.getFamilyId());
                        return Single.just(s);
                    }
                });
    }

    /**
     * The numeric uid is sent in decimal string form; for example, 1024 becomes "1024".
     */
    public Single<String> inviteFamily(long uid) {
        return FamilyModel.Instance()
                .inviteIntoFamily(String.valueOf(uid))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                ;
    }
}
