/*
 * Gson target holding only a Twitter user's profile image URL, mapped from its JSON key.
 */
package com.zennevik.kites.helpers.social;

import com.google.gson.annotations.SerializedName;

/**
 * The part of a Twitter user the app reads.
 */
public class KitesTwitterApiClient$User {
    @SerializedName("profile_image_url")
    public String profileImageUrl;
}
