/*
 * A FrameLayout that records system window insets instead of applying them as padding. Both the
 * older fitSystemWindows path and onApplyWindowInsets lead to setInsets. setInsets stores the
 * values in one Rect and notifies the listener only when at least one side differs. Both paths
 * consume the insets, so child views are not given them to apply.
 */
package com.zennevik.kites.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class FitsSystemWindowsFrameLayout extends FrameLayout {

    /**
     * Starts at all zeros, so a first report of zero insets sends no notification.
     */
    private Rect windowInsets = new Rect();

    private FitsSystemWindowsFrameLayout$Listener listener;

    public FitsSystemWindowsFrameLayout(Context context) {
        super(context);
    }

    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setListener(FitsSystemWindowsFrameLayout$Listener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        setWindowInsets(rect);

        // Returning true marks the insets as consumed, so they are not applied further.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setInsets(insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom());

        // Returns the insets with the system-window part set to zero, so views further down have
        // nothing left to apply.
        return(insets.replaceSystemWindowInsets(0, 0, 0, 0));
    }

    /**
     * Public, so callers can push insets directly; the same change check and notification apply.
     */
    public void setWindowInsets(Rect rect) {
        setInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    private void setInsets(int left, int top, int right, int bottom) {
        if (windowInsets.left != left ||
                windowInsets.right != right ||
                windowInsets.top != top ||
                windowInsets.bottom != bottom) {

            windowInsets.set(left, top, right, bottom);

            if (null != listener) {
                // The listener receives the stored Rect itself, which is overwritten on the next
                // change, so it must copy the values to keep them.
                listener.onInsetsChanged(windowInsets);
            }
        }
    }

    public Rect getWindowInsets() {
        // Returns the live field, not a copy; changing it alters the stored insets and the
        // comparison made in setInsets.
        return windowInsets;
    }
}
