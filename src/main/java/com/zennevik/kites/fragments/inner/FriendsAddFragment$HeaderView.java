/*
 * Builds the header row shown above the friends list. It inflates its layout into itself, binds
 * the views, and fills each label from one shared template, putting the network's name under the
 * social_type key. The listener is assigned after binding, which works because the click handlers
 * read it only when a row is tapped.
 */
package com.zennevik.kites.fragments.inner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.phrase.Phrase;
import com.zennevik.kites.R;

final class FriendsAddFragment$HeaderView extends FrameLayout {
    TextView facebookText;
    FriendsAddFragment$HeaderView$Listener listener;

    TextView googleText;

    TextView twitterText;

    private FriendsAddFragment$HeaderView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.view_friends_add_header, this, true);
        // Must follow the inflate, since binding looks the views up among this view's children.
        ButterKnife.inject(this);
        this.facebookText.setText(Phrase.from(context, R.string.friends_add_social_row).put("social_type", context.getString(R.string.social_facebook)).format());
        this.twitterText.setText(Phrase.from(context, R.string.friends_add_social_row).put("social_type", context.getString(R.string.social_twitter)).format());
        this.googleText.setText(Phrase.from(context, R.string.friends_add_social_row).put("social_type", context.getString(R.string.social_google)).format());
    }

    public FriendsAddFragment$HeaderView(Context context, FriendsAddFragment$HeaderView$Listener listener) {
        this(context);
        this.listener = listener;
    }
}
