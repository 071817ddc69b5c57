/*
 * The same chat screen, launched under its own class from inside a room, with blackStatusBar
 * turned off.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;

/**
 * 房间内打开的私聊界面
 */
public class NimRoomP2PMessageActivity extends NimP2PMessageActivity {

    public static void start(Context context, String account) {
        start(context, account, NimRoomP2PMessageActivity.class);
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }
}
