/*
 * Downloads a URL into a named file in a directory using one shared OkHttp client, and reports
 * through Callback. The request runs asynchronously. The response body is streamed into the file
 * through a forwarding source that counts bytes for progress. After onDownloadStart, an HTTP
 * error, a network error or an IOException ends in onFailure, and a completed write ends in
 * onSuccess.
 */
package com.dratavan.cutesound.friendcircle.helper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class FileDownloader {

    private final OkHttpClient client;

    private static FileDownloader instance;

    /**
     * The first call creates the instance, and later calls return that same one.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public interface Callback {
        void onDownloadStart();

        /**
         * @param percent progress, 0 ~ 1
         */
        void onProgress(float percent, long contentLength);

        void onFailure();

        void onSuccess(File file);
    }


    private FileDownloader() {
        client = new OkHttpClient();
    }

    /**
     * onDownloadStart runs on the caller's thread before the request is queued. The other callbacks run
     * on an OkHttp worker thread, so UI work needs posting to the main thread.
     */
    public void download(String url, final String dirPath, final String fileName, final Callback callback) {
        callback.onDownloadStart();

        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response closes the body and reports failure without touching the
                // directory or the file.
                if (!response.isSuccessful()) {
                    Util.closeQuietly(response.body());
                    callback.onFailure();
                    return;
                }
                File path = new File(dirPath);
                // If the directory still cannot be created, opening the sink below throws, and the
                // catch reports failure.
                if (!path.exists()) path.mkdirs();
                File file = new File(path, fileName);

                Sink sink = null;
                Source source = null;
                try {
                    // Okio.sink(file) truncates an existing file with the same name, so an earlier
                    // download is overwritten.
                    sink = Okio.sink(file);
                    source = Okio.source(response.body().byteStream());

                    // A contentLength of -1 means the length is unknown. The file is still
                    // written, but no progress is reported.
                    final long contentLength = response.body().contentLength();

                    BufferedSink bufferedSink = Okio.buffer(sink);
                    bufferedSink.writeAll(new ForwardingSource(source) {
                        long bytesRead = 0L;
                        int   reportedPercent = 0;

                        @Override
                        public long read(Buffer sink, long byteCount) throws IOException {
                            // Progress fires only when the rounded percent changes, so there are at
                            // most about 100 calls. For example, 5,000 of 1,000,000 bytes rounds to 1
                            // and reports 0.01. 0% is never reported because reportedPercent starts at 0.
                            long read = super.read(sink, byteCount);
                            if (read != -1 && contentLength > 0) {
                                bytesRead += read;
                                // 节流
                                int percent = Math.round(bytesRead * 1f / contentLength * 100);
                                if (reportedPercent != percent) {
                                    callback.onProgress(percent * 1f / 100, contentLength);
                                    reportedPercent = percent;
                                }
                            }
                            return read;
                        }
                    });

                    // The flush pushes the buffered bytes into the file before the finally block
                    // closes the streams.
                    bufferedSink.flush();
                } catch (IOException e) {
                    callback.onFailure();
                    return;
                } finally {
                    // close
                    Util.closeQuietly(sink);
                    // The quiet closes run on every path, including the early return from the
                    // catch, and never replace the reported outcome.
                    Util.closeQuietly(source);
                    Util.closeQuietly(response.body());
                }

                // This is reached only when no IOException occurred, after the streams are closed,
                // so the file is fully written.
                callback.onSuccess(file);
            }
        });
    }

}
