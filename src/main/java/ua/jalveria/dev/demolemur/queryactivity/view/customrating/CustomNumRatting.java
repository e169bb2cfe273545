/*
 * Builds a single-choice numeric rating row. The constructor expands ratingFrom..ratingTo into a
 * list of numbers, inflates the layout and adds one ItemNummRating cell per number to numItemList.
 * Cells report back through ItemNummCheckListener: onChecked keeps only one cell checked, and
 * onToggle forwards taps to an ItemClickListener. getAnswer turns the checked cell into an Answer
 * through AnswerController, and setSignValue restores a stored value. onAttachedToWindow sets the
 * row height from the parent width.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customrating;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;

public class CustomNumRatting extends LinearLayout implements ItemNummRating.ItemNummCheckListener {

    private final QUESTION question;
    /**
     * The variant that numeric answers are filed under. answerFromNumbsList returns null when it
     * is null or its ID is empty.
     */
    private final VARIANT ratingVariant;
    private LinearLayout textHeaders, numItemList;
    private TextView minText, maxText;
    private MaterialCardView cardViewContainer;

    /**
     * Inclusive bounds of the scale, in either order. Both zero means no numbers.
     */
    private int ratingFrom = 0;
    private int ratingTo = 0;

    private List<VARIANT> variants;
    private List<Integer> numbsList;
    /**
     * All cells in display order. getAnswer, clear, onChecked, setSignValue, itemEnabled and
     * onAttachedToWindow all walk or count this list.
     */
    private final List<ItemNummRating> itemsNumList = new ArrayList<>();

    private ItemClickListener itemClickListener;

    private void fillNumByVariantsItems() {
        if(variants != null && !variants.isEmpty()){
            // Labels run from 1 to variants.size(). answerFromVariant later maps a label back to a
            // variant as a 1-based position.
            for(int i = 1; i <= variants.size(); i ++){
                ItemNummRating itemNumm = new ItemNummRating(getContext(), i + "");
                itemNumm.setItemNummCheckListener(this);
                // Each cell is 48 px wide with weight 1.0 inside numItemList, so all cells carry
                // the same weight.
                itemNumm.setLayoutParams(new LayoutParams(48, LayoutParams.MATCH_PARENT,1.0f));
                numItemList.addView(itemNumm);
                itemsNumList.add(itemNumm);
            }
        }
    }

    public CustomNumRatting(Context context, QUESTION question, VARIANT ratingVariant, int ratingFrom, int ratingTo) {
        super(context);
        this.question = question;
        this.ratingVariant = ratingVariant;

        this.ratingFrom = ratingFrom;
        this.ratingTo = ratingTo;
        // The number list must exist before init, because init picks the cell source and builds
        // the cells from it.
        fillNumbsList();

        init();
    }

    private Answer answerFromNumbsList(ItemNummRating numCheck, String signValue) {
        Answer answer;

        // Builds an answer only when ratingVariant is set and its ID is not empty. The cell label
        // becomes the answer text next to signValue, and the answer is marked NUM. Any other case
        // gives null.
        if(ratingVariant != null){
            String text = numCheck.getText();
            String questionID = ratingVariant.getQUESTIONID();
            String variandID = ratingVariant.getID();
            if(!variandID.isEmpty()){
                answer = AnswerController.returnNewAnswerWithSignValue(
                        questionID, question.getVISIBLEID(), ratingVariant.getVISIBLEID(), variandID, signValue, text, null);
                answer.setSignValueType(Answer.SignValueType.NUM);
                return answer;
            }
        }

        return null;
    }

    private Answer answerFromVariant(ItemNummRating numCheck, String signValue) {
        Answer answer;

        VARIANT variantAnswer = null;
        // Label "3" reads variants.get(2). If that variant's SORTORDER is not "3", every variant
        // is scanned and the last one whose SORTORDER matches wins; with no match the result is
        // null. A non-numeric label or an index out of range throws, and getAnswer catches it.
        int index = Integer.parseInt(numCheck.getText()) - 1;
        VARIANT variant = variants.get(index);

        if(!variant.getSORTORDER().equals(numCheck.getText())){
            for(VARIANT _variant : variants){
                if(_variant.getSORTORDER().equals(numCheck.getText())){
                    variantAnswer = _variant;
                }
            }
        }else{
            variantAnswer = variant;
        }

        if(variantAnswer != null){
            String questionID = variantAnswer.getQUESTIONID();
            String variandID = variantAnswer.getID() + "";
            if(!variandID.isEmpty()){
                // Unlike the numeric path, this passes the question's repeat number, not the cell
                // text.
                answer = AnswerController.returnNewAnswer(questionID, question.getVISIBLEID(),variantAnswer.getVISIBLEID(), variandID, signValue, question.getRepeatN());
                answer.setSignValueType(Answer.SignValueType.NUM);
                return answer;
            }
        }

        return null;
    }

    private void fillNumByNumbsItems() {
        if(numbsList != null && !numbsList.isEmpty()){
            for(int i : numbsList){
                ItemNummRating itemNumm = new ItemNummRating(getContext(), i + "");
                itemNumm.setItemNummCheckListener(this);
                itemNumm.setLayoutParams(new LayoutParams(48, LayoutParams.MATCH_PARENT,1.0f));
                numItemList.addView(itemNumm);
                itemsNumList.add(itemNumm);
            }
        }
    }

    private void fillNumbsList(){
        numbsList = new ArrayList<>();

        // The range is expanded inclusively in either direction. 1 and 5 give 1..5, 5 and 1 give
        // 5,4,3,2,1, and 3 and 3 fall to the descending loop and give just 3. Both zero leaves the
        // list empty rather than null, so no cells are built.
        if(ratingFrom == 0 && ratingTo == 0){
            return;
        }
        if(ratingFrom < ratingTo){
            for(int i = ratingFrom; i <= ratingTo; i ++){
                numbsList.add(i);
            }
        }else{
            for(int i = ratingFrom; i >= ratingTo; i --){
                numbsList.add(i);
            }
        }
    }

    private void init() {
        inflate(getContext(), R.layout.custom_numm_rating,this);

        textHeaders = findViewById(R.id.text_headers);
        minText = findViewById(R.id.min_text);
        maxText = findViewById(R.id.max_text);

        cardViewContainer = findViewById(R.id.card_view_container);

        numItemList = findViewById(R.id.numm_item_list);
        // Variant cells are used when variants is set. Otherwise numbsList, which fillNumbsList
        // always creates, supplies the cells. The weight sum is set to the cell count in each
        // case.
        if(variants != null){
            setWeightSum(variants.size());
            fillNumByVariantsItems();
        }else if(numbsList != null){
            setWeightSum(numbsList.size());
            fillNumByNumbsItems();
        }
    }

    private void itemEnabled(boolean enabled){
        for(ItemNummRating item : itemsNumList){
            item.setEnabled(enabled);
        }
    }

    public void clear() {
        if(itemsNumList == null){
            return;
        }

        // Unchecking fires onChecked with false, which does nothing, and onToggle is not called.
        // So clearing never reaches the item click listener.
        for(ItemNummRating item : itemsNumList){
            item.setChecked(false);
        }
    }

    /**
     * The first checked cell decides the answer. With no cell checked, or when building the answer
     * throws, the result is null.
     */
    public Answer getAnswer(String signValue) {
        try{
            for(ItemNummRating item : itemsNumList){
                if(item.isChecked()){

                    if(variants != null){
                        return answerFromVariant(item, signValue);
                    }else if(numbsList != null){
                        return answerFromNumbsList(item, signValue);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        try{
            View parent = (View) super.getParent();
            int minHeight = 0;
            int parentW = parent.getMeasuredWidth();
            // getDimension returns pixels for the current display, and the cast drops any
            // fraction.
            int maxW = (int) (getContext().getResources().getDimension(R.dimen.margin_56));

            // Cell height is min(parent width / count, margin_56). For example, a 600 px parent
            // with 5 cells gives 120, then the cap applies. With zero cells the division
            // throws and the catch leaves the height unchanged.
            int newW = parentW / itemsNumList.size();
            if(newW > maxW){
                newW = maxW;
            }
            minHeight = newW;
            numItemList.setMinimumHeight(minHeight);

            invalidate();
        }catch (Exception e){
            // sizing is optional; keep the default height when it cannot be computed
        }
    }

    @Override
    public void onChecked(String text, boolean value) {
        // Keeps the choice single: when a cell reports checked, every cell with a different label
        // is unchecked. Those unchecks come back here with false and stop, so the calls go only
        // one level deep.
        if (value) {
            if (itemsNumList != null) {
                for (ItemNummRating item : itemsNumList) {
                    if (!item.getText().equals(text)) {
                        item.setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    public void onToggle(boolean value) {
        if(itemClickListener != null){
            itemClickListener.onItemToggle(value);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        cardViewContainer.setStrokeColor(enabled ?
                getContext().getResources().getColor(R.color.lineDivide) :
                getContext().getResources().getColor(R.color.backDisabled));

        minText.setTextColor(
                enabled ?
                        getContext().getResources().getColor(R.color.boxEnabled) :
                        getContext().getResources().getColor(R.color.backDisabled));
        maxText.setTextColor(
                enabled ?
                        getContext().getResources().getColor(R.color.boxEnabled) :
                        getContext().getResources().getColor(R.color.backDisabled));

        itemEnabled(enabled);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMaxText(String maxText) {
        this.maxText.setText(maxText);
    }

    public void setMinText(String minText) {
        this.minText.setText(minText);
    }

    public void setSignValue(String signValue) {
        // A non-empty value reports a toggle even if no label matches it. Checking the matching
        // cell fires onChecked, which unchecks the rest. A null or unknown value leaves the cells
        // unchanged.
        if(signValue != null && !signValue.isEmpty()){
            onToggle(true);
        }

        if(itemsNumList != null){
            for(ItemNummRating item : itemsNumList){
                if(item.getText().equals(signValue)){
                    item.setChecked(true);
                }
            }
        }
    }

    public void withTitle(boolean withTitle) {
        // GONE also removes the header's space from the layout.
        textHeaders.setVisibility(withTitle ? VISIBLE : GONE);
    }

    /**
     * Receives user toggles of any cell. isChecked is the cell's state after the tap.
     */
    public interface ItemClickListener {
        void onItemToggle(boolean isChecked);
    }
}
