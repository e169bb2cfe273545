/*
 * Stores interview sessions in t_sessions and reads them back, either as Session objects or as
 * counts, id lists and small statistics. The reads filter by location, project, screener, send
 * state and quota. Every write runs its statement inside its own transaction, and that transaction
 * is committed only when the statement finishes without throwing. Blocking reads map each cursor
 * row field by field through Session setters, then close the cursor and release the query in
 * finally. LiveData reads put the same mapping in a Callable and keep their bound query until that
 * Callable is finalized. All adapters and shared statements are bound to the one RoomDatabase
 * given to the constructor.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.model.SessionItemStatistic;
import ua.jalveria.dev.demolemur.dao.repository.converters.QuotaListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;
import ua.jalveria.dev.demolemur.projectactivity.model.QuestionnaireStatistic;

/**
 * Room-backed access to t_sessions. The closeQuotas column holds the "||id||" list written by
 * QuotaListConverter, and reading it loads those quotas from t_quota. The LiveData queries re-run
 * whenever t_sessions changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionsDao_Impl extends SessionsDao {
  // The one database that every adapter, shared statement and query below runs against. The
  // blocking methods call assertNotSuspendingTransaction on it before touching it, so they fail at
  // once if called from inside a suspending transaction.
  private final RoomDatabase __db;

  // Writes a full row with INSERT OR REPLACE. A Session that conflicts with a stored row on a
  // unique constraint therefore replaces that row instead of making the insert fail.
  private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

  // Removes a row by id alone. No other Session field is bound, so a Session with only its id set
  // is enough to delete the stored row.
  private final EntityDeletionOrUpdateAdapter<Session> __deletionAdapterOfSession;

  // Rewrites all thirteen columns of the row whose id equals the Session's id. OR ABORT makes a
  // constraint failure stop the statement and throw, and the caller's transaction is then rolled
  // back.
  private final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

  // The three shared statements below have no entity adapter. Each is acquired, bound, run and
  // released by exactly one method of this class, and release lets the same compiled statement be
  // reused on the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmptyAndTestSessions;

  private final SharedSQLiteStatement __preparedStmtOfUpdateItemCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllItemCount;

  // Only builds the adapters and statements; nothing runs against the database here. Each object
  // gets its SQL text through createQuery, and its values are bound per call.
  public SessionsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders follow the column list, so bind must fill indexes 1 to 13 in
        // the same order. For example, index 10 is locId and index 13 is closeQuotas; swapping two
        // bind calls would silently store values in the wrong columns.
        return "INSERT OR REPLACE INTO `t_sessions` (`id`,`projectId`,`dateStart`,`typeSession`,`sendSession`,`responseJson`,`allItemCount`,`itemCount`,`screener`,`locId`,`arrayTheseCurrent`,`pollVersion`,`closeQuotas`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // A nullable text column binds NULL when its getter returns null, not an empty string.
        // Queries such as LENGTH(TRIM(responseJson)) > 0 then see NULL and leave the row out.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectId());
        }
        // dateStart, screener and locId are primitive values and bind with no null check.
        // allItemCount and itemCount are both bound as REAL through bindDouble.
        stmt.bindLong(3, value.getDateStart());
        if (value.getTypeSession() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTypeSession());
        }
        if (value.getSendSession() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSendSession());
        }
        if (value.getResponseJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResponseJson());
        }
        stmt.bindDouble(7, value.getAllItemCount());
        stmt.bindDouble(8, value.getItemCount());
        stmt.bindLong(9, value.getScreener());
        stmt.bindLong(10, value.getLocId());
        if (value.getArrayTheseCurrent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArrayTheseCurrent());
        }
        if (value.getPollVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPollVersion());
        }
        // The quota list is converted to its stored string before binding. When the converter
        // returns null, the column stores NULL.
        final String _tmp = QuotaListConverter.fromList(value.getCloseQuotas());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_sessions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // A Session with a null id binds NULL, and id = NULL is never true in SQL, so such a call
        // deletes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice. Placeholder 1 sets it and placeholder 14 selects the row, and both
        // come from getId, so this update can never change a row's key.
        return "UPDATE OR ABORT `t_sessions` SET `id` = ?,`projectId` = ?,`dateStart` = ?,`typeSession` = ?,`sendSession` = ?,`responseJson` = ?,`allItemCount` = ?,`itemCount` = ?,`screener` = ?,`locId` = ?,`arrayTheseCurrent` = ?,`pollVersion` = ?,`closeQuotas` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectId());
        }
        stmt.bindLong(3, value.getDateStart());
        if (value.getTypeSession() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTypeSession());
        }
        if (value.getSendSession() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSendSession());
        }
        if (value.getResponseJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResponseJson());
        }
        stmt.bindDouble(7, value.getAllItemCount());
        stmt.bindDouble(8, value.getItemCount());
        stmt.bindLong(9, value.getScreener());
        stmt.bindLong(10, value.getLocId());
        if (value.getArrayTheseCurrent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArrayTheseCurrent());
        }
        if (value.getPollVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPollVersion());
        }
        final String _tmp = QuotaListConverter.fromList(value.getCloseQuotas());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        // Placeholder 14 is the WHERE key. A null id matches no row, and handle then reports 0
        // rows changed.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    // This statement has no placeholders, so the same acquired statement runs unchanged on every
    // call.
    this.__preparedStmtOfDeleteEmptyAndTestSessions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row is deleted when any one test holds: typeSession is '0', the response trims to
        // empty, the response lacks the quoted ANSWER_ID key, or the response is NULL. For a NULL
        // response the TRIM and NOT LIKE tests give NULL, not true, which is why IS NULL is tested
        // on its own. Example: typeSession '1' with {"ANSWER_ID":4} is kept, while the same row
        // with typeSession '0' is removed.
        final String _query = "DELETE FROM  t_sessions WHERE typeSession = '0' OR TRIM(responseJson) = '' OR responseJson NOT LIKE '%\"ANSWER_ID\"%' OR responseJson IS NULL";
        return _query;
      }
    };
    // Placeholder 1 takes the new itemCount and placeholder 2 takes the id; updateItemCount binds
    // them in that order.
    this.__preparedStmtOfUpdateItemCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE t_sessions SET itemCount = ? WHERE id = ?";
        return _query;
      }
    };
    // This statement matches the one above but writes allItemCount; it is bound and run by
    // updateAllItemCount.
    this.__preparedStmtOfUpdateAllItemCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE t_sessions SET allItemCount = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final Session entity) {
    // The delete runs between begin and end. setTransactionSuccessful is reached only when handle
    // returns, so if handle throws, endTransaction in finally rolls the delete back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSession.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Session> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the listed entities are deleted in this single transaction. A failure on any one of
      // them leaves every row in place.
      __deletionAdapterOfSession.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Session entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value returned is the SQLite rowid of the new row, not the Session's text id. It is
      // returned only after the transaction has been marked successful.
      final long _result = __insertionAdapterOfSession.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Session> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failing row rolls back the rows
      // already written in this call.
      __insertionAdapterOfSession.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Session entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with this id exists, and 0 when it
      // does not, for example for a Session that was never inserted.
      final int _total = __updateAdapterOfSession.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Session> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is updated in one transaction, and the changed-row counts are not returned.
      // An entity with no matching row is skipped without error.
      __updateAdapterOfSession.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEmptyAndTestSessions() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the outer finally.
    // It is therefore handed back even when beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmptyAndTestSessions.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns how many rows were removed, and that count is discarded
        // here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEmptyAndTestSessions.release(_stmt);
    }
  }

  @Override
  public void updateItemCount(final String id, final double itemCount) {
    // Binding happens before the transaction opens. A null id binds NULL and updates no row, with
    // no error.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemCount.acquire();
    int _argIndex = 1;
    // Placeholder 1 is itemCount and 2 is id, the reverse of the method's parameter order.
    _stmt.bindDouble(_argIndex, itemCount);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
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
      __preparedStmtOfUpdateItemCount.release(_stmt);
    }
  }

  @Override
  public void updateAllItemCount(final String id, final double allItemCount) {
    // allItemCount is written as REAL, but the row readers and readAllItemCount read it back as
    // int. A stored 12.9 therefore reads back as 12.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllItemCount.acquire();
    int _argIndex = 1;
    // Placeholder 1 is allItemCount and 2 is id, the reverse of the method's parameter order.
    _stmt.bindDouble(_argIndex, allItemCount);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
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
      __preparedStmtOfUpdateAllItemCount.release(_stmt);
    }
  }

  @Override
  public List<Session> readAll() {
    // Loads every session. There is no ORDER BY, so list order is whatever SQLite returns, and an
    // empty table gives an empty list rather than null.
    final String _sql = "SELECT * FROM t_sessions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter. If a named column
      // is missing, getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfTypeSession = CursorUtil.getColumnIndexOrThrow(_cursor, "typeSession");
      final int _cursorIndexOfSendSession = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSession");
      final int _cursorIndexOfResponseJson = CursorUtil.getColumnIndexOrThrow(_cursor, "responseJson");
      final int _cursorIndexOfAllItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "allItemCount");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCount");
      final int _cursorIndexOfScreener = CursorUtil.getColumnIndexOrThrow(_cursor, "screener");
      final int _cursorIndexOfLocId = CursorUtil.getColumnIndexOrThrow(_cursor, "locId");
      final int _cursorIndexOfArrayTheseCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayTheseCurrent");
      final int _cursorIndexOfPollVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pollVersion");
      final int _cursorIndexOfCloseQuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "closeQuotas");
      // The list is sized from the cursor's row count before the loop, so it is never resized
      // while rows are added.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Session _item;
        _item = new Session();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        _item.setProjectId(_tmpProjectId);
        final long _tmpDateStart;
        // dateStart, screener and locId are read with no isNull check, because their setters take
        // primitives.
        _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
        _item.setDateStart(_tmpDateStart);
        final String _tmpTypeSession;
        if (_cursor.isNull(_cursorIndexOfTypeSession)) {
          _tmpTypeSession = null;
        } else {
          _tmpTypeSession = _cursor.getString(_cursorIndexOfTypeSession);
        }
        _item.setTypeSession(_tmpTypeSession);
        final String _tmpSendSession;
        if (_cursor.isNull(_cursorIndexOfSendSession)) {
          _tmpSendSession = null;
        } else {
          _tmpSendSession = _cursor.getString(_cursorIndexOfSendSession);
        }
        _item.setSendSession(_tmpSendSession);
        final String _tmpResponseJson;
        if (_cursor.isNull(_cursorIndexOfResponseJson)) {
          _tmpResponseJson = null;
        } else {
          _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson);
        }
        _item.setResponseJson(_tmpResponseJson);
        // The column is REAL but Session.setAllItemCount takes an int, so the fraction is dropped.
        final int _tmpAllItemCount;
        _tmpAllItemCount = (int) _cursor.getDouble(_cursorIndexOfAllItemCount);
        _item.setAllItemCount(_tmpAllItemCount);
        final double _tmpItemCount;
        _tmpItemCount = _cursor.getDouble(_cursorIndexOfItemCount);
        _item.setItemCount(_tmpItemCount);
        final int _tmpScreener;
        _tmpScreener = _cursor.getInt(_cursorIndexOfScreener);
        _item.setScreener(_tmpScreener);
        final int _tmpLocId;
        _tmpLocId = _cursor.getInt(_cursorIndexOfLocId);
        _item.setLocId(_tmpLocId);
        final String _tmpArrayTheseCurrent;
        if (_cursor.isNull(_cursorIndexOfArrayTheseCurrent)) {
          _tmpArrayTheseCurrent = null;
        } else {
          _tmpArrayTheseCurrent = _cursor.getString(_cursorIndexOfArrayTheseCurrent);
        }
        _item.setArrayTheseCurrent(_tmpArrayTheseCurrent);
        final String _tmpPollVersion;
        if (_cursor.isNull(_cursorIndexOfPollVersion)) {
          _tmpPollVersion = null;
        } else {
          _tmpPollVersion = _cursor.getString(_cursorIndexOfPollVersion);
        }
        _item.setPollVersion(_tmpPollVersion);
        final List<Quota> _tmpCloseQuotas;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCloseQuotas)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCloseQuotas);
        }
        // The stored string goes to the converter as it is, including null, and the list the
        // converter returns is set on the Session.
        _tmpCloseQuotas = QuotaListConverter.fromString(_tmp);
        _item.setCloseQuotas(_tmpCloseQuotas);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the acquired query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null when no session has this id.
  @Override
  public Session readById(final String id) {
    // LIMIT 1 makes SQLite stop at the first match, so only one row is mapped even if ids repeat.
    final String _sql = "SELECT * FROM t_sessions WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfTypeSession = CursorUtil.getColumnIndexOrThrow(_cursor, "typeSession");
      final int _cursorIndexOfSendSession = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSession");
      final int _cursorIndexOfResponseJson = CursorUtil.getColumnIndexOrThrow(_cursor, "responseJson");
      final int _cursorIndexOfAllItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "allItemCount");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCount");
      final int _cursorIndexOfScreener = CursorUtil.getColumnIndexOrThrow(_cursor, "screener");
      final int _cursorIndexOfLocId = CursorUtil.getColumnIndexOrThrow(_cursor, "locId");
      final int _cursorIndexOfArrayTheseCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayTheseCurrent");
      final int _cursorIndexOfPollVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pollVersion");
      final int _cursorIndexOfCloseQuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "closeQuotas");
      final Session _result;
      // moveToFirst is false when no row matched, and that case leads to the null result.
      if(_cursor.moveToFirst()) {
        _result = new Session();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        _result.setProjectId(_tmpProjectId);
        final long _tmpDateStart;
        _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
        _result.setDateStart(_tmpDateStart);
        final String _tmpTypeSession;
        if (_cursor.isNull(_cursorIndexOfTypeSession)) {
          _tmpTypeSession = null;
        } else {
          _tmpTypeSession = _cursor.getString(_cursorIndexOfTypeSession);
        }
        _result.setTypeSession(_tmpTypeSession);
        final String _tmpSendSession;
        if (_cursor.isNull(_cursorIndexOfSendSession)) {
          _tmpSendSession = null;
        } else {
          _tmpSendSession = _cursor.getString(_cursorIndexOfSendSession);
        }
        _result.setSendSession(_tmpSendSession);
        final String _tmpResponseJson;
        if (_cursor.isNull(_cursorIndexOfResponseJson)) {
          _tmpResponseJson = null;
        } else {
          _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson);
        }
        _result.setResponseJson(_tmpResponseJson);
        // The column is REAL but Session.setAllItemCount takes an int, so the fraction is dropped.
        final int _tmpAllItemCount;
        _tmpAllItemCount = (int) _cursor.getDouble(_cursorIndexOfAllItemCount);
        _result.setAllItemCount(_tmpAllItemCount);
        final double _tmpItemCount;
        _tmpItemCount = _cursor.getDouble(_cursorIndexOfItemCount);
        _result.setItemCount(_tmpItemCount);
        final int _tmpScreener;
        _tmpScreener = _cursor.getInt(_cursorIndexOfScreener);
        _result.setScreener(_tmpScreener);
        final int _tmpLocId;
        _tmpLocId = _cursor.getInt(_cursorIndexOfLocId);
        _result.setLocId(_tmpLocId);
        final String _tmpArrayTheseCurrent;
        if (_cursor.isNull(_cursorIndexOfArrayTheseCurrent)) {
          _tmpArrayTheseCurrent = null;
        } else {
          _tmpArrayTheseCurrent = _cursor.getString(_cursorIndexOfArrayTheseCurrent);
        }
        _result.setArrayTheseCurrent(_tmpArrayTheseCurrent);
        final String _tmpPollVersion;
        if (_cursor.isNull(_cursorIndexOfPollVersion)) {
          _tmpPollVersion = null;
        } else {
          _tmpPollVersion = _cursor.getString(_cursorIndexOfPollVersion);
        }
        _result.setPollVersion(_tmpPollVersion);
        final List<Quota> _tmpCloseQuotas;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCloseQuotas)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCloseQuotas);
        }
        _tmpCloseQuotas = QuotaListConverter.fromString(_tmp);
        _result.setCloseQuotas(_tmpCloseQuotas);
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
  public List<String> readAllIdToSendByProjectId(final String projectId) {
    // A session is returned only when it has typeSession '1', a non-zero screener, a sendSession
    // other than '1' and a response with non-space text. For a NULL sendSession the != test gives
    // NULL, so those rows are left out. Example: screener 1 with sendSession 'errorAudio' is
    // returned, while sendSession '1' is not.
    final String _sql = "SELECT id FROM t_sessions WHERE projectId = ? AND typeSession = '1' AND screener != 0 AND sendSession != '1' AND LENGTH(TRIM(responseJson)) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // The id is read from position 0, the only selected column. A NULL id is added to the list
        // as null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
  public List<String> readAllIdToSendByLocId(final int locId) {
    // Uses the same send filter as readAllIdToSendByProjectId, but selects by the integer locId
    // instead of projectId.
    final String _sql = "SELECT id FROM t_sessions WHERE locId = ? AND typeSession = '1' AND screener != 0 AND sendSession != '1' AND LENGTH(TRIM(responseJson)) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
  public LiveData<List<Session>> readAllByLocId(final int locId) {
    // Orders sessions newest first by dateStart. A location with no sessions gives an empty list.
    final String _sql = "SELECT * FROM t_sessions WHERE locId = ? ORDER BY dateStart DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locId);
    // The false flag means the Callable runs without opening a transaction of its own. The
    // statement bound above is reused on every run of call.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_sessions"}, false, new Callable<List<Session>>() {
      @Override
      @Nullable
      public List<Session> call() throws Exception {
        // Every run maps rows the same way readAll does, closing the cursor in finally but keeping
        // the statement for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
          final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
          final int _cursorIndexOfTypeSession = CursorUtil.getColumnIndexOrThrow(_cursor, "typeSession");
          final int _cursorIndexOfSendSession = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSession");
          final int _cursorIndexOfResponseJson = CursorUtil.getColumnIndexOrThrow(_cursor, "responseJson");
          final int _cursorIndexOfAllItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "allItemCount");
          final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCount");
          final int _cursorIndexOfScreener = CursorUtil.getColumnIndexOrThrow(_cursor, "screener");
          final int _cursorIndexOfLocId = CursorUtil.getColumnIndexOrThrow(_cursor, "locId");
          final int _cursorIndexOfArrayTheseCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayTheseCurrent");
          final int _cursorIndexOfPollVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pollVersion");
          final int _cursorIndexOfCloseQuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "closeQuotas");
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Session _item;
            _item = new Session();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            _item.setProjectId(_tmpProjectId);
            final long _tmpDateStart;
            _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
            _item.setDateStart(_tmpDateStart);
            final String _tmpTypeSession;
            if (_cursor.isNull(_cursorIndexOfTypeSession)) {
              _tmpTypeSession = null;
            } else {
              _tmpTypeSession = _cursor.getString(_cursorIndexOfTypeSession);
            }
            _item.setTypeSession(_tmpTypeSession);
            final String _tmpSendSession;
            if (_cursor.isNull(_cursorIndexOfSendSession)) {
              _tmpSendSession = null;
            } else {
              _tmpSendSession = _cursor.getString(_cursorIndexOfSendSession);
            }
            _item.setSendSession(_tmpSendSession);
            final String _tmpResponseJson;
            if (_cursor.isNull(_cursorIndexOfResponseJson)) {
              _tmpResponseJson = null;
            } else {
              _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson);
            }
            _item.setResponseJson(_tmpResponseJson);
            // The column is REAL but Session.setAllItemCount takes an int, so the fraction is dropped.
            final int _tmpAllItemCount;
            _tmpAllItemCount = (int) _cursor.getDouble(_cursorIndexOfAllItemCount);
            _item.setAllItemCount(_tmpAllItemCount);
            final double _tmpItemCount;
            _tmpItemCount = _cursor.getDouble(_cursorIndexOfItemCount);
            _item.setItemCount(_tmpItemCount);
            final int _tmpScreener;
            _tmpScreener = _cursor.getInt(_cursorIndexOfScreener);
            _item.setScreener(_tmpScreener);
            final int _tmpLocId;
            _tmpLocId = _cursor.getInt(_cursorIndexOfLocId);
            _item.setLocId(_tmpLocId);
            final String _tmpArrayTheseCurrent;
            if (_cursor.isNull(_cursorIndexOfArrayTheseCurrent)) {
              _tmpArrayTheseCurrent = null;
            } else {
              _tmpArrayTheseCurrent = _cursor.getString(_cursorIndexOfArrayTheseCurrent);
            }
            _item.setArrayTheseCurrent(_tmpArrayTheseCurrent);
            final String _tmpPollVersion;
            if (_cursor.isNull(_cursorIndexOfPollVersion)) {
              _tmpPollVersion = null;
            } else {
              _tmpPollVersion = _cursor.getString(_cursorIndexOfPollVersion);
            }
            _item.setPollVersion(_tmpPollVersion);
            final List<Quota> _tmpCloseQuotas;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCloseQuotas)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCloseQuotas);
            }
            _tmpCloseQuotas = QuotaListConverter.fromString(_tmp);
            _item.setCloseQuotas(_tmpCloseQuotas);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query lives as long as this LiveData and is released only when the garbage
      // collector finalizes the Callable.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countNotSendSession() {
    // COUNT always yields exactly one row, so the 0 branch runs only if the cursor is empty.
    // Unlike the send-id queries, this one does not check responseJson, so a pending session with
    // a blank response is still counted.
    final String _sql = "SELECT COUNT(id) FROM t_sessions WHERE typeSession = '1' AND sendSession != '1' AND screener != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> countNotSendSessionByLoc(final int locId) {
    // Uses the same filter as countNotSendSession, narrowed to one location and delivered through
    // LiveData.
    final String _sql = "SELECT COUNT(id) FROM t_sessions WHERE typeSession = '1' AND sendSession != '1' AND locId = ? AND screener != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_sessions"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // COUNT never returns NULL, so this branch receives the count itself. The null
              // branches only cover a NULL cell or a missing row.
              _result = _cursor.getInt(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> countErrorSendSession(final int locId) {
    // Counts only sessions whose sendSession is exactly one of the three error values. Example: at
    // location 4, two sessions with 'errorPhoto' and one with '1' give 2.
    final String _sql = "SELECT COUNT(id) FROM t_sessions WHERE typeSession = '1' AND (sendSession == 'errorSession' OR sendSession == 'errorAudio' OR sendSession == 'errorPhoto') AND screener != 0 AND locId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_sessions"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> countNotSendSessionByLocIds(final Integer[] locIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(id) FROM t_sessions WHERE typeSession = '1' AND sendSession != '1' AND screener != 0  AND locId IN (");
    // A null array still gets one placeholder, which is bound to NULL below. locId IN (NULL)
    // matches nothing, so the count is 0. Example: {3, 7} builds IN (?,?) and binds 3, then 7.
    final int _inputSize = locIds == null ? 1 : locIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (locIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Placeholders are filled in array order, starting at index 1. A null element binds NULL and
      // matches no row.
      for (Integer _item : locIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
    }
    // The array values are bound once, when the LiveData is built. Changing the array afterwards
    // does not change what later runs of the query count.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_sessions"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public int countSessionByQuota(final String quotasId) {
    // The argument is used as a LIKE pattern, so the caller must include any % wildcards. Without
    // them, only a closeQuotas equal to the argument, ignoring ASCII case, is counted.
    final String _sql = "SELECT COUNT(id) FROM t_sessions WHERE screener = 1 AND closeQuotas LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (quotasId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quotasId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> countNotSendSessionLiveData() {
    // Uses the same filter as countNotSendSession, returned as LiveData, so observers see the
    // count change without calling again.
    final String _sql = "SELECT COUNT(id) FROM t_sessions WHERE typeSession = '1' AND sendSession != '1' AND screener != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_sessions"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public List<Session> readAllInterrupted() {
    // Selects sessions with screener 0 and a non-blank response. typeSession and sendSession are
    // not checked, so both sent and unsent rows can appear.
    final String _sql = "SELECT * FROM t_sessions WHERE screener = 0 AND LENGTH(TRIM(responseJson)) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dateStart");
      final int _cursorIndexOfTypeSession = CursorUtil.getColumnIndexOrThrow(_cursor, "typeSession");
      final int _cursorIndexOfSendSession = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSession");
      final int _cursorIndexOfResponseJson = CursorUtil.getColumnIndexOrThrow(_cursor, "responseJson");
      final int _cursorIndexOfAllItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "allItemCount");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCount");
      final int _cursorIndexOfScreener = CursorUtil.getColumnIndexOrThrow(_cursor, "screener");
      final int _cursorIndexOfLocId = CursorUtil.getColumnIndexOrThrow(_cursor, "locId");
      final int _cursorIndexOfArrayTheseCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayTheseCurrent");
      final int _cursorIndexOfPollVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pollVersion");
      final int _cursorIndexOfCloseQuotas = CursorUtil.getColumnIndexOrThrow(_cursor, "closeQuotas");
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Session _item;
        _item = new Session();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        _item.setProjectId(_tmpProjectId);
        final long _tmpDateStart;
        _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
        _item.setDateStart(_tmpDateStart);
        final String _tmpTypeSession;
        if (_cursor.isNull(_cursorIndexOfTypeSession)) {
          _tmpTypeSession = null;
        } else {
          _tmpTypeSession = _cursor.getString(_cursorIndexOfTypeSession);
        }
        _item.setTypeSession(_tmpTypeSession);
        final String _tmpSendSession;
        if (_cursor.isNull(_cursorIndexOfSendSession)) {
          _tmpSendSession = null;
        } else {
          _tmpSendSession = _cursor.getString(_cursorIndexOfSendSession);
        }
        _item.setSendSession(_tmpSendSession);
        final String _tmpResponseJson;
        if (_cursor.isNull(_cursorIndexOfResponseJson)) {
          _tmpResponseJson = null;
        } else {
          _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson);
        }
        _item.setResponseJson(_tmpResponseJson);
        // The column is REAL but Session.setAllItemCount takes an int, so the fraction is dropped.
        final int _tmpAllItemCount;
        _tmpAllItemCount = (int) _cursor.getDouble(_cursorIndexOfAllItemCount);
        _item.setAllItemCount(_tmpAllItemCount);
        final double _tmpItemCount;
        _tmpItemCount = _cursor.getDouble(_cursorIndexOfItemCount);
        _item.setItemCount(_tmpItemCount);
        final int _tmpScreener;
        _tmpScreener = _cursor.getInt(_cursorIndexOfScreener);
        _item.setScreener(_tmpScreener);
        final int _tmpLocId;
        _tmpLocId = _cursor.getInt(_cursorIndexOfLocId);
        _item.setLocId(_tmpLocId);
        final String _tmpArrayTheseCurrent;
        if (_cursor.isNull(_cursorIndexOfArrayTheseCurrent)) {
          _tmpArrayTheseCurrent = null;
        } else {
          _tmpArrayTheseCurrent = _cursor.getString(_cursorIndexOfArrayTheseCurrent);
        }
        _item.setArrayTheseCurrent(_tmpArrayTheseCurrent);
        final String _tmpPollVersion;
        if (_cursor.isNull(_cursorIndexOfPollVersion)) {
          _tmpPollVersion = null;
        } else {
          _tmpPollVersion = _cursor.getString(_cursorIndexOfPollVersion);
        }
        _item.setPollVersion(_tmpPollVersion);
        final List<Quota> _tmpCloseQuotas;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCloseQuotas)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCloseQuotas);
        }
        _tmpCloseQuotas = QuotaListConverter.fromString(_tmp);
        _item.setCloseQuotas(_tmpCloseQuotas);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<QuestionnaireStatistic> getQuestionnaireStatistic(final int locId) {
    // Two scalar subqueries give one row holding two counts: all sessions at the location, and
    // those with screener and typeSession both '1'. Example: 5 sessions at location 12, 3 of them
    // with both flags, give 5 and 3.
    final String _sql = "SELECT (SELECT COUNT(id) FROM t_sessions WHERE locId = ?) AS thisQuestionnaireOfComplete,  (SELECT COUNT(id) FROM t_sessions WHERE locId = ? AND screener = '1' AND typeSession = '1') AS thisSuccessQuestionnaireOfComplete";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // locId fills both placeholders.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, locId);
    // @Transaction: both counts are read inside one transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_sessions"}, true, new Callable<QuestionnaireStatistic>() {
      @Override
      @Nullable
      public QuestionnaireStatistic call() throws Exception {
        // This begin matches the true flag passed above. setTransactionSuccessful runs only after
        // mapping finishes, and endTransaction in finally closes the transaction either way.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Positions 0 and 1 follow the order of the two aliases in the SELECT.
            final int _cursorIndexOfThisQuestionnaireOfComplete = 0;
            final int _cursorIndexOfThisSuccessQuestionnaireOfComplete = 1;
            final QuestionnaireStatistic _result;
            if(_cursor.moveToFirst()) {
              _result = new QuestionnaireStatistic();
              final int _tmpThisQuestionnaireOfComplete;
              _tmpThisQuestionnaireOfComplete = _cursor.getInt(_cursorIndexOfThisQuestionnaireOfComplete);
              _result.setThisQuestionnaireOfComplete(_tmpThisQuestionnaireOfComplete);
              final int _tmpThisSuccessQuestionnaireOfComplete;
              _tmpThisSuccessQuestionnaireOfComplete = _cursor.getInt(_cursorIndexOfThisSuccessQuestionnaireOfComplete);
              _result.setThisSuccessQuestionnaireOfComplete(_tmpThisSuccessQuestionnaireOfComplete);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  // With no row for the id, the result is 0. getInt truncates the REAL value.
  @Override
  public int readAllItemCount(final String id) {
    // A result of 0 does not tell a missing id apart from a stored value below 1.
    final String _sql = "SELECT allItemCount FROM t_sessions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<SessionItemStatistic> readSessionItemStatistic(final String id) {
    // Observers receive null when no row has this id. A row with itemCount 2.7 and allItemCount 10
    // arrives as 2 and 10.
    final String _sql = "SELECT itemCount, allItemCount FROM t_sessions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_sessions"}, false, new Callable<SessionItemStatistic>() {
      @Override
      @Nullable
      public SessionItemStatistic call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions follow the SELECT order: itemCount first, then allItemCount. Both REAL
          // values are truncated to int by getInt.
          final int _cursorIndexOfItemCount = 0;
          final int _cursorIndexOfAllItemCount = 1;
          final SessionItemStatistic _result;
          if(_cursor.moveToFirst()) {
            _result = new SessionItemStatistic();
            final int _tmpItemCount;
            _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
            _result.setItemCount(_tmpItemCount);
            final int _tmpAllItemCount;
            _tmpAllItemCount = _cursor.getInt(_cursorIndexOfAllItemCount);
            _result.setAllItemCount(_tmpAllItemCount);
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
        _statement.release();
      }
    });
  }

  // QuotaListConverter is called statically, so no converter class is listed here.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
