/*
 * Shows a ranking question. Non-refusal variants sit in a RecyclerView whose rows the user drags
 * into order, while each refusal variant (ISREFUSE "1") gets its own toggle button in a separate
 * container. buildQuestion must run before checkOldAnswer, which restores a saved ranking or
 * refusal and may then auto-answer. The fragment's variants list and the adapter's list are one
 * object, so removals and refreshes on either side change both. Answers come either from the
 * checked refusal toggle alone or from the adapter's ID-to-position map, with each rank stored as
 * a one-based sign value.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AlertDialogController;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ContainerForOldAnswerController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.controller.QuestionController;
import ua.jalveria.dev.demolemur.controller.VariantController;
import ua.jalveria.dev.demolemur.model.LinearLayoutManagerWrapper;
import ua.jalveria.dev.demolemur.model.exception.NoVariantException;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.BaseFragment;
import ua.jalveria.dev.demolemur.queryactivity.controller.ItemTouchHelperViewHolder;
import ua.jalveria.dev.demolemur.queryactivity.controller.SimpleItemTouchHelperCallback;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ContainerForOldAnswer;
import ua.jalveria.dev.demolemur.queryactivity.model.interfaces.ItemTouchHelperAdapter;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton.CustomToggleButton;
import ua.jalveria.dev.demolemur.queryactivity.viewmodel.BaseFragmentViewModel;

/**
 * Also acts as the toggle's CheckListener, so checking a refusal greys out and disables the
 * ranking list.
 */
public class MoveQuestionFragment extends BaseFragment implements PossibleAnswer.CheckListener
{
    private RecyclerView manyFromRecView;
    private MaterialCardView materialCardView;
    private LinearLayout additionalContainer;

    private BaseFragmentViewModel mBaseViewModel;

    private QUESTION mQUESTION;
    private List<VARIANT> variants;
    private RecyclerListAdapter adapter;
    /**
     * Holds the toggle of the last refusal variant found; it stays null when the question has
     * none, and every use checks for that.
     */
    private CustomToggleButton customToggleButton = null;

    @NonNull
    public static MoveQuestionFragment newInstance() {
        return new MoveQuestionFragment();
    }

    @NonNull
    @Override
    public View substituteFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_move_question, container, false);

        materialCardView = view.findViewById(R.id.card_view);

        manyFromRecView = view.findViewById(R.id.many_from_rec_view);
        manyFromRecView.setHasFixedSize(false);
        manyFromRecView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL,
                false));

        additionalContainer = view.findViewById(R.id.container);

        return view;
    }

    @Override
    public void buildQuestion() {
        mBaseViewModel = getBaseViewModel();
        mQUESTION = mBaseViewModel.getQuestion();
        variants = mBaseViewModel.getVariants();

        // With no variants the fragment moves on at once. The exception is built and caught here
        // only to print a stack trace naming the question text and type, and nothing else is
        // built.
        if (variants == null || variants.isEmpty()) {
            QuestionController.nextQuestionButton((AppCompatActivity) getActivity());
            try {
                throw new NoVariantException(mQUESTION.getTEXTQUESTION() + " | " + mQUESTION.getTYPE());
            } catch (NoVariantException e) {
                e.printStackTrace();
            }
            return;
        }

        List<VARIANT> refVarsInOrder = new ArrayList<>();
        // Refusal variants are pulled out so they are not ranked. Each one gets a toggle, but the
        // field keeps only the last, so with two refusal variants only the second is read by
        // getMarkedAnswers and goNextQuestion.
        for (VARIANT vari : variants) {
            if (vari.getISREFUSE() != null && vari.getISREFUSE().equals("1")) {
                refVarsInOrder.add(vari);
                customToggleButton = new CustomToggleButton(getContext(), mQUESTION, this);
                customToggleButton.setVariant(vari);
                additionalContainer.addView(customToggleButton);
            }
        }

        // Removes them from the same list the view model returned, then hands that list to the
        // adapter, which keeps it rather than copying it.
        variants.removeAll(refVarsInOrder);

        adapter = new RecyclerListAdapter(variants);
        manyFromRecView.setVisibility(View.VISIBLE);
        manyFromRecView.setAdapter(adapter);

        // The callback receives the adapter as its ItemTouchHelperAdapter, whose onItemMove and
        // onItemDismiss change the list.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(manyFromRecView);
    }

    @Override
    public void checkOldAnswer() {
        // Old answers for this question are split by ContainerForOldAnswer. When a refusal toggle
        // exists, a stored no-answer entry wins over a stored ranking.
        List<Answer> oldAnswerList = mBaseViewModel.getOldAnswersList();
        List<Answer> answerList = null;
        if (oldAnswerList != null) {
            answerList = AnswerController.getAllAnswersByQuestId(oldAnswerList, mQUESTION.getID());
        }

        ContainerForOldAnswer container = ContainerForOldAnswerController.getContainerWithOldAnswers(answerList);

        List<Answer> order = container.getAnswerWhereSignValue();

        if (!container.getAnswerWithNoAnswerList().isEmpty() && customToggleButton != null) {
            customToggleButton.setChecked(true);
        } else if (!order.isEmpty()) {
            // Rebuilds the saved order by looking up sign values "1" to size in turn. For example,
            // variants [A,B,C] with saved "1"→C and "2"→A give [C,A], and appending the unranked
            // rest gives [C,A,B]. Signs above size, and IDs not in the list, are skipped.
            ArrayList<VARIANT> item = new ArrayList<>();
            int size = variants.size();
            for (int i = 1; i <= size; i++) {
                Answer answerOrder = AnswerController.getAnswerBySignValue(order, String.valueOf(i));
                if (answerOrder != null) {
                    String varId = answerOrder.getVariantId();
                    // requireNonNull throws if a saved answer with a matching sign has no variant
                    // ID.
                    VARIANT variant = VariantController.getVariantFromListById(variants, Objects.requireNonNull(
                            varId));
                    if (variant != null) {
                        item.add(variant);
                    }
                }
            }
            // item must stay a separate list, because refreshRecyclerView clears the adapter list,
            // which is this same variants object, before copying item in.
            variants.removeAll(item);
            item.addAll(variants);
            // A restored order counts as already reordered, so goNextQuestion asks for no
            // confirmation.
            adapter.setReorderedOrder();
            adapter.refreshRecyclerView(item);
        }

        // Clears this question's answers from the view model's current answers so they can be
        // collected again from the views.
        mBaseViewModel.setAnswers(
                AnswerController.removeAllAnswerByQuestId(mBaseViewModel.getAnswers(), mQUESTION.getID()));

        autoAnswerCheck();
    }

    @NonNull
    @Override
    public List<Answer> getThisAnswers() {
        return getMarkedAnswers();
    }

    @Override
    public List<Answer> getMarkedAnswers() {
        List<Answer> answers = new ArrayList<>();
        // A checked refusal toggle replaces the whole ranking with its single answer.
        if (customToggleButton != null && customToggleButton.isChecked()) {
            Answer answertwo = customToggleButton.getAnswer(null);
            answers.add(answertwo);
            if (!answers.isEmpty()) {
                return answers;
            }
        }

        // Without a checked toggle, every variant recorded in the adapter's position map yields
        // one ranked answer.
        fillFromAdapter(answers);

        return answers;
    }

    @Override
    public void goNextQuestion() {
        // A checked refusal toggle proceeds directly. Otherwise an untouched order opens a
        // confirmation dialog: its positive button marks the order as reordered and calls this
        // method again, which then reaches super.goNextQuestion, while its negative button leaves
        // the user on the question.
        if (customToggleButton != null && customToggleButton.isChecked()) {
            if (!customToggleButton.isChecked()) return;
        } else if (!adapter.isReorderedOrder()) {
            new AlertDialogController(requireContext(),
                    R.string.did_not_change_the_order) {
                @Override
                public void enterPositiveButton() {
                    adapter.setReorderedOrder();
                    goNextQuestion();
                }

                @Override
                public void enterNegativeButton() {}
            }.getDialog().show();
            return;
        }

        super.goNextQuestion();
    }

    /**
     * true paints the card and its stroke in the normal divider colour; false paints both in the
     * disabled colour.
     */
    private void enableCard(boolean value) {
        if (value) {
            materialCardView.setCardBackgroundColor(requireContext().getResources().getColor(R.color.lineDivide));
            materialCardView.setStrokeColor(requireContext().getResources().getColor(R.color.lineDivide));
        } else {
            materialCardView.setCardBackgroundColor(requireContext().getResources().getColor(R.color.backDisabled));
            materialCardView.setStrokeColor(requireContext().getResources().getColor(R.color.backDisabled));
        }
    }

    @Override
    public void clickExclude(String answerId, boolean value, boolean anotherValue) {
        enableCard(!value);
        adapter.setEnabled(!value);
    }

    @Override
    public void clickButton(String answerId, boolean value) {
        // The list stays enabled only while there is no toggle or the toggle is unchecked.
        manyFromRecView.setEnabled(customToggleButton == null || !customToggleButton.isChecked());
    }

    @Override
    public void removeTempAnswer(String varId) {}

    @Override
    public void saveTempAnswers() {}


    /**
     * Adapter over the ranked variants. mPosition maps a variant ID to its adapter position as a
     * string. Creation, refresh and bind fill it and moves update it.
     */
    public static class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter
    {
        /**
         * Values are zero-based indices stored as strings; fillFromAdapter adds one to turn them
         * into ranks.
         */
        private final Map<String, String> mPosition = new HashMap<>();
        private final List<VARIANT> mVariantList;
        /**
         * Set by any drag move or by setReorderedOrder; no shown code sets it back to false.
         */
        private boolean reorderedOrder = false;
        /**
         * Read during bind, so changing it needs the full rebind that setEnabled triggers.
         */
        private boolean enabled = true;

        /**
         * Keeps the passed list itself, so changes made here are seen through the fragment's
         * variants field and vice versa.
         */
        public RecyclerListAdapter(List<VARIANT> variantList) {
            mVariantList = variantList;
            fillPositions();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_move,
                    parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            holder.bind(mVariantList.get(position), position);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mVariantList.size();
        }

        /**
         * Returns the live map as a raw type; callers cast its keys and values to String.
         */
        public final Map getPosition() {
            return mPosition;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public final boolean isReorderedOrder() {
            return reorderedOrder;
        }

        public final void setReorderedOrder() {
            reorderedOrder = true;
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Moves the item by adjacent swaps so the rows in between shift by one. For example,
            // moving [A,B,C] from 0 to 2 gives [B,A,C] and then [B,C,A].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mVariantList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mVariantList, i, i - 1);
                }
            }

            reorderedOrder = true;

            // Continuing the example, changePosition(0,2) records B→0, C→1 and A→2.
            changePosition(fromPosition, toPosition);

            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemDismiss(int position) {
            mVariantList.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Records the new stored positions of all variants between fromPosition and toPosition,
         * including the items in between that shifted by one.
         */
        private void changePosition(int fromPosition, int toPosition) {
            int start = Math.min(fromPosition, toPosition);
            int end = Math.max(fromPosition, toPosition);
            for (int i = start; i <= end; i++) {
                mPosition.put(mVariantList.get(i).getID(), String.valueOf(i));
            }
        }

        /**
         * Writes every current index, overwriting any earlier entry for the same ID.
         */
        private void fillPositions() {
            for (int i = 0; i < mVariantList.size(); i++) {
                mPosition.put(mVariantList.get(i).getID(), String.valueOf(i));
            }
        }

        /**
         * Clears before copying, so passing this adapter's own list would leave it empty.
         */
        public final void refreshRecyclerView(ArrayList<VARIANT> item) {
            mVariantList.clear();
            mVariantList.addAll(item);
            fillPositions();
            notifyDataSetChanged();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder
        {
            private final ImageView mLineImage;
            private final MaterialCardView mItemView;
            private final TextView mTextView;
            private final LinearLayout mBaseLinLay;
            private final RelativeLayout mLineDivide;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                mBaseLinLay = itemView.findViewById(R.id.base_lin_lay);
                mLineImage = itemView.findViewById(R.id.line_image);
                mTextView = itemView.findViewById(R.id.item_text);
                mItemView = itemView.findViewById(R.id.item_container);
                mLineDivide = itemView.findViewById(R.id.line_divide);
            }

            public void bind(final VARIANT variant, int position) {
                // Binding refreshes the stored index for this row, so rebinding brings its map
                // entry in line with what is shown.
                mPosition.put(variant.getID(), position + "");

                // The drawable tint follows enabled: the divider colour normally, the disabled
                // colour otherwise.
                int color = R.color.lineDivide;

                // The text is resolved for the current language and rendered as HTML.
                mTextView.setText(Html.fromHtml(LangsController.getTextForLanguage(variant.getTEXT())));
                mTextView.setEnabled(enabled);

                if (enabled) {
                    mLineDivide.setBackgroundColor(mLineDivide.getContext().getResources().getColor(R.color.lineDivide));
                } else {
                    color = R.color.backDisabled;
                    mLineDivide.setBackgroundColor(mLineDivide.getContext().getResources().getColor(R.color.backDisabled));
                }

                setTextViewDrawableColor(mTextView, color);
            }

            @Override
            public void onItemSelected() {
                // Styles the row being dragged: drag state on, handle line shown, grey background,
                // enabled tint, and elevation and corner radius taken from margin_8.
                mItemView.setDragged(true);
                mLineImage.setVisibility(View.VISIBLE);
                mBaseLinLay.setBackgroundColor(LemurApp.getContext().getResources().getColor(R.color.light_gray));
                int color = R.color.boxEnabled;
                setTextViewDrawableColor(mTextView, color);
                mItemView.setCardElevation(LemurApp.getContext().getResources().getDimension(R.dimen.margin_8));
                mItemView.setRadius(LemurApp.getContext().getResources().getDimension(R.dimen.margin_8));
            }

            @Override
            public void onItemClear() {
                // Restores the resting look after a drag; the tint returns to the divider colour
                // whatever enabled is.
                mItemView.setDragged(false);
                mLineImage.setVisibility(View.GONE);
                mBaseLinLay.setBackgroundColor(LemurApp.getContext().getResources().getColor(R.color.white));
                int color = R.color.lineDivide;
                setTextViewDrawableColor(mTextView, color);
                mItemView.setCardElevation(0);
                mItemView.setRadius(0);
            }

            /**
             * Applies the colour with SRC_ATOP to each non-null compound drawable, replacing its
             * own colours while keeping its shape.
             */
            private void setTextViewDrawableColor(TextView textView, int color) {
                for (Drawable drawable : textView.getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.setColorFilter(new PorterDuffColorFilter(
                                ContextCompat.getColor(textView.getContext(), color),
                                PorterDuff.Mode.SRC_ATOP));
                    }
                }
            }
        }
    }

    private void fillFromAdapter(List<Answer> answers) {
        // Reads the raw map entry by entry. The list order follows HashMap iteration, so the rank
        // lives only in each answer's sign value.
        Map adapterPosition = adapter.getPosition();
        String questionId = mQUESTION.getID();

        for (Object o : adapterPosition.entrySet()) {
            Map.Entry pair = (Map.Entry) o;
            String varId = (String) pair.getKey();
            // Converts the zero-based stored index to a one-based rank; for example, "0" becomes
            // "1".
            String sign = String.valueOf(Integer.parseInt((String) pair.getValue()) + 1);

            // Looks the variant up in the question's full variant list, not in the filtered list
            // the fragment holds.
            VARIANT variant = VariantController.getVariantFromListById(mQUESTION.getVARIANTS(), varId);
            Answer answer = AnswerController.returnNewAnswerWithSignValue(questionId, mQUESTION.getVISIBLEID(),
                    variant.getVISIBLEID(), varId, sign, mQUESTION.getRepeatN());
            answers.add(answer);
        }
    }

    private void autoAnswerCheck() {
        List<Answer> answers;
        // In auto-response mode, answers with the first remaining variant and sign "1". It then
        // moves forward with that answer or goes back, depending on LemurApp.isToNextQuestion.
        if (mBaseViewModel.isAutoResponse() && variants != null && !variants.isEmpty()) {
            answers = new ArrayList<>();
            answers.add(AnswerController.returnNewAnswer(mQUESTION.getVISIBLEID(), variants.get(0), null, "1",
                    mQUESTION.getRepeatN()));
            if (LemurApp.isToNextQuestion()) {
                mBaseViewModel.goNext((AppCompatActivity) getActivity(), answers);
            } else {
                mBaseViewModel.goBack((AppCompatActivity) getActivity());
            }
        }
    }
}
