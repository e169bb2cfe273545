/*
 * Updates the poll status answer in the shared ContainerForQuery after a quota and screen check.
 * checkQuotasAndScreen returns a list of flags. A false first flag sets status "3". Otherwise a
 * true second flag leaves the answers untouched and a false one sets status "2". Old STATUS_POLL
 * answers are removed before saving, so only the new status remains.
 */
package ua.jalveria.dev.demolemur.controller;

import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;

public class ContainerForFragmentController {


    public static void fillingStatusPollInDependingOnQuotasAndScreens(String typeQuestion, Answer variantAnswer){
        List<Answer> answers = ContainerForQuery.getInstance().getAnswers();
        if (!QuestionController.checkQuotasAndScreen(typeQuestion, variantAnswer).get(0)) {
            answers.removeAll(AnswerController.getAllAnswersByQuestId(answers, "STATUS_POLL"));
            ContainerForQuery.getInstance().setAnswers(AnswerController.saveStatusPoll(answers, "3"));
        } else if (QuestionController.checkQuotasAndScreen(typeQuestion, variantAnswer).get(1)) {
            return;
        } else {
            answers.removeAll(AnswerController.getAllAnswersByQuestId(answers, "STATUS_POLL"));
            ContainerForQuery.getInstance().setAnswers(AnswerController.saveStatusPoll(answers, "2"));
        }
    }

}
