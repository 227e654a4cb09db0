/*
 * Success callback for tasks that return no data; by default it does nothing, so implementers
 * override it only when they need it.
 */
package com.zennevik.kites.backend;

/**
 * Listener of tasks whose only result is success.
 */
public interface BackendTask$SimpleListener extends BackendTask$BaseListener {
    default void onSuccess() {}
}
