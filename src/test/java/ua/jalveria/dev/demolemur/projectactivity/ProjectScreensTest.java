/*
 * Drives the project screens under Robolectric from the logged-in, synced start that
 * TestSupport.logInAndSync gives, then checks what rows, toolbars, dialogs, toasts and the
 * database show. Tests that need other server data rewrite the stub files under
 * TestSupport.stubData() and restore them in a finally block, so the next test reads the same
 * files. Sessions are written straight into the database by storeSession before the screen that
 * lists them opens. waitUntil advances the main looper in 100 ms steps between checks of a
 * condition, and row uses it to wait for a list row showing a given text, so no lookup assumes the
 * screen is already drawn.
 */
package ua.jalveria.dev.demolemur.projectactivity;

import static ua.jalveria.dev.demolemur.TestSupport.read;
import static ua.jalveria.dev.demolemur.TestSupport.replaced;
import static ua.jalveria.dev.demolemur.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import ua.jalveria.dev.demolemur.AppStart;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.controller.PollTableController;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.controller.jsoncontroller.ResponseJsonController;
import ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.ErrorSendSessionTablesService;
import ua.jalveria.dev.demolemur.dao.service.PollForTaskLazyService;
import ua.jalveria.dev.demolemur.dao.service.ProjectTableService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.preparationactivity.PreparationTaskActivity;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentQuotas;
import ua.jalveria.dev.demolemur.queryactivity.QueryActivity;

/**
 * The project screens after a sync with the server stand-in: projects, locations, a
 * location's quotas and sessions, interrupted sessions, test mode and the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectScreensTest {

    @Test
    public void projectsListShowsTheStubsProjectsAndItsRefreshSyncsAgain() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        View shop = row(activity, R.id.all_tasks_rec_view, "Shop survey");
        // These counts come from the tasks stub as the first sync stored them; nothing has been
        // completed yet, so both rows show zero done.
        assertEquals("Completed: 0", text(shop, R.id.count_quota));
        assertEquals("70 more respondents needed", text(shop, R.id.current_quota));
        assertEquals("30 more respondents needed",
                text(row(activity, R.id.all_tasks_rec_view, "Service survey"), R.id.current_quota));

        File tasks = new File(TestSupport.stubData(), "tasks/default.json");
        String original = read(tasks);
        try {
            // The match is on the literal text of the stub file, spacing included, and the change
            // from 30 to 35 is what the later wait for 35 more respondents needed detects.
            write(tasks, replaced(original, "\"TOTAL_LIMIT\": 30", "\"TOTAL_LIMIT\": 35"));
            // Refresh starts the preparation screen instead of syncing in place, and
            // syncInStartedPreparation runs that screen until it finishes.
            TestSupport.tap(activity.findViewById(R.id.renew_button));
            syncInStartedPreparation(activity);

            waitUntil("the refreshed count", () -> "35 more respondents needed".equals(
                    text(row(activity, R.id.all_tasks_rec_view, "Service survey"), R.id.current_quota)));
            // The project screen is still running after the refresh, so the updated row is read
            // from the same activity.
            assertFalse(activity.isFinishing());
        } finally {
            // Restored even when an assertion fails, since every later test reads the same stub
            // file.
            write(tasks, original);
        }
    }

    @Test
    public void longPressOnAProjectDownloadsItsQuestionnaireAgain() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        // A stored questionnaire that differs from the server's; an ordinary sync keeps it.
        File questionnaire = new File(new ProjectTableService().readById("1").getProjectJson());
        // The original question text can only come back if the long-press download rewrites this
        // file, which is what the check after the sync relies on.
        write(questionnaire, replaced(read(questionnaire), "How old are you?", "Changed here"));
        // Starts recorded during login and sync are dropped, so the wait below sees only the start
        // caused by the long press.
        shadowOf(activity).clearNextStartedActivities();

        row(activity, R.id.all_tasks_rec_view, "Shop survey").findViewById(R.id.item_container).performLongClick();
        confirm(activity.getString(R.string.want_to_update_project));
        waitUntil("the preparation screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // Between the long press and the sync the stored version reads 0, and after the sync it
        // reads 1 again.
        assertEquals("0", new ProjectTableService().readById("1").getVersion());
        syncInStartedPreparation(activity);

        assertTrue(read(questionnaire).contains("How old are you?"));
        assertEquals("1", new ProjectTableService().readById("1").getVersion());
    }

    @Test
    public void aProjectForANewerAppSaysWhyAndDoesNotOpen() throws Exception {
        File tasks = new File(TestSupport.stubData(), "tasks/default.json");
        String original = read(tasks);
        try {
            // The match includes project 2's ID, so only that project gets MIN_APP_VERSION 99.0
            // before the login sync reads the file.
            write(tasks, replaced(original, "{\"ID\": \"2\", \"MIN_APP_VERSION\": \"\"",
                    "{\"ID\": \"2\", \"MIN_APP_VERSION\": \"99.0\""));
            ProjectActivity activity = TestSupport.logInAndSync();

            View service = row(activity, R.id.all_tasks_rec_view, "Service survey");
            String why = activity.getString(R.string.error_version_app, "99.0");
            assertEquals(why, text(service, R.id.error_min_version_app));
            assertTrue(service.findViewById(R.id.error_ic).isShown());
            assertFalse(service.findViewById(R.id.current_quota).isShown());
            // Such a project is listed from the tasks data but is not stored in the project table.
            assertNull(new ProjectTableService().readById("2"));

            TestSupport.tap(item(service));
            TestSupport.waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals(why, text(ShadowToast.getLatestToast().getView(), R.id.text));
            // The tap only shows the toast: the fragment count stays at 1, so no locations screen
            // was added.
            assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        } finally {
            write(tasks, original);
        }
    }

    @Test
    public void aProjectOpensItsLocations() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        TestSupport.tap(item(row(activity, R.id.all_tasks_rec_view, "Shop survey")));

        View kyiv = row(activity, R.id.all_location_rec_view, "Kyiv, shop 1");
        assertEquals("Completed: 0", text(kyiv, R.id.count_quota));
        assertEquals("50 more respondents needed", text(kyiv, R.id.current_quota));
        assertEquals("20 more respondents needed",
                text(row(activity, R.id.all_location_rec_view, "Lviv, shop 2"), R.id.current_quota));
        // screen() takes the fragment added last, so both the project name and the tasks title are
        // read from the locations screen.
        assertEquals("Shop survey", text(screen(activity), R.id.project_name));
        assertEquals(activity.getString(R.string.tasks), toolbarTitle(activity));
    }

    @Test
    public void aLocationsQuotasTabShowsItsQuotas() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        openLocation(activity, "Shop survey", "Kyiv, shop 1");

        View young = row(activity, R.id.quotas_rec_view, "18-34");
        assertEquals("0 done", text(young, R.id.count_quotas));
        assertEquals("25", text(young, R.id.current_quota));
        assertEquals("10", text(row(activity, R.id.quotas_rec_view, "35+"), R.id.current_quota));
        // The tab pages are child fragments of the location screen, not the activity's own
        // fragments, so page() is needed to reach the quotas page.
        View quotas = page(activity, FragmentQuotas.class);
        assertEquals("Shop survey / Kyiv, shop 1", text(quotas, R.id.proj_loc_title));
        // The location's total is the smallest category's remainder: min(25, 10).
        waitUntil("the location's total", () -> "Left to do: 10".equals(text(quotas, R.id.current_quota)));
        assertTrue(activity.findViewById(R.id.start_session).isShown());
    }

    @Test
    public void deletingASessionFromItsMenuRemovesIt() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        // screener 1 stores a completed session, which the list shows as Successfully completed.
        Session session = storeSession(1, "0");
        openSessionsTab(activity, "Shop survey", "Kyiv, shop 1");

        TestSupport.tap(row(activity, R.id.sessions_rec_view, "Successfully completed").findViewById(R.id.more_menu));
        // The helper returns the titles in their listed order before tapping, so this also checks
        // that Send comes before Delete.
        assertEquals(List.of("Send", "Delete"), choosePopupItem("Delete"));
        confirm(activity.getString(R.string.want_to_delete_session));

        // After the confirmation the list is replaced by its empty-state text, which is waited for
        // before the database is checked.
        waitUntil("the empty sessions list", () -> activity.findViewById(R.id.no_sessions_info_txt).isShown());
        assertNull(new SessionsService().readSessionById(session.getId()));
    }

    @Test
    public void completingAnInterruptedSessionFromItsMenuEndsIt() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        // screener 0 stores an interrupted session, and its row carries a Continue button.
        Session session = storeSession(0, "0");
        openSessionsTab(activity, "Shop survey", "Kyiv, shop 1");
        View row = row(activity, R.id.sessions_rec_view, "Interrupted");
        assertTrue(row.findViewById(R.id.continue_button).isShown());

        TestSupport.tap(row.findViewById(R.id.more_menu));
        // An interrupted session offers Complete where a completed one offers Send.
        assertEquals(List.of("Complete", "Delete"), choosePopupItem("Complete"));

        // The row is looked up again on each poll rather than reusing the earlier view, and it
        // must still show Interrupted while its Continue button is hidden.
        waitUntil("the row without Continue", () ->
                !row(activity, R.id.sessions_rec_view, "Interrupted").findViewById(R.id.continue_button).isShown());
        // Completing stores screener 4.
        assertEquals(4, new SessionsService().readSessionById(session.getId()).getScreener());
    }

    @Test
    public void aSessionsSendErrorsShowInItsDialog() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        Session session = storeSession(1, "0");
        // As SendSessionHelper records a failed send.
        session.setSendSession("errorSession");
        new SessionsService().update(session);
        // One recorded error gives the numbered message checked below: the number 1, the error
        // text and a closing newline.
        new ErrorSendSessionTablesService().insert(new ErrorSendSessionTable(session.getId(), "Poll doesn't exist"));
        openSessionsTab(activity, "Shop survey", "Kyiv, shop 1");

        // With this send state and error row stored, the sessions tab shows the warning container.
        waitUntil("the sending errors warning", () -> activity.findViewById(R.id.container_error_warning).isShown());
        TestSupport.tap(row(activity, R.id.sessions_rec_view, "Successfully completed").findViewById(R.id.error_send));

        // The dialog is read right after the tap, without waitUntil.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1. Poll doesn't exist\n", text(dialog.getWindow().getDecorView(), R.id.message_error));
    }

    @Test
    public void theDrawerOpensTheInterruptedSessions() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        // One interrupted and one completed session are stored; the item count of 1 below checks
        // that the interrupted list leaves out the completed one.
        storeSession(0, "0");
        storeSession(1, "0");

        chooseInDrawer(activity, activity.getString(R.string.sessions_interrupted));

        View row = row(activity, R.id.sessions_rec_view, "Shop survey");
        assertEquals("Kyiv, shop 1", text(row, R.id.location));
        assertEquals("Interrupted", text(row, R.id.status_session));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.sessions_rec_view)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.sessions_interrupted), toolbarTitle(activity));
        // Choosing the item through the drawer also checks it in the drawer menu.
        assertTrue(drawerMenu(activity).findItem(R.id.interrupted_session).isChecked());
    }

    @Test
    public void theInterruptedSessionsOpenAtStartWhenThePreferenceSaysSo() throws Exception {
        // The first project screen is left as it is; startAgainAndSync launches the app anew with
        // the stored user.
        TestSupport.logInAndSync();
        storeSession(0, "0");
        // As the interview leaves it when a session is interrupted outside test mode.
        SharedPreferencesController preferences = new SharedPreferencesController(RuntimeEnvironment.getApplication());
        // A value of 1 makes the next start open the interrupted sessions, and the last assertion
        // checks that the start resets it to 0.
        preferences.saveShowInterrupted(1);

        ProjectActivity activity = startAgainAndSync();

        assertEquals(activity.getString(R.string.sessions_interrupted), toolbarTitle(activity));
        assertEquals("Kyiv, shop 1", text(row(activity, R.id.sessions_rec_view, "Shop survey"), R.id.location));
        assertEquals(0, preferences.getShowInterrupted());
    }

    @Test
    public void switchingTestModeOnMarksTheScreensAndAsksBeforeAnInterview() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        openDrawer(activity);
        CompoundButton testSwitch = header(activity).findViewById(R.id.test_switch);
        // Turning the switch on first asks for confirmation; cancelling must put the switch back
        // off and leave the Projects title.
        testSwitch.performClick();
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));
        waitUntil("the switch off again", () -> !testSwitch.isChecked());
        assertEquals(activity.getString(R.string.projects), toolbarTitle(activity));

        testSwitch.performClick();
        // Confirming turns test mode on, which shows in the toolbar title, the gray header and a
        // stored test mode of 1.
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));

        waitUntil("the test-mode toolbar", () -> activity.getString(R.string.test_mode_uppercase).equals(toolbarTitle(activity)));
        assertEquals(activity.getColor(R.color.gray), background(header(activity).findViewById(R.id.container)));
        assertEquals(1, new SharedPreferencesController(activity).getTestMode());

        closeDrawer(activity);
        openLocation(activity, "Shop survey", "Kyiv, shop 1");
        assertEquals(activity.getString(R.string.test_mode_uppercase), toolbarTitle(activity));
        // Earlier starts are cleared so that getNextStartedActivity below returns the interview
        // start and not one from login or sync.
        shadowOf(activity).clearNextStartedActivities();
        TestSupport.tap(activity.findViewById(R.id.start_session));
        // In test mode, Start session first shows a dialog with a continue button, and only
        // continuing starts QueryActivity.
        waitUntil("the test-mode start dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.continue_btn) != null);
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.continue_btn));
        Intent interview = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueryActivity.class.getName(), interview.getComponent().getClassName());
    }

    @Test
    public void testSessionsAreDroppedWhenTheirLocationOpens() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        Session kept = storeSession(1, "0");
        // typeSession "0" is what the interview stores in test mode.
        Session test = storeSession(1, "0");
        test.setTypeSession("0");
        new SessionsService().update(test);

        openSessionsTab(activity, "Shop survey", "Kyiv, shop 1");

        // The tab deletes and the list loads on threads of their own, so both are waited for.
        RecyclerView list = activity.findViewById(R.id.sessions_rec_view);
        waitUntil("the test session deleted and the list loaded", () -> new SessionsService().readSessionById(test.getId()) == null
                && list.getAdapter() != null && list.getAdapter().getItemCount() != 0);
        // Only the session that keeps the type its constructor gave is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        // The kept session is still stored, so only the session with typeSession "0" was dropped.
        assertNotNull(new SessionsService().readSessionById(kept.getId()));
    }

    @Test
    public void drawerHeaderShowsTheUserAndTheLastUpdate() throws Exception {
        File tasks = new File(TestSupport.stubData(), "tasks/default.json");
        long modified = tasks.lastModified();
        try {
            // Noon local time keeps the day the same whatever the time zone offset, and the header
            // is expected to show that day as day.month.year.
            assertTrue(tasks.setLastModified(localTime(2031, Calendar.MAY, 6)));
            ProjectActivity activity = TestSupport.logInAndSync();
            openDrawer(activity);
            assertEquals(TestSupport.LOGIN, text(header(activity), R.id.user_login));
            // Only the start of the label is compared, so anything shown after the date does not
            // matter.
            waitUntil("the last update", () -> text(header(activity), R.id.last_update).startsWith("06.05.2031"));

            // A later sync tells the open screen through its LastUpdateReceiver.
            assertTrue(tasks.setLastModified(localTime(2032, Calendar.JUNE, 7)));
            closeDrawer(activity);
            TestSupport.tap(activity.findViewById(R.id.renew_button));
            syncInStartedPreparation(activity);
            waitUntil("the new last update", () -> text(header(activity), R.id.last_update).startsWith("07.06.2032"));
        } finally {
            // The file's own modification time is put back so later tests see the usual last
            // update.
            tasks.setLastModified(modified);
        }
    }

    @Test
    public void theDrawerAndTheStatusBarFollowTheBackStack() throws Exception {
        ProjectActivity activity = TestSupport.logInAndSync();
        Menu menu = drawerMenu(activity);
        // Right after login the project list is the checked drawer item.
        assertTrue(menu.findItem(R.id.projects).isChecked());

        openLocation(activity, "Shop survey", "Kyiv, shop 1");
        assertFalse(menu.findItem(R.id.projects).isChecked());
        assertFalse(menu.findItem(R.id.interrupted_session).isChecked());
        assertFalse(lightStatusBar(activity)); // white title on the blue tab screen

        activity.onBackPressed();
        waitUntil("the locations again", () -> activity.getString(R.string.tasks).equals(toolbarTitle(activity)));
        assertTrue(lightStatusBar(activity));
        // Projects stays unchecked on the locations screen and is checked again only when back
        // reaches the project list.
        assertFalse(menu.findItem(R.id.projects).isChecked());

        activity.onBackPressed();
        waitUntil("the projects item checked", () -> menu.findItem(R.id.projects).isChecked());
        assertEquals(activity.getString(R.string.projects), toolbarTitle(activity));
        assertTrue(lightStatusBar(activity));
    }

    // ---- helpers

    /**
     * Stores a session at Kyiv, shop 1 of Shop survey as the interview does: a new row from the
     * Session constructor, then the answers' response JSON, item count, status and send state.
     */
    private static Session storeSession(int screener, String send) throws Exception {
        // The session carries the version of poll 1 as stored by the sync, so storeSession must
        // run after logInAndSync.
        String version = new PollForTaskLazyService().readByPollId("1").getVersion();
        Session session = new Session("1", DateController.getThisDateLong(), "1", 9, 0, 101, "",
                version, Collections.emptyList());
        // The answers below take session.getId() as it stands after this insert, and the final
        // update goes to the same row.
        new SessionsService().insert(session);
        List<Answer> answers = new ArrayList<>();
        answers.add(AnswerController.buildNewAnswer("POLL_SESSION_ID", "POLL_SESSION_ID", null, session.getId(), null));
        answers.add(AnswerController.buildNewAnswer("POLL_ID", "POLL_ID", null, "1", null));
        // The STATUS_POLL answer repeats the screener value, so the response JSON and the stored
        // status agree.
        answers.add(AnswerController.buildNewAnswer("STATUS_POLL", "STATUS_POLL", null, String.valueOf(screener), null));
        answers.add(AnswerController.buildNewAnswer("11", "Q1", "2", "1102", null));
        // The response JSON is built from these answers and the poll that the POLL_ID answer
        // names.
        session.setResponseJson(ResponseJsonController.getResponseByAnswerAndPoll(session, answers,
                PollTableController.getPollFromAnswerList(answers)));
        session.setItemCount(1);
        session.setScreener(screener);
        session.setSendSession(send);
        // One update writes every field set after the insert.
        new SessionsService().update(session);
        return session;
    }

    private static void openLocation(ProjectActivity activity, String project, String location) {
        TestSupport.tap(item(row(activity, R.id.all_tasks_rec_view, project)));
        TestSupport.tap(item(row(activity, R.id.all_location_rec_view, location)));
        // The null check covers the time before the tab pages are attached, and isShown waits
        // until the quotas page is laid out and visible.
        waitUntil("the location's tabs", () -> activity.findViewById(R.id.quotas_rec_view) != null
                && activity.findViewById(R.id.quotas_rec_view).isShown());
    }

    private static void openSessionsTab(ProjectActivity activity, String project, String location) {
        openLocation(activity, project, location);
        ((TabLayout) activity.findViewById(R.id.result_tabs)).getTabAt(1).select();
        // Either the list or the empty-state text counts as loaded, so the helper works with and
        // without stored sessions.
        waitUntil("the sessions tab", () -> activity.findViewById(R.id.sessions_rec_view) != null
                && (activity.findViewById(R.id.sessions_rec_view).isShown()
                || activity.findViewById(R.id.no_sessions_info_txt).isShown()));
    }

    /** Runs the preparation screen that the given screen started and waits for its sync to end. */
    private static void syncInStartedPreparation(Activity activity) {
        // Takes the next recorded start, which must be the preparation screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreparationTaskActivity.class.getName(), intent.getComponent().getClassName());
        // Without this, a later call would read this same start again instead of the next one.
        shadowOf(activity).clearNextStartedActivities(); // Robolectric keeps every start of the run
        // The default of true is returned when the extra is missing, so a missing extra also fails
        // this check.
        assertFalse(intent.getBooleanExtra(PreparationTaskActivity.FIRST_START, true));
        // setup() takes the preparation screen through create, start and resume with the intent it
        // was started with.
        PreparationTaskActivity preparation = Robolectric.buildActivity(PreparationTaskActivity.class, intent).setup().get();
        TestSupport.waitFor("the sync to finish", preparation::isFinishing);
        // The preparation screen finishes without starting another screen.
        assertNull(shadowOf(preparation).getNextStartedActivity());
    }

    /** Starts the app again; with the stored user it syncs and opens the project screen. */
    private static ProjectActivity startAgainAndSync() throws Exception {
        // The screen in front after launch is expected to be the preparation screen; once it
        // finishes, the screen it led to is cast to ProjectActivity, which throws if another
        // screen opened.
        Activity preparation = AppStart.currentActivity(AppStart.launch());
        TestSupport.waitFor("the sync to finish", preparation::isFinishing);
        return (ProjectActivity) AppStart.currentActivity(preparation);
    }

    /**
     * Each poll first runs 100 ms of main-looper time, so posted and delayed work runs between
     * checks; TestSupport.waitFor decides how long polling goes on.
     */
    private static void waitUntil(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // layout and delayed hides
            return condition.getAsBoolean();
        });
    }

    /** The row of a list that shows the text, once it shows. */
    private static View row(Activity activity, int listId, String text) {
        // A one-element array lets the lambda hand the found row back out.
        View[] found = new View[1];
        waitUntil("a row \"" + text + "\"", () -> {
            RecyclerView list = activity.findViewById(listId);
            // Only attached children are scanned, so a row not currently laid out in the
            // RecyclerView is never found; the null check covers a screen not yet inflated.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                // If several children show the text, the last one scanned is kept.
                if (withText(list.getChildAt(i), text) != null) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View item(View row) {
        return row.findViewById(R.id.item_container);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given one; partial matches do
     * not count.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = withText(group.getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(View parent, int id) {
        // Throws if the id is not found under the parent or the view found is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view of the screen in front: the fragment added last. */
    private static View screen(ProjectActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // An empty fragment list makes get(-1) throw, and requireView throws if the last fragment
        // has no view yet.
        return fragments.get(fragments.size() - 1).requireView();
    }

    /** The view of a tab page of the location screen in front. */
    private static View page(ProjectActivity activity, Class<? extends Fragment> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Only the front fragment's children are searched, so a page of a location screen further
        // back in the stack is never returned.
        for (Fragment page : fragments.get(fragments.size() - 1).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page.requireView();
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    private static String toolbarTitle(ProjectActivity activity) {
        // String.valueOf turns a null title into the text null instead of throwing.
        return String.valueOf(((Toolbar) screen(activity).findViewById(R.id.toolbar)).getTitle());
    }

    /** Taps the item of the popup menu now shown and returns the titles it offered. */
    private static List<String> choosePopupItem(String title) {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The popup menu lives in its own window outside the activity's view tree, so the shadow
        // window manager's list of views is searched.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        ListView list = null;
        for (View window : windows) {
            ListView found = listIn(window);
            // If several windows hold a ListView, the one found last is used.
            if (found != null) list = found;
        }
        if (list == null) fail("no popup menu shown");
        List<String> titles = new ArrayList<>();
        int chosen = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            View itemView = list.getChildAt(i);
            if (withText(itemView, title) != null) chosen = i;
            // Each row's title is its first non-empty TextView, so every offered title is
            // collected, including the one chosen.
            titles.add(((TextView) withTextView(itemView)).getText().toString());
        }
        if (chosen < 0) fail("no popup item " + title + " in " + titles);
        // performItemClick calls the list's item listener with the chosen row, position and id, as
        // a tap on that row would.
        list.performItemClick(list.getChildAt(chosen), chosen, list.getItemIdAtPosition(chosen));
        // Idling runs the work the click posted, so the caller sees its effect right after this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    private static View withTextView(View view) {
        // Unlike withText, this returns the first TextView with any non-empty text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = withTextView(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static ListView listIn(View view) {
        // Depth-first, returning the first ListView found in this window.
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView found = listIn(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Checks the message of the alert dialog now shown and taps its OK button. */
    private static void confirm(String message) {
        // The cast throws if the latest dialog is not an AppCompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button is the OK button; the looper is idled afterwards so the work the
        // click posted runs before the next check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NavigationView navigation(ProjectActivity activity) {
        return activity.findViewById(R.id.nav_view);
    }

    private static Menu drawerMenu(ProjectActivity activity) {
        return navigation(activity).getMenu();
    }

    private static View header(ProjectActivity activity) {
        // The tests read the first header view, which holds the login, last update, test switch
        // and container.
        return navigation(activity).getHeaderView(0);
    }

    private static void openDrawer(ProjectActivity activity) {
        // Without the slide: Robolectric draws no frames to run it.
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        waitUntil("the open drawer", () -> navigation(activity).isShown());
    }

    private static void closeDrawer(ProjectActivity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        // Closing without the slide needs only one idle for the change to take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer and taps its item with the title. */
    private static void chooseInDrawer(ProjectActivity activity, String title) {
        openDrawer(activity);
        View[] item = new View[1];
        // The assignment inside the condition keeps the match from the poll that succeeded.
        waitUntil("the drawer item " + title, () -> (item[0] = withText(navigation(activity), title)) != null);
        View clickable = item[0];
        while (!clickable.isClickable()) clickable = (View) clickable.getParent();
        TestSupport.tap(clickable);
    }

    private static int background(View view) {
        // The cast throws if the background is any drawable other than a ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static boolean lightStatusBar(Activity activity) {
        // The flag is set when the status bar is in light mode with dark icons.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    private static long localTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds so the time is exactly noon local time on
        // that day; month is Calendar's zero-based constant.
        calendar.clear();
        calendar.set(year, month, day, 12, 0);
        return calendar.getTimeInMillis();
    }
}
