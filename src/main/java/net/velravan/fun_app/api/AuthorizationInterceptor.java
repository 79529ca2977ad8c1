/*
 * Adds the stored auth token, unchanged, as the Authorization header of each outgoing request.
 */
package net.velravan.fun_app.api;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import net.velravan.fun_app.IPreferences;

/** Sends the signed-in user's token with every request. */
public class AuthorizationInterceptor implements Interceptor {

    private IPreferences prefs;

    public AuthorizationInterceptor(IPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read on every call, so signing in or out affects the next request; with no token the
        // original request goes on unchanged.
        String token = prefs.getAuthToken();
        Request request = chain.request();
        if (token != null) {
            request = request.newBuilder().header("Authorization", token).build();
        }
        return chain.proceed(request);
    }
}
