/*
 * Groups Item objects under one Answer with a sort order, adding items one at a time, and tells
 * whether that Answer's variant id matches a given id or any id in a list.
 */
package ua.jalveria.dev.demolemur.model.pojo;

import java.util.ArrayList;
import java.util.List;

public class ConditionItemsGroup {
    private int mSortOrder;
    private Answer mAnswer;
    private List<Item> mItems;

    /**
     * Requires mAnswer to be non-null. An Answer without a variant id never matches, so a null
     * argument returns false instead of matching a missing id.
     */
    public boolean hasVarId(String variantId){
        if (mAnswer.getVariantId() != null) {
            return mAnswer.getVariantId().equals(variantId);
        } else {
            return false;
        }
    }

    /**
     * Same test using List.contains, which compares with equals; an empty list always gives false.
     */
    public boolean hasVarId(List<String> variantIds) {
        if (mAnswer.getVariantId() != null) {
            return variantIds.contains(mAnswer.getVariantId());
        } else {
            return false;
        }
    }

    public ConditionItemsGroup(int sortOrder, Answer answer) {
        this.mSortOrder = sortOrder;
        this.mAnswer = answer;
    }

    public Answer getAnswer() {
        return mAnswer;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public int getmSortOrder() {
        return mSortOrder;
    }

    public void setAnswer(Answer answer) {
        this.mAnswer = answer;
    }

    /**
     * Creates the list on first use, so getItems returns null until this or setItems is called;
     * duplicates are kept.
     */
    public void setItem(Item mItem) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.add(mItem);
    }

    /**
     * Replaces the whole list reference, and later setItem calls append to the list passed here.
     */
    public void setItems(List<Item> mItem) {
        this.mItems = mItem;
    }

    public void setmSortOrder(int mSortOrder) {
        this.mSortOrder = mSortOrder;
    }
}
