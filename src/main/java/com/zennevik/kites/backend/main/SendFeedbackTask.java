package com.zennevik.kites.backend.main;

import com.appspot.kites_app.model.EndpointMainRPCFeedbackRequest;
import com.zennevik.kites.backend.BackendTask;

public class SendFeedbackTask extends BackendTask {

    private final EndpointMainRPCFeedbackRequest request = new EndpointMainRPCFeedbackRequest();

    /**
     * Create a new task for sending the user's feedback to the backend.
     *
     * @param pMessage The user's message.
     */
    public SendFeedbackTask(String pMessage) {
        // No listener is passed, so nobody is told the outcome.
        super(null);

        request.username = app.getUsername();
        request.message = pMessage;
        request.version = "Android v" + app.getVersionName();
    }

    // note: this is executed in a background thread!
    @Override
    protected final String performRequest() {
        mainService.get().send_feedback(request);
        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String pResult) {
        // Every result counts as handled, since there is no listener to notify.
        return true;
    }
}
