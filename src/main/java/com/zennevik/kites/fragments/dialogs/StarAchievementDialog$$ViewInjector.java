/*
 * Binds the star dialog's three share buttons after the base class's views are bound. Each button
 * gets a listener that calls one share method on the dialog: Facebook, Twitter or the system share
 * sheet. Every listener keeps the dialog it was made for and inherits click debouncing from its
 * base class. reset only delegates to the base class, because no view fields of this class are
 * kept.
 */
package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import butterknife.internal.DebouncingOnClickListener;

public class StarAchievementDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StarAchievementDialog target, Object source) {
    KitesBaseDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Each lookup fails if the id is missing from the layout, and the description names the bound
    // method in that error.
    view = finder.findRequiredView(source, R.id.facebook_button, "method 'onFacebookClicked'");
    view.setOnClickListener(new FacebookClickListener(target));
    view = finder.findRequiredView(source, R.id.twitter_button, "method 'onTwitterClicked'");
    view.setOnClickListener(new TwitterClickListener(target));
    view = finder.findRequiredView(source, R.id.share_button, "method 'onShareClicked'");
    view.setOnClickListener(new ShareClickListener(target));
  }

  public static void reset(StarAchievementDialog target) {
    KitesBaseDialogFragment$$ViewInjector.reset(target);
  }

  static final class FacebookClickListener extends DebouncingOnClickListener {
    final StarAchievementDialog targetView;

    FacebookClickListener(StarAchievementDialog targetView) {
      super();
      this.targetView = targetView;
    }

    @Override public final void doClick(View view) {
      // Each share method dismisses the dialog afterwards, so a single click both shares and
      // closes it.
      targetView.shareOnFacebook();
    }
  }

  static final class TwitterClickListener extends DebouncingOnClickListener {
    final StarAchievementDialog targetView;

    TwitterClickListener(StarAchievementDialog targetView) {
      super();
      this.targetView = targetView;
    }

    @Override public final void doClick(View view) {
      // Tracks a Twitter share event, posts through the static SocialHelper call, then dismisses.
      targetView.shareOnTwitter();
    }
  }

  static final class ShareClickListener extends DebouncingOnClickListener {
    final StarAchievementDialog targetView;

    ShareClickListener(StarAchievementDialog targetView) {
      super();
      this.targetView = targetView;
    }

    @Override public final void doClick(View view) {
      targetView.shareOnOtherApps();
    }
  }
}
