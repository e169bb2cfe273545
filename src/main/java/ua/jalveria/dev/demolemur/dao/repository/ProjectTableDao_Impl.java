/*
 * Stores and reads ProjectTable rows in t_projects, matched by projectId. The constructor builds
 * three statement adapters: insert-or-replace, delete by projectId and update by projectId. Each
 * binds placeholders from the entity's getters. Every write method runs its adapter inside its own
 * transaction. Read methods bind the id, run a query and map columns by name, then close the
 * cursor and release the statement in finally. Each public method first asserts that it is not
 * called inside a suspending transaction.
 */
package ua.jalveria.dev.demolemur.dao.repository;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.ProjectTable;

@SuppressWarnings("unchecked")
public final class ProjectTableDao_Impl extends ProjectTableDao {
  /**
   * Database that all statements and transactions here run against.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a new row that conflicts with a unique constraint replaces the existing row
   * instead of failing.
   */
  private final EntityInsertionAdapter<ProjectTable> __insertionAdapterOfProjectTable;

  /**
   * Deletes by projectId only; the other fields of the passed entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ProjectTable> __deletionAdapterOfProjectTable;

  /**
   * UPDATE OR ABORT: a constraint conflict aborts the statement and the surrounding transaction is
   * not marked successful.
   */
  private final EntityDeletionOrUpdateAdapter<ProjectTable> __updateAdapterOfProjectTable;

  public ProjectTableDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProjectTable = new EntityInsertionAdapter<ProjectTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_projects` (`projectId`,`projectName`,`projectJson`,`addDate`,`version`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjectTable value) {
        // Placeholders 1 to 5 follow the column order in createQuery; a null field is bound as SQL
        // NULL.
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectName());
        }
        if (value.getProjectJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectJson());
        }
        if (value.getAddDate() == null) {
          stmt.bindNull(4);
        } else {
          // addDate is a boxed Long, stored as an integer column.
          stmt.bindLong(4, value.getAddDate());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
      }
    };
    this.__deletionAdapterOfProjectTable = new EntityDeletionOrUpdateAdapter<ProjectTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_projects` WHERE `projectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjectTable value) {
        // Only the key placeholder exists, so only projectId matters for a deletion.
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
      }
    };
    this.__updateAdapterOfProjectTable = new EntityDeletionOrUpdateAdapter<ProjectTable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_projects` SET `projectId` = ?,`projectName` = ?,`projectJson` = ?,`addDate` = ?,`version` = ? WHERE `projectId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProjectTable value) {
        if (value.getProjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectId());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectName());
        }
        if (value.getProjectJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectJson());
        }
        if (value.getAddDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAddDate());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        // The WHERE placeholder reuses the entity's own projectId, so an update only touches the
        // row that already has that id. An entity with id "p1" changes row "p1"; if no row has
        // that id, nothing changes.
        if (value.getProjectId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjectId());
        }
      }
    };
  }

  @Override
  public void delete(final ProjectTable obj) {
    // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the deletion
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProjectTable.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ProjectTable> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so either every row is removed or none is.
      __deletionAdapterOfProjectTable.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getVersionById(final String projectId) {
    // Returns null both for a missing row and for a NULL version, so the caller cannot tell them
    // apart.
    final String _sql = "SELECT version FROM t_projects WHERE projectId = ? LIMIT 1";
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
      final String _result;
      // moveToFirst is false when no row matches, which yields null.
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
      // Runs even when reading throws; the released statement returns to Room's pool and must not
      // be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final ProjectTable obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted or replacing row.
      long _result = __insertionAdapterOfProjectTable.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ProjectTable> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is written inside one transaction, and no row ids are returned.
      __insertionAdapterOfProjectTable.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProjectTable> readAll() {
    final String _sql = "SELECT * FROM t_projects";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * column order depends on the table definition, so columns are found by name; a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final int _cursorIndexOfProjectJson = CursorUtil.getColumnIndexOrThrow(_cursor, "projectJson");
      final int _cursorIndexOfAddDate = CursorUtil.getColumnIndexOrThrow(_cursor, "addDate");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // An empty table yields an empty list, not null.
      final List<ProjectTable> _result = new ArrayList<ProjectTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProjectTable _item;
        _item = new ProjectTable();
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        _item.setProjectId(_tmpProjectId);
        final String _tmpProjectName;
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _tmpProjectName = null;
        } else {
          _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        _item.setProjectName(_tmpProjectName);
        final String _tmpProjectJson;
        if (_cursor.isNull(_cursorIndexOfProjectJson)) {
          _tmpProjectJson = null;
        } else {
          _tmpProjectJson = _cursor.getString(_cursorIndexOfProjectJson);
        }
        _item.setProjectJson(_tmpProjectJson);
        final Long _tmpAddDate;
        // A NULL addDate stays null rather than becoming 0.
        if (_cursor.isNull(_cursorIndexOfAddDate)) {
          _tmpAddDate = null;
        } else {
          _tmpAddDate = _cursor.getLong(_cursorIndexOfAddDate);
        }
        _item.setAddDate(_tmpAddDate);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProjectTable readById(final String projectId) {
    final String _sql = "SELECT * FROM t_projects WHERE projectId = ? LIMIT 1";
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
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final int _cursorIndexOfProjectJson = CursorUtil.getColumnIndexOrThrow(_cursor, "projectJson");
      final int _cursorIndexOfAddDate = CursorUtil.getColumnIndexOrThrow(_cursor, "addDate");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final ProjectTable _result;
      // With LIMIT 1 at most one row is mapped, and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new ProjectTable();
        final String _tmpProjectId;
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProjectId = null;
        } else {
          _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        _result.setProjectId(_tmpProjectId);
        final String _tmpProjectName;
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _tmpProjectName = null;
        } else {
          _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        _result.setProjectName(_tmpProjectName);
        final String _tmpProjectJson;
        if (_cursor.isNull(_cursorIndexOfProjectJson)) {
          _tmpProjectJson = null;
        } else {
          _tmpProjectJson = _cursor.getString(_cursorIndexOfProjectJson);
        }
        _result.setProjectJson(_tmpProjectJson);
        final Long _tmpAddDate;
        if (_cursor.isNull(_cursorIndexOfAddDate)) {
          _tmpAddDate = null;
        } else {
          _tmpAddDate = _cursor.getLong(_cursorIndexOfAddDate);
        }
        _result.setAddDate(_tmpAddDate);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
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
  public int update(final ProjectTable obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row had this projectId.
      _total +=__updateAdapterOfProjectTable.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<ProjectTable> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Row counts are discarded; a single failure rolls back the whole batch.
      __updateAdapterOfProjectTable.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All fields are strings or Long, so no type converters are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
