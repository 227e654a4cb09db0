/*
 * Binds the tutorial screen's views to the activity's fields. inject looks up each required view
 * by resource id in source through the finder, casts it to the field's type and stores it on
 * target. It also hooks the sign-up and sign-in buttons to the activity's click handlers, and
 * reset later clears the same fields. inject must run after the layout is in place, because every
 * lookup is required.
 */
package com.zennevik.kites.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout;
import com.viewpagerindicator.LinePageIndicator;

public class KitesTutorialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zennevik.kites.activities.KitesTutorialActivity target, Object source) {
        // Each quoted description is the text the finder reports when a required id is absent from
        // source.
        target.viewContent = (FitsSystemWindowsFrameLayout) finder.findRequiredView(source, R.id.tutorial_fill, "field 'viewContent'");
        target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.tutorial_viewpager, "field 'vPager'");
        target.pagerIndicator = (LinePageIndicator) finder.findRequiredView(source, R.id.tutorial_pager_indicator, "field 'vPagerIndicator'");
        View view;
    // One lookup serves both the field and the click binding, so the button and its listener
    // always refer to the same view.
    view = finder.findRequiredView(source, R.id.tutorial_btn_signup, "field 'btnSignUp' and method 'onSignUpClicked'");
    target.signUpButton = (Button) view;
    // DebouncingOnClickListener drops further clicks that arrive right after one has been handled,
    // so a double tap calls onSignUpClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onSignUpClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tutorial_btn_signin, "field 'btnSignIn' and method 'onSignInClicked'");
    target.signInButton = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onSignInClicked();
      }
    });
        target.contentsHolder = (ViewGroup) finder.findRequiredView(source, R.id.tutorial_contents, "field 'holderContents'");
        target.loginButtonsHolder = (ViewGroup) finder.findRequiredView(source, R.id.tutorial_holder_login, "field 'holderLoginButtons'");
  }

  
  /**
   * Nulls exactly the seven fields that inject assigns, releasing those view references; click
   * listeners already set on the views are not removed here.
   */
  public static void reset(com.zennevik.kites.activities.KitesTutorialActivity target) {
    target.viewContent = null;
    target.viewPager = null;
    target.pagerIndicator = null;
    target.signUpButton = null;
    target.signInButton = null;
    target.contentsHolder = null;
    target.loginButtonsHolder = null;
  }
}
