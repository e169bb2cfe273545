package ua.jalveria.dev.demolemur.flow.model;

/**
 * Value and operator types of flow tokens; getType returns the code used under the "5" key of the
 * flow JSON, e.g. BOOL gives "5".
 */
public enum Type {
    NUMBER("1"),
    STRING("2"),
    DATE("3"),
    TIME("4"),
    BOOL("5"),
    B_OPERATOR("6"),
    U_OPERATOR("7");

    private final String type;

    Type(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
