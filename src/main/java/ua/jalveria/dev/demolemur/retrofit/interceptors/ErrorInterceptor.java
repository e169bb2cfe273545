/*
 * Turns server error payloads into typed exceptions inside the OkHttp chain. intercept sends the
 * request and, unless the request carries an IsFile header equal to "true", peeks at the whole
 * body and passes it to errorChecking. errorChecking parses the body as JSON into Error and throws
 * the exception that matches the text of its error field. Any failure closes the response before
 * it propagates, and a socket timeout is rethrown with a localized message.
 */
package ua.jalveria.dev.demolemur.retrofit.interceptors;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import lombok.SneakyThrows;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.model.exception.CanNotLoadProject;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.DeviceNotFound;
import ua.jalveria.dev.demolemur.model.exception.ErrAddAnsw;
import ua.jalveria.dev.demolemur.model.exception.ErrorSendAudio;
import ua.jalveria.dev.demolemur.model.exception.MissParamAnswer;
import ua.jalveria.dev.demolemur.model.exception.MissParamPoll;
import ua.jalveria.dev.demolemur.model.exception.NoTaskException;
import ua.jalveria.dev.demolemur.model.exception.NoTaskForLoc;
import ua.jalveria.dev.demolemur.model.exception.PolNotExist;
import ua.jalveria.dev.demolemur.model.exception.ReqParamTokenMiss;
import ua.jalveria.dev.demolemur.model.exception.ServerResponseErrorException;
import ua.jalveria.dev.demolemur.model.exception.TokenAlreadyTaken;
import ua.jalveria.dev.demolemur.model.exception.WrongLoginOrPassword;
import ua.jalveria.dev.demolemur.model.exception.WrongToken;

public class ErrorInterceptor implements Interceptor {

	/**
	 * SneakyThrows lets the checked exceptions from proceed and errorChecking escape without a
	 * throws clause.
	 */
	@SneakyThrows
	@NonNull
	@Override
	public Response intercept(@NonNull Chain chain) {
		try {
			Request request = chain.request();
			String itIsFile = request.header("IsFile");
			Response response = chain.proceed(request);
			
			// File downloads are not parsed for error messages
			if (itIsFile == null || !itIsFile.equals("true")) {
				try {
					// peekBody copies the body without consuming it, so later handlers can still
					// read the full response.
					errorChecking(response.peekBody(Long.MAX_VALUE).string());
				} catch (IOException | RuntimeException e) {
					// Closing here releases the connection, because the exception replaces the
					// response and nobody else will close it.
					response.close();
					throw e;
				}
			}
			
			return response;
		} catch (SocketTimeoutException socketTimeout) {
			// This also catches timeouts raised while peeking at the body, since the inner catch
			// rethrows them unchanged.
			throw new SocketTimeoutException(LemurApp.getContext().getString(R.string.slow_internet_connection));
		}
	}
	
	/**
	 * Returns normally only when there is no error text; otherwise it always throws. Checks run in
	 * order and the first matching substring wins, so a message containing both "noTasks" and
	 * "wrongToken" throws NoTaskException.
	 */
	private static void errorChecking(String bodyResponse) throws IOException {
		try {
			Gson gson = new Gson();
			
			Error error = gson.fromJson(bodyResponse, Error.class);

			// Gson yields null for an empty body, which counts as no error.
			if (error == null) {
				return;
			}

			String errorString = error.getError();

			// A JSON object without an error field is an ordinary response.
			if (errorString == null) {
				return;
			}

			if (errorString.contains("Required param token is missing")) {
				throw new ReqParamTokenMiss();
			}

			if (errorString.contains("Device not found by token")) {
				// Resets mUserId before reporting that the device is unknown.
				LemurApp.getInstance().setmUserId("");
				throw new DeviceNotFound();

			}

			if (errorString.contains ("No task for this location") || errorString.contains ("NoTaskForLoc")) {
				throw new NoTaskForLoc();
			}

			if (errorString.contains("Missing param 'answers'")) {
				throw new MissParamAnswer();
			}

			if (errorString.contains("Missing param 'poll'") || errorString.contains("Proxy-constructor-id header is missing")) {
				throw new MissParamPoll();
			}

			if (errorString.contains("PolNotExist") || errorString.contains("Poll doesn't exist")) {
				throw new PolNotExist();
			}

			if (errorString.contains("Error add answer")) {
				throw new ErrAddAnsw();
			}

			if (errorString.contains("Error save Audio")) {
				throw new ErrorSendAudio();
			}

			if (errorString.contains("Code500")) {
				throw new Code500Exception();
			}

			if (errorString.contains("noTasks")) {
				throw new NoTaskException();
			}

			if (errorString.contains("Can't load project")) {
				throw new CanNotLoadProject();
			}

			if (errorString.contains("wrongToken")) {
				throw new WrongToken();
			}

			if (errorString.contains("tokenAlreadyTaken")) {
				throw new TokenAlreadyTaken();
			}

			if (errorString.contains("wrongLoginOrPassword")) {
				throw new WrongLoginOrPassword();
			}

			// Error text that matches none of the checks still fails the call, with that text as
			// the message.
			throw new IOException(errorString);

		} catch (JsonSyntaxException e){
			LemurLogger.writeLogMessage(Log.ERROR, ErrorInterceptor.class.getName(), e.getMessage());
			throw new ServerResponseErrorException();
		}
	}
	
}
