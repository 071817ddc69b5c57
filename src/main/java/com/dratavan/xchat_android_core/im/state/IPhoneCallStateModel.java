/*
 * Model contract that takes call state strings, exposes the current state as an enum, and accepts
 * a listener for state changes.
 */
package com.dratavan.xchat_android_core.im.state;

import com.dratavan.xchat_android_core.base.IModel;

public interface IPhoneCallStateModel extends IModel {

    void callStateChanged(String state);

    PhoneCallStateModel.PhoneCallStateEnum getPhoneCallState();

    void setCallStateListener(PhoneCallStateModel.PhoneCallStateListener listener);
}
