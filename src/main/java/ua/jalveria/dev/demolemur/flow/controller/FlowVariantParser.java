/*
 * Applies a variant's flow expressions to its OPTIONS. Each entry of the Gson map from getFlow has
 * a numeric string key that names a target field, plus a list of arguments that calculateFlow
 * evaluates. rebuildDefValInVariantBasedOnFlow handles keys above 15 and writes the result into
 * one default field. rebuildMinMaxInVariantBasedOnFlow handles keys below 16, writes into one
 * range limit, then re-checks the number, date and time pairs so that an inverted range is
 * dropped. Both methods mutate the variant's OPTIONS object and set it back on the variant.
 */
package ua.jalveria.dev.demolemur.flow.controller;

import androidx.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import ua.jalveria.dev.demolemur.controller.DateController;
import ua.jalveria.dev.demolemur.flow.pojo.Item;
import ua.jalveria.dev.demolemur.model.exception.FlowException;
import ua.jalveria.dev.demolemur.model.pojo.OPTIONS;
import ua.jalveria.dev.demolemur.model.pojo.VARIANT;

public class FlowVariantParser extends BaseFlowParser {

    /**
     * Flow keys, compared as strings in the switches below: 10 to 15 select a range limit and 16
     * to 19 select a default value.
     */
    private final String ANSWER_MIN_NUMBER = "10";
    private final String ANSWER_MAX_NUMBER = "11";
    private final String ANSWER_MIN_DATE = "12";
    private final String ANSWER_MAX_DATE = "13";
    private final String ANSWER_MIN_TIME = "14";
    private final String ANSWER_MAX_TIME = "15";
    private final String DEFAULT_NUMBER= "16";
    private final String DEFAULT_TEXT = "17";
    private final String DEFAULT_DATE = "18";
    private final String DEFAULT_TIME = "19";


    /**
     * Reads all four defaults, replaces the one chosen by operation with the item's value and
     * writes all four back, so a key outside 16 to 19 writes back the values it read. A null item
     * does nothing.
     */
    private void rebuildDefValInOptions(String operation, Item item, OPTIONS options) {
        if(item!=null) {
            String minNumber = options.getDEFAULTNUMBER();
            String maxNumber = options.getDEFAULTTEXT();
            String minDate = options.getDEFAULTDATE();
            String maxDate = options.getDEFAULTTIME();
            switch (operation) {
                case DEFAULT_NUMBER : minNumber = item.getValue(); break;
                case DEFAULT_TEXT   : maxNumber = item.getValue(); break;
                case DEFAULT_DATE   : minDate   = item.getValue(); break;
                case DEFAULT_TIME   : maxDate   = item.getValue(); break;
            }
            options.setDEFAULTNUMBER(minNumber);
            options.setDEFAULTTEXT(maxNumber);
            options.setDEFAULTDATE(minDate);
            options.setDEFAULTTIME(maxDate);
        }
    }

    /**
     * Replaces the limit chosen by operation with the item's value. A null item stores null there,
     * which clears that limit, and the other limits keep their current values.
     */
    private void rebuildMinMaxInOptions(String operation, @Nullable Item item, OPTIONS options) {
        String minNumber = options.getMINNUMBER();
        String maxNumber = options.getMAXNUMBER();
        String minDate = options.getMINDATE();
        String maxDate = options.getMAXDATE();
        String minTime = options.getMINTIME();
        String maxTime = options.getMAXTIME();


        //TODO изучить на предмет лишнего; перевести не на ошибки а на FlowError
        String value = item!=null
                ? item.getValue()
                : null;
        switch (operation) {
            case ANSWER_MIN_NUMBER : minNumber = value; break;
            case ANSWER_MAX_NUMBER : maxNumber = value; break;
            case ANSWER_MIN_DATE   : minDate   = value; break;
            case ANSWER_MAX_DATE   : maxDate   = value; break;
            case ANSWER_MIN_TIME   : minTime   = value; break;
            case ANSWER_MAX_TIME   : maxTime   = value; break;
        }

        // A missing date or time limit becomes the placeholder "0", which the checks below treat
        // as having no maximum.
        if(minDate==null || minDate.isEmpty())
            minDate = "0";
        if(maxDate==null || maxDate.isEmpty())
            maxDate = "0";
        if(minTime==null || minTime.isEmpty())
            minTime = "0";
        if(maxTime==null || maxTime.isEmpty())
            maxTime = "0";

        // An inverted number range, e.g. min "20" and max "5", throws inside the inner try and is
        // caught by the outer catch, which nulls both limits. An unparsable or null number, e.g.
        // "abc", is swallowed and leaves both values as they are.
        try {
            try {
                if (Float.parseFloat(minNumber) > Float.parseFloat(maxNumber))
                    throw new FlowException("Минимальное " + minNumber + " > максимального " + maxNumber);
            } catch (NumberFormatException|NullPointerException e){}
        } catch (FlowException e){
            // min greater than max: drop both number limits
            minNumber = null;
            maxNumber = null;
        }

        // Dates are compared only when a maximum is set. If the minimum is later, both become "",
        // so a rejected pair is stored as "" while an absent limit stays "0".
        if(!maxDate.equals("0"))
        try { if (DateController.getLongFromStringDateNoTime(minDate) > DateController.getLongFromStringDateNoTime(maxDate))
                throw new FlowException("minDate " + minDate + " > maxDate " + maxDate);
        } catch (FlowException e){
            minDate = "";
            maxDate = "";
        }

        // Times follow the same rule: checked only when maxTime is not "0", and cleared to "" when
        // inverted.
        if(!maxTime.equals("0"))
        try { if (DateController.getLongFromStringTime(minTime) > DateController.getLongFromStringTime(maxTime))
                throw new FlowException("minTime " + minTime + " > maxTime " + maxTime);
        } catch (FlowException e){
            minTime = "";
            maxTime = "";
        }

            options.setMINNUMBER(minNumber);
            options.setMAXNUMBER(maxNumber);
            options.setMINDATE(minDate);
            options.setMAXDATE(maxDate);
            options.setMINTIME(minTime);
            options.setMAXTIME(maxTime);
    }

    /**
     * Evaluates only the default-value keys. A null result is skipped, so the existing default
     * survives. A null flow or null OPTIONS returns without changes, and a non-numeric key throws
     * NumberFormatException.
     */
    public void rebuildDefValInVariantBasedOnFlow(VARIANT variant) {
        LinkedTreeMap treeMap = variant.getFlow();
        if(treeMap == null) return;

        OPTIONS options = variant.getOPTIONS();
        if(options==null) return;

        ArrayList<Item> args;

        Item resultItem;

        for (Object opAndArgs: treeMap.entrySet()) {
            String operation = ((Map.Entry<String, Object>) opAndArgs).getKey();
            if (Integer.parseInt(operation) > 15) { //для значений по умолчанию
                // The entry value is cast to a list and copied into a JSONArray, which
                // calculateFlow evaluates for the variant's question id.
                args = new ArrayList<>((ArrayList) ((Map.Entry<String, Object>) opAndArgs).getValue());
                resultItem = calculateFlow(variant.getQUESTIONID(), new JSONArray(args));
                if(resultItem!=null)
                    rebuildDefValInOptions(operation, resultItem, options);
            }
        }
        variant.setOPTIONS(options);
    }

    /**
     * Evaluates only the range keys. Unlike the default pass, a null result is still passed on and
     * clears the matching limit, and each matched key re-normalizes all six limits.
     */
    public void rebuildMinMaxInVariantBasedOnFlow(VARIANT variant) {
        LinkedTreeMap treeMap = variant.getFlow();
        if(treeMap == null) return;

        OPTIONS options = variant.getOPTIONS();
        if(options==null) return;

        ArrayList<Item> args;

        Item resultItem;

        for (Object opAndArgs: treeMap.entrySet()) {
            String operation = ((Map.Entry<String, Object>) opAndArgs).getKey();
            if (Integer.parseInt(operation) < 16){ //для значений диапазона
                args = new ArrayList<>((ArrayList) ((Map.Entry<String, Object>) opAndArgs).getValue());
                resultItem = calculateFlow(variant.getQUESTIONID(), new JSONArray(args));
                rebuildMinMaxInOptions(operation, resultItem, options);
            }
        }
        variant.setOPTIONS(options);
    }
}
