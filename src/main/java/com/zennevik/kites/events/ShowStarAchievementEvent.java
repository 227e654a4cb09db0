/*
 * Immutable event object that carries the title and message text for a star achievement notice.
 */
package com.zennevik.kites.events;

public class ShowStarAchievementEvent {

    public final String title;
    public final String message;

    public ShowStarAchievementEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

}
