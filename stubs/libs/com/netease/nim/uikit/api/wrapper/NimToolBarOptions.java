// Stand-in for the IM UI kit's NimToolBarOptions: the kit's default title bar options.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.common.activity.ToolBarOptions;

public class NimToolBarOptions extends ToolBarOptions {
}
