/*
 * Maps five item kinds, BLOCK through REPEAT_REPLACEMENT, onto type codes 1 to 5 returned by
 * getType.
 */
package ua.jalveria.dev.demolemur.flow.model;

public enum FlowItemConst {
    BLOCK(1),
    FUNCTION(2),
    REPLACEMENT(3),
    TOKEN(4),
    REPEAT_REPLACEMENT(5);

    private final Integer type;

    FlowItemConst(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
