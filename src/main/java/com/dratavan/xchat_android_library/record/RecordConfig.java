/*
 * Voice-recording settings built through Builder, whose build copies every Builder field into a
 * new RecordConfig read through getters. Only enabled can be set on the Builder, so the rest keep
 * its defaults: duration 120, sample rate 8000, one channel, the mono channel configuration and
 * 16-bit PCM encoding, with a null listener and handler.
 */
package com.dratavan.xchat_android_library.record;

import android.media.AudioFormat;
import android.os.Handler;

/**
 * 语音录制的一些配置
 */
public class RecordConfig {
    private ExtAudioRecorder.RecordListener recorder;
    private boolean enabled;// 录音是否可用
    private int duration;// 录音语音长度
    private int sampleRate;// 录音采样率
    private int channelCount;// 声道数量
    private int bitsPerSample;// 音频格式
    private int audioFormat;

    private Handler handler;

    /**
     * Rates run from highest to lowest; the Builder default takes index 3, which is 8000.
     */
    public static final int[] SAMPLE_RATES = new int[] {
            44100,//录音采样率
            22050,
            11025,
            8000
    };

    public ExtAudioRecorder.RecordListener getRecorder() {
        return recorder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getDuration() {
        return duration;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getAudioFormat() {
        return bitsPerSample;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getBitsPerSample() {
        return audioFormat;
    }

    /**
     * Fields are copied once and RecordConfig has no setters, so a built config keeps the
     * Builder's values.
     */
    private RecordConfig(Builder builder) {
        this.recorder = builder.recorder;
        this.enabled = builder.enabled;
        this.duration = builder.duration;
        this.sampleRate = builder.sampleRate;
        this.channelCount = builder.channelCount;
        this.bitsPerSample = builder.bitsPerSample;
        this.handler = builder.handler;
        this.audioFormat = builder.audioFormat;
    }

    public static class Builder {
        private ExtAudioRecorder.RecordListener recorder;
        private boolean enabled;
        private int duration = 120;
        private int sampleRate = SAMPLE_RATES[3];
        private int channelCount = 1;
        private int audioFormat = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        private int bitsPerSample = AudioFormat.ENCODING_PCM_16BIT;
        private Handler handler;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Each call makes a new RecordConfig, so later setEnabled calls leave configs already
         * built unchanged.
         */
        public RecordConfig build() {
            return new RecordConfig(this);
        }
    }
}
