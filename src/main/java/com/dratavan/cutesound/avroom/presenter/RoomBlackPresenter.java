/*
 * Shows a room's blacklist and adds or removes entries on it for a MemberListView. loadBlackList
 * turns a page of blacklisted chat-room members into account ids, loads their user profiles and
 * hands them to the view on the main thread. It clears the view if either step fails.
 * updateBlackList passes its remove flag both to the model and back to the view, so the view knows
 * which action finished.
 */
package com.dratavan.cutesound.avroom.presenter;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.avroom.view.MemberListView;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RoomBlackPresenter extends BaseMvpPresenter<MemberListView> {

    private final RoomBaseModel roomBaseModel = new RoomBaseModel();

    /**
     * Account ids keep the order of the returned members, so the profile lookup receives the same
     * order. A failure in the blacklist query or in the profile load reaches the same handler,
     * which calls clearMembers.
     */
    public void loadBlackList(int page) {
        roomBaseModel.queryBlackList(page)
                .flatMap(new Function<List<ChatRoomMember>, SingleSource<List<UserInfo>>>() {
                    @Override
                    public SingleSource<List<UserInfo>> apply(List<ChatRoomMember> mRoomManagerList) throws Exception {
                        List<String> accounts = new ArrayList<>();
                        for (ChatRoomMember member : mRoomManagerList) {
                            accounts.add(member.getAccount());
                        }
                        return UserModel.get().loadUserInfoByUids(accounts);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UserInfo>>() {
                    @Override
                    public void accept(List<UserInfo> userInfos) throws Exception {
                        if (getMvpView() != null) {
                            getMvpView().showUserList(userInfos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getMvpView() != null) {
                            getMvpView().clearMembers();
                        }
                    }
                });
    }

    /**
     * String.valueOf turns a null account into "null". The remove flag is echoed to the view on
     * both success and failure, together with the failure code and message.
     */
    public void updateBlackList(long uid, String account, boolean remove) {
        roomBaseModel.markBlackList(uid, String.valueOf(account), remove, new ResultCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember mMember) {
                if (getMvpView() != null) {
                    getMvpView().setMemberOnline(mMember, remove);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().updateMember(code, error, remove);
                }
            }
        });
    }
}
