/*
 * Stores and reads the send errors of sessions in t_error_send_session, whose rows hold an id, a
 * session id and an error text. Each write method wraps its adapter or shared statement in its own
 * transaction, so a batch either lands whole or rolls back when one row throws. The reads run one
 * pooled query each and map the cursor back into ErrorSendSessionTable objects. A null session id
 * is bound as SQL NULL, and since NULL never equals anything under "=", such a call deletes or
 * finds no row.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ErrorSendSessionTableDao_Impl extends ErrorSendSessionTableDao {
  // The database every statement here runs on; the adapters below are bound to it once, in the
  // constructor, and reused for every call.
  private final RoomDatabase __db;

  // Shared by insert and insertAll; because of OR REPLACE, an entity whose non-zero id already
  // exists overwrites that row instead of failing.
  private final EntityInsertionAdapter<ErrorSendSessionTable> __insertionAdapterOfErrorSendSessionTable;

  // Matches on id alone, so the session id and error of the passed entity play no part in what is
  // deleted.
  private final EntityDeletionOrUpdateAdapter<ErrorSendSessionTable> __deletionAdapterOfErrorSendSessionTable;

  // Binds the id twice, as the new value and in WHERE, so an update rewrites the row in place and
  // never moves it to another id.
  private final EntityDeletionOrUpdateAdapter<ErrorSendSessionTable> __updateAdapterOfErrorSendSessionTable;

  // One compiled DELETE reused across calls; every acquire in deleteAllBySessions must be paired
  // with a release, or later calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBySessions;

  public ErrorSendSessionTableDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfErrorSendSessionTable = new EntityInsertionAdapter<ErrorSendSessionTable>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL so the table picks the key.
        return "INSERT OR REPLACE INTO `t_error_send_session` (`id`,`sessionId`,`error`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErrorSendSessionTable value) {
        // The id goes in raw: 0 becomes NULL through nullif, while any other value, say 7,
        // replaces the row whose id is 7.
        stmt.bindLong(1, value.getId());
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getError() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getError());
        }
      }
    };
    this.__deletionAdapterOfErrorSendSessionTable = new EntityDeletionOrUpdateAdapter<ErrorSendSessionTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_error_send_session` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErrorSendSessionTable value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfErrorSendSessionTable = new EntityDeletionOrUpdateAdapter<ErrorSendSessionTable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_error_send_session` SET `id` = ?,`sessionId` = ?,`error` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErrorSendSessionTable value) {
        stmt.bindLong(1, value.getId());
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getError() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getError());
        }
        // The fourth parameter is the WHERE key; an entity whose id is in no row changes nothing
        // and update returns 0.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllBySessions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM t_error_send_session WHERE sessionId = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final ErrorSendSessionTable entity) {
    // Fails fast when called inside a suspending transaction, which these blocking calls may not
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfErrorSendSessionTable.handle(entity);
      // Without this mark, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ErrorSendSessionTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are deleted in one transaction; an exception on any of them rolls back the
      // whole list.
      __deletionAdapterOfErrorSendSessionTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ErrorSendSessionTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports, so an entity sent with id 0 learns the key that was
      // picked for it.
      final long _result = __insertionAdapterOfErrorSendSessionTable.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ErrorSendSessionTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike insert, no ids come back, so entities sent with id 0 keep 0 in memory after the
      // call.
      __insertionAdapterOfErrorSendSessionTable.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ErrorSendSessionTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows changed, 0 when no row has the entity's id.
      final int _total = __updateAdapterOfErrorSendSessionTable.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<ErrorSendSessionTable> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfErrorSendSessionTable.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBySessions(final String sessionId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before binding; the session id is bound into it below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBySessions.acquire();
    int _argIndex = 1;
    if (sessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionId);
    }
    try {
      __db.beginTransaction();
      try {
        // Removes every error row of the session at once, none when sessionId is null.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement goes back even when the transaction
      // throws.
      __preparedStmtOfDeleteAllBySessions.release(_stmt);
    }
  }

  @Override
  public String readErrorBySessionId(final String sessionId) {
    // With no ORDER BY, which error comes back is not fixed when a session has several.
    final String _sql = "SELECT error FROM t_error_send_session WHERE sessionId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null comes back both when no row exists and when the row's error is NULL; a caller cannot
      // tell these apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public ErrorSendSessionTable readBySessionIdAndError(final String sessionId, final String error) {
    // The error is compared with "=", so only an exact text match finds the row.
    final String _sql = "SELECT * FROM t_error_send_session WHERE sessionId = ? AND error = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    if (error == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, error);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws when a column is missing, which ties this mapping to the table's column names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final ErrorSendSessionTable _result;
      if(_cursor.moveToFirst()) {
        _result = new ErrorSendSessionTable();
        final int _tmpId;
        // The id is read as an int and set as-is.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpError;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmpError = null;
        } else {
          _tmpError = _cursor.getString(_cursorIndexOfError);
        }
        _result.setError(_tmpError);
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
  public List<ErrorSendSessionTable> readAllErrorBySessionId(final String sessionId) {
    final String _sql = "SELECT * FROM t_error_send_session WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      // Sized from the cursor; with no matching rows the list is empty, never null.
      final List<ErrorSendSessionTable> _result = new ArrayList<ErrorSendSessionTable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ErrorSendSessionTable _item;
        _item = new ErrorSendSessionTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpError;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmpError = null;
        } else {
          _tmpError = _cursor.getString(_cursorIndexOfError);
        }
        _item.setError(_tmpError);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps straight to an int or a String, so no type converter is needed.
    return Collections.emptyList();
  }
}
