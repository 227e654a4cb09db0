// Stand-in for Twitter Kit TwitterApiClient: no Twitter API is reached; every service call fails "not signed in".
package com.twitter.sdk.android.core;

import java.lang.reflect.Proxy;

public class TwitterApiClient {
    protected final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    protected <T> T getService(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            Object last = args == null || args.length == 0 ? null : args[args.length - 1];
            if (last instanceof Callback) ((Callback<?>) last).failure(new TwitterException("not signed in"));
            return null;
        }));
    }
}
