/*
 * Finds the note card's name, distance and content text views by id once, for a card to fill in.
 */
package com.zennevik.kites.wear.holdr;

import android.view.View;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_CardKite extends Holdr {
    public TextView contentText;
    public TextView distanceText;
    public TextView nameText;

    public Holdr_CardKite(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.txt_name);
        this.distanceText = (TextView) view.findViewById(R.id.txt_distance);
        this.contentText = (TextView) view.findViewById(R.id.txt_content);
    }
}
