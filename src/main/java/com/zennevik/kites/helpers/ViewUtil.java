/*
 * Static helpers for screen and view sizes. They cover display size, converting
 * density-independent pixels to pixels, the status bar height and removing a layout listener on
 * every API level.
 */
package com.zennevik.kites.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtil {
    /**
     * Size of the activity's display in pixels (the area the app can use, without the system
     * bars the display keeps for itself).
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        // getSize fills the Point in place, with width in x and height in y.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static float dpToPx(Context context, float dp) {
        // Multiplies by the display's density: 16 dp on a display with density 2.0 gives 32.0 px.
        // The result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The removal method got its present name in Jelly Bean; earlier versions only have the old
     * one.
     */
    @SuppressWarnings("deprecation")
    public static void removeOnGlobalLayoutListener(View view,
                                                    ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * Height of the system status bar in pixels, or 0 when the system defines none.
     */
    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the system has no such dimen, which the check below turns
        // into a height of 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
