/*
 * Screen where the user picks an app language and confirms it. The view model supplies the list
 * adapter and a progress flag bound to the layout. On confirm, the chosen id is stored, progress
 * is shown, and after two seconds the app task restarts from its launch activity and the process
 * exits.
 */
package ua.jalveria.dev.demolemur.languageactivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import ua.jalveria.dev.demolemur.BaseActivity;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.LocaleController;
import ua.jalveria.dev.demolemur.databinding.ActivityLanguagesBinding;

public class LanguagesActivity extends BaseActivity {
    private ActivityLanguagesBinding binding;
    private LanguagesActivityViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLanguagesBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        binding.toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material));
        binding.toolbar.setNavigationOnClickListener(v -> LanguagesActivity.this.onBackPressed());

        binding.setLifecycleOwner(this);

        // The view model is scoped to this activity, so the adapter and its current selection
        // survive configuration changes.
        viewModel = new ViewModelProvider(this).get(LanguagesActivityViewModel.class);

        binding.setActivity(this);
        binding.setViewModel(viewModel);

    }

    @Override
    public final void onDestroy() {
        // Drops the binding so the destroyed activity no longer holds its view tree.
        binding = null;
        super.onDestroy();
    }

    public void onNextClick(View view) {
        // The selection is null when no entry is checked, which includes after the user unchecks
        // the current one.
        final String lang = viewModel.getLanguagesAdapter().getSelectLang();

        if (lang == null) {
            ErrorController.showFalseToast(view.getContext().getString(R.string.error_select_lang));
            return;
        }

        LocaleController.setLanguage(view.getContext(), lang);

        viewModel.setProgress(true);

        // The 2000 ms delay runs on the main looper, and the progress indicator stays visible
        // while it waits.
        new Handler(Looper.getMainLooper()).postDelayed(() -> finishNextClick(view), 2000L);
    }

    private void finishNextClick(View view) {
        LocaleController.getSystemLanguage(view.getContext());

        triggerRebirth(view.getContext());

        viewModel.setProgress(false);
    }

    // Restarts the app from its launch activity so the new locale is applied everywhere
    private void triggerRebirth(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        // makeRestartActivityTask clears the existing task and starts the launch activity as its
        // new root.
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        // Ends the process right after the new task is started, so code after this call does not
        // run.
        Runtime.getRuntime().exit(0);
    }

}
