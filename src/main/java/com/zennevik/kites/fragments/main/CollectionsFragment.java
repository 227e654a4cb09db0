/*
 * Lists the user's collections in a RecyclerView, opens a collection or a profile on tap and
 * offers a menu item that creates a collection. The list is read once from CollectionManager when
 * the view is created and then kept current by Otto events that edit the adapter's list directly.
 * Creating happens in a dialog, and the new collection reaches the list only through its event.
 */
package com.zennevik.kites.fragments.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.adapters.CollectionsAdapter;
import com.zennevik.kites.events.CollectionCreatedEvent;
import com.zennevik.kites.events.CollectionDeletedEvent;
import com.zennevik.kites.events.CollectionFollowedEvent;
import com.zennevik.kites.events.CollectionUpdatedEvent;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.fragments.dialogs.CreateCollectionDialog;
import com.zennevik.kites.fragments.inner.CollectionFragment;
import com.zennevik.kites.holdr.Holdr_FragmentCollections;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.views.CollectionView$OnClickListener;

import java.util.List;

import javax.inject.Inject;

/**
 * The user's own collections followed by the ones the user follows, from the local store.
 */
public class CollectionsFragment extends KitesMainBaseFragment implements CollectionView$OnClickListener {

    @Inject CollectionManager collectionManager;

    private Holdr_FragmentCollections holdr;
    private CollectionsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collections, container, false);
        holdr = new Holdr_FragmentCollections(view);

        adapter = new CollectionsAdapter(getActivity());
        adapter.clickListener = this;
        holdr.emptyText.setText(R.string.collections_empty);
        // The adapter shows the empty text when it has no collections.
        adapter.setEmptyView(holdr.emptyText);
        holdr.collectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        holdr.collectionsRecyclerView.setAdapter(adapter);
        loadCollections();

        return view;
    }

    /**
     * Own collections come first and followed ones are appended after them in one list.
     */
    void loadCollections() {
        List<Collection> collections = collectionManager.getCollections();
        collections.addAll(collectionManager.getFollowedCollections());
        adapter.setCollections(collections);
    }

    @Override
    public final String getScreenName() {
        return getString(R.string.account_collections);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_collections, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_create_collection) {
            CreateCollectionDialog.newInstance().show(getFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void applyWindowInsets(int left, int top, int right, int bottom) {
        super.applyWindowInsets(left, top, right, bottom);
        // The padding keeps the first and last rows clear of the system bars; holdr must already
        // be set by onCreateView.
        holdr.collectionsRecyclerView.setPadding(left, top, right, bottom);
    }

    @Override
    public final void onCollectionClicked(Collection collection) {
        ((KitesMainActivity) getActivity()).pushFragment(CollectionFragment.newInstance(collection));
    }

    @Override
    public final void onProfilePictureClicked(String username) {
        ((KitesMainActivity) getActivity()).openProfile(username);
    }

    /*
     * The events come before the store has the change, so the list takes the event's collection.
     */
    @Subscribe
    public void onCollectionCreated(CollectionCreatedEvent event) {
        // A new collection is put at the very top, ahead of the others already shown.
        adapter.collections.add(0, event.collection);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onCollectionFollowed(CollectionFollowedEvent event) {
        // Unlike the other events, a followed collection goes through the adapter's own method
        // rather than its list.
        adapter.addCollection(event.collection);
    }

    @Subscribe
    public void onCollectionUpdated(CollectionUpdatedEvent event) {
        // Finding the entry depends on the Collection's equals; an update for a collection not in
        // the list is ignored.
        int index = adapter.collections.indexOf(event.collection);
        if (index >= 0) {
            adapter.collections.set(index, event.collection);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onCollectionDeleted(CollectionDeletedEvent event) {
        // remove returns false when the collection is not shown, and then the list is not redrawn.
        if (adapter.collections.remove(event.collection)) {
            adapter.notifyDataSetChanged();
        }
    }
}
