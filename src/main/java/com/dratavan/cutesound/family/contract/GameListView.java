/*
 * Adds no members to MvpView; FamilyGameListPresenter returns its results as Single values.
 */
package com.dratavan.cutesound.family.contract;

import com.dratavan.xchat_android_library.base.MvpView;

public interface GameListView extends MvpView {
}
