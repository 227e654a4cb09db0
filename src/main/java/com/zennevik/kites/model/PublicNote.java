/*
 * Models a note that is not private, adding a star count and starred and pinned flags to the
 * BaseNote fields. It can be built from endpoint data, one note or a list at a time, and carried
 * between Android components as a Parcel. The Parcel writer and the private Parcel constructor
 * must handle the base fields first and then these three values, in the same order.
 */
package com.zennevik.kites.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.appspot.kites_app.model.EndpointModelRpcRPCPublicNote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublicNote extends BaseNote implements Parcelable, Serializable {
	/** Change if when data model changes **/
	private static final long serialVersionUID = -2458897763292250772L;

	
	public int starCount;
	public boolean starred;
	public boolean pinned;

	/**
	 * A null input list gives an empty list rather than null. Each element goes through
	 * fromEndpoint, so a null entry adds a null element.
	 */
	public static List<PublicNote> fromEndpointList(List<EndpointModelRpcRPCPublicNote> endpointNotes) {
		List<PublicNote> notes = new ArrayList<PublicNote>();
		if (endpointNotes != null) {
			for (EndpointModelRpcRPCPublicNote endpointNote : endpointNotes) {
				notes.add(fromEndpoint(endpointNote));
			}
		}
		return notes;
	}

	/**
	 * Returns null for a null endpoint note. date and starCount are parsed strictly, so a missing
	 * or non-numeric value throws NumberFormatException out of this method.
	 */
	public static PublicNote fromEndpoint(EndpointModelRpcRPCPublicNote endpointNote) {
		PublicNote note = null;
		if (endpointNote != null) {
			String id = endpointNote.noteId;
			String sender = endpointNote.sender;
			String senderName = endpointNote.senderName;
			String message = endpointNote.message;
			double latitude = endpointNote.latitude;
			double longitude = endpointNote.longitude;
			String place = endpointNote.place;
			long timestamp = Long.parseLong(endpointNote.date);
			int starCount = Integer.parseInt(endpointNote.starCount);
			boolean starred = endpointNote.starred;
			boolean pinned = endpointNote.pinned;
			// commentCount and imageUrl keep these defaults if the parse below fails.
			int commentCount = 0;
			String imageUrl = null;
			// The image URL is read after the count, so a null or non-numeric commentCount skips
			// it too. The note then gets 0 comments and a null image URL, even when the endpoint
			// sent one.
			try {
				commentCount = Integer.parseInt(endpointNote.commentCount);
				imageUrl = endpointNote.imageUrl;
			} catch (Exception e) {
			}

			note = new PublicNote(id, sender, senderName, message, latitude, longitude, place, timestamp, commentCount, imageUrl, starCount, starred,
					pinned);
		}

		return note;
	}

	public PublicNote(String id, String sender, String senderName, String message, double latitude, double longitude, String place, long timestamp,
			int commentCount, String imageUrl, int starCount, boolean starred, boolean pinned) {
		super(id, sender, senderName, message, latitude, longitude, place, timestamp, commentCount, imageUrl);

		this.starCount = starCount;
		this.starred = starred;
		this.pinned = pinned;
	}

	/**
	 * Always false, which sets this type apart from a private note.
	 */
	@Override
	public final boolean isPrivate() {
		return false;
	}

	/**
	 * The base fields are written first, then three ints. createFromParcel reads back through the
	 * private constructor, which must follow the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(starCount);
		// Parcel has no boolean writer here, so each flag is stored as 1 or 0.
		dest.writeInt(starred ? 1 : 0);
		dest.writeInt(pinned ? 1 : 0);
	}

	/**
	 * Android finds a Parcelable's rebuild logic through a static field named CREATOR.
	 */
	public static final Parcelable.Creator<PublicNote> CREATOR = new Parcelable.Creator<PublicNote>() {
		public PublicNote createFromParcel(Parcel in) {
			return new PublicNote(in);
		}

		public PublicNote[] newArray(int size) {
			return new PublicNote[size];
		}
	};

	/**
	 * The superclass constructor consumes the base fields first, leaving the parcel positioned at
	 * starCount. Only 1 reads back as true.
	 */
	private PublicNote(Parcel parcel) {
		super(parcel);
		starCount = parcel.readInt();
		starred = parcel.readInt() == 1;
		pinned = parcel.readInt() == 1;
	}

}
