/*
 * Implemented by a fragment to receive, as one list, the recipients chosen in the recipient
 * dialog.
 */
package com.zennevik.kites.fragments.dialogs;

import com.zennevik.kites.model.FriendList;

/**
 * The target fragment of a SelectKiteRecipientsDialog: told the friends and contacts chosen.
 */
public interface SelectKiteRecipientsDialog$Listener {
    void onRecipientsSelected(FriendList recipients);
}
