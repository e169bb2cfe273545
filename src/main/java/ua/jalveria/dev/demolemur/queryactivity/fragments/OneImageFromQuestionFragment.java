/*
 * Shows a single-choice question whose answer options are image cards in a staggered grid, with
 * any refusal options placed as toggle buttons in a separate container. The chosen card is kept in
 * one field that the fragment and its adapter both read and write. Turning the refusal toggle on
 * disables the grid and clears that choice, and the answer list then holds only the refusal. The
 * code needs substituteFragmentView to run before buildQuestion, because buildQuestion uses the
 * views it finds. checkOldAnswer in turn needs the variants and adapter that buildQuestion sets.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContainerForOldAnswerController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.model.exception.NoVariantException;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomToggleButton;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;

public class OneImageFromQuestionFragment
        extends BaseFragment
        implements PossibleAnswer.CheckListener {

  private QUESTION mQUESTION;
  private List<VARIANT> variants;
  /**
   * The one selected image variant, or null when none is chosen; disabling the adapter resets it
   * to null.
   */
  private VARIANT mCheckVARIANT;
  private RecyclerView imageRecyclerView;
  private BaseFragmentViewModel mBaseViewModel;
  private LinearLayout additionalContainer;
  private ImagesViewAdapter adapter;
  /**
   * Reassigned for each refusal variant, so with several refusal variants only the last one
   * created is held here.
   */
  private CustomToggleButton customToggleButton = null;

  public static @NonNull
  OneImageFromQuestionFragment newInstance() {

    return new OneImageFromQuestionFragment();
  }

  @Override
  public void checkOldAnswer() {
    List<Answer> ans = mBaseViewModel.getOldAnswersList();
    // Only this question's stored answers are kept; a null stored list is passed on to the
    // container controller as null.
    ans =
        ans != null
            ? AnswerController.getAllAnswersByQuestId(ans, mQUESTION.getID())
            : null;
    ContainerForOldAnswer container =
        ContainerForOldAnswerController.getContainerWithOldAnswers(ans);

    List<Answer> answers = container.getAnswerWhereVariantId();

    // A stored refusal takes priority: when it exists and a toggle was built, the toggle is
    // checked and the variant answers are not applied.
    if (!container.getAnswerWithNoAnswerList().isEmpty() && customToggleButton != null) {
      customToggleButton.setChecked(true);
    } else if (!answers.isEmpty()) {

      // Each stored answer is matched against every variant by id, so when several match, the last
      // match becomes the single selection.
      for (Answer answer : answers) {
        if (variants != null) {
          for (VARIANT variant : variants) {
            if (answer != null
                && answer.getVariantId() != null
                && answer.getVariantId().equals(variant.getID())) {
              mCheckVARIANT = variant;
            }
          }
          adapter.notifyDataSetChanged();
        }
      }
    }

    // Once the old answers are restored, this question's entries are removed from the view model's
    // answer list.
    mBaseViewModel.setAnswers(
        AnswerController.removeAllAnswerByQuestId(
            mBaseViewModel.getAnswers(),
            mQUESTION.getID()));
  }

  @Nullable
  private Answer getAnswer() {
    // Builds an answer from the question's id, visible id and repeat number plus the selected
    // variant's ids; returns null when no card is chosen.
    if (mCheckVARIANT == null) {
      return null;
    } else {

      String idVariant = mCheckVARIANT.getID();

      return AnswerController.buildNewAnswer(
          mQUESTION.getID(),
          mQUESTION.getVISIBLEID(),
          mCheckVARIANT.getVISIBLEID(),
          idVariant,
          mQUESTION.getRepeatN());
    }
  }

  @Override
  public void buildQuestion() {
    mBaseViewModel = getBaseViewModel();
    mQUESTION = mBaseViewModel.getQuestion();

    variants = mBaseViewModel.getVariants();
    // With no variants the screen moves on to the next question and logs the exception without
    // rethrowing; a null list becomes empty so the adapter can still be built.
    if (variants == null || variants.isEmpty()) {
      QuestionController.nextQuestionButton((AppCompatActivity) getActivity());
      try {
        throw new NoVariantException(mQUESTION.getTEXTQUESTION() + " | " + mQUESTION.getTYPE());
      } catch (NoVariantException e) {
        e.printStackTrace();
      }
      variants = variants == null ? new ArrayList<>() : variants;
    }

    // Refusal variants are gathered and removed after the loop, because removing from a list
    // during a for-each would throw ConcurrentModificationException. Example: variants A, B and R
    // with ISREFUSE "1" give a grid of A and B and one toggle for R.
    List<VARIANT> refuse = new ArrayList<>();
    for (VARIANT variant : variants) {
      if (variant.getISREFUSE() != null && variant.getISREFUSE().equals("1")) {
        refuse.add(variant);

        customToggleButton = new CustomToggleButton(getContext(), mQUESTION, this);
        customToggleButton.setVariant(variant);

        additionalContainer.addView(customToggleButton);
      }
    }
    variants.removeAll(refuse);

    adapter = new ImagesViewAdapter(variants);
    imageRecyclerView.setAdapter(adapter);
  }

  @Override
  public void clickButton(String tag, boolean isChecked) {
    // Ignores both arguments and reads the toggle itself; a checked toggle disables the grid,
    // which also clears the selected card.
    if (customToggleButton != null && customToggleButton.isChecked()) {
      imageRecyclerView.setEnabled(false);
      adapter.setEnabled(false);
    } else {
      imageRecyclerView.setEnabled(true);
      adapter.setEnabled(true);
    }
  }

  @Override
  public void clickExclude(String variantId, boolean isExclusive, boolean isChecked) {
    // Exclusive options lock the grid and clear its selection; any other option unlocks it.
    if (isExclusive) {
      imageRecyclerView.setEnabled(false);
      adapter.setEnabled(false);
    } else {
      imageRecyclerView.setEnabled(true);
      adapter.setEnabled(true);
    }
  }

  @Override
  public List<Answer> getMarkedAnswers() {
    List<Answer> answers = new ArrayList<>();
    // A checked refusal toggle yields just its answer and skips the card selection, so the result
    // holds zero or one answer.
    if (customToggleButton != null && customToggleButton.isChecked()) {
      Answer answer = customToggleButton.getAnswer(null);
      answers.add(answer);
      if (!answers.isEmpty()) {
        return answers;
      }
    }
    Answer answer = getAnswer();
    if (answer != null) {
      answers.add(answer);
    }
    return answers;
  }

  @Override
  public @Nullable
  List<Answer> getThisAnswers() {
    // Returns the same list as getMarkedAnswers.
    return getMarkedAnswers();
  }

  @Override
  public void saveTempAnswers() {
    // nothing
  }

  @Override
  public void removeTempAnswer(String tempId) {
    // nothing
  }

  @Override
  public @NonNull
  View substituteFragmentView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container) {

    View view =
        inflater.inflate(
            R.layout.fragment_one_image_from_question,
            container,
            false);

    imageRecyclerView = view.findViewById(R.id.image_recycler_view);

    // The column count comes from an integer resource, so it can differ between resource
    // configurations.
    int columns = getResources().getInteger(R.integer.gallery_columns);

    imageRecyclerView.setLayoutManager(
        new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
    imageRecyclerView.setHasFixedSize(true);
    // Nested scrolling is turned off so the grid does not take part in nested scrolling with a
    // scrolling parent.
    ViewCompat.setNestedScrollingEnabled(imageRecyclerView, false);

    // Refusal toggles are added to this container in buildQuestion, so it must be found here
    // first.
    additionalContainer = view.findViewById(R.id.container);

    return view;
  }

  public class ImagesViewAdapter extends RecyclerView.Adapter<ImagesViewAdapter.ImageViewHolder> {
    /**
     * Raw list holding the fragment's variants; each item is cast to VARIANT when bound.
     */
    public final List mVARIANTS;
    private boolean enabled = true;

    public ImagesViewAdapter(List VARIANTS) {
      mVARIANTS = VARIANTS;
    }

    @Override
    public int getItemCount() {
      return mVARIANTS.size();
    }

    public void setEnabled(boolean isEnable) {
      this.enabled = isEnable;
      // Disabling drops the selection, so a locked grid never contributes an answer; the full
      // rebind then redraws every card's state.
      if (!isEnable) {
        mCheckVARIANT = null;
      }
      notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      View cardItem = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_image_card_view, parent, false
          );

      return new ImageViewHolder(cardItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
      VARIANT mVariant = (VARIANT) mVARIANTS.get(position);
      holder.bind(mVariant);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

      private final MaterialCardView mCardView;
      private final ImageView mImage;
      private final TextView mAltText;
      private final ImageView mCheckIcon;
      private final RelativeLayout mMask;

      public ImageViewHolder(@NonNull View itemView) {
        super(itemView);

        mCardView = itemView.findViewById(R.id.card_view);
        mImage = itemView.findViewById(R.id.image_view);
        mAltText = itemView.findViewById(R.id.alt_image_text_view);
        mCheckIcon = itemView.findViewById(R.id.delete_icon);
        mMask = itemView.findViewById(R.id.mask);
      }

      private void showCheckIcon(boolean isCheck) {
        mCheckIcon.setVisibility(
            isCheck
                ? View.VISIBLE
                : View.GONE);
      }

      public void bind(VARIANT mVariant) {

        mCardView.setTag(mVariant.getID());

        // A card shows as checked only when its variant equals the fragment's current selection.
        boolean isChecked =
            mCheckVARIANT != null
                && mCheckVARIANT.equals(mVariant);

        mCardView.setChecked(isChecked);
        showCheckIcon(isChecked);

        String imgName;

        // IMGPATH is used first and VARIANTIMAGE is the fallback; if both are null or empty,
        // Picasso is not called.
        imgName = mVariant.getIMGPATH();
        if (imgName == null || imgName.isEmpty()) {
          imgName = mVariant.getVARIANTIMAGE();
        }

        if (imgName != null && !imgName.isEmpty()) {
          Picasso.get()
              .load(imgName)
              .into(mImage);
        }

        // The variant text is resolved for the current language and then rendered as HTML.
        mAltText.setText(
            Html.fromHtml(
                LangsController.getTextForLanguage(
                    mVariant.getTEXT())));

        // A tap replaces the selection and rebinds all cards, so the previous card loses its
        // check. Example: with A selected, tapping B sets the selection to B, and after the rebind
        // only B shows the icon.
        mCardView.setOnClickListener(
            new OnOneClickListener() {
              @Override
              public void onOneClick(View v) {

                mCheckVARIANT = null;

                mCheckVARIANT = mVariant;

                ImagesViewAdapter.this.notifyDataSetChanged();
              }
            });

        // In the disabled state the card ignores taps and the mask overlay is shown over it.
        mCardView.setEnabled(enabled);
        mCardView.setClickable(enabled);
        if (enabled) {
          mMask.setVisibility(View.GONE);
        } else {
          mMask.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
