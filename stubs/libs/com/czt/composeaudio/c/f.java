// Stand-in for ComposeAudio's start-up call (scrambled name f.a(context)): makes the audio folder.
package com.czt.composeaudio.c;

import android.content.Context;

import com.czt.composeaudio.config.AudioConstants;

import java.io.File;

public class f {
    public static void a(Context context) {
        new File(AudioConstants.RECORD_DIR).mkdirs();
    }
}
