package ua.jalveria.dev.demolemur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's host for a run by hand (README, "Start"); `mvn test` does not run it. Robolectric
 * creates LemurApp from the manifest; this launches the launcher activity, answers the app's
 * permission request as a user tapping Allow would, prints the texts the screen shows and writes a
 * PNG of the screen to target/screen.png. The tests start the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        allowRequestedPermissions(activity);
        activity = currentActivity(activity);
        for (String text : screenTexts(activity)) System.out.println(text);
        File png = new File("target/screen.png");
        screenshot(activity, png);
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /** Starts the activity that a tap on the app's icon starts. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Grants what the activity last asked for and hands it the result, as Allow would. */
    public static void allowRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        shadowOf(activity).clearNextStartedActivities(); // the system's permission dialog
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity now in front: the one that the given activity started, if it finished. */
    public static Activity currentActivity(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (!activity.isFinishing() || next == null) return activity;
        try {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts and hints of the visible text views, top to bottom in the view tree. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) texts.add(text.getText().toString());
            else if (text instanceof EditText && text.getHint() != null) texts.add("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
