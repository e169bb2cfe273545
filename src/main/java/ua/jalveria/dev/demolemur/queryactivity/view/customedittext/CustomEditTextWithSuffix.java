/*
 * Presents one answer variant as a text or number field with an optional suffix label, set up from
 * the variant's OPTIONS in checkOptions and read back as an Answer. Every input filter lives in
 * the inputFilters set, and the whole set is reapplied on each addition, so filters accumulate
 * rather than replace each other. The field stays unfocusable until a click or touch calls
 * editTextGetsFocus, which also refreshes the numeric range. Losing focus saves temp answers.
 * getAnswer validates the trimmed text and reports problems through setError, returning null on
 * any failure.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.controller.VariantController;
import ua.jalveria.dev.demolemur.flow.controller.FlowVariantParser;
import ua.jalveria.dev.demolemur.model.EmojiExcludeFilter;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.controller.InputMMHelper;
import ua.jalveria.dev.demolemur.queryactivity.model.DecimalDigitsInputFilter;
import ua.jalveria.dev.demolemur.queryactivity.model.InputCheckToggleView;
import ua.jalveria.dev.demolemur.queryactivity.model.InputFilterMinMax;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;

public class CustomEditTextWithSuffix extends PossibleAnswer implements
        InputFilterMinMax.RangeListener,
        InputCheckToggleView.InputCheckListener {

    private TextInputEditText editText;
    /**
     * Last InputType applied; isNumberType compares against it, so setTextType must run before any
     * number-only setting.
     */
    private int inputType;
    /**
     * EditText.setFilters replaces the whole array, so this set is the only record of active
     * filters; array order follows HashSet iteration, not insertion.
     */
    private Set<InputFilter> inputFilters;
    private TextView suffix;
    private boolean isHeaderOnly = false;

    public CustomEditTextWithSuffix(Context context, QUESTION question, CheckListener callBack) {
        super(context, question, callBack);
    }

    /**
     * On Done the field drops focus and turns unfocusable again, which fires the focus listener
     * from init; returning true consumes the action, other actions fall through.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            editText.clearFocus();
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            return true;
        }
        return false;
    }

    // Drops a trailing punctuation character, if any
    public static String removeLastPunct(String str) {
        // Only the final character is tested, so "12." gives "12" and "12.." gives "12."; an empty
        // string comes back empty, and str must not be null.
        List<Character> punct = Arrays.asList('!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/', ':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_', '`', '{', '|', '}', '~');
        HashSet<Character> s = new HashSet<>(punct);

        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (i != str.length() - 1 || !s.contains(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void setCntZero(String zero) {
        // Acts only on number fields; a count that does not parse as an int is skipped, leaving no
        // digit limit.
        if (isNumberType() && zero != null && !zero.isEmpty()) {
            try {
                int cnt = Integer.parseInt(zero);
                setInputFilters(new DecimalDigitsInputFilter(cnt));
            } catch (Exception ignored) {
            }
        }
    }

    private void setMinMax(String min, String max) {
        if (isNumberType()) {
            // Absent bounds default to ±9.99E50, which leaves the field unbounded in practice.
            double minDouble = -9.99E50;
            double maxDouble = 9.99E50;

            if (min != null && !min.isEmpty()) {
                minDouble = Double.parseDouble(min);
            }

            if (max != null && !max.isEmpty()) {
                maxDouble = Double.parseDouble(max);
            }

            InputFilterMinMax inputFilterMinMax = new InputFilterMinMax(minDouble, maxDouble);
            inputFilterMinMax.setRangeListener(this);

            // Earlier range filters are removed first, because checkMinMax runs on every focus and
            // would otherwise stack filters with stale bounds.
            List<InputFilter> delete = new ArrayList<>();
            for (InputFilter item : inputFilters) {
                if (item instanceof InputFilterMinMax) {
                    delete.add(item);
                }
            }
            inputFilters.removeAll(delete);
            setInputFilters(inputFilterMinMax);
        }
    }

    private void setSuffix(String s) {
        if (s != null && !s.isEmpty()) {
            suffix.setVisibility(View.VISIBLE);
            suffix.setText(s);
        } else {
            suffix.setVisibility(View.GONE);
        }
    }

    private void setTextLong(String textLong) {
        // TEXTLONG "1" overrides the type chosen by setTextType with multi-line text, so
        // isNumberType is false afterwards; it shows 3 lines, grows to 10, then scrolls.
        if (textLong.equals("1")) {
            editText.setSingleLine(false);
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            editText.setInputType(inputType);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setLines(3);
            editText.setMaxLines(10);
            editText.setVerticalScrollBarEnabled(true);
            editText.setMovementMethod(ScrollingMovementMethod.getInstance());
            editText.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
            editText.setGravity(Gravity.TOP | Gravity.START);
        }
    }

    private void setTextType(String textType, String numberType) {
        // textType wins when both are "1"; if neither is, inputType keeps its previous value (0 at
        // first) and that value is reapplied.
        if (textType.equals("1")) {
            inputType = InputType.TYPE_CLASS_TEXT;
        } else if (numberType.equals("1")) {
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        editText.setInputType(inputType);
    }

    @Override
    public void check(boolean checked) {
        setChecked(checked);
    }

    public void checkDefVal(OPTIONS s) {
        // A non-empty default fills the field and, through setText, checks the variant.
        String value = VariantController.getDefSignVal(s);
        if (value != null && !value.isEmpty()) {
            setText(value);
        }
    }

    public void checkMinMax(OPTIONS s) {
        if (s != null) {
            // The variant's min/max are rebuilt by FlowVariantParser before the bounds are read
            // from s, so the range may differ between calls.
            new FlowVariantParser().rebuildMinMaxInVariantBasedOnFlow(getVariant());
            setMinMax(s.getMINNUMBER(), s.getMAXNUMBER());
        }
    }

    @Override
    public void checkOptions(OPTIONS s) {
        super.checkOptions(s);
        String type = s.getTYPE();
        String textType = s.getTEXTTYPE();
        String numberType = s.getNUMBERTYPE();
        // TYPE "1" forces text and "2" forces number, overriding TEXTTYPE/NUMBERTYPE; any other
        // TYPE keeps those as given.
        if (type.equals("1")) {
            textType = "1";
            numberType = "0";
        } else if (type.equals("2")) {
            textType = "0";
            numberType = "1";
        }

        // Input type comes first because setCntZero and checkMinMax act only on number fields,
        // while setTextLong may still switch a number field to text.
        setTextType(textType, numberType);
        setSuffix(LangsController.getTextForLanguage(s.getSUFFIXTEXT()));
        setTextLong(s.getTEXTLONG());
        checkDefVal(s);
        setMaxCountSymbols(s.getMAXCNTSYMB());
        setCntZero(s.getCNTZERO());
        checkMinMax(s);

        setInputFilters(new InputCheckToggleView(this));
    }

    public void editTextGetsFocus() {
        // Focusability must be restored here because init, Done and editTextLosesFocus all turn it
        // off.
        checkMinMax(getVariant().getOPTIONS());
        editText.findFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(Objects.requireNonNull(editText.getText()).length());
    }

    public void editTextLosesFocus() {
        // Unlike the Done action, this also erases the text and any error; onClick uses it when
        // the variant ends up unchecked.
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setText("");
        setError(null);
    }

    @Override
    public void errorClear() {
        setError(null);
    }

    @Override
    public void errorMaxRange(double max) {
        // A whole-number bound loses its fraction: 15.0 shows "15" and 15.5 shows "15.5". For
        // 9.99E50 the split gives "9" and "99E50", which has non-zero digits, so the full
        // "9.99E50" is shown.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getContext().getString(R.string.max_numm)).append(" ");

        String s = "" + max;
        String[] split = s.split("\\.");
        if (split.length > 1) {
            if (split[1].replace("0", "").length() != 0) {
                stringBuilder.append(max);
            } else {
                stringBuilder.append(split[0]);
            }
        } else {
            stringBuilder.append(split[0]);
        }
        setError(stringBuilder.toString());
    }

    @Override
    public void errorMinRange(double min) {
        // Formats like errorMaxRange, e.g. -5.0 shows "-5".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getContext().getResources().getString(R.string.min_numm)).append(" ");

        String s = "" + min;
        String[] split = s.split("\\.");
        if (split.length > 1) {
            if (split[1].replace("0", "").length() != 0) {
                stringBuilder.append(min);
            } else {
                stringBuilder.append(split[0]);
            }
        } else {
            stringBuilder.append(split[0]);
        }
        setError(stringBuilder.toString());
    }

    @Override
    public Answer getAnswer(String practiceName) {
        // The label String names this block, and each break String jumps to return null after an
        // error is set. Disabled fields, or ones already showing an error, return null without new
        // checks.
        if (isEnabled() && !isErrorEnabled()) String:
        {
            String text = getText().trim();
            if (isNumberType()) {
                // The trailing mark is dropped before parsing, so "12." is stored as "12".
                text = removeLastPunct(text);
                try {
                    //noinspection ResultOfMethodCallIgnored
                    Double.parseDouble(text);
                } catch (Exception ex) {
                    setError(getContext().getString(R.string.input_num));
                    break String;
                }
            }
            if (!text.isEmpty()) {
                VARIANT variant = getVariant();
                String questionId = variant.getQUESTIONID();
                String variantId = variant.getID();
                // An empty variant id returns null without setting an error.
                if (!variantId.isEmpty()) {
                    Answer answer =
                            AnswerController.returnNewAnswerWithSignValue(
                                    questionId,
                                    getQuestion().getVISIBLEID(),
                                    variant.getVISIBLEID(),
                                    variantId,
                                    practiceName,
                                    text, getQuestion().getRepeatN());
                    answer.setSignValueType(isNumberType() ? Answer.SignValueType.NUM : Answer.SignValueType.TEXT);
                    return answer;
                }
            } else {
                setError(getContext().getResources().getString(R.string.fill_out_the_answer));
                break String;
            }
        }
        return null;
    }

    public TextInputEditText getEditText() {
        return editText;
    }

    @LayoutRes
    @Override
    public int getLayout() {
        return R.layout.custom_edit_text_with_suffix;
    }

    /**
     * Skips the enabled and error gate used by getAnswer. A parse failure sets an error but the
     * value is still used, an empty value unchecks the variant, and a title-only variant gets a
     * null sign value.
     */
    public Answer getTempAnswer(String practiceName) {
        String value = null;
        if (!isTitleOnly()) {
            value = getText().trim();
            if (isNumberType()) {
                value = removeLastPunct(value);
                try {
                    //noinspection ResultOfMethodCallIgnored
                    Double.parseDouble(value);
                } catch (Exception ignored) {
                    setError(getContext().getString(R.string.input_num));
                }
            }
            if (value.isEmpty()) {
                setChecked(false);
            }
        }
        Answer answer = null;
        VARIANT variant = getVariant();
        String questionId = variant.getQUESTIONID();
        String variantId = variant.getID();
        if (!variantId.isEmpty()) {
            answer =
                    AnswerController.returnNewAnswerWithSignValue(
                            questionId,
                            getQuestion().getVISIBLEID(),
                            variant.getVISIBLEID(),
                            variantId,
                            practiceName,
                            value, getQuestion().getRepeatN());
            answer.setSignValueType(isNumberType() ? Answer.SignValueType.NUM : Answer.SignValueType.TEXT);
        }
        return answer;
    }

    /**
     * Writes the trimmed text back into the field, so every call, including isEmpty, can change
     * the field contents.
     */
    public String getText() {
        Editable et = editText.getText();
        Objects.requireNonNull(et);
        String s = et.toString().trim();
        editText.setText(s);
        return s;
    }

    @Override
    public void init() {
        super.init();
        // The set must exist before any setInputFilters call. The emoji filter is never removed,
        // since only range filters are ever taken out.
        inputFilters = new HashSet<>();
        editText = findViewById(R.id.user_text);
        // Starts unfocusable so taps reach the click and touch listeners, which grant focus
        // through editTextGetsFocus.
        editText.setFocusable(false);
        editText.setImeActionLabel("OK", EditorInfo.IME_ACTION_DONE);
        inputFilters.add(new EmojiExcludeFilter());
        editText.setFilters(inputFilters.toArray(new InputFilter[]{}));

        suffix = findViewById(R.id.suffix);

        editText.setOnClickListener(this);
        editText.setOnTouchListener(this::onTouchEditText);
        editText.setOnEditorActionListener(this::onEditorAction);
        // Losing focus hides the keyboard and saves temp answers, and an empty title-only or
        // header-only variant is also unchecked.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            showKeyboard(hasFocus);
            if (!hasFocus) {
                saveTempAnswers();
            }
            if (!hasFocus && (isTitleOnly() || isHeaderOnly) && isEmpty()) {
                setChecked(false);
            }
        });
    }

    @Override
    public boolean isEmpty() {
        return getText().isEmpty();
    }

    public boolean isNumberType() {
        // True only for the exact signed-decimal combination from setTextType; multi-line text or
        // any other type gives false.
        return inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public void onClick(View v) {
        // Taps on the field focus it. Other clicks go to the base handler, and if the variant is
        // then unchecked the field is emptied.
        if (v instanceof TextInputEditText) {
            onEditTextClick();
        } else {
            super.onClick(v);
            if (!isChecked()) {
                editTextLosesFocus();
            }
        }
    }

    public void onEditTextClick() {
        editTextGetsFocus();
    }

    public boolean onTouchEditText(View v, MotionEvent event) {
        // With no error and no check, default handling runs and still delivers the click to
        // onClick.
        if (!isErrorEnabled() && !isChecked()) {
            return false;
        }
        String error = getError();
        // Errors other than the two input prompts, such as range messages, also fall back to
        // default handling.
        if (error != null
                && !error.equals(getContext().getResources().getString(R.string.fill_out_the_answer))
                && !error.equals(getContext().getResources().getString(R.string.input_num))) {
            return false;
        }
        // Only the finger-up action clears the error and focuses; returning true consumes every
        // event of the gesture, so onClick is not reached.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            errorClear();
            onEditTextClick();
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        editText.setHintTextColor(getContext().getResources().getColor(enabled ? R.color.lineDivide : R.color.backDisabled));
        suffix.setEnabled(enabled);
    }

    public void setHeaderOnly(boolean headerOnly) {
        isHeaderOnly = headerOnly;
    }

    public void setInputFilters(InputFilter filter) {
        // The full set replaces the field's filters each time; the same instance is not added
        // twice.
        inputFilters.add(filter);
        editText.setFilters(inputFilters.toArray(new InputFilter[]{}));
    }

    @Override
    public void setMaxCountSymbols(String maxCountSymbols) {
        super.setMaxCountSymbols(maxCountSymbols);
        // Empty or "0" means no length limit.
        if (maxCountSymbols != null && !maxCountSymbols.isEmpty() && !maxCountSymbols.equals("0")) {
            setInputFilters(new InputFilter.LengthFilter(Integer.parseInt(maxCountSymbols)));
        }
    }

    public void setText(String s) {
        // Null is ignored; otherwise the variant is checked exactly when the trimmed text is
        // non-empty.
        if (s != null) {
            editText.setText(s.trim());
            setChecked(!s.trim().isEmpty());
        }
    }

    @Override
    public void setTitleOnly(boolean titleOnly) {
        super.setTitleOnly(titleOnly);
        editText.setVisibility(titleOnly ? View.GONE : View.VISIBLE);
        suffix.setVisibility(titleOnly || suffix.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void showKeyboard(boolean show) {
        if (show) {
            InputMMHelper.showKeyboard(editText);
        } else {
            InputMMHelper.hideKeyboard(editText);
        }
    }
}
