package com.zennevik.kites.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class TabView$1 implements View.OnLongClickListener {

	final TabView tabView;

	TabView$1(TabView tabView) {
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
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast cheatSheet = Toast.makeText(context, tabView.getContentDescription(), 0);
		// The x offset is from screen center, e.g. tab left 300, width 200, screen 1080 gives
		// -140, centering the toast over the tab.
		cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, location[0] + width / 2 - screenWidth / 2, height);
		cheatSheet.show();
		// Returning true consumes the long press.
		return true;
	}
}
