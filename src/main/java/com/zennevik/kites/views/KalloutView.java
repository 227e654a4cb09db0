/*
 * Positions a padded grey callout so that its top-left sits under the origin view's bottom-left,
 * within whatever parent holds it, and removes it from that parent after a fade. The placement is
 * recomputed on every layout pass from window coordinates, so it follows the origin view when
 * either one moves. setOriginView must be called before layout for any offset to apply.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.ViewUtil;

/**
 * A callout text shown just below its origin view, in the parent it was added to. Dismissing
 * fades it out and removes it.
 */
public class KalloutView extends TextView {
    /**
     * Null until setOriginView is called; while null, onLayout leaves the translation as it was.
     */
    private View originView;

    public KalloutView(Context context) {
        super(context);
        int padding = (int) ViewUtil.dpToPx(context, 8.0F);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(getResources().getColor(R.color.grey_6));
        setTextColor(getResources().getColor(R.color.white));
    }

    public final void setOriginView(View originView) {
        this.originView = originView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (originView != null) {
            int[] origin = new int[2];
            int[] parent = new int[2];
            originView.getLocationInWindow(origin);
            ((View) getParent()).getLocationInWindow(parent);
            // Window coordinates are made relative to the parent, then the laid-out left is
            // subtracted because translation adds to it. The min caps the shift so the right edge
            // stays inside the parent; e.g. origin 300 px in, a 400 px wide parent, laid out at
            // 0..150: min(300, 250) = 250, so the callout ends flush right.
            setTranslationX(Math.min(origin[0] - parent[0] - left, ((View) getParent()).getWidth() - right));
            // No clamp vertically: the top lands on the origin's bottom edge even if that
            // overflows the parent.
            setTranslationY(origin[1] - parent[1] + originView.getHeight() - top);
        }
    }

    public final void dismiss() {
        dismiss(0);
    }

    public final void dismiss(int durationMs) {
        // Removal waits for the fade to end; with 0 ms there is no visible fade. The parent check
        // skips removal when the view was detached before the animation finished.
        animate().alpha(0).setDuration(durationMs).withEndAction(new Runnable() {
            @Override public void run() {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(KalloutView.this);
                }
            }
        });
    }
}
