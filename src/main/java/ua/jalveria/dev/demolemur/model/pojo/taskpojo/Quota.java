/*
 * Room entity for table t_quota, filled from JSON with remain and completed counts, id, root
 * category, variants and sort order, plus a locally kept thisCompletedCounter. Quotas order by
 * sortOrder, which Location uses when it sorts quota lists to compare them. Several getters have
 * no backing field and instead ask QuotaService or SessionsService for a value, creating a new
 * service object on each call; having no fields, those values are never stored by Room or written
 * by Gson.
 */
package ua.jalveria.dev.demolemur.model.pojo.taskpojo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;

@Entity(tableName = "t_quota")
public class Quota implements Comparable<Quota> {
    @SerializedName("REMAIN")
    private int remain;
    @SerializedName("COMPLETED_LOGIN")
    private int completedLogin;
    @SerializedName("ID")
    @NonNull
    @PrimaryKey
    private String id;
    @SerializedName("ROOT_QUOTA_\u0421AT")
    private String rootQuotaCat;
    @SerializedName("VARIANTS")
    private List<TaskVARIANT> variants;
    @SerializedName("SORT_ORDER")
    private int sortOrder;
    private int thisCompletedCounter;

    public Quota() {
    }

    @Ignore
    public Quota(int remain, int completedLogin, @NonNull String id, String rootQuotaCat,
                 List<TaskVARIANT> variants, int sortOrder, int thisCompletedCounter) {
        this.remain = remain;
        this.completedLogin = completedLogin;
        this.id = id;
        this.rootQuotaCat = rootQuotaCat;
        this.variants = variants;
        this.sortOrder = sortOrder;
        this.thisCompletedCounter = thisCompletedCounter;
    }

    /**
     * Compares sort orders numerically, e.g. 2 before 5; the id plays no part, so two quotas with
     * the same sort order compare as 0.
     */
    @Override
    public int compareTo(@NonNull Quota o) {
        return Integer.compare(this.sortOrder, o.getSortOrder());
    }

    /**
     * Sorts both variant lists in place with TaskVARIANT's own ordering before comparing, so
     * equals reorders the other quota's list too; two null lists are equal, one null list is not.
     */
    private synchronized boolean equalsVariants(Quota object) {

        List<TaskVARIANT> variants = getVariants();
        if (variants != null) {
            Collections.sort(variants);
            List<TaskVARIANT> otherVariants = object.getVariants();
            if (otherVariants == null) return false;
            Collections.sort(otherVariants);
            return variants.equals(otherVariants);
        }
        return object.getVariants() == null;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public synchronized boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Quota)) return false;

        Quota quota = (Quota) o;

        if (getRemain() != quota.getRemain()) return false;
        if (getCompletedLogin() != quota.getCompletedLogin()) return false;
        if (getSortOrder() != quota.getSortOrder()) return false;
        if (getThisCompletedCounter() != quota.getThisCompletedCounter()) return false;
        // id is dereferenced and must be non-null; rootQuotaCat may be null on either side.
        if (!getId().equals(quota.getId())) return false;
        if (getRootQuotaCat() != null ? !getRootQuotaCat().equals(quota.getRootQuotaCat()) :
                quota.getRootQuotaCat() != null)
            return false;
        return equalsVariants(quota);
    }

    public int getCompletedLogin() {
        return completedLogin;
    }

    /**
     * Counts sessions for this quota through SessionsService on every call; nothing is cached in
     * this object.
     */
    public int getCounterSuccessSessionByQuota() {
        return new SessionsService().countSessionByQuota(this);
    }

    /**
     * These service-backed getters each build a new QuotaService and pass this quota in, so each
     * value is computed by the service per call rather than kept here.
     */
    public int getCurrentCount() {
        return new QuotaService().getCurrentQuotas(this);
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getName() {
        return new QuotaService().getQuotaName(this);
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

    public int getTotalCount() {
        return new QuotaService().getCountQuotas(this);
    }

    public List<TaskVARIANT> getVariants() {
        return variants;
    }

    @Override
    public int hashCode() {
        int result = getId().hashCode();
        result = 31 * result + (getRootQuotaCat() != null ? getRootQuotaCat().hashCode() : 0);
        // A set's hash ignores order, as equals does.
        result = 31 * result + (getVariants() != null ? new HashSet<>(getVariants()).hashCode() : 0);
        result = 31 * result + getRemain();
        result = 31 * result + getCompletedLogin();
        result = 31 * result + getSortOrder();
        return result;
    }

    public void setCompletedLogin(int completedLogin) {
        this.completedLogin = completedLogin;
    }

    public void setId(@NonNull String id) {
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

    /**
     * Serializes only fields, so the service-backed values above never appear in the output.
     */
    @Override
    @NonNull
    public String toString() {
        return new Gson().toJson(this);
    }
}
