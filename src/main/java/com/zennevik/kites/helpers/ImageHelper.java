/*
 * Builds image addresses and picks avatar placeholders. Profile picture URLs are built on the API
 * host, and stored image URLs get a size parameter appended. A wanted width is mapped to the
 * smallest placeholder drawable that covers it. PlaceholderSize lists its sizes smallest first,
 * which getDefaultProfilePicture relies on when it scans them in order.
 */
package com.zennevik.kites.helpers;

import android.content.Context;
import android.net.Uri;

import com.zennevik.kites.R;

import java.net.URI;

/**
 * Builds the URLs of profile pictures and stored images, and picks the placeholder drawables
 * shown while a profile picture loads or when there is none.
 */
public class ImageHelper {
    /**
     * The placeholder sizes, smallest first. sizeRes is the dimen of the placeholder's edge.
     */
    public enum PlaceholderSize {
        SMALL(R.dimen.placeholder_size_small, R.drawable.placeholder_avatar_small),
        SMEDIUM(R.dimen.placeholder_size_smedium, R.drawable.placeholder_avatar_smedium),
        MEDIUM(R.dimen.placeholder_size_medium, R.drawable.placeholder_avatar_medium),
        LARGE(R.dimen.placeholder_size_large, R.drawable.placeholder_avatar_large);

        public final int sizeRes;
        /**
         * The placeholder image for this size.
         */
        final int drawableRes;

        PlaceholderSize(int sizeRes, int drawableRes) {
            this.sizeRes = sizeRes;
            this.drawableRes = drawableRes;
        }
    }

    /**
     * Edge in pixels of the square profile picture the app uploads and keeps for its user.
     */
    public static final int PROFILE_PIC_SIZE = 512;

    /**
     * Profile picture edges in pixels, largest last.
     */
    public static final int[] SIZES = {PROFILE_PIC_SIZE};

    /**
     * The server serves every user's picture at /profile_picture/<username> on the host of the
     * REST API (system property kites.api, as in KitesModule). A size above 0 is asked for as
     * ?size=<pixels>.
     */
    public static String getProfilePictureUrl(String username, int size) {
        URI api = URI.create(System.getProperty("kites.api", "https://api.example/_ah/api/kitesapi/1.0/"));
        // An absolute path passed to resolve replaces the API URI's whole path and keeps its
        // scheme and host. Uri.encode escapes the username so characters such as / or ? cannot
        // change the path.
        String url = api.resolve("/profile_picture/" + Uri.encode(username)).toString();
        // E.g. user ann with size 256 ends in /profile_picture/ann?size=256; a size of 0 leaves
        // the query off.
        return size > 0 ? url + "?size=" + size : url;
    }

    /**
     * The placeholder for a picture widthPx wide: the smallest one at least that wide, or the
     * largest.
     */
    public static int getDefaultProfilePicture(String username, Context context, int widthPx) {
        // values() follows declaration order, smallest first. If the edges were 40, 60, 96 and 160
        // px, a width of 48 would give SMEDIUM, and a width of 200 would pass all four and fall
        // through to LARGE.
        for (PlaceholderSize size : PlaceholderSize.values()) {
            // getDimensionPixelSize converts the dimen to whole pixels for this display.
            if (context.getResources().getDimensionPixelSize(size.sizeRes) >= widthPx) {
                return getPlaceholder(username, size);
            }
        }
        return getPlaceholder(username, PlaceholderSize.LARGE);
    }

    /**
     * The drawable resource of the placeholder of this size; every user gets the same one.
     */
    public static int getPlaceholder(String username, PlaceholderSize size) {
        return size.drawableRes;
    }

    /**
     * Asks for a stored image (note or collection) widthPx wide by adding a size parameter to its
     * URL. An empty URL or a width of 0 gives the URL unchanged.
     */
    public static String getResizedImageUrl(String url, int widthPx) {
        if (StringUtil.isEmpty(url) || widthPx <= 0) {
            return url;
        }
        // A URL that already has a query gets the parameter after &: img?id=7 at 300 gives
        // img?id=7&size=300, and img gives img?size=300.
        return url + (url.contains("?") ? "&" : "?") + "size=" + widthPx;
    }
}
