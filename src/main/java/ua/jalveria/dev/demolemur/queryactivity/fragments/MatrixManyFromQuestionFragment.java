package ua.jalveria.dev.demolemur.queryactivity.fragments;

import androidx.annotation.NonNull;

/**
 * Фрагмент который отображает вопрос с множественным выбором из итемов матрицы
 */
public class MatrixManyFromQuestionFragment extends BaseMatrixFromQuestionFragment
{
    /**
     * Получение экземпляра фрагмента
     *
     * @return MatrixManyFromQuestionFragment
     */
    @NonNull
    public static MatrixManyFromQuestionFragment newInstance() {
        // Builds an instance with no arguments; the matrix mode comes from isManyMatrix rather
        // than from arguments.
        MatrixManyFromQuestionFragment fragment = new MatrixManyFromQuestionFragment();
        return fragment;
    }

    /**
     * Marks this as the multiple-choice matrix; the single-choice counterpart returns false.
     */
    @Override
    public boolean isManyMatrix() {
        return true;
    }

    @Override
    public void buildQuestion() {

    }

    @Override
    public void checkOldAnswer() {

    }
}
