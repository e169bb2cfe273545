/*
 * TargetMethod subclass that takes its allowed names from the caller and whose default method name
 * is "value".
 */
package ua.jalveria.dev.demolemur.flow.model;

import java.util.List;

public class TargetMatrixCell extends TargetMethod {

    public TargetMatrixCell(List<String> methodsName) {
        super(methodsName);
    }

    @Override
    public String getDefaultMethodName() {
        return "value";
    }
}
