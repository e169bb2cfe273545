package ua.jalveria.dev.demolemur.queryactivity.fragments;

import androidx.annotation.NonNull;

/**
 * Фрагмент который отображает вопрос с единственным выбором из итемов матрицы
 */
public class MatrixOneFromQuestionFragment extends BaseMatrixFromQuestionFragment
{
    /**
     * Получение экземпляра фрагмента
     *
     * @return MatrixOneFromQuestionFragment
     */
    @NonNull
    public static MatrixOneFromQuestionFragment newInstance() {
        MatrixOneFromQuestionFragment fragment = new MatrixOneFromQuestionFragment();
        return fragment;
    }

    /**
     * Marks this as the single-choice matrix; the multiple-choice counterpart returns true.
     */
    @Override
    public boolean isManyMatrix() {
        return false;
    }

    @Override
    public void buildQuestion() {

    }

    @Override
    public void checkOldAnswer() {

    }
}
