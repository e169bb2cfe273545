/*
 * Implements the Room database for UserDatabase around a single table, t_user. createOpenHelper
 * builds the SQLite open helper, and its delegate creates, drops and validates that table and
 * forwards lifecycle events to any registered RoomDatabase.Callback. On open, the delegate stores
 * the connection and starts invalidation tracking before callbacks run, so the tracker and DAO
 * queries see a ready database. clearAllTables empties t_user and compacts the file. userDao hands
 * out one UserDao_Impl, built on first use and bound to this database.
 */
package ua.jalveria.dev.demolemur.dao

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ua.jalveria.dev.demolemur.dao.repository.UserDao
import ua.jalveria.dev.demolemur.dao.repository.UserDao_Impl

class UserDatabase_Impl : UserDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to userDao all receive the
     * same UserDao_Impl instance.
     */
    private val _userDao: Lazy<UserDao> = lazy {
        UserDao_Impl(this)
    }
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(1) declares schema version 1. RoomOpenHelper checks the first hash passed below
        // against the one stored in room_master_table to recognize a file that already holds this
        // schema.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(1) {
            public override fun createAllTables(_db: SupportSQLiteDatabase) {
                // id is the only NOT NULL column and the primary key, so inserting two users with
                // the same id conflicts; the other ten text columns accept null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_user` (`id` TEXT NOT NULL, `userLogin` TEXT, `password` TEXT, `device` TEXT, `deviceId` TEXT, `accountEmail` TEXT, `manufakturer` TEXT, `deviceModel` TEXT, `appVersion` TEXT, `androidVer` TEXT, `token` TEXT, PRIMARY KEY(`id`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed id 42 with INSERT OR REPLACE keeps room_master_table at one row,
                // overwritten rather than duplicated on recreation.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac317c1539cd600107b94d597c1a19b8')")
            }

            public override fun dropAllTables(_db: SupportSQLiteDatabase) {
                // Runs on destructive migration; callbacks are told only after the table is gone,
                // and mCallbacks is null when none were registered.
                _db.execSQL("DROP TABLE IF EXISTS `t_user`")
                if (mCallbacks != null) {
                    for (_callback: RoomDatabase.Callback in mCallbacks!!) {
                        _callback.onDestructiveMigration(_db)
                    }
                }
            }

            public override fun onCreate(_db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (_callback: RoomDatabase.Callback in mCallbacks!!) {
                        _callback.onCreate(_db)
                    }
                }
            }

            public override fun onOpen(_db: SupportSQLiteDatabase) {
                // mDatabase must be set before the invalidation tracker is initialized on this
                // connection, and callbacks run last so they see both in place.
                mDatabase = _db
                internalInitInvalidationTracker(_db)
                if (mCallbacks != null) {
                    for (_callback: RoomDatabase.Callback in mCallbacks!!) {
                        _callback.onOpen(_db)
                    }
                }
            }

            public override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                // Runs before any migration step, clearing full-text-search sync triggers so
                // migrations can alter tables freely.
                DBUtil.dropFtsSyncTriggers(_db)
            }

            public override fun onPostMigrate(_db: SupportSQLiteDatabase) {
            }

            public override fun onValidateSchema(_db: SupportSQLiteDatabase):
                    RoomOpenHelper.ValidationResult {
                // Expected layout, capacity 11 for eleven columns. Each Column gives name, type,
                // notNull, primary-key position (1 only for id, 0 otherwise) and no default value.
                val _columnsT_user: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(11)
                _columnsT_user.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("userLogin", TableInfo.Column("userLogin", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("password", TableInfo.Column("password", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("device", TableInfo.Column("device", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("deviceId", TableInfo.Column("deviceId", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("accountEmail", TableInfo.Column("accountEmail", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("manufakturer", TableInfo.Column("manufakturer", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("deviceModel", TableInfo.Column("deviceModel", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("appVersion", TableInfo.Column("appVersion", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("androidVer", TableInfo.Column("androidVer", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsT_user.put("token", TableInfo.Column("token", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysT_user: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesT_user: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoT_user: TableInfo = TableInfo("t_user", _columnsT_user, _foreignKeysT_user,
                        _indicesT_user)
                val _existingT_user: TableInfo = TableInfo.read(_db, "t_user")
                // Any difference in columns, types, nullability or key against the table read from
                // disk yields a failed result carrying both descriptions, and the open is
                // rejected.
                if (!_infoT_user.equals(_existingT_user)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "t_user(ua.jalveria.dev.demolemur.model.pojo.User).\n Expected:\n" + _infoT_user +
                                    "\n Found:\n" + _existingT_user)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "ac317c1539cd600107b94d597c1a19b8", "7508d64718280674830d55c43eb3f586")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // The factory from config decides the concrete SQLite implementation; the callback above
        // is what drives creation, migration and validation.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        // Empty shadow-table and view maps mean the tracker watches t_user alone.
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_user")
    }

    public override fun clearAllTables() {
        // Blocking work, so calling this from the main thread is rejected.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // The delete is committed only if setTransactionSuccessful is reached; the finally
            // block ends the transaction either way.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `t_user`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // A full WAL checkpoint moves logged changes into the main file. VACUUM then reclaims
            // freed pages, but only outside a transaction, since SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        // Keyed by the DAO interface so Room can check that the converters UserDao_Impl needs were
        // supplied.
        _typeConvertersMap.put(UserDao::class.java, UserDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Empty set and list: no auto-migration specs or auto-migrations exist, so version changes
     * depend on manual migrations or destructive recreation.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
                HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
        return _autoMigrations
    }

    public override fun userDao(): UserDao {
        // Returns the same DAO instance on every call for this database object.
        return _userDao.value
    }
}
