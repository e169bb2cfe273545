/*
 * Implements the variant DAO on a Room database, mapping TaskVARIANT objects to rows of t_variant
 * with four text columns. Each write method runs its adapter or shared statement inside its own
 * transaction. If the adapter throws, the whole batch is rolled back; otherwise it commits as one
 * unit. Adapters and the shared delete statement are built once in the constructor and reused by
 * every call. The read method builds its SQL on each call because the number of ids varies.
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

import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT;

public final class TaskVariantDao_Impl extends TaskVariantDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskVARIANT> __insertionAdapterOfTaskVARIANT;

  private final EntityDeletionOrUpdateAdapter<TaskVARIANT> __deletionAdapterOfTaskVARIANT;

  private final EntityDeletionOrUpdateAdapter<TaskVARIANT> __updateAdapterOfTaskVARIANT;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIfNoQuotas;

  public TaskVariantDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskVARIANT = new EntityInsertionAdapter<TaskVARIANT>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a variant whose id already exists overwrites the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `t_variant` (`id`,`textVaraint`,`questionId`,`sortOrder`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskVARIANT value) {
        // Each getter feeds a 1-based placeholder in column order, and a null field is bound as
        // SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTextVaraint() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTextVaraint());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionId());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSortOrder());
        }
      }
    };
    this.__deletionAdapterOfTaskVARIANT = new EntityDeletionOrUpdateAdapter<TaskVARIANT>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_variant` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskVARIANT value) {
        // A null id binds NULL, and `id = NULL` matches no row, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTaskVARIANT = new EntityDeletionOrUpdateAdapter<TaskVARIANT>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause finds the row by id. A variant with no stored row changes nothing and
        // counts zero.
        return "UPDATE OR ABORT `t_variant` SET `id` = ?,`textVaraint` = ?,`questionId` = ?,`sortOrder` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskVARIANT value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTextVaraint() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTextVaraint());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionId());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSortOrder());
        }
        // The id is bound twice: at position 1 as the new value and at position 5 as the WHERE
        // key, so the row keeps its id.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
    // Compiled once and handed out through acquire and release, so repeated calls reuse one
    // statement.
    this.__preparedStmtOfDeleteIfNoQuotas = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes variants whose id is not mentioned in any quota's variants list
        final String _query = "DELETE FROM t_variant WHERE (SELECT variants FROM t_quota WHERE variants LIKE '%' || t_variant.id || '%') IS NULL OR (SELECT variants FROM t_quota WHERE variants LIKE '%' || t_variant.id || '%') NOT LIKE '%' || t_variant.id || '%'";
        // For example, variant v3 is kept when some quota's variants text is "v1,v3", and it is
        // deleted when no quota's text contains "v3".
        return _query;
      }
    };
  }

  @Override
  public void delete(final TaskVARIANT entity) {
    // Room's check runs before the transaction opens, so a misuse fails before any write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTaskVARIANT.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful rolls the delete back, which is what happens when
      // handle throws.
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TaskVARIANT entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted or replacing row.
      final long _result = __insertionAdapterOfTaskVARIANT.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final TaskVARIANT entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The total of rows the UPDATE changed: 0 when no row has this id.
      final int _total = __updateAdapterOfTaskVARIANT.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // TaskVARIANT fields are all strings, so no type converters are needed.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll(final List<TaskVARIANT> variants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each list element by id inside the single transaction opened above.
      __deletionAdapterOfTaskVARIANT.handleMultiple(variants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIfNoQuotas() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction so the outer finally always releases it, even if
    // beginTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIfNoQuotas.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteIfNoQuotas.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<TaskVARIANT> variants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through the same INSERT OR REPLACE, so duplicate ids within the list
      // leave the last one stored.
      __insertionAdapterOfTaskVARIANT.insert(variants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TaskVARIANT> readAllByVariantsIds(final String[] variantsIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM t_variant WHERE id IN(");
    // A null array still gets one placeholder bound to NULL. IN(NULL) matches no row, so the
    // result is empty.
    final int _inputSize = variantsIds == null ? 1 : variantsIds.length;
    // For example, three ids produce "IN(?,?,?)", bound at indexes 1 to 3 by the loop below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (variantsIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : variantsIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex ++;
      }
    }
    __db.assertNotSuspendingTransaction();
    // The cursor reads the rows of the IN query as it stands; no ORDER BY is given, so row order
    // is SQLite's.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. A missing column throws here
      // instead of misreading rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTextVaraint = CursorUtil.getColumnIndexOrThrow(_cursor, "textVaraint");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final List<TaskVARIANT> _result = new ArrayList<TaskVARIANT>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TaskVARIANT _item_1;
        _item_1 = new TaskVARIANT();
        final String _tmpId;
        // Each column is checked for SQL NULL so a null value becomes a Java null instead of being
        // read as a string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpTextVaraint;
        if (_cursor.isNull(_cursorIndexOfTextVaraint)) {
          _tmpTextVaraint = null;
        } else {
          _tmpTextVaraint = _cursor.getString(_cursorIndexOfTextVaraint);
        }
        _item_1.setTextVaraint(_tmpTextVaraint);
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item_1.setQuestionId(_tmpQuestionId);
        final String _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getString(_cursorIndexOfSortOrder);
        }
        _item_1.setSortOrder(_tmpSortOrder);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAll(final List<TaskVARIANT> variants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each variant is updated by its id within one transaction; any that match no row are
      // skipped silently.
      __updateAdapterOfTaskVARIANT.handleMultiple(variants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
