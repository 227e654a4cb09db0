/*
 * Attaches a debounced click handler to one required child view of a SettingView, which forwards
 * the holder's current value string to its listener.
 */
package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingView$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, SettingView target, Object source) {

		View view = finder.findRequiredView(source, 2131492951, "method 'onClicked'");
		view.setOnClickListener(new RowClickListener(target));
	}

	public static void reset(SettingView target) {}

	static final class RowClickListener extends DebouncingOnClickListener {

		final SettingView view;

		RowClickListener(SettingView view) {
			this.view = view;
		}

		@Override
		public final void doClick(View clicked) {
			SettingView target = this.view;
			// A null listener drops the click. The value is read at click time and is passed as it
			// is, even when null.
			if(target.listener != null) {
				target.listener.onSettingClicked(target.value);
			}
		}
	}
}
