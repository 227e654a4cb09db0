/*
 * Looks up the browse screen's views by id once: the grid pager, the loading panel, and the error
 * panel with its text. Callers can then switch between them without repeating the lookups.
 */
package com.zennevik.kites.wear.holdr;

import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityBrowse extends Holdr {
    public LinearLayout errorView;
    public TextView errorText;
    public GridViewPager pager;
    public LinearLayout loadingView;

    public Holdr_ActivityBrowse(View view) {
        super(view);
        // A view in the layout of a different type fails this cast, and an id absent from the
        // layout leaves the field null.
        this.pager = (GridViewPager) view.findViewById(R.id.pager);
        this.loadingView = (LinearLayout) view.findViewById(R.id.v_loading);
        this.errorView = (LinearLayout) view.findViewById(R.id.v_error);
        this.errorText = (TextView) view.findViewById(R.id.txt_error);
    }
}
