/*
 * Declares a view contract that adds no methods to MvpView.
 */
package com.dratavan.cutesound.family.contract;

import com.dratavan.xchat_android_library.base.MvpView;

public interface FamilyApplyView extends MvpView {

}
