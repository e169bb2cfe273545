/*
 * The base flow node: a JSON object that also carries an optional FlowItemConst tag, which stays
 * null after the no-argument constructor.
 */
package ua.jalveria.dev.demolemur.flow.pojo;

import org.json.JSONObject;

import ua.jalveria.dev.demolemur.flow.model.FlowItemConst;

public class FlowItem extends JSONObject {

    public FlowItem() {
    }

    private FlowItemConst item;

    public FlowItem(FlowItemConst item) {
        this.item = item;
    }

    public FlowItemConst getItem() {
        return item;
    }

    public void setItem(FlowItemConst item) {
        this.item = item;
    }
}
