/*
 * Supplies the compiled delete statement that QuotaDao_Impl.deleteIfNoLocation acquires, runs and
 * releases.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class QuotaDeleteIfNoLocationStatement extends SharedSQLiteStatement {
  public QuotaDeleteIfNoLocationStatement(RoomDatabase __db) {
    super(__db);
  }

  // Removes quotas whose id is not listed ("||id||") in any location's quotas column.
  @Override
  @NonNull
  public String createQuery() {
    // The pattern puts the "||" delimiter on both sides of the id, so id q7 builds %||q7||%, and a
    // quotas value of ||q17|| does not match it.
    final String _query = "DELETE FROM t_quota WHERE (SELECT quotas FROM t_location WHERE quotas LIKE '%'||'||'||t_quota.id||'||'||'%') IS NULL OR (SELECT quotas FROM t_location WHERE quotas LIKE '%'||'||'||t_quota.id||'||'||'%') NOT LIKE '%'||'||'||t_quota.id||'||'||'%'";
    return _query;
  }
}
