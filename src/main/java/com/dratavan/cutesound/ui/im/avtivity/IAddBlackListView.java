/*
 * View callbacks reporting whether adding to or removing from the blacklist succeeded.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import com.dratavan.xchat_android_library.base.MvpView;

public interface IAddBlackListView extends MvpView {

    void addToBlackListSuccessOrNot(boolean flag);

    void removeFromBlackListSuccessOrNot(boolean flag);
}
