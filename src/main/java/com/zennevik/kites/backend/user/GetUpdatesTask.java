/*
 * Fetches updates for the stored user from the user API, sending a lastSeen value. Each update
 * arrives as a JSON string, is parsed with Gson, and the resulting objects are handed to a
 * GetUpdatesTask$Listener. Strings that fail to parse are logged and skipped rather than failing
 * the whole task.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserGetUpdatesRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.library.LoggingHelper;

import java.util.ArrayList;
import java.util.List;

public class GetUpdatesTask extends BackendTask {

    private final static String RESULT_SUCCESS = "RESULT_SUCCESS";

    private final EndpointUserRPCUserGetUpdatesRequest request;
    private List<JsonObject> updates;

    public GetUpdatesTask(int lastSeen, GetUpdatesTask$Listener listener) {
        super(listener);
        request = new EndpointUserRPCUserGetUpdatesRequest();
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        // The int is sent as its decimal text, for example 42 becomes "42".
        request.lastSeen = String.valueOf(lastSeen);
    }

    @Override
    protected final String performRequest() {
        // This local list shadows the field of the same name. this.updates holds the parsed
        // result.
        List<String> updates = userApi.get().get_updates(request).updates;

        this.updates = new ArrayList<>();
        final JsonParser parser = new JsonParser();
        for (final String update : updates) {
            try {
                // Text that is not valid JSON, or that parses to an array or a primitive, throws
                // here and is logged and skipped. For example, "[1]" parses to a JsonArray and
                // fails the cast, so the listener can get fewer objects than the server sent.
                this.updates.add((JsonObject) parser.parse(update));
            } catch (Exception e) {
                LoggingHelper.logWithException("error parsing: " + update, e);
            }
        }

        return RESULT_SUCCESS;
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case RESULT_SUCCESS: {
                ((GetUpdatesTask$Listener) getListener()).onUpdatesLoaded(updates);
                resultHandled = true;
            } break;
        }
        return resultHandled;
    }
}
