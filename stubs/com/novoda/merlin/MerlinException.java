// Small working replacement for Merlin's MerlinException.
package com.novoda.merlin;

public class MerlinException extends RuntimeException {
    public MerlinException(String message) {
        super(message);
    }
}
