/*
 * Receives the registration id, which is null when registration failed, and whether a new
 * registration was made.
 */
package com.zennevik.kites.tasks;

public interface GetGcmRegistrationIdTask$Listener {
    public void onRegistrationIdReceived(boolean registrationUpdated, String registrationId);
}
