/*
 * Sends a new title, description and waitingForImage value for an existing collection. The
 * collection the backend returns, converted to the app's model, is passed to onCollectionUpdated.
 * Unlike creation, visibility is not part of this request.
 */
package com.zennevik.kites.backend.collection;

import com.appspot.kites_app.model.EndpointCollectionRPCUpdateCollectionRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.Collection;

public class UpdateCollectionTask extends BackendTask {
  public interface Listener extends BackendTask$BaseListener {
    void onCollectionUpdated(Collection collection);
  }

  private EndpointCollectionRPCUpdateCollectionRequest request =
      new EndpointCollectionRPCUpdateCollectionRequest();

  private Collection collection;

  public UpdateCollectionTask(
      String collectionId,
      String name,
      String description,
      boolean waitingForImage,
      Listener listener) {
    super(listener);

    request.username = userCredentials.getUsername();
    request.session = userCredentials.getSession();
    // All fields are fixed at construction; performRequest just sends them.
    request.collectionId = collectionId;
    request.title = name;
    request.description = description;
    request.waitingForImage = waitingForImage;
  }

  @Override
  protected final String performRequest() {
    // The update response itself is converted, whereas AddCollectionTask reads a nested collection
    // field from its response.
    collection = Collection.fromEndpoint(collectionService.get().update(request));
    return "RESULT_SUCCESS";
  }

  @Override
  protected final boolean handleResult(String result) {
    switch (result) {
      case "RESULT_SUCCESS":
        ((UpdateCollectionTask.Listener) getListener()).onCollectionUpdated(collection);
        return true;

      default:
        return false;
    }
  }
}
