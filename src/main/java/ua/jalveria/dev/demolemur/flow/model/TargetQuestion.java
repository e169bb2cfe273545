/*
 * TargetMethod subclass that, unlike its siblings, reports null as its default method name.
 */
package ua.jalveria.dev.demolemur.flow.model;

import java.util.List;

public class TargetQuestion extends TargetMethod {

    public TargetQuestion(List<String> methodsName) {
        super(methodsName);
    }

    @Override
    public String getDefaultMethodName() {
        return null;
    }
}
