/*
 * Uploads a local image file for one collection in three steps. It fetches an upload URL from the
 * collection service, posts the file there as a multipart form with OkHttp, then asks the service
 * for the stored image's URL. That URL is kept in a field so handleResult can pass it, with the
 * file and collection id, to the listener's onImageAdded. Any failure inside performRequest
 * becomes RESULT_ERROR_UNKNOWN, for which handleResult returns false.
 */
package com.zennevik.kites.backend.collection;

import com.appspot.kites_app.model.EndpointCollectionRPCSingleCollectionRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.library.LoggingHelper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;

public class AddCollectionImageTask extends BackendTask {
  public interface Listener extends BackendTask$BaseListener {
    void onImageAdded(File imageFile, String collectionId, String imageUrl);
  }

  private final String collectionId;
  private final File imageFile;
  /**
   * Set only when every step of performRequest succeeds; it stays null otherwise.
   */
  private String imageUrl;

  public AddCollectionImageTask(String collectionId, File imageFile, Listener listener) {
    super(listener);

    this.collectionId = collectionId;
    this.imageFile = imageFile;
  }

  // Uploads the image to a URL handed out by the backend, then asks the backend for the image's URL.
  @Override
  protected final String performRequest() {
    try {
      // File.length() is also 0 for a file that does not exist, so a missing or empty file fails
      // here before any network call.
      if (imageFile.length() == 0) {
        return "RESULT_ERROR_UNKNOWN";
      }

      EndpointCollectionRPCSingleCollectionRequest backendRequest = new EndpointCollectionRPCSingleCollectionRequest();
      // Unlike the other tasks, credentials are read when the request runs, not when the task is
      // built.
      backendRequest.username = userCredentials.getUsername();
      backendRequest.session = userCredentials.getSession();
      backendRequest.collectionId = collectionId;

      String uploadUrl = collectionService.get().get_image_upload_url(backendRequest).value;

      // The part is always labelled image/png, whatever the file's actual format.
      RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imageFile);
      RequestBody formData = new MultipartBuilder()
          .type(MultipartBuilder.FORM)
          .addFormDataPart("file", imageFile.getName(), requestBody)
          .build();

      Request okhttpRequest = new Request.Builder().url(uploadUrl).post(formData).build();

      OkHttpClient okhttpClient = new OkHttpClient();
      // execute() blocks until the server answers; network errors throw and are caught below.
      Response okhttpResponse = okhttpClient.newCall(okhttpRequest).execute();
      // Only the status is read, so the body is closed at once.
      okhttpResponse.body().close();
      if (!okhttpResponse.isSuccessful()) {
        return "RESULT_ERROR_UNKNOWN";
      }

      // Runs only after the upload returned a 2xx status, and reuses the same request, so the URL
      // is asked for the same collection.
      imageUrl = collectionService.get().got_image_url(backendRequest).value;

      return "RESULT_SUCCESS";
    } catch (Exception e) {
      LoggingHelper.logException(e);
      return "RESULT_ERROR_UNKNOWN";
    }
  }

  @Override
  protected final boolean handleResult(String result) {
    switch (result) {
      case "RESULT_SUCCESS":
        ((Listener) getListener()).onImageAdded(imageFile, collectionId, imageUrl);
        return true;

      default:
        return false;
    }
  }
}
