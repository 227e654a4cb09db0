package com.zennevik.kites.backend.main;

import com.appspot.kites_app.model.EndpointMainRPCGetProfileRequest;
import com.appspot.kites_app.model.EndpointMainRPCGetProfileResponse;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.library.LoggingHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * This task obtains a user's profile together with their collections and public notes.
 */
public class GetProfileTask extends BackendTask
{
	// *** MEMBERS ******************************************************** //

	private final EndpointMainRPCGetProfileRequest request = new EndpointMainRPCGetProfileRequest();

	// queried results:
	private Friend profile;
	private List<Collection> collections;
	private List<BaseNote> notes;


	// *** LIFECYCLE ****************************************************** //

	/**
	 * Creates a new task for obtaining a profile and all shared notes.
	 *
	 * @param pUsername The user whose profile is queried.
	 * @param pListener The listener for receiving the result.
	 */
	public GetProfileTask(String pUsername, GetProfileTask$Listener pListener)
	{
		super(pListener);

		// The queried user goes in username and the signed-in user in requester.
		request.username = pUsername;
		request.requester = app.getUsername();
	}


	// *** BACKGROUND ***************************************************** //

	// note: this is executed in a background thread!
	@Override
	protected final String performRequest()
	{
		final EndpointMainRPCGetProfileResponse response;

		try
		{
			// make the request
			response = mainService.get().get_profile(request);

			// parse the response and return the result
			profile = Friend.fromEndpoint(response.profile);
			collections = Collection.toCollectionList(response.collections);

			// Notes are copied into a List<BaseNote>, the element type the listener expects.
			notes = new ArrayList<>();
			notes.addAll(PublicNote.fromEndpointList(response.notes));

			return "RESULT_SUCCESS";
		}
		catch(RetrofitError ex)
		{
			LoggingHelper.logWithException("", ex);

			// An error without a response (no connection, a timeout) has no body to read.
			if(ex.getResponse() == null)
			{
				return "RESULT_ERROR_UNKNOWN";
			}

			try
			{
				// Reads the error body as JSON shaped like {"error":{"message":...}}; a
				// USER_NOT_FOUND message gets its own result, any other message falls through.
				TypedByteArray typedByte = (TypedByteArray)ex.getResponse().getBody();
				JSONObject root = new JSONObject(new String(typedByte.getBytes()));
				JSONObject errorObject=root.getJSONObject("error");
				if("USER_NOT_FOUND".equals(errorObject.getString("message")))
				{
					return "RESULT_USER_NOT_FOUND";
				}
			}
			// not the interesting part, could be json parse errors for example
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}

		// Reached after any RetrofitError that is not USER_NOT_FOUND; other exception types leave
		// performRequest uncaught.
		return "RESULT_ERROR_UNKNOWN";
	}


	// *** FOREGROUND ***************************************************** //

	@Override
	protected final boolean handleResult(String result)
	{
		final boolean handled;

		switch(result)
		{
		case "RESULT_SUCCESS":
			handled = true;
			((GetProfileTask$Listener) super.getListener()).onProfileLoaded(profile, notes, collections);
			break;
		// Handled separately so the listener can tell a missing user from other failures.
		case "RESULT_USER_NOT_FOUND":
			handled = true;
			((GetProfileTask$Listener) super.getListener()).onUserNotFound();
			break;

		default:
			handled = false;
			break;
		}

		return handled;
	}
}
