/*
 * Implements the three GroupDao queries plus the inherited insert, update and delete, each write
 * in its own transaction, so a failing batch rolls back whole. Groups are written with the
 * location list turned into text by LocationListConverter.fromList and read back through
 * fromString, so both ends must agree on that text. The string id is the key that delete and
 * update match on; a null id binds NULL and matches no row. The list reads build one Group per
 * cursor row with null-safe string reads and return an empty list, not null, when nothing matches.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.repository.converters.LocationListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;

/**
 * Room-backed access to t_group. The locations column holds the "||id||" list written by
 * LocationListConverter, and reading it loads those locations from t_location.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl extends GroupDao {
  // The database every statement runs on; the adapters are bound to it once in the constructor.
  private final RoomDatabase __db;

  // Shared by insert and insertAll; OR REPLACE makes a group with an existing id overwrite that
  // whole row.
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  // Deletes by id only; the other fields of the passed group are ignored.
  private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

  // Binds the id as both the new value and the WHERE key, so the row is rewritten in place.
  private final EntityDeletionOrUpdateAdapter<Group> __updateAdapterOfGroup;

  public GroupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // Unlike t_error_send_session, the id is bound as given, so the caller must supply it; no
        // key is picked here.
        return "INSERT OR REPLACE INTO `t_group` (`id`,`groupname`,`locations`,`pollId`,`pollname`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupname());
        }
        // The location list is flattened to one text value; a null result from the converter is
        // stored as NULL.
        final String _tmp = LocationListConverter.fromList(value.getLocations());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getPollId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPollId());
        }
        if (value.getPollname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPollname());
        }
      }
    };
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_group` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.getId() == null) {
          // A null id binds NULL, and "id = NULL" is never true, so nothing is deleted.
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_group` SET `id` = ?,`groupname` = ?,`locations` = ?,`pollId` = ?,`pollname` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupname());
        }
        // Same conversion as on insert, so an update stores locations in the same text form.
        final String _tmp = LocationListConverter.fromList(value.getLocations());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getPollId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPollId());
        }
        if (value.getPollname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPollname());
        }
        // The sixth parameter is the WHERE key; a group whose id is in no row changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
      }
    };
  }

  @Override
  public void delete(final Group entity) {
    // Fails fast when called inside a suspending transaction, which these blocking calls may not
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroup.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Group> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All groups are deleted in one transaction; an exception on any of them rolls back the
      // whole list.
      __deletionAdapterOfGroup.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Group entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports, a number distinct from the group's string id.
      final long _result = __insertionAdapterOfGroup.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Group> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction; if one row fails, none of them stay.
      __insertionAdapterOfGroup.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Group entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows changed, 0 when no row has that id.
      final int _total = __updateAdapterOfGroup.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Group> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each group is updated by its own id inside one shared transaction.
      __updateAdapterOfGroup.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Group> readAllByIds(final String[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM t_group WHERE id IN(");
    // A null array still gets one placeholder, so the SQL stays valid; binding NULL there gives
    // IN(NULL), which matches no row.
    final int _inputSize = ids == null ? 1 : ids.length;
    // For ids {"g1","g2","g1"} this appends "?,?,?", giving "SELECT * FROM t_group WHERE id
    // IN(?,?,?)"; the loop binds 1="g1", 2="g2", 3="g1", and each matching row still comes back
    // once.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : ids) {
        if (_item == null) {
          // A null element binds NULL, which matches no row but keeps the later ids on their own
          // indexes.
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        // Moves to the next placeholder so every element has its own index, from 1 to ids.length.
        _argIndex ++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws when a column is missing, which ties the mapping to t_group's column names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
      final int _cursorIndexOfPollId = CursorUtil.getColumnIndexOrThrow(_cursor, "pollId");
      final int _cursorIndexOfPollname = CursorUtil.getColumnIndexOrThrow(_cursor, "pollname");
      // No ORDER BY, so the order of groups is not that of the ids.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Group _item_1;
        _item_1 = new Group();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpGroupname;
        if (_cursor.isNull(_cursorIndexOfGroupname)) {
          _tmpGroupname = null;
        } else {
          _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
        }
        _item_1.setGroupname(_tmpGroupname);
        final List<Location> _tmpLocations;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLocations)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLocations);
        }
        // The stored text is turned back into Location objects; a NULL column is passed on as
        // null.
        _tmpLocations = LocationListConverter.fromString(_tmp);
        _item_1.setLocations(_tmpLocations);
        final String _tmpPollId;
        if (_cursor.isNull(_cursorIndexOfPollId)) {
          _tmpPollId = null;
        } else {
          _tmpPollId = _cursor.getString(_cursorIndexOfPollId);
        }
        _item_1.setPollId(_tmpPollId);
        final String _tmpPollname;
        if (_cursor.isNull(_cursorIndexOfPollname)) {
          _tmpPollname = null;
        } else {
          _tmpPollname = _cursor.getString(_cursorIndexOfPollname);
        }
        _item_1.setPollname(_tmpPollname);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Group> readGroupsByPollId(final String pollId) {
    // Every group of the poll comes back, so a poll may have several rows here.
    final String _sql = "SELECT * FROM t_group WHERE pollId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pollId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pollId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "locations");
      final int _cursorIndexOfPollId = CursorUtil.getColumnIndexOrThrow(_cursor, "pollId");
      final int _cursorIndexOfPollname = CursorUtil.getColumnIndexOrThrow(_cursor, "pollname");
      // Empty, not null, when the poll has no group.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpGroupname;
        if (_cursor.isNull(_cursorIndexOfGroupname)) {
          _tmpGroupname = null;
        } else {
          _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
        }
        _item.setGroupname(_tmpGroupname);
        final List<Location> _tmpLocations;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLocations)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLocations);
        }
        // Same conversion as in readAllByIds, so both reads give the same locations for one row.
        _tmpLocations = LocationListConverter.fromString(_tmp);
        _item.setLocations(_tmpLocations);
        final String _tmpPollId;
        if (_cursor.isNull(_cursorIndexOfPollId)) {
          _tmpPollId = null;
        } else {
          _tmpPollId = _cursor.getString(_cursorIndexOfPollId);
        }
        _item.setPollId(_tmpPollId);
        final String _tmpPollname;
        if (_cursor.isNull(_cursorIndexOfPollname)) {
          _tmpPollname = null;
        } else {
          _tmpPollname = _cursor.getString(_cursorIndexOfPollname);
        }
        _item.setPollname(_tmpPollname);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The raw column text is returned unconverted; null when the poll has no group row.
  @Override
  public String readLocIdsByPollId(final String pollId) {
    // With no ORDER BY and several groups in the poll, which group's locations come back is not
    // fixed.
    final String _sql = "SELECT locations FROM t_group WHERE pollId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pollId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pollId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only column 0 is selected, so the text is read by position rather than by name.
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

  // LocationListConverter is called statically, so no converter class is listed here.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
