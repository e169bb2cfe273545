/*
 * Carries out the condition group table's SQL through Room. Three adapters built in the
 * constructor turn an entity into bound insert, delete and update statements, and each write
 * method runs its adapter inside one transaction on the shared database handle. The single read
 * binds the session id and root item id into a pooled query, takes at most the first row of the
 * cursor and maps it into an entity, or returns null when nothing matches.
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

import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.ConditionItemGroups;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConditionItemGroupsDao_Impl extends ConditionItemGroupsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConditionItemGroups> __insertionAdapterOfConditionItemGroups;

  private final EntityDeletionOrUpdateAdapter<ConditionItemGroups> __deletionAdapterOfConditionItemGroups;

  private final EntityDeletionOrUpdateAdapter<ConditionItemGroups> __updateAdapterOfConditionItemGroups;

  public ConditionItemGroupsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConditionItemGroups = new EntityInsertionAdapter<ConditionItemGroups>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity gets its key from the table. With OR
        // REPLACE, inserting a row whose key or unique columns clash overwrites the old row.
        return "INSERT OR REPLACE INTO `t_condition_items_groups` (`id`,`sessionId`,`rootItemId`,`childPositionJson`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ConditionItemGroups value) {
        // Parameters follow the column list: id first, then the three strings, each of which binds
        // SQL NULL when its getter returns null.
        statement.bindLong(1, value.getId());
        if (value.getSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSessionId());
        }
        if (value.getRootItemId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getRootItemId());
        }
        if (value.getChildPositionJson() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getChildPositionJson());
        }
      }
    };
    this.__deletionAdapterOfConditionItemGroups = new EntityDeletionOrUpdateAdapter<ConditionItemGroups>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id selects the row to delete.
        return "DELETE FROM `t_condition_items_groups` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ConditionItemGroups value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfConditionItemGroups = new EntityDeletionOrUpdateAdapter<ConditionItemGroups>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `t_condition_items_groups` SET `id` = ?,`sessionId` = ?,`rootItemId` = ?,`childPositionJson` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ConditionItemGroups value) {
        statement.bindLong(1, value.getId());
        if (value.getSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSessionId());
        }
        if (value.getRootItemId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getRootItemId());
        }
        if (value.getChildPositionJson() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getChildPositionJson());
        }
        // The fifth parameter repeats the id for the WHERE clause, so the update rewrites the row
        // with that id and leaves the key as it was. If no row matches, 0 rows change.
        statement.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void delete(final ConditionItemGroups entity) {
    // Room's guard against a suspending transaction runs first. The transaction then commits only
    // when setTransactionSuccessful runs before endTransaction; otherwise the delete is rolled
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfConditionItemGroups.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ConditionItemGroups entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value returned is the row id of the written row, also when that row replaced an older
      // one.
      long _result = __insertionAdapterOfConditionItemGroups.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ConditionItemGroups entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns how many rows the update touched.
      int _total = __updateAdapterOfConditionItemGroups.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every field maps directly to a long or a string, so no converter classes are listed.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll(final List<ConditionItemGroups> conditionItemGroupss) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is deleted inside one transaction, and the per-row counts are discarded.
      __deletionAdapterOfConditionItemGroups.handleMultiple(conditionItemGroupss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ConditionItemGroups> conditionItemGroupss) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction around the list makes the batch insert succeed or fail as a whole.
      __insertionAdapterOfConditionItemGroups.insert(conditionItemGroupss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ConditionItemGroups readBySessionIdAndItemRootId(final String sessionId,
      final String itemId) {
    final String _sql = "SELECT * FROM t_condition_items_groups WHERE sessionId = ? AND rootItemId = ? LIMIT 1";
    // Two arguments are pooled here, and the query is released together with the cursor in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // Arguments bind in placeholder order: the session id at 1 and the item id at 2. A null for
    // either binds NULL, which never equals anything, so the read then returns null.
    _argIndex = 2;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name, and the lookup throws if the result misses one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfRootItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "rootItemId");
      final int _cursorIndexOfChildPositionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "childPositionJson");
      final ConditionItemGroups _result;
      // moveToFirst is false on an empty result, which is the null case, and LIMIT 1 means any
      // further matches are never seen. For example, two rows for session "s" and root "r" give
      // back just one of them, with no ORDER BY to decide which.
      if(_cursor.moveToFirst()) {
        _result = new ConditionItemGroups();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _result.setSessionId(null);
        } else {
          _result.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        }
        if (_cursor.isNull(_cursorIndexOfRootItemId)) {
          _result.setRootItemId(null);
        } else {
          _result.setRootItemId(_cursor.getString(_cursorIndexOfRootItemId));
        }
        if (_cursor.isNull(_cursorIndexOfChildPositionJson)) {
          _result.setChildPositionJson((String) null);
        } else {
          _result.setChildPositionJson(_cursor.getString(_cursorIndexOfChildPositionJson));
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
  public void updateAll(final List<ConditionItemGroups> conditionItemGroupss) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated inside a single transaction together with the rest of the list.
      __updateAdapterOfConditionItemGroups.handleMultiple(conditionItemGroupss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
