/*
 * Rejects responses by status code and, for a private client, by the Really-proxy header. Each
 * rejection closes the response and throws Code500Exception.
 */
package ua.jalveria.dev.demolemur.retrofit.interceptors;

import androidx.annotation.NonNull;

import lombok.SneakyThrows;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ua.jalveria.dev.demolemur.model.exception.Code500Exception;

public class ResponseCodeInterceptor implements Interceptor {

    /**
     * Fixed at construction and decides whether the proxy header check applies.
     */
    private final boolean privateClient;

    public ResponseCodeInterceptor(boolean privateClient) {
        this.privateClient = privateClient;
    }

    @SneakyThrows
    @NonNull
    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();
        Response response = chain.proceed(request);

        String reallyProxy = response.header("Really-proxy");

        int code = response.code();
        // 404, 410 and 500 all map to the same exception, while other failing codes such as 503
        // pass through unchanged.
        if (code == 404 || code == 410 || code == 500) {
            response.close();
            throw new Code500Exception();
        }

        // A private client requires the response to come through the proxy
        if (privateClient && (reallyProxy == null || reallyProxy.isEmpty() || reallyProxy.contains("false"))) {
            response.close();
            throw new Code500Exception();
        }

        return response;
    }

}
