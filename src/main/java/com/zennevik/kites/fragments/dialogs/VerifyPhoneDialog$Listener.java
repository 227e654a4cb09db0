/*
 * Callback that receives the trimmed phone number the user entered.
 */
package com.zennevik.kites.fragments.dialogs;

/**
 * Told the phone number the user confirmed.
 */
public interface VerifyPhoneDialog$Listener {
    void onPhoneVerified(String phoneNumber);
}
