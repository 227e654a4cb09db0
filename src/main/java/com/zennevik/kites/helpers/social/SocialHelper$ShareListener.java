/*
 * A single callback, empty by default, that reports whether a share succeeded.
 */
package com.zennevik.kites.helpers.social;

/**
 * Outcome of a share that was started.
 */
public interface SocialHelper$ShareListener {
    default void onShareResult(boolean success) {}
}
