package com.lanrenia.welfaresdk.net.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on a worker thread and hands its result back on the main thread.
 */
public class ThreadTool<T> {

    public interface RxRunnable<T> {
        /**
         * The work, on a worker thread.
         */
        T run();

        /**
         * The result, on the main thread (isMainThread true), or where the main thread could not
         * take it (isMainThread false).
         */
        void compare(T result, boolean isMainThread);
    }

    public void dispose(final RxRunnable<T> runnable) {
        new Thread(() -> {
            final T result = runnable.run();
            if (!new Handler(Looper.getMainLooper()).post(() -> runnable.compare(result, true))) {
                runnable.compare(result, false);
            }
        }, "ThreadTool").start();
    }
}
