/*
 * Binds the social header's three labels to its fields and attaches a click listener to each of
 * three further views. Each listener forwards one SocialType to whatever listener the header holds
 * at click time. reset clears the label fields but leaves the click listeners in place. Because
 * doClick reads target.listener when the view is clicked rather than when inject runs, the header
 * can set its listener after inject returns.
 */
package com.zennevik.kites.fragments.inner;

import android.widget.TextView;

import butterknife.ButterKnife;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import com.zennevik.kites.model.SocialType;

public class FriendsAddFragment$HeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FriendsAddFragment$HeaderView target, Object source) {
    // findRequiredView fails if the view is absent, and the quoted description names the binding
    // in that error.
    target.facebookText = ((TextView)finder.findRequiredView(source, 2131493250, "field 'txtFacebook'"));
    target.twitterText = ((TextView)finder.findRequiredView(source, 2131493251, "field 'txtTwitter'"));
    target.googleText = ((TextView)finder.findRequiredView(source, 2131493252, "field 'txtGoogle'"));
    finder.findRequiredView(source, 2131493004, "method 'onFacebookClicked'").setOnClickListener(new FacebookClickListener(target));
    finder.findRequiredView(source, 2131493005, "method 'onTWitterClicked'").setOnClickListener(new TwitterClickListener(target));
    finder.findRequiredView(source, 2131493006, "method 'onGoogleClicked'").setOnClickListener(new GoogleClickListener(target));
  }

  public static void reset(FriendsAddFragment$HeaderView target) {
    target.facebookText = null;
    target.twitterText = null;
    target.googleText = null;
  }

  /**
   * Its base class debounces clicks, so a quick burst of taps triggers doClick once; clicks are
   * dropped while target.listener is null.
   */
  static final class FacebookClickListener extends DebouncingOnClickListener {
    final FriendsAddFragment$HeaderView target;

    FacebookClickListener(FriendsAddFragment$HeaderView target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      if (this.target.listener != null) this.target.listener.onSocialTypeSelected(SocialType.FACEBOOK);
    }
  }

  static final class TwitterClickListener extends DebouncingOnClickListener {
    final FriendsAddFragment$HeaderView target;

    TwitterClickListener(FriendsAddFragment$HeaderView target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      if (this.target.listener != null) this.target.listener.onSocialTypeSelected(SocialType.TWITTER);
    }
  }

  static final class GoogleClickListener extends DebouncingOnClickListener {
    final FriendsAddFragment$HeaderView target;

    GoogleClickListener(FriendsAddFragment$HeaderView target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      if (this.target.listener != null) this.target.listener.onSocialTypeSelected(SocialType.GOOGLE);
    }
  }
}
