/*
 * Loads a room's manager list and turns it into user profiles for display, and marks or unmarks a
 * member as manager. loadManagerList chains two requests. The manager members are first stored in
 * the shared AvRoomDataManager, and their accounts are then used to fetch UserInfo records, which
 * reach the view on the main thread. That subscription is tied to the presenter's DESTROY event.
 * markManager reports through a callback rather than a stream.
 */
package com.dratavan.cutesound.avroom.presenter;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.avroom.view.UserListView;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerPresenter extends BaseMvpPresenter<UserListView> {

    private final RoomBaseModel roomBaseModel;

    public RoomManagerPresenter() {
        this.roomBaseModel = new RoomBaseModel();
    }

    /**
     * 加载房管信息
     */
    public void loadManagerList(int roomId) {
        this.roomBaseModel.queryManagerList(roomId)
                .flatMap(new Function<List<ChatRoomMember>, SingleSource<List<UserInfo>>>() {
                    @Override
                    public SingleSource<List<UserInfo>> apply(List<ChatRoomMember> chatRoomMembers) throws Exception {
                        // The raw manager list is cached on the shared room data before profiles
                        // are fetched, so it is updated even if the profile lookup later fails.
                        AvRoomDataManager.get().mRoomManagerList = chatRoomMembers;

                        // Accounts keep the order of the manager list; an empty list produces an
                        // empty account list for the lookup.
                        List<String> accounts = new ArrayList<>();
                        for (ChatRoomMember crm : chatRoomMembers) {
                            accounts.add(crm.getAccount());
                        }

                        return UserModel.get().loadUserInfoByUids(accounts);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new Consumer<List<UserInfo>>() {
                    @Override
                    public void accept(List<UserInfo> userInfos) throws Exception {
                        if (getMvpView() != null) {
                            getMvpView().showUserListItems(userInfos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getMvpView() != null) {
                            // A failure in either request clears the list instead of leaving old
                            // entries on screen.
                            getMvpView().clearUserList();
                        }
                    }
                });
    }

    /**
     * 标记/取消管理员
     */
    public void markManager(long uid, String account, boolean mark) {
        // On success the returned member is passed to removeMember, and on failure the code and
        // message go to updateMemberRole; both branches first check that the view is still
        // attached.
        this.roomBaseModel.markManagerList(uid, account, mark, new ResultCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember data) {
                if (getMvpView() != null) {
                    getMvpView().removeMember(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().updateMemberRole(code, error);
                }
            }
        });
    }

}
