/*
 * Loads one page of chat-room members for the invite list and drops anyone already seated in the
 * mic queue before the page reaches the view. The model's stream is mapped in place. The shared
 * mic-queue map held by AvRoomDataManager is read at mapping time. Results and errors are
 * delivered on the Android main thread together with the requested page number, so the view can
 * tell which page arrived.
 */
package com.dratavan.cutesound.avroom.presenter;

import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.avroom.view.ChatRoomMemberView;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.RoomInviteModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class RoomInvitePresenter extends BaseMvpPresenter<ChatRoomMemberView>{

    /**
     * Created once in the constructor and reused for every page request.
     */
    private RoomInviteModel inviteModel;

    public RoomInvitePresenter() {
        inviteModel = new RoomInviteModel();
    }

    /**
     * 加载邀请的用户列表
     * @param page 页码
     * @param roomId 房间id
     */
    public void loadInviteMembers(final int page, long roomId) {
        inviteModel.getPageMembers(page, roomId)
            .map(new Function<List<ChatRoomMember>, List<ChatRoomMember>>() {
                @Override
                public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers) throws Exception {
                    //在麦上的用户不应展示在邀请信息内.
                    SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
                    // A null or empty mic queue means nobody can be excluded, so the page passes
                    // through unchanged.
                    if (mMicQueueMemberMap == null) {
                        return chatRoomMembers;
                    }

                    int size = mMicQueueMemberMap.size();
                    if (size <= 0) {
                        return chatRoomMembers;
                    }
                    // Removal goes through the ListIterator so the list can shrink while it is
                    // being walked; the list returned is the same instance with the seated members
                    // taken out.
                    ListIterator<ChatRoomMember> iterator = chatRoomMembers.listIterator();
                    while (iterator.hasNext()) {
                        ChatRoomMember next = iterator.next();
                        // Each member is compared with every mic slot; for example, with members
                        // A, B and C and A seated, only B and C remain.
                        for (int i = 0; i < size; i++) {
                            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
                            // Empty mic slots carry no member and are skipped.
                            if (roomQueueInfo.mChatRoomMember == null) {
                                continue;
                            }

                            // Accounts are compared with Objects.equals, so two null accounts
                            // count as a match.
                            if (Objects.equals(next.getAccount(), roomQueueInfo.mChatRoomMember.getAccount())) {
                                iterator.remove();
                            }
                        }
                    }
                    return chatRoomMembers;
                }
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatRoomMember>>() {
                    @Override
                    public void accept(List<ChatRoomMember> chatRoomMembers) throws Exception {
                        // The view may be detached by the time the result arrives; the check keeps
                        // the callback from touching a missing view.
                        if (getMvpView() != null) {
                            getMvpView().showManagerMembers(chatRoomMembers, page);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (getMvpView() != null) {
                            // On failure the view receives the error message and the page, so it
                            // can stop loading that page.
                            getMvpView().showMemberMessage(throwable.getMessage(), page);
                        }
                    }
                });
    }

}
