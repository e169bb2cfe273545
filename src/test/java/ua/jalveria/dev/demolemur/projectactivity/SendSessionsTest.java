/*
 * Builds finished sessions, either directly through Interview (the session row, the service
 * answers, files and audio, saved by LastFragmentViewModel) or through the real query screen. It
 * then taps one of the send buttons and checks what the server wrote under RECEIVED, along with
 * the database and files left afterwards. sendScreenResult is the shared tail of every send: it
 * waits for ProjectActivity to request SendSessionsActivity, builds it, and returns the newest
 * showing dialog. The remaining helpers navigate the project, location and sessions tab, find
 * views by text or class, and read back the server's stored JSON and file parts.
 */
package ua.jalveria.dev.demolemur.projectactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.ErrorSendSessionTablesService;
import ua.jalveria.dev.demolemur.dao.service.PollForTaskLazyService;
import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentLocations;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentSessions;
import ua.jalveria.dev.demolemur.queryactivity.QueryActivity;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.LastFragmentViewModel;

/** Sending finished sessions, with their photos, attachments and audio, to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SendSessionsTest {

    /**
     * The server stores answers as answers/<project>/<session>.json, and files and audio as
     * files/… or audio/<project>/<session>/<part>/<name>.
     */
    private static final File RECEIVED = new File(TestSupport.stubData(), "received");

    @Test
    public void sendAllOnTheProjectsScreenDeliversSessionsWithFilesAndAudioThenDeletesThem() throws Exception {
        ProjectActivity projects = TestSupport.logInAndSync();
        // Quota 501's remaining count is read before sending; across the three sessions below it
        // must drop by exactly one.
        int remainBefore = new QuotaService().readById("501").getRemain();
        // The arguments are project id, location id and session type. Type "1" is a normal
        // session; "0" sets TEST_MODE to "1", which makes it a test session that is not sent.
        String shopId = new Interview("1", 101, "1").choice("11", "Q1", "1102").finish();
        Interview service = new Interview("2", 201, "1").choice("23", "Q3", "2301");
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        // The timestamp keeps the photo name distinct between runs. The same name is stored as the
        // Q4 answer text, so the sent JSON must mention it.
        String photoName = service.file("24", "Q4_" + System.currentTimeMillis() + "_1.jpg", photo);
        service.text("24", "Q4", "2401", photoName);
        byte[] receipt = "%PDF-1.4 receipt".getBytes(StandardCharsets.US_ASCII);
        // The receipt is stored under question 25's folder, and its name becomes the Q5 answer
        // text.
        service.text("25", "Q5", "2501", service.file("25", "25-receipt.pdf", receipt));
        byte[] audio = "#!AMR-WB\n recording".getBytes(StandardCharsets.US_ASCII);
        // The audio is written to the path getAudioFilePath gives for question 21 of this session.
        File audioFile = service.audio("21", audio);
        String serviceId = service.finish();
        String testModeId = new Interview("1", 101, "0").choice("11", "Q1", "1102").finish();

        TestSupport.waitFor("the send-all button", () -> projects.findViewById(R.id.send_all_session).isShown());
        TestSupport.tap(projects.findViewById(R.id.send_all_session));
        Dialog result = sendScreenResult(projects);

        // message_done shows the number sent: 2, meaning the shop and service sessions, while the
        // test session is not counted.
        assertEquals("2", ((TextView) result.findViewById(R.id.message_done)).getText().toString());
        assertFalse(result.findViewById(R.id.message_error_container).isShown());
        JsonObject shop = received("answers/1/" + shopId + ".json");
        assertEquals(shopId, shop.getAsJsonObject("poll").get("QUID").getAsString());
        assertEquals("1", shop.getAsJsonObject("poll").get("STATUS_POLL").getAsString());
        assertEquals("1102", shop.getAsJsonArray("answers").get(0).getAsJsonObject().get("ANSWER_ID").getAsString());
        assertTrue(received("answers/2/" + serviceId + ".json").toString().contains(photoName));
        // receivedPart searches every part folder, since the test does not fix which part holds
        // which file.
        assertArrayEquals(photo, receivedPart("files/2/" + serviceId, photoName));
        assertArrayEquals(receipt, receivedPart("files/2/" + serviceId, "25-receipt.pdf"));
        assertArrayEquals(audio, receivedPart("audio/2/" + serviceId, audioFile.getName()));
        assertFalse("a test session is not sent", new File(RECEIVED, "answers/1/" + testModeId + ".json").exists());
        // Every session row is gone after the send, including the unsent test session.
        assertTrue(new SessionsService().readAll().isEmpty());
        // The session's photo folder and its audio file are deleted along with the row.
        assertFalse(FileController.getPhotoDirBySession("2", serviceId).exists());
        assertFalse(audioFile.exists());
        assertEquals(remainBefore - 1, new QuotaService().readById("501").getRemain());
        // With no sessions left, the send-all button hides.
        assertFalse(projects.findViewById(R.id.send_all_session).isShown());
    }

    @Test
    public void locationAndSessionTabButtonsSendOnlyThatLocation() throws Exception {
        ProjectActivity projects = TestSupport.logInAndSync();
        String kyivId = new Interview("1", 101, "1").choice("11", "Q1", "1102").finish();
        // Same project, but locations 101 and 102, shown as the rows "Kyiv, shop 1" and "Lviv,
        // shop 2".
        String lvivId = new Interview("1", 102, "1").choice("11", "Q1", "1102").finish();
        RecyclerView locations = openProject(projects, "Shop survey");

        TestSupport.waitFor("the location's send button", () -> row(locations, "Kyiv, shop 1").findViewById(R.id.send_all_session).isShown());
        TestSupport.tap(row(locations, "Kyiv, shop 1").findViewById(R.id.send_all_session));
        Dialog kyivResult = sendScreenResult(projects);

        assertTrue(kyivResult.findViewById(R.id.img_done).isShown());
        assertTrue(new File(RECEIVED, "answers/1/" + kyivId + ".json").exists());
        assertFalse(new File(RECEIVED, "answers/1/" + lvivId + ".json").exists());
        // "0" in getSendSession marks the Lviv session as still unsent after the Kyiv-only send.
        assertEquals("0", new SessionsService().readSessionById(lvivId).getSendSession());
        // The result dialog is closed before navigating on, so the next send's dialog is the
        // newest one.
        TestSupport.tap(kyivResult.findViewById(R.id.ok_btn));

        // Tapping the Lviv row opens that location's tabbed screen, whose second tab lists its
        // sessions.
        TestSupport.tap(row(locations, "Lviv, shop 2").findViewById(R.id.item_container));
        View sessionsTab = openSessionsTab(projects);
        TestSupport.waitFor("the tab's send-all button", () -> sessionsTab.findViewById(R.id.send_all_session).isShown());
        TestSupport.tap(sessionsTab.findViewById(R.id.send_all_session));
        Dialog lvivResult = sendScreenResult(projects);

        assertTrue(lvivResult.findViewById(R.id.img_done).isShown());
        assertTrue(new File(RECEIVED, "answers/1/" + lvivId + ".json").exists());
        assertTrue(new SessionsService().readAll().isEmpty());
    }

    @Test
    public void aSendTheServerRefusesKeepsTheSessionAndShowsWhy() throws Exception {
        ProjectActivity projects = TestSupport.logInAndSync();
        // This session is made by the real query screen rather than Interview, so the refusal is
        // tested on a session saved the normal way.
        QueryActivity interview = TestSupport.startInterview(projects, "Shop survey", "Kyiv, shop 1");
        tapText(interview, "English");
        tapText(interview, "Under 18"); // screens the respondent out: the last screen comes next
        TestSupport.tap(interview.findViewById(R.id.next_btn));
        tapText(interview, interview.getString(R.string.interview_finish));
        TestSupport.waitFor("the interview to be saved", interview::isFinishing);
        String id = new SessionsService().readAll().get(0).getId();
        View sessionsTab = openSessionsTab(projects);
        RecyclerView sessions = sessionsTab.findViewById(R.id.sessions_rec_view);
        TestSupport.waitFor("the session row", () -> sessions.getChildCount() == 1);

        // The server has closed the poll since the sync: it no longer knows project 1.
        File questionnaire = new File(TestSupport.stubData(), "projects/1.json");
        File closed = new File(TestSupport.stubData(), "projects/1.json.closed");
        // With the questionnaire file renamed, the server answers as if project 1 did not exist.
        // The finally block renames it back even if the send throws, so later tests still see the
        // project.
        assertTrue(questionnaire.renameTo(closed));
        Dialog result;
        try {
            TestSupport.tap(sessions.getChildAt(0).findViewById(R.id.more_menu));
            choosePopupItem(projects.getString(R.string.menu_send_session));
            result = sendScreenResult(projects);
        } finally {
            assertTrue(closed.renameTo(questionnaire));
        }

        assertTrue(result.findViewById(R.id.img_error).isShown());
        assertFalse(new File(RECEIVED, "answers/1/" + id + ".json").exists());
        // A refused session stays in the database, marked "errorSession" instead of being deleted.
        assertEquals("errorSession", new SessionsService().readSessionById(id).getSendSession());
        String refusal = projects.getString(R.string.error_poll_not_exist);
        List<ErrorSendSessionTable> errors = new ErrorSendSessionTablesService().readAllErrorBySessionId(id);
        // Exactly one error row is stored for the session, holding the localized
        // error_poll_not_exist text.
        assertEquals(1, errors.size());
        assertEquals(refusal, errors.get(0).getError());
        TestSupport.tap(result.findViewById(R.id.ok_btn));

        TestSupport.waitFor("the error mark", () -> sessions.getChildAt(0).findViewById(R.id.error_send).isShown());
        assertTrue(sessionsTab.findViewById(R.id.container_error_warning).isShown());
        TestSupport.tap(sessions.getChildAt(0).findViewById(R.id.error_send));
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        // The explanation dialog numbers each stored error as "1. <text>" followed by a newline.
        assertEquals("1. " + refusal + "\n", ((TextView) why.findViewById(R.id.message_error)).getText().toString());
    }

    /**
     * A session started as the query screen starts one (QueryActivityViewModel: the session row and
     * the service answers, LangQuestionFragment: the language) and saved as its last screen saves it
     * (LastFragmentViewModel). Photos, attachments and audio go where the question screens put them.
     */
    private static final class Interview {
        /**
         * The row inserted by the constructor; its project id and id locate the photo and audio
         * folders.
         */
        private final Session session;
        /**
         * Answers collect in call order and reach ContainerForQuery only in finish.
         */
        private final List<Answer> answers = new ArrayList<>();

        Interview(String projectId, int locId, String typeSession) throws Exception {
            // The questionnaire version is read from the synced poll, so an Interview needs
            // logInAndSync to have run first.
            session = new Session(projectId, DateController.getThisDateLong(), typeSession, 9, 0, locId, "",
                    new PollForTaskLazyService().readByPollId(projectId).getVersion(), Collections.emptyList());
            // The row is inserted at once, as the query screen does when an interview starts, so
            // finish can load it by id.
            new SessionsService().insert(session);
            service("POLL_SESSION_ID", session.getId());
            service("REGISTER_DEVICE_ID", LemurApp.getThisDeviceId());
            service("POLL_ID", projectId);
            service("STATUS_POLL", "0");
            service("DATE_START", String.valueOf(session.getDateStart()));
            // TEST_MODE is "1" only when the session type is "0".
            service("TEST_MODE", typeSession.equals("0") ? "1" : "0");
            service("START_LATITUDE", "");
            service("START_LONGITUDE", "");
            service("LANG_POLL", "en");
        }

        private void service(String questionId, String value) {
            // Service answers use the question id as their visible id as well.
            answers.add(AnswerController.buildNewAnswer(questionId, questionId, null, value, null));
        }

        Interview choice(String questionId, String visibleId, String variantId) {
            answers.add(AnswerController.returnNewAnswer(questionId, visibleId, null, variantId, null, null));
            return this;
        }

        Interview text(String questionId, String visibleId, String variantId, String text) {
            answers.add(AnswerController.returnNewAnswerWithSignValue(questionId, visibleId, null, variantId, text, null));
            return this;
        }

        /** A photo or attachment in the question's folder of the session; returns its name. */
        String file(String questionId, String name, byte[] bytes) throws Exception {
            // Files go in <session photo dir>/<questionId>/. mkdirs creates the missing folders,
            // and its result is not checked, so a failure would surface in Files.write.
            File dir = new File(FileController.getPhotoDirBySession(session.getProjectId(), session.getId()), questionId);
            dir.mkdirs();
            Files.write(new File(dir, name).toPath(), bytes);
            return name;
        }

        /** What the recorder (MediaRecorderController) leaves for a question. */
        File audio(String questionId, byte[] bytes) throws Exception {
            File file = new File(FileController.getAudioFilePath(session.getProjectId(), session.getId(), questionId));
            Files.write(file.toPath(), bytes);
            return file;
        }

        String finish() {
            // ContainerForQuery is a shared singleton, so it is cleaned first; otherwise answers
            // from an earlier Interview in the same test would be saved with this one.
            ContainerForQuery.getInstance().clean();
            ContainerForQuery.getInstance().setAnswers(answers);
            LastFragmentViewModel last = new LastFragmentViewModel();
            last.init(session.getId());
            // onFinishClick saves in the background; the wait polls getFinish until it holds TRUE.
            last.onFinishClick();
            TestSupport.waitFor("the last screen to save the session", () -> Boolean.TRUE.equals(last.getFinish().getValue()));
            return session.getId();
        }
    }

    /** Opens the screen the send buttons start and waits for the result dialog it ends with. */
    private static Dialog sendScreenResult(ProjectActivity projects) {
        // The intent is only peeked at first, so nothing is taken from the queue until the next
        // started activity really is SendSessionsActivity.
        TestSupport.waitFor("the send screen to start", () -> shadowOf(projects).peekNextStartedActivity() != null
                && shadowOf(projects).peekNextStartedActivity().getComponent().getClassName().equals(SendSessionsActivity.class.getName()));
        Intent intent = shadowOf(projects).getNextStartedActivity();
        // Captured after any earlier dialogs, so a result from an earlier send in the same test is
        // never returned.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(SendSessionsActivity.class, intent).setup();
        TestSupport.waitFor("the send result", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView openProject(ProjectActivity projects, String name) {
        RecyclerView list = projects.findViewById(R.id.all_tasks_rec_view);
        TestSupport.waitFor("the projects", () -> row(list, name) != null);
        TestSupport.tap(row(list, name).findViewById(R.id.item_container));
        // Locations may be shown inside a nested fragment, hence the recursive fragmentView
        // search.
        TestSupport.waitFor("the locations", () -> fragmentView(projects.getSupportFragmentManager(), FragmentLocations.class) != null);
        RecyclerView locations = fragmentView(projects.getSupportFragmentManager(), FragmentLocations.class)
                .findViewById(R.id.all_location_rec_view);
        // RecyclerView lays out its rows later, so the wait is for at least one child.
        TestSupport.waitFor("the location rows", () -> locations.getChildCount() > 0);
        return locations;
    }

    /** Taps the second tab of a location's task screen and returns the sessions page. */
    private static View openSessionsTab(ProjectActivity projects) {
        // The tabs are looked up again on each poll, because the tab layout appears only after the
        // location screen has been built.
        TestSupport.waitFor("the tabs", () -> projects.findViewById(R.id.result_tabs) != null
                && ((TabLayout) projects.findViewById(R.id.result_tabs)).getTabCount() > 1);
        TestSupport.tap(((TabLayout) projects.findViewById(R.id.result_tabs)).getTabAt(1).view);
        TestSupport.waitFor("the sessions tab", () -> fragmentView(projects.getSupportFragmentManager(), FragmentSessions.class) != null);
        return fragmentView(projects.getSupportFragmentManager(), FragmentSessions.class);
    }

    /**
     * A depth-first search through fragments and their child managers. A matching fragment without
     * a view is passed over, and fragments that are not added are not searched into. The first
     * match wins; if there is none, the result is null.
     */
    private static View fragmentView(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment.getView();
            View inner = fragment.isAdded() ? fragmentView(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The row of a list that shows the given text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are checked, so a row scrolled off screen is not found and null
        // is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Matches text anywhere in the subtree whether or not it is visible, unlike find.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps what shows the text on the interview's page, once it shows. */
    private static void tapText(QueryActivity interview, String text) {
        TestSupport.waitFor("\"" + text + "\"", () -> {
            // Each poll advances the main looper by 100 ms so the paging animation can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pages change on frames
            return find(interview.getWindow().getDecorView(), text) != null;
        });
        View view = find(interview.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        TestSupport.tap(view);
    }

    /** Taps an item of the popup menu that is showing. */
    private static void choosePopupItem(String title) {
        // The application's latest popup window, meaning the more menu the row has just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (shows(items.getChildAt(i), title)) {
                // performItemClick passes the position and id to the list's listener, as a real
                // tap would.
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("No popup item " + title);
    }

    private static View find(View view, String text) {
        // Only TextViews that are shown match, so hidden pages of the interview are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, Class<? extends View> type) {
        // The root itself can match; otherwise the first view of the type in depth-first order is
        // returned.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonObject received(String path) throws Exception {
        File file = new File(RECEIVED, path);
        // The existence check comes first, so a missing upload fails with the path in the message
        // rather than a parse error.
        assertTrue("the stand-in stored " + path, file.exists());
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The bytes of a file the stand-in stored under <dir>/<part name>/<file name>. */
    private static byte[] receivedPart(String dir, String fileName) throws Exception {
        File[] parts = new File(RECEIVED, dir).listFiles();
        // listFiles returns null when the directory does not exist, which this assertion reports.
        assertNotNull("the stand-in stored parts under " + dir, parts);
        for (File part : parts) {
            File file = new File(part, fileName);
            // The first part folder holding the file wins.
            if (file.exists()) return Files.readAllBytes(file.toPath());
        }
        throw new AssertionError("the stand-in stored no " + fileName + " under " + dir);
    }
}
