/*
 * Declares one callback for telling a view to show its empty state.
 */
package com.dratavan.cutesound.family.contract;

import com.dratavan.xchat_android_library.base.MvpView;

public interface RefreshView extends MvpView {

    void showEmpty();
}
