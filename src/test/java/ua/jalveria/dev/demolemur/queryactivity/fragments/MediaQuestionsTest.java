/*
 * Reaches the photo, file and QR-code questions of the Service survey inside a real interview,
 * supplying what a device would. Each test gets a fresh login, sync and QueryActivity from
 * setUp(), and answerFirstQuestions() takes it through Q1 to Q3 to the wanted page. The test then
 * takes the intent the interview started from Robolectric's shadow, plays the other side (camera
 * frame, gallery ClipData, document Uri, detected Barcode) and returns the result to the
 * interview. Checks read the session's files through FileController and, only after next() has
 * left the page, the stored answer through storedAnswer(). next() and waitOnScreen() advance the
 * main looper in 100 ms steps until the expected fragment has inflated its content.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.Image;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.queryactivity.QueryActivity;
import ua.jalveria.dev.demolemur.queryactivity.fragments.photocamera.PhotoCameraActivity;
import ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.BarcodeCaptureActivity;

/**
 * The photo (Q4), file (Q5) and QR-code (Q6) questions of the stand-in's "Service survey", reached
 * in an interview as the interviewer reaches them. Stand-ins for what the host lacks: the camera
 * hands PhotoCameraActivity a frame the test makes (an ImageProxy around a Bitmap), the gallery and
 * the document picker return content Uris registered in Robolectric's content resolver, and the
 * scanner is handed a Barcode as its detector would hand it one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaQuestionsTest {

    /**
     * Project id that photos() passes to FileController along with the session id and question
     * "24".
     */
    private static final String PROJECT = "2";
    /**
     * Rebuilt for every test by setUp(), so no test sees another's answers.
     */
    private QueryActivity interview;

    @Before
    public void setUp() throws Exception {
        // PhotoAdapter loads its thumbnails through Picasso, whose content provider (which hands
        // Picasso the context on a device) Robolectric does not start.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySetByAnEarlierTest) {
            // one instance per JVM
        }
        // Every test begins with a new login and sync, and the interview of the Service survey at
        // "Odesa, office".
        interview = TestSupport.startInterview(TestSupport.logInAndSync(), "Service survey", "Odesa, office");
    }

    @Test
    public void photoTakenWithTheCameraIsSavedAndStoredAsTheAnswer() throws Exception {
        answerFirstQuestions("A photo", PhotoQuestionFragment.class);

        TestSupport.tap(interview.findViewById(R.id.camera_card));
        // The camera is started without asking for a result, and the session id travels as an
        // extra so that the camera saves into that session.
        Intent cameraIntent = shadowOf(interview).getNextStartedActivity();
        String sessionId = cameraIntent.getStringExtra("sessionId");
        PhotoCameraActivity camera = openOverInterview(PhotoCameraActivity.class, cameraIntent);
        TestSupport.tap(camera.findViewById(R.id.capture));
        // The frame is given after the capture tap, as CameraX would deliver it. At 64×48 and 90°
        // it lets the saved file's orientation be checked.
        camera.setImage(frame(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), 90));
        RecyclerView strip = camera.findViewById(R.id.photos_rec_view);
        // Three conditions: one file in the question's folder, one adapter item, and that item of
        // view type 1.
        TestSupport.waitFor("the photo to be saved and listed", () -> photos(sessionId).size() == 1
                && strip.getAdapter().getItemCount() == 1 && strip.getAdapter().getItemViewType(0) == 1);
        assertEquals("Photos: 1", ((TextView) camera.findViewById(R.id.photo_counter_text)).getText().toString());
        TestSupport.tap(camera.findViewById(R.id.close_camera));
        backToInterview(camera);

        File photo = photos(sessionId).get(0);
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A 90° rotation swaps the sides: the 64-wide, 48-high frame is saved 48 wide and 64 high.
        assertEquals("turned upright", 48, saved.getWidth());
        assertEquals(64, saved.getHeight());
        next(FileQuestionFragment.class);
        JSONObject answer = storedAnswer(sessionId, "24");
        assertEquals("2401", answer.getString("ANSWER_ID"));
        // The photo question stores variant 2401 with the saved file's name as its text.
        assertEquals(photo.getName(), answer.getString("ANSWER_TEXT"));
    }

    @Test
    public void galleryPhotosAreHeldToTheQuestionsMinimumAndMaximumAndCanBeDeleted() throws Exception {
        Fragment question = answerFirstQuestions("A photo", PhotoQuestionFragment.class);
        String sessionId = ((PhotoQuestionFragment) question).getBaseViewModel().getSessionId();

        // With no photo, Next shows the minimum toast and the photo page stays.
        TestSupport.tap(interview.findViewById(R.id.next_btn));
        assertEquals("Minimum number of answers: 1", lastToast());
        assertTrue(shown() instanceof PhotoQuestionFragment);

        TestSupport.tap(interview.findViewById(R.id.gallery_card));
        // The gallery is started for a result; the shadow keeps that request so receiveResult can
        // answer it.
        Intent gallery = shadowOf(interview).getNextStartedActivityForResult().intent;
        // The picked photos arrive as a multi-item ClipData: the first Uri creates it and the
        // other two are added as items.
        ClipData picked = ClipData.newRawUri("photos", picture("content://com.android.providers.media.documents/document/image:1"));
        picked.addItem(new ClipData.Item(picture("content://com.android.providers.media.documents/document/image:2")));
        picked.addItem(new ClipData.Item(picture("content://com.android.providers.media.documents/document/image:3")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(interview).receiveResult(gallery, Activity.RESULT_OK, result);
        waitOnScreen("three photos in the list", () -> photoList().getChildCount() == 3);
        assertEquals(3, photos(sessionId).size());
        // At three photos both the camera and the gallery are disabled, so three is this
        // question's cap.
        assertFalse("no fourth photo", interview.findViewById(R.id.camera_card).isEnabled());
        assertFalse(interview.findViewById(R.id.gallery_card).isEnabled());

        // Deleting one row removes its file from the folder and re-enables the camera.
        TestSupport.tap(photoList().getChildAt(0).findViewById(R.id.delete_btn));
        waitOnScreen("two photos in the list", () -> photoList().getChildCount() == 2);
        List<File> left = photos(sessionId);
        assertEquals(2, left.size());
        assertTrue(interview.findViewById(R.id.camera_card).isEnabled());

        next(FileQuestionFragment.class);
        // Several photos are stored as one comma-joined text; only membership is checked, not
        // order.
        List<String> stored = Arrays.asList(storedAnswer(sessionId, "24").getString("ANSWER_TEXT").split(","));
        assertEquals(2, stored.size());
        assertTrue(stored.contains(left.get(0).getName()));
        assertTrue(stored.contains(left.get(1).getName()));
    }

    @Test
    public void pickedDocumentIsCopiedIntoTheSessionAndStoredAsTheAnswer() throws Exception {
        FileQuestionFragment question = (FileQuestionFragment) answerFirstQuestions("Nothing", FileQuestionFragment.class);
        String sessionId = question.getBaseViewModel().getSessionId();

        byte[] receipt = attachDocument("receipt.pdf");

        assertEquals("receipt.pdf", ((TextView) interview.findViewById(R.id.file_name_text)).getText().toString());
        Session session = new SessionsService().readSessionById(sessionId);
        List<File> attached = FileController.readAllAttachFilesBySession(session);
        assertEquals(1, attached.size());
        // The copy in the session gets the question id as a prefix, "25-", and keeps the exact
        // bytes.
        assertEquals("25-receipt.pdf", attached.get(0).getName());
        assertArrayEquals(receipt, Files.readAllBytes(attached.get(0).toPath()));
        next(QRCodeQuestionFragment.class);
        JSONObject answer = storedAnswer(sessionId, "25");
        assertEquals("2501", answer.getString("ANSWER_ID"));
        assertEquals("25-receipt.pdf", answer.getString("ANSWER_TEXT"));
    }

    @Test
    public void noFileVariantClearsTheAttachedFileAndIsStored() throws Exception {
        FileQuestionFragment question = (FileQuestionFragment) answerFirstQuestions("Nothing", FileQuestionFragment.class);
        String sessionId = question.getBaseViewModel().getSessionId();
        attachDocument("receipt.pdf");

        // The no-file variant deletes the copied file, hides its name and disables the picker
        // card.
        TestSupport.tap(interview.findViewById(R.id.no_answer_button));
        TestSupport.waitFor("the file to be cleared", () ->
                !interview.findViewById(R.id.file_name_text).isShown());
        assertTrue(FileController.readAllAttachFilesBySession(new SessionsService().readSessionById(sessionId)).isEmpty());
        assertFalse(interview.findViewById(R.id.gallery_card).isEnabled());

        next(QRCodeQuestionFragment.class);
        JSONObject answer = storedAnswer(sessionId, "25");
        assertEquals("2502", answer.getString("ANSWER_ID"));
        // isNull holds for an explicit JSON null or a missing key.
        assertTrue(answer.isNull("ANSWER_TEXT"));
    }

    @Test
    public void scannedCodeIsStoredAsTheAnswer() throws Exception {
        String sessionId = goToQrQuestion();

        TestSupport.tap(interview.findViewById(R.id.scan));
        ShadowActivity.IntentForResult scan = shadowOf(interview).getNextStartedActivityForResult();
        // The interview asks the scanner for autofocus through this extra.
        assertTrue(scan.intent.getBooleanExtra("AutoFocus", false));
        // The scanner is built from the very intent the interview sent, so it reads the same
        // extras.
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan.intent).setup().get();
        Barcode code = new Barcode();
        code.rawValue = "COUNTER-7";
        code.displayValue = "COUNTER-7";
        // Called directly, as the detector would call it; the scanner then finishes with SUCCESS.
        scanner.onBarcodeDetected(code);
        assertTrue(scanner.isFinishing());
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(scanner).getResultCode());
        // The two activities are built separately, so the scanner's result is handed back to the
        // interview by hand.
        shadowOf(interview).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        assertTrue(interview.findViewById(R.id.delete_icon).isShown());
        next(InfoQuestionFragment.class);
        JSONObject answer = storedAnswer(sessionId, "26");
        assertEquals("2601", answer.getString("ANSWER_ID"));
        assertEquals("COUNTER-7", answer.getString("ANSWER_TEXT"));
    }

    @Test
    public void cancelledScanShowsTheErrorAndTheRefusalToggleLocksTheScanner() throws Exception {
        String sessionId = goToQrQuestion();

        TestSupport.tap(interview.findViewById(R.id.scan));
        ShadowActivity.IntentForResult scan = shadowOf(interview).getNextStartedActivityForResult();
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan.intent).setup().get();
        // Leaving the scanner by its back icon returns no code; after the looper runs, the
        // interview toasts the error.
        TestSupport.tap(scanner.findViewById(R.id.ic_back));
        shadowOf(interview).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No barcode captured", lastToast());
        // With no code, Next keeps the QR page.
        TestSupport.tap(interview.findViewById(R.id.next_btn));
        assertTrue("no code, no answer", shown() instanceof QRCodeQuestionFragment);

        // The "No code" toggle covers the scanner with a mask and disables scanning, and variant
        // 2602 is stored.
        tapText("No code");
        assertTrue(interview.findViewById(R.id.mask).isShown());
        assertFalse(interview.findViewById(R.id.scan).isEnabled());
        next(InfoQuestionFragment.class);
        JSONObject answer = storedAnswer(sessionId, "26");
        assertEquals("2602", answer.getString("ANSWER_ID"));
    }

    /**
     * Answers Q1 (a 1-10 rating), Q2 (stars) and Q3 (the given variant), which leads to the photo
     * question for "A photo" and to the file question otherwise.
     */
    private Fragment answerFirstQuestions(String q3, Class<? extends Fragment> expected) {
        // Q1's buttons appear only after the page lays out, so the wait idles the looper until the
        // "7" text exists.
        waitOnScreen("Q1's rating", () -> findText(interview.getWindow().getDecorView(), "7") != null);
        tapText("7");
        next(OneFromQuestionFragment.class);
        // The width must be above zero because the touch x is computed from it; at 0.7 of the
        // width the touch falls in the fourth fifth of the bar.
        waitOnScreen("Q2's stars", () -> interview.findViewById(R.id.rating) != null
                && interview.findViewById(R.id.rating).getWidth() > 0);
        View stars = interview.findViewById(R.id.rating);
        long time = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        // The up event comes 50 ms after the down, at the same point 5 px from the top.
        stars.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        next(OneFromQuestionFragment.class);
        waitOnScreen("Q3's variants", () -> findText(interview.getWindow().getDecorView(), q3) != null);
        tapText(q3);
        // The returned fragment is the new page, so callers can read its view model.
        return next(expected);
    }

    /** Reaches Q6 by way of Q5's no-file variant and returns the session id. */
    private String goToQrQuestion() {
        // The Q5 fragment is kept so its session id can be read after next() has replaced it on
        // screen.
        FileQuestionFragment file = (FileQuestionFragment) answerFirstQuestions("Nothing", FileQuestionFragment.class);
        TestSupport.tap(interview.findViewById(R.id.no_answer_button));
        next(QRCodeQuestionFragment.class);
        return file.getBaseViewModel().getSessionId();
    }

    /**
     * Picks a document of the given name from the document picker the file question opens, and
     * waits until the app has copied it. Returns the document's bytes.
     */
    private byte[] attachDocument(String name) {
        TestSupport.tap(interview.findViewById(R.id.gallery_card));
        ShadowActivity.IntentForResult picker = shadowOf(interview).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // The bytes carry the name, so different documents get different contents to compare.
        byte[] bytes = ("%PDF-1.4 " + name).getBytes(StandardCharsets.UTF_8);
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        // Registered before the result is delivered, so the app's copy reads exactly these bytes.
        shadowOf(interview.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(bytes));
        shadowOf(interview).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        // The file name appears only once the copy is done, so it serves as the completion signal.
        TestSupport.waitFor("the document to be copied", () -> interview.findViewById(R.id.file_name_text).isShown());
        return bytes;
    }

    /** A gallery picture: a small PNG that the content resolver serves under the given Uri. */
    private Uri picture(String uri) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG; PNG compression ignores the quality argument of 100.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse(uri);
        shadowOf(interview.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        return picture;
    }

    /**
     * Opens an activity that the interview started, as the system would: the interview screen
     * stops behind it.
     */
    private <T extends Activity> T openOverInterview(Class<T> type, Intent intent) {
        // Pausing and stopping the interview first matches a device's order, so the interview's
        // save-on-stop path runs before the camera opens.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(interview);
        instrumentation.callActivityOnStop(interview);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The opened activity has finished: the interview screen starts again in front. */
    private void backToInterview(Activity closed) {
        assertTrue(closed.isFinishing());
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Restart, start and resume in the order a returning activity gets them. The always-true
        // wait then just idles the main looper one round so the refreshed page lays out.
        instrumentation.callActivityOnRestart(interview);
        instrumentation.callActivityOnStart(interview);
        instrumentation.callActivityOnResume(interview);
        waitOnScreen("the interview screen", () -> true);
    }

    /** A camera frame around the bitmap; CameraX's own conversion to a bitmap is native code. */
    private static ImageProxy frame(Bitmap bitmap, int rotationDegrees) {
        // The rotation comes from the argument, which is the one value the photo code reads here;
        // the timestamp is fixed at 0 and no Exif data is added.
        ImageInfo info = new ImageInfo() {
            @Override
            public TagBundle getTagBundle() {
                return TagBundle.emptyBundle();
            }

            @Override
            public long getTimestamp() {
                return 0;
            }

            @Override
            public int getRotationDegrees() {
                return rotationDegrees;
            }

            @Override
            public void populateExifData(ExifData.Builder exifBuilder) {
            }
        };
        // toBitmap hands back the bitmap as it is; getPlanes is empty and getImage null. Only code
        // that reads the frame through toBitmap, size and rotation can use it.
        return new ImageProxy() {
            // Starts as the whole frame; setCropRect replaces it.
            private Rect cropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            @Override
            public void close() {
            }

            @Override
            public Rect getCropRect() {
                return cropRect;
            }

            @Override
            public void setCropRect(Rect rect) {
                cropRect = rect;
            }

            @Override
            public int getFormat() {
                return android.graphics.PixelFormat.RGBA_8888;
            }

            @Override
            public int getHeight() {
                return bitmap.getHeight();
            }

            @Override
            public int getWidth() {
                return bitmap.getWidth();
            }

            @Override
            public PlaneProxy[] getPlanes() {
                return new PlaneProxy[0];
            }

            @Override
            public ImageInfo getImageInfo() {
                return info;
            }

            @Override
            public Image getImage() {
                return null;
            }

            @Override
            public Bitmap toBitmap() {
                return bitmap;
            }
        };
    }

    private static List<File> photos(String sessionId) {
        // Lists the image files FileController finds for this session under question "24".
        return FileController.readAllImageFileFromDir(PROJECT, sessionId, "24");
    }

    private RecyclerView photoList() {
        return interview.findViewById(R.id.photo_rec_view);
    }

    /** The answer to the question as the session stores it (its response JSON). */
    private static JSONObject storedAnswer(String sessionId, String questionId) throws Exception {
        // Returns the first answer whose QUEST_ID matches. optString yields "" for a missing id
        // instead of throwing, and the AssertionError quotes every answer when none matches.
        JSONArray answers = new JSONObject(new SessionsService().readSessionById(sessionId).getResponseJson())
                .getJSONArray("answers");
        for (int i = 0; i < answers.length(); i++) {
            if (questionId.equals(answers.getJSONObject(i).optString("QUEST_ID"))) return answers.getJSONObject(i);
        }
        throw new AssertionError("No answer to " + questionId + " in " + answers);
    }

    /** Waits as TestSupport.waitFor does, letting the screen lay out (draw frames) each round. */
    private static void waitOnScreen(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, () -> {
            // Each round advances the looper clock 100 ms, running posted work and layout before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private Fragment shown() {
        return interview.getSupportFragmentManager().findFragmentById(R.id.questionnaireFragment);
    }

    /** Taps Next and waits until the next question of the given type shows its view. */
    private Fragment next(Class<? extends Fragment> expected) {
        // The shown fragment is kept so that only a different instance counts as the next page. An
        // inflated, non-empty container means the question has built its content.
        Fragment current = shown();
        TestSupport.tap(interview.findViewById(R.id.next_btn));
        waitOnScreen("the next question (" + expected.getSimpleName() + ")", () -> {
            Fragment fragment = shown();
            return fragment != current && expected.isInstance(fragment) && fragment.getView() != null
                    && ((ViewGroup) fragment.requireView().findViewById(R.id.container)).getChildCount() > 0;
        });
        return shown();
    }

    private void tapText(String text) {
        // The match is often a label inside a row, so the climb goes up to the first clickable
        // ancestor and taps that.
        View view = findText(interview.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        TestSupport.tap(view);
    }

    private static View findText(View view, String text) {
        // Depth-first in child order, on exact full text; the first match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The app's error toasts carry their text in a custom view. */
    private static String lastToast() {
        // Reads the R.id.text view inside the newest toast, which is where the app's error toasts
        // put their text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
