/*
 * Represents another user who is matched by username or, when a username is missing, by phone
 * number. A Friend is built from a server endpoint record, either alone or into a FriendList, or
 * from a username, name and phone number. Only those three fields pass through a Parcel; on a
 * rebuilt object the counts, the social ids and the two relationship flags keep their Java
 * defaults.
 */
package com.zennevik.kites.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.appspot.kites_app.model.EndpointModelRpcRPCFriend;

import java.io.Serializable;
import java.util.List;

public class Friend implements Parcelable, Serializable {
    public String username;
    public String name;
    public String phoneNumber;
    public int starCount;
    public int friendCount;
    private String facebookId;
    private String twitterId;
    private String googleId;
    private boolean isFriend;
    private boolean isFollower;

    public Friend(String username, String name, String phoneNumber) {
        this.username = username;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public static FriendList toFriendList(List<EndpointModelRpcRPCFriend> endpointObjects) {
        FriendList out = new FriendList();
        if (endpointObjects != null) {
            for (EndpointModelRpcRPCFriend endpointObject : endpointObjects) {
                out.add(fromEndpoint(endpointObject));
            }
        }
        return out;
    }

    /**
     * Counts arrive as strings: a null count becomes 0, while a non-numeric one throws
     * NumberFormatException; for example, starCount "3" becomes 3.
     */
    public static Friend fromEndpoint(EndpointModelRpcRPCFriend object) {
        if (object == null) {
            return null;
        }
        Friend output = new Friend(object.username, object.name, object.phoneNumber);
        output.facebookId = object.facebookId;
        output.twitterId = object.twitterId;
        output.googleId = object.googleId;
        output.starCount =
                object.starCount != null ? Integer.parseInt(object.starCount) : 0;
        output.friendCount =
                object.friendCount != null ? Integer.parseInt(object.friendCount) : 0;
        return output;
    }

    @Override
    public String toString() {
        return this.username + " (name:" + this.name + " number:" + this.phoneNumber + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact Friend class, so an instance of a subclass never equals a Friend.
        if (o == null || o.getClass() != Friend.class) {
            return false;
        }
        Friend other = (Friend) o;
        // Usernames decide when both sides have one; otherwise phone numbers decide when both
        // sides have one. A Friend with only a username and another with only a phone number are
        // never equal.
        if (this.username != null && other.username != null) {
            return this.username.equals(other.username);
        } else if (this.phoneNumber != null && other.phoneNumber != null) {
            return this.phoneNumber.equals(other.phoneNumber);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the same username-then-phone order as equals; a friend with neither gets -1.
        if (this.username != null) {
            return this.username.hashCode();
        } else if (this.phoneNumber != null) {
            return this.phoneNumber.hashCode();
        }
        return -1;
    }

    /**
     * Parcelable interface:
     **/
    public Friend(Parcel in) {
        // Reads only the username, name and phone number, in the order writeToParcel writes them;
        // every other field keeps its Java default.
        this.username = in.readString();
        this.name = in.readString();
        this.phoneNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.name);
        dest.writeString(this.phoneNumber);
    }

    /**
     * Raw Creator that Android uses to rebuild a Friend, or to allocate an array of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Friend createFromParcel(Parcel source) {
            return new Friend(source);
        }

        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
}
