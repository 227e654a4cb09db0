/*
 * Shows a checkable list of the current user's public or private collections and reports the
 * checked ids on confirm. newInstance stores the visibility flag and any pre-checked ids in the
 * arguments. createContentView reads those arguments, queries Realm and loads the adapter, whose
 * collections list and checkedIds set are the shared state. onConfirm reads both of them, and the
 * three event handlers edit the same list while the dialog is open.
 */
package com.zennevik.kites.fragments.dialogs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevik.kites.R;
import com.zennevik.kites.adapters.RecyclerViewAdapter$DividerItemDecoration;
import com.zennevik.kites.adapters.SelectableCollectionsAdapter;
import com.zennevik.kites.events.CollectionCreatedEvent;
import com.zennevik.kites.events.CollectionDeletedEvent;
import com.zennevik.kites.events.CollectionUpdatedEvent;
import com.zennevik.kites.holdr.Holdr_DialogSelectCollections;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.realm.RealmCollection;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectCollectionsDialog extends KitesBaseDialogFragment {

    private SelectableCollectionsAdapter adapter;
    /**
     * Optional. When it is null, confirming closes the dialog without reporting anything.
     */
    public SelectCollectionsDialog$Listener listener;
    @Inject CollectionManager collectionManager;
    private Holdr_DialogSelectCollections holder;

    public static SelectCollectionsDialog newInstance(boolean isPublic, List<String> checkedCollections) {
        SelectCollectionsDialog dialog = new SelectCollectionsDialog();
        Bundle args = newBundle(R.string.select_collections_title,
                R.string.cancel,
                R.string.dialog_ok);
        // A null list leaves the key out, so the dialog opens with nothing checked. A non-null
        // list is copied because the Bundle only stores an ArrayList.
        if (checkedCollections != null) {
            args.putStringArrayList("EXTRA_CHECKED_COLLECTIONS", new ArrayList<String>(checkedCollections));
        }
        args.putBoolean("EXTRA_IS_PUBLIC", isPublic);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected final void createContentView(final LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.dialog_select_collections, parent);
        holder = new Holdr_DialogSelectCollections(contentView);

        boolean isPublic = true;
        ArrayList<String> checkedCollections = null;
        if (getArguments() != null) {
            // Defaults to true, so a missing flag shows public collections.
            isPublic = getArguments().getBoolean("EXTRA_IS_PUBLIC", true);
            checkedCollections = getArguments().getStringArrayList("EXTRA_CHECKED_COLLECTIONS");
        }
        List<Collection> collections;
        // The Realm is opened for this query only and is closed before the list reaches the
        // adapter.
        Realm realm = Realm.getInstance(collectionManager.application);
        // The username limits the results to the current user, and a false flag queries with
        // "private".
        if (isPublic) {
            collections = RealmCollection.getCollectionsWithVisibilityBy(
                    realm,
                    collectionManager.application.getUsername(), "public");
        } else {
            collections = RealmCollection.getCollectionsWithVisibilityBy(
                    realm,
                    collectionManager.application.getUsername(), "private");
        }
        realm.close();
        holder.collectionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        holder.collectionList.addItemDecoration(new RecyclerViewAdapter$DividerItemDecoration(getActivity()));
        adapter = new SelectableCollectionsAdapter(getActivity());
        adapter.collections = collections;
        adapter.notifyDataSetChanged();
        adapter.checkedIds.clear();
        if (checkedCollections != null) {
            // Ids that are not in the list stay in the set but never show, and onConfirm drops
            // them.
            adapter.checkedIds.addAll(checkedCollections);
        }
        // This is the same text view that the view injector makes clickable to create a
        // collection.
        adapter.setEmptyView(holder.emptyText);
        holder.collectionList.setAdapter(adapter);
    }

    @Override
    protected final void onConfirm() {
        if (listener != null) {
            // keep the ids in the order of the listed collections
            List<String> selectedIds = new ArrayList<String>();
            // Example: for the list [A, B, C] with checked {C, A}, the result is [A, C].
            for (Collection collection : adapter.collections) {
                if (adapter.checkedIds.contains(collection.id)) {
                    selectedIds.add(collection.id);
                }
            }
            listener.onCollectionsSelected(selectedIds);
        }
        // Runs whether or not a listener is set, so the base class's confirm handling always
        // happens.
        super.onConfirm();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onCollectionAdded(CollectionCreatedEvent event) {
        // Appended at the end without checking its visibility against this dialog's public or
        // private filter.
        adapter.collections.add(event.collection);
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onCollectionDeleted(CollectionDeletedEvent event) {
        // remove(Object) matches by equals, and the list is refreshed only when something was
        // actually removed.
        if (adapter.collections.remove(event.collection)) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onCollectionUpdated(CollectionUpdatedEvent event) {
        Collection collection = event.collection;
        // indexOf also uses equals, so the updated object replaces the old one at the same
        // position and the order stays the same. Collections that are not in the list are ignored.
        int index = adapter.collections.indexOf(collection);
        if (index >= 0) {
            adapter.collections.remove(index);
            adapter.collections.add(index, collection);
            adapter.notifyDataSetChanged();
        }
    }
}
