package com.zennevik.kites.backend;

/**
 * Callbacks every task listener has. Callers name the same outcome in several ways, so each name
 * hands on to the next: onNetworkError to onError, onError to onFailure, onFailure to onFailed.
 */
public interface BackendTask$BaseListener {
    default void onStarted() {}
    default void onFinish() {}
    default void onCancel() {}
    default void onNetworkError() { onError(); }
    default void onError() { onFailure(); }
    default void onFailure() { onFailed(); }
    default void onFailed() {}
}
