/*
 * View callbacks for a paged message list; isRefresh tells whether a result or failure belongs to
 * a full reload.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import com.dratavan.cutesound.ui.im.adapter.MsgListInfoVM;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface IMsgListView extends MvpView {

    void showListData(boolean isRefresh, List<MsgListInfoVM> msgListInfoVms);

    void loadFail(boolean isRefresh);
}
