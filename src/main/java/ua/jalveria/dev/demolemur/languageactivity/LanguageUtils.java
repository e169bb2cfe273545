/*
 * Builds the selectable language list from the app's string array of titles, maps each title to a
 * language id, and checks the entry whose id matches the requested selection.
 */
package ua.jalveria.dev.demolemur.languageactivity;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class LanguageUtils {
    private final String[] langStr;

    public LanguageUtils() {
        langStr = LemurApp.getContext().getResources().getStringArray(R.array.langs);
    }

    /**
     * Any title not matched here falls back to "ru", so such titles share the id of the Russian
     * entry.
     */
    private String getId(String title) {
        switch (title) {
            case "English":
                return "en";

            case "Русский":
                return "ru";

            case "Українська":
                return "uk";

            default:
                return "ru";
        }
    }

    public List<Language> getAllLanguages(@Nullable String select) {
        List<Language> languageList = new ArrayList<>();

        for (String title : langStr) {
            final Language language = new Language(getId(title), title);

            // A null or empty selection leaves every entry unchecked; selecting "ru" checks every
            // entry whose id falls back to "ru".
            if (select != null && !select.isEmpty() && language.getId().equals(select)) {
                language.setCheck(true);
            }

            languageList.add(language);
        }

        return languageList;
    }

}
