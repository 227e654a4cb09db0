/*
 * Connects the account screen's clickable views to AccountFragment through ButterKnife. inject
 * looks up each required view in the given source and gives it a debouncing click listener whose
 * doClick calls one method on the target. The three tab views call selectTab with 0, 1 and 2, and
 * each other view calls its own handler on the fragment. The fragment runs it from onCreateView
 * through ButterKnife.inject, once per inflated layout.
 */
package com.zennevik.kites.fragments.inner;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AccountFragment$$ViewInjector {
  /**
   * The finder resolves ids within source, the inflated root view passed in by the fragment; each
   * anonymous listener captures target, so the listeners keep the fragment reachable for as long
   * as the views exist.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennevik.kites.fragments.inner.AccountFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout without one of these views breaks view creation for the whole screen rather than
    // leaving a dead button.
    view = finder.findRequiredView(source, 2131493146, "method 'onDetailsTabClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          // Index 0 shows the details scroll view; through selectTab(int), a tap on the tab that
          // is already selected changes nothing.
          target.selectTab(0);
        }
      });
    view = finder.findRequiredView(source, 2131493147, "method 'onNotesTabClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          // Index 1 shows the notes list.
          target.selectTab(1);
        }
      });
    view = finder.findRequiredView(source, 2131493148, "method 'onCollectionsTabClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          // Index 2 shows the collections list.
          target.selectTab(2);
        }
      });
    view = finder.findRequiredView(source, 2131493144, "method 'onStarsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          // Opens the stars explanation callout, or closes it if it is already showing.
          target.onStarsClicked();
        }
      });
    view = finder.findRequiredView(source, 2131492963, "method 'onUserNameClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          target.onUserNameClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493126, "method 'onUserEmailClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          target.onUserEmailClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493137, "method 'onChangePasswordClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          target.onChangePasswordClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493129, "method 'onPhoneNumberClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          target.onPhoneNumberClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493131, "method 'onLinkFacebookClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          target.onLinkFacebookClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493133, "method 'onLinkTwitterClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          target.onLinkTwitterClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493135, "method 'onLinkGoogleClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          target.onLinkGoogleClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493138, "method 'onLogoutClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          // The fragment asks for confirmation before logging out, and does nothing on another
          // user's profile.
          target.onLogoutClicked();
        }
      });
    view = finder.findRequiredView(source, 2131492962, "method 'onProfilePicClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          // Ignored by the fragment unless the profile shown is the signed-in user's own.
          target.onProfilePicClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493127, "method 'onPhoneQuestionClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View p0
        ) {
          // Shows or hides the accounts explanation text.
          target.onPhoneQuestionClicked();
        }
      });
  }

  /**
   * inject stores no view references on the target, so there is nothing to release here.
   */
  public static void reset(com.zennevik.kites.fragments.inner.AccountFragment target) {
  }
}
