// Stand-in for Facebook SDK 3.x GraphUser.
package com.facebook.model;

public interface GraphUser {
    String getId();

    String getFirstName();

    String getLastName();
}
