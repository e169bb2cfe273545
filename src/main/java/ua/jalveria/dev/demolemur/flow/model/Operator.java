/*
 * Holds an assoc string, an array of operator strings and an array of the Types in applied. Each
 * is set through the constructor or a setter.
 */
package ua.jalveria.dev.demolemur.flow.model;

public class Operator {
    private String assoc;
    private String[] operators;
    private Type[] applied;

    public Operator(String assoc, String[] operators, Type[] applied) {
        this.assoc = assoc;
        this.operators = operators;
        this.applied = applied;
    }

    public Type[] getApplied() {
        return applied;
    }

    public String getAssoc() {
        return assoc;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public String[] getOperators() {
        return operators;
    }

    public void setApplied(Type[] applied) {
        this.applied = applied;
    }

    public void setAssoc(String assoc) {
        this.assoc = assoc;
    }

    public void setOperators(String[] operators) {
        this.operators = operators;
    }
}
