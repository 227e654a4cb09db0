/*
 * Lists four notification settings in a RecyclerView, one row per preference key, each row's
 * checkbox showing the stored boolean. onSettingClicked flips the given key, redraws the list and
 * uploads the settings. SETTING_KEYS and SETTING_TITLES are read at the same index, so they must
 * keep the same length and order.
 */
package com.zennevik.kites.fragments.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevik.kites.R;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.holdr.Holdr_FragmentSettings;
import com.zennevik.kites.store.ProfileManager;
import com.zennevik.kites.views.SettingView;
import com.zennevik.kites.views.SettingView$Listener;

import javax.inject.Inject;

/**
 * Notification settings, one checkbox row each. A tap flips the stored preference and uploads all
 * settings to the server.
 */
public class SettingsFragment extends KitesMainBaseFragment implements SettingView$Listener {
    /**
     * The row count comes from this array's length.
     */
    private static final String[] SETTING_KEYS = {
            "SETTINGS_RECIPIENT_STARRED_ALERT",
            "SETTINGS_NEW_FRIEND",
            "SETTINGS_COMMENT_CREATOR_ALERT",
            "SETTINGS_COMMENT_COMMENTER_ALERT"
    };
    private static final int[] SETTING_TITLES = {
            R.string.settings_recipient_starred_alert,
            R.string.settings_new_friend,
            R.string.settings_comment_creator_alert,
            R.string.settings_comment_commenter_alert
    };

    @Inject SharedPreferences preferences;
    @Inject ProfileManager profileManager;

    /**
     * Set in onCreateView; applyWindowInsets and onSettingClicked use it, so both need the view to
     * have been created first.
     */
    Holdr_FragmentSettings holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        holder = new Holdr_FragmentSettings(view);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        holder.recyclerView.setAdapter(new RecyclerView.Adapter<SettingView>() {
            @Override
            public SettingView onCreateViewHolder(ViewGroup parent, int viewType) {
                SettingView settingView = new SettingView(getActivity(), parent);
                // Every row reports its clicks to this fragment.
                settingView.listener = SettingsFragment.this;
                return settingView;
            }

            @Override
            public void onBindViewHolder(SettingView settingView, int position) {
                // The row is given its preference key as its value.
                settingView.value = SETTING_KEYS[position];
                settingView.holder.title.setText(SETTING_TITLES[position]);
                // A setting never stored counts as on, as in ProfileManager.uploadSettings
                settingView.holder.checkBox.setChecked(preferences.getBoolean(SETTING_KEYS[position], true));
            }

            @Override
            public int getItemCount() {
                return SETTING_KEYS.length;
            }
        });
        return view;
    }

    @Override
    public final String getScreenName() {
        return "SettingsFragment";
    }

    @Override
    public final void applyWindowInsets(int left, int top, int right, int bottom) {
        super.applyWindowInsets(left, top, right, bottom);
        // Pads the list by the insets so its rows can scroll clear of the system bars.
        holder.recyclerView.setPadding(left, top, right, bottom);
    }

    @Override
    public final void onSettingClicked(String key) {
        // Flips with the same default of true, so the first tap on a setting never stored saves
        // false. apply updates the in-memory values at once, so the rebind below already reads the
        // new value.
        preferences.edit().putBoolean(key, !preferences.getBoolean(key, true)).apply();
        holder.recyclerView.getAdapter().notifyDataSetChanged();
        profileManager.uploadSettings();
    }
}
