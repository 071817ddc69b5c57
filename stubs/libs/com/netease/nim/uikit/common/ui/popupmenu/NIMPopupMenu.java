// Stand-in for the IM UI kit's NIMPopupMenu; the code uses only its item click listener type.
package com.netease.nim.uikit.common.ui.popupmenu;

public class NIMPopupMenu {
    public interface MenuItemClickListener {
        void onItemClick(PopupMenuItem item);
    }
}
