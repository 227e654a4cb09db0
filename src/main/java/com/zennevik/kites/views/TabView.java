/*
 * Tab button with an optional icon and a centered text label. When the label is hidden, a long
 * press shows the content description in a toast. setText, setContentDescription and the bar's
 * setTabTextsVisible all call updateLongClickable, so this hint follows the label's visibility.
 * setIcon shows or hides the icon and pads the text only when an icon is present.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.kites.R;

public class TabView extends LinearLayout {
	/**
	 * Package-private so that TabBarView can change its visibility.
	 */
	TextView textView;
	private ImageView iconView;

	public TabView(Context context) {
		this(context, null);
	}

	public TabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setOrientation(HORIZONTAL);

		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams layoutParamsIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layoutParamsIcon.gravity = Gravity.CENTER;
		addView(iconView, layoutParamsIcon);
		// Stays hidden until setIcon receives a non-null drawable.
		iconView.setVisibility(View.GONE);

		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setPadding(0, 0, 0, 0);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(textView, layoutParams);

		int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.tab_vertical_padding);
		int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.tab_horizontal_padding);
		setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		setBackgroundResource(R.drawable.tab_selector);

		// The text color list's default color is used; white stays otherwise.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabView, 0, 0);
		if (a.hasValue(R.styleable.TabView_android_text)) {
			String text = a.getString(R.styleable.TabView_android_text);
			textView.setText(text);
		}

		if (a.hasValue(R.styleable.TabView_tabTextColor)) {
			int color = a.getColorStateList(R.styleable.TabView_tabTextColor).getDefaultColor();
			textView.setTextColor(color);
		}

		// Returns the TypedArray to the framework pool, so it must not be read after this point.
		a.recycle();
	}

	public void setIcon(int iconResId) {
		setIcon(getContext().getResources().getDrawable(iconResId));
	}

	public void setIcon(Drawable icon) {

		if (icon != null) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageDrawable(icon);

		} else
			iconView.setVisibility(View.GONE);

		final int padding = getResources().getDimensionPixelSize(R.dimen.tab_icon_padding);
		// The left padding separates the label from the icon; it is zero without an icon, so the
		// label is not shifted.
		textView.setPadding(icon == null ? 0 : padding, 0, 0, 0);
	}

	public void setText(final int textResId) {
		setText(getContext().getString(textResId));
	}

	public void setText(final CharSequence text) {

		if (!TextUtils.isEmpty(text)) {
			if (textView != null) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(text);
			}
		} else {
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
		}
		// Also runs for null or empty text, which clears the description and so turns off the
		// long-press hint.
		setContentDescription(text);
		updateLongClickable();
	}

	@Override
	public void setContentDescription(CharSequence contentDescription) {
		super.setContentDescription(contentDescription);
		updateLongClickable();
	}

	/**
	 * A single instance that is reused each time the hint is turned on.
	 */
	private View.OnLongClickListener longClickListener = new CheatSheetLongClickListener(this);

	/** Enables the long-press hint only while the text is hidden and a content description is set. */
	final void updateLongClickable() {
		boolean clickable = false;

		// A null textView counts as hidden. A visible label already shows the text, so no hint is
		// needed.
		if (textView == null || textView.getVisibility() == View.GONE)
			clickable = !TextUtils.isEmpty(getContentDescription());

		if (clickable) {
			setOnLongClickListener(longClickListener);
			setLongClickable(true);

		} else {
			setOnLongClickListener(null);
			setLongClickable(false);
		}
	}

	static class CheatSheetLongClickListener implements View.OnLongClickListener {

		final TabView tabView;

		CheatSheetLongClickListener(TabView tabView) {
			this.tabView = tabView;
		}

		@Override
		public boolean onLongClick(View view) {

			int[] location = new int[2];
			tabView.getLocationOnScreen(location);
			Context context = tabView.getContext();
			int width = tabView.getWidth();
			int height = tabView.getHeight();
			int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			Toast cheatSheet = Toast.makeText(context, tabView.getContentDescription(), Toast.LENGTH_SHORT);
			// Offsets the toast from the top center of the screen so it lines up with the tab's
			// center. For example, a tab at x=600 with width 200 on a 1080-pixel-wide screen gives
			// 600+100-540=160. The vertical offset is the tab's height.
			cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, location[0] + width / 2 - screenWidth / 2, height);
			cheatSheet.show();
			// Returning true consumes the long press, so no other long-click handling runs.
			return true;
		}
	}
}
