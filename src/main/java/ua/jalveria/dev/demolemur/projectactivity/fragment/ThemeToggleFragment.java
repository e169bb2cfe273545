/*
 * Abstract base fragment that styles the toolbar and status bar for normal or test mode. A
 * subclass first passes its Toolbar to addToolBar, since the other toolbar methods use mToolbar,
 * and may then add a back arrow or a drawer toggle. onStart reads the test-mode flag from
 * SharedPreferencesController into the view model. onResume observes that flag, and each value
 * either applies the gray test-mode look or restores the subclass's own title, background and
 * title color. Color changes go through toolbarTitleColorReplacement, which also tints whichever
 * navigation icon exists and updates the status bar icons.
 */
package ua.jalveria.dev.demolemur.projectactivity.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import java.util.Objects;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.SharedPreferencesController;
import ua.jalveria.dev.demolemur.projectactivity.ProjectActivity;

public abstract class ThemeToggleFragment extends ProjectsBaseFragment {
    private ActionBarDrawerToggle mToggle;
    private Drawable mBackArrow;
    private Toolbar mToolbar;
    /**
     * A single observer instance held in a field, so the observe call made on each resume passes
     * the same object.
     */
    private final Observer<Boolean> mTestModeObserver = isTestMode -> {
        if (isTestMode) {
            onTestMode();
        } else {
            offTestMode();
        }
    };

    /**
     * Both icon checks are needed because a fragment may call addBurger, addBackArrow or neither.
     * MULTIPLY multiplies the arrow's pixels by the color rather than replacing them.
     */
    private void toolbarTitleColorReplacement(@ColorRes int color) {
        mToolbar.setTitleTextColor(getResources().getColor(color));
        if (mToggle != null) {
            mToggle.getDrawerArrowDrawable().setColor(getResources().getColor(color));
        }
        if (mBackArrow != null) {
            mBackArrow.setColorFilter(getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
        }
        statusBarTitleColorReplacement();
    }

    private void toolbarTitleReplacement(String title) {
        mToolbar.setTitle(title);
    }

    public void addBackArrow() {
        Objects.requireNonNull(((ProjectActivity) requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(((ProjectActivity) requireActivity()).getSupportActionBar()).setHomeButtonEnabled(true);
        // Kept in a field so later color changes can tint the same drawable that is set on the
        // toolbar.
        mBackArrow = ContextCompat.getDrawable(requireContext(), R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationIcon(mBackArrow);
        mToolbar.setNavigationOnClickListener(v -> backPressed());
    }

    public void addBurger() {
        // Needs addToolBar to have run first, because the toggle is bound to mToolbar; getDrawer
        // casts the activity to ProjectActivity.
        mToggle = new ActionBarDrawerToggle(requireActivity(), getDrawer(), mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mToggle.setDrawerIndicatorEnabled(true);
        // With the drawer indicator on, a click opens the start drawer. Otherwise it goes to
        // onBackPressed.
        mToggle.setToolbarNavigationClickListener(v -> {
            if (mToggle.isDrawerIndicatorEnabled()) {
                getDrawer().openDrawer(GravityCompat.START);
            } else {
                onBackPressed();
            }
        });
        getDrawer().addDrawerListener(mToggle);
        // Aligns the toggle icon with the drawer's current open or closed state.
        mToggle.syncState();
    }

    public void addToolBar(Toolbar toolbar) {
        mToolbar = toolbar;
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
    }

    public void checkMenuItem() {
        getProjectActivityViewModel().setCheckMenuItem(checkNavMenuPosition());
    }

    public abstract int checkNavMenuPosition();

    public DrawerLayout getDrawer() {
        return ((ProjectActivity) requireActivity()).getDrawer();
    }

    @ColorRes
    public abstract int getToolbarColor();

    public abstract String getToolbarTitle();

    @ColorRes
    public abstract int getToolbarTitleColor();

    /**
     * Title and background are set first; the title-color step comes last because it also
     * recomputes the status bar from these settings.
     */
    public void offTestMode() {
        toolbarTitleReplacement(getToolbarTitle());
        toolbarColorReplacement(getToolbarColor());
        toolbarTitleColorReplacement(getToolbarTitleColor());
    }

    @Override
    public void onResume() {
        super.onResume();
        checkMenuItem();
        getProjectActivityViewModel().getIsTestMode().observe(this, mTestModeObserver);
    }

    @Override
    public void onDestroyView() {
        // Detaches the toggle so the activity's drawer no longer holds a listener tied to this
        // destroyed view.
        if (mToggle != null) {
            getDrawer().removeDrawerListener(mToggle);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a preference changed while the fragment was stopped reaches the
        // observer that onResume attaches.
        toggleTheme();
    }

    public void onTestMode() {
        toolbarTitleReplacement(getResources().getString(R.string.test_mode_uppercase));
        toolbarColorReplacement(R.color.gray);
        toolbarTitleColorReplacement(R.color.white);
    }

    public void statusBarTitleColorReplacement() {
        // Dark status-bar icons are used only for a black title outside test mode. Below API 23
        // that case returns and leaves the flags unchanged. The else branch passes 0, which clears
        // every system UI visibility flag, not just the light-status-bar one.
        if (getToolbarTitleColor() == R.color.black && !new SharedPreferencesController(requireContext()).isTestMode()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }


    public void toggleTheme() {
        // Any nonzero stored value counts as test mode on.
        getProjectActivityViewModel().setTestMode(new SharedPreferencesController(requireContext()).getTestMode() != 0);
    }

    public void toolbarColorReplacement(@ColorRes int color) {
        mToolbar.setBackgroundColor(getResources().getColor(color));
    }

}
