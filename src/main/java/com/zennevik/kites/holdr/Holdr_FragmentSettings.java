/*
 * Looks up the RecyclerView with id recycler_view under the given root once and keeps it in a
 * public field.
 */
package com.zennevik.kites.holdr;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentSettings extends Holdr {

    public RecyclerView recyclerView;

    public Holdr_FragmentSettings(View root) {
        super(root);
        recyclerView = (RecyclerView)root.findViewById(R.id.recycler_view);
    }
}
