/*
 * Turns an error response body into an object of the configured class through Retrofit's Gson
 * converter, returning null instead of throwing when conversion fails for any reason.
 */
package net.velravan.fun_app.api;

import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;

import retrofit.GsonConverterFactory;

/** Reads an error response's body as the given type. */
public class ExceptionParser {

    private Class<?> type;
    private GsonConverterFactory factory;

    public ExceptionParser(Class<?> type, GsonConverterFactory factory) {
        this.type = type;
        this.factory = factory;
    }

    public Object parseBody(ResponseBody body) {
        try {
            return factory.fromResponseBody(type, new Annotation[0]).convert(body);
        } catch (Exception e) {
            return null;
        }
    }
}
