// Stand-in for ComposeAudio's AudioConstants: the folder recordings and mixes are written to.
package com.czt.composeaudio.config;

import android.os.Environment;

import java.io.File;

public class AudioConstants {
    public static final String RECORD_DIR = Environment.getExternalStorageDirectory() + File.separator + "composeaudio" + File.separator;
}
