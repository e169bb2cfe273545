/*
 * Hosts FragmentSendLogs as the screen's only content and ignores the Back key; it is opened from
 * the confirmation dialog in ProjectActivity.
 */
package ua.jalveria.dev.demolemur.projectactivity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ua.jalveria.dev.demolemur.BaseActivity;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.projectactivity.fragment.FragmentSendLogs;

public class SendLogsActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sessions);

        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fr = fm.beginTransaction();
        FragmentSendLogs fragObj = new FragmentSendLogs();

        fr.addToBackStack(null);
        fr.add(R.id.frame_layout, fragObj);
        // Unlike commit, this does not throw when the state has already been saved.
        fr.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored
    }
}
