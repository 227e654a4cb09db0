// Small working replacement for the Wear GridViewPager: shows one page; flings move to the next row or column.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int row, int column, float rowOffset, float columnOffset);
        void onPageSelected(int row, int column);
        void onPageScrollStateChanged(int state);
    }

    private final Point current = new Point(-1, -1);
    private final GestureDetector flings;
    private FragmentGridPagerAdapter adapter;
    private OnPageChangeListener listener;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling jumps straight to the next page, with no dragging or animation, and
                // onPageScrolled and onPageScrollStateChanged are never called; the library pager
                // follows the finger and reports both.
                if (Math.abs(velocityX) > Math.abs(velocityY)) setCurrentItem(current.y, current.x + (velocityX < 0 ? 1 : -1));
                else setCurrentItem(current.y + (velocityY < 0 ? 1 : -1), 0);
                return true;
            }
        });
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        current.set(-1, -1);
        setCurrentItem(0, 0);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public Point getCurrentItem() {
        return new Point(current);
    }

    public void setCurrentItem(int row, int column) {
        if (adapter == null || row < 0 || row >= adapter.getRowCount() || column < 0 || column >= adapter.getColumnCount(row)) return;
        if (row == current.y && column == current.x) return;
        adapter.show(getId(), row, column);
        current.set(column, row);
        refresh();
        if (listener != null) listener.onPageSelected(row, column);
    }

    void refresh() {
        if (current.y >= 0) setBackground(adapter.getBackgroundForRow(current.y));
        else setCurrentItem(0, 0); // the adapter had no rows until now
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        flings.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
