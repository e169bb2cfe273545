/*
 * Implements OldAnswersTableDao against SQLite. Entity adapters built in the constructor serve the
 * generic insert, update and delete methods, and every write runs in its own transaction. The
 * query methods acquire a pooled RoomSQLiteQuery, bind the sessionId and map the first cursor row.
 * The single-column update and delete methods reuse SharedSQLiteStatement instances, which must
 * always be acquired and then released in a finally block.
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

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.OldAnswersTable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OldAnswersTableDao_Impl extends OldAnswersTableDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting a sessionId that already exists replaces that row instead
  // of failing.
  private final EntityInsertionAdapter<OldAnswersTable> __insertionAdapterOfOldAnswersTable;

  // Matches rows on sessionId alone, so the other fields of the passed entity are ignored.
  private final EntityDeletionOrUpdateAdapter<OldAnswersTable> __deletionAdapterOfOldAnswersTable;

  // Writes every column of the row whose sessionId equals the entity's sessionId.
  private final EntityDeletionOrUpdateAdapter<OldAnswersTable> __updateAdapterOfOldAnswersTable;

  // Each shared statement compiles its SQL once and reuses it; acquire must be paired with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateComments;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOldAnswersJson;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBySession;

  public OldAnswersTableDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOldAnswersTable = new EntityInsertionAdapter<OldAnswersTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_old_answers` (`sessionId`,`oldAnswersJson`,`comments`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OldAnswersTable value) {
        // Null fields are bound as SQL NULL rather than skipped, so the placeholder positions stay
        // 1 to 3.
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
        if (value.getOldAnswersJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOldAnswersJson());
        }
        if (value.getComments() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComments());
        }
      }
    };
    this.__deletionAdapterOfOldAnswersTable = new EntityDeletionOrUpdateAdapter<OldAnswersTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_old_answers` WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OldAnswersTable value) {
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
      }
    };
    this.__updateAdapterOfOldAnswersTable = new EntityDeletionOrUpdateAdapter<OldAnswersTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort the statement and throw, unlike the REPLACE
        // used by insert.
        return "UPDATE OR ABORT `t_old_answers` SET `sessionId` = ?,`oldAnswersJson` = ?,`comments` = ? WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OldAnswersTable value) {
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
        if (value.getOldAnswersJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOldAnswersJson());
        }
        if (value.getComments() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComments());
        }
        // The fourth placeholder is the WHERE key and takes the same sessionId as the SET clause,
        // so an update cannot change the key. With a null sessionId, "= NULL" matches no row and
        // the update returns 0.
        if (value.getSessionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSessionId());
        }
      }
    };
    this.__preparedStmtOfUpdateComments = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE t_old_answers SET comments = ? WHERE sessionId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOldAnswersJson = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE t_old_answers SET oldAnswersJson = ? WHERE sessionId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBySession = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM t_old_answers WHERE sessionId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final OldAnswersTable instance) {
    // Throws if the caller is inside a suspending Room transaction, because this blocking call
    // would run on a different connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row, including when REPLACE has overwritten an
      // existing row.
      long _result = __insertionAdapterOfOldAnswersTable.insertAndReturnId(instance);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OldAnswersTable instance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOldAnswersTable.handle(instance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final OldAnswersTable obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count is 0 when no stored row has the entity's sessionId.
      _total +=__updateAdapterOfOldAnswersTable.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<OldAnswersTable> instances) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any element rolls back the earlier
      // ones too.
      __insertionAdapterOfOldAnswersTable.insert(instances);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<OldAnswersTable> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per element; elements with no matching row are passed over without
      // error.
      __deletionAdapterOfOldAnswersTable.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<OldAnswersTable> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOldAnswersTable.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OldAnswersTable readBySessionId(final String sessionId) {
    final String _sql = "SELECT * FROM t_old_answers WHERE sessionId = ? LIMIT 1";
    // The statement comes from a shared pool and is returned in the finally block below.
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
      // Columns are located by name because the query uses SELECT *; a missing column throws here
      // before any row is read.
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfOldAnswersJson = CursorUtil.getColumnIndexOrThrow(_cursor, "oldAnswersJson");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final OldAnswersTable _result;
      if(_cursor.moveToFirst()) {
        _result = new OldAnswersTable();
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpOldAnswersJson;
        if (_cursor.isNull(_cursorIndexOfOldAnswersJson)) {
          _tmpOldAnswersJson = null;
        } else {
          _tmpOldAnswersJson = _cursor.getString(_cursorIndexOfOldAnswersJson);
        }
        _result.setOldAnswersJson(_tmpOldAnswersJson);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        _result.setComments(_tmpComments);
      } else {
        // Null here means no row has the sessionId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String readComments(final String sessionId) {
    final String _sql = "SELECT comments FROM t_old_answers WHERE sessionId = ? LIMIT 1";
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
      if(_cursor.moveToFirst()) {
        // A null result means either that no row matched or that the row's comments column is
        // NULL; callers cannot tell which.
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
  public void deleteAllBySession(final String sessionId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBySession.acquire();
    int _argIndex = 1;
    if (sessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllBySession.release(_stmt);
    }
  }

  @Override
  public void updateComments(final String sessionId, final String comments) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateComments.acquire();
    int _argIndex = 1;
    // comments fills placeholder 1 because it comes first in the SET clause; sessionId fills
    // placeholder 2 in the WHERE clause, the reverse of the parameter order.
    if (comments == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, comments);
    }
    _argIndex = 2;
    if (sessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateComments.release(_stmt);
    }
  }

  @Override
  public void updateOldAnswersJson(final String sessionId, final String oldAnswersJson) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOldAnswersJson.acquire();
    int _argIndex = 1;
    // oldAnswersJson binds first and sessionId second, matching the placeholder order in the SQL
    // rather than the parameter order.
    if (oldAnswersJson == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldAnswersJson);
    }
    _argIndex = 2;
    if (sessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateOldAnswersJson.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
