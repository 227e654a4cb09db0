/*
 * Holds the immutable fields that every note kind shares, and lets each subclass decide through
 * isPrivate whether the note is private. Values come either from the full constructor or from a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order so that a
 * subclass can append its own fields after them. Image, ownership and share-link answers are
 * derived from these fields and from the current username held by KitesApplication.
 */
package com.zennevik.kites.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.helpers.StringUtil;

import java.io.Serializable;

public abstract class BaseNote implements Parcelable, Serializable {
    private static final long serialVersionUID = -1972027102708689664L;

    // public properties:
    public final String id;
    public final String sender;
    public final String senderName;
    public final String text;
    public final double latitude;
    public final double longitude;
    public final String place;
    public final long date;
    public final int commentCount;
    public final String imageUrl;

    /**
     * Private note ids begin with "0", so any other id is a public note's. A null id throws
     * NullPointerException.
     */
    public static boolean isPublicNoteId(String id) {
        return !id.startsWith("0");
    }

    /**
     * Each subclass defines this; equals compares its result alongside the id, and isPublic
     * returns its negation.
     */
    public abstract boolean isPrivate();

    public BaseNote(String id,
                    String sender,
                    String senderName,
                    String text,
                    double latitude,
                    double longitude,
                    String place,
                    long date,
                    int commentCount,
                    String imageUrl) {
        this.id = id;
        this.sender = sender;
        this.senderName = senderName;
        this.text = text;
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = place;
        this.date = date;
        this.commentCount = commentCount;
        this.imageUrl = imageUrl;
    }

    /**
     * An imageUrl that StringUtil.isEmpty reports as empty, or the literal WAITING, counts as no
     * image; any other value counts as an image.
     */
    public final boolean hasImage() {
        return !StringUtil.isEmpty(imageUrl) && !imageUrl.equals("WAITING");
    }

    @Override
    public boolean equals(Object o) {
        // True for the same object, or for another object of the exact same class with an equal id
        // and the same isPrivate result; a null id here throws NullPointerException.
        return this == o || !(o == null
                || getClass() != o.getClass()
                || !this.id.equals(((BaseNote) o).id)
                || this.isPrivate() != ((BaseNote) o).isPrivate());
    }

    @Override
    public int hashCode() {
        // Uses only the id, so any two notes that equals treats as equal share a hash code.
        return id.hashCode();
    }

    public final boolean isPublic() {
        return !isPrivate();
    }

    public final boolean isSentByMe() {
        // Compares sender with the current username from KitesApplication; a null sender throws
        // NullPointerException.
        return sender.equals(KitesApplication.getInstance().getUsername());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getShareUrl() {
        // Joins sender and id onto a fixed base; a null part appears in the link as the text null.
        return "http://www.notes.example/" + this.sender + "/" + this.id;
    }

    // parcelization code below

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields back in exactly this order; subclasses write
        // their extra fields after calling this.
        dest.writeString(this.id);
        dest.writeString(this.sender);
        dest.writeString(this.senderName);
        dest.writeString(this.text);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.place);
        dest.writeLong(this.date);
        dest.writeInt(this.commentCount);
        dest.writeString(this.imageUrl);
    }

    protected BaseNote(Parcel in) {
        this.id = in.readString();
        this.sender = in.readString();
        this.senderName = in.readString();
        this.text = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.place = in.readString();
        this.date = in.readLong();
        this.commentCount = in.readInt();
        this.imageUrl = in.readString();
    }

}
