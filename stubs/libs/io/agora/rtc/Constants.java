// Stand-in for the voice engine SDK's Constants (a plain stand-in: there is no engine here).
package io.agora.rtc;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
