/*
 * Keeps a persistent set of pending ids in SharedPreferences: the constructor restores it and
 * every change is written back at once. The methods that touch the set are synchronized on the
 * queue.
 */
package com.zennevik.kites.helpers;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of ids waiting to be downloaded, saved in the preferences under its key after every
 * change, so it outlives the process. The owner sets downloading while a request for the queued
 * ids runs and removes the ids it got.
 */
public class DownloadQueue {
    public boolean downloading;
    public boolean paused;

    private final SharedPreferences preferences;
    private final String key;
    private final Set<String> ids;

    public DownloadQueue(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
        // Copies the stored set, since the set getStringSet returns must not be modified.
        this.ids = new HashSet<>(preferences.getStringSet(key, new HashSet<String>()));
    }

    public synchronized void add(String id) {
        // Adding an id already queued changes nothing in the set but still rewrites the
        // preferences.
        ids.add(id);
        save();
    }

    public synchronized void addAll(List<String> ids) {
        this.ids.addAll(ids);
        save();
    }

    public synchronized void remove(List<String> ids) {
        // Ids that are not queued are ignored.
        this.ids.removeAll(ids);
        save();
    }

    public synchronized boolean isEmpty() {
        return ids.isEmpty();
    }

    /**
     * A copy of the queued ids; later changes to the queue do not show in it.
     */
    public synchronized Set<String> getKiteIds() {
        return new HashSet<>(ids);
    }

    public boolean isPaused() {
        return paused;
    }

    private void save() {
        // Stores a fresh copy so later changes to ids never touch the set handed to the
        // preferences; apply writes to disk in the background.
        preferences.edit().putStringSet(key, new HashSet<>(ids)).apply();
    }
}
