/*
 * Callback taking the username whose profile picture was tapped.
 */
package com.zennevik.kites.views;

public interface OnProfilePictureClickedListener {
    void onProfilePictureClicked(String username);
}
