package com.zennevik.kites.backend;

/**
 * Listener of tasks whose only result is success; onSuccess hands on to onSucceeded.
 */
public interface BackendTask$SimpleListener extends BackendTask$BaseListener {
    default void onSuccess() { onSucceeded(); }
    default void onSucceeded() {}
}
