package ua.jalveria.dev.demolemur.dao.service;

import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;
import ua.jalveria.dev.demolemur.dao.compare.TaskVariantCompare;
import ua.jalveria.dev.demolemur.dao.repository.BaseDao;
import ua.jalveria.dev.demolemur.dao.repository.TaskVariantDao;
import ua.jalveria.dev.demolemur.dao.repository.converters.ListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT;

/**
 * Keeps stored variants in step with the variant list held by each quota.
 */
public class TaskVariantService extends BaseService<TaskVARIANT> {

    private TaskVariantDao taskVariantDao;

    public TaskVariantService() {
        TasksDatabase database = LemurApp.getInstance().getTasksDatabase();
        if (database != null) {
            this.taskVariantDao = database.taskVariantDao();
        }
    }

    /**
     * Takes a single quota. Reads the stored variants whose ids appear in its own variant list,
     * and a null list gives an empty id array.
     */
    public List<TaskVARIANT> readByQuotas(Quota quota) {
        if (taskVariantDao != null && quota != null) {
            final List<TaskVARIANT> variantsList = quota.getVariants();
            final List<TaskVARIANT> variants = variantsList == null ? new ArrayList<>() : variantsList;
            List<String> ids = new ArrayList<>();
            for (TaskVARIANT variant : variants) {
                ids.add(variant.getId());
            }
            return taskVariantDao.readAllByVariantsIds(ListConverter.toStringArray(ids));
        }
        return Collections.emptyList();
    }

    public List<TaskVARIANT> readAllByVariantsIds(String[] ids) {
        if (taskVariantDao != null) {
            return taskVariantDao.readAllByVariantsIds(ids);
        }
        return Collections.emptyList();
    }

    @Override
    public final BaseDao getDao() {
        return taskVariantDao;
    }

    public void deleteIfNoQuotas() {
        if (taskVariantDao != null) {
            taskVariantDao.deleteIfNoQuotas();
        }
    }

    /**
     * Runs deleteByQuota for each quota. A null list does nothing.
     */
    @Transaction
    public void deleteByQuotas(List<Quota> quotas) {
        if (quotas != null) {
            for (Quota quota : quotas) {
                deleteByQuota(quota);
            }
        }
    }

    /**
     * Deletes the stored variants matched by the ids in the quota's in-memory list.
     */
    public void deleteByQuota(Quota quota) {
        if (quota != null) {
            List<TaskVARIANT> allVariants = readByQuotas(quota);
            delete(allVariants);
        }
    }

    @Transaction
    public void compareAllFromQuotas(List<Quota> quota) {
        if (quota != null) {
            for (Quota item : quota) {
                compareAllFromQuota(item);
            }
        }
    }

    /**
     * The old list is read with the ids of this same quota's variants. The new list is the quota's
     * variants, or empty when null. The difference is inserted, deleted and updated in that order.
     * The old list holds only ids still in the new one, so a variant taken out of the quota stays
     * here; the sync sweeps it with deleteIfNoQuotas once all quotas are written.
     */
    public void compareAllFromQuota(Quota quota) {
        if (quota != null) {
            List<TaskVARIANT> oldList = readByQuotas(quota);
            List<TaskVARIANT> newList = new ArrayList<>();
            List<TaskVARIANT> variants = quota.getVariants();
            if (variants != null) {
                newList.addAll(variants);
            }
            TaskVariantCompare taskVariantCompare = new TaskVariantCompare(oldList, newList);
            insertAll(taskVariantCompare.getAddList());
            delete(taskVariantCompare.getDelList());
            update(taskVariantCompare.getUpdateList());
        }
    }
}
