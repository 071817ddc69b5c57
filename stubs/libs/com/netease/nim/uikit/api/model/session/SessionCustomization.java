// Stand-in for the IM UI kit's SessionCustomization: what a chat screen offers (actions, stickers, title bar buttons).
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.List;

public class SessionCustomization implements Serializable {
    /** Input panel actions, in order. */
    public List<BaseAction> actions;
    /** Whether the input panel offers the emoticon picker. */
    public boolean withSticker;
    /** Buttons for the right of the title bar. */
    public List<OptionsButton> buttons;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
