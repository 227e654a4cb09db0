/*
 * Lists collections as checkable rows. Each row reports its taps back to this adapter, which
 * toggles the collection's id in checkedIds and rebinds every row so the checkboxes follow the
 * set.
 */
package com.zennevik.kites.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.squareup.phrase.Phrase;
import com.zennevik.kites.R;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.views.SelectableCollectionView;
import com.zennevik.kites.views.SelectableCollectionView$OnClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collections with a checkbox each; a tap on a row checks or unchecks its collection.
 */
public class SelectableCollectionsAdapter extends RecyclerViewAdapter<SelectableCollectionView>
        implements SelectableCollectionView$OnClickListener {
    public List<Collection> collections = new ArrayList<>();
    /**
     * Keyed by collection id, so a check survives replacing collections with a list holding the
     * same ids.
     */
    public final Set<String> checkedIds = new HashSet<>();

    public SelectableCollectionsAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getDataCount() {
        return collections.size();
    }

    @Override
    public final SelectableCollectionView onCreateDataViewHolder(ViewGroup parent, int viewType) {
        SelectableCollectionView view = new SelectableCollectionView(context, parent);
        view.listener = this;
        return view;
    }

    @Override
    public final void onBindDataViewHolder(SelectableCollectionView view, int position) {
        Collection collection = collections.get(position);
        view.collection = collection;
        view.holder.title.setText(collection.title);
        view.holder.subtitle.setText(Phrase.from(context, R.string.collection_kite_count)
                .put("count", collection.kiteIds.size()).format());
        // The checkbox is set on every bind, so a recycled row never keeps another collection's
        // state.
        view.holder.checkBox.setChecked(checkedIds.contains(collection.id));
    }

    @Override
    public final void onCollectionClicked(Collection collection) {
        // remove returns false when the id was not checked, in which case it is added. A tap on a
        // checked row unchecks it, and a tap on an unchecked row checks it.
        if (!checkedIds.remove(collection.id)) {
            checkedIds.add(collection.id);
        }
        notifyDataSetChanged();
    }
}
