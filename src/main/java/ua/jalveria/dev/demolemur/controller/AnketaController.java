package ua.jalveria.dev.demolemur.controller;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ua.jalveria.dev.demolemur.model.pojo.Anketa;

public class AnketaController {

    /**
     * Parse JSON content and return new {@link Anketa}
     * @param anketa in Json format
     * @return Anketa, or null if the JSON is invalid
     */
    public static Anketa returnAnketaFromJson(String anketa){
        Gson gson = new Gson();
        Anketa parsedAnketa;
        // Only malformed JSON is caught and turned into null. Gson also returns null for null
        // input, so callers must check for null either way.
        try {
            parsedAnketa = gson.fromJson(anketa, Anketa.class);
        } catch (JsonSyntaxException e) {
            LemurLogger.writeLogMessage(Log.ERROR, "AnketaContoller.java", "Ошибка JSON");
            parsedAnketa = null;
        }
        return parsedAnketa;
    }
}
