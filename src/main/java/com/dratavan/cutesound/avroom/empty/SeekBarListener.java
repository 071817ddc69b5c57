/*
 * Subinterface of SeekBar.OnSeekBarChangeListener that adds no methods and serves as the listener
 * parameter type in SeekBarListeners.
 */
package com.dratavan.cutesound.avroom.empty;

import android.widget.SeekBar;

public interface SeekBarListener extends SeekBar.OnSeekBarChangeListener {}
