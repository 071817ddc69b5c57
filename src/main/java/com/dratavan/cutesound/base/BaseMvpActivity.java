/*
 * Sets up a disposable container and subscribes to the chat-room event stream for as long as the
 * activity lives. It forwards each non-null event to onReceiveChatRoomEvent, which subclasses
 * override and which does nothing by default.
 */
package com.dratavan.cutesound.base;

import android.os.Bundle;

import com.dratavan.cutesound.common.permission.PermissionHelper;
import com.dratavan.cutesound.reciever.ConnectiveChangedReceiver;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.base.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

@Deprecated
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AbstractMvpActivity<V, P> implements IDataStatus, PermissionHelper.PermissionCallback, ConnectiveChangedReceiver.ConnectivityListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it is available to subclass code from creation onward.
        mCompositeDisposable = new CompositeDisposable();

        // bindToLifecycle ends this subscription when the activity lifecycle ends.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<RoomEvent>() {
                    @Override
                    public void accept(RoomEvent roomEvent) throws Exception {
                        if (null == roomEvent) {
                            return;
                        }

                        BaseMvpActivity.this.onReceiveChatRoomEvent(roomEvent);
                    }
                });
    }

    /**
     * 拦截派发下来的聊天室相关的消息
     */
    protected void onReceiveChatRoomEvent(RoomEvent event) {

    }
}
