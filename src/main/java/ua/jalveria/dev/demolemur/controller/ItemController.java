package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.controller.jsoncontroller.JsonReplaceController;
import ua.jalveria.dev.demolemur.model.pojo.CONDITION;
import ua.jalveria.dev.demolemur.model.pojo.Child;
import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;
import ua.jalveria.dev.demolemur.model.pojo.Item;

/**
 * Class for ITEMs manipulations
 */
public class ItemController {

    /**
     * Getting {@link Item} object from {@link Child} object
     *
     * @param child {@link Child} object to get {@link Item} from
     * @return generated {@link Item} object
     */
    public static Item getItemFromChild(Child child) {
        // Only these eight fields carry over from the child to the Item.
        return new Item(
                child.getCONDITION(),
                child.getChildrenList(),
                child.getPARENTFID(),
                child.getPOLLID(),
                child.getROOTID(),
                child.getSORTORDER(),
                child.getTYPE(),
                child.getQUESTION()
        );
    }

    /**
     * Updating {@link Item} object to new iterations and sort order from given {@link Child} object
     *
     * @param sortOrder the given sort order of the {@link Item}
     * @param child     {@link Child} from which iterations and sort order will be taken
     * @param id        id of the {@link Item} to change
     * @param number    iteration number to change
     * @return updated {@link Item} object
     */
    public static Item getItemFromChildWithRepeatIteration(String sortOrder, Child child, String id, int number) {
        // Working on a clone keeps the caller's child unchanged.
        child = (Child) child.clone();
        // Item conditions are taken before the id and number rewrite and restored afterwards. They
        // keep their original values while the rest of the item is rewritten for this iteration.
        CONDITION condition = child.getCONDITION();
        List<ITEMCONDITION> childCONDITIONS = new ArrayList<>();
        if (condition != null) {
            childCONDITIONS = condition.getItemConditions();
        }
        Item item = getItemFromChild(child);
        item = replaceAllByIteration(item, id, number);
        condition = item.getCONDITION();
        if (condition != null) {
            condition.setItemConditions(childCONDITIONS);
            item.setCONDITION(condition);

        }
        // The sort order is set last so the rewrite cannot change it.
        item.setSORTORDER(sortOrder);
        return item;
    }

    /**
     * Getting {@link Item} list from {@link List<Item>} input items.
     * Children of condition items are flattened into the returned list
     *
     * @param inputList input items for processing
     * @return list of correct {@link Item} objects
     */
    public static List<Item> getItemFromItemList(List<Item> inputList) {
        // Depth-first flatten: each condition is followed by its children, and nested conditions
        // expand in place. Items of any other type are dropped; a null type throws.
        ArrayList<Item> returnList = new ArrayList<>();
        for (Item item : inputList) {
            String type = item.getTYPE();
            if (type.equals("question")) {
                returnList.add(item);
            } else if (type.equals("condition")) {
                returnList.add(item);
                List<Child> childList = item.getChildren();
                ArrayList<Item> inputListForRecursion = new ArrayList<>();
                for (Child child : childList) {
                    inputListForRecursion.add(getItemFromChild(child));
                }
                returnList.addAll(getItemFromItemList(inputListForRecursion));
            }
        }
        return returnList;
    }

    /**
     * Getting {@link Item} from {@link List<Item>} items by it's id
     *
     * @param items the list where we want to get {@link Item}
     * @param id    id of {@link Item} to return
     * @return {@link Item} with the given id
     */
    @Nullable
    public static Item getItemFromListById(List<Item> items, String id) {
        // The first item whose ROOTID matches wins; null if none match. An item with a null ROOTID
        // throws.
        Item returnItem = null;
        for (Item item : items) {
            String itemId = item.getROOTID();
            if (itemId.equals(id)) {
                returnItem = item;
                break;
            }
        }
        return returnItem;
    }

    /**
     * Converting {@link Child} list to {@link Item} list
     *
     * @param childList {@link Child} list for converting
     * @return correct {@link Item} list
     */
    public static List<Item> getItemsFromChildList(List<Child> childList) {
        ArrayList<Item> returnList = new ArrayList<>();
        for (Child child : childList) {
            returnList.add(getItemFromChild(child));
        }
        return returnList;
    }

    /**
     * The rewrites run on the item's JSON text and a fresh Item is parsed back, so the input item
     * is not modified. serializeNulls keeps null fields present in the JSON during the round trip.
     */
    public static Item replaceAllByIteration(Item item, String namber, int iteration) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String itemJson = gson.toJson(item);
        itemJson = JsonReplaceController.replaceAllId(itemJson, namber);
        itemJson = JsonReplaceController.replaceAllNum(itemJson, namber);
        itemJson = JsonReplaceController.replaceAllRepeatN(itemJson, iteration);
        return gson.fromJson(itemJson, Item.class);
    }

}
