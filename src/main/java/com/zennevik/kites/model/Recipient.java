/*
 * Pairs a recipient's user id with a status string. It can be built from an endpoint recipient
 * list and sent between Android components as a Parcel or through Java serialization.
 */
package com.zennevik.kites.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.appspot.kites_app.model.EndpointModelRpcRPCRecipient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Recipient implements Parcelable, Serializable {
	/** Change if when data model changes **/
	private static final long serialVersionUID = 3342389762623692439L;

	
	public String status;
	public String recipientId;

	/**
	 * A null input gives an empty list. Each endpoint username becomes the recipientId.
	 */
	public static List<Recipient> fromEndpointList(List<EndpointModelRpcRPCRecipient> endpointRecipients) {
		List<Recipient> recipients = new ArrayList<Recipient>();

		if (endpointRecipients != null) {
			for (EndpointModelRpcRPCRecipient endpointRecipient : endpointRecipients) {
				recipients.add(new Recipient(endpointRecipient.username, endpointRecipient.status));
			}
		}

		return recipients;
	}

	/**
	 * The arguments run user id then status, the reverse of how the fields are stored and
	 * parcelled.
	 */
	public Recipient(String userId, String status) {
		this.status = status;
		this.recipientId = userId;
	}

	@Override
	public String toString() {
		// The label reads PrivateNoteRecipient, not the class name.
		return "PrivateNoteRecipient{" + "id='" + recipientId + '\'' + ", status='" + status + '\'' + "} ";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes status before recipientId, and the Parcel constructor reads them back in that same
	 * order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeString(recipientId);
	}

	public static final Parcelable.Creator<Recipient> CREATOR = new Parcelable.Creator<Recipient>() {
		public Recipient createFromParcel(Parcel in) {
			return new Recipient(in);
		}

		public Recipient[] newArray(int size) {
			return new Recipient[size];
		}
	};

	public Recipient(Parcel in) {
		this.status = in.readString();
		this.recipientId = in.readString();
	}
}
