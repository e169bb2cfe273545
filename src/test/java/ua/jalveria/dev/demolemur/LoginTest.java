/*
 * Drives the login screen through the launch and login helpers shared with AppStart and
 * TestSupport: a first start, a right and a wrong password, a second login with no network, and
 * the count of unsent questionnaires. Each test launches the launcher activity, types the
 * credentials and waits with TestSupport.waitFor, since the login's work also runs off the main
 * thread. Results are read from the intent the screen starts next, from LemurApp's user id and
 * token, from the stored User and from the latest toast.
 */
package ua.jalveria.dev.demolemur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.dao.service.UserService;
import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;
import ua.jalveria.dev.demolemur.model.pojo.User;
import ua.jalveria.dev.demolemur.preparationactivity.PreparationTaskActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void startsAtTheLoginScreenWithNoUserStored() throws Exception {
        Activity activity = AppStart.launch();

        assertTrue(activity instanceof LoginActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_field).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_field).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_btn).getVisibility());
        // With nobody logged in, LemurApp reports an empty user id here, not null.
        assertEquals("", LemurApp.getmUserId());
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensPreparation() throws Exception {
        LoginActivity activity = TestSupport.startAndLogIn(TestSupport.LOGIN, TestSupport.PASSWORD);
        // The login screen finishes itself after starting the next screen, so isFinishing marks
        // the end of the server round trip.
        TestSupport.waitFor("the login", activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreparationTaskActivity.class.getName(), next.getComponent().getClassName());
        // The user id travels to the preparation screen as the "USERID" extra and is also kept in
        // LemurApp.
        assertEquals(TestSupport.USER_ID, next.getStringExtra("USERID"));
        assertEquals(TestSupport.USER_ID, LemurApp.getmUserId());
        User user = new UserService().getUserById(TestSupport.USER_ID);
        assertEquals(TestSupport.LOGIN, user.getUserLogin());
        // The token stored with the user is the one LemurApp holds for later requests.
        assertNotNull(user.getToken());
        assertEquals(user.getToken(), LemurApp.getToken());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        LoginActivity activity = TestSupport.startAndLogIn(TestSupport.LOGIN, "wrong");
        // The refusal shows as a toast with a custom view, so its text is read from the R.id.text
        // view inside it.
        TestSupport.waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);

        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.wrong_login_or_password), text.getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", LemurApp.getmUserId());
        // No User row matches the wrong password, so nothing was stored for the failed try.
        assertNull(new UserService().getByLoginAndPassword(TestSupport.LOGIN, "wrong"));
    }

    @Test
    public void aStoredUserLogsInWithoutTheServer() throws Exception {
        LoginActivity online = TestSupport.startAndLogIn(TestSupport.LOGIN, TestSupport.PASSWORD);
        TestSupport.waitFor("the login", online::isFinishing);
        // Only LemurApp's user id is cleared; the User row from the first login stays in storage.
        LemurApp.getInstance().setmUserId(""); // signed out, as logging out leaves it
        ConnectivityManager connectivity = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second login cannot reach the server and has to succeed from
        // the stored user alone.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        LoginActivity offline = TestSupport.startAndLogIn(TestSupport.LOGIN, TestSupport.PASSWORD);
        TestSupport.waitFor("the offline login", offline::isFinishing);

        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(PreparationTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestSupport.USER_ID, LemurApp.getmUserId());
    }

    @Test
    public void theLoginScreenCountsTheUnsentQuestionnairesOfStoredUsers() throws Exception {
        // The sync stores the user and projects before a finished session is inserted for the
        // count.
        TestSupport.logInAndSync();
        Session session = new Session("1", DateController.getThisDateLong(), "1", 9, 0, 101, "", "1",
                Collections.emptyList());
        session.setScreener(1); // finished, not sent
        new SessionsService().insert(session);
        LemurApp.getInstance().setmUserId("");

        Activity login = AppStart.launch();
        // The launch can return before the count is ready, so the test waits until the button
        // becomes visible.
        TestSupport.waitFor("the unsent count", () ->
                login.findViewById(R.id.there_are_unsent_questionnaires_btn).getVisibility() == View.VISIBLE);

        TextView button = login.findViewById(R.id.there_are_unsent_questionnaires_btn);
        // One inserted session gives the count 1, formatted into the string resource.
        assertEquals(login.getString(R.string.there_are_unsent_questionnaires, 1), button.getText().toString());
    }
}
