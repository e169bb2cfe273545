package ua.jalveria.dev.demolemur;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;
import ua.jalveria.dev.demolemur.projectactivity.ProjectActivity;

/** What the tests share: the stand-in's data folder, waiting for the app's threads, logging in. */
public final class TestSupport {
    public static final String LOGIN = "interviewer";
    public static final String PASSWORD = "secret";
    public static final String USER_ID = "42";

    private TestSupport() {
    }

    /** The data folder of the running server stand-in (.ci/run passes it). */
    public static File stubData() {
        return new File(System.getProperty("stub.data", "target/stub-data"));
    }

    /** Runs the main looper until the condition holds; the app's work runs on other threads too. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.err.println(item);
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("Interrupted waiting for " + what);
            }
        }
    }

    /** Starts the app, allows its permissions and types the credentials into the login screen. */
    public static LoginActivity startAndLogIn(String login, String password) throws Exception {
        LoginActivity activity = (LoginActivity) AppStart.launch();
        AppStart.allowRequestedPermissions(activity);
        ((EditText) activity.findViewById(R.id.login_field)).setText(login);
        ((EditText) activity.findViewById(R.id.password_field)).setText(password);
        tap(activity.findViewById(R.id.login_btn));
        return activity;
    }

    /**
     * Taps a view as a person would: some time after the last tap, so the app's double-tap guard
     * (OnOneClickListener, 1.5 s) lets it through; Robolectric's clock starts near zero.
     */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the stand-in's interviewer and returns the activity the login screen started. */
    public static Activity logIn() throws Exception {
        LoginActivity login = startAndLogIn(LOGIN, PASSWORD);
        waitFor("the login to finish", login::isFinishing);
        return AppStart.currentActivity(login);
    }

    /**
     * Logs in, lets the preparation screen sync with the stand-in and returns the project screen
     * it opens.
     */
    public static ProjectActivity logInAndSync() throws Exception {
        Activity preparation = logIn();
        waitFor("the sync to finish", preparation::isFinishing);
        return (ProjectActivity) AppStart.currentActivity(preparation);
    }
}
