// Stand-in for Play services Google+ Person: the members the app reads of a person.
package com.google.android.gms.plus.model.people;

public interface Person {
    interface Name {
        String getGivenName();

        String getFamilyName();
    }

    interface Image {
        String getUrl();
    }

    String getId();

    Name getName();

    Image getImage();
}
