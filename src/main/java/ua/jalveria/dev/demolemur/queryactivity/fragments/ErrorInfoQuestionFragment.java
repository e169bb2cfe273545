/*
 * A question screen that only inflates an info layout and gives no answers: both answer getters
 * return null, and the build and old-answer hooks do nothing.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;

public class ErrorInfoQuestionFragment extends BaseFragment {

    public static ErrorInfoQuestionFragment newInstance() {
        return new ErrorInfoQuestionFragment();
    }

    @Override
    @NonNull
    public View substituteFragmentView(@NonNull LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_info_question, container, false);
    }

    @Override
    public void checkOldAnswer() {

    }

    @Override
    public List<Answer> getThisAnswers() {
        return null;
    }

    @Override
    public List<Answer> getMarkedAnswers() {
        return null;
    }

    @Override
    public void buildQuestion() {

    }
}
