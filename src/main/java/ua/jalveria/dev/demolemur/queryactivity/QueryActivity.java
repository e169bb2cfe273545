/*
 * Runs the screen for a poll session. It reads the project, location, session, audio and counter
 * settings from the launching intent and passes them to a view model built through a factory.
 * After that it mostly reacts to the view model's live data: it closes the screen, switches
 * between test-mode and normal styling, and shows or hides the item counter and the progress
 * overlays. GPS is started or resumed on every resume, and the GPSInterface callbacks keep a
 * running flag and pass the GPS provider state to the view model. Toolbar navigation and the back
 * key go first to a fragment that implements the matching interface; otherwise they fall back to
 * the view model's isFinish call.
 */
package ua.jalveria.dev.demolemur.queryactivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ua.jalveria.dev.demolemur.BaseActivity;
import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.PermissionsController;
import ua.jalveria.dev.demolemur.controller.gps.GPSHelper;
import ua.jalveria.dev.demolemur.controller.gps.GPSInterface;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.projectactivity.model.interfaces.OnBackPressedListener;
import ua.jalveria.dev.demolemur.queryactivity.controller.InputMMHelper;
import ua.jalveria.dev.demolemur.queryactivity.model.interfaces.StopPollInterface;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.QueryActivityViewModel;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.QueryActivityViewModelFactory;

/**
 * Implements GPSInterface so that serviceIsRunning and displayGPSEnabled below can update the
 * running flag and the view model.
 */
public class QueryActivity extends BaseActivity implements GPSInterface {

    private LinearLayout mItemCounterLinearLayout;
    private Toolbar mToolbar;
    private Drawable mBackArrow;
    private ImageView mIconExpandOff;
    private ImageView mIconExpandMore;
    private TextView mTextViewThisItemCount;
    private RelativeLayout mProgressBar;
    private RelativeLayout mQuestionProgressBar;

    private QueryActivityViewModel mViewModel;

    private String projectId;
    /**
     * Defaults to 0 when the intent has no LOCID extra.
     */
    private int locId;
    private String sessionId;
    private String audioRecord;
    private int allItemCount;
    private boolean continueSession;

    private GPSHelper gpsHelper;
    /**
     * Changed only through serviceIsRunning. startGPSService reads it to decide whether an
     * existing helper must be resumed.
     */
    private boolean isGpsRunning;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);

        // Order matters here: the factory in buildViewModel takes the fields read by
        // fillingFields, and its observers use the views and back arrow found by findAllViews.
        fillingFields();
        findAllViews();
        buildViewModel();
        // The session starts only on a fresh start. Restored from saved state, the screen takes the
        // view model that kept the running session, and the fragment manager restores its page.
        if (savedInstanceState == null) {
            initSession();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume. The first call creates the GPS helper, and later calls resume it
        // only if it reports that it is not running.
        startGPSService();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Recording stops only when LemurApp reports the app is out of the foreground, not
        // whenever this screen is merely stopped.
        if (!LemurApp.isAppForeground()) {
            mViewModel.stopRecording();
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown stops recording, empties the "clear_cache" preferences, trims the cache, and
        // stops GPS if a helper was ever created.
        mViewModel.stopRecording();
        SharedPreferences preferences = getSharedPreferences("clear_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.clear();
        preferencesEditor.apply();
        FileController.trimCache(this);
        // The helper exists only if gpsStart ran while GPS permissions were granted.
        if (null != gpsHelper) {
            gpsHelper.stopGPS();
        }
        super.onDestroy();
    }

    //Receive data from the intent extras
    private void fillingFields() {
        projectId = getIntent().getStringExtra("PROJECTID");
        locId = getIntent().getIntExtra("LOCID", 0);
        sessionId = getIntent().getStringExtra("SESSIONID");
        audioRecord = getIntent().getStringExtra("AUDIORECORD");
        // A missing or empty audio setting becomes "1" before it reaches the view model factory.
        if (audioRecord == null || audioRecord.equals("")) audioRecord = "1";
        allItemCount = getIntent().getIntExtra("ALLITEMCOUNTER", 0);
        continueSession = getIntent().getBooleanExtra("CONTINUESESSION", false);
    }

    //Declare all of the screens variables
    private void findAllViews() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The back arrow is loaded only when a support action bar exists; the test-mode
            // styling methods later tint this same drawable.
            mBackArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        }
        // The navigation arrow does not navigate up. It runs stopPoll, so the current fragment can
        // decide how the poll ends.
        mToolbar.setNavigationOnClickListener(view -> stopPoll());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(mBackArrow);

        mItemCounterLinearLayout = findViewById(R.id.item_counter);
        mIconExpandMore = findViewById(R.id.icon_expand_more);
        // Both expand icons call the same toggle, which swaps which of the two is visible.
        mIconExpandMore.setOnClickListener(view -> toggleShowItemCount());
        mIconExpandOff = findViewById(R.id.icon_expand_off);
        mIconExpandOff.setOnClickListener(view -> toggleShowItemCount());
        mTextViewThisItemCount = findViewById(R.id.this_item_count);
        mProgressBar = findViewById(R.id.query_progress_bar);
        mQuestionProgressBar = findViewById(R.id.question_progress_bar);
    }

    private void buildViewModel() {
        final QueryActivityViewModelFactory viewModelFactory =
                new QueryActivityViewModelFactory(new SessionsService(), projectId,
                        locId, sessionId, audioRecord, allItemCount, continueSession);
        mViewModel = new ViewModelProvider(this, viewModelFactory).get(QueryActivityViewModel.class);
        // Any emission closes the screen, whatever its value, and the exit slides out to the right
        // with no enter animation.
        mViewModel.getThisIsFinish().observe(this, isFinish -> {
            finish();
            overridePendingTransition(0, R.anim.slide_exit_to_right);
        });
        // The same observer switches the toolbar, status bar, counter text and back-arrow colours
        // in both directions.
        mViewModel.getIsTestMode().observe(this, isTestMode -> {
            if (isTestMode) {
                onTestMode();
            } else {
                offTestMode();
            }
        });
        mViewModel.getHideItemCount().observe(this, this::hideItemCount);
        mViewModel.getShowProgress().observe(this, show ->
                mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE));
        mViewModel.getShowQuestionProgress().observe(this, this::showQuestionProgress);
    }

    private void initSession() {
        if (PermissionsController.hasAllPermissions()) {
            // The view model is started only if it has no active session. It receives a new
            // transaction from this activity's fragment manager.
            if (!mViewModel.isSessionActive()) {
                mViewModel.start(getSupportFragmentManager().beginTransaction());
            }
            mViewModel.getThisItemCountStatistic().observe(this, itemCountStatistic -> {
                if (itemCountStatistic != null) {
                    // A count of 0 is shown as 1. For example, 0 of 20 items gives 1 * 100 / 20 =
                    // 5%, not 0%.
                    final int itemCount = itemCountStatistic.getItemCount() == 0 ?
                            1 : itemCountStatistic.getItemCount();
                    showItemCount(itemCount, itemCountStatistic.getAllItemCount());
                }
            });
        } else {
            // Without every permission, no session is started here; only the permission request is
            // made.
            new PermissionsController().requestAllPermission(this);
        }
    }

    public void hideItemCount(boolean hide) {
        mItemCounterLinearLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void toggleShowItemCount() {
        // The visibility of the expand-more icon is the toggle state. When it is hidden, it and
        // the percentage text are shown and the expand-off icon is hidden, and the reverse
        // otherwise.
        if (mIconExpandMore.getVisibility() == View.GONE) {
            mIconExpandMore.setVisibility(View.VISIBLE);
            mTextViewThisItemCount.setVisibility(View.VISIBLE);
            mIconExpandOff.setVisibility(View.GONE);
        } else {
            mIconExpandMore.setVisibility(View.GONE);
            mTextViewThisItemCount.setVisibility(View.GONE);
            mIconExpandOff.setVisibility(View.VISIBLE);
        }
    }

    public void showQuestionProgress(boolean show) {
        final int value = show ? View.VISIBLE : View.GONE;
        // Visibility is set only when it actually changes.
        if (mQuestionProgressBar.getVisibility() != value) {
            mQuestionProgressBar.setVisibility(value);
        }
    }

    private void toolbarColorReplacement(@ColorRes int colorRes) {
        // The toolbar and the status bar get the same colour, so they look like one bar.
        mToolbar.setBackgroundColor(getResources().getColor(colorRes));
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }

    private void toolbarTitleColorReplacement(@ColorRes int colorRes) {
        mToolbar.setTitleTextColor(getResources().getColor(colorRes));
        if (mBackArrow != null) {
            // MULTIPLY tints the arrow by multiplying its pixels with the given colour.
            mBackArrow.setColorFilter(getResources().getColor(colorRes), PorterDuff.Mode.MULTIPLY);
        }
    }

    private void offTestMode() {
        toolbarColorReplacement(R.color.white);
        // On API 23 and up, the light-status-bar flag gives dark status icons over the white
        // toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mTextViewThisItemCount.setTextColor(getResources().getColor(R.color.gray));
        mBackArrow.setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.MULTIPLY);
        showEyeButton(true);
        mToolbar.setTitle("");
    }

    private void onTestMode() {
        toolbarColorReplacement(R.color.gray);
        // SYSTEM_UI_FLAG_VISIBLE clears the light-status-bar flag, so the status icons turn light
        // again over the gray bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        mTextViewThisItemCount.setTextColor(getResources().getColor(R.color.white));
        mBackArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        showEyeButton(false);
        mToolbar.setTitle(getResources().getString(R.string.test_mode_uppercase));
        // The title colour is set after the title text, and it also re-tints the back arrow white.
        toolbarTitleColorReplacement(R.color.white);
    }

    private void showEyeButton(boolean show) {
        // In test mode the expand icon is hidden, while the percentage text always becomes visible
        // and the expand-off icon is always hidden.
        if (show) mIconExpandMore.setVisibility(View.VISIBLE);
        else mIconExpandMore.setVisibility(View.GONE);
        mTextViewThisItemCount.setVisibility(View.VISIBLE);
        mIconExpandOff.setVisibility(View.GONE);
    }

    private void showItemCount(int driven, int total) {
        // Integer division truncates the result: 7 of 30 gives 700 / 30 = 23, shown as "23%".
        final int percents = driven * 100 / total;
        mTextViewThisItemCount.setText(String.format("%s%%", percents));
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // A press outside the focused view clears its focus. For an EditText it also turns off
        // focusability and hides the keyboard. The event is then dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final View v = getCurrentFocus();
            if (v != null) {
                final Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getX(), (int) ev.getY())) {
                    v.clearFocus();
                    if (v instanceof EditText) {
                        EditText editText = (EditText) v;
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                        InputMMHelper.hideKeyboard(v);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isGpsRunning() {
        return isGpsRunning;
    }

    public void setGpsRunning(boolean gpsRunning) {
        isGpsRunning = gpsRunning;
    }

    private void startGPSService() {
        // mustCreate is captured before gpsStart runs, so it reflects whether a helper existed
        // when this call began.
        final boolean mustCreate = (gpsHelper == null);
        if (null == gpsHelper || !isGpsRunning()) {
            gpsStart(mustCreate);
        }
    }

    private void gpsStart(final boolean mustCreate) {
        if (PermissionsController.hasGPSPermissions()) {
            // The first time, a new helper is created with this activity; after that, the existing
            // helper is resumed.
            if (mustCreate || null == gpsHelper) {
                gpsHelper = new GPSHelper(this);
            } else {
                gpsHelper.resumeGPS();
            }
        } else {
            // Without location permission, GPS is not started at all and the user sees a toast.
            ErrorController.showFalseToast(R.string.no_permissions_location);
        }
    }

    @Override
    public void serviceIsRunning(boolean isRunning) {
        setGpsRunning(isRunning);
    }

    @Override
    public void displayGPSEnabled(final String provider, final boolean enabled) {
        // Only the GPS provider is forwarded.
        if (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER) && mViewModel != null) {
            mViewModel.setGpsProviderEnabled(enabled);
        }
    }

    private void stopPoll() {
        StopPollInterface stopPollInterface = null;
        // Only the first fragment implementing StopPollInterface is asked to stop the poll.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StopPollInterface) {
                stopPollInterface = (StopPollInterface) fragment;
                break;
            }
        }
        if (null != stopPollInterface) {
            stopPollInterface.stopPoll();
        } else {
            mViewModel.isFinish();
        }
    }

    @Override
    public AssetManager getAssets() {
        // The asset manager is taken from this activity's resources instead of the default
        // implementation.
        return getResources().getAssets();
    }

    @Override
    public void onBackPressed() {
        OnBackPressedListener onBackPressedListener = null;
        // The same first-match lookup as in stopPoll, but for OnBackPressedListener.
        // super.onBackPressed is never called, so the back key always goes either to that fragment
        // or to the view model.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnBackPressedListener) {
                onBackPressedListener = (OnBackPressedListener) fragment;
                break;
            }
        }
        if (null != onBackPressedListener) {
            onBackPressedListener.onBackPressed();
        } else {
            mViewModel.isFinish();
        }
    }
}
