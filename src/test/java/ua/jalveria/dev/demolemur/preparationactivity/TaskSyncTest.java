/*
 * Checks, under Robolectric, that the preparation screen's sync writes the stub server's projects,
 * locations, quotas, variants and questionnaire files into the user's database and storage, and
 * that later syncs follow edits to the stub data. A test that changes a file under
 * TestSupport.stubData() edits it in place and writes back or renames back the original in a
 * finally block, so the next test reads the stub data unchanged. startAgainAndSync relaunches the
 * app with the stored user and waits for the preparation screen to finish. locationWithQuotas and
 * localMedia turn stored state into the strings and file lists that the assertions compare.
 */
package ua.jalveria.dev.demolemur.preparationactivity;

import static ua.jalveria.dev.demolemur.TestSupport.read;
import static ua.jalveria.dev.demolemur.TestSupport.replaced;
import static ua.jalveria.dev.demolemur.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ua.jalveria.dev.demolemur.AppStart;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.dao.model.ProjectTable;
import ua.jalveria.dev.demolemur.dao.service.LocationService;
import ua.jalveria.dev.demolemur.dao.service.PollsForTaskService;
import ua.jalveria.dev.demolemur.dao.service.ProjectTableService;
import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.dao.service.TaskVariantService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;
import ua.jalveria.dev.demolemur.projectactivity.ProjectActivity;

/**
 * After login, and at every start with a stored user, the preparation screen syncs the
 * tasks and questionnaires of the server stand-in into the user's tasks database and files.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSyncTest {

    @Test
    public void syncStoresTheStubsProjectsLocationsQuotasAndQuestionnaires() throws Exception {
        PreparationTaskActivity preparation = (PreparationTaskActivity) TestSupport.logIn();
        // The preparation screen finishes itself when the sync ends, so isFinishing is the signal
        // to wait for before reading anything the sync stored.
        TestSupport.waitFor("the sync to finish", preparation::isFinishing);

        // The progress line must end at exactly 100%, which shows the download loop ran to its end
        // rather than stopping early.
        assertEquals(preparation.getString(R.string.download_tasks) + " 100%",
                ((TextView) preparation.findViewById(R.id.preparation_info)).getText().toString());
        // One stored poll is expected for each of the two projects, ids 1 and 2, that are checked
        // below.
        assertEquals(2, new PollsForTaskService().readAll().size());
        ProjectTable shop = new ProjectTableService().readById("1");
        assertEquals("Shop survey", shop.getProjectName());
        assertEquals("1", shop.getVersion());
        assertEquals("Service survey", new ProjectTableService().readById("2").getProjectName());
        // The stored questionnaire points its texts at the pictures downloaded beside it.
        File questionnaire = new File(shop.getProjectJson());
        assertTrue(read(questionnaire).contains("How old are you?"));
        List<File> media = localMedia(questionnaire);
        // Without this check an empty match list would let the loop below pass while checking
        // nothing.
        assertFalse(media.isEmpty());
        for (File file : media) assertTrue(file + " downloaded", file.length() > 0);

        // The format is "name totalRemain [quota totalCount variantCount, …]": Kyiv, shop 1 has 50
        // left, quota 501 with count 25 and one variant, and quota 502 with count 10 and one
        // variant.
        assertEquals("Kyiv, shop 1 50 [501 25 1, 502 10 1]", locationWithQuotas(101));
        assertEquals("Lviv, shop 2 20 [503 0 1]", locationWithQuotas(102));
        assertEquals("Odesa, office 30 [504 30 1]", locationWithQuotas(201));
    }

    @Test
    public void aChangedVersionOnTheServerUpdatesTheStoredProject() throws Exception {
        TestSupport.logInAndSync();
        File onServer = new File(TestSupport.stubData(), "projects/1.json");
        String original = read(onServer);
        try {
            // Both the version and a question text change, so the assertions can tell a stored
            // version bump apart from a questionnaire file actually downloaded again.
            write(onServer, replaced(replaced(original, "\"VERSION\": \"1\"", "\"VERSION\": \"2\""),
                    "How old are you?", "How old are you now?"));

            startAgainAndSync();

            ProjectTable shop = new ProjectTableService().readById("1");
            assertEquals("2", shop.getVersion());
            assertEquals("2", new PollsForTaskService().getVersion("1"));
            assertTrue(read(new File(shop.getProjectJson())).contains("How old are you now?"));
            for (File file : localMedia(new File(shop.getProjectJson()))) assertTrue(file.exists());
            // Project 2 was not edited, so it must keep version 1; only the changed project is
            // updated.
            assertEquals("1", new ProjectTableService().readById("2").getVersion());
        } finally {
            // Puts the stub file back even when an assertion fails, because the following tests
            // rely on version 1 and the original question text.
            write(onServer, original);
        }
    }

    @Test
    public void aProjectTheServerNoLongerListsIsRemovedWithItsFiles() throws Exception {
        TestSupport.logInAndSync();
        // The questionnaire path and its media are captured now, because after the next sync
        // readById("2") returns null and the paths could no longer be found.
        File questionnaire = new File(new ProjectTableService().readById("2").getProjectJson());
        List<File> media = localMedia(questionnaire);
        assertFalse(media.isEmpty());
        File onServer = new File(TestSupport.stubData(), "projects/2.json");
        File aside = new File(TestSupport.stubData(), "projects/2.json.aside");
        // Renaming keeps the file's content so the finally block can restore it; the assertTrue
        // makes a failed rename stop the test instead of letting it pass falsely.
        assertTrue(onServer.renameTo(aside));
        try {
            ProjectActivity projects = startAgainAndSync();

            assertNull(new ProjectTableService().readById("2"));
            assertNull(new PollsForTaskService().readPollById("2"));
            assertFalse(questionnaire.exists());
            for (File file : media) assertFalse(file + " deleted", file.exists());
            assertTrue(new File(new ProjectTableService().readById("1").getProjectJson()).exists());
            // Waiting until the list shows "Shop survey" comes first, so that the absence of
            // "Service survey" means it was removed and not that the list was still empty.
            TestSupport.waitFor("the projects list", () -> AppStart.screenTexts(projects).contains("Shop survey"));
            assertFalse(AppStart.screenTexts(projects).contains("Service survey"));
        } finally {
            assertTrue(aside.renameTo(onServer));
        }
    }

    @Test
    public void aQuestionnaireFileLostOnTheDeviceIsDownloadedAgain() throws Exception {
        TestSupport.logInAndSync();
        File questionnaire = new File(new ProjectTableService().readById("1").getProjectJson());
        // Only the file is deleted; the database row still points to it, and the next sync must
        // notice the missing file.
        assertTrue(questionnaire.delete());

        startAgainAndSync();

        assertTrue(read(new File(new ProjectTableService().readById("1").getProjectJson())).contains("How old are you?"));
    }

    @Test
    public void aProjectForAVersionEndingInZeroIsDownloaded() throws Exception {
        File taskSet = new File(TestSupport.stubData(), "tasks/default.json");
        String original = read(taskSet);
        try {
            // The app is 3.1.30, so a project made for 3.0 is for it.
            write(taskSet, original.replaceFirst("\"MIN_APP_VERSION\": \"\"", "\"MIN_APP_VERSION\": \"3.0\""));
            // The login and sync run inside the try, so the stub file is restored once the sync
            // has already stored its result and before the assertion runs.
            TestSupport.logInAndSync();
        } finally {
            write(taskSet, original);
        }
        assertEquals("Shop survey", new ProjectTableService().readById("1").getProjectName());
    }

    @Test
    public void quotasChangedOnTheServerKeepOnlyTheVariantsThatSomeQuotaStillHolds() throws Exception {
        TestSupport.logInAndSync();
        File taskSet = new File(TestSupport.stubData(), "tasks/default.json");
        String original = read(taskSet);
        try {
            // Quota 501 takes "Under 18" in place of "18-34", and quota 502 goes; its "35+" stays in Lviv's 503.
            write(taskSet, replaced(original, "\"VARIANT_ID\": \"1102\", \"QUESTION_ID\": \"11\", \"TEXT_VARAINT\": \"18-34\", \"SORT_ORDER\": \"2\"",
                    "\"VARIANT_ID\": \"1101\", \"QUESTION_ID\": \"11\", \"TEXT_VARAINT\": \"Under 18\", \"SORT_ORDER\": \"1\"")
                    .replaceFirst(",\\s*\\{\"ID\": \"502\"[^}]*}]}", ""));

            startAgainAndSync();
        } finally {
            write(taskSet, original);
        }
        // After the change, Kyiv keeps only quota 501, still with one variant, while Lviv's quota
        // 503 is unchanged.
        assertEquals("Kyiv, shop 1 50 [501 25 1]", locationWithQuotas(101));
        assertEquals("Lviv, shop 2 20 [503 0 1]", locationWithQuotas(102));
        // Variant 1102 is no longer held by any quota, so its stored variant row must be gone.
        assertTrue(new TaskVariantService().readAllByVariantsIds(new String[]{"1102"}).isEmpty());
    }

    /** Starts the app again as a person would; with the stored user it syncs and opens the projects. */
    private static ProjectActivity startAgainAndSync() throws Exception {
        Activity preparation = AppStart.currentActivity(AppStart.launch());
        TestSupport.waitFor("the sync to finish", preparation::isFinishing);
        // Once the preparation screen has finished, the current activity is the next screen; the
        // cast fails if the sync led anywhere but the project list.
        return (ProjectActivity) AppStart.currentActivity(preparation);
    }

    /** "name totalRemain [quota limit variants, …]" of a stored location. */
    private static String locationWithQuotas(int id) {
        Location location = new LocationService().readLocationById(id);
        List<String> quotas = new ArrayList<>();
        for (Quota quota : new QuotaService().readQuotasByLocation(location)) {
            // Each entry is the quota id, its getTotalCount value and the number of stored
            // variants linked to that quota.
            quotas.add(quota.getId() + " " + quota.getTotalCount() + " "
                    + new TaskVariantService().readByQuotas(quota).size());
        }
        // List.toString supplies the brackets and ", " separators, e.g. "[501 25 1, 502 10 1]".
        return location.getLocName() + " " + location.getTotalRemain() + " " + quotas;
    }

    /** The local files that a stored questionnaire's texts name (file:// addresses). */
    private static List<File> localMedia(File questionnaire) throws Exception {
        List<File> files = new ArrayList<>();
        Matcher matcher = Pattern.compile("file://(/[^\"\\\\]+)").matcher(read(questionnaire));
        while (matcher.find()) files.add(new File(matcher.group(1)));
        return files;
    }
}
