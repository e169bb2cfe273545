/*
 * Row model for one quota that serves as its own DiffUtil callback and sorts by sortOrder. Its
 * display name joins the texts of its variants. The count strings are built from the server's
 * remaining and login-completed totals plus the count completed on this device.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT;

public class QuotaForAdapter  extends DiffUtil.ItemCallback<QuotaForAdapter> implements Comparable<QuotaForAdapter>  {

    private String id; // quotaId
    private String rootQuotaCat; // парен квота
    private List<TaskVARIANT> variants; // название квоты с вариантом

    private int remain; // всего с сервера
    private int completedLogin; // всего вышли
    private int thisCompletedCounter; // завершено на этом устройстве

    private int sortOrder;



    /**
     * Subtraction runs before the string concatenation because they evaluate left to right.
     * Example: remain 40 and thisCompletedCounter 3 give "37".
     */
    public String getAllQuotasCurrent() {
        return remain - thisCompletedCounter + "";
    }

    public int getCompletedLogin() {
        return completedLogin;
    }

    /**
     * Example: completedLogin 12 and thisCompletedCounter 3 give 15.
     */
    public int getCurrentCount() {
        return completedLogin + thisCompletedCounter;
    }

    public String getId() {
        return id;
    }

    /**
     * Appends each variant's text followed by " - ", then removes the final separator. Example:
     * texts A and B give "A - B". A null list or an empty list both give "".
     */
    public String getName() {
        String title;
        StringBuilder ints = new StringBuilder();
        if (variants!=null) {
            for (TaskVARIANT variant : variants){
                ints.append(variant.getTextVaraint()).append(" - ");
            }
            title = StringUtils.removeEnd(ints.toString(),
                    " - ");
        } else title = "";
        return title;
    }

    public String getQuotaCount () {
    // Needs the application context from LemurApp. The result depends on the int_from resource and
    // the device locale.
    return LemurApp.getContext().getString(R.string.int_from, getCurrentCount());
    }

    public int getRemain() {
        return remain;
    }

    public String getRootQuotaCat() {
        return rootQuotaCat;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getThisCompletedCounter() {
        return thisCompletedCounter;
    }

    public List<TaskVARIANT> getVariants() {
        return variants;
    }

    public void setCompletedLogin(int completedLogin) {
        this.completedLogin = completedLogin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setRootQuotaCat(String rootQuotaCat) {
        this.rootQuotaCat = rootQuotaCat;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setThisCompletedCounter(int thisCompletedCounter) {
        this.thisCompletedCounter = thisCompletedCounter;
    }

    public void setVariants(List<TaskVARIANT> variants) {
        this.variants = variants;
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean areItemsTheSame(@NonNull QuotaForAdapter oldItem, @NonNull QuotaForAdapter newItem) {
        // Identity is the quota id alone, which must be non-null on oldItem.
        return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull QuotaForAdapter oldItem, @NonNull QuotaForAdapter newItem) {
        // Compares the name, the raw counters and the two formatted strings. sortOrder and
        // rootQuotaCat are not part of content equality.
        return oldItem.getName().equals(newItem.getName()) &&
                oldItem.getRemain()==newItem.getRemain() &&
                oldItem.getCompletedLogin() == newItem.getCompletedLogin() &&
                oldItem.getThisCompletedCounter() == newItem.getThisCompletedCounter() &&
                oldItem.getQuotaCount().equals(newItem.getQuotaCount()) &&
                oldItem.getAllQuotasCurrent().equals(newItem.getAllQuotasCurrent());
    }


    @Override
    public int compareTo(QuotaForAdapter o) {
        // Ascending by sortOrder; Integer.compare keeps the ordering correct even where
        // subtracting the values would overflow.
        return Integer.compare(this.sortOrder,o.getSortOrder());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuotaForAdapter)) return false;

        QuotaForAdapter that = (QuotaForAdapter) o;
        if (getRemain() != that.getRemain()) return false;
        if (!getName().equals(that.getName())) return false;
        if (getCompletedLogin() != that.getCompletedLogin()) return false;
        if (getSortOrder() != that.getSortOrder()) return false;
        if (getThisCompletedCounter() != that.getThisCompletedCounter())
            return false;
        // rootQuotaCat may be null, so this check treats two nulls as equal. Variants are compared
        // only through their joined name.
        if (getRootQuotaCat() != null ? !getRootQuotaCat().equals(that.getRootQuotaCat()) : that.getRootQuotaCat() != null)
            return false;
        return getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        // Mixes the same values that equals compares, with a null rootQuotaCat counting as 0.
        int result = getId().hashCode();
        result = 31 * result + (getRootQuotaCat() != null ? getRootQuotaCat().hashCode() : 0);
        result = 31 * result + getName().hashCode();
        result = 31 * result + getRemain();
        result = 31 * result + getCompletedLogin();
        result = 31 * result + getSortOrder();
        result = 31 * result + getThisCompletedCounter();
        return result;
    }
}
