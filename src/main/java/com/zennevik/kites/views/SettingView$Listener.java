/*
 * Callback that receives the value string of a clicked SettingView.
 */
package com.zennevik.kites.views;

public interface SettingView$Listener {

    void onSettingClicked(String value);
}
