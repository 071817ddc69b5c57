package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.xchat_android_library.base.MvpView;

/**
 * Tab page of the in-room rankings (contribution and charm).
 */
public interface RoomContributeTabView extends MvpView {
}
