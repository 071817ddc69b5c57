/*
 * Adds a chat-panel action that opens the decoration store for the other side of the conversation.
 * The session account string is parsed as that user's uid.
 */
package com.dratavan.cutesound.ui.im.actions;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.xchat_android_library.utils.ParseUtils;

public class DecorationAction extends BaseAction {

    public DecorationAction() {
        super(R.drawable.icon_decoration_action, R.string.decoration_action);
    }

    @Override
    public void onClick() {
        DecorationStoreActivity.start(getActivity(), ParseUtils.parseLong(getAccount()));
    }
}
