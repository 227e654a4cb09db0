package com.zennevik.kites.fragments.inner;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.model.SocialType;

/**
 * Facebook row click handler. It is debounced against rapid repeat taps and does nothing while the
 * listener is null.
 */
final class FriendsAddFragment$HeaderView$$ViewInjector$1 extends DebouncingOnClickListener {
  final FriendsAddFragment$HeaderView target;

  FriendsAddFragment$HeaderView$$ViewInjector$1(FriendsAddFragment$HeaderView target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    if (this.target.listener != null) this.target.listener.onSocialTypeSelected(SocialType.FACEBOOK);
  }
}
