/*
 * Uploads an image file for a kite in three steps: ask the note service for an upload URL, post
 * the file to that URL over HTTP, then ask the service for the URL of the stored image. The kite
 * id chooses between the public and private services for each service call. performRequest keeps
 * the final URL in a field that handleResult later hands to the listener, along with the file and
 * kite id. An empty file or any failure ends in RESULT_ERROR_UNKNOWN, which handleResult reports
 * as unhandled.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCSingleKiteRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.library.LoggingHelper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;

public class AddNoteImageTask extends BackendTask {

    private final String kiteId;
    private final File imageFile;
    /**
     * Null until the last step of performRequest succeeds.
     */
    private String uploadedImageUrl;

    public AddNoteImageTask(String kiteId, File imageFile, AddNoteImageTask$Listener listener) {
        super(listener);
        this.kiteId = kiteId;
        this.imageFile = imageFile;
    }

    @Override
    protected final String performRequest() {
        // Starts as the error result and is changed only once every step has passed, so an early
        // return or a caught exception reports an error.
        String result = "RESULT_ERROR_UNKNOWN";

        try {
            // If there's no data in the file, don't continue
            if (imageFile.length() != 0) {

                EndpointNoteRPCSingleKiteRequest endpointRequest = new EndpointNoteRPCSingleKiteRequest();
                endpointRequest.username = app.getUsername();
                endpointRequest.session = app.getSession();
                endpointRequest.kiteId = kiteId;

                // Find the image file url to upload to
                String uploadUrl;
                if (BaseNote.isPublicNoteId(kiteId)) {
                    uploadUrl = notePublicService.get().get_image_upload_url(endpointRequest).value;
                } else {
                    uploadUrl = notePrivateService.get().get_image_upload_url(endpointRequest).value;
                }

                // Upload the file as multipart form data
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), imageFile);
                requestBody = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("file", imageFile.getName(), requestBody).build();
                Request okhttpRequest = new Request.Builder().url(uploadUrl).post(requestBody).build();
                // execute() blocks until the server replies, so the upload runs synchronously on
                // the calling thread.
                Response okhttpResponse = new OkHttpClient().newCall(okhttpRequest).execute();
                // Only the status is read, so the body is closed at once.
                okhttpResponse.body().close();
                // isSuccessful is true only for 2xx status codes; any other status ends with the
                // error result, and the image URL is never requested.
                if(!okhttpResponse.isSuccessful())
                    return result;

                // Save the uploaded image url
                if (BaseNote.isPublicNoteId(kiteId)) {
                    // The same request object that fetched the upload URL is sent again here.
                    uploadedImageUrl = notePublicService.get().got_image_url(endpointRequest).value;
                } else {
                    uploadedImageUrl = notePrivateService.get().got_image_url(endpointRequest).value;
                }

                result = "RESULT_SUCCESS";
            }

        } catch (Exception e) {
            // Every exception in the steps above, including network and service errors, is logged
            // and turned into the error result.
            LoggingHelper.logException(e);
        }

        return result;
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean successfullyHandled = false;

        switch(result) {
            case "RESULT_SUCCESS":
                ((AddNoteImageTask$Listener) getListener()).onImageUploaded(imageFile, kiteId, uploadedImageUrl);
                successfullyHandled = true;
                break;
        }

        return successfullyHandled;
    }
}
