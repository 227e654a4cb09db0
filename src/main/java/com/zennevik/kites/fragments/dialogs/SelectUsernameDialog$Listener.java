/*
 * Callback that receives the dialog and the validated, lower-case username.
 */
package com.zennevik.kites.fragments.dialogs;

public interface SelectUsernameDialog$Listener {
    void onUsernameSelected(SelectUsernameDialog dialog, String username);
}
