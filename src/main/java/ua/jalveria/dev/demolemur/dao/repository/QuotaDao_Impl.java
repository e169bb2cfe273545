/*
 * Implements the quota DAO on top of a Room database for the t_quota table. Writes go through
 * helpers built once in the constructor: an insertion adapter, a deletion adapter, an update
 * adapter and a shared delete statement. Each write method wraps its helper call in its own
 * transaction. Reads build a RoomSQLiteQuery, bind its arguments, run it through DBUtil and turn
 * each cursor row into a Quota by column name, decoding the variants text with
 * TaskVariantListConverter. Every method first calls assertNotSuspendingTransaction, so none may
 * run while a suspending transaction is open.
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

import ua.jalveria.dev.demolemur.dao.repository.converters.TaskVariantListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuotaDao_Impl extends QuotaDao {
  // Database that every helper and query runs against; the same instance is handed to each adapter
  // built in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Quota> __insertionAdapterOfQuota;

  private final EntityDeletionOrUpdateAdapter<Quota> __deletionAdapterOfQuota;

  private final EntityDeletionOrUpdateAdapter<Quota> __updateAdapterOfQuota;

  // Reusable compiled statement; it must be acquired before use and released afterwards so later
  // calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIfNoLocation;

  // Builds every helper once, so later calls reuse their cached statements rather than compiling
  // the SQL again.
  public QuotaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuota = new QuotaInsertionAdapter(__db);
    this.__deletionAdapterOfQuota = new QuotaDeletionAdapter(__db);
    this.__updateAdapterOfQuota = new QuotaUpdateAdapter(__db);
    this.__preparedStmtOfDeleteIfNoLocation = new QuotaDeleteIfNoLocationStatement(__db);
  }

  @Override
  public long insert(final Quota data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert SQL is INSERT OR REPLACE, so an existing row with the same id is replaced, and
      // the returned value is the SQLite row id of the written row.
      final long _result = __insertionAdapterOfQuota.insertAndReturnId(data);
      // Marking success before endTransaction commits the write; if the insert throws, this line
      // is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Quota data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which this void method drops.
      __deletionAdapterOfQuota.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Quota> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so a failure on any element undoes the deletions made
      // before it.
      __deletionAdapterOfQuota.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Quota data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total is the number of rows changed, which is 0 when no row has this Quota's id.
      final int _total = __updateAdapterOfQuota.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIfNoLocation() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released in the outer finally,
    // so it is handed back even if beginning or ending the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIfNoLocation.acquire();
    try {
      __db.beginTransaction();
      try {
        // Runs the delete across the whole table; the count of deleted rows is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteIfNoLocation.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<Quota> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Reuses one compiled statement for each element inside this single transaction; with OR
      // REPLACE, two list entries with the same id leave only the later one.
      __insertionAdapterOfQuota.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Quota> readAllDuplicates() {
    final String _sql = "SELECT * FROM t_quota WHERE id NOT IN (SELECT id FROM t_quota GROUP BY id)";
    // The argument count is 0 because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and gets no cancellation signal; the finally block closes it and
    // releases the query back to Room's pool.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the mapping does not depend on column order, but it
      // throws if any of these seven is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootQuotaCat = CursorUtil.getColumnIndexOrThrow(_cursor, "rootQuotaCat");
      final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
      final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
      final int _cursorIndexOfCompletedLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "completedLogin");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfThisCompletedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "thisCompletedCounter");
      final List<Quota> _result = new ArrayList<Quota>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Quota _item;
        _item = new Quota();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpRootQuotaCat;
        if (_cursor.isNull(_cursorIndexOfRootQuotaCat)) {
          _tmpRootQuotaCat = null;
        } else {
          _tmpRootQuotaCat = _cursor.getString(_cursorIndexOfRootQuotaCat);
        }
        _item.setRootQuotaCat(_tmpRootQuotaCat);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVariants)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVariants);
        }
        // The variants column holds text that TaskVariantListConverter turns back into the list; a
        // NULL column passes null to the converter.
        _item.setVariants(TaskVariantListConverter.fromString(_tmp));
        final int _tmpRemain;
        _tmpRemain = _cursor.getInt(_cursorIndexOfRemain);
        _item.setRemain(_tmpRemain);
        final int _tmpCompletedLogin;
        _tmpCompletedLogin = _cursor.getInt(_cursorIndexOfCompletedLogin);
        _item.setCompletedLogin(_tmpCompletedLogin);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item.setSortOrder(_tmpSortOrder);
        final int _tmpThisCompletedCounter;
        _tmpThisCompletedCounter = _cursor.getInt(_cursorIndexOfThisCompletedCounter);
        _item.setThisCompletedCounter(_tmpThisCompletedCounter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Quota> readAllQuotasByIds(String[] idList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM t_quota WHERE id IN(");
    // A null array still counts as one argument, so the SQL stays well-formed as IN(?) bound to
    // NULL, which matches no row and yields an empty list. For three ids the SQL ends in
    // IN(?,?,?), _argCount is 3 and the ids bind to indices 1 to 3.
    final int _inputSize = (idList == null) ? 1 : idList.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (idList == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : idList) {
        // A null element binds NULL, which IN never matches, so that element adds no row.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootQuotaCat = CursorUtil.getColumnIndexOrThrow(_cursor, "rootQuotaCat");
      final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
      final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
      final int _cursorIndexOfCompletedLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "completedLogin");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfThisCompletedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "thisCompletedCounter");
      final List<Quota> _result = new ArrayList<Quota>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Quota _item_1;
        _item_1 = new Quota();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpRootQuotaCat;
        if (_cursor.isNull(_cursorIndexOfRootQuotaCat)) {
          _tmpRootQuotaCat = null;
        } else {
          _tmpRootQuotaCat = _cursor.getString(_cursorIndexOfRootQuotaCat);
        }
        _item_1.setRootQuotaCat(_tmpRootQuotaCat);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVariants)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVariants);
        }
        _item_1.setVariants(TaskVariantListConverter.fromString(_tmp));
        final int _tmpRemain;
        _tmpRemain = _cursor.getInt(_cursorIndexOfRemain);
        _item_1.setRemain(_tmpRemain);
        final int _tmpCompletedLogin;
        _tmpCompletedLogin = _cursor.getInt(_cursorIndexOfCompletedLogin);
        _item_1.setCompletedLogin(_tmpCompletedLogin);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item_1.setSortOrder(_tmpSortOrder);
        final int _tmpThisCompletedCounter;
        _tmpThisCompletedCounter = _cursor.getInt(_cursorIndexOfThisCompletedCounter);
        _item_1.setThisCompletedCounter(_tmpThisCompletedCounter);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Quota readById(String id) {
    final String _sql = "SELECT * FROM t_quota WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; id = NULL is never true, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRootQuotaCat = CursorUtil.getColumnIndexOrThrow(_cursor, "rootQuotaCat");
      final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
      final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
      final int _cursorIndexOfCompletedLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "completedLogin");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfThisCompletedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "thisCompletedCounter");
      final Quota _result;
      // moveToFirst is false on an empty result, so the method returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        _result = new Quota();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpRootQuotaCat;
        if (_cursor.isNull(_cursorIndexOfRootQuotaCat)) {
          _tmpRootQuotaCat = null;
        } else {
          _tmpRootQuotaCat = _cursor.getString(_cursorIndexOfRootQuotaCat);
        }
        _result.setRootQuotaCat(_tmpRootQuotaCat);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVariants)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVariants);
        }
        _result.setVariants(TaskVariantListConverter.fromString(_tmp));
        final int _tmpRemain;
        _tmpRemain = _cursor.getInt(_cursorIndexOfRemain);
        _result.setRemain(_tmpRemain);
        final int _tmpCompletedLogin;
        _tmpCompletedLogin = _cursor.getInt(_cursorIndexOfCompletedLogin);
        _result.setCompletedLogin(_tmpCompletedLogin);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _result.setSortOrder(_tmpSortOrder);
        final int _tmpThisCompletedCounter;
        _tmpThisCompletedCounter = _cursor.getInt(_cursorIndexOfThisCompletedCounter);
        _result.setThisCompletedCounter(_tmpThisCompletedCounter);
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
  public void updateAll(List<Quota> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each element by its own id in one transaction; elements that match no row change
      // nothing, and the changed-row count is dropped.
      __updateAdapterOfQuota.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
