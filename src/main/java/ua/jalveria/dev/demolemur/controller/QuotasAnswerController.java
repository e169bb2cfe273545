/*
 * Turns a stored location's quotas into QuotasAnswer entries. Each quota's task variants become
 * "eq" item conditions joined with "and". One QuotasAnswer is made per condition, and each carries
 * the quota's full condition list. A per-quota counter map with every value at zero is then saved
 * through SharedPreferencesController.
 */
package ua.jalveria.dev.demolemur.controller;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.service.LocationService;
import ua.jalveria.dev.demolemur.model.pojo.ITEMCONDITION;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT;
import ua.jalveria.dev.demolemur.queryactivity.model.container.QuotasAnswer;

public class QuotasAnswerController {

  /**
   * Only static methods; no instances.
   */
  private QuotasAnswerController(){

  }

          @NonNull
  private static List<ITEMCONDITION> getItemconditionFromVariantsForTaskTable(List<TaskVARIANT> taskVariants){
    List<ITEMCONDITION> itemCondition = new ArrayList<>();
    for (TaskVARIANT taskv:taskVariants
    ) {
      if(taskv!=null){
        itemCondition.add(
            new ITEMCONDITION(null,
                taskv.getId(),//variantid
                null,
                null,
                "and",
                null,
                taskv.getQuestionId(),
                "0",
                "eq",
                null,
                "0"));
      }
    }
    return itemCondition;
  }

  public static List<QuotasAnswer> getQuotasAnswerByLocation(int location){
    LocationService locationService = new LocationService();
    List<QuotasAnswer> quotasResult= new ArrayList<>();

    // readLocationById must return a location, or getQuotas throws NullPointerException.
    List<Quota> quotasTask = locationService.readLocationById(location).getQuotas();
    if(quotasTask!=null){
      HashMap<String, Integer> quotaCounter=new HashMap<>();
      for (Quota quota: quotasTask) {
        String quotaId = quota.getId();
        // Two quotas with the same id share one key, so the map holds one entry for them.
        quotaCounter.put(quotaId,0);
        int quotaRemain = quota.getRemain();
        int quotaCompleted = quota.getThisCompletedCounter();

        List<ITEMCONDITION> itemConditions = getItemconditionFromVariantsForTaskTable(quota.getVariants());

        if(!itemConditions.isEmpty()){
          for (ITEMCONDITION itemCondition:itemConditions
          ) {
            String questionid = itemCondition.getQUESTIONID();
            // A quota with variants on Q1 and Q2 yields two entries, one for Q1 and one for Q2,
            // both holding both conditions.
            quotasResult.add(new QuotasAnswer(quotaId,questionid,quotaRemain,quotaCompleted,itemConditions));
          }
        }
      }
      SharedPreferencesController sharedPreference = new SharedPreferencesController(LemurApp.getContext());
      // Saved whenever the quota list exists, even if no entries were produced.
      sharedPreference.saveTheseCurrentQuotaCounters(quotaCounter);
    }
    return quotasResult;
  }
}
