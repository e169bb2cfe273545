/*
 * Contract for showing current quota info and its last update.
 */
package ua.jalveria.dev.demolemur.projectactivity.model.interfaces;

public interface QuotaInterface {

    void showInfoCurrentQuota(boolean isSelect);

    void showLastUpdate();
}
