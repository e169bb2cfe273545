/*
 * Filters and orders matrix questions before display. matrixQuestionsWithCondition works on a copy
 * of the input and drops each question whose CONDITION fails LogicController.getLogicConditions
 * against the given answers; questions without a condition always stay. randomShuffleMatrix
 * shuffles the questions not marked with exclude-rotation "1" and then inserts the marked ones at
 * their 1-based SORTORDER positions. A null question list gives an empty list from the first
 * method and null from the second.
 */
package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.logic.LogicController;
import ua.jalveria.dev.demolemur.model.pojo.Answer;
import ua.jalveria.dev.demolemur.model.pojo.CONDITION;
import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;
import ua.jalveria.dev.demolemur.model.pojo.MATRIXQUESTION;

public class MatrixQuestionsController {

  public static List<MATRIXQUESTION> matrixQuestionsWithCondition(@Nullable List<MATRIXQUESTION> matrixQuestions, @Nullable List<Answer> answers){
    if(matrixQuestions != null){
      // The copy keeps removals from changing the caller's list.
      List<MATRIXQUESTION> result= new ArrayList<>(matrixQuestions);
      if(answers != null){
        // Failing questions are collected here and removed after the loop, because removing inside
        // a for-each would throw ConcurrentModificationException.
        ArrayList<MATRIXQUESTION> toDeleteMatrixQuestion = new ArrayList<>();
        if(!result.isEmpty()){
          for(MATRIXQUESTION matrixquestion: result){
            CONDITION condition = matrixquestion.getCONDITION();
            if(condition!=null) {
              List<LinkedTreeMap> flow = condition.getFlow();
              List<ITEMCONDITION> itemCondition = condition.getItemConditions();
              if (!LogicController.getLogicConditions(condition.getId(), flow, itemCondition, answers)) {
                toDeleteMatrixQuestion.add(matrixquestion);
              }
            }
          }
          result.removeAll(toDeleteMatrixQuestion);
        }
      }
      return result;
    }else{
      return Collections.emptyList();
    }
  }

  public static List<MATRIXQUESTION> randomShuffleMatrix(@Nullable List<MATRIXQUESTION> allMatrixQuestions) {
    if(allMatrixQuestions != null){
    ArrayList<MATRIXQUESTION> matrixWithTrueExcludeField =new ArrayList<>();
    ArrayList<MATRIXQUESTION> matrixWithFalseExcludeField =new ArrayList<>();

    for(MATRIXQUESTION matrixquestion: allMatrixQuestions){
      String mExcludeRotation = matrixquestion.getmEXCLUDEROTATION();
      // Only the exact string "1" pins a question; null or any other value lets it rotate.
      if (mExcludeRotation == null || !mExcludeRotation.equals("1")) {
        matrixWithFalseExcludeField.add(matrixquestion);
      } else {
        matrixWithTrueExcludeField.add(matrixquestion);
      }
    }
    ArrayList<MATRIXQUESTION> temporaryMatrix = new ArrayList<>(matrixWithFalseExcludeField);

    Collections.shuffle(temporaryMatrix);

    for(MATRIXQUESTION matrixquestion: matrixWithTrueExcludeField){
      String sortOrder = matrixquestion.getSORTORDER();
      if(sortOrder==null || sortOrder.isEmpty()){
        sortOrder="0";
      }
      // SORTORDER "3" gives index 2, so with four shuffled items the question becomes the third.
      // Null, empty or out-of-range values are appended at the end, and text that is not a number
      // throws NumberFormatException. Pinned questions go in one at a time in list order, so a
      // later insert can shift an earlier one.
      int indexSortOrder = Integer.parseInt(sortOrder) - 1;
      if(indexSortOrder >= 0 && indexSortOrder < temporaryMatrix.size()){
        temporaryMatrix.add(indexSortOrder,matrixquestion);
      }else{
        temporaryMatrix.add(matrixquestion);
      }
    }
    return temporaryMatrix;
    }else{
      return  null;
    }
  }

}
