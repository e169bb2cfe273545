/*
 * Writes a Quota into t_quota for QuotaDao_Impl.insert and insertAll, binding its seven fields to
 * the insert statement's seven placeholders in column order.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ua.jalveria.dev.demolemur.dao.repository.converters.TaskVariantListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

class QuotaInsertionAdapter extends EntityInsertionAdapter<Quota> {
  public QuotaInsertionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // OR REPLACE turns a conflicting insert into a replacement of the existing row instead of an
    // error.
    return "INSERT OR REPLACE INTO `t_quota` (`id`,`rootQuotaCat`,`variants`,`remain`,`completedLogin`,`sortOrder`,`thisCompletedCounter`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Quota value) {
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
    // Variants are converted to text before binding; if the converter returns null, NULL is
    // stored.
    _tmp = TaskVariantListConverter.fromList(value.getVariants());
    if (_tmp == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp);
    }
    // The int fields widen to long because SupportSQLiteStatement binds integers only as long.
    stmt.bindLong(4, value.getRemain());
    stmt.bindLong(5, value.getCompletedLogin());
    stmt.bindLong(6, value.getSortOrder());
    stmt.bindLong(7, value.getThisCompletedCounter());
  }
}
