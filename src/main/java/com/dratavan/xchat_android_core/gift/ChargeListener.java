package com.dratavan.xchat_android_core.gift;

/**
 * Told when a gift could not be sent for lack of gold.
 */
public interface ChargeListener {

    void onNeedCharge();
}
