package ua.jalveria.dev.demolemur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals("", LemurApp.getmUserId());
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensPreparation() throws Exception {
        LoginActivity activity = TestSupport.startAndLogIn(TestSupport.LOGIN, TestSupport.PASSWORD);
        TestSupport.waitFor("the login", activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreparationTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestSupport.USER_ID, next.getStringExtra("USERID"));
        assertEquals(TestSupport.USER_ID, LemurApp.getmUserId());
        User user = new UserService().getUserById(TestSupport.USER_ID);
        assertEquals(TestSupport.LOGIN, user.getUserLogin());
        assertNotNull(user.getToken());
        assertEquals(user.getToken(), LemurApp.getToken());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        LoginActivity activity = TestSupport.startAndLogIn(TestSupport.LOGIN, "wrong");
        TestSupport.waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);

        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.wrong_login_or_password), text.getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", LemurApp.getmUserId());
        assertNull(new UserService().getByLoginAndPassword(TestSupport.LOGIN, "wrong"));
    }
}
