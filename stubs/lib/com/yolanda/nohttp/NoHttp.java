/* Stand-in for the NoHttp library (not served by any registry here): the factory for string requests,
   request queues and download queues, all on java.net.HttpURLConnection. */
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    /** Nothing to set up: no cache or cookie store is kept. */
    public static void initialize(Context context) {
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    /**
     * Downloads url into fileFolder/fileName. isRange: continue a partial file with a Range header;
     * isDeleteOld: delete a file already there before downloading.
     */
    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName,
                                                       boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }
}
