/*
 * Creates a collection on the backend from a name, a description, a visibility flag and a
 * waitingForImage flag. The created collection, converted to the app's model, goes to
 * onCollectionAdded. The request is filled entirely in the constructor; performRequest only sends
 * it.
 */
package com.zennevik.kites.backend.collection;

import com.appspot.kites_app.model.EndpointCollectionRPCCreateCollectionRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.Collection;

public class AddCollectionTask extends BackendTask {
  public interface Listener extends BackendTask$BaseListener {
    void onCollectionAdded(Collection collection);
  }

  private final EndpointCollectionRPCCreateCollectionRequest request =
      new EndpointCollectionRPCCreateCollectionRequest();

  private Collection collection;

  public AddCollectionTask(
      String name,
      String description,
      boolean publicCollection,
      boolean waitingForImage,
      Listener listener) {
    super(listener);

    // Credentials are copied into the request at construction, so a later change of user does not
    // affect this task.
    request.username = userCredentials.getUsername();
    request.session = userCredentials.getSession();
    request.title = name;
    request.description = description;
    // The boolean maps to the strings public or private.
    request.visibility = publicCollection ? "public" : "private";
    request.waitingForImage = waitingForImage;
  }

  @Override
  protected final String performRequest() {
    // Exceptions from the service call are not caught here; only a normal return reaches
    // RESULT_SUCCESS.
    collection = Collection.fromEndpoint(collectionService.get().add(request).collection);
    return "RESULT_SUCCESS";
  }

  @Override
  protected final boolean handleResult(String result) {
    switch (result) {
      case "RESULT_SUCCESS":
        ((AddCollectionTask.Listener) getListener()).onCollectionAdded(collection);
        return true;

      default:
        return false;
    }
  }
}
