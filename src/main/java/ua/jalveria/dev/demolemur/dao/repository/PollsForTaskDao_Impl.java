/*
 * Maps PollForTask objects to rows of t_poll_from_task and back through Room. The constructor
 * builds three entity adapters (insert or replace, delete by id, update by id) and two reusable
 * single-column UPDATE statements, all tied to the one RoomDatabase held in __db. Every write runs
 * in its own transaction, which commits only when the statement completes without throwing. Reads
 * run a pooled RoomSQLiteQuery, copy the cursor into plain values or new PollForTask objects, and
 * close the cursor and release the query in finally. The groups column passes through
 * GroupListConverter both ways, so writes and reads agree on its string form.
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

import ua.jalveria.dev.demolemur.dao.repository.converters.GroupListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;

/**
 * Room-backed access to t_poll_from_task. The groups column holds the "||id||" list written by
 * GroupListConverter, and reading it loads those groups from t_group.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PollsForTaskDao_Impl extends PollsForTaskDao {
  // The one database that every adapter, shared statement and query here is built on; each method
  // also uses it to open and close its own transaction.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so a poll that clashes with a stored row on a unique
  // key replaces that row instead of failing.
  private final EntityInsertionAdapter<PollForTask> __insertionAdapterOfPollForTask;

  // Deletes by id alone, so the other fields of the passed PollForTask are ignored and a poll
  // holding only its id is enough to remove its row.
  private final EntityDeletionOrUpdateAdapter<PollForTask> __deletionAdapterOfPollForTask;

  // Rewrites all eight columns of the row whose id matches; OR ABORT makes a constraint clash fail
  // the statement and undo its change.
  private final EntityDeletionOrUpdateAdapter<PollForTask> __updateAdapterOfPollForTask;

  // Shared statement that stamps lastUpdate on the table; each use must acquire it and release it
  // afterwards so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastUpdate;

  // Shared statement that sets errorDownload for one id, used with the same acquire and release
  // rule.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePollErrorDownload;

  // Only builds the adapter and statement objects; no SQL is executed until one of the methods
  // below runs.
  public PollsForTaskDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPollForTask = new EntityInsertionAdapter<PollForTask>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders follow the column list in order, and bind below fills them by
        // that same position, so adding or moving a column means renumbering every bind.
        return "INSERT OR REPLACE INTO `t_poll_from_task` (`id`,`groups`,`link`,`name`,`version`,`minAppVersion`,`lastUpdate`,`errorDownload`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollForTask value) {
        // Each nullable field is bound as SQL NULL when absent, because Android's bindString does
        // not accept a null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Groups are stored as one string built by GroupListConverter.fromList; when it yields
        // null the column is written as NULL.
        final String _tmp = GroupListConverter.fromList(value.getGroups());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        if (value.getMinAppVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMinAppVersion());
        }
        // lastUpdate is a primitive long, so it is always bound as a number and has no NULL case.
        stmt.bindLong(7, value.getLastUpdate());
        if (value.getErrorDownload() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getErrorDownload());
        }
      }
    };
    this.__deletionAdapterOfPollForTask = new EntityDeletionOrUpdateAdapter<PollForTask>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_poll_from_task` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollForTask value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPollForTask = new EntityDeletionOrUpdateAdapter<PollForTask>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 sets id and placeholder 9 selects the row by id; both come from the same
        // getId(), so an update keeps the id and cannot rename a poll.
        return "UPDATE OR ABORT `t_poll_from_task` SET `id` = ?,`groups` = ?,`link` = ?,`name` = ?,`version` = ?,`minAppVersion` = ?,`lastUpdate` = ?,`errorDownload` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PollForTask value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp = GroupListConverter.fromList(value.getGroups());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        if (value.getMinAppVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMinAppVersion());
        }
        stmt.bindLong(7, value.getLastUpdate());
        if (value.getErrorDownload() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getErrorDownload());
        }
        // Binds the WHERE key: for id p1 the statement runs as SET id = 'p1', ... WHERE id = 'p1'.
        // A null id binds NULL here, and id = NULL matches no row, so nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateLastUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in the table receives the same lastUpdate value.
        final String _query = "UPDATE t_poll_from_task SET lastUpdate = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePollErrorDownload = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE t_poll_from_task SET errorDownload = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final PollForTask entity) {
    // Refuses to run inside a suspending Room transaction before opening a blocking one on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the delete back.
      __deletionAdapterOfPollForTask.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<PollForTask> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are deleted in one transaction; a failure on any of them also rolls back the
      // ones already removed.
      __deletionAdapterOfPollForTask.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final PollForTask entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; under OR REPLACE a clashing row is removed
      // and the new one inserted, so the id is that of the new row.
      final long _result = __insertionAdapterOfPollForTask.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<PollForTask> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so either every row lands or, after a
      // failure, none do.
      __insertionAdapterOfPollForTask.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PollForTask entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has the poll's id.
      final int _total = __updateAdapterOfPollForTask.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<PollForTask> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update for each poll in turn inside this one transaction; the
      // per-row counts are not returned.
      __updateAdapterOfPollForTask.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLastUpdate(final long lastUpdate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastUpdate.acquire();
    int _argIndex = 1;
    // The only placeholder is bound before the transaction opens, so the statement is ready when
    // executeUpdateDelete runs.
    _stmt.bindLong(_argIndex, lastUpdate);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the statement for reuse even when the update or the
      // transaction throws.
      __preparedStmtOfUpdateLastUpdate.release(_stmt);
    }
  }

  @Override
  public void updatePollErrorDownload(final String error, final String projectId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePollErrorDownload.acquire();
    int _argIndex = 1;
    // A null error writes NULL, which clears the stored errorDownload value for that poll.
    if (error == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, error);
    }
    _argIndex = 2;
    // projectId is matched against the id column; a null projectId binds NULL and id = NULL
    // selects no row, so the call then changes nothing.
    if (projectId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, projectId);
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
      __preparedStmtOfUpdatePollErrorDownload.release(_stmt);
    }
  }

  // An empty table gives 0.
  @Override
  public long getLastUpdate() {
    // Sorting descending and reading only the first row yields the largest lastUpdate; rows
    // stamped 100 and 250 give 250.
    final String _sql = "SELECT lastUpdate FROM t_poll_from_task ORDER BY lastUpdate DESC ";
    // Takes no bind arguments; the pooled query object is released in finally, after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PollForTask> readAll() {
    final String _sql = "SELECT * FROM t_poll_from_task";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfMinAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minAppVersion");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfErrorDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "errorDownload");
      // Sized from the row count so the list need not grow while it is filled.
      final List<PollForTask> _result = new ArrayList<PollForTask>(_cursor.getCount());
      // The cursor starts before the first row, so an empty table makes no pass and returns an
      // empty list, never null.
      while (_cursor.moveToNext()) {
        final PollForTask _item;
        _item = new PollForTask();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final List<Group> _tmpGroups;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGroups)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGroups);
        }
        // The stored string goes back through GroupListConverter.fromString, the counterpart of
        // the fromList call used on writes, and a NULL column is passed on to it as null.
        _tmpGroups = GroupListConverter.fromString(_tmp);
        _item.setGroups(_tmpGroups);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.setLink(_tmpLink);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpMinAppVersion;
        if (_cursor.isNull(_cursorIndexOfMinAppVersion)) {
          _tmpMinAppVersion = null;
        } else {
          _tmpMinAppVersion = _cursor.getString(_cursorIndexOfMinAppVersion);
        }
        _item.setMinAppVersion(_tmpMinAppVersion);
        final long _tmpLastUpdate;
        // Read without an isNull check, matching the primitive long field that is always written
        // as a number.
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item.setLastUpdate(_tmpLastUpdate);
        final String _tmpErrorDownload;
        if (_cursor.isNull(_cursorIndexOfErrorDownload)) {
          _tmpErrorDownload = null;
        } else {
          _tmpErrorDownload = _cursor.getString(_cursorIndexOfErrorDownload);
        }
        _item.setErrorDownload(_tmpErrorDownload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> readAllIds() {
    final String _sql = "SELECT id FROM t_poll_from_task";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // NULL ids are kept as null entries in the list rather than being dropped.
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
  public String getMinVersionApp(final String id) {
    // LIMIT 1 reads at most one row even if several were to share the id.
    final String _sql = "SELECT minAppVersion FROM t_poll_from_task WHERE id = ? LIMIT 1";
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
      final String _result;
      // The result is null both when no poll has this id and when its minAppVersion is NULL, so
      // callers cannot tell these two cases apart.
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

  // Returns null when no poll has this id.
  @Override
  public PollForTask readById(final String id) {
    // Uses the same column mapping as readAll, applied to at most one row.
    final String _sql = "SELECT * FROM t_poll_from_task WHERE id = ? LIMIT 1";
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
      final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfMinAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minAppVersion");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfErrorDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "errorDownload");
      final PollForTask _result;
      // moveToFirst fails on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new PollForTask();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final List<Group> _tmpGroups;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGroups)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGroups);
        }
        _tmpGroups = GroupListConverter.fromString(_tmp);
        _result.setGroups(_tmpGroups);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(_tmpLink);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpMinAppVersion;
        if (_cursor.isNull(_cursorIndexOfMinAppVersion)) {
          _tmpMinAppVersion = null;
        } else {
          _tmpMinAppVersion = _cursor.getString(_cursorIndexOfMinAppVersion);
        }
        _result.setMinAppVersion(_tmpMinAppVersion);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _result.setLastUpdate(_tmpLastUpdate);
        final String _tmpErrorDownload;
        if (_cursor.isNull(_cursorIndexOfErrorDownload)) {
          _tmpErrorDownload = null;
        } else {
          _tmpErrorDownload = _cursor.getString(_cursorIndexOfErrorDownload);
        }
        _result.setErrorDownload(_tmpErrorDownload);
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
  public String getVersion(final String id) {
    // Like getMinVersionApp but for the version column; null covers both a missing poll and a NULL
    // version.
    final String _sql = "SELECT version FROM t_poll_from_task WHERE id = ? LIMIT 1";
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
      final String _result;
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
  public List<PollForTask> readAllDuplicates() {
    // The subquery groups rows by link and keeps one id per link, taken from a row SQLite picks in
    // each group; the outer query returns every other row. With ids a, b and c sharing one link
    // and d alone on another, the subquery might keep a and d, so b and c are returned; a link
    // held by a single row never shows up.
    final String _sql = "SELECT * FROM t_poll_from_task WHERE id NOT IN (SELECT id FROM t_poll_from_task GROUP BY link)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfMinAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minAppVersion");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfErrorDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "errorDownload");
      // Each returned poll is decoded exactly as in readAll, groups included.
      final List<PollForTask> _result = new ArrayList<PollForTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PollForTask _item;
        _item = new PollForTask();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final List<Group> _tmpGroups;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGroups)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGroups);
        }
        _tmpGroups = GroupListConverter.fromString(_tmp);
        _item.setGroups(_tmpGroups);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.setLink(_tmpLink);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final String _tmpMinAppVersion;
        if (_cursor.isNull(_cursorIndexOfMinAppVersion)) {
          _tmpMinAppVersion = null;
        } else {
          _tmpMinAppVersion = _cursor.getString(_cursorIndexOfMinAppVersion);
        }
        _item.setMinAppVersion(_tmpMinAppVersion);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item.setLastUpdate(_tmpLastUpdate);
        final String _tmpErrorDownload;
        if (_cursor.isNull(_cursorIndexOfErrorDownload)) {
          _tmpErrorDownload = null;
        } else {
          _tmpErrorDownload = _cursor.getString(_cursorIndexOfErrorDownload);
        }
        _item.setErrorDownload(_tmpErrorDownload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // GroupListConverter is called statically, so no converter class is listed here.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
