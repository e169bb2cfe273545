/*
 * Sends the request and, if the status is not successful, repeats it at most once. When the repeat
 * throws, the error propagates if there is no connection or the call was cancelled. Otherwise the
 * interceptor waits two seconds and returns the first unsuccessful response.
 */
package ua.jalveria.dev.demolemur.retrofit.interceptors;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;

public class MaxRetryCountInterceptor implements Interceptor {

	@NonNull
	@Override
	public Response intercept(@NonNull Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		int tryCount = 0;
		// The bound of 1 allows one extra attempt, so a 503 followed by another 503 returns the
		// second 503.
		while (!response.isSuccessful() && tryCount < 1) {
			try {
				Response retryResponse = chain.proceed(request);
				// The earlier response is closed only after a replacement has arrived.
				response.close();
				response = retryResponse;
				tryCount++;
			} catch (Exception ex) {
				try {
					if (!AppConnectionController.hasConnection()) {
						throw ex;
					}
				} catch (Code500Exception | NoInternetConnection e) {
					throw ex;
				}
				// A cancelled call is not retried
				if ("Canceled".equalsIgnoreCase(ex.getMessage())) {
					throw ex;
				} else {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
					// After the pause tryCount reaches 1, which ends the loop.
					tryCount++;
				}
			}
		}
		
		return response;
	}
}
