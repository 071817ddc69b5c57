/*
 * Static entry point that configures the chat UI kit and opens one-to-one and team chat screens.
 * init installs a session event listener, whose avatar callbacks do nothing, and registers a
 * message-revoke observer. The p2p start methods refuse to open a chat with the logged-in user's
 * own account. Team sessions are passed straight to NimUIKit. A static popup-menu click listener
 * handles clearing: it confirms in a dialog, deletes the session's stored history, then tells the
 * open message list to clear.
 */
package com.dratavan.cutesound.ui.session;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.dratavan.xchat_android_core.auth.AuthModel;

import java.util.List;

/**
 * 聊天界面
 */

public class SessionHelper {
    // 联系人定制项
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization myP2pCustomization;
    // 群定制项
    private static SessionCustomization teamCustomization;

    private static NIMPopupMenu popupMenu;
    private static List<PopupMenuItem> menuItemList;

    /**
     * Tags carried by popup menu items. Only ACTION_CLEAR_MESSAGE is acted on by the listener; any
     * other tag falls to default and is ignored.
     */
    private static final int ACTION_HISTORY_QUERY = 0;

    private static final int ACTION_SEARCH_MESSAGE = 1;

    private static final int ACTION_CLEAR_MESSAGE = 2;

    /**
     * Shared by any popup menu given it. The menu item supplies its own context, session id and
     * session type, so one static listener serves every session.
     */
    private static NIMPopupMenu.MenuItemClickListener listener = new NIMPopupMenu.MenuItemClickListener() {
        @Override
        public void onItemClick(final PopupMenuItem item) {
            switch (item.getTag()) {
                case ACTION_CLEAR_MESSAGE:
                    // 清空聊天记录
                    EasyAlertDialogHelper.createOkCancelDiolag(item.getContext(), null, "确定要清空吗？", true,
                            new EasyAlertDialogHelper.OnDialogActionListener() {
                                @Override
                                public void doCancelAction() {
                                }

                                @Override
                                public void doOkAction() {
                                    // History is cleared through the message service first. The
                                    // panel helper is then notified with the same session id, so a
                                    // chat view that is showing drops its messages too.
                                    NIMClient.getService(MsgService.class)
                                            .clearChattingHistory(item.getSessionId(), item.getSessionTypeEnum());
                                    MessageListPanelHelper.getInstance().notifyClearMessages(item.getSessionId());
                                }
                            }).show();
                    break;
                default:
                    break;
            }
        }
    };


    // 初始化
    public static void init() {
        setSessionListener();
        registerMsgRevokeObserver();
    }


    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        // The uid is numeric while account is a string, so the uid is converted before comparing.
        // For example, uid 1001 matches account "1001", and no session is opened.
        if (!String.valueOf(AuthModel.get().getCurrentUid()).equals(account)) {
            NimUIKit.startP2PSession(context, account, anchor);
        }
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null);
    }

    /**
     * The anchor message is passed through unchanged; the two-argument overload supplies null.
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        NimUIKit.startTeamSession(context, tid, anchor);
    }

    public static void startTeamSession(Context context, String tid, Class<? extends Activity> backToClass, IMMessage anchor) {
    }

    /*
     * ****************************** 监听 ******************************
     */

    private static void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        };
        // Registers the listener globally with the UI kit, replacing whatever listener was set
        // before.
        NimUIKit.setSessionListener(listener);
    }

    private static void registerMsgRevokeObserver() {

        Observer<RevokeMsgNotification> revokeObserver = new Observer<RevokeMsgNotification>() {
            @Override
            public void onEvent(RevokeMsgNotification message) {
                // A null notification is ignored; non-null notifications also lead to no action
                // here.
                if (message == null) {
                    return;
                }
            }
        };
        // The second argument true registers rather than unregisters the observer with the message
        // observe service.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, true);
    }

}
