/*
 * Creates a private note for a list of friends. The constructor turns each friend into a username
 * or phone number for the request. performRequest sends the request, converts the returned note,
 * and maps the phone numbers the server reports as having no kites back to the caller's Friend
 * objects. handleResult then passes the note and those friends to the listener.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCCreatePrivateRequest;
import com.appspot.kites_app.model.EndpointNoteRPCCreatePrivateResponse;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.model.PrivateNote;

import java.util.ArrayList;
import java.util.List;

public class AddPrivateNoteTask extends BackendTask {

    private final EndpointNoteRPCCreatePrivateRequest request;
    private FriendList usersWithoutKites;
    private FriendList usersWithKites;
    private PrivateNote note;

    /**
     * The caller's list, kept so performRequest can map returned phone numbers back to these
     * Friend objects.
     */
    private FriendList recipientFriends;

    public AddPrivateNoteTask(String message, double lat, double lon, String place, boolean isImage,
                              FriendList recipients, boolean fuzzy,
                              AddPrivateNoteTask$Listener listener) {
        super(listener);

        recipientFriends = recipients;

        request = new EndpointNoteRPCCreatePrivateRequest();
        request.username = app.getUsername();
        request.session = app.getSession();
        request.message = message;
        request.latitude = lat;
        request.longitude = lon;
        request.place = place;
        request.secret = fuzzy;

        // Recipients are identified by username, or by phone number if they have none
        List<String> recipientList = new ArrayList<>();
        if (recipients != null) {
            for (Friend friend : recipients) {
                // A username wins over a phone number, and a friend with neither is left out of
                // the request. For example, friends with (username u1, phone p1), (no username,
                // phone p2) and (neither) give recipients [u1, p2].
                if (friend.username != null) {
                    recipientList.add(friend.username);
                } else if (friend.phoneNumber != null) {
                    recipientList.add(friend.phoneNumber);
                }
            }
        }
        request.recipients = recipientList;
        request.waitingForImage = isImage;
    }

    @Override
    protected final String performRequest() {

        EndpointNoteRPCCreatePrivateResponse response = notePrivateService.get().add(request);
        note = PrivateNote.fromEndpoint(response.note);
        usersWithKites = Friend.toFriendList(response.usersWithKites);
        usersWithoutKites = new FriendList();

        // Each returned phone number is matched to the first recipient with an equal phone number.
        // Numbers with no match are dropped, and a number listed twice adds its friend twice. A
        // friend sent by username only matches here if it also has that phone number stored.
        if (response.usersWithoutKites != null) {
            for (String phoneNumber : response.usersWithoutKites) {
                Friend firstMatchingFriend = null;
                for (Friend f : recipientFriends) {
                    if (f.phoneNumber != null && f.phoneNumber.equals(phoneNumber)) {
                        firstMatchingFriend = f;
                        break;
                    }
                }

                if (firstMatchingFriend != null) {
                    usersWithoutKites.add(firstMatchingFriend);
                }
            }
        }

        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean successfullyHandled = false;

        switch(result) {
            case "RESULT_SUCCESS":
                ((AddPrivateNoteTask$Listener) getListener()).onPrivateNoteAdded(note, usersWithoutKites);
                successfullyHandled = true;
                break;
        }

        return successfullyHandled;
    }


}
