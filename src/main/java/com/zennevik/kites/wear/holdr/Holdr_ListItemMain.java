/*
 * Finds a main-list row's circled icon and title text by id once, for binding list items.
 */
package com.zennevik.kites.wear.holdr;

import android.support.wearable.view.CircledImageView;
import android.view.View;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ListItemMain extends Holdr {
    public CircledImageView iconImage;
    public TextView titleText;

    public Holdr_ListItemMain(View view) {
        super(view);
        this.iconImage = (CircledImageView) view.findViewById(R.id.img_icon);
        this.titleText = (TextView) view.findViewById(R.id.txt_title);
    }
}
