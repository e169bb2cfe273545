/*
 * Maps six names, ITEM to VALUE, onto the integers 1 to 6 in declaration order. Each value can be
 * read as an Integer or as decimal text, such as "4" for PARAMS.
 */
package ua.jalveria.dev.demolemur.flow.model;

public enum FlowConst {
    ITEM(1),
    TOKENS(2),
    NAME(3),
    PARAMS(4),
    TYPE(5),
    VALUE(6);

    private final Integer val;

    FlowConst(Integer val) {
        this.val = val;
    }

    public Integer getValInt() {
        return val;
    }

    public String getValStr() {
        return val + "";
    }
}
