// Stand-in for ComposeAudio's decoder and mixer (scrambled name a, as the callers write it), on a
// worker thread with the listener called on the main thread. Decoding writes 16-bit mono PCM of a
// clip's [start, end] seconds (Android's MediaCodec); mixing adds the music PCM (same sample rate
// assumed) under the voice PCM with their volumes and writes a WAV file (there is no MP3 encoder here).
package com.czt.composeaudio.c;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.czt.composeaudio.core.AudioRecorder;
import com.czt.composeaudio.e.b;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class a {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void a(String srcPath, String pcmPath, int startSecond, int endSecond, b listener) {
        new Thread(() -> {
            boolean ok = decode(srcPath, pcmPath, startSecond * 1000000L, endSecond * 1000000L);
            MAIN.post(ok ? listener::c : listener::d);
        }).start();
    }

    public static void a(String voicePath, String musicPath, String outPath, boolean deleteSources,
                         float voiceVolume, float musicVolume, int musicOffsetMs, com.czt.composeaudio.e.a listener) {
        new Thread(() -> {
            boolean ok = mix(voicePath, musicPath, outPath, deleteSources, voiceVolume, musicVolume, musicOffsetMs);
            MAIN.post(ok ? listener::a : listener::b);
        }).start();
    }

    private static boolean decode(String srcPath, String pcmPath, long startUs, long endUs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try (FileOutputStream out = new FileOutputStream(pcmPath)) {
            extractor.setDataSource(srcPath);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    format = extractor.getTrackFormat(i);
                    extractor.selectTrack(i);
                }
            }
            if (format == null) {
                return false;
            }
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            for (int idle = 0; idle < 500; idle++) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        long time = extractor.getSampleTime();
                        inputDone = size < 0 || time > endUs;
                        codec.queueInputBuffer(in, 0, inputDone ? 0 : size, inputDone ? 0 : time,
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                }
                int index = codec.dequeueOutputBuffer(info, 10000);
                if (index < 0) {
                    continue;
                }
                idle = 0;
                ByteBuffer pcm = codec.getOutputBuffer(index).order(ByteOrder.LITTLE_ENDIAN);
                pcm.position(info.offset);
                byte[] mono = new byte[info.size / channels];
                for (int i = 0; i + 1 < mono.length; i += 2) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) {
                        sum += pcm.getShort();
                    }
                    short sample = (short) (sum / channels);
                    mono[i] = (byte) sample;
                    mono[i + 1] = (byte) (sample >> 8);
                }
                out.write(mono);
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            }
            return false;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    private static boolean mix(String voicePath, String musicPath, String outPath, boolean deleteSources,
                               float voiceVolume, float musicVolume, int musicOffsetMs) {
        try {
            byte[] voice = read(new File(voicePath));
            byte[] music = new File(musicPath).exists() ? read(new File(musicPath)) : new byte[0];
            int offset = (int) ((long) musicOffsetMs * AudioRecorder.SAMPLE_RATE / 1000) * 2;
            int dataLength = voice.length & ~1;
            ByteBuffer wav = ByteBuffer.allocate(44 + dataLength).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLength)
                    .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(AudioRecorder.SAMPLE_RATE).putInt(AudioRecorder.SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLength);
            ByteBuffer v = ByteBuffer.wrap(voice).order(ByteOrder.LITTLE_ENDIAN);
            ByteBuffer m = ByteBuffer.wrap(music).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < dataLength; i += 2) {
                float sample = v.getShort(i) * voiceVolume;
                if (i >= offset && i - offset + 1 < music.length) {
                    sample += m.getShort(i - offset) * musicVolume;
                }
                wav.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample)));
            }
            try (FileOutputStream out = new FileOutputStream(outPath)) {
                out.write(wav.array());
            }
            if (deleteSources) {
                new File(voicePath).delete();
                new File(musicPath).delete();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }
}
