/*
 * Converts the Settings map in the constructor into a list of name/enabled entries, one per key.
 * It then sends the whole list in a single call, so this task offers no update of a single
 * setting.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointModelRpcRPCSetting;
import com.appspot.kites_app.model.EndpointUserRPCUserUpdateSettingsRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.model.Settings;

import java.util.ArrayList;
import java.util.Map;

/**
 * Uploads every notification setting at once.
 */
public class UpdateSettingsTask extends BackendTask {

    private final EndpointUserRPCUserUpdateSettingsRequest request = new EndpointUserRPCUserUpdateSettingsRequest();

    public UpdateSettingsTask(Settings settings, BackendTask$SimpleListener listener) {
        super(listener);
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        // An empty Settings map gives an empty list, which is still sent.
        request.settings = new ArrayList<>();
        // The entries follow the map's iteration order, one request entry per key.
        for (Map.Entry<String, Boolean> entry : settings.entrySet()) {
            EndpointModelRpcRPCSetting setting = new EndpointModelRpcRPCSetting();
            setting.name = entry.getKey();
            setting.enabled = entry.getValue();
            request.settings.add(setting);
        }
    }

    @Override
    protected final String performRequest() {
        // Like the other profile tasks, success is simply the absence of an exception.
        userApi.get().update_settings(request);
        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {
        if (!"RESULT_SUCCESS".equals(result)) return false;
        ((BackendTask$SimpleListener) getListener()).onSuccess();
        return true;
    }
}
