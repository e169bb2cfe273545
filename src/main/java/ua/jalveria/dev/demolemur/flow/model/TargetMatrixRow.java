/*
 * TargetMethod subclass that takes its allowed names from the caller and whose default method name
 * is "description".
 */
package ua.jalveria.dev.demolemur.flow.model;

import java.util.List;

public class TargetMatrixRow extends TargetMethod {

    public TargetMatrixRow(List<String> methodsName) {
        super(methodsName);
    }

    @Override
    public String getDefaultMethodName() {
        return "description";
    }
}
