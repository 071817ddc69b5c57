/*
 * Callback that hands back a single String result through onResult.
 */
package com.dratavan.cutesound.user;

public interface StringCallback {

    void onResult(String string);
}
