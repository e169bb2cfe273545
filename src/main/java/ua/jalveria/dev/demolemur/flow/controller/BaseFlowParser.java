/*
 * Decodes a JSON array of flow tokens into a Flow, runs it with a FlowRunner for the given
 * question id and returns the resulting Item, or null when decoding or running fails.
 */
package ua.jalveria.dev.demolemur.flow.controller;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.flow.model.AbstractFlowProvider;
import ua.jalveria.dev.demolemur.flow.pojo.Flow;
import ua.jalveria.dev.demolemur.flow.pojo.Item;
import ua.jalveria.dev.demolemur.model.exception.FlowException;

/**
 * base flow parser
 **/
public class BaseFlowParser {

    /**
     * Базовий запуск парсингу та повернення значення Item
     */
    public Item calculateFlow(String questionID, JSONArray jsonArray) {
        try {
            FlowJsonDecode flowJsonDecode = new FlowJsonDecode();

            Flow flow = flowJsonDecode.decodeJson(jsonArray);

            FlowRunner flowRunner = new FlowRunner(questionID, flow, new AbstractFlowProvider());

            return flowRunner.run();

        } catch (JSONException jsonExc) {
            LemurLogger.writeLogMessage(Log.WARN, getClass().getName(),
                    jsonExc.getMessage());

        } catch (FlowException ignored) {

        }
        // Null means no result, so callers must handle it: FlowConditionParser turns it into false
        // and FlowQuestionParser into an empty string or a null min/max.
        return null;
    }
}
