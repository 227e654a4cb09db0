// Small working replacement for Merlin's Bindable callback.
package com.novoda.merlin.registerable.bind;

import com.novoda.merlin.NetworkStatus;

public interface Bindable {
    void onBind(NetworkStatus networkStatus);
}
