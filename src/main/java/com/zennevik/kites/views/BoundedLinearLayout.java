/*
 * A LinearLayout that caps its measured width and height. The caps come from the android:maxWidth
 * and android:maxHeight XML attributes or from setMaxWidth. onMeasure shrinks the size in each
 * incoming MeasureSpec to its cap, then lets LinearLayout measure as usual.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.ViewUtil;

public class BoundedLinearLayout
        extends LinearLayout {
    private int maxWidth = 0;
    private int maxHeight = 0;

    /**
     * Built from code with this constructor, both caps stay 0, so nothing is bounded until
     * setMaxWidth is called.
     */
    public BoundedLinearLayout(Context context) {
        super(context);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoundedLinearLayout);
        // A value of 0 means no bound.
        maxWidth = a.getDimensionPixelSize(R.styleable.BoundedLinearLayout_android_maxWidth, 0);
        maxHeight = a.getDimensionPixelSize(R.styleable.BoundedLinearLayout_android_maxHeight, 0);
        // The TypedArray must be recycled once both values are read; reading it afterwards is not
        // allowed.
        a.recycle();
    }

    public void setMaxWidth(int widthDp) {
        // Takes dp and stores pixels, whereas the XML values arrive already in pixels; the new cap
        // is used at the next onMeasure.
        maxWidth = (int) ViewUtil.dpToPx(getContext(), widthDp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: with a 300px cap, a spec offering 500px becomes 300px in the same mode, and
        // 200px stays unchanged. A spec of size 0, such as UNSPECIFIED, fails 300 < 0 and stays
        // unbounded.
        if (maxWidth > 0 && maxWidth < width) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);
        }

        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0 && maxHeight < height) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
