/*
 * Abstract holder of static bind and unbind entry points, each taking a SeekBarListener together
 * with the SeekBar it belongs to.
 */
package com.dratavan.cutesound.avroom.empty;

import android.widget.SeekBar;

public abstract class SeekBarListeners {
    public static void bindSeekBarListener(SeekBarListener componentContext, SeekBar seekBar) {
    }

    public static void unbindSeekBarListener(SeekBarListener componentContext, SeekBar seekBar) {
    }
}
