package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomAutoCompleteTextWithSuffix;

/**
 * The class for translations management
 */
public class LangsController {

    /**
     * Getting needed text from treemap for selected language
     * If there is no text for selected language, default language will be used
     *
     * @param label treemap with translated text
     * @return text for given language (or for default language)
     */
    @Nullable
    public static String getTextForLanguage(LinkedTreeMap<String, String> label) {
        // Fallback order is selected language, then default language, then empty string. Null
        // comes back only if the map holds a null value under the matched key.
        String lang = ContainerForQuery.getInstance().getLanguageSelected();
        String defLang = ContainerForQuery.getInstance().getDefaultLang();
        String labelItem;
        if (label.containsKey(lang)) {
            labelItem = label.get(lang);
        } else if (label.containsKey(defLang)) {
            labelItem = label.get(defLang);
        } else {
            labelItem = "";
        }
        return labelItem;
    }

    /**
     * Builds a single-entry map keyed by the currently selected language.
     */
    public static LinkedTreeMap<String, String> getMapTextForLanguage(@NonNull String text) {
        String lang = ContainerForQuery.getInstance().getLanguageSelected();
        LinkedTreeMap<String, String> map = new LinkedTreeMap<>();
        map.put(lang, text);
        return map;
    }


    /**
     * Leave only one language in treemap
     *
     * @param label treemap with different languages
     * @param lang  the language to left in treemap
     * @return the same treemap object with one language left
     */
    public static LinkedTreeMap<String, String> leaveOneLanguage(
            LinkedTreeMap<String, String> label,
            String lang) {
        // Mutates the given map in place; if lang is absent the map keeps all its languages.
        if (label.containsKey(lang)) {
            String value = label.get(lang);
            label.clear();
            label.put(lang, value);
        }
        return label;
    }

    /**
     * Retrieving complete list for view
     *
     * @param label treemap with label items
     * @return list of {@link CustomAutoCompleteTextWithSuffix.CompleteItem} objects for correct
     * displaying in {@link CustomAutoCompleteTextWithSuffix}
     */
    public static List<CustomAutoCompleteTextWithSuffix.CompleteItem> getCompleteListForLanguage(
            LinkedTreeMap<String, LinkedTreeMap<String, String>> label) {
        // Returns an empty list, never null, when the label is null or has neither the selected
        // nor the default language.
        List<CustomAutoCompleteTextWithSuffix.CompleteItem> libItemsList = new ArrayList<>();
        if (label == null) {
            return libItemsList;
        }
        String lang = ContainerForQuery.getInstance().getLanguageSelected();
        String defLang = ContainerForQuery.getInstance().getDefaultLang();
        LinkedTreeMap<String, String> labelItem;
        if (label.containsKey(lang)) {
            labelItem = label.get(lang);
        } else if (label.containsKey(defLang)) {
            labelItem = label.get(defLang);
        } else {
            return libItemsList;
        }
        if (labelItem != null) {
            for (Map.Entry<String, String> set : labelItem.entrySet()) {
                String code = set.getKey();
                String value = set.getValue();
                libItemsList.add(new CustomAutoCompleteTextWithSuffix.CompleteItem(code, value));
            }
        }
        return libItemsList;
    }

    /**
     * Converting {@link LinkedTreeMap} into a list of single-entry maps, one per key-value pair
     */
    public static List<Map<String, String>> treeMapToList(LinkedTreeMap<String, String> input) {
        // Each entry becomes its own one-entry HashMap, so the list length equals the map size.
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : input.entrySet()) {
            Map<String, String> map = new HashMap<>();
            map.put(e.getKey(), e.getValue());
            list.add(map);
        }
        return list;
    }

}
