/*
 * Exercises the jobs in the project screen's navigation drawer (language choice, storage info,
 * privacy policy, logout, log deletion and mailing the database) on an app that TestSupport has
 * logged in and synced. Each test reaches its item through drawerItem, which opens the drawer and
 * scrolls its list until that item's view is bound. The test then clicks or long-presses the item
 * and idles the main looper, so that dialogs, toasts and started intents can be read through
 * Robolectric shadows. Activities the app asks for are not created by Robolectric, so start builds
 * them from the recorded intent. openProjects, settle and nameAndSize are package-visible and also
 * used by AppUpdateTest.
 */
package ua.jalveria.dev.demolemur.projectactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ua.jalveria.dev.demolemur.AppStart;
import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.languageactivity.LanguagesActivity;
import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;

/** The jobs of the project screen's drawer, started from the drawer of the synced app. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    @Test
    public void chosenLanguageAppliesToTheScreensAfterTheRestart() throws Exception {
        ProjectActivity projects = openProjects();
        tap(projects, R.id.select_language);
        // The tap only records the intent; start builds the LanguagesActivity from it, so the test
        // can go on inside that screen.
        LanguagesActivity languages = (LanguagesActivity) start(shadowOf(projects).getNextStartedActivity());
        RecyclerView list = first(languages.getWindow().getDecorView(), RecyclerView.class);
        // The titles are read from the rows currently laid out, in screen order, so this also
        // fixes the order of the three languages.
        assertEquals(List.of("English", "Русский", "Українська"), rowTitles(list));
        // English is checked before any choice is made.
        assertEquals(View.VISIBLE, row(list, "English").findViewById(R.id.language_check).getVisibility());

        TestSupport.tap(row(list, "Українська"));
        // settle gives the list time to redraw, so the check marks below show the new state.
        settle();
        assertEquals(View.GONE, row(list, "English").findViewById(R.id.language_check).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Українська").findViewById(R.id.language_check).getVisibility());
        TestSupport.tap(languages.findViewById(R.id.lang_btn));
        // The app restarts itself 2 s later and ends its process; the test's JVM stays.
        SecurityManager system = System.getSecurityManager();
        System.setSecurityManager(new ExitRefused());
        try {
            // Idling two seconds runs the delayed restart; exit then reaches
            // ExitRefused.checkExit, and the Exit it throws comes out of idleFor. This shows the
            // exit was actually called.
            assertThrows(ExitRefused.Exit.class,
                    () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)));
        } finally {
            // Restored in finally so that ExitRefused does not stay installed for later tests in
            // the same JVM.
            System.setSecurityManager(system);
        }

        // The restart intent was recorded on the languages screen before the exit was refused, so
        // it can still be read here.
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        Activity login = start(restart);
        // The login screen built from the restart intent is already in Ukrainian, before any sync
        // runs.
        assertEquals("uk", screenLanguage(login));
        // With a stored user, the login screen forwards and finishes itself without showing its
        // form.
        TestSupport.waitFor("the stored user to be let in", login::isFinishing);
        Activity preparation = AppStart.currentActivity(login);
        assertEquals("uk", screenLanguage(preparation));
        TestSupport.waitFor("the sync to finish", preparation::isFinishing);
        Activity projectsAgain = AppStart.currentActivity(preparation);
        assertTrue(projectsAgain instanceof ProjectActivity);
        assertEquals("uk", screenLanguage(projectsAgain));
        // The choice also changes the JVM's default Locale, not just each activity's
        // configuration.
        assertEquals("uk", Locale.getDefault().getLanguage());
        assertTrue(AppStart.screenTexts(projectsAgain).contains("Проєкти"));
        // The drawer entries are also rebuilt in Ukrainian, checked through the menu item's title.
        assertEquals("Мова", ((NavigationMenuItemView) drawerItem((ProjectActivity) projectsAgain, R.id.select_language))
                .getItemData().getTitle().toString());
    }

    @Test
    public void nextWithNoLanguageCheckedAsksForOne() throws Exception {
        ProjectActivity projects = openProjects();
        tap(projects, R.id.select_language);
        LanguagesActivity languages = (LanguagesActivity) start(shadowOf(projects).getNextStartedActivity());
        RecyclerView list = first(languages.getWindow().getDecorView(), RecyclerView.class);

        TestSupport.tap(row(list, "English")); // unchecks the current language
        TestSupport.tap(languages.findViewById(R.id.lang_btn));
        // Idling three seconds leaves time for any delayed restart to be started, so the null
        // check below means none was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(languages.getString(R.string.error_select_lang), toastText());
        assertNull(shadowOf(languages).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianDeviceWithNoChosenLanguageShowsUkrainian() throws Exception {
        // The qualifiers give the device a Russian locale; with no language chosen yet, the app
        // still shows its first screen in Ukrainian.
        assertEquals("uk", screenLanguage(AppStart.launch()));
    }

    @Test
    public void showInfoOpensTheStorageDialog() throws Exception {
        ProjectActivity projects = openProjects();
        tap(projects, R.id.show_info);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = texts(dialog.getWindow().getDecorView());
        // The dialog lists the app's version, 3.1.30, among its texts; on failure the message
        // shows all texts found.
        assertTrue(texts.toString(), texts.contains("3.1.30"));
        String size = ((TextView) dialog.findViewById(R.id.data_size_kb)).getText().toString();
        // The size must be a positive whole number of KB with no leading zero, so "0 KB" fails.
        assertTrue(size, size.matches("[1-9]\\d* KB"));
        dialog.findViewById(R.id.finish_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() throws Exception {
        ProjectActivity projects = openProjects();
        tap(projects, R.id.privacy_policy);

        Intent browser = shadowOf(projects).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(projects.getString(R.string.privacy_policy_url)), browser.getData());
        // The flags must equal this exact set; any extra flag makes the test fail.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
                browser.getFlags());
        // Fetching the intent's URL must return the bytes of privacy.html from the stub data, so
        // the policy URL resolves to the local stub server in this setup.
        try (InputStream page = new URL(browser.getDataString()).openStream()) {
            assertEquals(Files.readString(new File(TestSupport.stubData(), "privacy.html").toPath()),
                    new String(page.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void logOutEndsTheTokenAndReturnsToTheLoginScreen() throws Exception {
        ProjectActivity projects = openProjects();
        String token = LemurApp.getToken();
        // The stub server keeps live tokens in tokens.properties, and the logged-in token must be
        // listed there before logout.
        assertTrue(stubTokens().contains(token));
        tap(projects, R.id.user_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(projects.getString(R.string.exit_from_account)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the logout", projects::isFinishing);

        assertTrue(projects.isFinishing());
        // The token was removed from the stub's list, so logout reached the server and did not
        // just clear local state.
        assertFalse(stubTokens().contains(token));
        // Logout leaves the user id as an empty string, not null.
        assertEquals("", LemurApp.getmUserId());
        Activity login = start(shadowOf(projects).getNextStartedActivity());
        assertTrue(login instanceof LoginActivity);
        assertFalse(login.isFinishing()); // no stored user to forward
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_field).getVisibility());
    }

    @Test
    public void logOutRefusedByTheServerKeepsTheUser() throws Exception {
        ProjectActivity projects = openProjects();
        // The server has ended this device's token already (as a second logout would).
        get("/api/device/logout?token=" + LemurApp.getToken());
        tap(projects, R.id.user_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The condition checks that a toast exists before calling toastText, because toastText
        // asserts that one was shown and would fail the wait at once.
        TestSupport.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null
                && projects.getString(R.string.error_logout).equals(toastText()));

        assertEquals(projects.getString(R.string.error_logout), toastText());
        assertFalse(projects.isFinishing());
        // After the refused logout, the user id is still the one the test logged in with.
        assertEquals(TestSupport.USER_ID, LemurApp.getmUserId());
    }

    @Test
    public void longPressOnSendLogsDeletesTheLogs() throws Exception {
        ProjectActivity projects = openProjects();
        List<File> logs = FileController.getLogFiles();
        // The sync has written at least one log file, so the loop below checks something.
        assertFalse(logs.isEmpty());
        longPress(projects, R.id.send_logs);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(projects.getString(R.string.alert_del_logs_dialog)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the deletion and its toast finish before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        // The toast shows the literal text "success", not a string resource.
        assertEquals("success", toastText());
        for (File log : logs) assertFalse(log.getName(), log.exists());
    }

    @Test
    public void longPressOnShowInfoMailsTheDatabasesThroughTheFileProvider() throws Exception {
        ProjectActivity projects = openProjects();
        longPress(projects, R.id.show_info);

        assertEquals(projects.getString(R.string.save_db_success), toastText());
        Intent chooser = shadowOf(projects).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("DB from " + TestSupport.USER_ID, mail.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The database copy is expected first among the attached streams.
        Uri db = files.get(0);
        assertEquals("content", db.getScheme());
        assertEquals("ua.jalveria.dev.demolemur.provider", db.getAuthority());
        // The mail app gets the copy's name and size through the provider.
        File copy = new File(FileController.getExternalDCIMDir(), TasksDatabase.getNameDB(TestSupport.USER_ID));
        // Name and size are read through the provider, as a mail app would see them, and must
        // match the file on disk.
        assertEquals(copy.getName() + " " + copy.length(), nameAndSize(projects, db));
        assertTrue(copy.length() > 0);
    }

    /** Stops Runtime.exit, which the language restart calls, from ending the test's JVM. */
    private static class ExitRefused extends SecurityManager {
        /**
         * Exit has its own type so assertThrows can tell the refused exit apart from any other
         * SecurityException.
         */
        static class Exit extends SecurityException {
        }

        @Override
        public void checkExit(int status) {
            throw new Exit();
        }

        /**
         * An empty checkPermission lets every other operation through, so exit is the only thing
         * refused while this manager is installed.
         */
        @Override
        public void checkPermission(Permission perm) {
        }
    }

    /** The synced project screen, with the screens started on the way there taken as seen. */
    static ProjectActivity openProjects() throws Exception {
        ProjectActivity projects = TestSupport.logInAndSync();
        // Clearing the queue drops the screens started during login and sync, so
        // getNextStartedActivity returns only what the test's own taps start.
        shadowOf(projects).clearNextStartedActivities();
        return projects;
    }

    /** Taps a drawer item as a person would, with the drawer open. */
    private static void tap(ProjectActivity projects, int itemId) {
        // TestSupport.tap clicks the drawer item found by drawerItem.
        TestSupport.tap(drawerItem(projects, itemId));
    }

    private static void longPress(ProjectActivity projects, int itemId) {
        // The long click runs directly on the item, and the looper is idled so its dialog or toast
        // is shown before the test reads it.
        drawerItem(projects, itemId).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View drawerItem(ProjectActivity projects, int itemId) {
        // The drawer opens without animation; idling the looper lets it lay out its items.
        projects.getDrawer().openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView drawer = projects.findViewById(R.id.nav_view);
        // The menu entries live in the first RecyclerView found inside the NavigationView.
        RecyclerView menu = first(drawer, RecyclerView.class);
        // The lower items of the drawer are reached by scrolling it, as on a small screen.
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            // Each step scrolls one position further and checks only the children bound at that
            // moment, returning the first view whose menu item has the wanted id.
            menu.scrollToPosition(position);
            settle();
            for (int i = 0; i < menu.getChildCount(); i++) {
                View item = menu.getChildAt(i);
                if (item instanceof NavigationMenuItemView && ((NavigationMenuItemView) item).getItemData().getItemId() == itemId) {
                    return item;
                }
            }
        }
        // The error names the resource entry, not the bare int id, so a missing item is easy to
        // identify.
        throw new AssertionError("No drawer item " + projects.getResources().getResourceEntryName(itemId));
    }

    /** Lets the frames that redraw a list after a tap run. */
    static void settle() {
        // A 100 ms idle is long enough for the redraw frames that follow a tap in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class is loaded by name; asSubclass throws if the intent targets
        // something other than an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through its start-up lifecycle, and the idle after it runs
        // whatever that start-up posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String screenLanguage(Activity activity) {
        // The first locale of the activity's own configuration is the language its screen is shown
        // in.
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private static List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only rows currently laid out are read, and a row with several non-empty texts adds all
        // of them.
        for (int i = 0; i < list.getChildCount(); i++) titles.addAll(texts(list.getChildAt(i)));
        return titles;
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first laid-out row that contains the title among its texts is returned.
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError("No row " + title);
    }

    /**
     * The search is depth-first and checks the view itself before its children; it returns null
     * when nothing matches.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty texts are skipped, so blank labels do not appear in the lists the tests compare.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static String toastText() {
        assertNotNull("no toast", ShadowToast.getLatestToast());
        // Reads the TextView with id text inside the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** What a receiving app learns of a shared file through the provider. */
    static String nameAndSize(Context context, Uri uri) {
        try (Cursor file = context.getContentResolver().query(uri, null, null, null, null)) {
            // The query passes a null projection, and the provider must return one row holding the
            // display name and size columns.
            assertTrue(file.moveToFirst());
            return file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " "
                    + file.getLong(file.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    private static String stubTokens() throws Exception {
        // The file is read again on each call, so it reflects tokens the server has added or ended
        // since.
        return Files.readString(new File(TestSupport.stubData(), "tokens.properties").toPath());
    }

    private static void get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1" + path).openStream()) {
            // Reading the whole response makes the request complete; the body itself is thrown
            // away.
            in.readAllBytes();
        }
    }
}
