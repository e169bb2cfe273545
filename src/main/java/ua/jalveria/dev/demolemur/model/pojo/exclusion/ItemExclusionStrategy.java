/*
 * Lets a Gson instance read or write only fields whose declared type is exactly QUESTION; no whole
 * class is ever skipped.
 */
package ua.jalveria.dev.demolemur.model.pojo.exclusion;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import ua.jalveria.dev.demolemur.model.pojo.QUESTION;

public class ItemExclusionStrategy implements ExclusionStrategy{

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    /**
     * A List<QUESTION> field has declared class List, so it is skipped too.
     */
    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        //Exclude all fields that are not of QUESTION class
        return field.getDeclaredClass() != QUESTION.class;
    }
}
