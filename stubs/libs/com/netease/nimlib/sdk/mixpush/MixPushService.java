// Stand-in for the IM SDK: offline push through the phone makers' services (none runs here).
package com.netease.nimlib.sdk.mixpush;

public class MixPushService {
    public void enable(boolean enable) {
    }
}
