/*
 * Builds a backend browse-by-distance query from a location, a result limit, a friends list and an
 * offset, with username and session taken from the app. performRequest sends it and stores the
 * parsed notes in a field, and handleResult later hands that field to the listener, so the request
 * must have run before the result is handled.
 */
package com.zennevik.kites.backend.main;

import android.location.Location;

import com.appspot.kites_app.model.EndpointMainRPCBrowseByDistanceRequest;
import com.appspot.kites_app.model.EndpointMainRPCBrowseByDistanceResponse;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.PublicNote;

import java.util.List;

public class BrowseByDistanceTask extends BackendTask
{
	private final EndpointMainRPCBrowseByDistanceRequest request = new EndpointMainRPCBrowseByDistanceRequest();

	// queried results:
	private List<PublicNote> notes;

	public BrowseByDistanceTask(Location location, int limit, List<String> friends, int offset, BrowseByDistanceTask$Listener listener)
	{
		super(listener);
		request.username = app.getUsername();
		request.session = app.getSession();

		// convert to string
		request.limit = String.valueOf(limit);
		request.latitude = location.getLatitude();
		request.longitude = location.getLongitude();
		request.friends = friends;
		// Always true for this task; no constructor argument can turn it off.
		request.public_ = true;
		// Limit and offset both travel as strings, so an offset of 20 is sent as "20".
		request.offset = String.valueOf(offset);
	}

	@Override
	protected final String performRequest()
	{
		final EndpointMainRPCBrowseByDistanceResponse response;

		// make the request
		response = mainService.get().browse_by_distance(request);

		// parse simple data structures
		notes = PublicNote.fromEndpointList(response.notes);

		// be done
		return "RESULT_SUCCESS";
	}

	@Override
	protected final boolean handleResult(String result)
	{
		final boolean handled;

		// performRequest returns only "RESULT_SUCCESS"; any other string yields false, leaving the
		// result unhandled by this class.
		switch(result)
		{
		case "RESULT_SUCCESS":
			handled = true;
			((BrowseByDistanceTask$Listener) super.getListener()).onNotesLoaded(notes);
			break;

		default:
			handled = false;
			break;
		}

		return handled;
	}
}
