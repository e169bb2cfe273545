/*
 * Shows a question answered by scanning a QR code, with optional refusal buttons that block
 * scanning. buildQuestion splits the view model's variants into refusal toggle buttons and one
 * scan variant. The scan card launches BarcodeCaptureActivity, onActivityResult stores the decoded
 * text in mAnswerCode, and done() mirrors that in the card's checked state. buildQuestion must run
 * before checkOldAnswer and the click callbacks, since they read mBaseViewModel, mQUESTION and the
 * refusal buttons it sets up. getMarkedAnswers turns the current state into at most one answer.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContainerForOldAnswerController;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.controller.PermissionsController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.controller.SessionController;
import ua.jalveria.dev.demolemur.dao.service.OldAnswersTableService;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;
import ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.BarcodeCaptureActivity;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomToggleButton;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;

public class QRCodeQuestionFragment extends BaseFragment implements PossibleAnswer.CheckListener {
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to pick out
     * the scanner's result.
     */
    private static final int RC_BARCODE_CAPTURE = 9001;

    private RelativeLayout mMask;
    private MaterialCardView mScan;
    private ImageView mCheckIcon;
    private List<VARIANT> variants;
    private LinearLayout additionalContainer;
    private CustomToggleButton customToggleButton = null;
    private final List<CustomToggleButton> refuseButtons = new ArrayList<>();
    private BaseFragmentViewModel mBaseViewModel;
    private QUESTION mQUESTION;
    /**
     * ID of the first non-refusal variant, attached to the scanned answer; stays null when every
     * variant is a refusal.
     */
    private String mAnswerVariant;
    /**
     * Decoded QR text; null or empty means no scan answer, which done() shows as an unchecked card
     * and getAnswer turns into null.
     */
    private String mAnswerCode;

    @NonNull
    public static QRCodeQuestionFragment newInstance() {
        return new QRCodeQuestionFragment();
    }

    @NonNull
    @Override
    public View substituteFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_qr_code_question, container, false);
        mScan = v.findViewById(R.id.scan);
        mMask = v.findViewById(R.id.mask);
        mCheckIcon = v.findViewById(R.id.delete_icon);

        mScan.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                // A new scan clears the previous code first, so a failed scan leaves the card
                // unchecked rather than showing the old value.
                mAnswerCode = "";
                done();
                // Without camera permission only an error is shown and the scanner is not started.
                if (PermissionsController.hasCameraPermissions()) {
                    readQrCode();
                } else {
                    mBaseViewModel.showError(requireContext(), R.string.no_permissions_camera);
                }
            }
        });
        additionalContainer = v.findViewById(R.id.container);

        return v;
    }

    private void readQrCode() {

        Intent intent = new Intent(getActivity(), BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);

        startActivityForResult(intent, RC_BARCODE_CAPTURE);

    }

    /**
     * Syncs the scan card with mAnswerCode: a non-empty code checks the card and shows the icon,
     * otherwise both are cleared; call it after every change to mAnswerCode.
     */
    private void done() {

        if (mAnswerCode != null && !mAnswerCode.isEmpty()) {
            mScan.setChecked(true);
            mCheckIcon.setVisibility(View.VISIBLE);
        } else {
            mScan.setChecked(false);
            mCheckIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void buildQuestion() {
        mBaseViewModel = getBaseViewModel();
        mQUESTION = mBaseViewModel.getQuestion();
        variants = mBaseViewModel.getVariants();

        // With nothing to answer the survey moves straight to the next question, and no buttons
        // are built.
        if (variants == null || variants.isEmpty()) {
            QuestionController.nextQuestionButton((AppCompatActivity) getActivity());
            return;
        }

        List<VARIANT> variantsForRemove = new ArrayList<>();

        // Refusal variants are shown as toggle buttons and excluded from the scan variants
        for (VARIANT variant : Objects.requireNonNull(variants)) {
            String ISREFUSE = variant.getISREFUSE();
            if (ISREFUSE != null)
                if (ISREFUSE.equals("1")) {

                    variantsForRemove.add(variant);
                    // Each refusal variant gets its own button in the layout; the field starts at
                    // the last one and clickButton moves it to the checked one.
                    customToggleButton = new CustomToggleButton((getContext()), mQUESTION, this);
                    customToggleButton.setVariant(variant);
                    additionalContainer.addView(customToggleButton);
                    refuseButtons.add(customToggleButton);
                }
        }
        variants.removeAll(variantsForRemove);
        // With no non-refusal variant left, the scan answer has no variant id.
        if (!variants.isEmpty())
            mAnswerVariant = variants.get(0).getID();
    }

    @Nullable
    private Answer getAnswer() {
        Answer answer;

        // Example: after scanning "ABC" the answer carries variant mAnswerVariant and sign value
        // "ABC"; with a code of null or "" nothing is returned.
        if (mAnswerCode != null && !mAnswerCode.isEmpty()) {

            answer = AnswerController.returnNewAnswerWithSignValue(
                    mQUESTION.getID(),
                    mQUESTION.getVISIBLEID(),
                    null,
                    mAnswerVariant,
                    mAnswerCode,
                    mQUESTION.getRepeatN());

        } else return null;

        return answer;
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data) {

        if (requestCode == RC_BARCODE_CAPTURE) {
            // Any result code other than SUCCESS shows barcode_error; SUCCESS with no data shows
            // barcode_failure.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // The Barcode is read from the "Barcode" extra; requireNonNull throws if it is
                    // absent, and its displayValue becomes the answer code.
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    Objects.requireNonNull(barcode);
                    mAnswerCode = barcode.displayValue;
                    done();
                } else
                    mBaseViewModel.showError(requireContext(), R.string.barcode_failure);
            } else
                mBaseViewModel.showError(requireContext(), R.string.barcode_error);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restores a previous answer from the old-answers table: the session ID is taken from the view
     * model's answers, and the stored rows are narrowed to this question.
     */
    @Override
    public void checkOldAnswer() {
        String sessionId = SessionController.getSessionIdFromAnswers(mBaseViewModel.getAnswers());

        List<Answer> answerList = new OldAnswersTableService().getAllOldAnswersBySession(sessionId);
        List<Answer> filterAnswerList = null;
        if (answerList != null)
            filterAnswerList = AnswerController.getAllAnswersByQuestId(answerList, mQUESTION.getID());

        // filterAnswerList stays null when the table returns null and is passed on as is.
        ContainerForOldAnswer containerWithOldAnswers = ContainerForOldAnswerController.getContainerWithOldAnswers(filterAnswerList);

        List<Answer> answerWhereSignValueList = containerWithOldAnswers.getAnswerWhereSignValue();

        // A stored no-answer takes precedence and re-checks the refusal button held in
        // customToggleButton, which after buildQuestion is the last one added; otherwise the sign
        // value is restored, and with several rows the last one wins.
        if (!containerWithOldAnswers.getAnswerWithNoAnswerList().isEmpty() && customToggleButton != null) {
            customToggleButton.setChecked(true);
        } else if (!answerWhereSignValueList.isEmpty()) {
            for (Answer answer : answerWhereSignValueList)
                mAnswerCode = answer.getSignValue();
        }
        // Answers for this question are then dropped from the view model's list, and done() shows
        // the restored code, if any.
        mBaseViewModel.setAnswers(AnswerController.removeAllAnswerByQuestId(mBaseViewModel.getAnswers(), mQUESTION.getID()));
        done();

    }

    /**
     * Called when a refusal button is toggled: the last checked refusal button becomes
     * customToggleButton, and while it is checked the code is cleared and the card is disabled
     * under the mask. If none is checked, the field keeps its earlier, now unchecked button, so
     * scanning is re-enabled. Example: checking the second of two refusal buttons sets the field
     * to it and masks the card.
     */
    @Override
    public void clickButton(String variantID, boolean variantIsChecked) {
        boolean noAnswerIsChecked = false;
        for (CustomToggleButton button : refuseButtons)
            if (button.isChecked())
                customToggleButton = button;
        if (customToggleButton != null) {
            noAnswerIsChecked = customToggleButton.isChecked();
        }

        if (customToggleButton!=null&&noAnswerIsChecked) {
            mAnswerCode = null;

            done();
            mScan.setEnabled(false);
            mScan.setClickable(false);
            mMask.setVisibility(View.VISIBLE);
        } else {
            mScan.setEnabled(true);
            mScan.setClickable(true);
            mMask.setVisibility(View.GONE);
        }
    }

    /**
     * Same locking as clickButton, but driven by the exclude flag from the callback instead of the
     * refusal buttons' state.
     */
    @Override
    public void clickExclude(String variantID, boolean variantIsExclude, boolean variantIsChecked) {
        if (variantIsExclude) {
            mAnswerCode = null;

            done();
            mScan.setEnabled(false);
            mScan.setClickable(false);
            mMask.setVisibility(View.VISIBLE);
        } else {
            mScan.setEnabled(true);
            mScan.setClickable(true);
            mMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveTempAnswers() {

    }

    @Override
    public void removeTempAnswer(String variantID) {

    }

    /**
     * A checked refusal answer replaces the scan answer entirely; otherwise the scan answer is
     * returned if a code exists, else an empty list.
     */
    @Override
    public List<Answer> getMarkedAnswers() {
        List<Answer> answerList = new ArrayList<>();
        if (customToggleButton != null && customToggleButton.isChecked()) {
            answerList.add(customToggleButton.getAnswer(null));
            if (!answerList.isEmpty())
                return answerList;
        }
        Answer answer = getAnswer();

        if (answer != null) {
            answerList.add(answer);
        }
        return answerList;
    }

    @Nullable
    @Override
    public List<Answer> getThisAnswers() {
        return getMarkedAnswers();
    }
}
