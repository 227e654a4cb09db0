/*
 * A ScrollView that reports every scroll position to one listener and, to a second listener, the
 * position once scrolling has come to rest. Rest is detected by polling every 30 ms: each scroll
 * change clears scrolledSinceCheck, and the runner reports only after a full interval passes with
 * the flag still set. A check starts when the stopped-listener is set and whenever a scroll step
 * moves exactly one pixel.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /* LISTENERS */

    private Listener scrollListener;

    public interface Listener {
        void onScrolled(int scrollY);
    }

    OnScrollStoppedListener scrollStoppedListener;

    public interface OnScrollStoppedListener {
        void onScrollStopped(int scrollY);
    }

    /* OTHER */

    private boolean scrollingDown;

    /**
     * Set true by the runner and reset to false by every scroll change; if it is still true after
     * a 30 ms wait, the position held still.
     */
    boolean scrolledSinceCheck;
    /**
     * Keeps at most one runner posted at a time.
     */
    boolean checkPending;


    /* CONSTRUCTORS */

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /* PUBLIC */

    public void setOnScrollListener(Listener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener scrollStoppedListener) {
        this.scrollStoppedListener = scrollStoppedListener;
        scheduleScrollCheck();
    }

    /* PRIVATE */

    private void scheduleScrollCheck() {
        // The flag is still true after a report, so a new check also waits for the next scroll
        // change.
        if (scrolledSinceCheck || checkPending || scrollStoppedListener == null) {
            return;
        }
        checkPending = true;
        postDelayed(scrollCheckRunner, 30);
    }

    private final Runnable scrollCheckRunner = new Runnable() {
        @Override
        public void run() {
            if (scrolledSinceCheck) {
                if (scrollStoppedListener != null) {
                    scrollStoppedListener.onScrollStopped(getScrollY());
                }
                checkPending = false;
            } else {
                // Example: with a check started at 0 ms and a scroll at 40 ms, the runs at 30 and
                // 60 ms each set the flag and repost, and the run at 90 ms finds it still set and
                // reports.
                scrolledSinceCheck = true;
                postDelayed(this, 30);
            }
        }
    };

    /* OVERRIDES */

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }

        scrollingDown = t > oldt;
        scrolledSinceCheck = false;

        int difference = Math.abs(t - oldt);
        // Only a one-pixel step starts a check; larger steps rely on one already pending.
        if (difference == 1) {
            scheduleScrollCheck();
        }

    }
}
