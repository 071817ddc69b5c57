package com.dratavan.cutesound.uikit;

import com.dratavan.cutesound.ui.session.SessionHelper;

/**
 * 云信 UI 组件的定制：在 NimUIKit.init 之后调用，注册会话界面的监听
 */
public class CustomUiHelper {

    public static void init() {
        SessionHelper.init();
    }
}
