package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingView$$ViewInjector$1 extends DebouncingOnClickListener {

	final SettingView view;

	SettingView$$ViewInjector$1(SettingView view) {
		this.view = view;
	}

	@Override
	public final void doClick(View clicked) {
		// Reports value as it stands at click time.
		SettingView target = this.view;
		if(target.listener != null) {
			target.listener.onSettingClicked(target.value);
		}
	}
}
