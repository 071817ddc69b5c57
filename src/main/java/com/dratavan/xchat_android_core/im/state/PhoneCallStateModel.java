/*
 * Turns the call-state strings reported by TelephonyManager into a PhoneCallStateEnum and passes
 * each result to a single listener. The previous raw call state is kept so an off-hook change can
 * tell a call placed from idle apart from a ringing call that was answered. Because that
 * distinction depends on history, callStateChanged must receive every change in order on the one
 * shared instance.
 */
package com.dratavan.xchat_android_core.im.state;

import android.telephony.TelephonyManager;
import android.util.Log;

import com.dratavan.xchat_android_core.base.BaseModel;

public class PhoneCallStateModel extends BaseModel implements IPhoneCallStateModel {

    public interface PhoneCallStateListener {
        void onPhoneCallSatausChange(PhoneCallStateEnum state);
    }

    public enum PhoneCallStateEnum {
        IDLE,
        INCOMING_CALL,
        DIALING_OUT,
        DIALING_IN
    }


    private static final String TAG = "PhoneCallStateModel";

    private volatile static IPhoneCallStateModel instance;

    private int phoneState = TelephonyManager.CALL_STATE_IDLE;

    private PhoneCallStateEnum stateEnum = PhoneCallStateEnum.IDLE;

    private PhoneCallStateListener callStateListener;

    private PhoneCallStateModel() {
    }

    public static IPhoneCallStateModel get() {
        if (instance == null) {
            synchronized (PhoneCallStateModel.class) {
                if (instance == null) {
                    instance = new PhoneCallStateModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void callStateChanged(String state) {
        Log.i(TAG, "onCallStateChanged, now state =" + state);
        // The reset comes first, so an unrecognised or null string reports IDLE and leaves
        // phoneState unchanged. An off-hook that follows another off-hook also reports IDLE.
        stateEnum = PhoneCallStateEnum.IDLE;
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            this.phoneState = TelephonyManager.CALL_STATE_IDLE;
            stateEnum = PhoneCallStateEnum.IDLE;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            this.phoneState = TelephonyManager.CALL_STATE_RINGING;
            stateEnum = PhoneCallStateEnum.INCOMING_CALL;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // For example, IDLE then OFFHOOK gives DIALING_OUT, and RINGING then OFFHOOK gives
            // DIALING_IN.
            int lastState = this.phoneState;
            this.phoneState = TelephonyManager.CALL_STATE_OFFHOOK;
            if (lastState == TelephonyManager.CALL_STATE_IDLE) {
                stateEnum = PhoneCallStateEnum.DIALING_OUT;
            } else if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                stateEnum = PhoneCallStateEnum.DIALING_IN;
            }
        }

        if (this.callStateListener != null) {
            this.callStateListener.onPhoneCallSatausChange(stateEnum);
        }
    }

    @Override
    public PhoneCallStateEnum getPhoneCallState() {
        return stateEnum;
    }


    @Override
    public void setCallStateListener(PhoneCallStateListener listener) {
        // Only one listener is held: a new one replaces the old, and null stops notifications.
        this.callStateListener = listener;
    }
}
