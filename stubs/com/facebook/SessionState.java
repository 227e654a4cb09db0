// Stand-in for Facebook SDK 3.x SessionState.
package com.facebook;

public enum SessionState {
    /**
     * Only two states, while the Facebook SDK also has opening, token-updated and login-failed
     * ones.
     */
    OPENED, CLOSED
}
