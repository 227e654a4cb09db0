package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.zennevik.kites.R;

public class StarAchievementDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StarAchievementDialog target, Object source) {
    // Base views are bound first. All three share buttons are required, and a missing one throws.
    KitesBaseDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.facebook_button, "method 'onFacebookClicked'");
    view.setOnClickListener(new StarAchievementDialog$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.twitter_button, "method 'onTwitterClicked'");
    view.setOnClickListener(new StarAchievementDialog$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.share_button, "method 'onShareClicked'");
    view.setOnClickListener(new StarAchievementDialog$$ViewInjector$3(target));
  }

  /**
   * Only base bindings are cleared; no fields of this class are bound.
   */
  public static void reset(StarAchievementDialog target) {
    KitesBaseDialogFragment$$ViewInjector.reset(target);
  }
}
