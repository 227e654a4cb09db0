/*
 * Runs one listener's work as an AsyncTask. doInBackground calls runInBackground on a worker
 * thread, and onPostExecute then calls onFinished on the main thread. executeOnAppropriateExecutor
 * chooses the executor from the current pool size.
 */
package com.zennevik.kites.tasks;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

public class SimpleBackgroundTask extends
  AsyncTask<Void, Void, Void> {
    private SimpleBackgroundTask$Listener listener;

    @Override
    protected Void doInBackground(final Void... params) {
        listener.runInBackground();
        return null;
    }

    @Override
    protected void onPostExecute(final Void v) {
        listener.onFinished();
    }

    /**
     * The listener must not be null, since both callbacks call it without a check.
     */
    public SimpleBackgroundTask(SimpleBackgroundTask$Listener listener) {
        this.listener = listener;
    }

    // Falls back to the serial executor when the thread pool is nearly exhausted.
    public final void executeOnAppropriateExecutor() {
        // The cast assumes THREAD_POOL_EXECUTOR is a ThreadPoolExecutor. With a maximum of 5
        // threads, a pool size of 3 gives 3 < 4 and uses the pool, while a size of 4 goes to the
        // serial executor.
        if (((ThreadPoolExecutor) THREAD_POOL_EXECUTOR).getPoolSize() <
                ((ThreadPoolExecutor) THREAD_POOL_EXECUTOR).getMaximumPoolSize() - 1) {
            super.executeOnExecutor(THREAD_POOL_EXECUTOR);
        } else {
            super.executeOnExecutor(SERIAL_EXECUTOR);
        }
    }
}
