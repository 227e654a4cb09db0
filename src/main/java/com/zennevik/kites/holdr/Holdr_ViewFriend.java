/*
 * Finds the container, avatar, name, phone, action button and checkbox of a friend row once under
 * the given root and keeps them in public fields.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.RoundedImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_ViewFriend extends Holdr {

    public LinearLayout container;
    public RoundedImageView avatar;
    public TextView nameText;
    public TextView phoneText;
    public ImageButton actionButton;
    public CheckBox checkBox;

    public Holdr_ViewFriend(View root) {
        super(root);
        // Each lookup is cast to its declared type, so a view with a matching id but another
        // widget type throws ClassCastException, while an absent id leaves the field null.
        container = (LinearLayout)root.findViewById(R.id.container);
        avatar = (RoundedImageView)root.findViewById(R.id.avatar);
        nameText = (TextView)root.findViewById(R.id.name);
        phoneText = (TextView)root.findViewById(R.id.phone_number);
        actionButton = (ImageButton)root.findViewById(R.id.action_button);
        checkBox = (CheckBox)root.findViewById(R.id.checkbox);
    }
}
