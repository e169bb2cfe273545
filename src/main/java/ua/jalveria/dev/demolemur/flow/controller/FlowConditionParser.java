package ua.jalveria.dev.demolemur.flow.controller;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import org.json.JSONArray;

import ua.jalveria.dev.demolemur.flow.pojo.Item;

/**
 * FlowConditionParser handles condition flows in the questionnaire.
 * Extends BaseFlowParser to provide logic for evaluating conditional expressions within a flow.
 **/
public class FlowConditionParser extends BaseFlowParser {

    /**
     * Evaluates the conditional flow logic for a specific question.
     *
     * @param questionId The ID of the question being evaluated.
     * @param visibleIf  The list of flow items representing the conditional flow logic.
     * @return `true` if the flow result is "true", `false` otherwise or when the flow could not be calculated.
     */
    public boolean resultFlowCondition(String questionId, List<LinkedTreeMap> visibleIf) {
        // Each map in visibleIf becomes one element of the array handed to the decoder.
        JSONArray flowArray = new JSONArray(visibleIf);
        Item item = calculateFlow(questionId, flowArray);

        if (item != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case. Any other value,
            // or a null item from a failed flow, counts as false.
            return Boolean.parseBoolean(item.getValue());
        }

        return false;
    }
}
