/*
 * Returns the CONDITION of the first item whose condition id contains the given id, using the
 * contains method of the id's type. Items without a condition are skipped, and null is returned
 * when none matches.
 */
package ua.jalveria.dev.demolemur.controller;

import java.util.List;

import javax.annotation.Nullable;

import ua.jalveria.dev.demolemur.model.pojo.CONDITION;
import ua.jalveria.dev.demolemur.model.pojo.Item;

public class ConditionController {

    @Nullable
    public static CONDITION getConditionById(List<Item> items, String id) {
        for (Item item : items) {
            if (item.getCONDITION() != null) {
                if (item.getCONDITION().getId().contains(id)) {
                    return item.getCONDITION();
                }
            }
        }
        return null;
    }


}
