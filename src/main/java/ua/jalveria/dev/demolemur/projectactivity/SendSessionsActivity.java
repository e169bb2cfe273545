/*
 * Hosts FragmentSendSessions, stores the session ids from the launching intent in a view model
 * scoped to this activity, and ignores the Back key.
 */
package ua.jalveria.dev.demolemur.projectactivity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import ua.jalveria.dev.demolemur.BaseActivity;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentSendSessions;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.SendSessionsActivityViewModel;

public class SendSessionsActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sessions);

        SendSessionsActivityViewModel svm = new ViewModelProvider(this).get(SendSessionsActivityViewModel.class);
        // Returns null when the intent has no such extra, and that null is passed on to the view
        // model as is.
        ArrayList<String> sessionIdsList = getIntent().getStringArrayListExtra("sessionsIdList");
        // Runs before the savedInstanceState check, so the ids are set on every creation,
        // recreation included.
        svm.setSessionIdsList(sessionIdsList);

        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // would create a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fr = fm.beginTransaction();
        FragmentSendSessions fragObj = new FragmentSendSessions();

        fr.addToBackStack(null);
        fr.add(R.id.frame_layout, fragObj);
        // Commits without throwing even if the activity state has already been saved.
        fr.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored
    }
}
