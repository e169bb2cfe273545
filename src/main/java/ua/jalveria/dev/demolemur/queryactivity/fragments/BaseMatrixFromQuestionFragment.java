/*
 * Shows a matrix question as a series of slides, one for each MATRIXQUESTION whose conditions
 * pass, and counts the question as answered only when every slide has an answer. The current slide
 * number is kept in MatrixViewModel. Every change to it (from the slide buttons, the base
 * next/back handlers or auto-answers) reaches switchSlides through an observer, which builds that
 * slide's variant group with OneMatrixQuest and shows it. Answers are stored per slide in
 * thisAnswersMap, keyed by the 1-based slide number, and are checked against min/max limits before
 * moving on. They are also merged into the old-answer container so that a revisited slide shows
 * its earlier choices. Subclasses pick checkbox or radio variants through isManyMatrix.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContainerForOldAnswerController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.flow.controller.FlowQuestionParser;
import ua.jalveria.dev.demolemur.model.exception.ErrorReceivingResponses;
import ua.jalveria.dev.demolemur.model.exception.NoVariantException;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.MATRIXQUESTION;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;
import ua.jalveria.dev.demolemur.queryactivity.controller.MinMaxAnswerController;
import ua.jalveria.dev.demolemur.queryactivity.controller.OneMatrixQuest;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleVariantGroup;
import ua.jalveria.dev.demolemur.queryactivity.view.VariantCardCheckBoxGroup;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.MatrixViewModel;

/**
 * Виртуальный фрагмент для генерации фрагумента Матрицы
 */
public abstract class BaseMatrixFromQuestionFragment extends BaseFragment implements
        BaseFragment.BaseFragmentNextClickListener, BaseFragment.BaseFragmentBackClickListener {

    private QUESTION question;
    /**
     * Raw list whose elements are cast to MATRIXQUESTION; index i holds slide i+1.
     */
    public List matrixQuestions;

    private BaseFragmentViewModel mBaseViewModel;
    private MatrixViewModel mViewModel;
    private NestedScrollView mMatrixView;
    private TextView mTextMatrixQuestion;
    private ImageView mImageMatrixQuestion;
    private TextView mPreviousSlideButton, mNextSlideButton, mProgressSlideText;
    private ProgressBar mProgressSlideBar;

    private ContainerForOldAnswer mContainerForOldAnswer;

    private int minQuantityAnswer;
    /**
     * Number of the slide shown last, or 0 before the first slide appears. Zero suppresses the
     * slide animations, and the value is the start point of the progress-bar animation.
     */
    private int numberThisSite = 0;
    private int maxQuantityAnswer;
    private int progress;
    /**
     * 1-based number of the slide to open first; fillingOldAnswers moves it past the slides that
     * were answered before.
     */
    public int counter = 1;
    private PossibleVariantGroup thisVariantGroup;
    /**
     * Answers per slide, keyed by the 1-based slide number; the number of entries decides whether
     * the question is complete.
     */
    private final Map<Integer, List<Answer>> thisAnswersMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(MatrixViewModel.class);
    }

    @Override
    @NonNull
    public View substituteFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        mBaseViewModel = getBaseViewModel();
        question = mBaseViewModel.getQuestion();
        View root = inflater.inflate(R.layout.fragment_matrix_from_question, container, false);

        mMatrixView = root.findViewById(R.id.frame_view);
        mTextMatrixQuestion = root.findViewById(R.id.text_question);
        mImageMatrixQuestion = root.findViewById(R.id.image_view);
        mPreviousSlideButton = root.findViewById(R.id.previous_button);
        mNextSlideButton = root.findViewById(R.id.next_button);
        mProgressSlideText = root.findViewById(R.id.progress_text);
        mProgressSlideBar = root.findViewById(R.id.matrix_progress_bar);

        mPreviousSlideButton.setOnClickListener(v -> toBackSlide());

        mNextSlideButton.setOnClickListener(v -> toNextSlide());

        setBaseNextClickListener(this);

        List<Answer> oldAnswers = null;
        List<Answer> answers = mBaseViewModel.getOldAnswersList();
        if (answers != null)
            oldAnswers = AnswerController.getAllAnswersByQuestId(answers, question.getID());

        mContainerForOldAnswer = ContainerForOldAnswerController.getContainerWithOldAnswers(oldAnswers);
        // The in-slide previous/next buttons are shown only when answers from an earlier pass
        // exist.
        showToggleSliderButtons(!mContainerForOldAnswer.isEmpty());

        if (question != null) {
            matrixQuestions = question.getMatrixQuestionsWithCondition(mBaseViewModel.getAnswers());
            if (matrixQuestions == null || matrixQuestions.isEmpty()) {
                thisEmptyVariantList(question);
            } else {
                fillingOldAnswers();

                // The starting value is set before observing, so the observer fires straight away
                // with counter and shows the first slide.
                mViewModel.setSlideProgress(counter);
                mViewModel.getSlideProgress().observe(getViewLifecycleOwner(), this::switchSlides);

                // clear all answers from this flow into viewModel
                mBaseViewModel.setAnswers(AnswerController.removeAllAnswerByQuestId(mBaseViewModel.getAnswers(), question.getID()));
            }
        }
        return root;
    }

    /**
     * Функция импорта в переданный список старых ответов Слайдов
     */
    private void fillingOldAnswers() {

        // With no earlier answers, counter stays at 1 and the map stays empty.
        if (mContainerForOldAnswer.isEmpty()) return;

        // Rebuilds slides in order and stops at the first one without restored answers. For
        // example, with 3 slides and old answers for slides 1 and 2, the map gets keys 1 and 2 and
        // counter ends at 3.
        for (Object mtxQue : matrixQuestions) {
            thisVariantGroup = returnVariantGroup(new OneMatrixQuest(isManyMatrix())
                    .buildOneMatrixQuest(question, (MATRIXQUESTION) mtxQue, getActivity(), mBaseViewModel.getAnswers(), mContainerForOldAnswer));

            List<Answer> thisAnswers = null;
            try {
                thisAnswers = thisVariantGroup.getAnswers();
            } catch (ErrorReceivingResponses errorReceivingResponses) {
                mBaseViewModel.showError(errorReceivingResponses.getMessage());
            }
            if (thisAnswers != null && !thisAnswers.isEmpty()) {
                thisAnswersMap.put(counter, thisAnswers);
                counter++;
            } else break;

        }
        // If every slide was answered, counter goes one past the end (4 for 3 slides), so it is
        // clamped back to the last slide.
        if (counter > matrixQuestions.size())
            counter = matrixQuestions.size();
    }

    /**
     * Заполняет View - список ответов
     */
    private void changeSlide(OneMatrixQuest mxtQuest) {
        // On the first slide, back is disabled here and the base back handler is removed. On later
        // slides the base back handler goes to this fragment only when there are no old answers.
        if (progress == 1) {
            setBaseBackClickListener(null);
            mPreviousSlideButton.setEnabled(false);
            mPreviousSlideButton.setTextColor(LemurApp.getContext().getResources().getColor(R.color.lineDivide));
        } else {
            if (mContainerForOldAnswer.isEmpty())
                setBaseBackClickListener(this);
            else
                setBaseBackClickListener(null);

            mPreviousSlideButton.setEnabled(true);
            mPreviousSlideButton.setTextColor(LemurApp.getContext().getResources().getColor(R.color.gray));
        }

        mTextMatrixQuestion.setText(mxtQuest.getQuestionText());

        String imgPath = mxtQuest.getImgPath();
        RequestCreator requestCreator;
        // With no image path, the fixed path is loaded without the resize transformation.
        if (imgPath == null || imgPath.isEmpty()) {
            imgPath = "file:///";
            requestCreator = Picasso.get().load(imgPath);
        } else {
            Transformation transformation = new Transformation() {
                final int baseWidth = LemurApp.getDisplayWidth() / 2;
                final int baseHeight = LemurApp.getDisplayHeight() / 2;

                // Scales the bitmap by screen density, then shrinks it to fit half the display
                // width and then half the display height, keeping the aspect ratio. Example: a
                // 400x300 image at density 2 gives 800x600; with half-width 540 the scale is
                // 0.675, giving 540x405, which is kept if the half-height is at least 405.
                public Bitmap getResizedBitmap(Bitmap image, float density) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    float widthSpaceFactor = width * density;
                    float heightSpaceFactor = height * density;

                    if (widthSpaceFactor > baseWidth) {
                        float scale = (float) baseWidth / widthSpaceFactor;
                        widthSpaceFactor *= scale;
                        heightSpaceFactor *= scale;
                    }

                    if (heightSpaceFactor > baseHeight) {
                        float scale = (float) baseHeight / heightSpaceFactor;
                        widthSpaceFactor *= scale;
                        heightSpaceFactor *= scale;
                    }

                    Bitmap result = Bitmap.createScaledBitmap(image, Math.round(widthSpaceFactor)
                            , Math.round(heightSpaceFactor), true);

                    // Picasso requires a transformation that returns a new bitmap to recycle the
                    // source.
                    if (image != result) {
                        image.recycle();
                    }

                    return result;
                }

                @Override
                public String key() {
                    // Picasso uses this key in its cache key, so every image resized here shares
                    // one fixed key.
                    return "transformation desiredWidth";
                }

                @Override
                public Bitmap transform(Bitmap source) {
                    return getResizedBitmap(source, LemurApp.getContext().getResources().getDisplayMetrics().density);
                }
            };
            requestCreator = Picasso.get().load(imgPath).transform(transformation);
        }
        requestCreator.into(mImageMatrixQuestion);
        // Only the current slide's variant group stays in the scroll view.
        mMatrixView.removeAllViews();
        mMatrixView.addView(thisVariantGroup);
        mBaseViewModel.clickButtonClean();

        if (numberThisSite != 0) {
            animSlideInUp();
        }
        // Records the slide now shown; the next progress animation and the next animation check
        // start from it.
        numberThisSite = progress;
    }


    private boolean isCheckExclude() {
        boolean isFlag;
        try {
            // Only the checkbox group has an exclusive option; for any other group the cast fails
            // and the result is false.
            isFlag = ((VariantCardCheckBoxGroup) thisVariantGroup).isCheckExclude();
        } catch (Exception e) {
            isFlag = false;
        }
        return isFlag;
    }

    private PossibleVariantGroup returnVariantGroup(OneMatrixQuest mxtQuest) {
        if (isManyMatrix()) {
            return mxtQuest.getAnswersCheck();
        } else {
            return mxtQuest.getAnswersRadio();
        }
    }

    ///////////////////////////////////////////////////////////////
    //// ANIMATION
    ///////////////////////////////////////////////////////////////
    private void animSlideInUp() {
        YoYo.with(Techniques.FadeInUp)
                .duration(300)
                .playOn(mTextMatrixQuestion);
    }

    private void animSlideOutUp() {
        YoYo.with(Techniques.FadeOutUp)
                .duration(300)
                .playOn(mTextMatrixQuestion);
    }

    /**
     * Проверяет количество ответов на вопрос. Если количество не входит в допустимые пределы,
     * выбрасывает ErrorReceivingResponses.
     */
    private void checkMinMaxAnswer(List<Answer> answersList) throws ErrorReceivingResponses {
        buildMinMaxAnswer();
        // The validator gets the number of variants, the limits and the auto-response flag. Any
        // failure is rethrown as ErrorReceivingResponses, so toNextSlide shows its message and
        // stays on the slide.
        MinMaxAnswerController minMaxAnswer = new MinMaxAnswerController(thisVariantGroup.getVariants().size(),
                minQuantityAnswer, maxQuantityAnswer, thisVariantGroup.isAutoResponse());
        int markedCount = answersList.size();
        try {
            minMaxAnswer.minAnswerValidate(markedCount, isCheckExclude());
            minMaxAnswer.maxAnswerValidate(markedCount);
        } catch (Exception e) {
            throw new ErrorReceivingResponses(e.getMessage());
        }
    }


///////////////////////////////////////////////////////////////
////  Logic Check Answer
///////////////////////////////////////////////////////////////

    /**
     * Функция сборки лимитов ответов мин.. макс..
     */
    private void buildMinMaxAnswer() {
        // The limits are read again on each check, after the flow parser has updated the question
        // settings.
        new FlowQuestionParser().rebuildMinMaxAnswerBasedOnFlow(this.question);
        try {
            // A missing or non-numeric limit becomes 0.
            minQuantityAnswer = Integer.parseInt(question.getSETTINGS().getMINANSWER());
        } catch (NumberFormatException | NullPointerException e) {
            minQuantityAnswer = 0;
        }
        try {
            maxQuantityAnswer = Integer.parseInt(question.getSETTINGS().getMAXANSWER());
        } catch (NumberFormatException | NullPointerException e) {
            maxQuantityAnswer = 0;
        }
    }


    /**
     * Обработка пустого списка вариантов: переход к следующему вопросу
     */
    private void thisEmptyVariantList(QUESTION question) {
        // Moves on to the next question first. The exception is then created and caught at once,
        // only so a stack trace with the question text and type is printed.
        QuestionController.nextQuestionButton((AppCompatActivity) getActivity());
        try {
            throw new NoVariantException(question.getTEXTQUESTION() + " | " + question.getTYPE());
        } catch (NoVariantException e) {
            e.printStackTrace();
        }
    }

    /**
     * Функция проверки возможности автоперехода (авт. проверка) или авто Next/Back
     */
    private void autoAnswerCheck() {
        Answer autoSubmitAnswer;
        ArrayList<Answer> markedAnswer = new ArrayList<>();

        // If the group gives an automatic answer, it is stored for this slide and the slide is
        // skipped in the current direction. The new progress value reaches switchSlides again
        // through the observer.
        autoSubmitAnswer = thisVariantGroup.getAutoRespAnswer(thisVariantGroup.getMtxQueId(), null);
        if (autoSubmitAnswer != null) {
            markedAnswer.add(autoSubmitAnswer);
            thisAnswersMap.put(progress, markedAnswer);
            if (LemurApp.isToNextQuestion()) {
                progress++;
            } else progress--;
            mViewModel.setSlideProgress(progress);
        } else if (thisVariantGroup.isAutoSubmit()) {
            if (LemurApp.isToNextQuestion()) {
                toNextSlide();
            } else {
                toBackSlide();
            }
        }
    }

    /**
     * Функция вывод размера слайдов в котором находится пользователь/
     */
    private void showInfoSlideProgress(int p, int size) {
        // Clamps the shown number, so the overflow value used to leave the last slide still reads
        // as size / size.
        if (p > size) p = size;
        int indexOfProgress = p;
        int duration = 0;

        // After the first slide, the update waits 350 ms so it matches the delayed slide change in
        // switchSlides.
        if (numberThisSite != 0) duration = 350;

        Handler handler = new Handler(Looper.getMainLooper());
        int finalP = p;
        handler.postDelayed(() -> {
            String progressText = indexOfProgress + " / " + size;
            mProgressSlideText.setText(progressText);
            // The bar uses 1000 units per slide so the animation moves smoothly. Example: going
            // from slide 1 to 2 of 4 sets max 4000 and animates from 1000 to 2000 over 300 ms.
            mProgressSlideBar.setMax(1000 * size);
            ObjectAnimator animation = ObjectAnimator.ofInt(mProgressSlideBar, "progress", numberThisSite * 1000, finalP * 1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(300);
            animation.start();
        }, duration);
    }

    private void showToggleSliderButtons(boolean isShow) {
        int visibility = View.GONE;
        if (isShow) {
            visibility = View.VISIBLE;
        }
        mPreviousSlideButton.setVisibility(visibility);
        mNextSlideButton.setVisibility(visibility);
    }

    /**
     * Функция переключения между слайдами
     */
    private void switchSlides(int p) {

        progress = p;
        showInfoSlideProgress(progress, matrixQuestions.size());

        // One past the last slide means all slides are done. The stored value is stepped back to
        // the last slide before leaving for the next question.
        if (progress > matrixQuestions.size()) {
            mViewModel.setSlideProgress(progress - 1);
            goNextQuestion();
        } else if (progress == 0) {
            onBackPressed();
        } else {
            // Saves the current answers into the container first, so the slide built next shows
            // what was already marked on it.
            mContainerForOldAnswer.addOldAnswers(getMarkedAnswers());
            OneMatrixQuest mxtQuest = new OneMatrixQuest(isManyMatrix())
                    .buildOneMatrixQuest(question, (MATRIXQUESTION) matrixQuestions.get(progress - 1),
                            getActivity(), mBaseViewModel.getAnswers(), mContainerForOldAnswer);

            thisVariantGroup = returnVariantGroup(mxtQuest);
            autoAnswerCheck();
            focusOnWebView();
            if (numberThisSite != 0) {
                animSlideOutUp();
                Handler handler = new Handler(Looper.getMainLooper());
                // Waits for the 300 ms fade-out of the question text before swapping in the new
                // slide.
                handler.postDelayed(()
                        -> changeSlide(mxtQuest), 350);
            } else
                changeSlide(mxtQuest);
        }
    }

    public abstract boolean isManyMatrix();


    ///////////////////////////////////////////////////////////////
    //// OTHER METHODS
    ///////////////////////////////////////////////////////////////

    private void toNextSlide() {
        List<Answer> answerList;
        try {
            answerList = thisVariantGroup.getAnswers();
            // An empty selection shows a prompt and keeps the slide. Validation errors are shown
            // the same way and leave progress unchanged.
            if (answerList != null && !answerList.isEmpty()) {
                checkMinMaxAnswer(answerList);
                thisAnswersMap.put(progress, answerList);
                // The pre-increment changes the field and the view model together; the observer
                // then shows the next slide.
                mViewModel.setSlideProgress(++progress);
                LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "toNextSlide(), thisAnswers - "
                        + new Gson().toJson(answerList));
            } else {
                mBaseViewModel.showError(getString(R.string.fill_out_the_answer));
            }
        } catch (Exception e) {
            mBaseViewModel.showError(e.getMessage());
        }
    }


    private void toBackSlide() {
        // Going down to 0 makes switchSlides leave the question.
        mViewModel.setSlideProgress(--progress);
    }

    @Override
    public void onNextClick() {
        // The direction flag set here also tells autoAnswerCheck which way to skip automatically
        // answered slides.
        LemurApp.setToNextQuestion(true);
        toNextSlide();
    }

    @Override
    public void onBackClick() {
        LemurApp.setToNextQuestion(false);
        toBackSlide();
    }

    /**
     * Функция возвращает все ответы, если отвечены все слайды, иначе null
     */
    @Nullable
    @SuppressWarnings(value = "unchecked")
    @Override
    public List<Answer> getThisAnswers() {

        // Example: with 3 slides and only 2 stored, the result is null, so the question is not yet
        // counted as answered.
        if (matrixQuestions.size() <= thisAnswersMap.size())
            return getMarkedAnswers();
        else
            return null;
    }

    /**
     * Функция возвращает только отмеченные ответы
     */
    @SuppressWarnings(value = "unchecked")
    @Override
    public List<Answer> getMarkedAnswers() {
        List<Answer> answers = new ArrayList<>();
        // Lists are joined in the iteration order of the HashMap, which HashMap does not define.
        for (Map.Entry<Integer, List<Answer>> entry : thisAnswersMap.entrySet()) {
            answers.addAll(entry.getValue());
        }
        return answers;
    }


}
