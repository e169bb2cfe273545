/*
 * Quota counters for one item. The current amount is remaining minus completed here, and total
 * success is login-completed plus completed here.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

public class MoreQuotas {
    private int thisCompleted;
    private int totalCompletedLogin;
    private int totalRemain;

    /**
     * Example: totalRemain 40 and thisCompleted 6 give 34; this can go negative if thisCompleted
     * exceeds totalRemain.
     */
    public int getCurrent() {
        return totalRemain - thisCompleted;
    }

    public int getThisCompleted() {
        return thisCompleted;
    }

    public int getTotalCompletedLogin() {
        return totalCompletedLogin;
    }

    public int getTotalRemain() {
        return totalRemain;
    }

    public int getTotalSuccess() {
        return totalCompletedLogin + thisCompleted;
    }

    public void setThisCompleted(int thisCompleted) {
        this.thisCompleted = thisCompleted;
    }

    public void setTotalCompletedLogin(int totalCompletedLogin) {
        this.totalCompletedLogin = totalCompletedLogin;
    }

    public void setTotalRemain(int totalRemain) {
        this.totalRemain = totalRemain;
    }
}
