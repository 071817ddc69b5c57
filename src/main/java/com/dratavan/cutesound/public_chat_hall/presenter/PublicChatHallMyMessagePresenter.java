/*
 * Loads one page of public chat hall history and passes the outcome to the attached view.
 * loadMessages picks one of two model queries by type and binds the stream to the view's
 * lifecycle. The view then gets exactly one of four results: the data with its page number, the
 * server code joined to its message, a fixed text when the response is null, or the error's
 * message.
 */
package com.dratavan.cutesound.public_chat_hall.presenter;

import android.annotation.SuppressLint;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.public_chat_hall.view.PublicChatHallMessageView;
import com.dratavan.xchat_android_core.public_chat_hall.model.PublicChatHallModel;

public class PublicChatHallMyMessagePresenter extends BaseMvpPresenter<PublicChatHallMessageView> {
    @SuppressLint("CheckResult")
    public void loadMessages(int type, int page) {
        // type 为 1 时取我发出的消息，否则取 @我 的消息
        (type != 1 ? PublicChatHallModel.get().getAitMeHistoryMessage(page)
                : PublicChatHallModel.get().getSentHistoryMessage(page)).compose(bindToLifecycle())
                .subscribe((listServiceResult, throwable) -> {
                    if (throwable == null) {
                        if (listServiceResult != null) {
                            if (listServiceResult.isSuccess()) {
                                getMvpView().showMessages(listServiceResult.getData(), page);
                            } else {
                                // Code and message are joined with no separator, so code 500 with
                                // message "busy" is shown as "500busy".
                                getMvpView().showMessage(listServiceResult.getCode() + listServiceResult.getMessage());
                            }
                        } else {
                            getMvpView().showMessage("nothing is responded");
                        }
                    } else {
                        getMvpView().showMessage(throwable.getMessage());
                    }
                });
    }
}
