// Stand-in for Facebook SDK 3.x Response: the stand-in reaches no Graph API, so a response carries nothing.
package com.facebook;

public class Response {
    Response() {
    }
}
