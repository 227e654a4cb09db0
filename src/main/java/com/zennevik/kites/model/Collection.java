/*
 * Turns collection records from the server endpoint into immutable Collection objects, either one
 * at a time or as a list, parsing the numeric fields that arrive as strings. As a Parcelable, a
 * Collection is written by writeToParcel and rebuilt through CREATOR and the Parcel constructor,
 * which read the fields in the order they were written. Equality and hashing depend only on the
 * id, and ownership is checked against the current username from KitesApplication.
 */
package com.zennevik.kites.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.appspot.kites_app.model.EndpointModelRpcRPCCollection;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.helpers.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Collection implements Parcelable, Serializable {
    private static final long serialVersionUID = 1672822625283752914L;

    public final String id;
    public final String creator;
    public final String creatorName;
    public final long date;
    public final String title;
    public final String description;
    public final String visibility;
    public final String imageUrl;
    public final List<String> kiteIds;
    public final boolean following;
    public final int followerCount;

    /**
     * A null input list gives an empty list; a null element becomes a null entry, because
     * fromEndpoint returns null for it.
     */
    public static List<Collection> toCollectionList(
            List<EndpointModelRpcRPCCollection> endpointObjects) {
        List<Collection> out = new ArrayList<>();
        if (endpointObjects != null) {
            for (EndpointModelRpcRPCCollection endpointObject : endpointObjects) {
                out.add(fromEndpoint(endpointObject));
            }
        }
        return out;
    }

    /**
     * date and followerCount arrive as strings and are parsed here, so a null or non-numeric value
     * throws NumberFormatException; for example, followerCount "12" becomes 12.
     */
    public static Collection fromEndpoint(EndpointModelRpcRPCCollection object) {
        if (object == null) {
            return null;
        }
        return new Collection(
                /* collectionId */ object.collectionId,
                /* creator */ object.creator,
                /* creatorName */ object.creatorName,
                /* date */ Long.parseLong(object.date),
                /* title */ object.title,
                /* description */ object.description,
                /* visibility */ object.visibility,
                /* imageUrl */ object.imageUrl,
                /* kiteIds */ object.kiteIds,
                /* following */ object.following,
                /* followerCount */ Integer.parseInt(object.followerCount));
    }

    public Collection(String id,
                      String creator,
                      String creatorName,
                      long date,
                      String title,
                      String description,
                      String visibility,
                      String imageUrl,
                      List<String> kiteIds,
                      boolean following,
                      int followerCount) {
        this.id = id;
        this.creator = creator;
        this.creatorName = creatorName;
        this.date = date;
        this.title = title;
        this.description = description;
        this.visibility = visibility;
        this.imageUrl = imageUrl;
        // A null kiteIds becomes an empty list so callers can iterate without checking; a non-null
        // list is stored as given, so later changes the caller makes to it show through.
        this.kiteIds = kiteIds != null ? kiteIds : new ArrayList<String>();
        this.following = following;
        this.followerCount = followerCount;
    }

    public final boolean hasImage() {
        // An imageUrl that StringUtil.isEmpty reports as empty, or the literal WAITING, means no
        // image.
        return !StringUtil.isEmpty(this.imageUrl) && !this.imageUrl.equals("WAITING");
    }

    @Override
    public boolean equals(Object o) {
        // Because && binds tighter than ||, this is true for the same object, or for an object of
        // the exact same class whose id equals this id; a null id throws.
        return this == o || !(o == null || getClass() != o.getClass())
                && this.id.equals(((Collection) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public final boolean isOwnedByMe() {
        // Compares creator with the current username from KitesApplication; a null creator throws
        // NullPointerException.
        return creator.equals(KitesApplication.getInstance().getUsername());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // parcelization code below

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields back in exactly this order, so adding or
        // moving a field here needs the same change there.
        dest.writeString(this.id);
        dest.writeString(this.creator);
        dest.writeString(this.creatorName);
        dest.writeLong(this.date);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.visibility);
        dest.writeString(this.imageUrl);
        dest.writeList(this.kiteIds);
        // The boolean is written as 1 or 0 and is read back as true only for 1.
        dest.writeInt(this.following ? 1 : 0);
        dest.writeInt(this.followerCount);
    }

    protected Collection(Parcel in) {
        this.id = in.readString();
        this.creator = in.readString();
        this.creatorName = in.readString();
        this.date = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.visibility = in.readString();
        this.imageUrl = in.readString();
        this.kiteIds = new ArrayList<>();
        // kiteIds is rebuilt as a fresh ArrayList that readList fills using the String class
        // loader.
        in.readList(this.kiteIds, String.class.getClassLoader());
        this.following = in.readInt() == 1;
        this.followerCount = in.readInt();
    }

    /**
     * Android calls this to rebuild a Collection, or to allocate an array of them, from a Parcel.
     */
    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel source) {
            return new Collection(source);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
