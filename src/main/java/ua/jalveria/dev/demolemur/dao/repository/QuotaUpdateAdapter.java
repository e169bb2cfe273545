/*
 * Rewrites every column of an existing t_quota row from a Quota for QuotaDao_Impl.update and
 * updateAll, finding the row by the Quota's id.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ua.jalveria.dev.demolemur.dao.repository.converters.TaskVariantListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

class QuotaUpdateAdapter extends EntityDeletionOrUpdateAdapter<Quota> {
  public QuotaUpdateAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // OR ABORT stops the statement on a constraint failure and undoes that statement's changes.
    return "UPDATE OR ABORT `t_quota` SET `id` = ?,`rootQuotaCat` = ?,`variants` = ?,`remain` = ?,`completedLogin` = ?,`sortOrder` = ?,`thisCompletedCounter` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Quota value) {
    // Placeholders 1 to 7 are the SET values in column order, bound the same way as in the insert
    // adapter.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getRootQuotaCat() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getRootQuotaCat());
    }
    final String _tmp;
    _tmp = TaskVariantListConverter.fromList(value.getVariants());
    if (_tmp == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp);
    }
    stmt.bindLong(4, value.getRemain());
    stmt.bindLong(5, value.getCompletedLogin());
    stmt.bindLong(6, value.getSortOrder());
    stmt.bindLong(7, value.getThisCompletedCounter());
    // Placeholder 8 is the WHERE key and is bound from the same getId as placeholder 1, so the
    // stored id is rewritten to its own value; a null id matches no row.
    if (value.getId() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getId());
    }
  }
}
