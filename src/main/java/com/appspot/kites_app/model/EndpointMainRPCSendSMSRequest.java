/*
 * Holds one SMS message text and the list of recipients.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointMainRPCSendSMSRequest {
    public String message;
    public List<String> recipients;
}
