/*
 * Receives the layout's new system window insets each time they change.
 */
package com.zennevik.kites.views;

import android.graphics.Rect;

public interface FitsSystemWindowsFrameLayout$Listener {
    void onInsetsChanged(Rect rect);
}
