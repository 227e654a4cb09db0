/*
 * Binds LoginFragment's content container and wires six click targets to debounced listeners using
 * Butter Knife: three social buttons, sign in, forgot password and create account. Each social
 * button first logs an analytics event and then asks the hosting KitesLoginActivity to start login
 * for that network. reset clears only the one stored view field.
 */
package com.zennevik.kites.fragments.login;

import android.view.View;

import butterknife.ButterKnife;

public class LoginFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.zennevik.kites.fragments.login.LoginFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the target in that error.
    view = finder.findRequiredView(source, com.zennevik.kites.R.id.viewContent, "field 'viewContent'");
    target.viewContent = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, com.zennevik.kites.R.id.viewFacebook, "method 'onFacebookClicked'");
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // starts only one login.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // The host activity must be a KitesLoginActivity for this cast to succeed, and the same
          // holds for the Twitter, Google and create-account handlers.
          target.sendEvent("account", "click_login_facebook", null);
          ((com.zennevik.kites.activities.KitesLoginActivity) target.getActivity()).loginWithSocial(com.zennevik.kites.model.SocialType.FACEBOOK);
        }
      });
    view = finder.findRequiredView(source, com.zennevik.kites.R.id.viewTwitter, "method 'onTwitterClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.sendEvent("account", "click_login_twitter", null);
          ((com.zennevik.kites.activities.KitesLoginActivity) target.getActivity()).loginWithSocial(com.zennevik.kites.model.SocialType.TWITTER);
        }
      });
    view = finder.findRequiredView(source, com.zennevik.kites.R.id.viewGoogle, "method 'onGoogleClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.sendEvent("account", "click_login_google", null);
          ((com.zennevik.kites.activities.KitesLoginActivity) target.getActivity()).loginWithSocial(com.zennevik.kites.model.SocialType.GOOGLE);
        }
      });
    view = finder.findRequiredView(source, com.zennevik.kites.R.id.viewButtonSignin, "method 'onSigninClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // This button runs the same attemptLogin as the keyboard action on the password field.
          target.attemptLogin();
        }
      });
    view = finder.findRequiredView(source, com.zennevik.kites.R.id.viewButtonForgot, "method 'onForgotPasswordClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // The dialog goes onto the activity's fragment manager rather than a child manager of
          // this fragment.
          com.zennevik.kites.fragments.dialogs.ForgotDetailsDialog.newInstance().show(target.getActivity().getFragmentManager());
        }
      });
    view = finder.findRequiredView(source, com.zennevik.kites.R.id.viewButtonCreateAccount, "method 'onCreateAccountClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          ((com.zennevik.kites.activities.KitesLoginActivity) target.getActivity()).showNewProfilePage();
        }
      });
  }

  /**
   * Only viewContent is stored in a field, so it is the only one cleared. The listeners stay
   * attached to their views.
   */
  public static void reset(com.zennevik.kites.fragments.login.LoginFragment target) {
    target.viewContent = null;
  }
}
