/*
 * Loads collections by id and gathers the notes they reference from two sources. Public notes
 * arrive in the service response, while the other note ids listed in each collection are resolved
 * from the local private notes table. kitesManager is field-injected and must be set before
 * performRequest runs, because the database lookup goes through it. The listener receives the
 * requested ids together with the collections and the combined note list.
 */
package com.zennevik.kites.backend.collection;

import com.appspot.kites_app.model.EndpointCollectionRPCGetCollectionsRequest;
import com.appspot.kites_app.model.EndpointModelRpcRPCCollectionList;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.store.KitesManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GetCollectionsTask extends BackendTask {
  public interface Listener extends BackendTask$BaseListener {
    void onCollectionsLoaded(
        List<String> collectionIds, List<Collection> collections, List<BaseNote> notes);
  }

  private final EndpointCollectionRPCGetCollectionsRequest request =
      new EndpointCollectionRPCGetCollectionsRequest();

  /**
   * Filled by GetCollectionsTask$$InjectAdapter, not by the constructors.
   */
  @Inject KitesManager kitesManager;

  private List<Collection> collections;
  private List<BaseNote> notes;

  // Requests the collections' notes as well.
  public GetCollectionsTask(List<String> collectionIds, Listener listener) {
    this(collectionIds, true, listener);
  }

  /**
   * returnNotes only controls what the backend is asked for; private notes are still looked up
   * locally either way.
   */
  public GetCollectionsTask(List<String> collectionIds, boolean returnNotes, Listener listener) {
    super(listener);

    request.username = userCredentials.getUsername();
    request.session = userCredentials.getSession();
    request.collectionIds = collectionIds;
    request.returnNotes = returnNotes;
  }

  @Override
  protected final String performRequest() {
    EndpointModelRpcRPCCollectionList response = collectionService.get().get(request);
    collections = Collection.toCollectionList(response.collections);

    // Public notes come first in this list and locally loaded notes after them.
    notes = new ArrayList<BaseNote>();
    // Add all public notes directly.
    notes.addAll(PublicNote.fromEndpointList(response.notes));
    // Collect the remaining note ids of every collection and load those notes from the database.
    List<String> privateNoteIds = new ArrayList<String>();
    // Example: two collections listing ids p1 (public), n1 and n2 give privateNoteIds = [n1, n2].
    // An id listed in two collections is added twice, since nothing here deduplicates.
    for (Collection collection : collections) {
      for (String noteId : collection.kiteIds) {
        // Only ids for which isPublicNoteId is false are looked up locally. Other ids are not
        // resolved here.
        if (!BaseNote.isPublicNoteId(noteId)) {
          privateNoteIds.add(noteId);
        }
      }
    }
    // One lookup for all collected ids, made after the loops finish.
    notes.addAll(kitesManager.database.privateNotesTable.getNotesByIds(privateNoteIds));

    return "RESULT_SUCCESS";
  }

  @Override
  protected final boolean handleResult(String result) {
    switch (result) {
      case "RESULT_SUCCESS":
        ((GetCollectionsTask.Listener) getListener())
            .onCollectionsLoaded(request.collectionIds, collections, notes);
        return true;

      default:
        return false;
    }
  }
}
