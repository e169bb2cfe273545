/*
 * Works out which language the app should use and wraps a Context whose configuration carries that
 * locale. getLanguage reads the persisted choice through SharedPreferencesController and passes
 * the system language as the fallback value, with a Russian system language replaced by "uk". wrap
 * resolves the language, sets the process default locale and applies the locale to the
 * configuration, on both the API 24+ and the older path. It then builds a configuration context
 * and returns it inside this ContextWrapper. setLanguage only stores the choice, so it takes
 * effect on the next wrap call.
 */
package ua.jalveria.dev.demolemur.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleController extends ContextWrapper {

    public LocaleController(Context base) {
        super(base);
    }

    public static String getLanguage(Context context) {
        // Russian system locale falls back to Ukrainian by default
        if (getSystemLanguage(context).contains("ru")) {
            return new SharedPreferencesController(context).getPersistedLanguage("uk");
        }
        return new SharedPreferencesController(context).getPersistedLanguage(getSystemLanguage(context));
    }

    public static void setLanguage(Context context, String language) {
        new SharedPreferencesController(context).persistLanguage(language);
    }

    public static String getSystemLanguage(Context context) {
        Locale systemLocale;
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // locale; older versions have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = getSystemLocale(context);
        } else {
            systemLocale = getSystemLocaleLegacy(context);
        }
        return systemLocale.getLanguage().toLowerCase();
    }

    public static Locale getSystemLocaleLegacy(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.getLocales().get(0);
    }

    public static void setSystemLocaleLegacy(Context context, Configuration config, Locale locale) {
        // The legacy path pushes the change into the shared Resources at once, while the API 24+
        // path only edits config and relies on createConfigurationContext below.
        config.locale = locale;
        Resources res = context.getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

    public static Context wrap(Context context) {
        String newLanguage = getLanguage(context);

        Configuration config = context.getResources().getConfiguration();
        // An empty language leaves the configuration and the context unchanged, but they are still
        // wrapped.
        if (!newLanguage.equals("")) {
            Locale locale = new Locale(newLanguage);
            // This changes the default locale for the whole process; for example, LemurLogger
            // timestamps are formatted with Locale.getDefault().
            Locale.setDefault(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setSystemLocale(config, locale);
            } else {
                setSystemLocaleLegacy(context, config, locale);
            }

            // Layout direction follows the locale, so a right-to-left language also flips the
            // layout.
            config.setLayoutDirection(locale);
            context = context.createConfigurationContext(config);
        }

        return new LocaleController(context);
    }

}
