package com.zennevik.kites.backend.main;

import com.appspot.kites_app.model.EndpointMainRPCGetProfilesRequest;
import com.appspot.kites_app.model.EndpointMainRPCGetProfilesResponse;
import com.appspot.kites_app.model.EndpointMainRPCGetProfilesSocialRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.model.SocialType;

import java.util.List;

/**
 * This task obtains the profile data for the given user names.
 */
public class GetProfilesTask extends BackendTask
{
	// *** MEMBERS ******************************************************** //
	private EndpointMainRPCGetProfilesRequest request;
	private EndpointMainRPCGetProfilesSocialRequest socialRequest;

	private FriendList friends;


	// *** LIFECYCLE ****************************************************** //

	/**
	 * Creates a new task for obtaining the profile data for the given user names.
	 *
	 * @param pUsernames The user names to be queried for.
	 * @param pListener  The listener for receiving the result.
	 */
	public GetProfilesTask(List<String> pUsernames, GetProfilesTask$Listener pListener)
	{
		super(pListener);

		// A null or empty name list leaves request null, so performRequest sends nothing and
		// reports success with an empty FriendList.
		if(pUsernames != null && pUsernames.size() != 0)
		{
			request = new EndpointMainRPCGetProfilesRequest();
			request.usernames = pUsernames;
		}
	}

	/**
	 * Creates a new task for obtaining the profile data for the other social network ids.
	 *
	 * @param pListener  The listener for receiving the result.
	 */
	public GetProfilesTask(SocialType pType, List<String> pSocialIds, GetProfilesTask$Listener pListener)
	{
		super(pListener);
		if(pSocialIds != null && pSocialIds.size() != 0) {
			socialRequest = new EndpointMainRPCGetProfilesSocialRequest();
			// pSocialIds holds ids of whichever network pType names and goes into the matching
			// field; any other type leaves socialRequest with no ids set.
			switch (pType) {
				case GOOGLE:
					socialRequest.googleIds = pSocialIds;
					break;
				case TWITTER:
					socialRequest.twitterIds = pSocialIds;
					break;
				case PHONE:
					socialRequest.phoneNumbers = pSocialIds;
					break;
				case FACEBOOK:
					socialRequest.facebookIds = pSocialIds;
					break;
				default:
					break;
			}
		}
	}


	// *** BACKGROUND ***************************************************** //

	// note: this is executed in a background thread!
	@Override
	protected final String performRequest()
	{
		EndpointMainRPCGetProfilesResponse response = null;
		// make the request
		if(request != null)
			response = mainService.get().get_profiles(request);
		else if(socialRequest != null)
			response = mainService.get().get_profiles_social(socialRequest);

		// response is null when neither request was built; success is still reported, with an
		// empty list.
		if(response == null)
		{
			friends = new FriendList();
		}
		else
		{
			// parse the response and return the result
			friends = Friend.toFriendList(response.profiles);
		}

		return "RESULT_SUCCESS";
	}


	// *** FOREGROUND ***************************************************** //

	@Override
	protected final boolean handleResult(String pResult)
	{
		final boolean handled;

		switch(pResult)
		{
		case "RESULT_SUCCESS":
			handled = true;
			((GetProfilesTask$Listener) super.getListener()).onProfilesLoaded(friends);
			break;

		default:
			handled = false;
			break;
		}

		return handled;
	}
}
