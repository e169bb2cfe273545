/*
 * Keeps the stored quotas of each location in line with the quotas that the location currently
 * carries. compareAllFromLocation(s) reads the stored copies and diffs them against the location's
 * list with QuotaCompare, then inserts, deletes and updates the quotas. Each of those write
 * overrides then passes the same quotas to a new TaskVariantService, so a quota's variants follow
 * it. The remaining methods move per-quota completion counters up or down from a map of quota ids
 * to selection counts, and build display names from the variant texts.
 */
package ua.jalveria.dev.demolemur.dao.service;

import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.compare.QuotaCompare;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.QuotaDao;
import ua.jalveria.dev.demolemur.dao.repository.converters.ListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT;

public class QuotaService extends BaseService<Quota> {

    /**
     * Stays null when the app has no tasks database; every method that touches the DAO checks it
     * first and falls back to an empty list, null or no action.
     */
    private QuotaDao quotaDao;

    public QuotaService() {
        TasksDatabase database = LemurApp.getInstance().getTasksDatabase();
        if (database != null) {
            this.quotaDao = database.quotaDao();
        }
    }

    /**
     * Collects the ids of the quotas the location now holds and loads the stored rows with those
     * ids. A stored quota whose id has left the location is therefore never returned here. A null
     * location or a null quota list gives an empty list.
     */
    public List<Quota> readQuotasByLocation(Location location) {
        if (quotaDao != null && location != null) {
            final List<Quota> quotas = location.getQuotas();
            List<Quota> quotaList = quotas == null ? new ArrayList<>() : quotas;
            List<String> ids = new ArrayList<>();
            for (Quota item : quotaList) {
                ids.add(item.getId());
            }
            return quotaDao.readAllQuotasByIds(ListConverter.toStringArray(ids));
        }
        return Collections.emptyList();
    }

    public Quota readById(String quotaId) {
        if (quotaDao != null) {
            return quotaDao.readById(quotaId);
        }
        return null;
    }

    public List<Quota> readAllQuotasByIds(String[] ids) {
        if (quotaDao != null) {
            return quotaDao.readAllQuotasByIds(ids);
        }
        return Collections.emptyList();
    }

    @Override
    public final BaseDao getDao() {
        return quotaDao;
    }

    @Transaction
    public void compareAllFromLocations(List<Location> locations) {
        if (locations != null) {
            for (Location loc : locations) {
                compareAllFromLocation(loc);
            }
        }
    }

    /**
     * Runs the three steps of the QuotaCompare result in a fixed order: insert, delete, update.
     * All three go through this class's overrides, so each step also touches the variants of the
     * quotas involved.
     */
    public void compareAllFromLocation(Location location) {
        if (location != null) {
            List<Quota> oldQuotas = readQuotasByLocation(location);
            List<Quota> newQuotas = new ArrayList<>();
            List<Quota> quotas = location.getQuotas();
            if (quotas != null) {
                newQuotas.addAll(quotas);
            }
            QuotaCompare quotaCompare = new QuotaCompare(oldQuotas, newQuotas);
            insertAll(quotaCompare.getAddList());
            delete(quotaCompare.getDelList());
            update(quotaCompare.getUpdateList());
        }
    }

    /**
     * In these list overrides the quota rows are written first, then the variants. A delete
     * removes the stored variants found by the quota's variant ids, and an insert or update runs
     * the variant compare for each quota.
     */
    @Override
    public void delete(List<Quota> quotas) {
        super.delete(quotas);
        new TaskVariantService().deleteByQuotas(quotas);
    }

    @Override
    public void insertAll(List<Quota> quotas) {
        super.insertAll(quotas);
        new TaskVariantService().compareAllFromQuotas(quotas);
    }

    @Override
    public void update(List<Quota> quotas) {
        super.update(quotas);
        new TaskVariantService().compareAllFromQuotas(quotas);
    }

    /**
     * These single-quota overrides pair the row change with the variant change in the same way as
     * the list overrides above. insert and update pass back the value from BaseService unchanged.
     */
    @Override
    public void delete(Quota quota) {
        super.delete(quota);
        new TaskVariantService().deleteByQuota(quota);
    }

    @Override
    public long insert(Quota quota) {
        long objectId = super.insert(quota);
        new TaskVariantService().compareAllFromQuota(quota);
        return objectId;
    }

    @Override
    public int update(Quota quota) {
        int objectId = super.update(quota);
        new TaskVariantService().compareAllFromQuota(quota);
        return objectId;
    }

    public void deleteIfNoLocation() {
        if (quotaDao != null) {
            quotaDao.deleteIfNoLocation();
        }
    }

    @Transaction
    public void deleteAllByLocations(List<Location> locations) {
        if (locations != null) {
            for (Location loc : locations) {
                deleteAllByLocation(loc);
            }
        }
    }

    /**
     * Deletes through the overridden delete, so the variants of each quota read for the location
     * are removed as well.
     */
    public void deleteAllByLocation(Location location) {
        if (location != null) {
            List<Quota> allQuotas = readQuotasByLocation(location);
            delete(allQuotas);
        }
    }

    /**
     * Sums the values from the location's in-memory quotas and does not read the database. For
     * example, quotas with (completedLogin 3, session counter 2) and (1, 0) give 6. A null
     * location or a null list gives 0.
     */
    @Transaction
    public int getCompletedQuotasForLoc(Location location) {//считаем количество завершенных квот
        int allCount = 0;
        if (location != null) {
            List<Quota> quotas = location.getQuotas();
            if (quotas != null) {
                for (Quota quota : quotas) {
                    int counter = quota.getCompletedLogin() + quota.getCounterSuccessSessionByQuota();
                    allCount += counter;
                }
            }
        }
        return allCount;
    }

    /**
     * Keeps only the quotas whose map value is above zero and that exist in storage. An id with
     * value 0 or below is never read.
     */
    @Transaction
    public List<Quota> readQuotasByTheseCurrent(Map<String, Integer> mapArrayTheseCurrent) {//варианты, где выбран хотя бы один вариант
        List<Quota> quotaList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : mapArrayTheseCurrent.entrySet()) {
            String quotaId = entry.getKey();
            if (entry.getValue() > 0) {
                Quota quotaItem = readById(quotaId);
                if (quotaItem != null) {
                    quotaList.add(quotaItem);
                }
            }
        }
        return quotaList;
    }

    /**
     * Unlike readQuotasByTheseCurrent, it accepts a null map and returns an empty list for it. It
     * reads every key before checking the value, and adds the read result only when the value is
     * positive.
     */
    @Transaction
    public List<Quota> addCountersByTheseCurrent(Map<String, Integer> mapArrayTheseCurrent) {
        List<Quota> quotaList = new ArrayList<>();
        if (mapArrayTheseCurrent != null) {
            for (Map.Entry<String, Integer> entry : mapArrayTheseCurrent.entrySet()) {
                Quota quotaItem = readById(entry.getKey());
                if (entry.getValue() > 0) {
                    quotaList.add(quotaItem);
                }
            }
        }
        return quotaList;
    }

    /**
     * For each id with a positive value, adds one to the stored thisCompletedCounter, so a counter
     * of 4 becomes 5. It saves through update(Quota), which also reruns the variant compare for
     * that quota.
     */
    @Transaction
    public void increaseQuotaCounter(Map<String, Integer> mapArrayTheseCurrent) {
        if (mapArrayTheseCurrent != null && ! mapArrayTheseCurrent.isEmpty()) {
            for (Map.Entry<String, Integer> entry : mapArrayTheseCurrent.entrySet()) {
                String questId = entry.getKey();
                if (entry.getValue() > 0) {
                    Quota quotaItem = readById(questId);
                    if (quotaItem != null) {
                        quotaItem.setThisCompletedCounter(quotaItem.getThisCompletedCounter() +1);
                        update(quotaItem);
                    }
                }
            }
        }
    }

    /**
     * Lowers the counter by one but never below zero: 3 becomes 2, and 0 stays 0. A null or empty
     * map, or a value of 0 or below, leaves a quota untouched.
     */
    @Transaction
    public void decreaseQuotaCounter(Map<String, Integer> mapArrayTheseCurrent) {
        if (mapArrayTheseCurrent != null && ! mapArrayTheseCurrent.isEmpty()) {
            for (Map.Entry<String, Integer> entry : mapArrayTheseCurrent.entrySet()) {
                String questId = entry.getKey();
                if (entry.getValue() > 0) {
                    Quota quotaItem = readById(questId);
                    if (quotaItem != null) {
                        int currCounter = quotaItem.getThisCompletedCounter();
                        quotaItem.setThisCompletedCounter(currCounter > 0 ? --currCounter : 0);
                        update(quotaItem);
                    }
                }
            }
        }
    }

    /**
     * Returns the quota's remain value as stored; nothing is computed from the database.
     */
    public int getCountQuotas(Quota quotaItem) {
        return quotaItem.getRemain();
    }

    /**
     * This is the same per-quota sum that getCompletedQuotasForLoc adds up over a location.
     */
    public int getCurrentQuotas(Quota quotaItem) {
        return quotaItem.getCompletedLogin() + quotaItem.getCounterSuccessSessionByQuota();
    }

    /**
     * Joins the variant texts with " - " and drops the trailing separator, so variants "Male" and
     * "18-25" give "Male - 18-25". A null quota gives "...".
     */
    public String getQuotaName(Quota quotaItem) {
        if (quotaItem != null) {
            List<TaskVARIANT> variants = quotaItem.getVariants();
            StringBuilder quotaName = new StringBuilder();
            if (variants != null) {
                for (TaskVARIANT variantItem : variants) {
                    quotaName.append(variantItem.getTextVaraint()).append(" - ");
                }
            }
            return StringUtils.removeEnd(quotaName.toString(), " - ");
        } else {
            return "...";
        }
    }

    /**
     * Joins the name of each quota with " / ", so two quotas named "A - B" and "C" give "A - B /
     * C".
     */
    public String getQuotasTitle(List<Quota> quotaList) {
        StringBuilder quotasTitle = new StringBuilder();
        for (Quota item : quotaList) {
            quotasTitle.append(new QuotaService().getQuotaName(item)).append(" / ");
        }
        return StringUtils.removeEnd(quotasTitle.toString(), " / ");
    }

    /**
     * Deletes through the DAO directly, not through the overridden delete, so the variants of the
     * duplicate rows are not removed here.
     */
    @Transaction
    public void deleteAllDuplicates() {
        if (quotaDao != null) {
            List<Quota> duplicates = quotaDao.readAllDuplicates();
            quotaDao.deleteAll(duplicates);
        }
    }
}
