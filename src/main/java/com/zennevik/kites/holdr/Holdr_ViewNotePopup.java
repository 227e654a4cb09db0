/*
 * Finds the title, icon and message views of a note popup by id under the root once and keeps them
 * in public fields.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ViewNotePopup extends Holdr {

    public TextView title;
    public ImageView icon;
    public TextView message;

    public Holdr_ViewNotePopup(View root) {
        super(root);
        title = (TextView)root.findViewById(R.id.note_title);
        icon = (ImageView)root.findViewById(R.id.note_icon);
        message = (TextView)root.findViewById(R.id.message);
    }
}
