package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StarAchievementDialog$$ViewInjector$3 extends DebouncingOnClickListener {
  final StarAchievementDialog targetView;

  StarAchievementDialog$$ViewInjector$3(StarAchievementDialog targetView) {
    super();
    this.targetView = targetView;
  }

  @Override public final void doClick(View view) {
    // Button for other apps. Debouncing drops a second tap, so only one chooser opens before
    // dismiss.
    targetView.shareOnOtherApps();
  }
}
