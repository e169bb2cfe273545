/*
 * Stores and loads Location rows in the t_location table through Room's RoomDatabase, keeping the
 * quota list in a single text column that QuotaListConverter converts on every write and read. The
 * constructor builds the write adapters and a shared delete statement once. Each write method runs
 * inside its own transaction, so a failure rolls back the whole call. Reads bind their arguments,
 * run a cursor query, copy each row into a new Location, and always close the cursor and release
 * the query. deleteLocIfNoGroup removes locations that no t_group row lists.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.repository.converters.QuotaListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl extends LocationDao {
  // Database that every adapter, shared statement and query below runs against; it also supplies
  // the transaction calls.
  private final RoomDatabase __db;

  // Binds all six columns. Because the statement is INSERT OR REPLACE, inserting a Location whose
  // id already exists replaces that row instead of failing.
  private final EntityInsertionAdapter<Location> __insertionAdapterOfLocation;

  // Deletes by id only; the other Location fields are ignored.
  private final EntityDeletionOrUpdateAdapter<Location> __deletionAdapterOfLocation;

  // Rewrites every column of the row matching the Location's id. OR ABORT makes a constraint
  // failure abort this statement.
  private final EntityDeletionOrUpdateAdapter<Location> __updateAdapterOfLocation;

  // Compiled once and handed out through acquire/release, so repeated pruning reuses one
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocIfNoGroup;

  public LocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_location` (`id`,`locName`,`parentId`,`totalRemain`,`totalCompletedLogin`,`quotas`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        stmt.bindLong(1, value.getId());
        if (value.getLocName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocName());
        }
        stmt.bindLong(3, value.getParentId());
        stmt.bindLong(4, value.getTotalRemain());
        stmt.bindLong(5, value.getTotalCompletedLogin());
        // The quota list is stored as one string. A null result from the converter is written as
        // SQL NULL rather than passed to bindString.
        final String _tmp = QuotaListConverter.fromList(value.getQuotas());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLocation = new EntityDeletionOrUpdateAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_location` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLocation = new EntityDeletionOrUpdateAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_location` SET `id` = ?,`locName` = ?,`parentId` = ?,`totalRemain` = ?,`totalCompletedLogin` = ?,`quotas` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        stmt.bindLong(1, value.getId());
        if (value.getLocName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocName());
        }
        stmt.bindLong(3, value.getParentId());
        stmt.bindLong(4, value.getTotalRemain());
        stmt.bindLong(5, value.getTotalCompletedLogin());
        final String _tmp = QuotaListConverter.fromList(value.getQuotas());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Parameter 7 is the WHERE key and carries the same id as parameter 1, so this statement
        // never changes a row's id; it only rewrites the row that already has it.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteLocIfNoGroup = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Ids are matched as delimited tokens. For id 7 the pattern is '%||7||%', so a
        // t_group.locations value of '||3||7||' keeps location 7, while '||17||' alone does not,
        // because it lacks '||7||'. A location is deleted when no t_group row's locations string
        // contains its token.
        final String _query = "DELETE FROM t_location WHERE (SELECT locations FROM t_group WHERE locations LIKE '%'||'||'||t_location.id||'||'||'%') IS NULL OR (SELECT locations FROM t_group WHERE locations LIKE '%'||'||'||t_location.id||'||'||'%') NOT LIKE '%'||'||'||t_location.id||'||'||'%'";
        return _query;
      }
    };
  }

  @Override
  public void delete(final Location location) {
    // Checks that the call is not made from inside a suspending transaction, then deletes in its
    // own transaction. If handle throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the delete back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Location location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfLocation.insertAndReturnId(location);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Location location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows changed; 0 when no row has this Location's id.
      int _total = __updateAdapterOfLocation.handle(location);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converter instances for Room to supply; QuotaListConverter is only called through
  // its static methods here.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll(final List<Location> location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so an exception on any element undoes the deletions
      // already applied.
      __deletionAdapterOfLocation.handleMultiple(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocIfNoGroup() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it is
    // returned for reuse even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocIfNoGroup.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteLocIfNoGroup.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<Location> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element goes through INSERT OR REPLACE inside one transaction; a failure part way
      // through rolls back the whole list.
      __insertionAdapterOfLocation.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Location> readAll() {
    // Rows come back highest id first.
    final String _sql = "SELECT * FROM t_location ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because SELECT * fixes no order;
      // getColumnIndexOrThrow throws if t_location lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "locName");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfTotalRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRemain");
      final int _cursorIndexOfTotalCompletedLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCompletedLogin");
      final int _cursorIndexOfQuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "quotas");
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Location _item;
        _item = new Location();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // A NULL locName stays null rather than becoming an empty string.
        if (_cursor.isNull(_cursorIndexOfLocName)) {
          _item.setLocName(null);
        } else {
          _item.setLocName(_cursor.getString(_cursorIndexOfLocName));
        }
        _item.setParentId(_cursor.getInt(_cursorIndexOfParentId));
        _item.setTotalRemain(_cursor.getInt(_cursorIndexOfTotalRemain));
        _item.setTotalCompletedLogin(_cursor.getInt(_cursorIndexOfTotalCompletedLogin));
        // A NULL quotas column is passed to the converter as null instead of being read with
        // getString.
        _item.setQuotas(QuotaListConverter.fromString(_cursor.isNull(_cursorIndexOfQuotas) ? null : _cursor.getString(_cursorIndexOfQuotas)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Location> readAllByIds(final Integer[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM t_location WHERE id IN(");
    // A null array still gets one placeholder, which is bound to NULL below; since id = NULL is
    // never true, the query then returns an empty list. For example, ids {4, 9} gives SELECT *
    // FROM t_location WHERE id IN(?,?), with 4 bound at position 1 and 9 at position 2.
    final int _inputSize = ids == null ? 1 : ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (Integer _item : ids) {
        // A null element binds NULL and matches no row, but it still takes its placeholder, so
        // later ids keep their positions.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    // There is no ORDER BY, so rows come in SQLite's order, not the order of ids. A duplicated id
    // still yields its row only once, because IN matches each row at most once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "locName");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfTotalRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRemain");
      final int _cursorIndexOfTotalCompletedLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCompletedLogin");
      final int _cursorIndexOfQuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "quotas");
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Location _item_1;
        _item_1 = new Location();
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfLocName)) {
          _item_1.setLocName(null);
        } else {
          _item_1.setLocName(_cursor.getString(_cursorIndexOfLocName));
        }
        _item_1.setParentId(_cursor.getInt(_cursorIndexOfParentId));
        _item_1.setTotalRemain(_cursor.getInt(_cursorIndexOfTotalRemain));
        _item_1.setTotalCompletedLogin(_cursor.getInt(_cursorIndexOfTotalCompletedLogin));
        _item_1.setQuotas(QuotaListConverter.fromString(_cursor.isNull(_cursorIndexOfQuotas) ? null : _cursor.getString(_cursorIndexOfQuotas)));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Location readById(final int id) {
    final String _sql = "SELECT * FROM t_location WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "locName");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfTotalRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRemain");
      final int _cursorIndexOfTotalCompletedLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCompletedLogin");
      final int _cursorIndexOfQuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "quotas");
      final Location _result;
      // LIMIT 1 returns at most one row. When there is none, the method returns null rather than
      // an empty Location.
      if(_cursor.moveToFirst()) {
        _result = new Location();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfLocName)) {
          _result.setLocName(null);
        } else {
          _result.setLocName(_cursor.getString(_cursorIndexOfLocName));
        }
        _result.setParentId(_cursor.getInt(_cursorIndexOfParentId));
        _result.setTotalRemain(_cursor.getInt(_cursorIndexOfTotalRemain));
        _result.setTotalCompletedLogin(_cursor.getInt(_cursorIndexOfTotalCompletedLogin));
        _result.setQuotas(QuotaListConverter.fromString(_cursor.isNull(_cursorIndexOfQuotas) ? null : _cursor.getString(_cursorIndexOfQuotas)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAll(final List<Location> location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every Location is updated by its id in one shared transaction. A Location whose id has no
      // row changes nothing and raises no error, and the total count is not returned.
      __updateAdapterOfLocation.handleMultiple(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
