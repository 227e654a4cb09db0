/*
 * Copies the four edges of an Android Rect into public int fields, so the event never holds the
 * Rect itself.
 */
package com.zennevik.kites.events;

import android.graphics.Rect;

public class WindowInsetsUpdatedEvent {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public WindowInsetsUpdatedEvent(Rect rect) {
        left = rect.left;
        top = rect.top;
        right = rect.right;
        bottom = rect.bottom;
    }

}
