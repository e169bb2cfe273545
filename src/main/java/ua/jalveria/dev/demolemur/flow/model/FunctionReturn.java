package ua.jalveria.dev.demolemur.flow.model;

/**
 * The result of a Function: its Type and description.
 */
public class FunctionReturn {
    private final Type type;
    private final String desc;

    public FunctionReturn(Type type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public Type getType() {
        return type;
    }
}
