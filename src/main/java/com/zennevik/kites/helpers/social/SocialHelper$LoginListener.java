package com.zennevik.kites.helpers.social;

import com.zennevik.kites.model.SocialType;

/**
 * Outcome of SocialHelper.login. Callers name the same outcome in several ways, so each name hands
 * on to the next: onLoginSuccess to onLoggedIn to onSuccess, onLoginError to onLoginFailed to
 * onError.
 */
public interface SocialHelper$LoginListener {
    default void onLoginStarted() {}
    default void onLoginSuccess(SocialType socialType, String socialId, String firstName, String lastName) { onLoggedIn(socialType, socialId, firstName, lastName); }
    default void onLoggedIn(SocialType socialType, String socialId, String firstName, String lastName) { onSuccess(socialType, socialId, firstName, lastName); }
    default void onSuccess(SocialType socialType, String socialId, String firstName, String lastName) {}
    default void onLoginError() { onLoginFailed(); }
    default void onLoginFailed() { onError(); }
    default void onError() {}
    default void onCancel() {}
}
