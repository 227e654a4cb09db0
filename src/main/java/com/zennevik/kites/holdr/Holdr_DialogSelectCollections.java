/*
 * View holder for the dialog that picks collections. It keeps the RecyclerView list and the text
 * shown when the list is empty.
 */
package com.zennevik.kites.holdr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_DialogSelectCollections extends Holdr {

    public RecyclerView collectionList;
    public TextView emptyText;

    public Holdr_DialogSelectCollections(View root) {
        super(root);
        collectionList = (RecyclerView)root.findViewById(R.id.list_view);
        emptyText = (TextView)root.findViewById(R.id.empty_text);
    }
}
