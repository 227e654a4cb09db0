/*
 * Sends the phone number together with the session in a request built by the constructor.
 * performRequest converts the server's receivedNotes to PrivateNote objects and keeps them in a
 * field. handleResult later reads that field on the main thread.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserAddPhoneNumberRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.PrivateNote;

import java.util.List;

/**
 * Adds a phone number to the profile. The server answers with the private notes that were sent to
 * that number before it belonged to anyone.
 */
public class UpdatePhoneNumberTask extends BackendTask {

    private final EndpointUserRPCUserAddPhoneNumberRequest request = new EndpointUserRPCUserAddPhoneNumberRequest();
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order and
     * makes the write visible to the main thread.
     */
    private List<PrivateNote> receivedNotes;

    public UpdatePhoneNumberTask(String phoneNumber, UpdatePhoneNumberTask$Listener listener) {
        super(listener);
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        request.phoneNumber = phoneNumber;
    }

    @Override
    protected final String performRequest() {
        // A RetrofitError thrown here propagates to BackendTask, which maps it to onNetworkError
        // or onError.
        receivedNotes = PrivateNote.toPrivateNoteList(userApi.get().add_phone_number(request).receivedNotes);
        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {
        if (!"RESULT_SUCCESS".equals(result)) return false;
        ((UpdatePhoneNumberTask$Listener) getListener()).onSuccess(receivedNotes);
        return true;
    }
}
