/*
 * Shows a single-choice question as a VariantRadioGroup placed in the questionList container, or
 * skips straight to the next question when there are no variants. checkOldAnswer depends on
 * buildQuestion having set the question. It restores earlier answers into the group and clears
 * this question's answers from the view model so they are collected anew. Answers are read from
 * the group on demand, and read errors are shown through the view model.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContainerForOldAnswerController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.model.exception.ErrorReceivingResponses;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.VariantRadioGroup;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;

public class OneFromQuestionFragment extends BaseFragment
{
    private BaseFragmentViewModel mBaseViewModel;

    private VariantRadioGroup mVariantRadioGroup;
    private LinearLayout mQuestionVariantList;

    private QUESTION mQUESTION;
    private List<VARIANT> variants;

    /**
     * Kept between calls, so a call that finds no old answers reuses the container from the
     * previous one.
     */
    @Nullable private ContainerForOldAnswer mContainerForOldAnswer;

    @NonNull
    public static OneFromQuestionFragment newInstance() {
        return new OneFromQuestionFragment();
    }

    @NonNull
    @Override
    public View substituteFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_one_from_question, container,
                false);
        mQuestionVariantList = view.findViewById(R.id.questionList);

        return view;
    }

    @Override
    public void buildQuestion() {
        mBaseViewModel = getBaseViewModel();
        mQUESTION = mBaseViewModel.getQuestion();
        variants = mBaseViewModel.getVariants();

        // No group is built on this path, so later calls see mVariantRadioGroup as null and return
        // no answers.
        if (variants == null || variants.isEmpty()) {
            QuestionController.nextQuestionButton((AppCompatActivity) requireActivity());
        } else {
            mVariantRadioGroup = new VariantRadioGroup(requireActivity(), mQUESTION, variants);

            mQuestionVariantList.addView(mVariantRadioGroup);
        }
    }

    @Override
    public void checkOldAnswer() {
        // Does nothing until buildQuestion has set mQUESTION. The view model is fetched here too
        // in case it is still unset.
        if (mQUESTION != null) {
            if (mBaseViewModel == null) {
                mBaseViewModel = getBaseViewModel();
            }

            List<Answer> oldAnswerList = mBaseViewModel.getOldAnswersList();

            if (oldAnswerList != null) {
                List<Answer> questAnswerList = AnswerController.getAllAnswersByQuestId(oldAnswerList, mQUESTION.getID());
                mContainerForOldAnswer = ContainerForOldAnswerController.getContainerWithOldAnswers(questAnswerList);
            }

            // The container is handed over only when a group exists.
            if (mContainerForOldAnswer != null) {
                if (mVariantRadioGroup != null)
                    mVariantRadioGroup.setContainerForOldAnswer(mContainerForOldAnswer);
            }

            mBaseViewModel.setAnswers(AnswerController.removeAllAnswerByQuestId(mBaseViewModel.getAnswers(), mQUESTION.getID()));
        }
    }

    @Override
    public List<Answer> getMarkedAnswers() {
        // Defaults to an immutable empty list, which is returned when there is no group or reading
        // fails.
        List<Answer> answers = Collections.emptyList();

        if (mVariantRadioGroup != null) {
            try {
                answers = mVariantRadioGroup.getAnswers();
            } catch (ErrorReceivingResponses e) {
                // A failed read is reported through the view model, and the method still returns
                // the empty list.
                mBaseViewModel.showError(e.getMessage());
            }
        }

        return answers;
    }

    @Nullable
    @Override
    public List<Answer> getThisAnswers() {
        return getMarkedAnswers();
    }
}
