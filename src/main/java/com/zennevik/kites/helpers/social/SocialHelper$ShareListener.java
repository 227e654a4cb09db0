package com.zennevik.kites.helpers.social;

/**
 * Outcome of a share that was started; onShareResult hands on to onShareComplete.
 */
public interface SocialHelper$ShareListener {
    default void onShareResult(boolean success) { onShareComplete(success); }
    default void onShareComplete(boolean success) {}
}
