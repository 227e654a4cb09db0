/*
 * Fetches the ids of the people the signed-in Google+ user can see on a worker thread, then passes
 * the list to a callback on the main thread.
 */
package com.zennevik.kites.helpers.social;

import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ids of the people visible to the signed-in Google+ user off the main thread, and hands
 * them to the callback.
 */
public class GoogleGetFriendsTask extends AsyncTask<Void, Void, List<String>> {
    final GoogleApiClient client;
    final SocialHelper$GoogleFriendsCallback callback;

    public GoogleGetFriendsTask(GoogleApiClient client, SocialHelper$GoogleFriendsCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        // await blocks until the answer arrives, which is why this runs in doInBackground; the
        // null page token asks for the first page.
        PersonBuffer people = Plus.PeopleApi.loadVisible(client, null).await().getPersonBuffer();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < people.getCount(); i++) {
            ids.add(people.get(i).getId());
        }
        return ids;
    }

    @Override
    protected void onPostExecute(List<String> ids) {
        // Runs on the main thread after doInBackground returns.
        callback.onFriendsLoaded(ids);
    }
}
