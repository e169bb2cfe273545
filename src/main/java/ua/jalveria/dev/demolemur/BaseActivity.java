/*
 * Base for the app's activities: it routes the context through LocaleController, paints a white
 * window background on first creation and logs each start.
 */
package ua.jalveria.dev.demolemur;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.LocaleController;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Final, so no subclass can attach an unwrapped context.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleController.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 24 the activity is wrapped again after creation; the returned context is not
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleController.wrap(this);
        }

        // white window background on first creation
        if (savedInstanceState == null) {
            ColorDrawable windowBackground = new ColorDrawable(Color.WHITE);
            getWindow().setBackgroundDrawable(windowBackground);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the runtime class name, so each subclass logs under its own name.
        LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), "start");
    }
}
