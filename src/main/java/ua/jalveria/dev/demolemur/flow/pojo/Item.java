package ua.jalveria.dev.demolemur.flow.pojo;

import ua.jalveria.dev.demolemur.flow.model.Type;

/**
 * A typed token of a flow: a value, an operator or a replacement, with its value as text.
 */
public class Item extends FlowItem {

    public Item() {
    }

    private Type type;
    private String value;

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
