/*
 * Extends the shared note fields with a secret flag and a list of recipients, each carrying a
 * status for one user. fromEndpoint builds a note from a server record. The current user's
 * recipient entry, found by matching the username from KitesApplication, drives isUnread,
 * isPinnedOrStarred and setMyStatus. Parcel writing adds the flag and the recipients after the
 * base note fields, and the Parcel constructor reads them back in the same order.
 */
package com.zennevik.kites.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.appspot.kites_app.model.EndpointModelRpcRPCPrivateNote;
import com.zennevik.kites.KitesApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivateNote extends BaseNote implements Parcelable, Serializable {
    private static final long serialVersionUID = -7143975650112465965L;

    // public properties
    public final boolean secret;
    public final List<Recipient> recipients;

    /**
     * A null input yields an empty list; a null element stays as a null entry.
     */
    public static List<PrivateNote> toPrivateNoteList(
            List<EndpointModelRpcRPCPrivateNote> endpointObjects) {
        List<PrivateNote> out = new ArrayList<>();
        if (endpointObjects != null) {
            for (EndpointModelRpcRPCPrivateNote endpointObject : endpointObjects) {
                out.add(fromEndpoint(endpointObject));
            }
        }
        return out;
    }

    public static PrivateNote fromEndpoint(EndpointModelRpcRPCPrivateNote object) {
        if (object == null) {
            return null;
        }

        // These defaults are used when parsing fails. imageUrl is read after the parse inside the
        // same try, so a null or non-numeric commentCount leaves commentCount at 0 and imageUrl
        // null, even when the record has an image.
        int commentCount = 0;
        String imageUrl = null;
        try {
            commentCount = Integer.parseInt(object.commentCount);
            imageUrl = object.imageUrl;
        } catch (Exception e) {
            //nop
        }

        // The date is parsed outside the try, so a bad date still throws NumberFormatException.
        return new PrivateNote(object.noteId,
                object.sender,
                object.senderName,
                object.message,
                object.latitude,
                object.longitude,
                object.place,
                Long.parseLong(object.date),
                commentCount,
                imageUrl,
                object.secret,
                Recipient.fromEndpointList(object.recipients));
    }

    public PrivateNote(String id,
                       String sender,
                       String senderName,
                       String text,
                       double latitude,
                       double longitude,
                       String place,
                       long date,
                       int commentCount,
                       String imageUrl,
                       boolean secret,
                       List<Recipient> recipients) {
        super(id, sender, senderName, text, latitude, longitude, place, date, commentCount,
                imageUrl);
        this.secret = secret;
        // recipients is stored as given, with no null check, and getRecipient iterates over it
        // directly.
        this.recipients = recipients;
    }


    /**
     * Accessors:
     **/

    @Override
    public final boolean isPrivate() {
        return true;
    }

    /**
     * Returns the first recipient whose recipientId equals the argument, or null for a null id or
     * when nothing matches.
     */
    public final Recipient getRecipient(String recipientId) {
        if (recipientId != null) {
            for (Recipient recipient : this.recipients) {
                if (recipientId.equals(recipient.recipientId)) {
                    return recipient;
                }
            }
        }
        return null;
    }

    private String getMyStatus() {
        Recipient recipient = getRecipient(KitesApplication.getInstance().getUsername());
        return recipient != null ? recipient.status : null;
    }

    /**
     * Changes the matching Recipient in place, so the note's final list shows the new status;
     * nothing happens when the current user is not a recipient.
     */
    public final void setMyStatus(String newStatus) {
        Recipient recipient = getRecipient(KitesApplication.getInstance().getUsername());
        if (recipient != null) {
            recipient.status = newStatus;
        }
    }

    public final boolean isUnread() {
        // The constant comes first, so a null status, as for a user who is not a recipient, gives
        // false.
        return "unread".equals(getMyStatus());
    }

    public final boolean isPinnedOrStarred() {
        String status = getMyStatus();
        return "pinned".equals(status) || "starred".equals(status);
    }

    // parcelization code below:

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then secret as 1 or 0, then the recipient list; the Parcel
        // constructor reads them back in this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.secret ? 1 : 0);
        dest.writeList(this.recipients);
    }

    protected PrivateNote(Parcel in) {
        super(in);
        this.secret = in.readInt() == 1;
        this.recipients = new ArrayList<>();
        // A fresh list is filled using Recipient's class loader.
        in.readList(this.recipients, Recipient.class.getClassLoader());
    }

    public static final Creator<PrivateNote> CREATOR = new Creator<PrivateNote>() {
        @Override
        public PrivateNote createFromParcel(Parcel source) {
            return new PrivateNote(source);
        }

        @Override
        public PrivateNote[] newArray(int size) {
            return new PrivateNote[size];
        }
    };
}
