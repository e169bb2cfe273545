/*
 * Lets the respondent choose the questionnaire language, then rebuilds the shared query container
 * for that language. onCreate takes the activity-wide QueryActivityViewModel with its
 * questionnaire and answer list. onCreateView either applies the only language at once or fills a
 * flexbox list of language buttons. changeLanguage records the choice as a LANG_POLL answer and
 * rebuilds the ContainerForQuery singleton on a worker thread, restoring a continued session when
 * needed. It then asks the host to show the next question on the main thread, while progress
 * display goes through LangQuestionViewModel to the activity.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContinueQuestionnaireController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.model.pojo.Anketa;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.Item;
import ua.jalveria.dev.demolemur.model.pojo.Project;
import ua.jalveria.dev.demolemur.queryactivity.adapters.LangsAdapter;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForQuery;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.LangQuestionViewModel;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.QueryActivityViewModel;

public class LangQuestionFragment extends Fragment {
    
    private Anketa anketa;
    /**
     * Answer list taken from the activity view model; changeLanguage adds the language answer to
     * it and passes it to the container build.
     */
    private List<Answer> answers;
    private QueryActivityViewModel mQueryActivityViewModel;
    private LangQuestionViewModel mViewModel;
    private RecyclerView mLangsRecView;

    /**
     * Adds a LANG_POLL answer holding the language only if none exists, so repeated calls never
     * add a second one and the first language recorded stays in the list.
     */
    private void addNewAnswerForPoll(String lang) {
        if (!AnswerController.hasAnswerByQuestId(answers, "LANG_POLL")) {
            Answer answer = AnswerController.buildNewAnswer(
                    "LANG_POLL",
                    "LANG_POLL",
                    null,
                    lang,
                    null);
            answers.add(answer);
        }
    }

    private void showProgress(boolean isShow) {
        mQueryActivityViewModel.showQuestionProgress(isShow);
    }

    /**
     * The rebuild runs on a new thread, and navigation is posted back to the main looper because
     * views and fragment transactions must be handled there.
     */
    public void changeLanguage(String lang) {
        mViewModel.setShowProgress(true);
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            addNewAnswerForPoll(lang);
            Project project = anketa.getProject();
            List<Item> items = project.getItems();
            ContainerForQuery containerForQuery = ContainerForQuery.getInstance();
            // The singleton is cleaned before build so nothing from an earlier language or session
            // mixes into the new container.
            containerForQuery.clean();
            ContainerForQuery.getInstance().build(
                    answers,
                    mQueryActivityViewModel.getScreenAnswers(),
                    mQueryActivityViewModel.getFlowConditions(),
                    mQueryActivityViewModel.getQuotasAnswers(),
                    items,
                    -1,
                    lang,
                    project.getDefaultLang());
            // For a continued session the container is then filled from the saved session, which
            // depends on the build above having finished.
            if (mQueryActivityViewModel.isContinueSession()) {
                ContinueQuestionnaireController continueQuestionnaireController =
                        new ContinueQuestionnaireController(mQueryActivityViewModel.getSessionId());
                continueQuestionnaireController.fillContainerToContinueQuestionnaire();
            }

            // Logs the whole answer list, language answer included, as JSON at INFO level.
            LemurLogger.writeLogMessage(Log.INFO, this.getClass().getName(), new Gson().toJson(answers));

            handler.post(() -> {
                // getActivity returns null if the fragment was detached while the thread ran;
                // navigation is skipped in that case.
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null) {
                    QuestionController.nextQuestionButton(activity);
                }
            });
        }).start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so the questionnaire, answers and session data are the same objects the
        // host activity works with.
        mQueryActivityViewModel = new ViewModelProvider(requireActivity()).get(QueryActivityViewModel.class);
        anketa = mQueryActivityViewModel.getAnketa();
        answers = mQueryActivityViewModel.getAnswers();
        mViewModel = new ViewModelProvider(this).get(LangQuestionViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mQueryActivityViewModel.hideItemCount(true);
        LinkedTreeMap<String, String> langs = anketa.getProject().getLangs();
        View view = inflater.inflate(R.layout.fragment_lang_question, container, false);
        mLangsRecView = view.findViewById(R.id.langs_rec_view);
        // With exactly one language there is nothing to choose, so it is applied immediately and
        // no buttons are built.
        if (langs.size() == 1) {
            changeLanguage(langs.keySet().iterator().next());
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            // The adapter and layout manager are built off the main thread and attached in the
            // posted block; a tapped lang_btn view's tag carries the language key passed to
            // changeLanguage.
            new Thread(() -> {
                LangsAdapter langsAdapter = new LangsAdapter(langs, new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        if (v.getId() == R.id.lang_btn) {
                            String lang = v.getTag().toString();
                            changeLanguage(lang);
                        }
                    }
                });
                // Rows wrap and are left-aligned, so any number of language buttons fits the
                // width.
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(requireContext());
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                handler.post(() -> {
                    mLangsRecView.setLayoutManager(flexboxLayoutManager);
                    mLangsRecView.setAdapter(langsAdapter);
                    // Progress is hidden only after the list has been attached.
                    showProgress(false);
                });
            }).start();
        }
        mViewModel.getShowProgress().observe(getViewLifecycleOwner(), o -> showProgress(o));
        // The emitted value is ignored; each emission just calls isFinish on the activity view
        // model.
        mViewModel.getIsFinish().observe(getViewLifecycleOwner(), o -> mQueryActivityViewModel.isFinish());
        return view;
    }
}
