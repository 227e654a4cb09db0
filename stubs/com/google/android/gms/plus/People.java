// Stand-in for Play services Google+ People: with nobody signed in, there is no current person and a load finds no people.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;

public class People {
    public interface LoadPeopleResult extends Result {
        PersonBuffer getPersonBuffer();
    }

    public Person getCurrentPerson(GoogleApiClient client) {
        return null;
    }

    public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds) {
        return new PendingResult<LoadPeopleResult>(() -> new PersonBuffer(new ArrayList<Person>()));
    }

    public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
        return new PendingResult<LoadPeopleResult>(() -> new PersonBuffer(new ArrayList<Person>()));
    }
}
