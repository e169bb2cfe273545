/*
 * Builds a PollTable row from one interview's answer list. Service values are stored as answers
 * whose question id is one of the ARG_* keys and whose variant id holds the value; each one is
 * looked up with AnswerController.getOneAnswerByQuestId. A missing answer leaves the field at its
 * default of empty string or 0. The end time and end coordinates come from the clock and GPSHelper
 * at the moment of the call.
 */
package ua.jalveria.dev.demolemur.controller;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ua.jalveria.dev.demolemur.controller.gps.GPSHelper;
import ua.jalveria.dev.demolemur.dao.model.PollTable;
import ua.jalveria.dev.demolemur.model.pojo.Answer;

public class PollTableController {

  /**
   * These keys serve as question ids of the service answers read below.
   */
  public static final String ARG_POLL_ID = "POLL_ID";
  public static final String ARG_REGISTER_DEVICE_ID = "REGISTER_DEVICE_ID";
  public static final String ARG_POLL_SESSION_ID = "POLL_SESSION_ID";
  public static final String ARG_DATE_START = "DATE_START";
  public static final String ARG_DATE_END = "DATE_END";
  public static final String ARG_TEST_MODE = "TEST_MODE";
  public static final String ARG_START_LATITUDE = "START_LATITUDE";
  public static final String ARG_START_LONGITUDE = "START_LONGITUDE";
  public static final String ARG_END_LATITUDE = "END_LATITUDE";
  public static final String ARG_END_LONGITUDE = "END_LONGITUDE";
  public static final String ARG_LANG_POLL = "LANG_POLL";
  public static final String ARG_STATUS_POLL = "STATUS_POLL";

  @SuppressLint("DefaultLocale")
  public static PollTable getPollFromAnswerList(@NonNull List<Answer> answers) {

    String pollSessionId = "";
    Long registeredId = 0L;
    Long dateStart = 0L;
    Long dateEnd;
    String testMode ="";
    String startLatitude="";
    String startLongitude="";
    String endLatitude,endLongitude;
    int pollNumber = 0;
    String statusPoll ="";
    String languagePoll = "";

    Answer pollSessionIdAnswer = AnswerController.getOneAnswerByQuestId(answers, ARG_POLL_SESSION_ID);
    if (pollSessionIdAnswer != null) {
      pollSessionId= pollSessionIdAnswer.getVariantId();
    }

    Answer registeredIdAnswer = AnswerController.getOneAnswerByQuestId(answers, ARG_REGISTER_DEVICE_ID);
    if (registeredIdAnswer != null) {
      String registerA = registeredIdAnswer.getVariantId();
      if(registerA!=null){
        // A null value is skipped, but text that is not a number makes parseLong throw
        // NumberFormatException; the poll id and start date are parsed the same way.
        registeredId=Long.parseLong(registerA);
      }
    }

    Answer pollNumberAnswer = AnswerController.getOneAnswerByQuestId(answers, ARG_POLL_ID);
    if (pollNumberAnswer != null) {
      String pollNumberA = pollNumberAnswer.getVariantId();
      if(pollNumberA!=null){
        pollNumber=Integer.parseInt(pollNumberA);
      }
    }

    Answer languagePollAnswer = AnswerController.getOneAnswerByQuestId(answers, ARG_LANG_POLL);
    if (languagePollAnswer != null) {
      languagePoll = languagePollAnswer.getVariantId();
    }

    Answer statusPollAnswer = AnswerController.getOneAnswerByQuestId(answers, ARG_STATUS_POLL);
    if (statusPollAnswer != null) {
      statusPoll = statusPollAnswer.getVariantId();
    }

    Answer dateStartAnswer = AnswerController.getOneAnswerByQuestId(answers, ARG_DATE_START);
    if (dateStartAnswer != null) {
      String dateStartA = dateStartAnswer.getVariantId();
      if(dateStartA!=null){
        dateStart=Long.parseLong(dateStartA);
      }
    }

    Calendar cal = Calendar.getInstance();
    // Milliseconds divided by 1000, so 12345678 ms becomes 12345 seconds.
    dateEnd = cal.getTime().getTime()/1000;

    Answer testModeAnswer = AnswerController.getOneAnswerByQuestId(answers, ARG_TEST_MODE);
    if (testModeAnswer != null) {
      testMode = testModeAnswer.getVariantId();
    }

    Answer startLatitudeAnswer = AnswerController.getOneAnswerByQuestId(answers, ARG_START_LATITUDE);
    if (startLatitudeAnswer != null) {
      startLatitude = startLatitudeAnswer.getVariantId();
    }

    Answer startLongitudeAnswer = AnswerController.getOneAnswerByQuestId(answers, ARG_START_LONGITUDE);
    if (startLongitudeAnswer != null) {
      startLongitude = startLongitudeAnswer.getVariantId();
    }

    Location location = GPSHelper.getLocation();
    if(location!= null){
      // Locale.US keeps a dot as the decimal separator, and the 7 decimals turn 50.45 into
      // "50.4500000".
      endLatitude = String.format(Locale.US,"%.7f", location.getLatitude());
      endLongitude= String.format(Locale.US,"%.7f", location.getLongitude());
      // If no start position was recorded, the current position fills it, so start and end match.
      if(startLatitude==null || startLatitude.isEmpty()){startLatitude=endLatitude;}
      if(startLongitude==null || startLongitude.isEmpty()){startLongitude=endLongitude;}
    }else{
      // Without a fix the end coordinates stay empty, while any recorded start values are kept.
      endLatitude="";
      endLongitude="";
    }

    return new PollTable(pollSessionId,
        registeredId,
        pollNumber,
        languagePoll,
        statusPoll,
        dateStart,
        dateEnd,
        testMode,
        startLatitude,
        startLongitude,
        endLatitude,
        endLongitude);
  }
}
