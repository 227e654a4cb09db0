package com.zennevik.kites.fragments.inner;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.backend.main.GetProfilesTask$Listener;
import com.zennevik.kites.model.FriendList;
import com.squareup.phrase.Phrase;

/**
 * Outcome of a username search. The progress dialog is dismissed first in every branch.
 */
class FriendsAddFragment$4 implements GetProfilesTask$Listener {
    final FriendsAddFragment fragment;
    final ProgressDialog dialog;
    final String query;

    FriendsAddFragment$4(FriendsAddFragment fragment, ProgressDialog dialog, String query) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.query = query;
    }

    @Override
    public final void onProfilesLoaded(FriendList friends) {
        dialog.dismiss();
        // An empty result shows a not-found message with the lowercased query. Otherwise only the
        // first profile is opened, and any others are ignored.
        if (friends.size() == 0) {
            Toast.makeText(fragment.getActivity(), Phrase.from(fragment.getActivity(), 2131230772)
                        .put("username", query.toLowerCase())
                    .format().toString(), Toast.LENGTH_SHORT).show();
        } else {
            ((KitesMainActivity) fragment.getActivity()).openProfile(friends.get(0).username);
        }
    }

    @Override
    public final void onFailure() {
        dialog.dismiss();
        Toast.makeText(fragment.getActivity(), 2131231041, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onNetworkError() {
        dialog.dismiss();
        Toast.makeText(fragment.getActivity(), 2131231042, Toast.LENGTH_SHORT).show();
    }
}
