// Stand-in for the IM UI kit's MessageFragment: a plain chat screen (message list above an input panel) for one P2P or team session.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** Arguments: "account" (session id), "type" (SessionTypeEnum, P2P if absent), "customization", "anchor" (uuid to show). */
public class MessageFragment extends TFragment implements ModuleProxy {
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected Container container;
    protected MessageListPanelEx messageListPanel;
    protected InputPanel inputPanel;
    private final Observer<List<IMMessage>> incoming = messages -> messageListPanel.onIncomingMessage(messages);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The stub builds this screen in code, with the message list above the input panel. The
        // kit's MessageFragment inflates its own fragment layout instead.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        sessionId = args.getString("account");
        sessionType = args.getSerializable("type") instanceof SessionTypeEnum
                ? (SessionTypeEnum) args.getSerializable("type") : SessionTypeEnum.P2P;
        container = new Container(getActivity(), sessionId, sessionType, this);
        messageListPanel = new MessageListPanelEx(container, this, args.getString("anchor"));
        inputPanel = new InputPanel(container, (SessionCustomization) args.getSerializable("customization"));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(messageListPanel.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputPanel.getView());
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        MessageListPanelHelper.getInstance().register(messageListPanel, true);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        MessageListPanelHelper.getInstance().register(messageListPanel, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MsgService service = NIMClient.getService(MsgService.class);
        service.setChattingAccount(sessionId, sessionType);
        service.clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /** Back press: closes the emoji picker first; true if it did. */
    public boolean onBackPressed() {
        return inputPanel != null && inputPanel.collapse();
    }

    public void reloadInputPanel(SessionCustomization customization) {
        inputPanel.reload(customization);
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /** The messages loaded from history that are shown; subclasses may drop some. */
    public List<IMMessage> filterLoadedMessage(List<IMMessage> messages) {
        return messages;
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageListPanel.onIncomingMessage(java.util.Collections.singletonList(message));
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse();
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }
}
