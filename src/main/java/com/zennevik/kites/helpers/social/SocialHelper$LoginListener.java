/*
 * Callbacks that a login reports through. Every method has an empty default, so a listener
 * overrides only the events it needs.
 */
package com.zennevik.kites.helpers.social;

import com.zennevik.kites.model.SocialType;

/**
 * Outcome of SocialHelper.login.
 */
public interface SocialHelper$LoginListener {
    default void onLoginStarted() {}
    default void onLoginSuccess(SocialType socialType, String socialId, String firstName, String lastName) {}
    default void onLoginError() {}
    default void onCancel() {}
}
