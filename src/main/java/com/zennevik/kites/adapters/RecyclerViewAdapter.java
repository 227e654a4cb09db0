/*
 * Adapter positions run in this order: header views, then data rows, then inlineItemCount extra
 * rows, then footer views. Subclasses see only data positions through getDataCount,
 * getDataItemViewType and the onCreate/onBindData hooks. Header and footer view types encode their
 * map key as an offset from a large negative base. onCreateViewHolder decodes that offset to
 * return the stored view itself.
 */
package com.zennevik.kites.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * RecyclerView adapter with keyed header and footer views around the data rows, and an outside
 * view that is shown while there are no data rows.
 */
public abstract class RecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of a header is HEADER_TYPE + key and of a footer is FOOTER_TYPE + key. Keys stay
     * apart only while they are between -500000000 and 499999999.
     */
    private static final int HEADER_TYPE = -2000000000;
    private static final int FOOTER_TYPE = -1000000000;

    protected final Context context;
    public final LinkedHashMap<Integer, View> headers = new LinkedHashMap<>();
    public final LinkedHashMap<Integer, View> footers = new LinkedHashMap<>();
    /**
     * Extra rows after the data and before the footers. They get data view types and holders but
     * are never bound here.
     */
    public int inlineItemCount;
    private View emptyView;

    public RecyclerViewAdapter(Context context) {
        this.context = context;
        // Any change that can alter the data count re-checks the empty view.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView();
            }
        });
    }

    public abstract int getDataCount();

    public int getDataItemViewType(int dataPosition) {
        return 0;
    }

    public abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(VH holder, int dataPosition);

    public void setEmptyView(View view) {
        this.emptyView = view;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // Only data rows count, so headers and footers do not hide the empty view.
            emptyView.setVisibility(getDataCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final int getHeaderCount() {
        return headers.size();
    }

    public final void addHeader(int key, View view) {
        // Putting an existing key swaps the view but keeps the key's place, since LinkedHashMap
        // keeps the order of first insertion.
        headers.put(key, view);
        notifyDataSetChanged();
    }

    public final void removeHeader(int key) {
        if (headers.remove(key) != null) {
            notifyDataSetChanged();
        }
    }

    public final View getHeaderView(int key) {
        return headers.get(key);
    }

    public final void addFooter(int key, View view) {
        footers.put(key, view);
        notifyDataSetChanged();
    }

    public final void removeFooter(int key) {
        if (footers.remove(key) != null) {
            notifyDataSetChanged();
        }
    }

    public final View getFooterView(int key) {
        return footers.get(key);
    }

    @Override
    public int getItemCount() {
        // For example, 1 header, 3 data rows, 0 inline rows and 1 footer give 5.
        return headers.size() + getDataCount() + inlineItemCount + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Headers are ordered by their map's insertion order. With keys [7, 2], position 1
            // gives -2000000000 + 2.
            return HEADER_TYPE + new ArrayList<>(headers.keySet()).get(position);
        }
        // Negative while the position is still in the data or inline rows. Otherwise it indexes
        // the footers in insertion order.
        int footerPosition = position - headers.size() - getDataCount() - inlineItemCount;
        if (footerPosition >= 0) {
            return FOOTER_TYPE + new ArrayList<>(footers.keySet()).get(footerPosition);
        }
        return getDataItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The first threshold is -1500000000 and the second -500000000. For example, header key 3
        // gives -1999999997, which falls below the first and maps back to key 3. Footer key 1
        // gives -999999999, which falls between the two and maps back to key 1.
        if (viewType < HEADER_TYPE / 2 + FOOTER_TYPE / 2) {
            view = headers.get(viewType - HEADER_TYPE);
        } else if (viewType < FOOTER_TYPE / 2) {
            view = footers.get(viewType - FOOTER_TYPE);
        }
        // Any type without a stored header or footer view, including every data type, goes to the
        // subclass.
        if (view == null) {
            return onCreateDataViewHolder(parent, viewType);
        }
        // A stored view can have only one parent, so it is detached from any earlier one before a
        // new holder wraps it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int dataPosition = position - headers.size();
        // Header, inline and footer rows are left as they are. Only real data positions are passed
        // to the subclass.
        if (dataPosition >= 0 && dataPosition < getDataCount()) {
            onBindDataViewHolder((VH) holder, dataPosition);
        }
    }

}
