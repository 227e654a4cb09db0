/*
 * Keeps the header's title text view, found by id under the root once when the holder is built.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_ViewRecyclerHeader extends Holdr {

    public TextView title;

    public Holdr_ViewRecyclerHeader(View root) {
        super(root);
        title = (TextView)root.findViewById(R.id.title);
    }
}
