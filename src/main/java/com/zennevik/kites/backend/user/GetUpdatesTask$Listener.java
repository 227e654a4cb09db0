/*
 * Callback receiving the loaded updates, each as a Gson JsonObject.
 */
package com.zennevik.kites.backend.user;

import com.google.gson.JsonObject;
import com.zennevik.kites.backend.BackendTask$BaseListener;

import java.util.List;

public interface GetUpdatesTask$Listener extends BackendTask$BaseListener {

    void onUpdatesLoaded(List<JsonObject> updates);
}
