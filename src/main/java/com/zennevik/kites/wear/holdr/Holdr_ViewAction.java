/*
 * Finds an action page's circled icon and action text by id once, for filling in the action's
 * label and image.
 */
package com.zennevik.kites.wear.holdr;

import android.support.wearable.view.CircledImageView;
import android.view.View;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ViewAction extends Holdr {
    public TextView actionText;
    public CircledImageView iconImage;

    public Holdr_ViewAction(View view) {
        super(view);
        this.iconImage = (CircledImageView) view.findViewById(R.id.img_action);
        this.actionText = (TextView) view.findViewById(R.id.txt_action);
    }
}
