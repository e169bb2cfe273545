/*
 * Shows short custom toasts on the main thread and also acts as an uncaught-exception handler. The
 * two toast paths each keep one static Toast, which is cancelled before a new one is shown, so a
 * quick run of messages replaces the toast on screen instead of queueing behind it. The error path
 * writes its message to LemurLogger at ERROR level before showing it. As a handler, it logs the
 * stack trace and then passes the exception to the handler that was the default when this object
 * was built.
 */
package ua.jalveria.dev.demolemur.controller;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class ErrorController implements Thread.UncaughtExceptionHandler {

    /**
     * Latest success toast, kept only so the next success toast can cancel it; error toasts use
     * the separate field below and never cancel this one.
     */
    private static Toast toastTrueMessage;
    private static Toast toastFalseMessage;
    /**
     * Captured in the constructor, so it holds whatever default handler was installed when this
     * object was created.
     */
    private final Thread.UncaughtExceptionHandler oldHandler;

    public static void showFalseToast(Exception e) {
        showFalseToast(e.getMessage());
    }

    public static void showFalseToast(@StringRes int data) {
        showFalseToast(LemurApp.getContext().getString(data));
    }

    public static void showTrueToast(@StringRes int data) {
        showTrueToast(LemurApp.getContext().getString(data));
    }

    public static void showTrueToast(String message) {
        // Posting to the main looper lets callers on any thread request a toast; inflation and
        // Toast creation then run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> showTrueToastMessage(message));
    }

    public static void showFalseToast(String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> showFalseToastMessage(message));
    }

    /**
     * Any exception while logging, inflating or showing is caught and dropped, so a failed error
     * toast never propagates into the main-thread message loop.
     */
    private static void showFalseToastMessage(String toast) {
        try {
            LemurLogger.writeLogMessage(Log.ERROR, "SHOW ERROR TOAST", toast);

            View MsgErrorPopUp = LayoutInflater.from(LemurApp.getContext())
                    .inflate(R.layout.custom_toast, null);

            // Only the error variant gets the red background; the success variant keeps the
            // layout's own background.
            MsgErrorPopUp.setBackgroundResource(R.drawable.round_red);
            TextView textPopUp = MsgErrorPopUp.findViewById(R.id.text);
            textPopUp.setText(HtmlCompat.fromHtml(toast, HtmlCompat.FROM_HTML_MODE_COMPACT));
            if (toastFalseMessage != null) {
                toastFalseMessage.cancel();
                toastFalseMessage = null;
            }
            toastFalseMessage = new Toast(LemurApp.getContext());
            toastFalseMessage.setDuration(Toast.LENGTH_SHORT);
            toastFalseMessage.setView(MsgErrorPopUp);
            toastFalseMessage.show();
        } catch (Exception e) {
            //it's ok, can't show toast, something wrong
        }
    }

    /**
     * Unlike the error variant, this neither logs nor catches exceptions, so a failure here is
     * thrown on the main thread.
     */
    private static void showTrueToastMessage(String toast) {
        View MsgErrorPopUp = LayoutInflater.from(LemurApp.getContext())
                .inflate(R.layout.custom_toast, null);

        TextView textPopUp = MsgErrorPopUp.findViewById(R.id.text);
        textPopUp.setText(HtmlCompat.fromHtml(toast, HtmlCompat.FROM_HTML_MODE_COMPACT));
        if (toastTrueMessage != null) {
            toastTrueMessage.cancel();
            toastTrueMessage = null;
        }
        toastTrueMessage = new Toast(LemurApp.getContext());
        toastTrueMessage.setDuration(Toast.LENGTH_SHORT);
        toastTrueMessage.setView(MsgErrorPopUp);
        toastTrueMessage.show();
    }

    public ErrorController() {
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // Logged before delegating so the trace is written before the previous handler runs.
        LemurLogger.writeLogMessage(Log.ERROR,
                "UncaughtExceptionHandler", Log.getStackTraceString(e));
        // With no previous handler, the exception is only logged and nothing else handles it.
        if (oldHandler != null) {
            oldHandler.uncaughtException(t, e);
        }
    }
}
