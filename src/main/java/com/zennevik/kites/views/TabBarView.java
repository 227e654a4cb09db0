/*
 * Horizontal tab bar that draws an indicator strip under the selected child after the children
 * have been drawn. setSelectedTab picks the child, and setOffset, a fraction toward the next tab,
 * slides and resizes the strip between the two tabs. Each setter invalidates only when its value
 * changes. setTabTextsVisible toggles the labels of TabView children.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TabBarView extends LinearLayout {

	/**
	 * Stays at -1 until setSelectedTab runs, and since getChildAt(-1) returns null, no strip is
	 * drawn until then.
	 */
	private int selectedTab = -1;
	public final Paint paint = new Paint();
	private int stripHeight;
	private float offset;

	public TabBarView(Context context) {
		this(context, null);
	}

	public TabBarView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.actionBarTabBarStyle);
	}

	public TabBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint.setColor(Color.WHITE);
		final float density = getResources().getDisplayMetrics().density;
		// Converts 6dp to pixels with rounding; for example, density 1.5 gives (int)(9.5) = 9.
		stripHeight = (int) (density * 6f + 0.5f);
	}

	public void setStripColor(int color) {
		if (paint.getColor() != color) {

			paint.setColor(color);
			invalidate();
		}
	}

	public void setStripHeight(int stripHeight) {
		if (this.stripHeight != stripHeight) {
			this.stripHeight = stripHeight;
			invalidate();
		}
	}

	public void setSelectedTab(int index) {
		// Clamps the index into [0, childCount-1]. With no children the index ends at -1, which
		// leaves nothing to draw.
		if (index < 0)
			index = 0;

		final int childCount = getChildCount();
		if (index >= childCount)
			index = childCount - 1;

		if (selectedTab != index) {
			selectedTab = index;
			invalidate();
		}
	}

	public void setOffset(float offset) {
		if (this.offset != offset) {
			this.offset = offset;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		View selectedTabView = getChildAt(selectedTab);
		if (selectedTabView != null) {

			int left = selectedTabView.getLeft();
			int right = selectedTabView.getRight();

			if (offset > 0f) {

				View nextTabView = getChildAt(selectedTab + 1);
				if (nextTabView != null) {

					// Linear interpolation between the two tabs: a left edge of 0, a next left
					// edge of 200 and an offset of 0.25 give 50. The last tab has no next view and
					// keeps its own bounds.
					left = (int) (selectedTabView.getLeft() + offset * (nextTabView.getLeft() - selectedTabView.getLeft()));
					right = (int) (selectedTabView.getRight() + offset * (nextTabView.getRight() - selectedTabView.getRight()));
				}
			}

			canvas.drawRect(left, getHeight() - stripHeight, right, getHeight(), paint);
		}
	}

	/** Shows or hides the text of the child tabs; tabs without text keep it hidden. */
	public final void setTabTextsVisible(boolean visible) {

		for (int k = 0; k < getChildCount(); k++) {
			final View child = getChildAt(k);
			if (child instanceof TabView) {

				TabView tabView = (TabView) child;
				boolean textVisible = visible && tabView.textView != null && !TextUtils.isEmpty(tabView.textView.getText());
				tabView.textView.setVisibility(textVisible ? VISIBLE : GONE);
				tabView.updateLongClickable();
				tabView.invalidate();
			}
		}
	}
}
