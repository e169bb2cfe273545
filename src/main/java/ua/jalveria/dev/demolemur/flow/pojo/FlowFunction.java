/*
 * A flow item with a name and a list of parameter lists, where each parameter is itself a list of
 * flow items.
 */
package ua.jalveria.dev.demolemur.flow.pojo;

import java.util.ArrayList;

public class FlowFunction extends FlowItem {

    public FlowFunction() {
    }

    private String name;
    private ArrayList<ArrayList<FlowItem>> params;

    public String getName() {
        return name;
    }

    public ArrayList<ArrayList<FlowItem>> getParams() {
        return params;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Appends one parameter list rather than replacing the stored ones; a null list is ignored,
     * and the outer list is created on the first non-null call.
     */
    public void setParams(ArrayList<FlowItem> list) {
        if (list != null) {
            if (params == null) {
                params = new ArrayList<>();
            }

            params.add(list);
        }
    }
}
