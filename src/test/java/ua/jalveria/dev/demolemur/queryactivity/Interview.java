package ua.jalveria.dev.demolemur.queryactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import ua.jalveria.dev.demolemur.AppStart;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.TestSupport;
import ua.jalveria.dev.demolemur.projectactivity.ProjectActivity;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.QueryActivityViewModel;

/** An interview on screen, driven page by page as the interviewer would; for the interview tests. */
final class Interview {
    final ProjectActivity projects;
    QueryActivity activity;
    private Fragment page;

    private Interview(ProjectActivity projects, QueryActivity activity) {
        this.projects = projects;
        this.activity = activity;
    }

    /** Logs in, syncs and starts an interview at the location from its Quotas tab. */
    static Interview start(String project, String location) throws Exception {
        ProjectActivity projects = TestSupport.logInAndSync();
        return new Interview(projects, TestSupport.startInterview(projects, project, location));
    }

    /**
     * Waits for a new page of the given kind and lets its question text load (Robolectric's
     * WebView loads nothing, so the page's progress callback is called as a WebView's would be).
     */
    void page(Class<? extends Fragment> type) {
        Fragment previous = page;
        TestSupport.waitFor("a page " + type.getSimpleName(), () -> {
            Fragment now = activity.getSupportFragmentManager().findFragmentById(R.id.questionnaireFragment);
            if (now == previous || !type.isInstance(now) || now.getView() == null) return false;
            WebView web = now.getView().findViewById(R.id.web_fragment);
            return web == null || shadowOf(web).getLastLoadDataWithBaseURL() != null;
        });
        page = activity.getSupportFragmentManager().findFragmentById(R.id.questionnaireFragment);
        WebView web = page.getView().findViewById(R.id.web_fragment);
        WebChromeClient client = web == null ? null : shadowOf(web).getWebChromeClient();
        if (client != null) client.onProgressChanged(web, 100);
        settle();
    }

    Fragment page() {
        return page;
    }

    /** Lets the app's delayed work (slide changes, progress) run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The question's text as the page hands it to its WebView. */
    String questionText() {
        WebView web = page.getView().findViewById(R.id.web_fragment);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    void next() {
        TestSupport.tap(activity.findViewById(R.id.next_btn));
    }

    void back() {
        TestSupport.tap(activity.findViewById(R.id.back_btn));
    }

    /** Taps what shows the text, once shown, as a finger on it would (its nearest clickable parent). */
    void tap(String text) {
        tap(activity, text);
    }

    /** Taps what shows the text on the project screen, which stays under the interview. */
    void tapOnProjects(String text) {
        tap(projects, text);
    }

    private static void tap(Activity screen, String text) {
        TestSupport.waitFor("something showing " + text, () -> withText(screen.getWindow().getDecorView(), text) != null);
        View view = withText(screen.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        TestSupport.tap(view);
    }

    /** Whether the answer that shows the text is checked. */
    boolean checked(String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!(view instanceof Checkable)) view = (View) view.getParent();
        return ((Checkable) view).isChecked();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = withText(group.getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    List<String> shown() {
        return AppStart.screenTexts(activity);
    }

    /** The text of the app's last message (its toasts carry their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    String sessionId() {
        return new ViewModelProvider(activity).get(QueryActivityViewModel.class).getSessionId();
    }

    /** Taps the toolbar's back arrow, which asks whether to interrupt or finish the interview. */
    void stop() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) TestSupport.tap(toolbar.getChildAt(i));
        }
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Stops the interview and interrupts it with the comment. */
    void interrupt(String comment) {
        stop();
        TestSupport.tap(dialog().findViewById(R.id.radio_interrupt));
        ((TextView) dialog().findViewById(R.id.comments_text)).setText(comment);
        TestSupport.tap(dialog().findViewById(R.id.ok_btn));
        closed();
    }

    void closed() {
        TestSupport.waitFor("the interview to close", activity::isFinishing);
    }

    /** Taps a Continue button on the project screen and opens the interview it starts again. */
    void continueFrom(View continueButton) {
        shadowOf(projects).clearNextStartedActivities();
        TestSupport.tap(continueButton);
        TestSupport.waitFor("the interview to continue", () -> shadowOf(projects).peekNextStartedActivity() != null);
        activity = Robolectric.buildActivity(QueryActivity.class, shadowOf(projects).getNextStartedActivity())
                .setup().get();
        page = null; // the language chosen before is taken at once, so the next page is a question
    }

    /** Builds the screen again from its saved state, as a change of settings that it doesn't handle itself would. */
    void recreate() {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        activity = (QueryActivity) controller.recreate().get();
        settle();
    }

    /** A view of the project screen, once it shows. */
    View onProjects(int id) {
        TestSupport.waitFor("a view " + projects.getResources().getResourceEntryName(id), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View view = projects.findViewById(id);
            return view != null && view.isShown();
        });
        return projects.findViewById(id);
    }
}
