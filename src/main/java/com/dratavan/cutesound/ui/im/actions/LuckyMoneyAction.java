/*
 * Adds a chat-panel action that opens the red packet creation screen. The public constructor
 * supplies the default icon and title, and the protected one lets a subclass pass its own.
 */
package com.dratavan.cutesound.ui.im.actions;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.luckymoney.view.LuckyMoneyCreationActivity;

/**
 * 红包
 */

public class LuckyMoneyAction extends BaseAction {

    public LuckyMoneyAction() {
        this(R.drawable.icon_lucky_money_action, R.string.action_red_packet);
    }

    protected LuckyMoneyAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick() {
        LuckyMoneyCreationActivity.launch(getActivity());
    }
}
