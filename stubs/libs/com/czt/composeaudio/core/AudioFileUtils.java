// Stand-in for ComposeAudio's AudioFileUtils.
package com.czt.composeaudio.core;

import java.io.File;

public class AudioFileUtils {
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
