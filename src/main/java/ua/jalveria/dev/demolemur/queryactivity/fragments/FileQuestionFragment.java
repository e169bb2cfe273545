/*
 * Shows a question answered by attaching one file chosen in the system document picker, plus an
 * optional no-answer button that excludes the file. The host calls substituteFragmentView to
 * inflate and wire the views, buildQuestion to load the question and its no-answer variant, and
 * checkOldAnswer to restore a previous answer. FileFragmentViewModel holds the state and drives
 * the views through LiveData observers. A picked file returns in onActivityResult, where its size
 * is checked before it goes to the view model to copy, and the resulting name string updates the
 * card. getMarkedAnswers reports whatever answer the view model currently holds.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContainerForOldAnswerController;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.controller.VariantController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.FileFragmentViewModel;

public class FileQuestionFragment extends BaseFragment {

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the picker's result.
     */
    private static final int SELECT_FILE = 1001;
    private RelativeLayout mProgressCopyFile;
    private RelativeLayout mCardMask;
    private MaterialCardView mFileExplorerCard;
    private TextView mFileExplorerText;
    private TextView mFileNameText;
    private Button mNoAnswerButton;
    private ImageView mCheckIcon;
    /**
     * Activity-level state shared with the host (question, answers, old answers, errors); assigned
     * in buildQuestion, so checkOldAnswer and onActivityResult assume buildQuestion has already
     * run.
     */
    private BaseFragmentViewModel mBaseViewModel;
    /**
     * Fragment-scoped view model created in onCreate; it keeps the attached file, the no-answer
     * flag and the answer built from them.
     */
    private FileFragmentViewModel mViewModel;
    private QUESTION mQUESTION;
    private List<VARIANT> variants;

    /**
     * Each LiveData feeds one view method, and errors are forwarded to the base view model so the
     * host displays them.
     */
    private void bindObservers() {
        mViewModel.getHasNoAnswerVar().observe(this, o -> showNoAnswerButton(o));
        mViewModel.getCheckNoAnswerButton().observe(this, o -> checkNoAnswerButton(o));
        mViewModel.getNamesLiveDate().observe(this, o -> showFile(o));
        mViewModel.getCopyFileProgress().observe(this, o -> showProgressCopyFile(o));
        mViewModel.getError().observe(this, o -> mBaseViewModel.showError(o));
    }

    private void buildView(View view) {
        mFileExplorerCard = view.findViewById(R.id.gallery_card);
        mFileExplorerCard.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                startFileExplorer();
            }
        });
        mProgressCopyFile = view.findViewById(R.id.progress_copy_file);
        mCardMask = view.findViewById(R.id.card_mask);
        mFileExplorerText = view.findViewById(R.id.explorer_text);
        mFileNameText = view.findViewById(R.id.file_name_text);
        mNoAnswerButton = view.findViewById(R.id.no_answer_button);
        mNoAnswerButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                mViewModel.noAnswerButtonOnClick();
            }
        });
        mCheckIcon = view.findViewById(R.id.success_icon);
    }

    /**
     * When the no-answer button is checked it takes the divider colour and the file card is
     * disabled; when unchecked it turns white and the card is re-enabled.
     */
    private void checkNoAnswerButton(boolean isCheck) {
        mNoAnswerButton.setBackgroundTintList(AppCompatResources.getColorStateList(
                requireContext(), isCheck ? R.color.lineDivide : R.color.white)
        );
        enableCardButtons(!isCheck);
    }

    /**
     * Disabling also unchecks the card and clears the file in the view model, so choosing no
     * answer discards any attached file; enabling leaves the file state untouched.
     */
    private void enableCardButtons(boolean isEnable) {
        if (isEnable) {
            mCardMask.setVisibility(View.GONE);
            mFileExplorerCard.setEnabled(true);
            mFileExplorerText.setEnabled(true);
            mFileNameText.setEnabled(true);
        } else {
            mCardMask.setVisibility(View.VISIBLE);
            mFileExplorerCard.setChecked(false);
            mFileExplorerCard.setEnabled(false);
            mFileExplorerText.setEnabled(false);
            mFileNameText.setEnabled(false);
            mViewModel.clearFile();
        }
    }

    /**
     * A null or empty name string means no file: the card is unchecked and the prompt text shown;
     * otherwise the check icon and file name replace the prompt.
     */
    private void fileAttached(String namesString) {
        if (namesString != null && !namesString.isEmpty()) {
            mFileExplorerCard.setChecked(true);
            mCheckIcon.setVisibility(View.VISIBLE);
            mFileExplorerText.setVisibility(View.GONE);
            mFileNameText.setVisibility(View.VISIBLE);
        } else {
            mFileExplorerCard.setChecked(false);
            mCheckIcon.setVisibility(View.GONE);
            mFileExplorerText.setVisibility(View.VISIBLE);
            mFileNameText.setVisibility(View.GONE);
        }
        mFileNameText.setText(buildFileName(namesString));
    }

    /**
     * Returns the part after the first hyphen, so "17-report-v2.pdf" gives "report-v2.pdf". A
     * string without a hyphen splits into one element, names[1] throws and the catch returns an
     * empty string; null also gives an empty string.
     */
    private String buildFileName(String namesString) {
        if (namesString != null) {
            try {
                String[] names = namesString.split("-",2);
                return names[1];
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    @NonNull
    public static FileQuestionFragment newInstance() {
        return new FileQuestionFragment();
    }


    /**
     * If a file name arrives while no-answer is checked, the same handler a tap on the no-answer
     * button uses runs before the card is updated.
     */
    private void showFile(String namesString) {
        if (namesString != null && !namesString.isEmpty() && mViewModel.isCheckNoAnswer())
            mViewModel.noAnswerButtonOnClick();
        fileAttached(namesString);
    }

    private void showNoAnswerButton(boolean isShow) {
        mNoAnswerButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showProgressCopyFile(boolean isVisible) {
        mProgressCopyFile.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    @NonNull
    public View substituteFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_file_question, container, false);
        buildView(view);
        // Bound after buildView because LiveData can deliver a held value to a newly registered
        // observer, and every callback touches views that buildView looked up.
        bindObservers();
        return view;
    }

    @Override
    public void buildQuestion() {
        mBaseViewModel = getBaseViewModel();
        mQUESTION = mBaseViewModel.getQuestion();
        String sessionId = getBaseViewModel().getSessionId();
        // A null question leaves the view model uninitialised and skips the variant handling.
        if (mQUESTION != null) {
            mViewModel.init(sessionId, mQUESTION);
            variants = mBaseViewModel.getVariants();
            // A missing or empty variant list skips this question by triggering the host's
            // next-question action; otherwise the question's own NOANSWERVAR is used, or one
            // derived from the variants when the question has none.
            if (variants != null && !variants.isEmpty()) {
                NOANSWERVAR noanswervar = mQUESTION.getNOANSWERVAR();
                if (noanswervar == null) noanswervar = VariantController.adaptVariants(variants);
                mViewModel.setNoAnswerVar(noanswervar);
            } else {
                QuestionController.nextQuestionButton((AppCompatActivity) requireActivity());
            }
        }
    }

    @Override
    public void checkOldAnswer() {

        // Previous answers with this question's ID are gathered into a container and replayed into
        // the view model so the earlier choice is shown again.
        List<Answer> oldAnswers = mBaseViewModel.getOldAnswersList();
        if (oldAnswers != null) {
            ContainerForOldAnswer containerForOldAnswer = ContainerForOldAnswerController
                    .getContainerWithOldAnswers(AnswerController.getAllAnswersByQuestId(oldAnswers, mQUESTION.getID()));
            mViewModel.checkOldAnswer(containerForOldAnswer);
        }
        // All answers for this question are then dropped from the shared list, so the current
        // answer can be added again later without a duplicate, and update refreshes the views.
        mBaseViewModel.setAnswers(
                AnswerController.removeAllAnswerByQuestId(mBaseViewModel.getAnswers(), mQUESTION.getID()));
        mViewModel.update();
    }

    /**
     * Holds at most one answer; the list is empty when the view model's answer is null.
     */
    @Override
    public List<Answer> getMarkedAnswers() {
        ArrayList<Answer> answers = new ArrayList<>();
        Answer answer = mViewModel.getAnswer();
        if (answer != null) answers.add(answer);
        return answers;
    }

    /**
     * Returns the same list as getMarkedAnswers; this fragment makes no distinction between the
     * two.
     */
    @Nullable
    @Override
    public List<Answer> getThisAnswers() {
        return getMarkedAnswers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent myIntent) {
        super.onActivityResult(requestCode, resultCode, myIntent);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the current file and
        // answers as they are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                // Old answers and the current file are cleared before the new file is examined, so
                // even a file rejected for its size leaves the question with no file.
                mBaseViewModel.cleanOldAnswers();
                mViewModel.clearFile();
                Uri fileUri = mViewModel.getUriFromResult(myIntent);
                // Only files smaller than 1 GiB are copied
                if (FileController.getFileSize(fileUri) < 1073741824L) {
                    mViewModel.copySelectFiles(fileUri);
                } else {
                    // Oversized files are reported through the view model's error, which
                    // bindObservers forwards to the base view model.
                    mViewModel.setError(R.string.error_size_file_selection);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model survives configuration changes and already
        // exists when substituteFragmentView binds its observers.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        mViewModel = viewModelProvider.get(FileFragmentViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the view model each time the fragment starts; checkOldAnswer calls the same
        // method after restoring answers.
        mViewModel.update();
    }

    public void startFileExplorer() {
        Intent findFileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        findFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        findFileIntent.setType("*/*");
        startActivityForResult(findFileIntent, SELECT_FILE);
    }

}
