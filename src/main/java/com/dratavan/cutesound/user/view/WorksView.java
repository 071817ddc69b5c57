/*
 * Callbacks for showing a list of a user's works, with a refresh flag, and for toggling a
 * load-error state.
 */
package com.dratavan.cutesound.user.view;

import com.dratavan.xchat_android_core.friendscircle.bean.PersonalHomepageWorksListInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface WorksView extends MvpView {

    void showWorks(List<PersonalHomepageWorksListInfo> dataList, boolean isRefresh);

    void showLoadError(boolean show);
}
