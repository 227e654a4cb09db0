package com.zennevik.kites.fragments.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FriendsFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final FriendsFragment fragment;

  FriendsFragment$$ViewInjector$1(FriendsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(
    View view) {
    // The debouncing base class drops rapid repeated clicks before they reach this call.
    fragment.gotoAddFriends();

  }
}
