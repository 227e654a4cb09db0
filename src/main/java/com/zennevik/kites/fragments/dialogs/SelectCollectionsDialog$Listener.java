/*
 * Callback that receives the ids the user checked when the select-collections dialog is confirmed.
 */
package com.zennevik.kites.fragments.dialogs;

import java.util.List;

public interface SelectCollectionsDialog$Listener {
    void onCollectionsSelected(List<String> checkedCollections);
}
