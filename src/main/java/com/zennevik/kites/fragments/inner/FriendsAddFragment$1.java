package com.zennevik.kites.fragments.inner;

import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.model.SocialType;

/**
 * Header listener that opens the add-by-network screen for the tapped network.
 */
class FriendsAddFragment$1 implements FriendsAddFragment$HeaderView$Listener {
    final FriendsAddFragment fragment;

    FriendsAddFragment$1(FriendsAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSocialTypeSelected(SocialType socialType) {
        ((KitesMainActivity) fragment.getActivity()).pushFragment(FriendsAddSocialFragment.newInstance(socialType));
    }
}
