/*
 * Describes one parameter of a Function by name, Type, description text and whether it is
 * required. Every field is set in the constructor and can be replaced by a setter.
 */
package ua.jalveria.dev.demolemur.flow.model;

public class FunctionParam {
    private String varName;
    private Type varType;
    private String varDesc;
    /**
     * Primitive flag that is never null, unlike the other fields, which hold null if null is
     * passed in.
     */
    private boolean required;

    public FunctionParam(String varName, Type varType, String varDesc, boolean required) {
        this.varName = varName;
        this.varType = varType;
        this.varDesc = varDesc;
        this.required = required;
    }

    public String getVarDesc() {
        return varDesc;
    }

    public String getVarName() {
        return varName;
    }

    public Type getVarType() {
        return varType;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setVarDesc(String varDesc) {
        this.varDesc = varDesc;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }

    public void setVarType(Type varType) {
        this.varType = varType;
    }
}
