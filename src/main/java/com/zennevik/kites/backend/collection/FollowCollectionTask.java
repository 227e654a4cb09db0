/*
 * Makes the current user follow one collection. The constructor packs credentials and the
 * collection id into a single-collection request, performRequest sends it to the follow endpoint,
 * and handleResult calls onSuccess. For any other result, handleResult returns false.
 */
package com.zennevik.kites.backend.collection;

import com.appspot.kites_app.model.EndpointCollectionRPCSingleCollectionRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

public class FollowCollectionTask extends BackendTask {
  private final EndpointCollectionRPCSingleCollectionRequest request =
      new EndpointCollectionRPCSingleCollectionRequest();

  public FollowCollectionTask(String collectionId, BackendTask$SimpleListener listener) {
    super(listener);

    request.username = userCredentials.getUsername();
    request.session = userCredentials.getSession();
    request.collectionId = collectionId;
  }

  @Override
  protected final String performRequest() {
    // The response is ignored; only reaching the next line matters.
    collectionService.get().follow(request);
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
