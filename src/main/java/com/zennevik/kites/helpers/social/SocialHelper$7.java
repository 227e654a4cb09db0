package com.zennevik.kites.helpers.social;

import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

/**
 * Twitter user look-up for the profile picture: the picture is downloaded at full size ("_normal"
 * dropped from its name) and cut to size x size. A failed look-up leaves the listener untold.
 */
public class SocialHelper$7 extends Callback<KitesTwitterApiClient$User> {
    final SocialHelper helper;
    final int size;
    final SocialHelper$ProfilePictureListener listener;

    public SocialHelper$7(SocialHelper helper, int size, SocialHelper$ProfilePictureListener listener) {
        this.helper = helper;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public void success(Result<KitesTwitterApiClient$User> result) {
        Picasso.with(helper.context)
                .load(result.data.profileImageUrl.replace("_normal", ""))
                .resize(size, size)
                .centerCrop()
                .into(new SocialHelper$6(helper, listener));
    }

    @Override
    public void failure(TwitterException exception) {
    }
}
