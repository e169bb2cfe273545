/*
 * Main screen that hosts swappable fragments under a navigation drawer, whose header shows the
 * user's login, a last-update line and a test-mode switch. The view model drives the screen
 * through LiveData for the update text, test mode and checked menu item. A broadcast receiver
 * built on that view model is registered in onResume and unregistered in onStop. Menu taps and
 * long presses go to the view model or to local helpers. Back presses close the drawer first, then
 * go to the topmost fragment that handles them. onResume sends the user to login when no user id
 * is set.
 */
package ua.jalveria.dev.demolemur.projectactivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.BaseActivity;
import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AlertDialogController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.PermissionsController;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.dao.service.UserService;
import ua.jalveria.dev.demolemur.loginactivity.LoginActivity;
import ua.jalveria.dev.demolemur.model.pojo.User;
import ua.jalveria.dev.demolemur.projectactivity.controller.LastUpdateReceiver;
import ua.jalveria.dev.demolemur.projectactivity.fragment.ThemeToggleFragment;
import ua.jalveria.dev.demolemur.projectactivity.model.NavigationItemLongPressInterceptor;
import ua.jalveria.dev.demolemur.projectactivity.model.interfaces.OnBackPressedListener;
import ua.jalveria.dev.demolemur.projectactivity.viewmodel.ProjectActivityViewModel;

public class ProjectActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        NavigationItemLongPressInterceptor.OnNavigationItemLongClickListener {

    /**
     * Request code matched in onActivityResult to clean up exported logs and report the send
     * outcome.
     */
    private static final int SEND_LOG_CODE = 12345;
    private ProjectActivityViewModel mViewModel;

    private DrawerLayout mDrawer;
    private NavigationView mNavigationView;

    private ConstraintLayout mHeaderContainer;
    private TextView mUserLogin;
    private ImageView mLastUpdateImage;
    private TextView mLastUpdate;
    private RelativeLayout mLineDivide;
    private SwitchMaterial mTestSwitch;
    /**
     * Created in onCreate with the view model so incoming update broadcasts can reach it;
     * registered in onResume and unregistered in onStop.
     */
    private LastUpdateReceiver mLastUpdateReceiver;
    /**
     * Kept in a field so onDestroy can remove the same listener instance it added.
     */
    private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained first because the receiver, the view lookups and the observers below all use
        // it.
        mViewModel = new ViewModelProvider(this).get(ProjectActivityViewModel.class);
        mLastUpdateReceiver = new LastUpdateReceiver(mViewModel);
        setContentView(R.layout.activity_project);
        // Views must be looked up before the observers are attached, because the observers write
        // straight into these views.
        findAllView();
        liveDataToPlug();

        mViewModel.init();

        SharedPreferencesController prefCon = new SharedPreferencesController(this);
        // A stored value of 1 opens the interrupted sessions list at start; any other value opens
        // all projects.
        if (prefCon.getShowInterrupted() == 1) {
            mViewModel.startAllInterruptedSessions(getSupportFragmentManager().beginTransaction(), false);
        } else {
            mViewModel.startAllProjectsFragment(getSupportFragmentManager().beginTransaction(), true,false);
        }
        checkMenuItem(1);

        // Let the topmost themed fragment restore its status bar and menu selection
        mOnBackStackChangedListener = () -> {
           ThemeToggleFragment fr = null;
           List<Fragment> fm = getSupportFragmentManager().getFragments();
           // Reversing puts the most recently added fragment first, so the loop finds the topmost
           // themed one.
           Collections.reverse(fm);
           for (Fragment f : fm){
               if (f instanceof ThemeToggleFragment) {
                   fr = (ThemeToggleFragment) f;
                   break;
               }
           }

           if (fr != null) {
               fr.statusBarTitleColorReplacement();
               fr.checkMenuItem();
           }
        };
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    @Override
    public final void onDestroy() {
        if (mOnBackStackChangedListener != null)
            getSupportFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionsGranted = false;
        // Only PERMISSION_ALL_CODE is evaluated; any other code leaves the flag false and opens
        // the settings dialog. With that code, an empty result array counts as granted.
        if (requestCode == PermissionsController.PERMISSION_ALL_CODE) {
            permissionsGranted = true;
            for (int result : grantResults) {
                permissionsGranted = permissionsGranted && result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (!permissionsGranted) {
            PermissionsController perCon = new PermissionsController();
            perCon.showSettingsDialog(this, 1);
        }
    }

    /**
     * Caches the header views, which live in the NavigationView header at index 0 rather than in
     * the activity layout.
     */
    private void findAllView () {
        mDrawer = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        View nvHeader = mNavigationView.getHeaderView(0);
        mHeaderContainer = nvHeader.findViewById(R.id.container);
        mUserLogin = nvHeader.findViewById(R.id.user_login);
        mLastUpdateImage = nvHeader.findViewById(R.id.update_image);
        mLastUpdate = nvHeader.findViewById(R.id.last_update);
        mTestSwitch = nvHeader.findViewById(R.id.test_switch);
        mLineDivide = nvHeader.findViewById(R.id.line_divide);

        SharedPreferencesController shPref = new SharedPreferencesController(this);
        // Any nonzero stored test mode counts as on; the switch is set before its listener is
        // attached, so this initial state does not open the dialog.
        mTestSwitch.setChecked(shPref.getTestMode() != 0);

        // Turning the switch on only asks through the view model's dialog, while turning it off
        // calls switchOff straight away.
        mTestSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mViewModel.showAlertDialog(ProjectActivity.this);
            } else {
                mViewModel.switchOff();
            }
        });
    }

    private void liveDataToPlug() {
        mViewModel.getLastUpdateInfo().observe(this, s -> mLastUpdate.setText(s));
        // Keeps the switch and the header colors in step with the view model's test-mode value,
        // whatever changed it.
        mViewModel.getIsTestMode().observe(this, b ->  {
            mTestSwitch.setChecked(b);
            if (b)
                onTestMode();
            else
                offTestMode();
        });
        mViewModel.getCheckMenuItem().observe(this, this::checkMenuItem);
    }

    private void offTestMode() {
        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));
        mUserLogin.setTextColor(getResources().getColor(R.color.black));
        mLastUpdateImage.setColorFilter(getResources().getColor(R.color.gray));
        mLastUpdate.setTextColor(getResources().getColor(R.color.gray));
        mTestSwitch.setTextColor(getResources().getColor(R.color.black));
        mLineDivide.setBackgroundColor(getResources().getColor(R.color.lineDivide));
    }

    /**
     * Gray header with white text marks test mode; offTestMode sets the white header back.
     */
    private void onTestMode() {
        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.gray));
        mUserLogin.setTextColor(getResources().getColor(R.color.white));
        mLastUpdateImage.setColorFilter(getResources().getColor(R.color.updateInfoTestModeBack));
        mLastUpdate.setTextColor(getResources().getColor(R.color.updateInfoTestModeBack));
        mTestSwitch.setTextColor(getResources().getColor(R.color.white));
        mLineDivide.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    /**
     * Sends each URI in the list as an attachment of one message, with the user id in the body,
     * through an app picked from the system chooser.
     */
    private void sendDBToMail(ArrayList<Uri> list){
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "support@mail.example");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "DB from " + LemurApp.getmUserId());
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
        emailIntent.setType("text/*");
        startActivity(Intent.createChooser(emailIntent, "Отправка письма..."));
    }

    /**
     * Asks for confirmation first: the negative button does nothing, and the positive one opens
     * SendLogsActivity.
     */
    private void sendLogs() {
        AlertDialogController adc = new AlertDialogController(this,
                R.string.alert_send_logs_dialog_title, R.string.alert_send_logs_dialog, 0, R.string.send_text) {
            @Override
            public void enterNegativeButton() {

            }

            @Override
            public void enterPositiveButton() {
                Intent intent = new Intent(ProjectActivity.this, SendLogsActivity.class);
                startActivity(intent);
            }
        };
        AlertDialog dialog = adc.getDialog();
        // The buttons exist only once the dialog is shown, so they are colored here. -2 and -1 are
        // the negative (gray) and positive (blue) button ids.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(-2).setTextColor(LemurApp.getContext().getResources().getColor(R.color.gray));
            dialog.getButton(-1).setTextColor(LemurApp.getContext().getResources().getColor(R.color.blue));
        });
        dialog.show();
    }

    @Override
    public void onNavigationItemLongClick(NavigationItemLongPressInterceptor.SelectedItem item, View view) {
        int position = item.getItemId(mNavigationView);
        if (position == R.id.send_logs){
           mViewModel.showDelLogsDialog(ProjectActivity.this);
        }
        if (position == R.id.show_info){
            ArrayList<Uri> list =  mViewModel.copyDb(ProjectActivity.this);
            // A null list from copyDb means nothing is sent; failures while starting the chooser
            // are shown as a toast instead of being thrown.
            if (list!=null) {
                try {
                    sendDBToMail(list);
                }catch (Exception e){
                    ErrorController.showFalseToast(e.getMessage());
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEND_LOG_CODE) {
            // Exported logs are deleted whatever the result. After that, RESULT_OK and
            // RESULT_CANCELED each show a toast, and other result codes show nothing.
            mViewModel.deleteLogsFromExternalDir();
            if (resultCode == RESULT_OK) {
                ErrorController.showTrueToast("Logs sent");
            } else if (resultCode == RESULT_CANCELED) {
                ErrorController.showFalseToast("Shipment canceled");
            }
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Tapping the item that is already checked does nothing, so the current screen is not
        // rebuilt; the drawer still closes below.
        if (!item.isChecked()) {
            if (item.getItemId() == R.id.projects) {
                mViewModel.startAllProjectsFragment(getSupportFragmentManager().beginTransaction(), true, false);
            } else if (item.getItemId() == R.id.interrupted_session) {
                mViewModel.startAllInterruptedSessions(getSupportFragmentManager().beginTransaction(), false);
            } else if (item.getItemId() == R.id.select_language) {
                mViewModel.showLanguageActivity(this);
            } else if (item.getItemId() == R.id.show_info) {
                mViewModel.showInfoDialog(this);
            } else if (item.getItemId() == R.id.privacy_policy) {
                mViewModel.showPrivacyPolicy(this);
            }  else if (item.getItemId() == R.id.user_exit) {
                mViewModel.showExitDialog(ProjectActivity.this);
            } else if (item.getItemId() == R.id.send_logs) {
                sendLogs();
            }
        }

        mDrawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens the drawer instead of going back.
        if (item.getItemId() == android.R.id.home) {
            mDrawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public DrawerLayout getDrawer() {
        return mDrawer;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation uses the same drawer-then-fragment logic as the Back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else{
            // The drawer closed first above; here the topmost fragment that implements
            // OnBackPressedListener handles Back, and with none the activity finishes.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            Collections.reverse(fragments);
            OnBackPressedListener listener = null;
            for (Fragment fr:fragments){
                if (fr instanceof OnBackPressedListener) {
                    listener = (OnBackPressedListener) fr;
                    break;
                }
            }

            if(listener == null)
                finish();
            else
                listener.onBackPressed();
        }
    }

    /**
     * Only the first two menu items are checkable here: 0 or 1 checks that item, and any other
     * value, such as -1, unchecks both.
     */
    private void checkMenuItem (int index) {
        if (index >= 0 && index < 2) {
            mNavigationView.getMenu().getItem(index).setChecked(true);
        } else {
            mNavigationView.getMenu().getItem(0).setChecked(false);
            mNavigationView.getMenu().getItem(1).setChecked(false);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Asks again on every start while any permission is missing; the answer arrives in
        // onRequestPermissionsResult.
        if (!PermissionsController.hasAllPermissions()) {
            new PermissionsController().requestAllPermission(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A null or empty user id means no one is logged in, so the user is shown a toast and sent
        // to LoginActivity, and this activity finishes.
        String userId = LemurApp.getmUserId();
        if (userId != null && !userId.isEmpty()) {
            UserService userService = new UserService();
            User user = userService.getUserById(userId);
            if (user != null) {
                mUserLogin.setText(user.getUserLogin());
            }

        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            ErrorController.showFalseToast(R.string.wrong_token);
            startActivity(intent);
            finish();
        }
        mViewModel.lastUpdateInfo();
        // Unregistering first keeps the receiver registered at most once when onResume runs again
        // without onStop in between.
        unregisterUpdateReceiver();
        registerUpdateReceiver();
    }

    @Override
    public final void onStop() {
        unregisterUpdateReceiver();
        super.onStop();
    }

    public void registerUpdateReceiver(){
        // The flag overload is available only from API 33; RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mLastUpdateReceiver, new IntentFilter("net.lemur.action.NEW_UPDATE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mLastUpdateReceiver, new IntentFilter("net.lemur.action.NEW_UPDATE"));
        }
    }

    /**
     * Callable whether or not the receiver is registered, which onResume and onStop both rely on.
     */
    public void unregisterUpdateReceiver(){
        try {
            unregisterReceiver(mLastUpdateReceiver);
        } catch (Exception e){
            // The receiver may not be registered
        }
    }
}
