// Stand-in for Crashlytics: nothing is reported, so the calls do nothing.
package com.crashlytics.android;

public class Crashlytics {
    public static void log(String message) {
    }

    public static void logException(Throwable throwable) {
    }

    public static void setUserIdentifier(String identifier) {
    }
}
