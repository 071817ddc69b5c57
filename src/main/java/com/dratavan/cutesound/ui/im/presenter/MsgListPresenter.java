/*
 * Loads the current user's message list from FCModel one page of 20 at a time and passes each
 * result to the attached view as a list of MsgListInfoVM wrappers. getMsgList resets the page
 * counter on refresh and subscribes to the request. A successful result advances the page and goes
 * through transformData to showListData, and an error is reported through loadFail. The page
 * counter is the only state kept between calls.
 */
package com.dratavan.cutesound.ui.im.presenter;

import com.dratavan.cutesound.ui.im.adapter.MsgListInfoVM;
import com.dratavan.cutesound.ui.im.avtivity.IMsgListView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgListInfo;
import com.dratavan.xchat_android_library.base.MvpPresenter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MsgListPresenter extends MvpPresenter<IMsgListView> {
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and is advanced only in
     * onSuccess, so a failed request is retried with the same page number.
     */
    private int page = 1;

    public void getMsgList(boolean isRefresh, int firstOrServer){
        if(isRefresh){
            page = 1;
        }
        FCModel.get().getMsgList(AuthModel.get().getCurrentUid(), firstOrServer, page, 20).subscribe(new SingleObserver<List<MsgListInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<MsgListInfo> t) {
                page++;
                transformData(isRefresh, t, firstOrServer);
            }

            @Override
            public void onError(Throwable e) {
                if(getMvpView() != null){
                    getMvpView().loadFail(isRefresh);
                }
            }
        });
    }


    private void transformData(boolean isRefresh, List<MsgListInfo> t, int firstOrServer) {
        // A null result is handled as an empty page, so the view still receives showListData with
        // an empty list.
        if(t == null) {
            t = new ArrayList<>();
        }
        List<MsgListInfoVM> msgListInfoVMS = new ArrayList<>();
        for(MsgListInfo msgListInfo: t){
            msgListInfoVMS.add(new MsgListInfoVM(msgListInfo, firstOrServer));
        }
        // The result arrives asynchronously and the view may have been detached by then, so it is
        // checked before use.
        if(getMvpView() != null){
            getMvpView().showListData(isRefresh, msgListInfoVMS);
        }

    }
}
