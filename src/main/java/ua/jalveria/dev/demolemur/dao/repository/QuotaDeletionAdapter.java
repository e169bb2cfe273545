/*
 * Deletes Quota rows by id for QuotaDao_Impl.delete and deleteAll.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

class QuotaDeletionAdapter extends EntityDeletionOrUpdateAdapter<Quota> {
  public QuotaDeletionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `t_quota` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Quota value) {
    // Only the id is bound; a null id binds NULL, which id = ? never matches, so nothing is
    // deleted.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
  }
}
