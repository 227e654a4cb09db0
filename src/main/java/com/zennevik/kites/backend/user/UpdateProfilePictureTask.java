/*
 * Encodes the bitmap in the constructor, on the caller's thread, so only the prepared request
 * crosses to the background thread. Success reaches the plain SimpleListener callback.
 */
package com.zennevik.kites.backend.user;

import android.graphics.Bitmap;
import android.util.Base64;

import com.appspot.kites_app.model.EndpointUserRPCUserUpdateProfilePictureRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

import java.io.ByteArrayOutputStream;

/**
 * Uploads the profile picture, sent as the base64 text of its PNG bytes.
 */
public class UpdateProfilePictureTask extends BackendTask {

    private final EndpointUserRPCUserUpdateProfilePictureRequest request = new EndpointUserRPCUserUpdateProfilePictureRequest();

    public UpdateProfilePictureTask(Bitmap picture, BackendTask$SimpleListener listener) {
        super(listener);
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless. Bitmap.compress ignores the quality argument 100 for this format.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 text on one line, without the line breaks the default flags
        // insert.
        request.profilePicture = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    protected final String performRequest() {
        // The server's answer is not read. Only a thrown RetrofitError signals failure.
        userApi.get().update_profile_picture(request);
        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {
        if (!"RESULT_SUCCESS".equals(result)) return false;
        ((BackendTask$SimpleListener) getListener()).onSuccess();
        return true;
    }
}
