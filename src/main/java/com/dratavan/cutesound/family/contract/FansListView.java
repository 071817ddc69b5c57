/*
 * Declares how a presenter shows the first page of fans, further pages, and a message for either
 * case.
 */
package com.dratavan.cutesound.family.contract;

import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_library.base.MvpView;

public interface FansListView extends MvpView {

    void showMessage(String s);

    void showFans(FansListInfo fansListInfo);

    void showLoadMoreMessage(String s);

    void showMoreFans(FansListInfo fansListInfo);
}
