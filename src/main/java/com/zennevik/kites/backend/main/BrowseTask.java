/*
 * Loads notes inside the map rectangle spanned by a north-east and a south-west corner. The work
 * runs in the background: notes are first read from the local public and private tables, and then,
 * only when the app is connected and the task is still not cancelled, the backend's notes are
 * appended to the same list. onPostExecute reports the merged list or an error, and then always
 * reports finish. Dependencies are injected in the constructor, so the task must be built before
 * executing.
 */
package com.zennevik.kites.backend.main;

import android.location.Location;
import android.os.AsyncTask;

import com.appspot.kites_app.Main;
import com.appspot.kites_app.model.EndpointMainRPCBrowseRequest;
import com.appspot.kites_app.model.EndpointMainRPCBrowseResponse;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.library.LoggingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class BrowseTask extends AsyncTask<Void, Integer, List<BaseNote>>
{
	// *** MEMBERS ******************************************************** //

	private final EndpointMainRPCBrowseRequest request;

	private BrowseTask$Listener listener;

	private KitesApplication app = KitesApplication.getInstance();
	// *** DEPENDENCY INJECTION ******************************************* //

	@Inject protected Main backend;

	@Inject KitesManager kitesManager;


	// *** LIFECYCLE ****************************************************** //

	public BrowseTask(Location pNELocation, Location pSWLocation, List<String> pFriends, boolean pPrivate, BrowseTask$Listener pListener)
	{
		// Must run before loadNotes reads kitesManager and backend.
		app.inject(this);
		listener = pListener;

		request = new EndpointMainRPCBrowseRequest();
		request.username = app.getUsername();
		request.session = app.getSession();
		// Fixed at "15" and only sent to the backend; the local table queries take no limit.
		request.limit = "15";
		request.neLatitude = pNELocation.getLatitude();
		request.neLongitude = pNELocation.getLongitude();
		request.swLatitude = pSWLocation.getLatitude();
		request.swLongitude = pSWLocation.getLongitude();
		request.friends = pFriends;
		// Reused by loadNotes to choose the local query: a private browse restricts local notes to
		// senders in pFriends.
		request.public_ = !pPrivate;
	}


	// *** ASYNCTASK ****************************************************** //
	@Override
	protected List<BaseNote> doInBackground(Void... unused)
	{
		return loadNotes();
	}

	@Override
	protected void onPostExecute(List<BaseNote> notes)
	{
		// With no listener, or after cancellation, no callback is made at all, not even
		// onFinished.
		if(listener != null && !isCancelled())
		{
			// Null means loadNotes caught an exception; an empty list still counts as a successful
			// load.
			if(notes != null)
			{
				listener.onNotesLoaded(notes);
			}
			else
			{
				listener.onError();
			}

			// No further updates follow this one, online or offline, so the query is finished.
			listener.onFinished();
		}
	}


	// *** LOGIC ********************************************************** //
	@SuppressWarnings("WeakerAccess")
	private List<BaseNote> loadNotes()
	{
		final EndpointMainRPCBrowseResponse response;
		final List<BaseNote> retVal = new ArrayList<>();

		try
		{
			// query the phone's database
			if(request.public_)
			{
				// Public browsing takes every local note in the bounds from both tables, with no
				// sender filter.
				retVal.addAll(kitesManager.database.publicNotesTable.getNotesInBounds(request.neLatitude, request.neLongitude, request.swLatitude, request.swLongitude));
				retVal.addAll(kitesManager.database.privateNotesTable.getNotesInBounds(request.neLatitude, request.neLongitude, request.swLatitude, request.swLongitude));
			}
			else
			{
				retVal.addAll(kitesManager.database.publicNotesTable.getNotesInBoundsBySenders(request.neLatitude, request.neLongitude, request.swLatitude, request.swLongitude, request.friends));
				retVal.addAll(kitesManager.database.privateNotesTable.getNotesInBoundsBySenders(request.neLatitude, request.neLongitude, request.swLatitude, request.swLongitude, request.friends));
			}

			// when connected, also add the notes known to the backend
			if(!isCancelled() && app.connected)
			{
				// make the request
				response = backend.browse(request);

				// Checked again after the network call, so a task cancelled while waiting drops
				// the backend notes but keeps the local ones.
				if(!isCancelled())
				{
					// parse simple data structures
					retVal.addAll(PublicNote.fromEndpointList(response.notes));
				}
			}
		}
		catch(Exception ex)
		{
			// something went wrong
			LoggingHelper.logException(ex);

			// Any failure, local or remote, throws away the notes gathered so far, so
			// onPostExecute reports an error instead of a partial list.
			return null;
		}

		return retVal;
	}

	/**
	 * Executes this task on the thread pool while it has spare threads,
	 * otherwise on the serial executor.
	 */
	@SuppressWarnings("WeakerAccess")
	public final void executeOnBestExecutor() {
		final Executor executor;
		final ThreadPoolExecutor poolExecutor;

		poolExecutor = (ThreadPoolExecutor)THREAD_POOL_EXECUTOR;

		// The pool is chosen only while at least two thread slots remain; with a maximum of 9, a
		// pool of 7 threads gives 7 < 8 and uses the pool, but 8 threads falls back to the serial
		// executor.
		if(poolExecutor.getPoolSize() < poolExecutor.getMaximumPoolSize() - 1)
		{
			executor = THREAD_POOL_EXECUTOR;
		}
		else
		{
			executor = SERIAL_EXECUTOR;
		}

		super.executeOnExecutor(executor);
	}
}
