package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StarAchievementDialog$$ViewInjector$1 extends DebouncingOnClickListener {
  final StarAchievementDialog targetView;

  StarAchievementDialog$$ViewInjector$1(StarAchievementDialog targetView) {
    super();
    this.targetView = targetView;
  }

  @Override public final void doClick(View view) {
    // Facebook button. Debouncing drops a second tap, so only one share runs before dismiss.
    targetView.shareOnFacebook();
  }
}
