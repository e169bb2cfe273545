/*
 * Implements ShowQuestionTableDao against a RoomDatabase. The constructor builds an insertion, a
 * deletion and an update adapter plus a reusable DELETE statement, and each write method runs its
 * adapter inside a database transaction. Reads bind parameters into a pooled RoomSQLiteQuery and
 * map at most the first cursor row into a ShowQuestionTable. The stored questions text is turned
 * back into a list through ListStringConverter. Each data method first asserts it is not inside a
 * suspending transaction, and each cursor and statement is released in a finally block.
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

import ua.jalveria.dev.demolemur.dao.model.ShowQuestionTable;
import ua.jalveria.dev.demolemur.dao.repository.converters.ListStringConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShowQuestionTableDao_Impl extends ShowQuestionTableDao {
  // Database that all adapters and queries run against; its transaction calls wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShowQuestionTable> __insertionAdapterOfShowQuestionTable;

  private final EntityDeletionOrUpdateAdapter<ShowQuestionTable> __deletionAdapterOfShowQuestionTable;

  private final EntityDeletionOrUpdateAdapter<ShowQuestionTable> __updateAdapterOfShowQuestionTable;

  // One compiled DELETE shared across calls; every acquire must be paired with a release, as
  // deleteAllBySessionId does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBySessionId;

  public ShowQuestionTableDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShowQuestionTable = new ShowQuestionTableInsertionAdapter(__db);
    this.__deletionAdapterOfShowQuestionTable = new ShowQuestionTableDeletionAdapter(__db);
    this.__updateAdapterOfShowQuestionTable = new ShowQuestionTableUpdateAdapter(__db);
    this.__preparedStmtOfDeleteAllBySessionId = new ShowQuestionTableDeleteAllStatement(__db);
  }

  @Override
  public void delete(final ShowQuestionTable showtable) {
    // Transaction pattern used by each write: if handle throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfShowQuestionTable.handle(showtable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ShowQuestionTable show) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports. Because the statement is INSERT OR REPLACE, a row
      // clashing on a unique key is replaced rather than raising a conflict.
      final long _result = __insertionAdapterOfShowQuestionTable.insertAndReturnId(show);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ShowQuestionTable showtable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows the UPDATE changed; 0 when no row has this sessionId.
      final int _total = __updateAdapterOfShowQuestionTable.handle(showtable);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list; ListStringConverter is reached here only through static calls.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll(final List<ShowQuestionTable> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are deleted in one transaction, so a failure partway leaves none of them
      // removed.
      __deletionAdapterOfShowQuestionTable.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBySessionId(final String sessionId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused between calls, so the release in the outer finally must run
    // even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBySessionId.acquire();
    int _argIndex = 1;
    // Binding NULL makes 'sessionId = ?' false for every row, so a null id deletes nothing.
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
      __preparedStmtOfDeleteAllBySessionId.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<ShowQuestionTable> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list item goes through the INSERT OR REPLACE statement within one transaction.
      __insertionAdapterOfShowQuestionTable.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ShowQuestionTable readBySession(final String sessionId) {
    final String _sql = "SELECT * FROM t_show_question WHERE sessionId = ? LIMIT 1";
    // Pooled query with room for one bind argument; it returns to the pool in the finally below.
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
      // getColumnIndexOrThrow throws IllegalArgumentException when either column is absent from
      // the result.
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
      final ShowQuestionTable _result;
      // Only the first row is read; with no rows the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new ShowQuestionTable();
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final List<String> _tmpQuestions;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfQuestions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfQuestions);
        }
        // The raw text, or null, goes to ListStringConverter.fromString to rebuild the list.
        _tmpQuestions = ListStringConverter.fromString(_tmp);
        _result.setQuestions(_tmpQuestions);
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
  public ShowQuestionTable readQuestionBySession(final String sessionId, final String questionId) {
    // The pattern becomes %||questionId||%, so Q5 matches stored text containing ||Q5|| but not
    // ||Q55||. A null questionId turns the whole pattern NULL, and then no row matches.
    final String _sql = "SELECT * FROM t_show_question WHERE sessionId = ? AND questions LIKE '%'||'||'||?||'||'||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    _argIndex = 2;
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
      final ShowQuestionTable _result;
      // The query has no LIMIT, so several rows could match; only the first is mapped.
      if (_cursor.moveToFirst()) {
        _result = new ShowQuestionTable();
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final List<String> _tmpQuestions;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfQuestions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfQuestions);
        }
        _tmpQuestions = ListStringConverter.fromString(_tmp);
        _result.setQuestions(_tmpQuestions);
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
  public void updateAll(final List<ShowQuestionTable> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its own sessionId within one transaction; entities that match no
      // row are passed over without error.
      __updateAdapterOfShowQuestionTable.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
