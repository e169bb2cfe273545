/*
 * Lets the user pick one entry from a list of id/value pairs and reports the chosen id as the
 * answer. checkOptions builds the list and adapter from the options, then sets the suffix, the
 * default value and an input filter. A click on the field highlights the input layout and opens a
 * dialog listing the values. Picking an item passes its id to setText, which shows the matching
 * value. getText maps the shown value back to its id, which getAnswer stores as a numeric sign
 * value.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customedittext;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.controller.VariantController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.model.InputCheckToggleView;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;

public class CustomAutoCompleteTextWithSuffix extends PossibleAnswer implements InputCheckToggleView.InputCheckListener {

    /**
     * An id/value pair; toString returns the value, so any default adapter text shows the value
     * and not the id.
     */
    public static class CompleteItem {
        private String id, value;

        public CompleteItem(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public String getId() {
            return this.id;
        }

        public String getValue() {
            return this.value;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        @NonNull
        public String toString() {
            return this.value;
        }
    }

    /**
     * Builds each dropdown row from item_dropdown_text and fills its text1 with the item value.
     */
    public class CompleteListAdapter extends ArrayAdapter<CompleteItem> {
        public CompleteListAdapter(@NonNull List<CompleteItem> objects) {
            super(CustomAutoCompleteTextWithSuffix.this.getContext(), R.layout.item_dropdown_text, objects);
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                // Inflates a new row only when there is no recycled view to reuse.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dropdown_text, null);
            }
            TextView name = convertView.findViewById(R.id.text1);
            CompleteItem data = getItem(position);
            // requireNonNull throws if the position has no item, instead of writing null text.
            name.setText(Objects.requireNonNull(data).getValue());
            return convertView;
        }

    }

    private TextInputEditText editText;
    private TextView suffix;
    private List<CompleteItem> autoCompleteList;
    /**
     * Guards showDialog against opening a second dialog; the cancel and dismiss handlers set it
     * back to false.
     */
    private boolean dialogIsShow = false;
    private CompleteListAdapter adapter;
    private List<InputFilter> inputFilters;

    /**
     * The hovered entry comes first and the empty state set matches anything, so a hovered layout
     * is blue and any other state is gray.
     */
    private final int[][] states = {
            {
                    android.R.attr.state_hovered
            },
            {}
    };
    private final int[] colors = {
            getInputLayout().getResources().getColor(R.color.blue),
            getInputLayout().getResources().getColor(R.color.gray),
    };
    private final ColorStateList colorList = new ColorStateList(states, colors);

    public CustomAutoCompleteTextWithSuffix(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    /**
     * Replaces both the list and the adapter; showDialog uses whichever adapter is current when it
     * opens.
     */
    private void fillAutoCompleteList (LinkedTreeMap<String, LinkedTreeMap<String,String>> tempList) {
        autoCompleteList = LangsController.getCompleteListForLanguage(tempList);
        adapter = new CompleteListAdapter(autoCompleteList);
    }

    @Override
    @LayoutRes
    public int getLayout() {
        return R.layout.custom_auto_complete_text_with_suffix;
    }

    @Override
    public void init() {
        super.init();
        inputFilters = new ArrayList<>();
        suffix = findViewById(R.id.suffix);
        editText = findViewById(R.id.user_text);
        editText.setSingleLine();
        // The cursor is hidden and a click opens the picker, so the value is chosen from the list
        // rather than edited by hand.
        editText.setCursorVisible(false);
        editText.setOnClickListener(this);
    }

    @Override
    public void checkOptions(OPTIONS options) {
        super.checkOptions(options);

        // The list must be filled before checkDefVal, because setText looks up the default id in
        // autoCompleteList.
        fillAutoCompleteList(options.getLIST());
        String textSuffix = LangsController.getTextForLanguage(options.getSUFFIXTEXT());
        setSuffix(textSuffix);
        checkDefVal(options);
        // Each call to setInputFilters appends, so a second checkOptions call adds one more
        // InputCheckToggleView filter.
        setInputFilters(new InputCheckToggleView(this));
    }

    /**
     * A null or empty default leaves the field as it is.
     */
    public void checkDefVal (OPTIONS options) {
        String defValue = VariantController.getDefSignVal(options);
        if (defValue != null && !defValue.isEmpty())
            setText(defValue);
    }

    private void setSuffix (String sfx) {
        if (sfx != null && !sfx.isEmpty()) {
            suffix.setVisibility(View.VISIBLE);
            suffix.setText(sfx);
        } else {
            suffix.setVisibility(View.GONE);
        }
    }

    /**
     * Text can be an id or plain text. With a list [("1","Kyiv")], setText("1") shows "Kyiv",
     * while setText("Kyiv") also shows "Kyiv" because no id matches. Null is ignored.
     */
    public void setText(String text) {
        if (text != null) {
            CompleteItem item = searchByKey(text);
            if (item != null)
                text = item.getValue();
            if (text.isEmpty())
                adapter = new CompleteListAdapter(autoCompleteList);
            editText.setText(text);
        }
    }

    /**
     * Filters build up across calls; when editText is not found yet, they are only stored.
     */
    public void setInputFilters(InputFilter inputFilter) {
        inputFilters.add(inputFilter);
        if (editText != null) {
            editText.setFilters(inputFilters.toArray(new InputFilter[0]));
        }
    }

    /**
     * Shown text that matches no item value gives "". Id "0" is also treated as no selection, so
     * with [("0","None")], showing "None" returns "".
     */
    public String getText() {
        String text = "";
        CompleteItem item = searchByVal(editText.getText().toString());
        if (item != null) {
            text = item.getId();
            if (text.equals("0"))
                text = "";
        }
        return text;
    }

    /**
     * Returns the first item whose value matches; if values repeat, the earlier item wins. A null
     * list gives null.
     */
    @Nullable
    private CompleteItem searchByVal(String val) {
        CompleteItem result = null;
        if (autoCompleteList != null) {
            for (CompleteItem completeItem : autoCompleteList) {
                if (completeItem.getValue().equals(val)) {
                    result = completeItem;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same first-match rule as searchByVal, compared against ids.
     */
    @Nullable
    private CompleteItem searchByKey(String key) {
        CompleteItem result = null;
        if (autoCompleteList != null) {
            for (CompleteItem completeItem : autoCompleteList) {
                if (completeItem.getId().equals(key)) {
                    result = completeItem;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        return getText().isEmpty();
    }

    public void onEditTextClick(){
        editTextGetsFocus();
    }

    /**
     * Marking the layout hovered makes colorList pick blue for the stroke, hint and end icon.
     */
    public void editTextGetsFocus() {
        getInputLayout().setHovered(true);
        getInputLayout().setSelected(true);
        getInputLayout().setBoxStrokeColorStateList(colorList);
        getInputLayout().setHintTextColor(colorList);
        getInputLayout().setEndIconTintList(colorList);
    }

    public void editTextLosesFocus() {
       // Clears the selection and any error; with hovered set to false, colorList falls back to
       // gray.
       setText("");
       setError(null);

        getInputLayout().setHovered(false);
        getInputLayout().setSelected(false);
        getInputLayout().setBoxStrokeColorStateList(colorList);
        getInputLayout().setHintTextColor(colorList);
        getInputLayout().setEndIconTintList(colorList);
    }

    @Override
    public void onClick(View v) {
        // A click on the field highlights it and opens the list. Other clicks go to the base
        // toggle, and if that leaves the row unchecked, the selection is cleared.
        if (v instanceof TextInputEditText) {
            onEditTextClick();
            showDialog();
        } else {
            super.onClick(v);
            if (!isChecked()) {
                editTextLosesFocus();
            }
        }
    }

    @Override
    public void check(boolean state) {
        setChecked(state);
    }

    /**
     * Returns null in four cases: the view is disabled, an error is already showing, nothing is
     * selected (which also sets the "select the answer" error), or the variant id is empty.
     * Otherwise the sign value is the selected item id.
     */
    @Override
    public Answer getAnswer(String theme) {
        if (isEnabled() && !isErrorEnabled()) {
            String value = getText();
            if (value.isEmpty())
                setError(getContext().getResources().getString(R.string.error_select_the_answer));
            else {
                VARIANT variant = getVariant();
                String questionId = variant.getQUESTIONID();
                String questionVisibleId = getQuestion().getVISIBLEID();
                String variantId = variant.getID();
                String variantLetter = variant.getVISIBLEID();
                if (!variantId.isEmpty()) {
                    Answer answer = AnswerController.returnNewAnswerWithSignValue(questionId, questionVisibleId, variantLetter, variantId, theme, value, getQuestion().getRepeatN());
                    answer.setSignValueType(Answer.SignValueType.NUM);
                    return answer;
                }
            }
        }
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        // The hint dims to backDisabled while disabled.
        editText.setHintTextColor(getContext().getResources().getColor(enabled ? R.color.lineDivide : R.color.backDisabled));
        suffix.setEnabled(enabled);
    }

    private void handleCancel(DialogInterface dialog) {
        setDialogIsShow(false);
    }

    private void handleDismiss(DialogInterface dialog) {
        setDialogIsShow(false);
    }

    /**
     * which indexes the adapter. The item id goes to setText, which maps it back to the value.
     * dismiss() then triggers handleDismiss, which frees dialogIsShow.
     */
    private void handleItemClick(DialogInterface dialog, int which) {
        CompleteItem selected = adapter.getItem(which);
        setText(Objects.requireNonNull(selected).getId());
        setError(null);
        dialog.dismiss();
    }

    /**
     * The flag is checked and set inside a synchronized method, so a repeated click while the
     * dialog is open does nothing.
     */
    private synchronized void showDialog() {
        if (!dialogIsShow) {
            setDialogIsShow(true);

            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setOnCancelListener(dialog1 -> handleCancel(dialog1));
            dialog.setOnDismissListener(dialog1 -> handleDismiss(dialog1));
            dialog.setAdapter(adapter, (dialog1, which) -> handleItemClick(dialog1, which));

            AlertDialog dialog1 = dialog.create();
            dialog1.show();
        }
    }

    public void setDialogIsShow(boolean dialogIsShow) {
        this.dialogIsShow = dialogIsShow;
    }

    @Override
    public void setTitleOnly(boolean titleOnly) {
        super.setTitleOnly(titleOnly);
        editText.setVisibility(titleOnly ? View.GONE : View.VISIBLE);
        // The suffix stays hidden when there is no suffix text, even when not in title-only mode.
        suffix.setVisibility(titleOnly || suffix.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }


}
