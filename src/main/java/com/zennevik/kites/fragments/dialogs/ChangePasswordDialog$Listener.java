/*
 * Callback from ChangePasswordDialog, called once the new password has passed validation.
 */
package com.zennevik.kites.fragments.dialogs;

/**
 * Told the old password (empty when none is set yet) and the new one.
 */
public interface ChangePasswordDialog$Listener {
    void onPasswordChanged(String oldPassword, String newPassword);
}
