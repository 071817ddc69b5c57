/*
 * Abstract base fragment whose subclasses must display a list of ActionDialogInfo; index changes
 * are ignored unless overridden.
 */
package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;

import java.util.List;

public abstract class RoomActionFragment extends BaseFragment {

    public abstract void showActions(List<ActionDialogInfo> list);

    public void onIndexChanged(int i) {
    }
}
