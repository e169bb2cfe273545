/*
 * Row model for one project that serves as its own DiffUtil callback and sorts by numeric id.
 * Quota figures are derived from server counts plus completions on this device. equals and
 * hashCode cover the same values, so the objects can be used in hashed collections.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class ProjectForAdapter extends DiffUtil.ItemCallback<ProjectForAdapter> implements Comparable<ProjectForAdapter> {

    private String id; // id проекта
    private String name; // наименование проекта
    private int completeFromServer; // завершено у сервера
    private int totalRemain; // Количество проекта у сервера
    private int haveThisProject; // проверка на наличие проекта
    private int thisComplete; // завершено на устройстве
    private String link; // ссылка для загрузки
    private String minAppVersion;
    private String errorDownload;



    public int getCompleteFromServer() {
        return completeFromServer;
    }

    /**
     * Example: completeFromServer 20 and thisComplete 5 give 25.
     */
    public int getCountSuccessQuota(){
        return completeFromServer + thisComplete;
    }



    /**
     * Example: totalRemain 100 and thisComplete 5 give 95.
     */
    public int getCurrentQuota(){
        return totalRemain - thisComplete;
    }

    public String getErrorDownload() {
        return errorDownload;
    }

    public int getHaveThisProject() {
        return haveThisProject;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getMinAppVersion() {
        // Maps null to an empty string, so the comparisons below can call equals on the result
        // directly.
        return minAppVersion==null ? "" : minAppVersion;
    }

    public String getName() {
        return name;
    }

    public int getThisComplete() {
        return thisComplete;
    }

    public int getTotalRemain() {
        return totalRemain;
    }

    /**
     * Any positive count counts as present; 0 or a negative value counts as absent.
     */
    public boolean isHaveThisProject() {
        return haveThisProject > 0;
    }

    public void setCompleteFromServer(int completeFromServer) {
        this.completeFromServer = completeFromServer;
    }

    public void setErrorDownload(String errorDownload) {
        this.errorDownload = errorDownload;
    }

    public void setHaveThisProject(int haveThisProject) {
        this.haveThisProject = haveThisProject;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThisComplete(int thisComplete) {
        this.thisComplete = thisComplete;
    }

    public void setTotalRemain(int totalRemain) {
        this.totalRemain = totalRemain;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ProjectForAdapter oldItem, @NonNull ProjectForAdapter newItem) {
        // Identity is id plus name, and both must be non-null on oldItem.
        return oldItem.getId().equals(newItem.getId()) && oldItem.getName().equals(newItem.getName());
    }

    @Override
    public boolean areContentsTheSame(@NonNull ProjectForAdapter oldItem, @NonNull ProjectForAdapter newItem) {
        // The error text may be null, so it goes through Objects.equals. The minimum version is
        // never null here because its getter maps null to an empty string.
        return  oldItem.getCurrentQuota()==newItem.getCurrentQuota() &&
                oldItem.getCountSuccessQuota() == newItem.getCountSuccessQuota() &&
                oldItem.isHaveThisProject()==newItem.isHaveThisProject() &&
                Objects.equals(oldItem.getErrorDownload(), newItem.getErrorDownload()) &&
                oldItem.getMinAppVersion().equals(newItem.getMinAppVersion());
    }

    @Override
    public int compareTo(ProjectForAdapter o) {
        // Parses ids as integers so "10" sorts after "9"; an id that is not a base-10 integer
        // throws NumberFormatException.
        return Integer.valueOf(Integer.parseInt(this.id)).compareTo(Integer.parseInt(o.id));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProjectForAdapter)) return false;

        ProjectForAdapter that = (ProjectForAdapter) o;

        // Equal totalRemain plus equal current quota force equal thisComplete, and then equal
        // success counts force equal completeFromServer. The raw counters are therefore covered
        // indirectly; link is not compared.
        if (getCountSuccessQuota() != that.getCountSuccessQuota()) return false;
        if (getTotalRemain() != that.getTotalRemain()) return false;
        if (getCurrentQuota() != that.getCurrentQuota()) return false;
        if (isHaveThisProject()!= that.isHaveThisProject()) return false;
        if (!getId().equals(that.getId())) return false;
        if (!getMinAppVersion().equals(that.getMinAppVersion())) return false;
        if (!Objects.equals(getErrorDownload(), that.getErrorDownload()))
            return false;
        return getName().equals(that.getName());
    }

    @Override
    public int hashCode() {
        // Mixes the same values that equals compares, so equal objects produce equal hashes.
        int result = getId().hashCode();
        result = 31 * result + getName().hashCode();
        result = 31 * result + getCountSuccessQuota();
        result = 31 * result + getTotalRemain();
        result = 31 * result + getCurrentQuota();
        result = 31 * result + (getMinAppVersion() != null ? getMinAppVersion().hashCode() : 0);
        result = 31 * result + (getErrorDownload() != null ? getErrorDownload().hashCode() : 0);
        result = 31 * result + (isHaveThisProject() ? 1 : 0);
        return result;
    }
}
