/*
 * A flow item with a name and a flat parameter list, which can be built one item at a time or
 * replaced whole.
 */
package ua.jalveria.dev.demolemur.flow.pojo;

import java.util.ArrayList;

public class FlowReplacement extends FlowItem {

    public FlowReplacement() {
    }

    private String name;
    private ArrayList<FlowItem> params;

    public String getName() {
        return name;
    }

    public ArrayList<FlowItem> getParams() {
        return params;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Appends one item and creates the list on first use; unlike setParams it keeps earlier
     * entries, and a null item is added too.
     */
    public void setParam(FlowItem item) {
        if (params == null) {
            params = new ArrayList<>();
        }

        this.params.add(item);
    }

    public void setParams(ArrayList<FlowItem> params) {
        this.params = params;
    }
}
