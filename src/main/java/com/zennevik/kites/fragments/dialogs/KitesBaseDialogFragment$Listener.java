/*
 * Callback through which a dialog reports that the user confirmed it.
 */
package com.zennevik.kites.fragments.dialogs;

/**
 * Told when the user confirms a dialog.
 */
public interface KitesBaseDialogFragment$Listener {
    void onConfirmed();
}
