/*
 * Wires the add_friends view to the fragment with Butter Knife. inject finds that view in source
 * and gives it a debouncing click listener that calls gotoAddFriends on the target. reset does
 * nothing, because no view is kept in a field.
 */
package com.zennevik.kites.fragments.main;

import android.view.View;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import butterknife.internal.DebouncingOnClickListener;

public class FriendsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendsFragment target, Object source) {
    View view;
    // Throws if the view is missing, and the description names the bound method.
    view = finder.findRequiredView(source, R.id.add_friends, "method 'gotoAddFriends'");
    view.setOnClickListener(
      new AddFriendsClickListener(target));
  }

  public static void reset(FriendsFragment target) {
  }

  static final class AddFriendsClickListener extends DebouncingOnClickListener {
    final FriendsFragment fragment;

    AddFriendsClickListener(FriendsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(
      View view) {
      fragment.gotoAddFriends();

    }
  }
}
