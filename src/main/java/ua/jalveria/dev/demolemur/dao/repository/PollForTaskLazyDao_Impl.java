/*
 * Reads one poll row by id into a lighter PollForTaskLazy that carries six columns: id, link,
 * name, minAppVersion, lastUpdate and version. The id is bound into a pooled query and only the
 * first cursor row is mapped, field by field. The result is null when no poll has the id. The
 * cursor is closed and the statement returned to the pool on every path.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.projectactivity.model.PollForTaskLazy;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PollForTaskLazyDao_Impl extends PollForTaskLazyDao {
  private final RoomDatabase __db;

  public PollForTaskLazyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // Columns are read by position 0 to 5 in SELECT order. Reordering the SELECT list requires
  // changing every index below.
  @Override
  public PollForTaskLazy readPollById(final String pollId) {
    final String _sql = "SELECT t_poll_from_task.id AS id, t_poll_from_task.link AS link, t_poll_from_task.name AS name, t_poll_from_task.minAppVersion AS minAppVersion, t_poll_from_task.lastUpdate AS lastUpdate, t_poll_from_task.version AS version FROM t_poll_from_task WHERE t_poll_from_task.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pollId is bound as NULL, and "id = NULL" matches no row, so the method then returns
    // null.
    if (pollId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pollId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final PollForTaskLazy _result;
      // If more than one row carried the same id, only the first would be mapped.
      if(_cursor.moveToFirst()) {
        _result = new PollForTaskLazy();
        final String _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(0);
        }
        _result.setId(_tmpId);
        final String _tmpLink;
        if (_cursor.isNull(1)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(1);
        }
        _result.setLink(_tmpLink);
        final String _tmpName;
        if (_cursor.isNull(2)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(2);
        }
        _result.setName(_tmpName);
        final String _tmpMinAppVersion;
        if (_cursor.isNull(3)) {
          _tmpMinAppVersion = null;
        } else {
          _tmpMinAppVersion = _cursor.getString(3);
        }
        _result.setMinAppVersion(_tmpMinAppVersion);
        final long _tmpLastUpdate;
        // lastUpdate goes into a primitive long, so unlike the text columns it has no null branch.
        _tmpLastUpdate = _cursor.getLong(4);
        _result.setLastUpdate(_tmpLastUpdate);
        final String _tmpVersion;
        if (_cursor.isNull(5)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(5);
        }
        _result.setVersion(_tmpVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, because the cursor was produced from this statement.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
