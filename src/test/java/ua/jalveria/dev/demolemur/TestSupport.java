package ua.jalveria.dev.demolemur;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;
import ua.jalveria.dev.demolemur.projectactivity.ProjectActivity;
import ua.jalveria.dev.demolemur.queryactivity.QueryActivity;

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
        long end = System.currentTimeMillis() + 60_000;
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

    /**
     * Starts an interview as a person would: on the project screen taps the project, then the
     * location, then Start on the location's Quotas tab, and returns the interview screen once its
     * first page (the language question, or the first question) shows. Two things a device does
     * that Robolectric doesn't are done here: its settings report ALLOW_MOCK_LOCATION "0" (GPSHelper
     * reads it), and it creates the manifest's content providers at start (PicassoProvider gives
     * Picasso, which shows the image variants and photos, its context).
     */
    public static QueryActivity startInterview(ProjectActivity projects, String project, String location) {
        Settings.Secure.putString(projects.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        projects.getContentResolver().acquireContentProviderClient(projects.getPackageName() + ".com.squareup.picasso").close();
        tap(row(projects, R.id.all_tasks_rec_view, project));
        tap(row(projects, R.id.all_location_rec_view, location));
        waitFor("the Quotas tab's start button", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the tab pager lays out on frames
            View start = projects.findViewById(R.id.start_session);
            return start != null && start.isShown();
        });
        shadowOf(projects).clearNextStartedActivities(); // Robolectric keeps the login's starts in the same list
        tap(projects.findViewById(R.id.start_session));
        waitFor("the interview screen to start", () -> shadowOf(projects).peekNextStartedActivity() != null);
        Intent intent = shadowOf(projects).getNextStartedActivity();
        QueryActivity interview = Robolectric.buildActivity(QueryActivity.class, intent).setup().get();
        waitFor("the interview's first page", () ->
                interview.getSupportFragmentManager().findFragmentById(R.id.questionnaireFragment) != null);
        return interview;
    }

    /** The clickable row of the list with the given id that shows the text, once it shows. */
    private static View row(Activity activity, int listId, String text) {
        View[] found = new View[1];
        waitFor("a row \"" + text + "\"", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView list = activity.findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (showsText(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0].findViewById(R.id.item_container);
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) if (showsText(group.getChildAt(i), text)) return true;
        return false;
    }

    /** The text with one part replaced; fails if the part is not there (the stand-in's data changed). */
    public static String replaced(String text, String part, String by) {
        assertTrue("\"" + part + "\" in the data", text.contains(part));
        return text.replace(part, by);
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
