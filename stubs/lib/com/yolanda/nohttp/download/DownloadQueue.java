/* Stand-in for the NoHttp library (not served by any registry here): downloads a URL (GET over
   java.net.HttpURLConnection, so http.proxyHost/http.proxyPort apply) into a file on a background thread,
   calling the DownloadListener on the main thread: onStart, onProgress (when the percentage changes),
   then onFinish with the file's path, or onDownloadError with the exception (an HTTP status of 400 or
   more is an IOException). */
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {

    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadQueue(int threads) {
        executor = Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, "NoHttp-download");
            t.setDaemon(true);
            return t;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(() -> {
            try {
                final String path = download(what, request, listener);
                main.post(() -> listener.onFinish(what, path));
            } catch (final Exception e) {
                main.post(() -> listener.onDownloadError(what, e));
            }
        });
    }

    private String download(final int what, DownloadRequest request, final DownloadListener listener) throws IOException {
        File dir = new File(request.fileFolder);
        dir.mkdirs();
        File file = new File(dir, request.fileName);
        if (request.isDeleteOld) file.delete();
        long range = request.isRange && file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            if (range > 0) conn.setRequestProperty("Range", "bytes=" + range + "-");
            final int code = conn.getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code + " for " + request.url);
            final boolean resume = code == HttpURLConnection.HTTP_PARTIAL;
            if (!resume) range = 0;
            long length = conn.getContentLengthLong();
            final long all = length < 0 ? 0 : range + length;
            final long rangeSize = range;
            main.post(() -> listener.onStart(what, resume, rangeSize, new Headers(code), all));
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, resume);
            try {
                byte[] buf = new byte[8192];
                long count = range;
                long start = System.nanoTime();
                int last = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    count += n;
                    final int progress = all > 0 ? (int) (count * 100 / all) : 0;
                    if (progress != last) {
                        last = progress;
                        final long fileCount = count;
                        final long speed = (count - rangeSize) * 1000 / Math.max(1, (System.nanoTime() - start) / 1000000);
                        main.post(() -> listener.onProgress(what, progress, fileCount, speed));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } finally {
            conn.disconnect();
        }
    }
}
