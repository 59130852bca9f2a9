/* Stand-in for the NoHttp library (not served by any registry here): the callbacks of a download, called on the main thread. */
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /** isResume: a partial file is being continued (HTTP 206); rangeSize: bytes already there; allCount: full size, 0 if unknown. */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /** progress: 0..100; fileCount: bytes on disk so far; speed: bytes per second. */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    /** Never called: DownloadQueue has no way to cancel a download. */
    void onCancel(int what);
}
