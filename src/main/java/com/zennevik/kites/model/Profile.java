/*
 * Holds a user's account fields, including a session string and one id per social network, as a
 * Serializable value object. fromLoginProfile copies every field from an endpoint login profile.
 * getSocialId and setSocialId map a SocialType to one of the three network id fields.
 */
package com.zennevik.kites.model;

import com.appspot.kites_app.model.EndpointModelRpcRPCLoginProfile;

import java.io.Serializable;

public class Profile implements Serializable {
	/** Change if when data model changes **/
	private static final long serialVersionUID = 9120798565243619497L;
	
	
	public String username;
	public String name;
	public String email;
	public String phoneNumber;
	public String session;
	public String facebookId;
	public String twitterId;
	public String googleId;
	public boolean passwordSet;
	/**
	 * Filled from the endpoint's lastUpdate string, parsed as an int.
	 */
	public int lastSyncNum;

	/**
	 * Integer.parseInt throws NumberFormatException if lastUpdate is null or not a whole number,
	 * so a profile is only built when that value is numeric.
	 */
	public static Profile fromLoginProfile(EndpointModelRpcRPCLoginProfile endpointProfile) {
		return new Profile(endpointProfile.username,
				endpointProfile.name, endpointProfile.email, endpointProfile.phoneNumber, endpointProfile.session, endpointProfile.facebookId,
				endpointProfile.twitterId, endpointProfile.googleId, endpointProfile.passwordSet, Integer.parseInt(endpointProfile.lastUpdate));
	}
	
	public Profile(String username, String name, String email, String phoneNumber, String session, String facebookId, String twitterId, String googleId, boolean passwordSet, int lastSyncNum) {
		super();
		this.username = username;
		this.name = name;
		this.email = email;
		this.phoneNumber = phoneNumber;
		this.session = session;
		this.facebookId = facebookId;
		this.twitterId = twitterId;
		this.googleId = googleId;
		this.passwordSet = passwordSet;
		this.lastSyncNum = lastSyncNum;
	}

	/**
	 * Only FACEBOOK, TWITTER and GOOGLE have a field here, so PHONE returns null; a null type
	 * throws NullPointerException from the switch.
	 */
	public final String getSocialId(SocialType type) {
		switch (type) {
		case FACEBOOK:
			return facebookId;
		case TWITTER:
			return twitterId;
		case GOOGLE:
			return googleId;
		default:
			return null;
		}
	}

	/**
	 * PHONE falls to the default branch and the value is dropped, leaving every field unchanged.
	 */
	public final void setSocialId(SocialType type, String value) {
		switch (type) {
		case FACEBOOK:
			facebookId = value;
			break;
		case TWITTER:
			twitterId = value;
			break;
		case GOOGLE:
			googleId = value;
			break;
		default:
			break;
		}
	}
}
