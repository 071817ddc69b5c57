/*
 * Adds a chat-panel action that opens the family game list. The public constructor supplies the
 * default icon and title, and the protected one lets a subclass supply its own.
 */
package com.dratavan.cutesound.ui.im.actions;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.family.view.activity.FamilyGameListActivity;

/**
 * 趣味游戏
 */
public class FamilyGameAction extends BaseAction {


    public FamilyGameAction() {
        this(R.drawable.icon_family_game_action, R.string.action_family_game);
    }

    protected FamilyGameAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick() {
        FamilyGameListActivity.start(getActivity());
    }
}
