package ua.jalveria.dev.demolemur.projectactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;

/**
 * The app's update, offered on the project screen when the server names a newer version. A class
 * of its own: FileProvider keeps its roots in a static, and each Robolectric test has other dirs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void newerVersionOnTheServerIsDownloadedAndOfferedForInstall() throws Exception {
        ProjectActivity projects = openProjectsWithServerVersion("3.1.31");
        View warning = projects.findViewById(R.id.container_warning);
        TestSupport.waitFor("the update warning", warning::isShown);
        // Not TestSupport.tap, which runs the main looper: until the download ends, the app polls
        // the download manager in a loop that keeps posting progress to the main thread.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        projects.findViewById(R.id.setup).performClick();

        // The system's download manager: fetch what the app asked for and report it done.
        DownloadManager manager = (DownloadManager) projects.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager system = shadowOf(manager);
        assertEquals(1, system.getRequestCount());
        long id;
        try (Cursor all = manager.query(new DownloadManager.Query())) {
            all.moveToFirst();
            id = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        DownloadManager.Request request = system.getRequest(id);
        Uri source = shadowOf(request).getUri();
        byte[] served;
        try (InputStream in = new URL(source.toString()).openStream()) {
            served = in.readAllBytes();
        }
        Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), served);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("http://127.0.0.1/app/demolemur.apk", source.toString());
        projects.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(projects).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("content://ua.jalveria.dev.demolemur.provider/downloads/newVersion.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("newVersion.apk " + served.length, DrawerJobsTest.nameAndSize(projects, install.getData()));
        assertEquals(View.GONE, projects.findViewById(R.id.include_download_update).getVisibility());

        // Once installed, the system tells the new version, which starts again at the login screen.
        projects.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(projects).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderVersionOnTheServerShowsNoUpdate() throws Exception {
        // 3.1.29 is older than the app's 3.1.30, so the Play Store path decides; here it finds none.
        ProjectActivity projects = openProjectsWithServerVersion("3.1.29");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertFalse(projects.findViewById(R.id.container_warning).isShown());
    }

    @Test
    public void newerMinorVersionWithFewerDigitsIsOffered() throws Exception {
        ProjectActivity projects = openProjectsWithServerVersion("3.2.0");
        View warning = projects.findViewById(R.id.container_warning);
        TestSupport.waitFor("the update warning", warning::isShown);
    }

    /** Logs in and syncs while the stand-in names the given version as the app's latest. */
    private static ProjectActivity openProjectsWithServerVersion(String version) throws Exception {
        File taskSet = new File(TestSupport.stubData(), "tasks/default.json");
        String original = Files.readString(taskSet.toPath());
        try {
            Files.writeString(taskSet.toPath(), original.replace("\"app_last_version\": \"3.1.30\"", "\"app_last_version\": \"" + version + "\""));
            return DrawerJobsTest.openProjects();
        } finally {
            Files.writeString(taskSet.toPath(), original);
        }
    }
}
