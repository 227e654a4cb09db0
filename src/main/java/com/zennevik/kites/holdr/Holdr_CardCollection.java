/*
 * View holder for a collection card. The constructor finds each view by id once, so the binding
 * code can set them without further lookups.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.RoundedImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_CardCollection extends Holdr {

    public TextView titleText;
    public ImageView iconImage;
    public RoundedImageView avatarImage;
    public TextView subtitleText;
    public TextView detailText;

    public Holdr_CardCollection(View root) {
        super(root);
        // The field names differ from the ids: titleText is bound to info_panel_notification_panel
        // and avatarImage to profile_button.
        titleText = (TextView)root.findViewById(R.id.info_panel_notification_panel);
        iconImage = (ImageView)root.findViewById(R.id.icon);
        // Throws ClassCastException if profile_button is not a RoundedImageView in this layout; a
        // missing id just leaves the field null.
        avatarImage = (RoundedImageView)root.findViewById(R.id.profile_button);
        subtitleText = (TextView)root.findViewById(R.id.subtitle);
        detailText = (TextView)root.findViewById(R.id.detail_text);
    }
}
