package com.zennevik.kites.helpers.social;

import android.net.Uri;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.squareup.picasso.Picasso;

/**
 * Google+ person look-up for the profile picture: the image is asked for at size ("sz") pixels. No
 * person found leaves the listener untold.
 */
public class SocialHelper$8 implements ResultCallback<People.LoadPeopleResult> {
    final SocialHelper helper;
    final SocialHelper$ProfilePictureListener listener;
    final int size;

    public SocialHelper$8(SocialHelper helper, SocialHelper$ProfilePictureListener listener, int size) {
        this.helper = helper;
        this.listener = listener;
        this.size = size;
    }

    @Override
    public void onResult(People.LoadPeopleResult result) {
        PersonBuffer people = result.getPersonBuffer();
        if (people.getCount() > 0) {
            Uri url = Uri.parse(people.get(0).getImage().getUrl()).buildUpon()
                    .clearQuery().appendQueryParameter("sz", String.valueOf(size)).build();
            Picasso.with(helper.context).load(url).into(new SocialHelper$6(helper, listener));
        }
    }
}
