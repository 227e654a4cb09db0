// Stand-in for Twitter Kit TwitterApiClient: no Twitter API is reached; a service call answers what a test put in the session, else fails "not signed in".
package com.twitter.sdk.android.core;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

import retrofit.http.GET;

public class TwitterApiClient {
    protected final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> service) {
        // Calls never reach the network as in Twitter Kit; the callback runs at once, on the
        // calling thread.
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            int last = args.length - 1;
            String json = session == null ? null : method.getAnnotation(GET.class).value().startsWith("/1.1/friends/ids") ? session.friendIdsJson : session.userJson;
            if (json == null) ((Callback<?>) args[last]).failure(new TwitterException("not signed in"));
            else ((Callback<Object>) args[last]).success(new Result<Object>(new Gson().fromJson(json,
                    ((ParameterizedType) method.getGenericParameterTypes()[last]).getActualTypeArguments()[0])));
            return null;
        }));
    }
}
