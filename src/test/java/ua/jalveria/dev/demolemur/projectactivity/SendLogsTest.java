/*
 * Drives the drawer's send-logs flow under Robolectric and checks what the server receives in
 * received/logs/<device id> under TestSupport.stubData(). confirmSendLogs taps the drawer item and
 * the confirm dialog, then takes the SendLogsActivity intent that this produces. sendLogsResult
 * builds that activity and waits for a newer dialog to show. The first test plants an oversized
 * log and checks the chunking, the device-info file and the cleanup. The second test cuts the
 * network, cancels, and uses logSenderRunning to wait until SenderLogsUtil.sendLogs has left every
 * thread's stack before it checks that nothing arrived.
 */
package ua.jalveria.dev.demolemur.projectactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.projectactivity.controller.senddata.SenderLogsUtil;

/** Sending the app's log files to the server stand-in from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SendLogsTest {

    @Test
    public void sendLogsInTheDrawerUploadsEveryLogFileInChunks() throws Exception {
        // logInAndSync leaves the projects screen open, and both the drawer and today's log path
        // are used from it.
        ProjectActivity projects = TestSupport.logInAndSync();
        File today = new File(FileController.getInternalLogFilePath());
        // Yesterday's log outgrew one 45 MB chunk.
        String yesterdayName = "log_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)));
        // The name follows today's log pattern, log_yyyy-MM-dd.txt, with yesterday's date, so it
        // sits beside today's file as a second log.
        File yesterday = new File(today.getParentFile(), yesterdayName + ".txt");
        try (RandomAccessFile big = new RandomAccessFile(yesterday, "rw")) {
            // 45 * 1024 * 1024 + 5 = 47185925 bytes. A 45 MiB chunk limit turns this into one full
            // chunk of 47185920 bytes and a remainder of 5 bytes.
            big.setLength(45L * 1024 * 1024 + 5);
            // The last five bytes get "tail\n", so the second chunk's exact content is known and
            // can be compared byte for byte.
            big.seek(big.length() - 5);
            big.write("tail\n".getBytes(StandardCharsets.US_ASCII));
        }
        // Backdates the file by a day, so its timestamp matches the date in its name.
        yesterday.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        // This is where the server stores this device's upload; the finally block deletes it so
        // later tests start with nothing received.
        File device = new File(TestSupport.stubData(), "received/logs/" + LemurApp.getThisDeviceId());

        try {
            Dialog result = sendLogsResult(projects);

            assertTrue(result.findViewById(R.id.message_done).isShown());
            File[] firstParts = new File(device, "log[0]/").listFiles();
            // Chunks are numbered _1, _2 and go into part folders log[0], log[1]: yesterday's
            // first chunk is in log[0] and its 5-byte remainder is in log[1].
            assertEquals(45L * 1024 * 1024, new File(device, "log[0]/" + yesterdayName + "_1.txt").length());
            assertArrayEquals("tail\n".getBytes(StandardCharsets.US_ASCII),
                    Files.readAllBytes(new File(device, "log[1]/" + yesterdayName + "_2.txt").toPath()));
            // Today's log is small enough for one chunk, so it arrives only as <name>_1.txt in
            // log[0].
            String todayName = today.getName().replace(".txt", "_1.txt");
            String sent = new String(Files.readAllBytes(new File(device, "log[0]/" + todayName).toPath()), StandardCharsets.UTF_8);
            assertFalse(sent.isEmpty());
            // The check uses startsWith, not equals, because the app keeps writing to today's log
            // after the copy is taken, so the local file can only be longer.
            assertTrue(new String(Files.readAllBytes(today.toPath()), StandardCharsets.UTF_8).startsWith(sent));
            // log[0] holds exactly the first chunk of each of the two logs.
            assertEquals(2, firstParts.length);
            assertTrue(new String(Files.readAllBytes(new File(device, "device_info.log").toPath()),
                    StandardCharsets.UTF_8).contains("device_info 1"));
            // The files in FileController's external log directory are the chunks; they must be
            // gone after the send, while both original logs must remain.
            assertTrue("the chunks are deleted", FileController.getLogFilesFromExternalDir().isEmpty());
            assertTrue("the log files stay", yesterday.exists() && today.exists());
        } finally {
            FileController.deleteDir(device);
        }
    }

    @Test
    public void cancelWhileWaitingForTheNetworkStopsTheUpload() throws Exception {
        ProjectActivity projects = TestSupport.logInAndSync();
        ConnectivityManager connectivity = (ConnectivityManager) projects.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Intent intent = confirmSendLogs(projects);
        // The network is removed after confirming but before the send screen starts, so the sender
        // waits for connectivity and the cancel button appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SendLogsActivity screen = Robolectric.buildActivity(SendLogsActivity.class, intent).setup().get();
        // Kept so the wait below can tell the result dialog apart from the one already showing.
        Dialog before = ShadowDialog.getLatestDialog();

        TestSupport.waitFor("the cancel button", () -> screen.findViewById(R.id.cancel_send_btn).isShown());
        TestSupport.tap(screen.findViewById(R.id.cancel_send_btn));
        TestSupport.waitFor("the result", () -> ShadowDialog.getLatestDialog() != before);
        // The network comes back only after cancelling, so a sender that had not stopped would now
        // upload; waiting for it to leave sendLogs makes the empty-directory check meaningful.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        TestSupport.waitFor("the log sender to stop", () -> !logSenderRunning());

        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.message_error).isShown());
        assertFalse(new File(TestSupport.stubData(), "received/logs/" + LemurApp.getThisDeviceId()).exists());
    }

    /** Taps Send logs in the drawer and confirms; returns the intent of the screen it opens. */
    private static Intent confirmSendLogs(ProjectActivity projects) {
        NavigationView drawer = projects.findViewById(R.id.nav_view);
        // performIdentifierAction fires the menu item as a tap would; idling the main looper runs
        // the posted work that shows the confirm dialog.
        drawer.getMenu().performIdentifierAction(R.id.send_logs, 0);
        shadowOf(projects.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // getNextStartedActivity removes the intent from the queue; Robolectric does not launch
        // the activity, so the callers build it themselves.
        Intent intent = shadowOf(projects).getNextStartedActivity();
        assertEquals(SendLogsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Dialog sendLogsResult(ProjectActivity projects) {
        Intent intent = confirmSendLogs(projects);
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(SendLogsActivity.class, intent).setup();
        // isShowing is checked too, because the newest dialog may already be created but not yet
        // shown.
        TestSupport.waitFor("the result", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * True while any live thread has a frame in SenderLogsUtil.sendLogs anywhere on its stack,
     * including calls nested inside it.
     */
    private static boolean logSenderRunning() {
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack).anyMatch(frame ->
                frame.getClassName().equals(SenderLogsUtil.class.getName()) && frame.getMethodName().equals("sendLogs")));
    }
}
