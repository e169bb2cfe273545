/*
 * Runs the poll's location summary query for LocationForAdapterDao, either as a paging factory
 * whose data sources load pages on demand or as a single list read at once. Both paths bind pollId
 * the same way. Both map each row into a LocationForAdapter by fixed column position, so the order
 * of the select list and the index constants must match.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.projectactivity.model.LocationForAdapter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationForAdapterDao_Impl extends LocationForAdapterDao {
  // Database that the one-shot query runs on and that every paging data source is created against.
  private final RoomDatabase __db;

  public LocationForAdapterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // No converter instances are needed, since every mapped column is read directly from the cursor.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public DataSource.Factory<Integer, LocationForAdapter> readAllByPollId(final String pollId) {
    final String _sql = "SELECT t_location.id, t_location.locName, t_location.totalRemain, t_location.totalCompletedLogin, (SELECT sum(t_quota.thisCompletedCounter) FROM t_quota WHERE t_location.quotas LIKE '%'||'||'||t_quota.id||'||'||'%') AS countSuccessSession, (SELECT COUNT(id) FROM t_sessions WHERE typeSession = '1' AND sendSession != '1' AND screener != 0 AND screener != 4 AND locId = t_location.id) AS haveNotSendSession FROM t_location  WHERE (SELECT locations FROM t_group WHERE pollId = ? AND locations LIKE '%'||'||'||t_location.id||'||'||'%') IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pollId binds NULL. Because pollId = NULL is never true, no location qualifies and the
    // result is empty.
    if (pollId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pollId);
    }
    // The statement is bound once here, and the same instance is given to every data source the
    // factory creates, so all pages use this pollId.
    return new DataSource.Factory<Integer, LocationForAdapter>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<LocationForAdapter> create() {
        // Naming all four tables the query reads lets the data source be invalidated when any of
        // them changes, so the paged list reloads after quota, session, location or group writes.
        // LimitOffsetDataSource adds LIMIT and OFFSET to page through the rows.
        return new LimitOffsetDataSource<LocationForAdapter>(__db, _statement, false, new String[]{"t_quota","t_sessions","t_location","t_group"}) {
          @Override
          @NonNull
          protected List<LocationForAdapter> convertRows(@NonNull final Cursor cursor) {
            // Indexes follow the select list: 0 id, 1 locName, 2 totalRemain, 3
            // totalCompletedLogin, 4 countSuccessSession, 5 haveNotSendSession. Reordering the
            // SELECT means renumbering these.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfLocName = 1;
            final int _cursorIndexOfTotalRemain = 2;
            final int _cursorIndexOfTotalCompletedLogin = 3;
            final int _cursorIndexOfCountSuccessSession = 4;
            final int _cursorIndexOfHaveNotSendSession = 5;
            final List<LocationForAdapter> _result = new ArrayList<LocationForAdapter>(cursor.getCount());
            // Called once for each loaded page, with a cursor over just that page's rows.
            while(cursor.moveToNext()) {
              final LocationForAdapter _item;
              _item = new LocationForAdapter();
              _item.setId(cursor.getInt(_cursorIndexOfId));
              if (cursor.isNull(_cursorIndexOfLocName)) {
                _item.setLocName(null);
              } else {
                _item.setLocName(cursor.getString(_cursorIndexOfLocName));
              }
              _item.setTotalRemain(cursor.getInt(_cursorIndexOfTotalRemain));
              _item.setTotalCompletedLogin(cursor.getInt(_cursorIndexOfTotalCompletedLogin));
              _item.setCountSuccessSession(cursor.getInt(_cursorIndexOfCountSuccessSession));
              _item.setHaveNotSendSession(cursor.getInt(_cursorIndexOfHaveNotSendSession));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<LocationForAdapter> readByPollId(final String pollId) {
    final String _sql = "SELECT t_location.id, t_location.locName, t_location.totalRemain, t_location.totalCompletedLogin, (SELECT sum(t_quota.thisCompletedCounter) FROM t_quota WHERE t_location.quotas LIKE '%'||'||'||t_quota.id||'||'||'%') AS countSuccessSession, (SELECT COUNT(id) FROM t_sessions WHERE typeSession = '1' AND sendSession != '1' AND screener != 0 AND screener != 4 AND locId = t_location.id) AS haveNotSendSession FROM t_location  WHERE (SELECT locations FROM t_group WHERE pollId = ? AND locations LIKE '%'||'||'||t_location.id||'||'||'%') IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pollId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pollId);
    }
    __db.assertNotSuspendingTransaction();
    // Unlike the paging path, this reads the whole result at once. The cursor is closed and the
    // pooled query released in the finally even if a row fails to map.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLocName = 1;
      final int _cursorIndexOfTotalRemain = 2;
      final int _cursorIndexOfTotalCompletedLogin = 3;
      final int _cursorIndexOfCountSuccessSession = 4;
      final int _cursorIndexOfHaveNotSendSession = 5;
      final List<LocationForAdapter> _result = new ArrayList<LocationForAdapter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationForAdapter _item;
        _item = new LocationForAdapter();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfLocName)) {
          _item.setLocName(null);
        } else {
          _item.setLocName(_cursor.getString(_cursorIndexOfLocName));
        }
        _item.setTotalRemain(_cursor.getInt(_cursorIndexOfTotalRemain));
        _item.setTotalCompletedLogin(_cursor.getInt(_cursorIndexOfTotalCompletedLogin));
        _item.setCountSuccessSession(_cursor.getInt(_cursorIndexOfCountSuccessSession));
        _item.setHaveNotSendSession(_cursor.getInt(_cursorIndexOfHaveNotSendSession));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
