/*
 * Abstract RelativeLayout row for one answer variant of a question: the constructor inflates the
 * layout from getLayout() and looks up the hint, image, input and container views, and setVariant
 * then binds the variant's image, exclude option and localized HTML text. Clicks toggle a checked
 * flag, and each real change of that flag is reported to the optional CheckListener, which is
 * where answers are added, excluded or removed. setVariant must run before the row can be clicked
 * or checked, since setChecked reads the variant's ID. Subclasses supply the answer value and
 * emptiness test.
 */
package ua.jalveria.dev.demolemur.queryactivity.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spanned;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LangsController;
import ua.jalveria.dev.demolemur.flow.controller.FlowVariantParser;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;

public abstract class PossibleAnswer extends RelativeLayout implements Checkable, View.OnClickListener {
	private final QUESTION question;
    private VARIANT variant;
	private String error;
	private boolean mChecked;

	/**
	 * Resource IDs serve as keys for setTag(int, Object), which keeps these tags apart from other
	 * keyed tags on the view.
	 */
	public static int TAG_EXCLUDE_ARG = R.string.tag_exclude_arg;
	public static int TAG_VAR_ID_ARG = R.string.tag_var_id;

	private RelativeLayout container;
	private ImageView imageView;
	private TextView hintTextView;
	private TextInputLayout inputLayout;
	private View viewToContainer;
	private final CheckListener checkListener;

	private boolean titleOnly = false;

	public PossibleAnswer(Context context, QUESTION question, CheckListener checkListener) {
		super(context);
        this.question = question;
		this.checkListener = checkListener;
		init();
    }

	public abstract Answer getAnswer(String type);

    public String getError() {
        return error;
    }

    public TextInputLayout getInputLayout() {
        return inputLayout;
    }

    /**
     * Overridable so subclasses can inflate another layout, which must still contain the
     * text_hint, image_view, input_layout and container IDs that init() looks up.
     */
    public
    @LayoutRes
    int getLayout() {
		return R.layout.possible_answer;
	}

	public QUESTION getQuestion() {
		return question;
	}

	public VARIANT getVariant() {
		return variant;
	}

	public void init() {
		inflate(getContext(), getLayout(), this);
		hintTextView = findViewById(R.id.text_hint);
		imageView = findViewById(R.id.image_view);
		inputLayout = findViewById(R.id.input_layout);
		container = findViewById(R.id.container);
		// A view handed to setViewToContainer before the container existed was only stored there,
		// so it is attached here instead.
		if (viewToContainer != null) container.addView(viewToContainer);

        setOnClickListener(this);
    }

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	public abstract boolean isEmpty();

	public boolean isErrorEnabled() {
		return error != null && !error.isEmpty();
	}

	/**
	 * A missing tag makes getTag return null, and Integer.parseInt(null) throws
	 * NumberFormatException, so the row then counts as not exclusive; e.g. tag "1" gives true,
	 * while "0" or "abc" give false.
	 */
	public boolean isExclude() {
		int temp = 0;
		try {
			temp = Integer.parseInt((String) this.getTag(TAG_EXCLUDE_ARG));
		} catch (NumberFormatException e) {
			//do nothing
		}
		return temp != 0;
	}

	public boolean isTitleOnly() {
		return titleOnly;
	}

	@Override
	public void onClick(View v) {
        toggle();
	}

	public void removeTempAnswer() {
		if (checkListener != null) checkListener.removeTempAnswer(getVariant().getID());
	}

	public void saveTempAnswers() {
		if (checkListener != null) checkListener.saveTempAnswers();
	}

	/**
	 * When checking, an exclusive variant goes to clickExclude and any other to clickButton; when
	 * unchecking, an exclusive variant still reports clickExclude before its temporary answer is
	 * removed.
	 */
	public void sendCheck(String var_id, boolean checked) {
		if (checkListener != null) {
			if (checked) {
				if (isExclude()) {
					// isChecked() already holds the new state here, because setChecked updates
					// mChecked before calling this.
					checkListener.clickExclude(var_id, isChecked(), titleOnly);
				} else {
					checkListener.clickButton(var_id, titleOnly);
				}
			} else {
				if (isExclude()) {
					checkListener.clickExclude(var_id, isChecked(), titleOnly);
				}
				removeTempAnswer();
			}
		}
	}

	@Override
	public void setChecked(boolean checked) {
		// Only real changes notify the listener, so repeated setChecked(true) calls do not report
		// the same click twice.
		if (mChecked != checked) {
			mChecked = checked;
			sendCheck(variant.getID(), checked);
		}
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		// Skipping unchanged states avoids recolouring; super.setEnabled runs last so this
		// comparison sees the previous state.
		if (isEnabled == isEnabled()) {
			return;
		}
		hintTextView.setEnabled(isEnabled);
		inputLayout.setEnabled(isEnabled);
		endIconEnabled(isEnabled);
		imageEnabled(isEnabled);
		super.setEnabled(isEnabled);
	}

	public void setEndIcon(@DrawableRes int endIconDrawableId) {
		inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
		inputLayout.setEndIconDrawable(endIconDrawableId);
		inputLayout.setEndIconTintList(AppCompatResources.getColorStateList(getContext(), R.color.boxEnabled));
	}

	public void setError(String str) {
		error = str;
		// Null and empty both clear the shown error by passing an empty string to the input
		// layout.
		if (error == null || error.isEmpty()) {
			inputLayout.setError("");
		} else {
			inputLayout.setError(str);
		}
	}

	public void setExclude(String temp) {
		// Null or empty input leaves any earlier exclude tag in place.
		if (temp != null && !temp.isEmpty()) {
			setTag(TAG_EXCLUDE_ARG, temp);
		}
	}

	public void setMaxCountSymbols(String temp) {
		// A null, empty or "0" value leaves the counter off; for example "120" enables a counter
		// with a limit of 120 characters.
		if (temp != null && !temp.isEmpty() && !temp.equals("0")) {
			inputLayout.setCounterEnabled(true);
			inputLayout.setCounterMaxLength(Integer.parseInt(temp));
		}
	}

	public void setTitleOnly(boolean titleOnly) {
		this.titleOnly = titleOnly;
		// Passing false only records the flag and leaves the input layout's visibility unchanged.
		if (!titleOnly) return;
		inputLayout.setVisibility(GONE);
	}

	public void setVariant(VARIANT variant) {
        this.variant = variant;
        // The flow parser adjusts the variant's default value before anything else reads it.
        new FlowVariantParser().rebuildDefValInVariantBasedOnFlow(this.variant);
        this.setTag(TAG_VAR_ID_ARG, variant.getID());
		String url_image = variant.getIMGPATH();
		// Without an image path the image view keeps whatever it showed before.
		if (url_image != null && !url_image.isEmpty()) {
			ResizeTransformation transformation = new ResizeTransformation();
			Picasso.get().load(url_image).transform(transformation).into(imageView);
		}
        if (variant.getOPTIONS() != null) {
            checkOptions(variant.getOPTIONS());
        }
		// The text for the current language is rendered as compact HTML; with no text the hint
		// view is hidden entirely.
		String str = LangsController.getTextForLanguage(variant.getTEXT());
		if (str != null && !str.isEmpty()) {
			showHintText(true);
            Spanned mes = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT);
            hintTextView.setText(mes);
		} else {
			showHintText(false);
		}
	}

	public void setViewToContainer(View view) {
		viewToContainer = view;
		// Before init() has found the container, the view is only stored and gets attached during
		// init().
		if (viewToContainer == null || container == null) return;
		container.addView(viewToContainer);
	}

	public void showHintText(boolean flag) {
        hintTextView.setVisibility((flag) ? VISIBLE : GONE);
    }

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}

	public void checkOptions(OPTIONS options) {
        setExclude(options.getEXCLUDE());
    }

    private void endIconEnabled(boolean isEnabled) {
        inputLayout.setEndIconActivated(isEnabled);
        int colorId = (isEnabled)? R.color.boxEnabled : R.color.backDisabled;
        inputLayout.setEndIconTintList(AppCompatResources.getColorStateList(getContext(), colorId));
    }

    /**
     * The translucent foreground overlay that dims a disabled image is applied only on API 23 and
     * later, where View.setForeground exists; older devices change just the enabled flag.
     */
    private void imageEnabled(boolean isEnabled) {
        imageView.setEnabled(isEnabled);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isEnabled) {
                imageView.setForeground(null);
            } else {
                imageView.setForeground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.whiteAlpha)));
            }
        }
    }

	/**
	 * Receives the row's check changes; all calls are skipped when the listener passed to the
	 * constructor is null.
	 */
	public interface CheckListener {
		void clickButton(String variant_id, boolean titleOnly);

		void clickExclude(String variant_id, boolean isChecked, boolean titleOnly);

		void removeTempAnswer(String variant_id);

		void saveTempAnswers();
	}

	public interface CheckNoAnswerListener {
		void clickNoAnswerButton(boolean isChecked, String variant_id, boolean titleOnly);
	}

}
