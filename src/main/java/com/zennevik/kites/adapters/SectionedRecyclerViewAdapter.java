/*
 * Flattens the sections from computeSectionSizes into data positions for RecyclerViewAdapter and
 * maps each position back to a section and an index within it. That mapping drives binding, item
 * ids and the sticky header ids, and the header id is the section index itself. Sizes are
 * recomputed on every lookup, so computeSectionSizes must give the same answer as the rows shown.
 */
package com.zennevik.kites.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zennevik.kites.views.RecyclerHeaderView;

import java.util.List;

/**
 * Data rows split into sections; each section's title is drawn as a sticky header above its rows
 * (StickyRecyclerHeadersDecoration). Empty sections show nothing.
 */
public abstract class SectionedRecyclerViewAdapter extends RecyclerViewAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerHeaderView> {

    public SectionedRecyclerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Makes the single view type that every data row uses.
     */
    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int section, int position);

    /** Title of a section. */
    protected abstract String getSectionTitle(int section);

    /**
     * One entry per section, in order. A size of 0 gives that section no rows and so no header.
     */
    protected abstract List<Integer> computeSectionSizes();

    public abstract int getItemIdInSection(int section, int position);

    /** {section, position in section} of a data position, or null past the last row. */
    private int[] locate(int dataPosition) {
        // With sizes [2, 0, 3], data position 3 skips section 0 (leaving 1) and section 1 (still
        // 1), and returns {2, 1}.
        List<Integer> sizes = computeSectionSizes();
        for (int section = 0; section < sizes.size(); section++) {
            if (dataPosition < sizes.get(section)) {
                return new int[]{section, dataPosition};
            }
            dataPosition -= sizes.get(section);
        }
        return null;
    }

    @Override
    public int getDataCount() {
        int count = 0;
        for (int size : computeSectionSizes()) {
            count += size;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int dataPosition) {
        int[] location = locate(dataPosition);
        // Only bound for positions below getDataCount, so locate does not return null here.
        bindViewHolder(holder, location[0], location[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] location = position < getHeaderCount() ? null : locate(position - getHeaderCount());
        // Header views and positions past the data get NO_ID. Data rows get the subclass id,
        // widened to long.
        return location == null ? RecyclerView.NO_ID : getItemIdInSection(location[0], location[1]);
    }

    @Override
    public long getHeaderId(int position) {
        int[] location = position < getHeaderCount() ? null : locate(position - getHeaderCount());
        // Returns -1, which is not a section index, for header views and for rows past the data.
        return location == null ? -1 : location[0];
    }

    @Override
    public RecyclerHeaderView onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerHeaderView(context, parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerHeaderView holder, int position) {
        // The header id is a section index, so the cast back to int gives the section to title.
        holder.holder.title.setText(getSectionTitle((int) getHeaderId(position)));
    }
}
