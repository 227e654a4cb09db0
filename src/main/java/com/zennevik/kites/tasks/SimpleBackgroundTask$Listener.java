/*
 * Callbacks for SimpleBackgroundTask: runInBackground on a worker thread, then onFinished on the
 * main thread.
 */
package com.zennevik.kites.tasks;

public interface SimpleBackgroundTask$Listener {
    void runInBackground();
    void onFinished();
}
