/*
 * Builds an observable quota summary for one location. readByLocId binds the location id into one
 * SQL query and hands it to the invalidation tracker as LiveData. The tracker reruns the Callable
 * whenever t_quota or t_location changes. Each run maps the first row's three columns into a
 * MoreQuotas, or yields null when no location has that id. The pooled statement is shared by every
 * rerun, so it is released only when the Callable is finalized.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ua.jalveria.dev.demolemur.projectactivity.model.MoreQuotas;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MoreQuotasDao_Impl extends MoreQuotasDao {
  private final RoomDatabase __db;

  public MoreQuotasDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<MoreQuotas> readByLocId(final int locId) {
    // A quota counts for the location when the location's quotas text contains its id wrapped in
    // "||". For example, quota 7 matches when quotas contains "||7||". totalRemain sums remain
    // within each rootQuotaCat and keeps the smallest sum, so category sums of 5 and 3 give 3.
    final String _sql = "SELECT (SELECT MIN(selectedsum.sumx) FROM (SELECT sum(t_quota.remain) AS sumx FROM t_quota WHERE t_location.quotas LIKE '%'||'||'||t_quota.id||'||'||'%' GROUP BY t_quota.rootQuotaCat) AS selectedsum) AS totalRemain, (SELECT sum(t_quota.completedLogin) FROM t_quota WHERE t_location.quotas LIKE '%'||'||'||t_quota.id||'||'||'%' GROUP BY t_quota.rootQuotaCat) AS totalCompletedLogin, (SELECT sum(t_quota.thisCompletedCounter) FROM t_quota WHERE t_location.quotas LIKE '%'||'||'||t_quota.id||'||'||'%' GROUP BY t_quota.rootQuotaCat) AS thisCompleted FROM t_location  WHERE t_location.id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locId);
    // The table list decides which writes trigger a rerun, and false means the query is not run
    // inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_quota",
        "t_location"}, false, new Callable<MoreQuotas>() {
      @Override
      @Nullable
      public MoreQuotas call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MoreQuotas _result;
          if(_cursor.moveToFirst()) {
            _result = new MoreQuotas();
            // Columns are read by position 0, 1 and 2 in the order of the SELECT aliases, so
            // reordering the query requires changing these indexes.
            _result.setTotalRemain(_cursor.getInt(0));
            _result.setTotalCompletedLogin(_cursor.getInt(1));
            _result.setThisCompleted(_cursor.getInt(2));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        // The statement cannot be released after each call because LiveData may run the same query
        // again on every invalidation.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
