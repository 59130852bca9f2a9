/* Stand-in for the NoHttp library (not served by any registry here): runs requests on a small pool of
   background threads and calls the listener on the main thread: onStart, then onSucceed (any HTTP status)
   or onFailed (no response), then onFinish. A cancelled request calls nothing more. */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Request<?>> running = new ArrayList<Request<?>>();

    public RequestQueue(int threads) {
        executor = Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, "NoHttp");
            t.setDaemon(true);
            return t;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        request.canceled = false;
        synchronized (running) {
            running.add(request);
        }
        main.post(() -> {
            if (!request.canceled) listener.onStart(what);
        });
        executor.execute(() -> {
            final Response<T> response = request.execute();
            main.post(() -> {
                synchronized (running) {
                    running.remove(request);
                }
                if (request.canceled) return;
                if (response.getException() == null) listener.onSucceed(what, response);
                else listener.onFailed(what, response);
                listener.onFinish(what);
            });
        });
    }

    public void cancelBySign(Object sign) {
        synchronized (running) {
            for (Request<?> r : running) {
                if (sign != null && sign.equals(r.cancelSign)) r.canceled = true;
            }
        }
    }

    public void cancelAll() {
        synchronized (running) {
            for (Request<?> r : running) r.canceled = true;
        }
    }

    /** Cancels every queued request; the queue still takes new ones. */
    public void stop() {
        cancelAll();
    }
}
