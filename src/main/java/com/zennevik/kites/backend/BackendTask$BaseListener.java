/*
 * Lets a task listener override only onFailure and still hear about every kind of failure, or
 * override a more specific callback to handle that case alone.
 */
package com.zennevik.kites.backend;

/**
 * Callbacks every task listener has. A listener that does not take onNetworkError gets onError,
 * and one that does not take onError gets onFailure.
 */
public interface BackendTask$BaseListener {
    default void onStarted() {}
    default void onFinish() {}
    default void onCancel() {}
    default void onNetworkError() { onError(); }
    default void onError() { onFailure(); }
    default void onFailure() {}
}
