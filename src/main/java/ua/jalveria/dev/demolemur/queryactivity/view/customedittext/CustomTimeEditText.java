/*
 * Turns the suffix field into a time answer picked from a TimePickerDialog instead of typed.
 * checkMinMax converts the MINTIME/MAXTIME strings to minute counts through DateController and
 * chooses the picker's starting hour and minute. Tapping the field refreshes that range and opens
 * the picker. Picked times are written as zero-padded "HH:MM" text. Both picking and getAnswer
 * check the range, setting an error but keeping the value.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customedittext;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TimePicker;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.QUESTION;

public class CustomTimeEditText extends CustomEditTextWithSuffix implements TimePickerDialog.OnTimeSetListener {

    /**
     * Hour and minute the next picker opens with.
     */
    private int hour, minute;
    /**
     * Bounds in minutes; 0 means unset, so a bound of 00:00 also counts as no bound.
     */
    private long minTime, maxTime;
    private final Context context;
    private String minTimeStr, maxTimeStr;

    public CustomTimeEditText(Context context, QUESTION question, CheckListener callBack) {
        super(context, question, callBack);
        this.context = context;
    }

    private void checkRangeTime(String time) {
        long currentTime = DateController.getMinuteFromStringTime(time);

        // An out-of-range time gets an error naming the bound's original string; an in-range time
        // clears nothing.
        if (minTime > 0 && currentTime < minTime) {
            setError(getContext().getString(R.string.min_time) + " " + minTimeStr);
        }
        if (maxTime > 0 && currentTime > maxTime) {
            setError(getContext().getString(R.string.max_time) + " " + maxTimeStr);
        }
    }

    private void fillHourAndMinute(long time) {
        // The cast applies to time before %, e.g. 810 gives minute 30 and hour (810 - 30) / 60 =
        // 13.
        minute = (int) time % 60;
        hour = ((int) time - minute) / 60;
    }

    private void fillTime() {
        // Starts at 12:00 (720). If that is out of range the minimum is used, or the maximum if no
        // minimum is set. An unset maximum is 0, below 720, so a lone minimum of 08:00 opens at
        // 08:00; with no bounds it stays 12:00.
        hour = 12;
        minute = 0;
        long value = returnMinute(hour, minute);
        if (minTime > value || maxTime < value) {
            long time = minTime;
            if (time == 0)
                time = maxTime;
            if (time == 0)
                return;
            fillHourAndMinute(time);
        }
    }

    private void initSettings() {
        fillTime();
    }

    private long returnMinute(int hour, int minute) {
        return hour * 60L + minute;
    }

    private void showTimeDialog() {
        boolean hasValue = false;
        // Existing text seeds the picker; unparsable text falls back to the range-based default.
        if (!getText().isEmpty()) {
            try {
                fillHourAndMinute(DateController.getMinuteFromStringTime(getText()));
                hasValue = true;
            } catch (Exception exception) {
                hasValue = false;
            }
        }
        if (!hasValue) {
            fillTime();
        }
        new TimePickerDialog(getContext(), this, hour, minute, DateFormat.is24HourFormat(context)).show();
    }

    @Override
    public void checkMinMax(OPTIONS s) {
        super.checkMinMax(s);

        // Base range filters come first, then the time bounds are reread and the default time
        // recomputed; this also runs on every focus.
        minTimeStr = s.getMINTIME();
        if (minTimeStr != null && !minTimeStr.isEmpty()) {
            minTime = DateController.getMinuteFromStringTime(minTimeStr);
        } else {
            minTime = 0;
        }

        maxTimeStr = s.getMAXTIME();
        if (maxTimeStr != null && !maxTimeStr.isEmpty()) {
            maxTime = DateController.getMinuteFromStringTime(maxTimeStr);
        } else {
            maxTime = 0;
        }

        initSettings();
    }

    @Override
    public void checkOptions(OPTIONS s) {
        super.checkOptions(s);
    }

    @Override
    public void editTextGetsFocus() {
        super.editTextGetsFocus();
        // Input comes only from the picker; with the showKeyboard override, no keyboard is ever
        // shown.
        showKeyboard(false);
    }

    @Override
    public Answer getAnswer(String practiceName) {
        Answer answer = super.getAnswer(practiceName);
        if (answer != null) {
            // A range error is set but the answer is still returned, typed TIME.
            checkRangeTime(answer.getSignValue());
            answer.setSignValueType(Answer.SignValueType.TIME);
        }
        return answer;
    }

    @Override
    public void init() {
        super.init();
        setEndIcon(R.drawable.ic_watch);
    }

    @Override
    public void onEditTextClick() {
        super.onEditTextClick();
        // Focus handling, including a fresh checkMinMax, runs first, so the picker uses current
        // bounds.
        showTimeDialog();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hours, int minutes) {
        try {
            StringBuilder newHours = new StringBuilder();
            // Single digits get a leading zero, e.g. 9 and 5 give "09:05".
            if (String.valueOf(hours).length() < 2)
                newHours.append(0);
            newHours.append(hours);

            StringBuilder newMinutes = new StringBuilder();
            if (String.valueOf(minutes).length() < 2)
                newMinutes.append(0);
            newMinutes.append(minutes);

            String newTime = newHours + ":" + newMinutes;
            // The range check runs before setText, so an out-of-range time is still written, with
            // its error set.
            checkRangeTime(newTime);
            this.setText(newTime);
        } catch (Exception exception) {
            // Any failure empties the field, which through setText also unchecks it.
            this.setText("");
        }
        getEditText().clearFocus();
    }

    @Override
    public boolean onTouchEditText(View v, MotionEvent event) {
        // Replaces the base gating: every finger-up opens the picker and clears the error
        // regardless of state, and all events are consumed.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            onEditTextClick();
            setError(null);
        }
        return true;
    }

    @Override
    public void showKeyboard(boolean show) {
        super.showKeyboard(false);
    }
}
