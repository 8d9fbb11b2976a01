package com.lanrenia.minigame.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Runs doInBackground on a new worker thread, never on the main thread, and then onPostExecute
 * with its result on the main thread. An unchecked exception from doInBackground is logged and
 * onPostExecute gets null.
 */
public abstract class AsyncTaskExecutor<Params, Result> {
    private static final String TAG = "MiniGameSDK";

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    result = doInBackground(params);
                } catch (RuntimeException e) {
                    Log.e(TAG, "doInBackground failed", e);
                }
                final Result r = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(r);
                    }
                });
            }
        }, "AsyncTaskExecutor").start();
    }
}
