/*
 * A date answer field built on CustomEditTextWithSuffix. checkMinMax reads optional min and max
 * dates from the options and chooses the date the picker starts on. A touch on the field opens a
 * DatePickerDialog bounded by those limits. The picked date is written back as text and checked
 * against the range, with an error shown on a miss. getAnswer marks the answer as a DATE and
 * checks the range again.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customedittext;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;
import ua.jalveria.dev.demolemur.queryactivity.view.PossibleAnswer;

public class CustomDateEditText extends CustomEditTextWithSuffix{

    /**
     * A minDate or maxDate of 0 means no limit. today is the date the picker starts on and stays 0
     * until fillToday sets it.
     */
    private long minDate, maxDate, today;
    private String minDateStr, maxDateStr;
    private Calendar calendar;

    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            fillDate(calendar.getTimeInMillis());
            // Clearing focus after a pick leaves the field unfocused.
            getEditText().clearFocus();
        }
    };
    private final Context context;

    public CustomDateEditText(Context context, QUESTION question, PossibleAnswer.CheckListener checkListener) {
        super(context, question, checkListener);
        this.context = context;
    }

    @Override
    public void init() {
        super.init();
        setEndIcon(R.drawable.ic_date_range);
    }

    @Override
    public void checkMinMax(OPTIONS options) {
        super.checkMinMax(options);

        minDateStr = options.getMINDATE();
        if (minDateStr != null && !minDateStr.isEmpty())
            minDate = DateController.getLongFromStringDateNoTime(minDateStr);
        else minDate = 0;

        maxDateStr = options.getMAXDATE();
        if (maxDateStr != null && !maxDateStr.isEmpty())
            maxDate = DateController.getLongFromStringDateNoTime(maxDateStr);
        else maxDate = 0;

        // Runs after both limits are set, because fillToday compares today against them.
        initSettings();
    }

    @Override
    public void checkOptions(OPTIONS options) {
        super.checkOptions(options);
    }

    private void checkRangeDate(long dateTime) {
        // Each bound is checked only when it is set (non-zero); the min/max label is followed by
        // the raw option string.
        if (minDate > 0 && dateTime < minDate)
            setError(getContext().getString(R.string.min_date) + " " + minDateStr);
        if (maxDate > 0 && dateTime > maxDate) {
            setError(getContext().getString(R.string.max_date) + " " + maxDateStr);
        }
    }

    private void fillDate(long dateTime) {
        setText(DateController.getStringFromLongDateNoTime(dateTime));
        // Checks the date parsed back from the shown text, so the time of day on calendar is
        // dropped before comparing.
        checkRangeDate(DateController.getLongFromStringDateNoTime(getText()));
    }

    private void fillToday() {
        if (today == 0)
            today = DateController.getThisDateLong()*1000L;

        // An unset maxDate is 0, so this holds for any positive today. Whenever minDate is set,
        // the start date becomes minDate; with only maxDate set, it becomes maxDate. With neither
        // set, today is kept.
        if (minDate > today || maxDate < today) {
            long temp;
            if (minDate != 0)
                temp = minDate;
            else if (maxDate != 0)
                temp = maxDate;
            else return;
            today = temp;
        }
    }

    private void initSettings() {
        fillToday();
        calendar = DateController.getCalendarUtc();
    }

    private void showDateDialog() {
        // A date already entered overrides the start date, so reopening the picker shows the
        // previous choice.
        if (!getText().isEmpty())
            today = DateController.getLongFromStringDateNoTime(getText());
        calendar.setTimeInMillis(today);
        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Limits go to the picker only when set, so 0 never becomes a real bound.
        if (minDate != 0)
            dialog.getDatePicker().setMinDate(minDate);
        if (maxDate != 0)
            dialog.getDatePicker().setMaxDate(maxDate);
        dialog.setTitle("");
        dialog.show();
    }

    @Override
    public void onEditTextClick() {
        super.onEditTextClick();
        showDateDialog();
    }

    @Override
    public boolean onTouchEditText(View v, MotionEvent event) {
        // Acts only on ACTION_UP, so one tap opens one dialog. Returning true consumes every touch
        // event, so the field never handles touches itself.
        if ((event.getAction()&MotionEvent.ACTION_MASK)== MotionEvent.ACTION_UP) {
            onEditTextClick();
            setError(null);
        }

        return true;
    }

    @Override
    public void showKeyboard(boolean requestFocus) {
        // Always passes false, whatever the caller asked for.
        super.showKeyboard(false);
    }

    @Override
    public void editTextGetsFocus() {
        super.editTextGetsFocus();
        showKeyboard(false);
    }

    @Override
    public Answer getAnswer(String theme) {
        Answer answer = super.getAnswer(theme);
        if (answer != null) {
            // Checks the range on the stored sign value and may set an error, but the answer is
            // still returned.
            checkRangeDate(DateController.getLongFromStringDateNoTime(answer.getSignValue()));
            answer.setSignValueType(Answer.SignValueType.DATE);
        }
        return answer;
    }
}
