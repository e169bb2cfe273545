/*
 * Checks that an interview records the respondent's audio per question, using the recorder that
 * MediaRecorderController holds. After the language is chosen, the first question's recorder must
 * be recording from the microphone as AMR-WB into a file named Q1_ plus digits, inside a folder
 * named after the session id, inside a folder named "1". After Next, the first recorder must be
 * released and a new one must be recording Q2_ plus digits into the same session folder.
 * recorder() reads the controller's private fields by reflection, so each shadow is taken right
 * after its page shows.
 */
package ua.jalveria.dev.demolemur.queryactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;

import ua.jalveria.dev.demolemur.queryactivity.controller.MediaRecorderController;
import ua.jalveria.dev.demolemur.queryactivity.fragments.ManyFromQuestionFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.OneFromQuestionFragment;

/**
 * The interview's audio record, on Robolectric's MediaRecorder in place of the microphone. A class
 * of its own: MediaRecorderController keeps one recorder for the process until the interview
 * screen is destroyed, which Robolectric doesn't do with a finished screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewAudioTest {

    @Test
    public void eachQuestionIsRecordedIntoItsOwnFileOfTheSession() throws Exception {
        Interview interview = Interview.start("Shop survey", "Kyiv, shop 1");
        interview.tap("English");
        interview.page(OneFromQuestionFragment.class);
        // The shadow is taken before Next replaces the recorder, and q1 is kept so that the check
        // after Next can see this recorder released.
        ShadowMediaRecorder q1 = shadowOf(recorder());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, q1.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, q1.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.AMR_WB, q1.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_WB, q1.getAudioEncoder());
        // 16000 Hz and 24400 bit/s are the AMR-WB settings the controller is expected to apply.
        assertEquals(16000, q1.getAudioSamplingRate());
        assertEquals(24400, q1.getAudioEncodingBitRate());
        File q1File = new File(q1.getOutputPath());
        assertEquals(interview.sessionId(), q1File.getParentFile().getName());
        assertEquals("1", q1File.getParentFile().getParentFile().getName());
        // The digits after Q1_ are matched loosely, so the test does not pin the exact suffix; the
        // file name serves as the failure message.
        assertTrue(q1File.getName(), q1File.getName().matches("Q1_\\d+\\.amr"));

        interview.tap("18-34");
        interview.next();
        interview.page(ManyFromQuestionFragment.class);
        ShadowMediaRecorder q2 = shadowOf(recorder());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, q1.getState());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, q2.getState());
        File q2File = new File(q2.getOutputPath());
        // The same parent folder shows that one session folder collects every question's
        // recording.
        assertEquals(q1File.getParentFile(), q2File.getParentFile());
        assertTrue(q2File.getName(), q2File.getName().matches("Q2_\\d+\\.amr"));
    }

    /** The recorder MediaRecorderController holds (it keeps it to itself). */
    private static MediaRecorder recorder() throws Exception {
        // "instance" is static, so get(null) reads it. A renamed field makes getDeclaredField
        // throw NoSuchFieldException, which fails the test rather than skipping the check.
        Field instance = MediaRecorderController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field recorder = MediaRecorderController.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        return (MediaRecorder) recorder.get(instance.get(null));
    }
}
