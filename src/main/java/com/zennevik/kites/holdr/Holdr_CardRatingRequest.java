/*
 * View holder for a rating request card. The constructor looks up its three rows of type
 * LinearLayout by id once.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.LinearLayout;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_CardRatingRequest extends Holdr {

    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public LinearLayout thirdRow;

    public Holdr_CardRatingRequest(View root) {
        super(root);
        firstRow = (LinearLayout)root.findViewById(R.id.first_row);
        secondRow = (LinearLayout)root.findViewById(R.id.second_row);
        thirdRow = (LinearLayout)root.findViewById(R.id.third_row);
    }
}
