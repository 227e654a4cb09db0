package com.zennevik.kites.views;

import butterknife.ButterKnife;

import com.zennevik.kites.R;

public class CommentView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CommentView target, Object source) {
        // Only the profile button is bound. The handler reads listener and comment at click time.
        finder.findRequiredView(source, R.id.profile_button, "method 'onProfilePictureClicked'").setOnClickListener(new CommentView$$ViewInjector$1(target));
    }

    public static void reset(CommentView target) {
    }
}
