/*
 * Holds the inflated view_recycler_header layout and its view lookups as a RecyclerView header
 * row, with no binding logic.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevik.kites.R;
import com.zennevik.kites.holdr.Holdr_ViewRecyclerHeader;

public class RecyclerHeaderView extends RecyclerView.ViewHolder {
    public Holdr_ViewRecyclerHeader holder;
    private RecyclerHeaderView(View itemView) {
        super(itemView);
        holder = new Holdr_ViewRecyclerHeader(itemView);
    }
    public RecyclerHeaderView(Context context, ViewGroup container) {
        this(LayoutInflater.from(context).inflate(R.layout.view_recycler_header, container, false));
    }
}
