/*
 * Renders a multiple-choice question as a grid of image cards and checks the selection count
 * before moving on. buildQuestion loads the question and variants from the shared view model,
 * resets the static mCheckVariants list and attaches an ImagesViewAdapter to the RecyclerView set
 * up in substituteFragmentView. checkOldAnswer then marks previously saved variants again. The
 * fragment and adapter share mCheckVariants as the only selection state: card clicks toggle
 * entries in it, and getMarkedAnswers turns the entries into Answer objects. A variant whose
 * EXCLUDE option parses above zero is exclusive. Toggling one clears every other selection, and
 * while one is selected the ordinary cards are masked and ignore clicks.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import ua.jalveria.dev.demolemur.flow.controller.FlowQuestionParser;
import ua.jalveria.dev.demolemur.model.exception.NoVariantException;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;
import ua.jalveria.dev.demolemur.queryactivity.controller.MinMaxAnswerController;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;

public class ManyImageFromQuestionFragment extends BaseFragment {

    /**
     * Static and raw-typed so the static nested adapter can read and change it. It holds VARIANT
     * objects and is replaced by a new empty list on every buildQuestion call.
     */
    public static ArrayList mCheckVariants;
    private BaseFragmentViewModel mBaseViewModel;
    private QUESTION mQUESTION;
    private List<VARIANT> variants;
    /**
     * Set from the question settings in buildMinMaxAnswer just before validation.
     */
    private int mMinQuantityAnswer;
    private int mMaxQuantityAnswer;
    private RecyclerView imageRecyclerView;
    private ImagesViewAdapter adapter;

    @NonNull
    public static ManyImageFromQuestionFragment newInstance() {
        return new ManyImageFromQuestionFragment();
    }

    @Override
    @NonNull
    public View substituteFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_many_image_from_question, container, false);
        imageRecyclerView = view.findViewById(R.id.image_recycler_view);
        // The column count comes from an integer resource, so it can vary by screen configuration.
        int spanCount = getResources().getInteger(R.integer.gallery_columns);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setHasFixedSize(true);
        // Turns off nested scrolling for the grid, so it does not send nested scroll events to a
        // scrolling parent.
        ViewCompat.setNestedScrollingEnabled(imageRecyclerView, false);
        return view;
    }

    @Override
    public void buildQuestion() {
        mBaseViewModel = getBaseViewModel();
        mQUESTION = mBaseViewModel.getQuestion();
        variants = mBaseViewModel.getVariants();
        // Starting with an empty list drops any choices left from the previous question before
        // checkOldAnswer restores saved ones.
        mCheckVariants = new ArrayList();
        // With no variants the fragment calls nextQuestionButton and only logs the exception. An
        // empty adapter is still attached below, so the grid binds zero cards.
        if (variants == null || variants.isEmpty()) {
            QuestionController.nextQuestionButton((AppCompatActivity) getActivity());
            try {
                throw new NoVariantException(mQUESTION.getTEXTQUESTION() + " | " + mQUESTION.getTYPE());
            } catch (NoVariantException e) {
                e.printStackTrace();
            }
        }

        // создание recyclerView
        adapter = new ImagesViewAdapter(variants != null ? variants : new ArrayList<VARIANT>());
        imageRecyclerView.setAdapter(adapter);
    }

    @Override
    public void checkOldAnswer() {
        //Чек кадждого ответа из БД, по вариантам из этого вопроса
        List<Answer> oldAnswers = mBaseViewModel.getOldAnswersList();
        List<Answer> oldAnswersWhereQuestId = oldAnswers != null ? AnswerController.getAllAnswersByQuestId(oldAnswers, mQUESTION.getID()) : null;
        ContainerForOldAnswer container = ContainerForOldAnswerController.getContainerWithOldAnswers(oldAnswersWhereQuestId);
        // Each saved answer with a variant id marks every variant whose id equals it. For example,
        // saved ids 3 and 5 against variants 1 to 5 add variants 3 and 5 to the selection.
        if (container.getAnswerWhereVariantId().size() > 0) {
            for (Answer answer : container.getAnswerWhereVariantId()) {
                if (variants != null) {
                    for (VARIANT variant : variants) {
                        //вставить ответы в лист с вариантами
                        if (answer != null && answer.getVariantId() != null) {
                            if (answer.getVariantId().equals(variant.getID())) {
                                mCheckVariants.add(variant);
                            }
                        }
                    }
                    // Refreshes every card so restored selections show their check icon and masks.
                    // It runs once per saved answer.
                    adapter.notifyDataSetChanged();
                }
            }
        }
        //удалить старые ответы на вопрос
        mBaseViewModel.setAnswers(AnswerController.removeAllAnswerByQuestId(mBaseViewModel.getAnswers(), mQUESTION.getID()));
    }

    /**
     * The question goes through FlowQuestionParser before its MINANSWER and MAXANSWER settings are
     * read. A value such as "2" gives 2, and any text Integer.parseInt rejects gives 0.
     */
    private void buildMinMaxAnswer() {
        new FlowQuestionParser().rebuildMinMaxAnswerBasedOnFlow(mQUESTION);
        try {
            mMinQuantityAnswer = Integer.parseInt((mQUESTION.getSETTINGS().getMINANSWER()));
        } catch (NumberFormatException e) {
            mMinQuantityAnswer = 0;
        }

        try {
            mMaxQuantityAnswer = Integer.parseInt((mQUESTION.getSETTINGS().getMAXANSWER()));
        } catch (NumberFormatException e) {
            mMaxQuantityAnswer = 0;
        }
    }

    /**
     * Splits the selection into exclusive and ordinary answers and returns the exclusive ones
     * whenever there are any. With ordinary A and exclusive X selected, only X's answer is
     * returned. The result is null only when mCheckVariants is null.
     */
    @Override
    public List<Answer> getMarkedAnswers() {
        List<Answer> alList;
        if (mCheckVariants != null) {
            List<Answer> markedAnswersExclude = new ArrayList<>();
            List<Answer> markedAnswers = new ArrayList<>();
            for (Object variantObj : mCheckVariants) {
                VARIANT variant = (VARIANT) variantObj;
                if (variant.getOPTIONS() != null && Integer.parseInt(variant.getOPTIONS().getEXCLUDE()) > 0) {
                    Answer answer = getAnswer(variant);
                    if (answer != null) {
                        markedAnswersExclude.add(answer);
                    }
                } else {
                    Answer answer = getAnswer(variant);
                    if (answer != null) {
                        markedAnswers.add(answer);
                    }
                }
            }
            // Если юзер выбрал исключения, то отдаем только их
            if (markedAnswersExclude.size() > 0) {
                alList = markedAnswersExclude;
            } else {
                alList = markedAnswers;
            }
        } else {
            // Если не передали ничего, то отдаем null
            alList = null;
        }
        return alList;
    }

    // Есть ли среди отмеченных вариантов исключение
    private boolean thereIsExclusive() {
        // Uses the same exclusivity test as getMarkedAnswers. goNextQuestion passes the result to
        // minAnswerValidate.
        for (Object variantObj : mCheckVariants) {
            VARIANT variant = (VARIANT) variantObj;
            if ((variant.getOPTIONS() != null && Integer.parseInt(variant.getOPTIONS().getEXCLUDE()) > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the question's id, visible id and repeat number with the variant's visible id and
     * id into a new Answer. A null variant gives null, which getMarkedAnswers skips.
     */
    private Answer getAnswer(VARIANT variant) {
        if (variant != null) {
            String mVariantId = variant.getID();
            return AnswerController.buildNewAnswer(mQUESTION.getID(), mQUESTION.getVISIBLEID(), variant.getVISIBLEID(), mVariantId, mQUESTION.getRepeatN());
        }
        return null;
    }

    @Nullable
    @Override
    public List<Answer> getThisAnswers() {
        return mCheckVariants == null ? null : getMarkedAnswers();
    }

    @Override
    public void goNextQuestion() {
        buildMinMaxAnswer();
        // The validator gets the total variant count and the two parsed limits. Its messages are
        // shown through showError.
        MinMaxAnswerController minMaxAnswerController = new MinMaxAnswerController(variants.size(), mMinQuantityAnswer, mMaxQuantityAnswer, false);
        // The count is taken from the filtered list, so a selection that includes an exclusive
        // variant counts only its exclusive answers. No selection list counts as 0.
        int answersCount = getThisAnswers() != null ? getThisAnswers().size() : 0;
        try {
            minMaxAnswerController.minAnswerValidate(answersCount, thereIsExclusive());
            minMaxAnswerController.maxAnswerValidate(answersCount);
        } catch (Exception e) {
            mBaseViewModel.showError(e.getMessage());
        }
        super.goNextQuestion();
    }


    /**
     * Holds no selection of its own. Binding and clicks read and write the fragment's static
     * mCheckVariants, so buildQuestion must have created that list before any card is bound.
     */
    public static class ImagesViewAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ImagesViewAdapter.ImageViewHolder> {

        /**
         * Overwritten in each bind with whether any selected variant is exclusive.
         */
        public Boolean flagExcl = false;
        public final List mVARIANTS;

        public ImagesViewAdapter(List mVARIANTS) {
            this.mVARIANTS = mVARIANTS;
        }

        @NonNull
        @Override
        public ImagesViewAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_card_view, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImagesViewAdapter.ImageViewHolder holder, final int position) {
            // The variant list is raw-typed, so each item is cast back to VARIANT here.
            holder.bind((VARIANT) mVARIANTS.get(position));
        }

        public class ImageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

            private final MaterialCardView mCardView;
            private final ImageView mImage;
            private final TextView mAltText;
            private final ImageView mCheckIcon;
            private final RelativeLayout mMask;

            private ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                mCardView = itemView.findViewById(R.id.card_view);
                mImage = itemView.findViewById(R.id.image_view);
                mAltText = itemView.findViewById(R.id.alt_image_text_view);
                mCheckIcon = itemView.findViewById(R.id.delete_icon);
                mMask = itemView.findViewById(R.id.mask);
            }

            public void bind(final VARIANT mVariant) {
                // Recomputed on every bind, so after checkVariant's full refresh each card
                // reflects the current exclusive state.
                flagExcl = listContainsExcludeVariant();
                // Неактивность вариантов(те, которые не в exclude)
                mMask.setVisibility(View.GONE);
                mCardView.setTag(mVariant.getID());
                // Cancelling the pending Picasso load and clearing the drawable stops a recycled
                // holder from briefly showing the previous variant's image.
                Picasso.get().cancelRequest(mImage);
                mImage.setImageDrawable(null);
                if (mVariant.getIMGPATH() == null || !mVariant.getIMGPATH().isEmpty()) {
                    String imageData = mVariant.getVARIANTIMAGE();
                    // VARIANTIMAGE is passed to Picasso as the load source only when it has text.
                    // Otherwise the image stays empty and only the alt text shows.
                    if (imageData != null && !imageData.isEmpty()) {
                        Picasso.get().load(imageData).into(mImage);
                    }
                }
                // The variant text is resolved for the current language by LangsController and
                // rendered as HTML.
                mAltText.setText(Html.fromHtml(LangsController.getTextForLanguage(mVariant.getTEXT())));
                // Если пользователь отметил в качестве ответов вариант из exclude, то все остальные серые
                if (flagExcl) {
                    //если скрипт не вернул значение в поле exclude или вернул 0, то делаем вариант неактивным
                    if (mVariant.getOPTIONS() != null && Integer.parseInt(mVariant.getOPTIONS().getEXCLUDE()) > 0) {
                        // While an exclusive variant is selected, exclusive cards stay clickable,
                        // so the user can uncheck it or switch to another exclusive variant.
                        mCardView.setOnClickListener(new OnOneClickListener() {
                            @Override
                            public void onOneClick(View v) {
                                checkVariant(mVariant);

                            }
                        });
                    } else {
                        // Ordinary cards get a listener that does nothing and the visible mask, so
                        // they cannot be picked until the exclusive choice is removed.
                        mCardView.setOnClickListener(new OnOneClickListener() {
                            @Override
                            public void onOneClick(View v) {
                            }
                        });
                        mMask.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Если в исключениях ничего не отмечено, то все варианты активные
                    mMask.setVisibility(View.GONE);
                    mCardView.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            checkVariant(mVariant);
                        }
                    });
                }
                // Uses contains, so VARIANT equality decides the checked state. The card's checked
                // flag and the check icon both follow it.
                boolean isChecked = mCheckVariants != null && mCheckVariants.contains(mVariant);
                mCardView.setChecked(isChecked);
                showCheckIcon(isChecked);
            }

            private Boolean listContainsExcludeVariant() {
                // Iterates the static selection list, so that list must already exist when any
                // card binds.
                for (Object variantObj : mCheckVariants) {
                    VARIANT variant = (VARIANT) variantObj;
                    if ((variant.getOPTIONS() != null && Integer.parseInt(variant.getOPTIONS().getEXCLUDE()) > 0)) {
                        return true;
                    }
                }
                return false;
            }

            private void showCheckIcon(boolean isChecked) {
                if (isChecked) {
                    mCheckIcon.setVisibility(View.VISIBLE);
                } else {
                    mCheckIcon.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Toggles the variant in the shared list, and toggling an exclusive variant then removes
         * every other entry. With A and B selected, clicking exclusive X leaves only X. Clicking X
         * again leaves the list empty.
         */
        public final void checkVariant(VARIANT variant) {
            // если вариант в списке, то убираем его, иначе добавляем
            if (mCheckVariants.contains(variant)) {
                mCheckVariants.remove(variant);
            } else {
                mCheckVariants.add(variant);
            }
            if (variant.getOPTIONS() != null && Integer.parseInt(variant.getOPTIONS().getEXCLUDE()) > 0) {
                removeVariantExceptExclude(variant);
            }
            // A full refresh is needed because every card's mask and click behaviour can change,
            // not only the card that was clicked.
            notifyDataSetChanged();
        }

        private void removeVariantExceptExclude(VARIANT variant) {
            List<VARIANT> variantsToRemove = new ArrayList<>();
            for (Object variantObj: mCheckVariants) {
                VARIANT mFVARIANT = (VARIANT) variantObj;
                // Compares references, so only the exact instance passed in is kept, while
                // contains and remove in checkVariant rely on equals.
                if (mFVARIANT != variant) {
                    variantsToRemove.add(mFVARIANT);
                }
            }
            mCheckVariants.removeAll(variantsToRemove);
        }

        @Override
        public int getItemCount() {
            // The grid shows every variant, whatever is selected.
            return mVARIANTS.size();
        }

    }

}
