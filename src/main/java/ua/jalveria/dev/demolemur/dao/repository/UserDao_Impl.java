/*
 * Stores and loads User records in the SQLite table t_user through Room. The constructor builds
 * three statement adapters over the shared RoomDatabase: an insert-or-replace, a delete by id and
 * an update by id, each binding User getters to numbered parameters in the same column order. The
 * write methods wrap one adapter call in a transaction that commits only if the call returns
 * without throwing. The read methods run a pooled query, copy each matching row column by column
 * into a new User, and close the cursor and release the statement in a finally block. All eleven
 * columns are read and written as nullable strings.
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

import ua.jalveria.dev.demolemur.model.pojo.User;

/**
 * Concrete UserDao whose methods all run on the calling thread against the RoomDatabase passed to
 * the constructor; nothing here moves work to another thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl extends UserDao {
  // Shared by every method, both to open transactions for the writes and to run the queries for
  // the reads.
  private final RoomDatabase __db;

  // Writes a whole User; because the statement uses INSERT OR REPLACE, a new row that collides
  // with an existing one on a unique or primary key removes the old row and inserts the new one
  // instead of failing.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Deletes one row per entity, matched only on the id value; the other fields of the passed User
  // play no part.
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  // Rewrites all eleven columns of the row whose id equals the entity's id; a conflict aborts the
  // statement rather than replacing anything.
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // Builds the adapters once so that each write method reuses the same SQL text and binding logic
  // for the life of this object.
  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes below must stay in the same order: column n takes
        // parameter n, so id is 1 and token is 11.
        return "INSERT OR REPLACE INTO `t_user` (`id`,`userLogin`,`password`,`device`,`deviceId`,`accountEmail`,`manufakturer`,`deviceModel`,`appVersion`,`androidVer`,`token`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Each field is checked for null so that a missing Java value is stored as SQL NULL
        // through bindNull, while any other value goes through bindString; the same pattern
        // repeats for all eleven parameters.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserLogin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserLogin());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        if (value.getDevice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDevice());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceId());
        }
        if (value.getAccountEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountEmail());
        }
        if (value.getManufakturer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getManufakturer());
        }
        if (value.getDeviceModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeviceModel());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAppVersion());
        }
        if (value.getAndroidVer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAndroidVer());
        }
        if (value.getToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getToken());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // If the entity's id is null, bindNull makes the condition `id = NULL`, which is never
        // true in SQL, so no row is deleted.
        return "DELETE FROM `t_user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Twelve parameters: 1 to 11 are the new column values and 12 is the id in the WHERE
        // clause. Since both take the same getId(), a row is found by the id the object carries
        // now; if a caller changes the id of a loaded User, say from "a" to "b", the statement
        // looks for a row with id "b" and leaves the "a" row untouched.
        return "UPDATE OR ABORT `t_user` SET `id` = ?,`userLogin` = ?,`password` = ?,`device` = ?,`deviceId` = ?,`accountEmail` = ?,`manufakturer` = ?,`deviceModel` = ?,`appVersion` = ?,`androidVer` = ?,`token` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserLogin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserLogin());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        if (value.getDevice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDevice());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceId());
        }
        if (value.getAccountEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountEmail());
        }
        if (value.getManufakturer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getManufakturer());
        }
        if (value.getDeviceModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeviceModel());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAppVersion());
        }
        if (value.getAndroidVer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAndroidVer());
        }
        if (value.getToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getToken());
        }
        // Binds the id a second time for the WHERE clause; this is what selects the row, while
        // parameter 1 only rewrites id to the same value.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
  }

  @Override
  public void delete(final User entity) {
    // Room's check that this blocking call is not made from inside a suspending transaction it
    // cannot join; it runs before the transaction begins.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end: if handle throws, setTransactionSuccessful is skipped and
    // endTransaction in the finally block rolls the change back instead of committing it.
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<User> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share the one transaction, so a failure on any entity rolls back the ones
      // already deleted in this call.
      __deletionAdapterOfUser.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final User entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value returned is SQLite's row id of the inserted row, not the User's string id field,
      // so callers should not compare it with getId().
      final long _result = __insertionAdapterOfUser.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<User> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every entity inside one transaction with replace-on-conflict; the row ids are
      // discarded, and a throw on any element undoes the whole batch.
      __insertionAdapterOfUser.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final User entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count is the number of rows changed: 1 when a row with that id exists, 0 when none
      // does, so a caller can detect a missing row without a separate read.
      final int _total = __updateAdapterOfUser.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<User> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Per-entity counts are dropped here; a zero-row update for some element does not fail the
      // batch, only a thrown error rolls it back.
      __updateAdapterOfUser.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<User> readAll() {
    // No parameters, so the pooled statement is acquired with an argument count of 0.
    final String _sql = "SELECT * FROM t_user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal; the cursor
    // stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop, so the loop does not
      // depend on the physical column order; a column missing from the result makes this throw
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "userLogin");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfManufakturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufakturer");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfAndroidVer = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVer");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      // Presized to the cursor's row count, so an empty table yields an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final String _tmpId;
        // A SQL NULL is kept as a Java null rather than read through getString; every column of
        // each row goes through this same check before its setter is called.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUserLogin;
        if (_cursor.isNull(_cursorIndexOfUserLogin)) {
          _tmpUserLogin = null;
        } else {
          _tmpUserLogin = _cursor.getString(_cursorIndexOfUserLogin);
        }
        _item.setUserLogin(_tmpUserLogin);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _item.setDevice(_tmpDevice);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpAccountEmail;
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _tmpAccountEmail = null;
        } else {
          _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        _item.setAccountEmail(_tmpAccountEmail);
        final String _tmpManufakturer;
        if (_cursor.isNull(_cursorIndexOfManufakturer)) {
          _tmpManufakturer = null;
        } else {
          _tmpManufakturer = _cursor.getString(_cursorIndexOfManufakturer);
        }
        _item.setManufakturer(_tmpManufakturer);
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        _item.setDeviceModel(_tmpDeviceModel);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpAndroidVer;
        if (_cursor.isNull(_cursorIndexOfAndroidVer)) {
          _tmpAndroidVer = null;
        } else {
          _tmpAndroidVer = _cursor.getString(_cursorIndexOfAndroidVer);
        }
        _item.setAndroidVer(_tmpAndroidVer);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _item.setToken(_tmpToken);
        // Rows are appended in the order the cursor returns them; the query has no ORDER BY, so
        // that order is whatever SQLite produces.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column lookup or setter throws, so the cursor is closed and the pooled
      // statement is handed back on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User readById(final String id) {
    final String _sql = "SELECT * FROM t_user WHERE id = ?";
    // Acquired with one argument slot to match the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and since `id = NULL` is never true the query finds no row and
    // the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "userLogin");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfManufakturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufakturer");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfAndroidVer = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVer");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final User _result;
      // Only the first row is read; if several rows had the same id, the others would be ignored,
      // and with no rows the result is null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpUserLogin;
        if (_cursor.isNull(_cursorIndexOfUserLogin)) {
          _tmpUserLogin = null;
        } else {
          _tmpUserLogin = _cursor.getString(_cursorIndexOfUserLogin);
        }
        _result.setUserLogin(_tmpUserLogin);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.setPassword(_tmpPassword);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _result.setDevice(_tmpDevice);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpAccountEmail;
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _tmpAccountEmail = null;
        } else {
          _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        _result.setAccountEmail(_tmpAccountEmail);
        final String _tmpManufakturer;
        if (_cursor.isNull(_cursorIndexOfManufakturer)) {
          _tmpManufakturer = null;
        } else {
          _tmpManufakturer = _cursor.getString(_cursorIndexOfManufakturer);
        }
        _result.setManufakturer(_tmpManufakturer);
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        _result.setDeviceModel(_tmpDeviceModel);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _result.setAppVersion(_tmpAppVersion);
        final String _tmpAndroidVer;
        if (_cursor.isNull(_cursorIndexOfAndroidVer)) {
          _tmpAndroidVer = null;
        } else {
          _tmpAndroidVer = _cursor.getString(_cursorIndexOfAndroidVer);
        }
        _result.setAndroidVer(_tmpAndroidVer);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Null when no stored user has this login and password.
  @Override
  public User readByLoginAndPassword(final String login, final String password) {
    // Both values must match in the same row; a null for either one is bound as NULL, which
    // matches nothing, so the result is then null.
    final String _sql = "SELECT * FROM t_user WHERE userLogin = ? AND password = ?";
    // Two argument slots, filled in order: slot 1 takes the login and slot 2 the password,
    // matching the placeholders left to right.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (login == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, login);
    }
    // The index is set explicitly to 2 so the password lands in the second placeholder regardless
    // of how the login was bound.
    _argIndex = 2;
    if (password == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, password);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "userLogin");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfManufakturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufakturer");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfAndroidVer = CursorUtil.getColumnIndexOrThrow(_cursor, "androidVer");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final User _result;
      // When more than one stored row has this login and password, only the first row the cursor
      // returns is mapped and the rest are skipped.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpUserLogin;
        if (_cursor.isNull(_cursorIndexOfUserLogin)) {
          _tmpUserLogin = null;
        } else {
          _tmpUserLogin = _cursor.getString(_cursorIndexOfUserLogin);
        }
        _result.setUserLogin(_tmpUserLogin);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.setPassword(_tmpPassword);
        final String _tmpDevice;
        if (_cursor.isNull(_cursorIndexOfDevice)) {
          _tmpDevice = null;
        } else {
          _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        }
        _result.setDevice(_tmpDevice);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpAccountEmail;
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _tmpAccountEmail = null;
        } else {
          _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        _result.setAccountEmail(_tmpAccountEmail);
        final String _tmpManufakturer;
        if (_cursor.isNull(_cursorIndexOfManufakturer)) {
          _tmpManufakturer = null;
        } else {
          _tmpManufakturer = _cursor.getString(_cursorIndexOfManufakturer);
        }
        _result.setManufakturer(_tmpManufakturer);
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        _result.setDeviceModel(_tmpDeviceModel);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _result.setAppVersion(_tmpAppVersion);
        final String _tmpAndroidVer;
        if (_cursor.isNull(_cursorIndexOfAndroidVer)) {
          _tmpAndroidVer = null;
        } else {
          _tmpAndroidVer = _cursor.getString(_cursorIndexOfAndroidVer);
        }
        _result.setAndroidVer(_tmpAndroidVer);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as the other reads; release returns the statement to Room's pool, so it must
      // not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: no type converters are needed, since every field is mapped directly as
  // a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
