/*
 * A JSON array that also carries its own list of flow items, held apart from the array's elements.
 */
package ua.jalveria.dev.demolemur.flow.pojo;

import java.util.ArrayList;

import org.json.JSONArray;

public class Flow extends JSONArray {

    private ArrayList<FlowItem> flowItems;

    public ArrayList<FlowItem> getFlowItems() {
        return flowItems;
    }

    public void setFlowItems(ArrayList<FlowItem> flowItems) {
        this.flowItems = flowItems;
    }
}
