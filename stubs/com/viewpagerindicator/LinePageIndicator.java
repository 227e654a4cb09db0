// Small working replacement for ViewPagerIndicator's LinePageIndicator: a short line per page, the current one highlighted.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private ViewPager pager;

    /**
     * Reads nothing from attrs, unlike ViewPagerIndicator, where line width, gap, stroke and
     * colors come from the layout.
     */
    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * density);
    }

    /**
     * Accepts a pager without an adapter, which ViewPagerIndicator rejects with an exception.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getCount();
        float line = 12 * density, gap = 4 * density, y = getHeight() / 2f;
        float x = (getWidth() - count * line - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++, x += line + gap) {
            paint.setColor(i == pager.getCurrentItem() ? 0xFF33B5E5 : 0xFFBBBBBB);
            canvas.drawLine(x, y, x + line, y, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
