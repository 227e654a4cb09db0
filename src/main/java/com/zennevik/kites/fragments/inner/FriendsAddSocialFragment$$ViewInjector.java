/*
 * Binds the layout's empty_view: inject finds that required view in the source and attaches a
 * debounced click listener that calls onEmptyClicked. reset is empty because no view fields are
 * kept.
 */
package com.zennevik.kites.fragments.inner;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;

public class FriendsAddSocialFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FriendsAddSocialFragment fragment, Object source) {
        finder.findRequiredView(source, R.id.empty_view, "method 'onEmptyClicked'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public final void doClick(View view) {
                        fragment.onEmptyClicked();
                    }
                });
    }

    public static void reset(FriendsAddSocialFragment fragment) {
    }
}
