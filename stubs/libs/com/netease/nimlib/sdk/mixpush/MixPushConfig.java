// Stand-in for the IM SDK: the phone makers' push settings (no push service runs here).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String hwCertificateName;
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
}
