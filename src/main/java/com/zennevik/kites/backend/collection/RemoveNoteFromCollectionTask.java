/*
 * Removes one note, by id, from one collection on the backend and reports bare success to a
 * SimpleListener. It mirrors adding a note but calls the remove_note endpoint, with credentials
 * and ids captured in the constructor.
 */
package com.zennevik.kites.backend.collection;

import com.appspot.kites_app.model.EndpointCollectionRPCCollectionNoteRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

public class RemoveNoteFromCollectionTask extends BackendTask {
  private final EndpointCollectionRPCCollectionNoteRequest request =
      new EndpointCollectionRPCCollectionNoteRequest();

  public RemoveNoteFromCollectionTask(
      String collectionId, String noteId, BackendTask$SimpleListener listener) {
    super(listener);

    request.username = userCredentials.getUsername();
    request.session = userCredentials.getSession();
    request.collectionId = collectionId;
    request.noteId = noteId;
  }

  @Override
  protected final String performRequest() {
    // The response is ignored; a failure can only show up as an exception from this call.
    collectionService.get().remove_note(request);
    return "RESULT_SUCCESS";
  }

  @Override
  protected final boolean handleResult(String result) {
    switch (result) {
      case "RESULT_SUCCESS":
        ((BackendTask$SimpleListener) getListener()).onSuccess();
        return true;

      default:
        return false;
    }
  }
}
