/*
 * Finds the main screen's views by id once: the WearableListView, the loading panel and the error
 * panel with its text.
 */
package com.zennevik.kites.wear.holdr;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityMain extends Holdr {
    public LinearLayout errorView;
    public LinearLayout loadingView;
    public TextView errorText;
    public WearableListView list;

    public Holdr_ActivityMain(View view) {
        super(view);
        // Each cast requires that type in the layout, and an id that is not present leaves the
        // field null.
        this.list = (WearableListView) view.findViewById(R.id.list_main);
        this.loadingView = (LinearLayout) view.findViewById(R.id.v_loading);
        this.errorView = (LinearLayout) view.findViewById(R.id.v_error);
        this.errorText = (TextView) view.findViewById(R.id.txt_error);
    }
}
