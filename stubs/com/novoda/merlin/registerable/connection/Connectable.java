// Small working replacement for Merlin's Connectable callback.
package com.novoda.merlin.registerable.connection;

public interface Connectable {
    void onConnect();
}
