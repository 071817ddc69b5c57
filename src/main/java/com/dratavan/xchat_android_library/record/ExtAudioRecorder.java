/*
 * Streams raw microphone samples from AudioRecord on a background thread into a file that starts
 * with a blank 44-byte header. stop joins that thread, then fills the header in from the byte
 * count. A disabled config, a missing path or a failed prepare leaves start doing nothing.
 */
package com.dratavan.xchat_android_library.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a 16-bit PCM WAV file: setOutputFile, prepare, start, stop, release.
 * The WAV header's sizes are written on stop.
 */
public class ExtAudioRecorder {
    private final RecordConfig config;
    private String outputFile;
    private AudioRecord audioRecord;
    private RandomAccessFile file;
    private Thread thread;
    /**
     * volatile because the capture thread polls it while stop clears it from another thread.
     */
    private volatile boolean recording;
    private int bufferSize;
    /**
     * Bytes of audio written after the header; the capture thread increases it, and stop reads it
     * after the join.
     */
    private int dataSize;

    public ExtAudioRecorder(RecordConfig config) {
        this.config = config;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    public void prepare() {
        if (!config.isEnabled() || outputFile == null) {
            return;
        }
        try {
            // RecordConfig's getBitsPerSample holds the channel mask and getAudioFormat the encoding.
            bufferSize = Math.max(AudioRecord.getMinBufferSize(config.getSampleRate(), config.getBitsPerSample(), config.getAudioFormat()), 4096);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getBitsPerSample(), config.getAudioFormat(), bufferSize);
            // An uninitialized recorder is released, so audioRecord stays null and start returns
            // early.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                release();
                return;
            }
            file = new RandomAccessFile(outputFile, "rw");
            file.setLength(0);
            // Reserves the 44-byte header, which writeHeader fills once the data length is known.
            file.write(new byte[44]);
            dataSize = 0;
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    public void start() {
        if (audioRecord == null || recording) {
            return;
        }
        recording = true;
        audioRecord.startRecording();
        thread = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            while (recording) {
                // A zero or negative count writes nothing, and the loop reads again.
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n > 0) {
                    try {
                        file.write(buffer, 0, n);
                        dataSize += n;
                    } catch (IOException e) {
                        // A write failure ends the loop; stop still writes a header for the bytes
                        // saved so far.
                        recording = false;
                    }
                }
            }
        }, "ExtAudioRecorder");
        thread.start();
    }

    public void stop() {
        if (thread == null) {
            return;
        }
        recording = false;
        Thread t = thread;
        thread = null;
        try {
            // join waits for the last buffer to be written, so dataSize is final before the
            // header.
            t.join();
            audioRecord.stop();
            writeHeader();
        } catch (InterruptedException | IOException | RuntimeException ignored) {
        }
    }

    public void release() {
        // Ends any recording and writes its header before the file is closed.
        stop();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
            file = null;
        }
    }

    private void writeHeader() throws IOException {
        int channels = config.getChannelCount();
        int bits = config.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        int rate = config.getSampleRate();
        file.seek(0);
        file.writeBytes("RIFF");
        // The RIFF size is 36 + dataSize, that is 44 header bytes minus the 8 of "RIFF" and this
        // field. WAV is little-endian, hence reverseBytes around RandomAccessFile's big-endian
        // writes.
        file.writeInt(Integer.reverseBytes(36 + dataSize));
        file.writeBytes("WAVEfmt ");
        file.writeInt(Integer.reverseBytes(16));
        file.writeShort(Short.reverseBytes((short) 1));
        file.writeShort(Short.reverseBytes((short) channels));
        file.writeInt(Integer.reverseBytes(rate));
        // Byte rate; for example, 44100 Hz mono at 16 bits gives 44100 * 1 * 16 / 8 = 88200.
        file.writeInt(Integer.reverseBytes(rate * channels * bits / 8));
        file.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
        file.writeShort(Short.reverseBytes((short) bits));
        file.writeBytes("data");
        file.writeInt(Integer.reverseBytes(dataSize));
    }

    public interface RecordListener {
    }
}
