/*
 * Callback from EditTextDialog, given the trimmed text that passed validation.
 */
package com.zennevik.kites.fragments.dialogs;

/**
 * Told the text once the validator accepts it.
 */
public interface EditTextDialog$Listener {
    void onTextEntered(String text);
}
