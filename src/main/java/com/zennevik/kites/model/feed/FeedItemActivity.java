/*
 * Immutable value for a card's title line, with the listener type used when that line is tapped.
 * EMPTY is one shared instance.
 */
package com.zennevik.kites.model.feed;

/**
 * The coloured title line of a feed card: what happened, and what a tap on it opens (a user, a
 * note or a collection, by targetId). EMPTY, of type NONE, hides the line.
 */
public class FeedItemActivity {
    /**
     * A shared instance with null targetId and text and a colour of 0. Check its type, NONE,
     * rather than those fields.
     */
    public static final FeedItemActivity EMPTY = new FeedItemActivity(ActivityType.NONE, null, null, 0);

    public final ActivityType type;
    public final String targetId;
    public final String text;
    public final int textColor;

    public FeedItemActivity(ActivityType type, String targetId, String text, int textColor) {
        this.type = type;
        this.targetId = targetId;
        this.text = text;
        this.textColor = textColor;
    }

    public enum ActivityType {
        NONE, USER, NOTE, COLLECTION
    }

    /**
     * Receives the whole activity, so the handler can switch on its type and open targetId.
     */
    public interface OnActivityClickedListener {
        void onActivityClicked(FeedItemActivity activity);
    }
}
