/*
 * A single toggle option on the suffix edit-text parent that acts as a no-answer choice: init
 * finds the radio in custom_togglebutton and forces title-only mode, setVariant writes the
 * variant's text onto the radio, and each answer built in title-only mode is marked no-answer.
 * setVariant and the check and enable setters all use the radio, so init must run before them.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customradiobutton;

import android.content.Context;
import android.text.Html;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AnswerController;
import ua.jalveria.dev.demolemur.controller.ButtonTintController;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;
import ua.jalveria.dev.demolemur.queryactivity.view.customedittext.CustomEditTextWithSuffix;

public class CustomToggleButton extends CustomEditTextWithSuffix {
    private RadioButton radioButton;

    public CustomToggleButton(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
    }

    @Nullable
    @Override
    public Answer getAnswer(String s) {
        if (!isEnabled()) {
            return null;
        }

        if (isTitleOnly()) {
            String questionID = getVariant().getQUESTIONID();
            String variantID = getVariant().getID();

            Answer answer = AnswerController.returnNewAnswer(questionID,
                    getQuestion().getVISIBLEID(),
                    getVariant().getVISIBLEID(),
                    variantID,
                    s,
                    getQuestion().getRepeatN());
            // Set on every title-only answer, whatever variant is held.
            answer.setNoAnswer("1");
            return answer;
        } else {
            return super.getAnswer(s);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.custom_togglebutton;
    }

    @Override
    public void init() {
        super.init();

        radioButton = (RadioButton) findViewById(R.id.radiobutton);
        radioButton.setOnClickListener(this);
        // Title-only is forced on, so getAnswer builds the no-answer itself unless
        // setTitleOnly(false) is called later.
        setTitleOnly(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        radioButton.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling unchecks first so no disabled toggle stays selected, then greys the radio via
        // ButtonTintController; the parent's enabled state is updated last.
        if (!enabled) {
            if (isChecked()) {
                setChecked(false);
            }

            ButtonTintController.setTint(radioButton);
        } else {
            ButtonTintController.clearTint(radioButton);
        }
        radioButton.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    @Override
    public void setVariant(VARIANT variant) {
        super.setVariant(variant);

        String variantText = LangsController.getTextForLanguage(variant.getTEXT());

        // The hint is hidden; the label goes onto the radio below.
        showHintText(false);

        // Variant text is looked up for the current language and rendered as HTML; null or empty
        // text falls back to the difficult_to_answer string.
        if (variantText != null && !variantText.isEmpty()) {
            // TODO: что делать с ссылками - как обрабатывать.
            radioButton.setText(Html.fromHtml(variantText));
        } else {
            radioButton.setText(getContext().getString(R.string.difficult_to_answer));
        }
    }
}
