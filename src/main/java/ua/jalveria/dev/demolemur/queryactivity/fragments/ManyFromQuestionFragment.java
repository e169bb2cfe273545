/*
 * Renders a multiple-choice question as a checkbox group, one box per variant, inside the layout
 * returned by substituteFragmentView. buildQuestion reads the question and its variants from the
 * shared BaseFragmentViewModel. checkOldAnswer then puts earlier answers back into the group and
 * drops this question's answers from the model's answer list. checkOldAnswer relies on
 * mBaseViewModel and mQUESTION, which buildQuestion sets. Marked answers are read from the group
 * on demand, and moving on happens only when at least one box is checked.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContainerForOldAnswerController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.model.exception.ErrorReceivingResponses;
import ua.jalveria.dev.demolemur.model.exception.NoVariantException;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.VariantCheckBoxGroup;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;

public class ManyFromQuestionFragment extends BaseFragment {

    /**
     * Filled by buildQuestion, so substituteFragmentView must have set it first.
     */
    private LinearLayout mQuestionVariantList;
    private BaseFragmentViewModel mBaseViewModel;
    private QUESTION mQUESTION;
    private VariantCheckBoxGroup mVariantCheckBoxGroup;
    private List<VARIANT> variants;

    @NonNull
    public static ManyFromQuestionFragment newInstance() {
        return new ManyFromQuestionFragment();
    }

    @Override
    public void buildQuestion() {
        mBaseViewModel = getBaseViewModel();
        mQUESTION = mBaseViewModel.getQuestion();
        variants = mBaseViewModel.getVariants();
        // With no variants, QuestionController.nextQuestionButton is used to move past the
        // question. mVariantCheckBoxGroup stays null in this branch, which is why the later
        // methods check it.
        if (variants == null || variants.isEmpty()) {
            QuestionController.nextQuestionButton((AppCompatActivity) requireActivity());
            try {
                throw new NoVariantException(mQUESTION.getTEXTQUESTION() + " | " + mQUESTION.getTYPE());
            } catch (Exception e) {
            }
        } else {
            // создание checkbox
            mVariantCheckBoxGroup = new VariantCheckBoxGroup(requireContext(), mQUESTION, variants);
            // The group receives the question and its variants and builds its checkboxes from
            // them.
            mQuestionVariantList.addView(mVariantCheckBoxGroup);
        }
    }

    @Override
    public void checkOldAnswer() {
        List<Answer> oldAnswers = mBaseViewModel.getOldAnswersList();
        // Keeps only the old answers whose question id matches this question. If the model has no
        // old-answer list, null is passed to the container builder unchanged.
        List<Answer> oldAnswersWhereQuestId = oldAnswers != null ? AnswerController.getAllAnswersByQuestId(oldAnswers, mQUESTION.getID()) : null;
        ContainerForOldAnswer container = ContainerForOldAnswerController.getContainerWithOldAnswers(oldAnswersWhereQuestId);
        //вставить ответы в checkbox
        if (mVariantCheckBoxGroup != null) {
            mVariantCheckBoxGroup.setContainerForOldAnswer(container);
        }
        //удалить старые ответы на вопрос
        mBaseViewModel.setAnswers(AnswerController.removeAllAnswerByQuestId(mBaseViewModel.getAnswers(), mQUESTION.getID()));
    }

    @Override
    public List<Answer> getMarkedAnswers() {
        // markedAnswers stays null if there is no group or if getAnswers throws
        // ErrorReceivingResponses, whose message goes to showError. In both cases an empty list is
        // returned, so this method never returns null.
        List<Answer> markedAnswers = null;
        List<Answer> answersList = new ArrayList<>();

        if (mVariantCheckBoxGroup != null) {
            try {
                markedAnswers = mVariantCheckBoxGroup.getAnswers();
            } catch (ErrorReceivingResponses e) {
                mBaseViewModel.showError(e.getMessage());
            }
        }
        if (markedAnswers != null) {
            answersList.addAll(markedAnswers);
        }
        return answersList;
    }

    @Override
    @NonNull
    public View substituteFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // создание контейнера для answerFragment
        View view = inflater.inflate(R.layout.fragment_many_from_question, container, false);
        // This container is where buildQuestion adds the checkbox group.
        mQuestionVariantList = (LinearLayout) view.findViewById(R.id.many_from_lin_layout);
        return view;
    }

    @Nullable
    @Override
    public List<Answer> getThisAnswers() {
        // Returns the same non-null list as getMarkedAnswers.
        return getMarkedAnswers();
    }

    @Override
    public void goNextQuestion() {
        List<Answer> answers = getThisAnswers();
        // With no box checked, the call does nothing: the fragment stays on the question and no
        // error is shown from here.
        if (answers != null && !answers.isEmpty()) {
            super.goNextQuestion();
        }
    }
}
