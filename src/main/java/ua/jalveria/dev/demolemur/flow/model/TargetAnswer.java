/*
 * TargetMethod subclass whose default method name is "value", the same default TargetMatrixCell
 * uses.
 */
package ua.jalveria.dev.demolemur.flow.model;

import java.util.List;

public class TargetAnswer extends TargetMethod {

    public TargetAnswer(List<String> methodsName) {
        super(methodsName);
    }

    @Override
    public String getDefaultMethodName() {
        return "value";
    }
}
