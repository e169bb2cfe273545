/*
 * Static helpers that prepare a question's answer variants for display. They choose a default
 * value from an option's settings, find the exclusive no-answer variant, look variants up by id or
 * position, shuffle while keeping pinned variants in place, flatten matrix rows, sort by sort
 * order, and drop variants whose display condition fails for the current answers. Condition checks
 * are delegated to LogicController, and no state is kept between calls.
 */
package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.logic.LogicController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.CONDITION;
import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;
import ua.jalveria.dev.demolemur.model.pojo.MATRIXQUESTION;
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;

public class VariantController {

    /**
     * Picks the first non-empty default in the order number, text, date, time. An option with an
     * empty number and text "abc" yields "abc". Returns null for a null option, or when all four
     * are null or empty.
     */
    public static String getDefSignVal(OPTIONS option) {
        String defText = null;
        if (option != null) {
            if (option.getDEFAULTNUMBER() != null && !option.getDEFAULTNUMBER().isEmpty()) {
                defText = option.getDEFAULTNUMBER();
            } else if (option.getDEFAULTTEXT() != null && !option.getDEFAULTTEXT().isEmpty()) {
                defText = option.getDEFAULTTEXT();
            } else if (option.getDEFAULTDATE() != null && !option.getDEFAULTDATE().isEmpty()) {
                defText = option.getDEFAULTDATE();
            } else if (option.getDEFAULTTIME() != null && !option.getDEFAULTTIME().isEmpty()) {
                defText = option.getDEFAULTTIME();
            }
        }
        return defText;
    }

    /**
     * The variant must be non-null. Its options may be null, which gives null.
     */
    public static String getDefSignVal(VARIANT variant) {
        OPTIONS option = variant.getOPTIONS();
        return getDefSignVal(option);
    }

    /**
     * Returns the first variant whose options set EXCLUDE to "1", wrapped in a NOANSWERVAR, or
     * null when no variant does or the list is empty. A variant whose EXCLUDE is null raises a
     * NullPointerException that is swallowed, so that variant is simply skipped.
     */
    @Nullable
    public static NOANSWERVAR adaptVariants(List<VARIANT> variants) {
        for (VARIANT variant : variants) {
            try {
                if (variant.getOPTIONS()!= null && variant.getOPTIONS().getEXCLUDE().equals("1")) {
                    return new NOANSWERVAR(variant);
                }
            } catch (NullPointerException e) { }
        }
        return null;
    }

    /**
     * Linear search that returns the first variant whose ID equals id, or null. Each variant
     * checked must have a non-null ID, because equals is called on it.
     */
    @Nullable
    public static VARIANT getVariantFromListById(@NonNull List<VARIANT> variants, @NonNull String id) {
        for (VARIANT var: variants) {
            if (var.getID().equals(id)) return var;
        }
        return null;
    }

    /**
     * Position is one-based, so position 1 reads index 0. Position 0, a negative position or one
     * past the end throws inside the try and yields null, as does a question with no variant list.
     * The question itself must be non-null.
     */
    @Nullable
    public static String getVisIdFromVarByPosition(QUESTION question, int position) {
        List<VARIANT> variants = question.getVARIANTS();
        if (variants != null) {
            try {
                return variants.get(position - 1).getVISIBLEID();
            } catch (Exception e) {
                return null;
            }
        } else return null;
    }

    /**
     * Variants whose options set NOTROTATION to "1" stay pinned, and the rest are shuffled. Each
     * pinned variant is inserted at its one-based SORTORDER: with rotating A, B, C shuffled to C,
     * A, B and pinned X of sort order 2, the result is C, X, A, B. Pinned variants are inserted in
     * input order, so a later insert at a lower index shifts an earlier one. A null list returns
     * null, and the input list is not modified.
     */
    public static List<VARIANT> randomShuffleVariants(List<VARIANT> variants) {
        if (variants != null) {
            ArrayList<VARIANT> rotationVariants = new ArrayList<>();
            ArrayList<VARIANT> notRotationVariants = new ArrayList<>();

            for (VARIANT variant : variants) {
                OPTIONS option = variant.getOPTIONS();
                if (option != null && option.getNOTROTATION() != null && option.getNOTROTATION().equals("1")) {
                    notRotationVariants.add(variant);
                } else {
                    rotationVariants.add(variant);
                }
            }

            List<VARIANT> shuffledCleanedVariants = new ArrayList<>(rotationVariants);
            Collections.shuffle(shuffledCleanedVariants);

            // Non-rotating variants go back to their sort-order position, or to the end if it is out of range
            for (VARIANT variant : notRotationVariants) {
                String sortOrderStr = variant.getSORTORDER();
                // A missing sort order becomes 0, which gives index -1 and sends the variant to
                // the end. A non-numeric value makes parseInt throw NumberFormatException.
                if (sortOrderStr == null || sortOrderStr.isEmpty()) sortOrderStr = "0";
                int idx = Integer.parseInt(sortOrderStr) - 1;

                // The bound uses the current size, which grows with each insert. An index equal to
                // the size falls to the append branch, which puts the variant in the same place.
                if (idx >= 0 && idx < shuffledCleanedVariants.size()) {
                    shuffledCleanedVariants.add(idx, variant);
                } else {
                    shuffledCleanedVariants.add(variant);
                }
            }

            return shuffledCleanedVariants;
        } else {
            return null;
        }
    }

    /**
     * Concatenates the variants of all matrix rows, in row order, into a new list that is empty
     * for a null or empty input. Each row must have a non-null variant list, since addAll rejects
     * null.
     */
    public static List<VARIANT> returnVariantFromMatrix(List<MATRIXQUESTION> matrixquestions) {
        ArrayList<VARIANT> result = new ArrayList<>();
        if(matrixquestions != null && !matrixquestions.isEmpty()) {
            for (MATRIXQUESTION m : matrixquestions) {
                List<VARIANT> variants = m.getVARIANTS();
                result.addAll(variants);
            }
        }
        return result;
    }

    /**
     * Sorts the given list in place by SORTORDER read as an integer and returns that same list. A
     * missing or non-numeric sort order makes the comparator throw; the exception is swallowed and
     * the list comes back without a guaranteed order.
     */
    @NonNull
    public static List<VARIANT> sortedVariants(@NonNull List<VARIANT> variants) {
        try {
            Collections.sort(variants, (v1, v2) -> Integer.valueOf(v1.getSORTORDER()).compareTo(Integer.valueOf(v2.getSORTORDER())));
        } catch (NumberFormatException | NullPointerException e) { }
        return variants;
    }

    /**
     * Keeps variants that have no condition and those whose condition LogicController accepts for
     * currentAnswers, in their original order. Filtering works on a copy, so the input list is not
     * modified. When either argument is null the result is Collections.emptyList(), which is
     * immutable.
     */
    public static List<VARIANT> variantsWithCondition(List<VARIANT> matrixQuestionVariants, @Nullable List<Answer> currentAnswers) {
        List<VARIANT> newVariants = Collections.emptyList();
        if (currentAnswers != null && matrixQuestionVariants != null) {
            List<VARIANT> variantsTemp = new ArrayList<>(matrixQuestionVariants);
            List<VARIANT> variantsToRemove = new ArrayList<>();
            if (!variantsTemp.isEmpty()) {
                for (VARIANT variant : variantsTemp) {
                    CONDITION condition = variant.getCONDITION();
                    if(condition != null) {
                        List<LinkedTreeMap> flow = condition.getFlow();
                        List<ITEMCONDITION> itemConditions = condition.getItemConditions();
                        if(!LogicController.getLogicConditions(condition.getId(), flow, itemConditions, currentAnswers)) {
                            variantsToRemove.add(variant);
                        }
                    }
                }
                // Removal waits until the loop ends, because removing from variantsTemp while
                // iterating over it would throw ConcurrentModificationException.
                variantsTemp.removeAll(variantsToRemove);
            }
            newVariants = variantsTemp;
        }
        return newVariants;
    }

}
