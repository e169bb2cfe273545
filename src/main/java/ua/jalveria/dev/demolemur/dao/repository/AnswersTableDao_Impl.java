/*
 * Runs the answer table's SQL through a Room database. The constructor builds one insertion
 * adapter, one deletion adapter and one update adapter, plus a reusable delete-by-session
 * statement, all on the same database handle. Each write method wraps its adapter or statement in
 * a transaction that commits only after setTransactionSuccessful, so an exception rolls the whole
 * call back. The session read binds its argument into a pooled query, walks the cursor, copies
 * each row into a new entity, and frees both the cursor and the query in finally.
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

import ua.jalveria.dev.demolemur.dao.model.AnswersTable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnswersTableDao_Impl extends AnswersTableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AnswersTable> __insertionAdapterOfAnswersTable;

  private final EntityDeletionOrUpdateAdapter<AnswersTable> __deletionAdapterOfAnswersTable;

  private final EntityDeletionOrUpdateAdapter<AnswersTable> __updateAdapterOfAnswersTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBySessionId;

  public AnswersTableDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnswersTable = new EntityInsertionAdapter<AnswersTable>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key is bound through nullif, so an entity whose answersId is 0 writes NULL there and
        // the table assigns the key. OR REPLACE means a row that clashes on a key or unique column
        // is replaced instead of failing.
        return "INSERT OR REPLACE INTO `t_answers` (`answersId`,`sessionId`,`counterAnswer`,`childsItem`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final AnswersTable value) {
        statement.bindLong(1, value.getAnswersId());
        // Each nullable string is checked first, so a null field is stored as SQL NULL through
        // bindNull.
        if (value.getSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSessionId());
        }
        statement.bindLong(3, value.getCounterAnswer());
        if (value.getChildsItem() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getChildsItem());
        }
      }
    };
    this.__deletionAdapterOfAnswersTable = new EntityDeletionOrUpdateAdapter<AnswersTable>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion matches on answersId alone; the other fields of the passed entity play no part.
        return "DELETE FROM `t_answers` WHERE `answersId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final AnswersTable value) {
        statement.bindLong(1, value.getAnswersId());
      }
    };
    this.__updateAdapterOfAnswersTable = new EntityDeletionOrUpdateAdapter<AnswersTable>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key appears twice: parameter 1 sets it and parameter 5 finds the row. Both come from
        // the same getter, so the key never changes, and OR ABORT makes a constraint clash fail
        // the statement.
        return "UPDATE OR ABORT `t_answers` SET `answersId` = ?,`sessionId` = ?,`counterAnswer` = ?,`childsItem` = ? WHERE `answersId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final AnswersTable value) {
        statement.bindLong(1, value.getAnswersId());
        if (value.getSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSessionId());
        }
        statement.bindLong(3, value.getCounterAnswer());
        if (value.getChildsItem() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getChildsItem());
        }
        statement.bindLong(5, value.getAnswersId());
      }
    };
    this.__preparedStmtOfDeleteAllBySessionId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM t_answers WHERE sessionId = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final AnswersTable entity) {
    // Every write starts with Room's check against running inside a suspending transaction, then
    // opens a transaction. endTransaction in finally commits only if setTransactionSuccessful was
    // reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAnswersTable.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final AnswersTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAnswersTable.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final AnswersTable entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has this answersId.
      int _total = __updateAdapterOfAnswersTable.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are listed, since every column binds as a plain long or string.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll(final List<AnswersTable> answers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All listed entities are deleted in one transaction, so a failure part way leaves none of
      // them deleted. The row count from handleMultiple is dropped.
      __deletionAdapterOfAnswersTable.handleMultiple(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBySessionId(final String sessionId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and release in the outer finally returns it
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBySessionId.acquire();
    int _argIndex = 1;
    // A null sessionId binds NULL, and sessionId = NULL is never true in SQL, so the call then
    // deletes nothing.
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
  public void insertAll(final List<AnswersTable> answers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity goes through the same INSERT OR REPLACE inside one transaction, so the batch
      // is all or nothing.
      __insertionAdapterOfAnswersTable.insert(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AnswersTable> readAllBySessionId(final String sessionId) {
    final String _sql = "SELECT * FROM t_answers WHERE sessionId = ? ORDER BY counterAnswer DESC";
    // The query object comes from a pool sized for one argument and goes back in finally after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null sessionId matches no row and yields an empty list.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and the lookup throws if the result lacks a
      // column.
      final int _cursorIndexOfAnswersId = CursorUtil.getColumnIndexOrThrow(_cursor, "answersId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfCounterAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "counterAnswer");
      final int _cursorIndexOfChildsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "childsItem");
      // The list is presized to the row count and returned even when empty, so this method never
      // returns null. For example, rows with counterAnswer 5, 2 and 9 come back as 9, 5, 2.
      final List<AnswersTable> _result = new ArrayList<AnswersTable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AnswersTable _item;
        _item = new AnswersTable();
        _item.setAnswersId(_cursor.getInt(_cursorIndexOfAnswersId));
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.setSessionId(null);
        } else {
          _item.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        }
        _item.setCounterAnswer(_cursor.getInt(_cursorIndexOfCounterAnswer));
        if (_cursor.isNull(_cursorIndexOfChildsItem)) {
          _item.setChildsItem(null);
        } else {
          _item.setChildsItem(_cursor.getString(_cursorIndexOfChildsItem));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAll(final List<AnswersTable> answers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As in deleteAll, every entity updates in one transaction, and the changed-row total is not
      // returned.
      __updateAdapterOfAnswersTable.handleMultiple(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
