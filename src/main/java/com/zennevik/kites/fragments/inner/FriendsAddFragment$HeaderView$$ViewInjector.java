package com.zennevik.kites.fragments.inner;

import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds HeaderView's three text fields and its three social click targets by view id. reset clears
 * only the text fields and leaves the click listeners in place.
 */
public class FriendsAddFragment$HeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FriendsAddFragment$HeaderView target, Object source) {
    target.facebookText = ((TextView)finder.findRequiredView(source, 2131493250, "field 'txtFacebook'"));
    target.twitterText = ((TextView)finder.findRequiredView(source, 2131493251, "field 'txtTwitter'"));
    target.googleText = ((TextView)finder.findRequiredView(source, 2131493252, "field 'txtGoogle'"));
    // The click targets use ids separate from the text views. Each listener passes one fixed
    // SocialType to the header's listener.
    finder.findRequiredView(source, 2131493004, "method 'onFacebookClicked'").setOnClickListener(new FriendsAddFragment$HeaderView$$ViewInjector$1(target));
    finder.findRequiredView(source, 2131493005, "method 'onTWitterClicked'").setOnClickListener(new FriendsAddFragment$HeaderView$$ViewInjector$2(target));
    finder.findRequiredView(source, 2131493006, "method 'onGoogleClicked'").setOnClickListener(new FriendsAddFragment$HeaderView$$ViewInjector$3(target));
  }

  public static void reset(FriendsAddFragment$HeaderView target) {
    target.facebookText = null;
    target.twitterText = null;
    target.googleText = null;
  }
}
