/*
 * Finds the avatar and the two text views of a comment row once, when the holder is built, and
 * keeps them in public fields.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.RoundedImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_ListItemComment extends Holdr {
    public RoundedImageView avatar;
    public TextView nameText;
    public TextView messageText;

    public Holdr_ListItemComment(View root) {
        super(root);
        avatar = (RoundedImageView)root.findViewById(R.id.avatar);
        // nameText is read from the view with id message, and messageText from the view with id
        // text.
        nameText = (TextView)root.findViewById(R.id.message);
        messageText = (TextView)root.findViewById(R.id.text);
    }
}
