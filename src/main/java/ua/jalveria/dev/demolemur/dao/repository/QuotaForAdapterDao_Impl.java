/*
 * Implements the location quota query as a paging factory. The SQL is bound once with the location
 * id, and each create() call wraps that same statement in a new QuotaForAdapterDataSource, which
 * loads the rows page by page.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.projectactivity.model.QuotaForAdapter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuotaForAdapterDao_Impl extends QuotaForAdapterDao {
  private final RoomDatabase __db;

  public QuotaForAdapterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public DataSource.Factory<Integer, QuotaForAdapter> readAllByLocId(int locId) {
    final String _sql = "SELECT t_quota.id, t_quota.rootQuotaCat, t_quota.variants, t_quota.remain, t_quota.completedLogin, t_quota.sortOrder, t_quota.thisCompletedCounter FROM t_quota  WHERE (SELECT quotas FROM t_location WHERE id = ? LIMIT 1) LIKE '%'||'||'||t_quota.id||'||'||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // locId is bound as a long into the single placeholder; this one statement object is then
    // shared by every data source the factory creates.
    _statement.bindLong(_argIndex, locId);
    return new DataSource.Factory<Integer, QuotaForAdapter>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<QuotaForAdapter> create() {
        // Both t_quota and t_location are passed because the result depends on both tables, so
        // writes to either one invalidate the data source.
        return new QuotaForAdapterDataSource(__db, _statement, "t_quota", "t_location");
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
