/*
 * Sorts previous answers into three groups for a ContainerForOldAnswer, using three
 * AnswerController filters in turn: answers with no answer, answers with only a sign value, and
 * answers with a variant id. A null list gives three empty groups.
 */
package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;

public class ContainerForOldAnswerController {

    @NonNull
    public static ContainerForOldAnswer getContainerWithOldAnswers(@Nullable List<Answer> oldAnswers) {
        List<Answer> answerWhereNoAnswers = new ArrayList<>();
        List<Answer> answerWhereOnlySignValue = new ArrayList<>();
        List<Answer> answerWhereIsVariantId = new ArrayList<>();
        // The caller's list is changed. Each group is removed from oldAnswers once it is picked,
        // so each later filter sees only what is left. Answers matching none of the filters stay
        // in oldAnswers.
        if (oldAnswers != null) {
            answerWhereNoAnswers = AnswerController.getAnswerWhereNoAnswer(oldAnswers);
            oldAnswers.removeAll(answerWhereNoAnswers);
        }
        if (oldAnswers != null) {
            answerWhereOnlySignValue = AnswerController.getAnswerWhereSignValue(oldAnswers);
            oldAnswers.removeAll(answerWhereOnlySignValue);
        }
        if (oldAnswers != null) {
            answerWhereIsVariantId = AnswerController.getAnswerWhereVariantId(oldAnswers);
            oldAnswers.removeAll(answerWhereIsVariantId);
        }
        return new ContainerForOldAnswer(answerWhereNoAnswers, answerWhereOnlySignValue, answerWhereIsVariantId);
    }

}
