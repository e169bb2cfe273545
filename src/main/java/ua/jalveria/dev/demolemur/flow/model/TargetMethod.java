/*
 * Base for the Target classes. It keeps a caller-supplied list of method names that hasMethod
 * checks with equals-based contains, and it leaves each subclass to choose a default name.
 */
package ua.jalveria.dev.demolemur.flow.model;

import java.util.List;

public abstract class TargetMethod {
    public final List methodsName;

    public TargetMethod(List<String> methodsName) {
        this.methodsName = methodsName;
    }

    public abstract String getDefaultMethodName();

    public boolean hasMethod(String method) {
        return methodsName.contains(method);
    }
}
