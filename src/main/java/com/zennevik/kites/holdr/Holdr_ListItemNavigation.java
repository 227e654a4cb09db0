/*
 * Finds a row's icon, title and subtitle views by id under the root once, in the constructor, and
 * exposes them as public fields for binding.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ListItemNavigation extends Holdr {

    public ImageView icon;
    public TextView title;
    public TextView subtitle;

    public Holdr_ListItemNavigation(View root) {
        super(root);
        icon = (ImageView)root.findViewById(R.id.icon);
        title = (TextView)root.findViewById(R.id.title);
        subtitle = (TextView)root.findViewById(R.id.subtitle);
    }
}
