/*
 * A navigation list row made of an icon, a title and a count subtitle, built either from XML
 * attributes or from the id, title, icon and count constructor. Every constructor path ends in the
 * three-argument one, which inflates the row layout into this view and sets orientation and
 * background. The setters then only update the held child views.
 */
package com.zennevik.kites.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.holdr.Holdr_ListItemNavigation;

public class NavigationItemView extends LinearLayout {

	private Holdr_ListItemNavigation holder;

	public NavigationItemView(Context context) {
		this(context, null);
	}

	public NavigationItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public NavigationItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// attachToRoot is true, so the layout's children become children of this LinearLayout and
		// view is this view itself.
		final View view = LayoutInflater.from(context).inflate(
		                   R.layout.list_item_navigation, this, true);

		holder = new Holdr_ListItemNavigation(view);
		ButterKnife.inject(this);

		setOrientation(HORIZONTAL);
		setBackgroundResource(R.drawable.selectable_item_generic);

		// Without attrs, as when built in code, the title, icon and count stay as the layout
		// defines them.
		if (attrs != null) {
			final TypedArray ta = context.obtainStyledAttributes(attrs,
			                      R.styleable.NavigationItemView, defStyle, 0);

			setTitle(ta.getString(R.styleable.NavigationItemView_text));
			setIcon(ta.getDrawable(R.styleable.NavigationItemView_icon));
			// Rows inflated from XML always start with the count hidden.
			setNotificationCount(0);

			// The TypedArray must be recycled once its values are read.
			ta.recycle();
		}
	}

	public NavigationItemView(Context context, int id, String title,
	                          int icon, int notificationCount) {
		this(context);

		setId(id);
		setTitle(title);
		setIcon(icon);
		setNotificationCount(notificationCount);
	}

	public void setNotificationCount(int count) {
		holder.subtitle.setText(String.valueOf(count));
		// A count of zero or below hides the subtitle even though its text is still set, so 0
		// shows nothing.
		holder.subtitle.setVisibility((count > 0) ? View.VISIBLE
		                    : View.GONE);
	}

	public void setTitle(String title) {
		holder.title.setText(title);
	}

	public void setIcon(Drawable icon) {
		if (icon != null) {
			// mutate gives this drawable its own state, so the SRC_ATOP tint does not recolour
			// other drawables loaded from the same resource; the tint recolours only the icon's
			// non-transparent pixels.
			icon.mutate().setColorFilter(getResources().getColor(
			     R.color.defaultForeground), PorterDuff.Mode.SRC_ATOP);

			holder.icon.setImageDrawable(icon);
			holder.icon.setVisibility(VISIBLE);
		} else {
			// A null icon hides the image view instead of leaving an empty slot.
			holder.icon.setVisibility(GONE);
		}
	}

	public void setIcon(int resId) {
		setIcon(getResources().getDrawable(resId));
	}
}
