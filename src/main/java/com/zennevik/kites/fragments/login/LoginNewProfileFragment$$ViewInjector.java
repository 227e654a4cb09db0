/*
 * Binds the fragment's views and click handlers with Butter Knife: inject looks up each required
 * view in source, stores the content container in the fragment and sets debouncing click listeners
 * that call into the fragment or its host activity, and reset clears the stored container. The
 * social and login handlers cast getActivity() to KitesLoginActivity, so the fragment has to be
 * hosted by that activity.
 */
package com.zennevik.kites.fragments.login;

import android.view.View;
import android.view.ViewGroup;

import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.helpers.ImageChooser;

public class LoginNewProfileFragment$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final com.zennevik.kites.fragments.login.LoginNewProfileFragment target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the layout, so every
    // view bound here must exist in it.
    view = finder.findRequiredView(source, 2131492951, "field 'viewContent'");
    target.contentView = (ViewGroup) view;
    view = finder.findRequiredView(source, 2131493175, "method 'onDoneClicked'");
    // The debouncing listener drops repeat clicks that arrive before the first has been handled,
    // so a quick double tap on done starts one submitProfile rather than two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.submitProfile();
        }
      });
    view = finder.findRequiredView(source, 2131493194, "method 'onFacebookClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // Each social button logs an analytics event with its own action name before asking the
          // activity to sign in with that provider.
          target.sendEvent("account", "click_create_facebook", null);
    ((com.zennevik.kites.activities.KitesLoginActivity) target.getActivity()).loginWithSocial(com.zennevik.kites.model.SocialType.FACEBOOK);
        }
      });
    view = finder.findRequiredView(source, 2131493195, "method 'onTwitterClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.sendEvent("account", "click_create_twitter", null);
    ((com.zennevik.kites.activities.KitesLoginActivity) target.getActivity()).loginWithSocial(com.zennevik.kites.model.SocialType.TWITTER);
        }
      });
    view = finder.findRequiredView(source, 2131493196, "method 'onGoogleClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.sendEvent("account", "click_create_google", null);
    ((com.zennevik.kites.activities.KitesLoginActivity) target.getActivity()).loginWithSocial(com.zennevik.kites.model.SocialType.GOOGLE);
        }
      });
    view = finder.findRequiredView(source, 2131492962, "method 'onProfilePicClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
                // A new chooser is stored on the fragment on each tap, because onActivityResult
                // routes the picked image back through this stored instance.
                target.imageChooser = new ImageChooser(target.getString(R.string.choose_source), true, target, target);
                target.imageChooser.show();
        }
      });
    view = finder.findRequiredView(source, 2131492977, "method 'onLoginClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
      ((KitesLoginActivity) target.getActivity()).showLoginPage();
        }
      });
  }

  public static void reset(com.zennevik.kites.fragments.login.LoginNewProfileFragment target) {
    // Only contentView is cleared; the click listeners stay on their views.
    target.contentView = null;
  }
}
