/*
 * Shows an informational screen with no input. buildQuestion and checkOldAnswer do nothing, and
 * each call to getMarkedAnswers or getThisAnswers returns a list with one newly built answer for
 * the current question, so the screen still contributes an answer.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;

public class InfoQuestionFragment extends BaseFragment {

    /**
     * Reads the question from the base view model on each call and builds an answer carrying its
     * ID, visible ID and repeat number, with the two middle arguments null.
     */
    private Answer getAnswer() {
        QUESTION question = getBaseViewModel().getQuestion();
        return AnswerController.buildNewAnswer(
                question.getID(),
                question.getVISIBLEID(),
                null,
                null,
                question.getRepeatN());
    }

    @NonNull
    public static InfoQuestionFragment newInstance() {
        return new InfoQuestionFragment();
    }

    @Override
    public void buildQuestion() {

    }

    @Override
    public void checkOldAnswer() {

    }

    @Override
    public List<Answer> getMarkedAnswers() {
        ArrayList<Answer> answers = new ArrayList<>();
        answers.add(getAnswer());
        return answers;
    }

    @Nullable
    @Override
    public List<Answer> getThisAnswers() {
        return getMarkedAnswers();
    }

    @Override
    @NonNull
    public View substituteFragmentView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_info_question, container, false);
        // The divider line is hidden for this question type before the view is returned.
        hideLineDivide(true);
        return view;
    }
}
