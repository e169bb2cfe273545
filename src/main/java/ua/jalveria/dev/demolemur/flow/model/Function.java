/*
 * Plain holder describing a callable function: its name, a DESC text, an array of FunctionParam
 * entries and a FunctionReturn. Each of these is set in the constructor and can be replaced by a
 * setter.
 */
package ua.jalveria.dev.demolemur.flow.model;

public class Function {
    private String name;
    private String DESC;
    private FunctionParam[] params;
    private FunctionReturn functionReturn;

    public Function(String name, String DESC, FunctionParam[] params, FunctionReturn functionReturn) {
        this.name = name;
        this.DESC = DESC;
        this.params = params;
        this.functionReturn = functionReturn;
    }

    public String getDESC() {
        return DESC;
    }

    public FunctionReturn getFunctionReturn() {
        return functionReturn;
    }

    public String getName() {
        return name;
    }

    /**
     * Hands out the stored array itself, so a caller that changes an element changes this Function
     * too.
     */
    public FunctionParam[] getParams() {
        return params;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public void setFunctionReturn(FunctionReturn functionReturn) {
        this.functionReturn = functionReturn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(FunctionParam[] params) {
        this.params = params;
    }
}
