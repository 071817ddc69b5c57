// Stand-in for ComposeAudio's AudioRecorder: records the microphone as 16-bit mono PCM at 44.1 kHz
// into a file, reporting the volume (0-100) and the length so far; a recording under 5 s is too short.
package com.czt.composeaudio.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.czt.composeaudio.listener.RecordListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {
    public static final int SAMPLE_RATE = 44100;
    private static final long MIN_DURATION_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Thread thread;
    private static volatile boolean running;
    private static volatile long durationMs;
    private static RecordListener listener;

    public static synchronized void start(String path, RecordListener recordListener) {
        stop();
        listener = recordListener;
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        File file = new File(path);
        file.getParentFile().mkdirs();
        running = true;
        durationMs = 0;
        thread = new Thread(() -> {
            byte[] buffer = new byte[size];
            long bytes = 0;
            long start = System.nanoTime();
            try (FileOutputStream out = new FileOutputStream(file)) {
                record.startRecording();
                while (running) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n <= 0) {
                        Thread.sleep(10);
                        continue;
                    }
                    out.write(buffer, 0, n);
                    bytes += n;
                    durationMs = bytes * 1000 / (SAMPLE_RATE * 2);
                    int volume = volume(buffer, n);
                    long duration = durationMs;
                    MAIN.post(() -> recordListener.onVolumeChanged(volume, duration));
                    // Never ahead of real time, even where reads do not block.
                    Thread.sleep(Math.max(0, duration - (System.nanoTime() - start) / 1000000));
                }
            } catch (IOException | InterruptedException | IllegalStateException e) {
                running = false;
            } finally {
                record.release();
            }
        });
        thread.start();
        MAIN.post(recordListener::onRecordStart);
    }

    private static int volume(byte[] pcm, int length) {
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / Math.max(1, length / 2));
        return rms < 1 ? 0 : (int) Math.min(100, 20 * Math.log10(rms));
    }

    public static synchronized void stop() {
        if (thread == null) {
            return;
        }
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
        RecordListener l = listener;
        if (durationMs < MIN_DURATION_MS) {
            MAIN.post(l::onRecordTooShort);
        } else {
            MAIN.post(l::onRecordFinished);
        }
    }
}
