/*
 * Runs one server call per AsyncTask instance and turns its outcome into listener callbacks. The
 * constructor injects the service proxies. They are Lazy, so each subclass builds only the service
 * it actually calls. The call order is: onStarted on the main thread, then doInBackground checks
 * connectivity and calls performRequest. Finally onPostExecute lets handleResult claim the result
 * string before falling back to the two error callbacks and then onFinish.
 */
package com.zennevik.kites.backend;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.appspot.kites_app.Collection;
import com.appspot.kites_app.Main;
import com.appspot.kites_app.NoteComment;
import com.appspot.kites_app.NotePrivate;
import com.appspot.kites_app.NotePublic;
import com.appspot.kites_app.User;
import com.zennevik.kites.KitesApplication;
import com.zennevik.library.LoggingHelper;

import javax.inject.Inject;

import dagger.Lazy;
import retrofit.RetrofitError;

/**
 * Base of every server call: performRequest runs off the main thread and returns a result code,
 * handleResult turns it into listener calls on the main thread. A result that handleResult does
 * not handle, and any RetrofitError that escapes performRequest, ends in onError, or in
 * onNetworkError when the server could not be reached. While the phone has no connected network
 * performRequest is not called and the result is a network error.
 */
public abstract class BackendTask extends AsyncTask<Void, Void, String> {

    /**
     * These result strings come from this class itself. If a subclass's handleResult returned true
     * for one of them, the matching error callback would be skipped.
     */
    private static final String RESULT_NETWORK_ERROR = "RESULT_NETWORK_ERROR";
    private static final String RESULT_ERROR = "RESULT_ERROR";

    @Inject public KitesApplication app;
    @Inject public KitesApplication userCredentials;

    @Inject public Lazy<Main> mainService;
    @Inject public Lazy<User> userApi;
    @Inject public Lazy<NotePublic> notePublicService;
    @Inject public Lazy<NotePrivate> notePrivateService;
    @Inject public Lazy<NoteComment> noteCommentService;
    @Inject public Lazy<Collection> collectionService;

    /**
     * May be null. Every callback in this class checks it before use.
     */
    private final BackendTask$BaseListener listener;

    /**
     * The fields are injected here, so subclass constructors can read them after super().
     */
    public BackendTask(BackendTask$BaseListener listener) {
        this.listener = listener;
        KitesApplication.getInstance().inject(this);
    }

    public BackendTask$BaseListener getListener() {
        return listener;
    }

    protected abstract String performRequest();

    protected abstract boolean handleResult(String result);

    /**
     * Runs alongside other tasks. Plain execute() queues tasks on one serial executor instead.
     */
    public final void executeOnThreadPool() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onStarted();
    }

    @Override
    protected final String doInBackground(Void... params) {
        // getActiveNetworkInfo is null when there is no network at all. Either case returns before
        // any request is made.
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) return RESULT_NETWORK_ERROR;
        try {
            return performRequest();
        } catch (RetrofitError error) {
            LoggingHelper.logWithException("", error);
            // Only NETWORK-kind failures, an IOException while talking to the server, count as
            // network errors. HTTP, conversion and unexpected errors become RESULT_ERROR.
            return error.getKind() == RetrofitError.Kind.NETWORK ? RESULT_NETWORK_ERROR : RESULT_ERROR;
        }
    }

    @Override
    protected final void onPostExecute(String result) {
        // handleResult sees every result, including the two error strings. A false return leads
        // here. For example, UpdatePasswordTask's RESULT_ERROR_UNKNOWN is not claimed and ends in
        // onError.
        if (!handleResult(result) && listener != null) {
            if (RESULT_NETWORK_ERROR.equals(result)) {
                listener.onNetworkError();
            } else {
                listener.onError();
            }
        }
        // Follows success and failure alike, so work that must happen after any outcome belongs in
        // onFinish.
        if (listener != null) listener.onFinish();
    }

    @Override
    protected final void onCancelled() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute. Neither a result
        // callback nor onFinish is called in that case.
        if (listener != null) listener.onCancel();
    }
}
