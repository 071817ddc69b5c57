/*
 * Marker interface with no methods that every view type V must extend.
 */
package com.dratavan.xchat_android_library.base;

public interface MvpView {
}
