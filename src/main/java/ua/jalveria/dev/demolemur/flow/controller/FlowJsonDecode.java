/*
 * Turns a JSON array of flow tokens into a tree of FlowItem objects. decodeJson hands the array to
 * buildFlowItems, which re-parses each element and passes it to buildFlowItem. buildFlowItem picks
 * a block, function, replacement or plain-token builder from the element's item code. Blocks and
 * function parameters call back into buildFlowItems, so nesting is handled by recursion. An
 * element that fails with JSONException is logged and skipped, while FlowException and cast
 * failures reach the caller.
 */
package ua.jalveria.dev.demolemur.flow.controller;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.flow.model.FlowConst;
import ua.jalveria.dev.demolemur.flow.model.FlowItemConst;
import ua.jalveria.dev.demolemur.flow.model.Type;
import ua.jalveria.dev.demolemur.flow.pojo.Flow;
import ua.jalveria.dev.demolemur.flow.pojo.FlowBlock;
import ua.jalveria.dev.demolemur.flow.pojo.FlowFunction;
import ua.jalveria.dev.demolemur.flow.pojo.FlowItem;
import ua.jalveria.dev.demolemur.flow.pojo.Item;
import ua.jalveria.dev.demolemur.model.exception.FlowException;

//Class Json Decode
public class FlowJsonDecode {

    /**
     * Parse json item
     *
     * @param jsonItem object for parse
     * @return FlowItem item
     * @throws JSONException if item not recognize
     */
    private FlowItem buildFlowItem(JSONObject jsonItem) throws JSONException, FlowException {
        // The item code must be an Integer, and the cast is not guarded, so a string code throws
        // ClassCastException out of the whole decode.
        Integer type = (Integer) jsonItem.get(FlowConst.ITEM.getValStr());

        if (type.equals(FlowItemConst.BLOCK.getType())) {

            return getFlowBlock(jsonItem);

        } else if (type.equals(FlowItemConst.FUNCTION.getType())) {

            return getFlowFunction(jsonItem);

        } else if (type.equals(FlowItemConst.REPLACEMENT.getType())) {

            return getFlowReplacement(jsonItem);

        } else if (type.equals(FlowItemConst.REPEAT_REPLACEMENT.getType())) {

            // Repeat replacements are built exactly like replacements and tagged REPLACEMENT, so
            // the two codes cannot be told apart after decoding.
            return getFlowReplacement(jsonItem);

        } else {
            // Any code not matched above, including an unknown one, becomes a plain token and
            // still needs a valid type and value.
            return getItem(jsonItem);
        }
    }

    private FlowBlock getFlowBlock(JSONObject jsonItem) throws JSONException, FlowException {
        FlowBlock flowBlock = new FlowBlock();

        flowBlock.setItem(FlowItemConst.BLOCK);

        JSONArray jsonArray = (JSONArray) jsonItem.get(FlowConst.TOKENS.getValStr());

        flowBlock.setItems(buildFlowItems(jsonArray));
        return flowBlock;
    }

    private FlowFunction getFlowFunction(JSONObject jsonItem) throws JSONException, FlowException {
        FlowFunction flowFunction = new FlowFunction();

        flowFunction.setItem(FlowItemConst.FUNCTION);

        String name = (String) jsonItem.get(FlowConst.NAME.getValStr());

        flowFunction.setName(name);

        JSONArray jsonArray = (JSONArray) jsonItem.get(FlowConst.PARAMS.getValStr());

        // Each parameter is itself an array of tokens, parsed from its string form; setParams is
        // called once per parameter.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object jsonObject = jsonArray.get(i);
            JSONArray jsonArrayItem = new JSONArray(String.valueOf(jsonObject));
            flowFunction.setParams(buildFlowItems(jsonArrayItem));
        }

        return flowFunction;
    }

    private Item getFlowReplacement(JSONObject jsonItem) throws JSONException, FlowException {
        Item item = new Item();
        item.setItem(FlowItemConst.REPLACEMENT);

        Type rowType = getTypeForItem(jsonItem);

        if (rowType != null) {
            item.setType(rowType);
        } else {
            // An unrecognised type aborts the whole decode with FlowException; BaseFlowParser then
            // returns null.
            throw new FlowException("Type not defined");
        }

        // The value must be a JSON string, since a numeric value fails this cast.
        item.setValue((String) jsonItem.get(FlowConst.VALUE.getValStr()));

        return item;
    }

    private Item getItem(JSONObject jsonItem) throws JSONException, FlowException {
        Item item = new Item();
        item.setItem(FlowItemConst.TOKEN);

        Type rowType = getTypeForItem(jsonItem);

        if (rowType != null) {
            item.setType(rowType);
        } else {
            throw new FlowException("Type not defined");
        }

        item.setValue((String) jsonItem.get(FlowConst.VALUE.getValStr()));

        return item;
    }

    private Type getTypeForItem(JSONObject jsonItem) throws JSONException {
        Type rowType = null;
        // The type is compared in string form, so a numeric type 1 and a string "1" both match a
        // Type whose getType() is "1".
        String jsonType = String.valueOf(jsonItem.get(FlowConst.TYPE.getValStr()));

        for (Type type : Type.values()) {
            if (jsonType.equals(type.getType())) {
                rowType = type;
                break;
            }
        }

        return rowType;
    }

    /**
     * Parse json array items
     *
     * @param jsonArray array for parse
     * @return array of FlowItem
     * @throws JSONException if item not recognize
     */
    public ArrayList<FlowItem> buildFlowItems(JSONArray jsonArray) throws JSONException, FlowException {
        ArrayList<FlowItem> items = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            Object object = jsonArray.get(i);

            try {
                // A JSONException raised while building the item also lands in the catch below, so
                // an object with a missing key is retried as an array, fails again and is logged
                // and skipped.
                JSONObject jsonObject = new JSONObject(String.valueOf(object));

                items.add(buildFlowItem(jsonObject));
            } catch (JSONException jsonExc) {

                try {

                    JSONArray jsonArrayItem = new JSONArray(String.valueOf(object));
                    // Nested arrays are flattened into the current list, so [a, [b, c]] decodes to
                    // the three items a, b, c.
                    items.addAll(buildFlowItems(jsonArrayItem));

                } catch (JSONException jsonExc2) {

                    // An element that is neither an object nor an array, such as a bare number, is
                    // dropped, so the result can be shorter than the input.
                    LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(),
                            String.valueOf(jsonExc2.getClass()) + " - " + object);
                }
            }
        }
        return items;
    }

    public Flow decodeJson(final JSONArray flowJsonArray) throws JSONException, FlowException {
        Flow flow = new Flow();
        // An empty array yields a Flow with an empty item list rather than an error.
        flow.setFlowItems(buildFlowItems(flowJsonArray));
        return flow;
    }

}
