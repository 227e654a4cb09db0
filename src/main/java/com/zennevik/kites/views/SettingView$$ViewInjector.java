package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;

public class SettingView$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, SettingView target, Object source) {

		// Only a click handler is attached; no fields are bound.
		View view = finder.findRequiredView(source, 2131492951, "method 'onClicked'");
		view.setOnClickListener(new SettingView$$ViewInjector$1(target));
	}

	public static void reset(SettingView target) {}
}
