/*
 * Finds the navigate screen's loading panel, error panel and error text by id once. It holds no
 * other view.
 */
package com.zennevik.kites.wear.holdr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ActivityNavigate extends Holdr {
    public LinearLayout errorView;
    public TextView errorText;
    public LinearLayout loadingView;

    public Holdr_ActivityNavigate(View view) {
        super(view);
        this.loadingView = (LinearLayout) view.findViewById(R.id.v_loading);
        this.errorView = (LinearLayout) view.findViewById(R.id.v_error);
        this.errorText = (TextView) view.findViewById(R.id.txt_error);
    }
}
