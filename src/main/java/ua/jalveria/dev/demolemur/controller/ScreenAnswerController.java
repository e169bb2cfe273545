/*
 * Package-private helpers that read item conditions and question matches out of ScreenAnswer
 * lists.
 */
package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;
import ua.jalveria.dev.demolemur.queryactivity.model.container.ScreenAnswer;

class ScreenAnswerController {

  /**
   * Flattens all item conditions into one list and skips screens whose list is null.
   */
  public static List<ITEMCONDITION> getItemConditionFromScreen(@Nullable List<ScreenAnswer> screenAnswers){
    List<ITEMCONDITION> result = new ArrayList<>();
    if(screenAnswers!=null){
      for (ScreenAnswer currentScreenAnswer: screenAnswers) {
        if(currentScreenAnswer.getItemConditions()!=null){
          result.addAll(currentScreenAnswer.getItemConditions());
        }
      }
    }
    return result;
  }

  /**
   * Matches on question id with equals; a null list gives an empty result, and answer must not be
   * null.
   */
  public static List<ScreenAnswer> getScreenAnswerByQuestionId(@Nullable List<ScreenAnswer> screenAnswers, Answer answer){
    ArrayList<ScreenAnswer> result = new ArrayList<>();
    if(screenAnswers!=null){
      for (ScreenAnswer currentScreenAnswer: screenAnswers) {
        if(currentScreenAnswer.getQuestionId().equals(answer.getIdQuestion())){
          result.add(currentScreenAnswer);
        }
      }
    }
    return result;
  }

  /**
   * True when at least one screen answer matches the answer's question id.
   */
  public static Boolean isThereAScreenAnswerByQuestionId(List<ScreenAnswer> screenAnswers, Answer answer){
    return getScreenAnswerByQuestionId(screenAnswers,answer).size()>0;
  }


}
