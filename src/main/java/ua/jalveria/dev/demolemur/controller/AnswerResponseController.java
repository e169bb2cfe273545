/*
 * Converts stored answers into AnswerResponse objects for a poll upload. It copies the list and
 * removes the answers that AnswerController.getAllAnswersByQuestId returns for each of twelve
 * service keys: session, device, poll, language, status, start and end dates, test mode, and start
 * and end coordinates. Each remaining non-null answer becomes one AnswerResponse. That response is
 * built from the leading parts of its ids, its sign value, a timestamp in seconds and its repeat
 * number.
 */
package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.responseobject.AnswerResponse;

public class AnswerResponseController {

    @NonNull
    public static List<AnswerResponse> getAnswerResponseListToPollFromAnswers(@NonNull List<Answer> answers){
        // The removals work on this copy, so the caller's list is left unchanged, while every
        // lookup still searches the original answers.
        List<Answer> pollAnswers = new ArrayList<>(answers);
        // Each removal has its own try block. A NullPointerException from one key's lookup skips
        // only that key, and the later keys are still removed.
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"POLL_SESSION_ID")); //1
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"REGISTER_DEVICE_ID")); //2
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"POLL_ID")); //3
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"LANG_POLL")); //4
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"STATUS_POLL")); //5
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"DATE_START")); //6
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"DATE_END")); //7
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"TEST_MODE")); //8
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"START_LATITUDE")); //9
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"START_LONGITUDE")); //10
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"END_LATITUDE")); //11
        }catch (NullPointerException ignore){}
        try {
            pollAnswers.removeAll(AnswerController.getAllAnswersByQuestId(answers,"END_LONGITUDE")); //12
        }catch (NullPointerException ignore){}
        List<AnswerResponse> responseList = new ArrayList<>();
        for (Answer answer : pollAnswers) {
            if (answer != null) { //for escape from NullPointerException
                // Only the text before the first underscore is kept, e.g. a variant id "45_2_1"
                // gives "45". The second split in getKeyValFromRepeat leaves that value as it is,
                // since no underscore remains.
                String idValFromRetail = getKeyValFromRepeat(answer.getVariantId() != null ? answer.getVariantId().split("_")[0] : null);
                String val_new_Value = answer.getSignValue();

                String idQuestion = getKeyValFromRepeat(answer.getIdQuestion() != null ? answer.getIdQuestion().split("_")[0] : null);

                String mtxQuestId = getKeyValFromRepeat(answer.getMtxQuestId() != null ? answer.getMtxQuestId().split("_")[0] : null);
                // The answer date is turned from milliseconds into Unix seconds. Without a date,
                // the current time in seconds is used.
                long dateAnswer = answer.getDateAnswer() != null ? answer.getDateAnswer().getTime() / 1000 : DateController.getThisDateLong();
                // Takes everything after the first underscore of the visible question id, e.g.
                // "12_3_1" gives "3_1". A null id or one without an underscore gives null.
                String idAnswer = answer.getVisibleIdQuestion() != null && answer.getVisibleIdQuestion().split("_").length > 1 ? answer.getVisibleIdQuestion().split("_", 2)[1] : null;
                String repeat_N = answer.getRepeatN();

                responseList.add(new AnswerResponse(idValFromRetail, val_new_Value, idQuestion, mtxQuestId, dateAnswer, idAnswer, repeat_N));
            }
        }

        return responseList;
    }



    /**
     * Returns the part of key before its first underscore, the whole key when it has none, and
     * null for a null key.
     */
    private static String getKeyValFromRepeat(String key){
        if (key != null){
            return key.split("_", 2)[0];
        }
        return null;
    }

}
