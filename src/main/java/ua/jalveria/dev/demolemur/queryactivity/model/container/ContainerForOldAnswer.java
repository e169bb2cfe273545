/*
 * Sorts previously saved answers into three lists, one per kind that AnswerController selects:
 * answers with no answer, answers by sign value and answers by variant id. The constructor takes
 * the three starting lists. addOldAnswers merges further answers into them and takes each kind out
 * of the input before the next kind is selected. The isEmpty flag records whether any list has
 * held an entry.
 */
package ua.jalveria.dev.demolemur.queryactivity.model.container;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;

public class ContainerForOldAnswer {
    private List<Answer> answerWithNoAnswerList;
    private List<Answer> answerWhereSignValue;
    private List<Answer> answerWhereVariantId;
    private boolean isEmpty = true;

    public ContainerForOldAnswer(List<Answer> answerWithNoAnswerList, List<Answer> answerWhereSignValue, List<Answer> answerWhereVariantId) {
        this.answerWithNoAnswerList = answerWithNoAnswerList;
        this.answerWhereSignValue = answerWhereSignValue;
        this.answerWhereVariantId = answerWhereVariantId;
        checkEmptyLists();
    }

    /**
     * This only ever clears isEmpty, so once any list has been non-empty the flag stays false
     * until setEmpty is called. All three lists must be non-null when this runs.
     */
    private void checkEmptyLists() {
        if (!answerWithNoAnswerList.isEmpty()) {
            isEmpty = false;
        }
        if (!answerWhereSignValue.isEmpty()) {
            isEmpty = false;
        }
        if (!answerWhereVariantId.isEmpty()) {
            isEmpty = false;
        }
    }

    /**
     * This changes the caller's list, because matched answers are removed from it. An answer
     * picked as a no-answer is therefore not offered to the sign-value or variant-id selection.
     * Each merge goes through a HashSet, so answers that are equal by Answer's equals and hashCode
     * collapse into one, and the order of the resulting list is not kept. A null argument changes
     * nothing.
     */
    public void addOldAnswers(@Nullable List<Answer> answers) {
        if (answers != null) {
            Set<Answer> tempAnswerWithNoAnswerSet = new HashSet<>(AnswerController.getAnswerWhereNoAnswer(answers));
            tempAnswerWithNoAnswerSet.addAll(answerWithNoAnswerList);
            answerWithNoAnswerList = new ArrayList<>(tempAnswerWithNoAnswerSet);
            answers.removeAll(answerWithNoAnswerList);
        }
        if (answers != null) {
            Set<Answer> tempAnswerWhereSignValueSet = new HashSet<>(AnswerController.getAnswerWhereSignValue(answers));
            tempAnswerWhereSignValueSet.addAll(answerWhereSignValue);
            answerWhereSignValue = new ArrayList<>(tempAnswerWhereSignValueSet);
            answers.removeAll(answerWhereSignValue);
        }
        if (answers != null) {
            Set<Answer> tempAnswerWhereVariantIdSet = new HashSet<>(AnswerController.getAnswerWhereVariantId(answers));
            tempAnswerWhereVariantIdSet.addAll(answerWhereVariantId);
            answerWhereVariantId = new ArrayList<>(tempAnswerWhereVariantIdSet);
            answers.removeAll(answerWhereVariantId);
            checkEmptyLists();
        }
    }

    public List<Answer> getAnswerWhereSignValue() {
        return answerWhereSignValue;
    }

    public List<Answer> getAnswerWhereVariantId() {
        return answerWhereVariantId;
    }

    public List<Answer> getAnswerWithNoAnswerList() {
        return answerWithNoAnswerList;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setAnswerWhereSignValue(List<Answer> answerWhereSignValue) {
        this.answerWhereSignValue = answerWhereSignValue;
    }

    public void setAnswerWhereVariantId(List<Answer> answerWhereVariantId) {
        this.answerWhereVariantId = answerWhereVariantId;
    }

    public void setAnswerWithNoAnswerList(List<Answer> answerWithNoAnswerList) {
        this.answerWithNoAnswerList = answerWithNoAnswerList;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }
}
