package ua.jalveria.dev.demolemur.queryactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import ua.jalveria.dev.demolemur.AppStart;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.projectactivity.ProjectActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterviewExploreTest {
    static int n = 0;
    static void dump(Activity a, String tag) throws Exception {
        System.out.println("=== " + tag + " " + a.getClass().getSimpleName() + " " + AppStart.screenTexts(a));
        AppStart.screenshot(a, new File("target-i8/shots/" + (n++) + "-" + tag + ".png"));
    }

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        ProjectActivity p = TestSupport.logInAndSync();
        dump(p, "projects");
        RecyclerView list = p.findViewById(R.id.all_tasks_rec_view);
        TestSupport.waitFor("projects", () -> list != null && list.getChildCount() > 0);
        TestSupport.tap(list.getChildAt(0).findViewById(R.id.item_container));
        TestSupport.waitFor("locations", () -> p.findViewById(R.id.all_location_rec_view) != null && ((RecyclerView) p.findViewById(R.id.all_location_rec_view)).getChildCount() > 0);
        dump(p, "locations");
        RecyclerView locs = p.findViewById(R.id.all_location_rec_view);
        TestSupport.tap(locs.getChildAt(0).findViewById(R.id.item_container));
        TestSupport.waitFor("quotas tab", () -> p.findViewById(R.id.start_session) != null && p.findViewById(R.id.start_session).isShown());
        dump(p, "quotas");
        TestSupport.tap(p.findViewById(R.id.start_session));
        TestSupport.waitFor("query", () -> shadowOf(p).peekNextStartedActivity() != null);
        android.content.Intent in = shadowOf(p).getNextStartedActivity();
        System.out.println("intent " + in + " " + in.getExtras());
        QueryActivity q = org.robolectric.Robolectric.buildActivity(QueryActivity.class, in).setup().get();
        for (int i = 0; i < 40; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
        dump(q, "query0");
    }
}
