/*
 * A flow item that holds a nested list of child flow items, which is set and read as a whole.
 */
package ua.jalveria.dev.demolemur.flow.pojo;

import java.util.ArrayList;

public class FlowBlock extends FlowItem {

    public FlowBlock(){
    }

    private ArrayList<FlowItem> items;

    public ArrayList<FlowItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<FlowItem> items) {
        this.items = items;
    }
}
