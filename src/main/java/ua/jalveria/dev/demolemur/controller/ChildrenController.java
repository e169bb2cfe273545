/*
 * Searches the children of each item, in order, for the first child whose ROOTID equals the given
 * answer. Returns null when none matches; items without children are skipped.
 */
package ua.jalveria.dev.demolemur.controller;

import java.util.List;

import javax.annotation.Nullable;

import ua.jalveria.dev.demolemur.model.pojo.Child;
import ua.jalveria.dev.demolemur.model.pojo.Item;

public class ChildrenController {

    @Nullable
    public static Child getChildById(List<Item> mItems, String answer){
        for (Item item : mItems) {
            if (item.getChildren() != null) {
                for ( Child child : item.getChildren()) {
                    if (child.getROOTID().equals(answer)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }


}
