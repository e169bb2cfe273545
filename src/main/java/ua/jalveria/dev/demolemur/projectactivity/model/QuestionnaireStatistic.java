/*
 * Plain holder for two questionnaire completion counters, one for all completed and one for
 * successful completions, with no derived values or checks between them.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

public class QuestionnaireStatistic {
    private int thisQuestionnaireOfComplete;
    private int thisSuccessQuestionnaireOfComplete;

    public int getThisQuestionnaireOfComplete() {
        return thisQuestionnaireOfComplete;
    }

    public int getThisSuccessQuestionnaireOfComplete() {
        return thisSuccessQuestionnaireOfComplete;
    }

    public void setThisQuestionnaireOfComplete(int thisQuestionnaireOfComplete) {
        this.thisQuestionnaireOfComplete = thisQuestionnaireOfComplete;
    }

    public void setThisSuccessQuestionnaireOfComplete(int thisSuccessQuestionnaireOfComplete) {
        this.thisSuccessQuestionnaireOfComplete = thisSuccessQuestionnaireOfComplete;
    }
}
