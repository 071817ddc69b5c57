/*
 * Single-method listener that PraiseWithCallbackDrawable forwards its onFinish calls to.
 */
package com.dratavan.cutesound.ui.praise;

public interface  OnDrawCallback {
	void onFinish();
}
