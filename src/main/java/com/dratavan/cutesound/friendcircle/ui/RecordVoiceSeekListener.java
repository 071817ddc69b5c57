/*
 * Stateless singleton listener for the recorded-voice volume SeekBar: every progress change goes
 * to FCVolumeDialog.onRecordVoiceProgressChanged, and each touch gesture is wrapped in a bind on
 * start and an unbind on stop through SeekBarListeners.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.widget.SeekBar;

import com.dratavan.cutesound.avroom.empty.SeekBarListener;
import com.dratavan.cutesound.avroom.empty.SeekBarListeners;

/**
 * <p> 录音音量 </p>
 */
final class RecordVoiceSeekListener implements SeekBarListener {

    /**
     * One shared instance serves every dialog; the private constructor prevents others, and
     * sharing works because the listener holds no fields.
     */
    static final SeekBarListener INSTANCE = new RecordVoiceSeekListener();
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FCVolumeDialog.onRecordVoiceProgressChanged(seekBar, progress, fromUser);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SeekBarListeners.bindSeekBarListener(this, seekBar);
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarListeners.unbindSeekBarListener(this, seekBar);
    }
    
    private RecordVoiceSeekListener() {
    }
}
