/*
 * Finds the container, title, subtitle and checkbox of a selectable collection row once under the
 * root and keeps them in public fields.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ViewSelectableCollectionItem extends Holdr {

    public LinearLayout container;
    public TextView title;
    public TextView subtitle;
    public CheckBox checkBox;

    public Holdr_ViewSelectableCollectionItem(View root) {
        super(root);
        container = (LinearLayout)root.findViewById(R.id.container);
        title = (TextView)root.findViewById(R.id.title);
        // The subtitle comes from id item_subtitle, while the title uses the shared id title.
        subtitle = (TextView)root.findViewById(R.id.item_subtitle);
        checkBox = (CheckBox)root.findViewById(R.id.checkbox);
    }
}
