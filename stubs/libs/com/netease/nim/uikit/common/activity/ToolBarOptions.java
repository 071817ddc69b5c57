// Stand-in for the IM UI kit's ToolBarOptions: what UI.setToolBar shows.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    public String titleString;
}
