// Stand-in for Play services Google+ People: nobody is signed in, so there is no current person and a load finds no people, unless a test signs a person in with setCurrentPerson.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class People {
    public interface LoadPeopleResult extends Result {
        PersonBuffer getPersonBuffer();
    }

    // Who a test signed in, and the people visible to that person; the stand-in reaches no Google+ to ask.
    private Person currentPerson;
    private List<Person> visiblePeople = new ArrayList<>();

    // Test-only: signs this person in with these people visible; null signs out.
    public void setCurrentPerson(Person person, Person... visible) {
        currentPerson = person;
        visiblePeople = Arrays.asList(visible);
    }

    public Person getCurrentPerson(GoogleApiClient client) {
        return currentPerson;
    }

    public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds) {
        List<Person> found = new ArrayList<>(visiblePeople);
        if (currentPerson != null) found.add(0, currentPerson);
        found.removeIf(person -> !Arrays.asList(personIds).contains(person.getId()));
        return new PendingResult<LoadPeopleResult>(() -> new PersonBuffer(found));
    }

    public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
        // Ignores pageToken and returns every visible person in one result, where Google+ returned
        // them a page at a time.
        return new PendingResult<LoadPeopleResult>(() -> new PersonBuffer(visiblePeople));
    }
}
