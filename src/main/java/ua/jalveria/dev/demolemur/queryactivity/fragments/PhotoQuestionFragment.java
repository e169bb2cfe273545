/*
 * Shows a survey question answered with photos taken by the camera or picked from the gallery, and
 * enforces a minimum and maximum photo count before moving on. onCreate creates the
 * PhotoFragmentViewModel, substituteFragmentView inflates the layout, finds the views and binds
 * observers, and buildQuestion then reads the question, variants and session from the base view
 * model and attaches the view model's PhotoAdapter to the list, so it needs both of the earlier
 * steps. checkOldAnswer uses the adapter and base view model that buildQuestion sets, so it must
 * come after it. Photo counts from the adapter and the view model drive the counter text, the
 * enabled state of the camera and gallery cards, and the no-answer toggle.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContainerForOldAnswerController;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.controller.PermissionsController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.controller.VariantController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.NOANSWERVAR;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;
import ua.jalveria.dev.demolemur.queryactivity.adapters.PhotoAdapter;
import ua.jalveria.dev.demolemur.queryactivity.adapters.SpaceItemDecoration;
import ua.jalveria.dev.demolemur.queryactivity.fragments.photocamera.PhotoCameraActivity;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.PhotoFragmentViewModel;

public class PhotoQuestionFragment extends BaseFragment {

    private PhotoFragmentViewModel mViewModel;
    private PhotoAdapter mPhotoAdapter;
    private RecyclerView mImagesRecyclerView;
    private LinearLayout mMinMaxText;
    private TextView mMinText;
    private TextView mCommaText;
    private TextView mMaxText;
    private MaterialCardView mCameraCard;
    private MaterialCardView mGalleryCard;
    private ImageView mCameraIcon;
    private ImageView mGalleryIcon;
    private TextView mPhotoCounterText;
    private QUESTION mQUESTION;
    /**
     * Answer variants from the base view model; when null or empty, buildQuestion hands control to
     * QuestionController.nextQuestionButton instead of setting a no-answer variant.
     */
    private List<VARIANT> variants;
    /**
     * Stays null when the base view model has no old answers, and is passed to the view model as
     * null in that case.
     */
    private ContainerForOldAnswer mContainerForOldAnswer;
    /**
     * Request code that onActivityResult matches to recognise results of the gallery chooser
     * started in startGallery.
     */
    private static final int SELECT_FILE = 1001;
    private Button mNoAnswerButton;
    private RelativeLayout mCardMask;
    /**
     * Session id read in buildQuestion; it goes to the view model's init and into the camera
     * intent extras.
     */
    private String sessionId;

    private BaseFragmentViewModel mBaseViewModel;

    @NonNull
    public static PhotoQuestionFragment newInstance() {
        return new PhotoQuestionFragment();
    }



    @Override
    public void buildQuestion() {
        // Stored here because checkOldAnswer, the error helpers and the camera card's click
        // handler all use mBaseViewModel after buildQuestion has run.
        this.mBaseViewModel = getBaseViewModel();
        mQUESTION = mBaseViewModel.getQuestion();
        sessionId = getBaseViewModel().getSessionId();
        mViewModel.init(sessionId, mQUESTION);
        variants = mBaseViewModel.getVariants();

        mPhotoAdapter = mViewModel.getImageAdapter();
        // The counter follows the size of the adapter's name set, so three stored names show a
        // counter of 3 and run the card limit check.
        mPhotoAdapter.getNamesLiveDate().observe(this, names -> {
            showPhotoCounter(names.size());
        });

        mImagesRecyclerView.setAdapter(mPhotoAdapter);
        mImagesRecyclerView.addItemDecoration(new SpaceItemDecoration(4));

        if (variants != null && !variants.isEmpty()) {
            // The question's own NOANSWERVAR takes priority; only when it is missing, or the
            // question is null, is one derived from the variants.
            NOANSWERVAR noanswervar = null;
            if (mQUESTION != null) {
                noanswervar = mQUESTION.getNOANSWERVAR();
            }
            if (noanswervar == null) {
                noanswervar = VariantController.adaptVariants(variants);
            }
            mViewModel.setNoAnswerVar(noanswervar);
        } else {
            QuestionController.nextQuestionButton((AppCompatActivity) requireActivity());
        }
        // These run whether or not variants exist, so the limits text and gallery card are set up
        // in both branches.
        showMinMaxText();
        showGalleryCard();

    }

    @Override
    public void checkOldAnswer() {
        // Old answers are filtered to this question's ID and packed into a container for the view
        // model to restore.
        List<Answer> oldAnswersList = mBaseViewModel.getOldAnswersList();
        if (oldAnswersList != null) {
            List<Answer> answerList = AnswerController
                    .getAllAnswersByQuestId(oldAnswersList, mQUESTION.getID());
            mContainerForOldAnswer = ContainerForOldAnswerController
                    .getContainerWithOldAnswers(answerList);
        }
        mViewModel.checkOldAnswer(mContainerForOldAnswer);
        // Drops this question's entries from the base view model's answer list, so only what the
        // view model holds stands for this question afterwards.
        mBaseViewModel.setAnswers(AnswerController
                .removeAllAnswerByQuestId(mBaseViewModel.getAnswers(), mQUESTION.getID()));
        // Refreshes the adapter after the view model has restored the old answer.
        mPhotoAdapter.update();
    }

    @Override
    public List<Answer> getMarkedAnswers() {
        // Holds zero or one answer: empty when the view model has no answer, otherwise its single
        // answer.
        List<Answer> answers = new ArrayList<>();
        Answer answer = mViewModel.getAnswer();
        if (answer != null) {
            answers.add(answer);
        }
        return answers;
    }

    @Nullable
    @Override
    public List<Answer> getThisAnswers() {
        // Returns the same new list as getMarkedAnswers, which is never null.
        return getMarkedAnswers();
    }

    @Override
    public void goNextQuestion() {
        // Count checks are skipped while no-answer is checked. With min 2 and max 5, six names
        // show the max error, one name the min error, and two to five pass; with max 0, any count
        // of at least the minimum passes.
        if (!mViewModel.isCheckNoAnswer()) {
            int minImage = mViewModel.getMinImage();
            int maxImage = mViewModel.getMaxImage();
            Set<String> names = mPhotoAdapter.getNames();
            // The maximum applies only when it is above zero. A null name set skips both checks, so
            // the question moves on.
            if (names != null && names.size() > maxImage && maxImage > 0) {
                showMaxAnswerError(maxImage);
                return;
            } else if (names != null && names.size() < minImage) {
                showMinAnswerError(minImage);
                return;
            }
        }
        super.goNextQuestion();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful gallery results are handed on; cancelled picks and other request codes
        // are ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE) {
            mViewModel.onSelectFromGalleryResult(data);
        }
    }

    private void bindObservers() {
        // Bound in substituteFragmentView, so the views they update already exist when any value
        // arrives.
        mViewModel.getHasNoAnswerVar().observe(this, this::showNoAnswerButton);
        mViewModel.getCheckNoAnswerButton().observe(this, this::checkNoAnswerButton);
        // The counter has two sources, this view model value and the adapter's name set observed
        // in buildQuestion, and both run the same update.
        mViewModel.getPhotoCounter().observe(this, this::showPhotoCounter);
    }

    private void checkNoAnswerButton(boolean isCheckNoAnswer) {
        // Checked state tints the button lineDivide and disables both cards; unchecked tints it
        // white and calls enableCardButtons(true).
        mNoAnswerButton.setBackgroundTintList(AppCompatResources.getColorStateList(
                requireContext(), isCheckNoAnswer ? R.color.lineDivide: R.color.white));
        enableCardButtons(!isCheckNoAnswer);
    }

    public void startCamera(Activity activity){
        // Extras pass the ids and both photo limits to the camera screen; it is started without a
        // result, and onStart refreshes the adapter when the fragment becomes visible again.
        Intent intent = new Intent(activity, PhotoCameraActivity.class);
        intent.putExtra("projectId", mViewModel.getProjectId());
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("questionId", mViewModel.getQuestionId());
        intent.putExtra("questionVisId", mViewModel.getQuestionVisId());
        intent.putExtra("minPhoto", mViewModel.getMinImage());
        intent.putExtra("maxPhoto", mViewModel.getMaxImage());
        activity.startActivity(intent);
    }

    public void startGallery(){
        Intent intent = new Intent();
        intent.setType("image/*");
        // The MIME list narrows the generic image type to JPEG and PNG, multiple selection is
        // allowed, and the chooser result comes back through onActivityResult with SELECT_FILE.
        String[] mimeTypes = {"image/jpeg", "image/jpg", "image/png"};

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void showPhotoCounter(int photoCounter) {

        mPhotoCounterText.setText(getString(R.string.photo_counter_text, photoCounter));
        // Any photo clears a checked no-answer by calling the same handler the no-answer button
        // uses; a count of zero hides the counter text.
        if (photoCounter > 0){
            if (mViewModel.isCheckNoAnswer()){
                mViewModel.noAnswerButtonOnClick();
            }
            mPhotoCounterText.setVisibility(View.VISIBLE);
        } else {
            mPhotoCounterText.setVisibility(View.GONE);
        }
        checkNumberPhotos(photoCounter);
    }

    private void checkNumberPhotos(int photoCounter){
        if (!mViewModel.isCheckNoAnswer()){
            int maxImage = mViewModel.getMaxImage();
            // a maximum of zero or less means there is no limit
            boolean isEnabled = maxImage <= 0 || photoCounter < maxImage;
            enableCardButtons(isEnabled);
        }
    }

    /**
     * Disabled cards are covered by the mask view and their icons turn gray; enabled cards drop
     * the mask and show blue icons.
     */
    private void enableCardButtons(boolean isEnabled){
        int color;
        if (isEnabled){
            mCardMask.setVisibility(View.GONE);
            mCameraCard.setEnabled(true);
            mGalleryCard.setEnabled(true);
            color = R.color.blue;
        } else {
            mCardMask.setVisibility(View.VISIBLE);
            mCameraCard.setEnabled(false);
            mGalleryCard.setEnabled(false);
            color = R.color.gray;
        }
        tintView(mCameraIcon, color);
        tintView(mGalleryIcon, color);
    }

    private void tintView(ImageView view, @ColorRes int colorId){
        // SRC_IN paints the colour only where the icon has pixels, so the icon's shape is kept
        // while its colour is replaced.
        view.setColorFilter(ContextCompat.getColor(requireContext(), colorId),
                            PorterDuff.Mode.SRC_IN);
    }

    private void showNoAnswerButton(boolean showButton) {
        mNoAnswerButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    private void showGalleryCard() {
        // The gallery card is shown only when the allow-gallery value is above zero; the camera
        // card is always left as laid out.
        mGalleryCard.setVisibility(mViewModel.getAllowGallery() > 0 ? View.VISIBLE: View.GONE);
    }

    private void showMinMaxText() {
        int min = mViewModel.getMinImage();
        int max = mViewModel.getMaxImage();

        mMinText.setText(getString(R.string.min_photo_text, min));
        mMaxText.setText(getString(R.string.max_photo_text, max));

        // Both limits at zero or below hide the row; min 0 and max 4 show only the max text with
        // no comma; min 1 and max 3 show both texts joined by the comma.
        if (min <= 0 && max <= 0){
            mMinMaxText.setVisibility(View.GONE);
        } else {
            mMinMaxText.setVisibility(View.VISIBLE);
            mMinText.setVisibility(min <= 0 ? View.GONE : View.VISIBLE);
            mMaxText.setVisibility(max <= 0 ? View.GONE : View.VISIBLE);

            if (mMinText.getVisibility() == View.VISIBLE && mMaxText.getVisibility() == View.VISIBLE){
                mCommaText.setVisibility(View.VISIBLE);
            } else {
                mCommaText.setVisibility(View.GONE);
            }
            
        }
    }

    private void showMaxAnswerError(int maxAnswer){
        // Message is the string resource, a space, then the limit, for example the max-answer text
        // followed by " 5".
        String errorText = requireContext().getString(R.string.max_answer) + " " + maxAnswer;
        mBaseViewModel.showError(errorText);
    }

    private void showMinAnswerError(int minAnswer){
        String errorText = requireContext().getString(R.string.min_answer) + " " + minAnswer;
        mBaseViewModel.showError(errorText);
    }

    private void buildView(View view) {

        mImagesRecyclerView = view.findViewById(R.id.photo_rec_view);
        mMinMaxText = view.findViewById(R.id.min_max_text);
        mMinText = view.findViewById(R.id.min_text);
        mCommaText = view.findViewById(R.id.comma_text);
        mMaxText = view.findViewById(R.id.max_text);
        mCameraCard = view.findViewById(R.id.camera_card);
        mGalleryCard = view.findViewById(R.id.gallery_card);
        mCameraCard.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The camera opens only with camera permission; otherwise an error is shown
                // through the base view model.
                if (PermissionsController.hasCameraPermissions()){
                    startCamera(requireActivity());
                } else {
                    mBaseViewModel.showError(requireContext(), R.string.no_permissions_camera);
                }
            }
        });
        mGalleryCard.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                startGallery();
            }
        });

        mCardMask = view.findViewById(R.id.card_mask);
        mCameraIcon = view.findViewById(R.id.ic_camera);
        mGalleryIcon = view.findViewById(R.id.ic_attach);
        mPhotoCounterText = view.findViewById(R.id.photo_counter_text);
        mNoAnswerButton = view.findViewById(R.id.no_answer_button);
        // The view model toggles no-answer, and its LiveData drives checkNoAnswerButton and the
        // card state.
        mNoAnswerButton.setOnClickListener(v -> mViewModel.noAnswerButtonOnClick());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes of this fragment.
        mViewModel = new ViewModelProvider(this).get(PhotoFragmentViewModel.class);
    }

    @NonNull
    @Override
    public View substituteFragmentView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup viewGroup) {
        // Not attached to viewGroup here; the returned root is the view the caller uses.
        View root = inflater.inflate(R.layout.fragment_photo_question, viewGroup, false);
        buildView(root);
        bindObservers();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run before buildQuestion has set the adapter, hence the null check.
        if (mPhotoAdapter != null) {
            mPhotoAdapter.update();
        }
    }

}
