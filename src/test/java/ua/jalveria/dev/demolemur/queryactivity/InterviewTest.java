/*
 * Runs QueryActivity end to end through the Interview helper: start a project at a location, tap
 * answers, move with next() and back(), and compare shown() (the screen's texts in order) with
 * expected lists. When the interview closes, each test reads the Session back through
 * SessionsService and flattens its response JSON with answers() into "question=variant:text"
 * strings. The tests fix the saved outcome: screener 1 with STATUS_POLL "1" for a finished
 * interview, 2 and "2" when a quota is full, 4 and "0" when stopped and finished, and 0 right
 * after an interruption. They also check quota counters, the send queue per location and
 * continuing interrupted sessions.
 */
package ua.jalveria.dev.demolemur.queryactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.AppStart;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.queryactivity.fragments.ErrorInfoQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.FileQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.InfoQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.LastQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.ManyFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.ManyImageFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.MatrixManyFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.MatrixOneFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.MoveQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.OneFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.OneImageFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.QRCodeQuestionFragment;

/**
 * The interview (QueryActivity) as an interviewer runs it: started from a location's Quotas tab
 * after a real sync with the stand-in, answered page by page on the stand-in's questionnaires,
 * finished, stopped and continued.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {

    /**
     * Walks through every question type of the Shop survey, checking that going back shows earlier
     * answers still selected and that the chosen image variants are saved.
     */
    @Test
    public void everyQuestionTypeOfTheShopSurveyIsAnsweredGoingForwardAndBack() throws Exception {
        Interview interview = Interview.start("Shop survey", "Kyiv, shop 1");
        // The language list fills in asynchronously, so the exact-list assertion only runs once
        // "English" is present.
        TestSupport.waitFor("the languages", () -> interview.shown().contains("English"));
        assertEquals(List.of("Select a language", "Українська", "English"), interview.shown());
        interview.tap("English");
        interview.page(OneFromQuestionFragment.class);
        // shown() lists texts in screen order, so the progress percentage comes first and the Next
        // button last.
        assertEquals(List.of("11%", "Under 18", "18-34", "35+", "Next"), interview.shown());
        // Next with no variant chosen keeps the page and shows the "fill out" toast.
        interview.next();
        assertEquals("Please fill out the answer", Interview.toast());
        interview.tap("18-34");
        interview.next();
        interview.page(ManyFromQuestionFragment.class);
        interview.tap("Brand A");
        interview.next();
        interview.page(OneFromQuestionFragment.class);
        assertEquals(List.of("33%", "Count", "times", "4", "Back", "Next"), interview.shown());
        // Going back twice shows each earlier page with its variant still checked, so answers
        // survive leaving a page in either direction.
        interview.back();
        interview.page(ManyFromQuestionFragment.class);
        assertTrue(interview.checked("Brand A"));
        interview.back();
        interview.page(OneFromQuestionFragment.class);
        assertTrue(interview.checked("18-34"));
        // These pages already hold answers, so Next moves on without tapping again.
        interview.next();
        interview.page(ManyFromQuestionFragment.class);
        interview.next();
        interview.page(OneFromQuestionFragment.class);
        interview.next();
        interview.page(OneImageFromQuestionFragment.class);
        interview.tap("Red");
        interview.next();
        interview.page(ManyImageFromQuestionFragment.class);
        interview.tap("Red");
        interview.tap("Blue");
        interview.next();
        interview.page(MatrixOneFromQuestionFragment.class);
        // The matrix shows one row at a time with a row counter ("1 / 2").
        assertEquals(List.of("66%", "1 / 2", "Price", "Bad", "Good", "Back", "Next"), interview.shown());
        interview.tap("Good");
        interview.next();
        // The second matrix row stays in the same fragment type, so the test lets the screen
        // settle and looks for the next row's label instead of waiting for a new page.
        Interview.settle();
        assertTrue(interview.shown().contains("Quality"));
        interview.tap("Bad");
        interview.next();
        interview.page(MatrixManyFromQuestionFragment.class);
        interview.tap("Tea");
        interview.tap("Coffee");
        interview.next();
        Interview.settle();
        interview.tap("Coffee");
        interview.next();
        interview.page(MoveQuestionFragment.class);
        assertEquals(List.of("88%", "Drag the answers into the right order", "Price", "Quality", "Brand",
                "Hard to say", "Back", "Next"), interview.shown());
        // The order question is passed by tapping its "Hard to say" entry, with no dragging.
        interview.tap("Hard to say");
        interview.next();
        interview.page(InfoQuestionFragment.class);
        // The info page's text includes the answer given on the first question.
        assertTrue(interview.questionText().contains("Your age group: 18-34."));
        interview.next();
        interview.page(LastQuestionFragment.class);
        assertTrue(interview.shown().contains("The questionnaire is finished. Save it?"));
        assertTrue(interview.shown().contains("Finish"));
        String sessionId = interview.sessionId();
        interview.tap("Finish");
        interview.closed();
        // containsAll rather than equals: only the two entries for question 15, one per chosen
        // variant, are pinned, whatever else the session holds and in whatever order.
        List<String> stored = answers(new JSONObject(new SessionsService().readSessionById(sessionId).getResponseJson()));
        assertTrue(stored.toString(), stored.containsAll(List.of("15=1501:null", "15=1502:null")));
    }

    /**
     * Takes the Service survey through a 1-10 scale, stars, a branching question, file and QR
     * pages and an unsupported question type. It then checks the completed session's status,
     * coordinates, answers, send queue and quota count.
     */
    @Test
    public void finishingTheServiceSurveySavesItCompleteWithItsAnswersAndCountsItInItsQuota() throws Exception {
        // A device has a location fix; Robolectric's LocationManager has none unless given one.
        Location odesa = new Location(LocationManager.GPS_PROVIDER);
        // This fix is the source of the START_LATITUDE and END_LONGITUDE asserted later.
        odesa.setLatitude(46.4825);
        odesa.setLongitude(30.7233);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, odesa);
        Interview interview = Interview.start("Service survey", "Odesa, office"); // one language: no question
        interview.page(OneFromQuestionFragment.class);
        assertEquals(List.of("12%", "Satisfaction", "Bad", "Great", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "10", "Next"), interview.shown());
        interview.tap("7");
        interview.next();
        interview.page(OneFromQuestionFragment.class);
        assertEquals(List.of("25%", "Stars", "Bad", "Great", "Back", "Next"), interview.shown());
        // Touching the fourth of five icons is stored as "4.0" in the answers below.
        touchStar(interview, 4);
        interview.next();
        interview.page(OneFromQuestionFragment.class);
        // This variant leads through the file and QR pages to the unsupported question; "Nothing",
        // chosen later, skips that question.
        interview.tap("Show the unsupported question");
        interview.next();
        interview.page(FileQuestionFragment.class);
        // The file question is answered with its no-file button, not with a file.
        TestSupport.tap(interview.activity.findViewById(R.id.no_answer_button));
        interview.next();
        interview.page(QRCodeQuestionFragment.class);
        interview.tap("No code");
        interview.next();
        interview.page(ErrorInfoQuestionFragment.class); // a question of a type the app can't show stops here
        // On the unsupported question Next only toasts and the page stays resumed, so the
        // interviewer can only go back.
        interview.next();
        assertEquals("Please fill out the answer", Interview.toast());
        assertTrue(interview.page().isResumed());
        interview.back();
        interview.page(QRCodeQuestionFragment.class);
        interview.back();
        interview.page(FileQuestionFragment.class);
        interview.back();
        interview.page(OneFromQuestionFragment.class);
        // Changing Q3's answer reroutes the rest of the interview past the unsupported question.
        interview.tap("Nothing");
        interview.next();
        interview.page(FileQuestionFragment.class);
        // The file and QR pages keep the answers given before, so Next passes them without new
        // taps.
        interview.next();
        interview.page(QRCodeQuestionFragment.class);
        interview.next();
        interview.page(InfoQuestionFragment.class);
        interview.next();
        interview.page(LastQuestionFragment.class);
        String sessionId = interview.sessionId();
        interview.tap("Finish");
        interview.closed();

        Session session = new SessionsService().readSessionById(sessionId);
        assertEquals(1, session.getScreener());
        JSONObject sent = new JSONObject(session.getResponseJson());
        JSONObject poll = sent.getJSONObject("poll");
        assertEquals("1", poll.getString("STATUS_POLL"));
        // Coordinates are saved with seven decimals, so 46.4825 becomes "46.4825000"; START and
        // END both come from the single last-known fix.
        assertEquals("46.4825000", poll.getString("START_LATITUDE"));
        assertEquals("30.7233000", poll.getString("END_LONGITUDE"));
        assertEquals("201", sent.getString("loc_id"));
        // The exact list, in order: only the Q3 variant chosen last is stored, and the star rating
        // is saved as a decimal text.
        assertEquals(List.of("21=2101:7", "22=2201:4.0", "23=2302:null", "25=2502:null", "26=2602:null", "28=null:null"),
                answers(sent));
        // A finished session is queued for sending under its location's id, 201.
        assertEquals(List.of(sessionId), new SessionsService().readAllIdToSendByLocId(201));
        assertEquals(1, new QuotaService().readById("504").getThisCompletedCounter());
        // The quotas tab, still under the interview, counts it once Room's observers have run.
        TestSupport.waitFor("the quotas tab to count the session", () -> AppStart.screenTexts(interview.projects)
                .containsAll(List.of("Left to do: 29", "Rating", "1 done")));
    }

    /**
     * Edits the sync data so that the quota matching the Q1 answer is already full, then checks
     * that answering into it ends the interview at once and the session is saved with quota-full
     * status and uncounted.
     */
    @Test
    public void aFullQuotaEndsTheInterviewAndTheSessionIsSavedAsQuotaFull() throws Exception {
        // The stub tasks file is read by the sync inside Interview.start, so it is rewritten
        // before the start and restored right after it.
        File tasks = new File(TestSupport.stubData(), "tasks/default.json");
        String original = new String(Files.readAllBytes(tasks.toPath()), StandardCharsets.UTF_8);
        Interview interview;
        try {
            // Both age quotas of location 101 in one category, the 35+ one already full: the
            // location still has interviews to do, but no more respondents aged 35+.
            Files.write(tasks.toPath(), original
                    .replace("\"CATEGORY\": \"Age 18-34\"", "\"CATEGORY\": \"Age\"")
                    .replace("\"LIMIT\": 10, \"SORT_ORDER\": 2, \"CATEGORY\": \"Age 35+\"",
                            "\"LIMIT\": 0, \"SORT_ORDER\": 2, \"CATEGORY\": \"Age\"")
                    .getBytes(StandardCharsets.UTF_8));
            interview = Interview.start("Shop survey", "Kyiv, shop 1");
        } finally {
            // Restored in finally, so later tests see the unchanged data even if the start throws.
            Files.write(tasks.toPath(), original.getBytes(StandardCharsets.UTF_8));
        }
        interview.tap("English");
        interview.page(OneFromQuestionFragment.class);
        // Answering into the full quota jumps straight from Q1 to the last page.
        interview.tap("35+");
        interview.next();
        interview.page(LastQuestionFragment.class);
        String sessionId = interview.sessionId();
        interview.tap("Finish");
        interview.closed();

        Session session = new SessionsService().readSessionById(sessionId);
        assertEquals(2, session.getScreener());
        JSONObject sent = new JSONObject(session.getResponseJson());
        assertEquals("2", sent.getJSONObject("poll").getString("STATUS_POLL"));
        // Only Q1's answer is saved, and quota 502's counter stays at 0.
        assertEquals(List.of("11=1103:null"), answers(sent));
        assertEquals(0, new QuotaService().readById("502").getThisCompletedCounter());
    }

    @Test
    public void stoppingMidwayAndFinishingSavesWhatWasAnswered() throws Exception {
        Interview interview = Interview.start("Shop survey", "Kyiv, shop 1");
        answerTheFirstTwoShopQuestions(interview);
        String sessionId = interview.sessionId();
        // recreate() rebuilds the activity from saved state, so the Stop path is also checked
        // after recreation.
        interview.recreate(); // the screen built again from its saved state stops all the same

        interview.stop();
        // The stop dialog's "finish" choice is confirmed with OK; the session then closes as
        // stopped and finished.
        TestSupport.tap(Interview.dialog().findViewById(R.id.radio_finish));
        TestSupport.tap(Interview.dialog().findViewById(R.id.ok_btn));
        interview.closed();

        Session session = new SessionsService().readSessionById(sessionId);
        // Screener 4 with STATUS_POLL "0" marks a finished-but-stopped session, and it still goes
        // to the send queue of location 101.
        assertEquals(4, session.getScreener());
        JSONObject sent = new JSONObject(session.getResponseJson());
        assertEquals("0", sent.getJSONObject("poll").getString("STATUS_POLL"));
        assertEquals(List.of("11=1102:null", "12=1201:null"), answers(sent));
        assertEquals(List.of(sessionId), new SessionsService().readAllIdToSendByLocId(101));
        // Finishing from the stop dialog leaves nothing in the interrupted list.
        assertTrue(new SessionsService().readAllInterrupted().isEmpty());
    }

    @Test
    public void anInterruptedSessionIsKeptAndContinuesFromTheInterruptedListWithItsAnswers() throws Exception {
        Interview interview = Interview.start("Shop survey", "Kyiv, shop 1");
        answerTheFirstTwoShopQuestions(interview);
        String sessionId = interview.sessionId();
        interview.interrupt("Call back at six");

        // Right after an interruption the session is saved with screener 0.
        assertEquals(0, new SessionsService().readSessionById(sessionId).getScreener());
        NavigationView drawer = interview.projects.findViewById(R.id.nav_view);
        // Opens the interrupted-sessions list through the navigation drawer's menu item, as a tap
        // in the drawer would.
        drawer.getMenu().performIdentifierAction(R.id.interrupted_session, 0);
        View continueButton = interview.onProjects(R.id.continue_button);
        List<String> row = AppStart.screenTexts(interview.projects);
        // The row shows the project, the location, the status, the interruption comment and the
        // Continue button.
        assertTrue(row.toString(), row.containsAll(List.of("Shop survey", "Kyiv, shop 1", "Interrupted",
                "Call back at six", "Continue")));

        interview.continueFrom(continueButton);
        interview.page(OneFromQuestionFragment.class);
        // Continuing reopens the interview at Q3, the page where it stopped, with the earlier
        // answers restored.
        assertEquals(List.of("33%", "Count", "times", "4", "Back", "Next"), interview.shown());
        interview.back();
        interview.page(ManyFromQuestionFragment.class);
        assertTrue(interview.checked("Brand A"));
        interview.back();
        interview.page(OneFromQuestionFragment.class);
        assertTrue(interview.checked("18-34"));
    }

    @Test
    public void anInterruptedSessionContinuesFromItsRowOnTheLocationsSessionsTab() throws Exception {
        Interview interview = Interview.start("Shop survey", "Kyiv, shop 1");
        answerTheFirstTwoShopQuestions(interview);
        // An empty comment is enough to interrupt.
        interview.interrupt("");

        // The location's Questionnaires tab lists its sessions, with a Continue button on the
        // interrupted one.
        interview.tapOnProjects("Questionnaires");
        interview.continueFrom(interview.onProjects(R.id.continue_button));
        interview.page(OneFromQuestionFragment.class);
        assertEquals(List.of("33%", "Count", "times", "4", "Back", "Next"), interview.shown());
        interview.back();
        interview.page(ManyFromQuestionFragment.class);
        assertTrue(interview.checked("Brand A"));
    }

    /** Q1 18-34, Q2 Brand A, and on to Q3 (shown because Brand A is known). */
    private static void answerTheFirstTwoShopQuestions(Interview interview) {
        interview.tap("English");
        interview.page(OneFromQuestionFragment.class);
        interview.tap("18-34");
        interview.next();
        interview.page(ManyFromQuestionFragment.class);
        interview.tap("Brand A");
        interview.next();
        interview.page(OneFromQuestionFragment.class);
    }

    /** Touches the icon rating bar (five icons) on its n-th icon. */
    private static void touchStar(Interview interview, int n) {
        // Taps the middle of the n-th of five equal cells across the bar's inner width. For
        // example, with width 500 and no padding, n = 4 gives x = 500 × 3.5 / 5 = 350.
        View bar = interview.activity.findViewById(R.id.rating);
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (n - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // Down and up come at the same instant and at half height; settle() then lets the bar's
        // listeners and any posted work run.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        Interview.settle();
    }

    /** The answers of a session's response JSON as "question=variant:text", in their order. */
    private static List<String> answers(JSONObject response) throws Exception {
        // getString throws if QUEST_ID is missing. opt gives Java null for a missing key and
        // JSONObject.NULL for a JSON null, and both concatenate as "null".
        JSONArray answers = response.getJSONArray("answers");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < answers.length(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            list.add(answer.getString("QUEST_ID") + "=" + answer.opt("ANSWER_ID") + ":" + answer.opt("ANSWER_TEXT"));
        }
        return list;
    }
}
