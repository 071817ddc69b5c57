// Stand-in for ComposeAudio's audio folder constant (scrambled names d.a.b, as the callers write them).
package com.czt.composeaudio.d;

import com.czt.composeaudio.config.AudioConstants;

public class a {
    public static final String b = AudioConstants.RECORD_DIR;
}
