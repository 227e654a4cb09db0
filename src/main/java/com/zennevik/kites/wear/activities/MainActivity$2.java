package com.zennevik.kites.wear.activities;

import android.view.View;

import com.zennevik.kites.R;
import com.zennevik.kites.wear.adapters.MainAdapter;
import com.zennevik.kites.wear.model.MainListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the main list after init success. The order must match MainActivity.onClick positions: 0
 * browse, 1 create, 2 navigate.
 */
class MainActivity$2 implements Runnable {
    final MainActivity activity;

    MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<MainListItem> items = new ArrayList<>();
        String browseText = activity.getString(R.string.wear_main_browse);
        items.add(new MainListItem(R.drawable.ic_action_public, browseText));
        String createText = activity.getString(R.string.wear_main_create);
        items.add(new MainListItem(R.drawable.ic_action_create, createText));
        String navigateText = activity.getString(R.string.wear_main_navigate);
        items.add(new MainListItem(R.drawable.ic_action_navigate, navigateText));
        activity.holder.list.setAdapter(new MainAdapter(activity, items));
        // Clicks are enabled only here, so no child screen can start before the token is stored.
        activity.holder.list.setClickListener(activity);
        activity.holder.loadingView.setVisibility(View.GONE);
    }
}
