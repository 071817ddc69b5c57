/*
 * Stateless singleton listener for the background-music volume SeekBar: every progress change goes
 * to FCVolumeDialog.onBgVoiceProgressChanged, and each touch gesture is wrapped in a bind on start
 * and an unbind on stop through SeekBarListeners.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.widget.SeekBar;

import com.dratavan.cutesound.avroom.empty.SeekBarListener;
import com.dratavan.cutesound.avroom.empty.SeekBarListeners;

/**
 * <p> 背景音量 </p>
 */
final class BgVoiceSeekListener implements SeekBarListener {

    /**
     * One shared instance serves every dialog; the private constructor prevents others, and
     * sharing works because the listener holds no fields.
     */
    static final SeekBarListener INSTANCE = new BgVoiceSeekListener();
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FCVolumeDialog.onBgVoiceProgressChanged(seekBar, progress, fromUser);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SeekBarListeners.bindSeekBarListener(this, seekBar);
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarListeners.unbindSeekBarListener(this, seekBar);
    }

    private BgVoiceSeekListener() {
    }
}
