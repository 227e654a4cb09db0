package com.zennevik.kites.fragments.main;

import android.view.View;

import butterknife.ButterKnife;

import com.zennevik.kites.R;

public class FriendsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_friends, "method 'gotoAddFriends'");
    view.setOnClickListener(
      new FriendsFragment$$ViewInjector$1(target));
  }

  /**
   * Nothing to clear, because no fields are bound here, only a click listener.
   */
  public static void reset(FriendsFragment target) {
  }
}
