package com.zennevik.kites.fragments.dialogs;

/**
 * Told when the user confirms a dialog; callers name it onConfirmed or onConfirm.
 */
public interface KitesBaseDialogFragment$Listener {
    default void onConfirmed() { onConfirm(); }
    default void onConfirm() {}
}
