/*
 * Holds four separate id lists for profile lookup; any list left unset is null.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointMainRPCGetProfilesSocialRequest {
    public List<String> facebookIds;
    public List<String> googleIds;
    public List<String> phoneNumbers;
    public List<String> twitterIds;
}
