// Part of the IM UI kit stand-in: the kit's switches (NimUIKitImpl.getOptions).
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Whether @-mentions are offered in input panels. */
    public boolean aitEnable = true;
    /** Whether robots can be @-mentioned in chat rooms. */
    public boolean aitChatRoomRobot = true;
    public int maxInputTextLength = 5000;
}
