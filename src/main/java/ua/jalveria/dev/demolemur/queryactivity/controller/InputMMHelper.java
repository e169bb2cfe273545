/*
 * Shows or hides the soft keyboard for a given view through the system InputMethodManager, and
 * does nothing if that service is unavailable.
 */
package ua.jalveria.dev.demolemur.queryactivity.controller;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMMHelper {

    public static void hideKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Hiding uses the view's window token, so it acts on whatever window the view is
            // attached to; flag 0 asks for no special hide behavior.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(view, 0);
        }
    }
}
