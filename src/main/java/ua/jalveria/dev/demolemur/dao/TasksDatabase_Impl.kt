/*
 * Implements the concrete TasksDatabase: it creates, checks and opens a twelve-table SQLite schema
 * at version 12, and hands out one DAO implementation for each DAO interface. The framework calls
 * createOpenHelper with a configuration, and the returned helper drives the delegate. The delegate
 * creates the tables on a fresh file, checks every table against the expected layout, and on each
 * open turns on foreign keys and starts the invalidation tracker. Each DAO is built on first
 * request, is given this database, and is then reused. Deleting a session cascades to its answers,
 * condition item groups and shown-question rows, and deleting a poll cascades to its groups;
 * clearAllTables empties all twelve tables in one transaction and then compacts the file.
 */
package ua.jalveria.dev.demolemur.dao

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ua.jalveria.dev.demolemur.dao.repository.AnswersTableDao
import ua.jalveria.dev.demolemur.dao.repository.AnswersTableDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.ConditionItemGroupsDao
import ua.jalveria.dev.demolemur.dao.repository.ConditionItemGroupsDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.ErrorSendSessionTableDao
import ua.jalveria.dev.demolemur.dao.repository.ErrorSendSessionTableDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.GroupDao
import ua.jalveria.dev.demolemur.dao.repository.GroupDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.LocationDao
import ua.jalveria.dev.demolemur.dao.repository.LocationDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.LocationForAdapterDao
import ua.jalveria.dev.demolemur.dao.repository.LocationForAdapterDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.MoreQuotasDao
import ua.jalveria.dev.demolemur.dao.repository.MoreQuotasDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.OldAnswersTableDao
import ua.jalveria.dev.demolemur.dao.repository.OldAnswersTableDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.PollForTaskLazyDao
import ua.jalveria.dev.demolemur.dao.repository.PollForTaskLazyDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.PollsForTaskDao
import ua.jalveria.dev.demolemur.dao.repository.PollsForTaskDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.ProjectForAdapterDao
import ua.jalveria.dev.demolemur.dao.repository.ProjectForAdapterDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.ProjectTableDao
import ua.jalveria.dev.demolemur.dao.repository.ProjectTableDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.QuotaDao
import ua.jalveria.dev.demolemur.dao.repository.QuotaDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.QuotaForAdapterDao
import ua.jalveria.dev.demolemur.dao.repository.QuotaForAdapterDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.SessionsDao
import ua.jalveria.dev.demolemur.dao.repository.SessionsDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.ShowQuestionTableDao
import ua.jalveria.dev.demolemur.dao.repository.ShowQuestionTableDao_Impl
import ua.jalveria.dev.demolemur.dao.repository.TaskVariantDao
import ua.jalveria.dev.demolemur.dao.repository.TaskVariantDao_Impl

/**
 * The two suppressed warning kinds cover the whole class, so new casts added anywhere in it will
 * not be flagged either.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class TasksDatabase_Impl : TasksDatabase() {
  /**
   * Every DAO field follows this pattern. Kotlin's default lazy is synchronized, so the first call
   * to the matching accessor builds exactly one implementation bound to this database, and later
   * calls from any thread get that same instance.
   */
  private val _pollsForTaskDao: Lazy<PollsForTaskDao> = lazy {
    PollsForTaskDao_Impl(this)
  }

  private val _projectForAdapterDao: Lazy<ProjectForAdapterDao> = lazy {
    ProjectForAdapterDao_Impl(this)
  }

  private val _pollForTaskLazyDao: Lazy<PollForTaskLazyDao> = lazy {
    PollForTaskLazyDao_Impl(this)
  }

  private val _groupDao: Lazy<GroupDao> = lazy {
    GroupDao_Impl(this)
  }

  private val _locationDao: Lazy<LocationDao> = lazy {
    LocationDao_Impl(this)
  }

  private val _locationForAdapterDao: Lazy<LocationForAdapterDao> = lazy {
    LocationForAdapterDao_Impl(this)
  }

  private val _quotaDao: Lazy<QuotaDao> = lazy {
    QuotaDao_Impl(this)
  }

  private val _quotaForAdapterDao: Lazy<QuotaForAdapterDao> = lazy {
    QuotaForAdapterDao_Impl(this)
  }

  private val _moreQuotasDao: Lazy<MoreQuotasDao> = lazy {
    MoreQuotasDao_Impl(this)
  }

  private val _taskVariantDao: Lazy<TaskVariantDao> = lazy {
    TaskVariantDao_Impl(this)
  }

  private val _sessionsDao: Lazy<SessionsDao> = lazy {
    SessionsDao_Impl(this)
  }

  private val _projectTableDao: Lazy<ProjectTableDao> = lazy {
    ProjectTableDao_Impl(this)
  }

  private val _answersTableDao: Lazy<AnswersTableDao> = lazy {
    AnswersTableDao_Impl(this)
  }

  private val _oldAnswersTableDao: Lazy<OldAnswersTableDao> = lazy {
    OldAnswersTableDao_Impl(this)
  }

  private val _errorSendSessionTableDao: Lazy<ErrorSendSessionTableDao> = lazy {
    ErrorSendSessionTableDao_Impl(this)
  }

  private val _conditionItemGroupsDao: Lazy<ConditionItemGroupsDao> = lazy {
    ConditionItemGroupsDao_Impl(this)
  }

  private val _showQuestionTableDao: Lazy<ShowQuestionTableDao> = lazy {
    ShowQuestionTableDao_Impl(this)
  }

  /**
   * The framework calls this while the database is being built. It wraps the schema delegate in a
   * RoomOpenHelper and passes it as the open callback to whatever SupportSQLiteOpenHelper factory
   * the configuration carries.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 12 passed to Delegate is the schema version. The two strings after the delegate are the
    // identity hashes that RoomOpenHelper checks against the value stored in room_master_table, so
    // they must stay in step with the INSERT at the end of createAllTables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(12) {
      // This runs only when the file has no schema yet. Because every statement uses IF NOT
      // EXISTS, running it again over existing tables leaves them and their rows untouched. Parent
      // tables are created before the tables that reference them.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_poll_from_task` (`id` TEXT NOT NULL, `groups` TEXT, `link` TEXT, `name` TEXT, `version` TEXT, `minAppVersion` TEXT, `lastUpdate` INTEGER NOT NULL, `errorDownload` TEXT, PRIMARY KEY(`id`))")
        // pollId is nullable, so a group may belong to no poll. With enforcement on, deleting a
        // t_poll_from_task row deletes every group whose pollId matches it, and inserting a group
        // with an unknown non-null pollId fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_group` (`id` TEXT NOT NULL, `groupname` TEXT, `locations` TEXT, `pollId` TEXT, `pollname` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`pollId`) REFERENCES `t_poll_from_task`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_group_pollId` ON `t_group` (`pollId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_location` (`id` INTEGER NOT NULL, `locName` TEXT, `parentId` INTEGER NOT NULL, `totalRemain` INTEGER NOT NULL, `totalCompletedLogin` INTEGER NOT NULL, `quotas` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_quota` (`id` TEXT NOT NULL, `rootQuotaCat` TEXT, `variants` TEXT, `remain` INTEGER NOT NULL, `completedLogin` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `thisCompletedCounter` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_variant` (`id` TEXT NOT NULL, `textVaraint` TEXT, `questionId` TEXT, `sortOrder` TEXT, PRIMARY KEY(`id`))")
        // allItemCount and itemCount are stored as REAL, while dateStart, screener and locId are
        // non-null INTEGER columns. The TEXT columns without NOT NULL accept null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_sessions` (`id` TEXT NOT NULL, `projectId` TEXT, `dateStart` INTEGER NOT NULL, `typeSession` TEXT, `sendSession` TEXT, `responseJson` TEXT, `allItemCount` REAL NOT NULL, `itemCount` REAL NOT NULL, `screener` INTEGER NOT NULL, `locId` INTEGER NOT NULL, `arrayTheseCurrent` TEXT, `pollVersion` TEXT, `closeQuotas` TEXT, PRIMARY KEY(`id`))")
        // This unique index pairs id with dateStart. Because id alone is already the primary key,
        // no two rows can share an id whatever their dateStart.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_sessions_id_dateStart` ON `t_sessions` (`id`, `dateStart`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_projects` (`projectId` TEXT NOT NULL, `projectName` TEXT, `projectJson` TEXT, `addDate` INTEGER, `version` TEXT, PRIMARY KEY(`projectId`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_projects_projectId` ON `t_projects` (`projectId`)")
        // answersId uses AUTOINCREMENT, so SQLite never reuses an id, even after rows are deleted.
        // Example: deleting the t_sessions row with id "s1" also removes every t_answers row whose
        // sessionId is "s1".
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_answers` (`answersId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `counterAnswer` INTEGER NOT NULL, `childsItem` TEXT, FOREIGN KEY(`sessionId`) REFERENCES `t_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_answers_sessionId` ON `t_answers` (`sessionId`)")
        // t_old_answers is keyed by sessionId but has no foreign key. Its rows therefore outlive
        // the session they name, and a sessionId with no matching session is accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_old_answers` (`sessionId` TEXT NOT NULL, `oldAnswersJson` TEXT, `comments` TEXT, PRIMARY KEY(`sessionId`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_old_answers_sessionId` ON `t_old_answers` (`sessionId`)")
        // Like t_old_answers, this table has no foreign key. Error rows remain after their session
        // is deleted, and several rows may carry the same sessionId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_error_send_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `error` TEXT)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_error_send_session_id` ON `t_error_send_session` (`id`)")
        // These rows cascade away with their session, as t_answers rows do. Several groups may
        // point at one session because the key is an independent autoincrement id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_condition_items_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `rootItemId` TEXT, `childPositionJson` TEXT, FOREIGN KEY(`sessionId`) REFERENCES `t_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_t_condition_items_groups_sessionId` ON `t_condition_items_groups` (`sessionId`)")
        // Making sessionId both the primary key and the foreign key allows at most one
        // shown-question row per session, and that row is removed when the session is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_show_question` (`sessionId` TEXT NOT NULL, `questions` TEXT, PRIMARY KEY(`sessionId`), FOREIGN KEY(`sessionId`) REFERENCES `t_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash written here must equal the identity hash passed to RoomOpenHelper. On a later
        // open, a stored value that does not match makes the open fail instead of using a schema
        // that may differ.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '324a93f4a1ee16f9996147d3349f88f1')")
      }

      // Drops the twelve data tables but leaves room_master_table in place, then lets each
      // registered callback react to the destructive rebuild. The callbacks run after the drops,
      // so they see the emptied schema.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `t_poll_from_task`")
        db.execSQL("DROP TABLE IF EXISTS `t_group`")
        db.execSQL("DROP TABLE IF EXISTS `t_location`")
        db.execSQL("DROP TABLE IF EXISTS `t_quota`")
        db.execSQL("DROP TABLE IF EXISTS `t_variant`")
        db.execSQL("DROP TABLE IF EXISTS `t_sessions`")
        db.execSQL("DROP TABLE IF EXISTS `t_projects`")
        db.execSQL("DROP TABLE IF EXISTS `t_answers`")
        db.execSQL("DROP TABLE IF EXISTS `t_old_answers`")
        db.execSQL("DROP TABLE IF EXISTS `t_error_send_session`")
        db.execSQL("DROP TABLE IF EXISTS `t_condition_items_groups`")
        db.execSQL("DROP TABLE IF EXISTS `t_show_question`")
        // mCallbacks may be null when no callbacks were registered. The loop reads it through !!
        // on each pass, so it relies on nothing else clearing the list while the loop runs.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Called after createAllTables on a brand-new file. Registered callbacks are notified in
      // their list order, and none are notified when the list is null.
      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      // mDatabase is assigned before anything else so that code reached from the tracker or from
      // callbacks already sees the open connection. Callbacks run last, after foreign keys and the
      // tracker are set up.
      override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // Before any migration step runs, this removes the framework's FTS content-sync triggers.
      // createAllTables defines no FTS tables, so this only affects such triggers if a migration
      // or older schema left them behind.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(db)
      }

      // Nothing runs after a migration; checking the schema is left to onValidateSchema.
      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // For each of the twelve tables, this builds the expected TableInfo, reads the actual one
      // from the file with TableInfo.read, and stops at the first table that differs. The order of
      // the blocks only decides which mismatch is reported when several tables differ.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsPollFromTask: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        // The Column arguments are name, SQL type, not-null flag, position in the primary key (0
        // means not part of it), default value, and origin. Here id is TEXT, not null, and the
        // first and only key column; groups is nullable and not a key column.
        _columnsPollFromTask.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollFromTask.put("groups", TableInfo.Column("groups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollFromTask.put("link", TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollFromTask.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollFromTask.put("version", TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollFromTask.put("minAppVersion", TableInfo.Column("minAppVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollFromTask.put("lastUpdate", TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollFromTask.put("errorDownload", TableInfo.Column("errorDownload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected set is empty, so t_poll_from_task is expected to have no foreign keys. The
        // HashSet sizes are only capacity hints that match the counts for each table.
        val _foreignKeysPollFromTask: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPollFromTask: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPollFromTask: TableInfo = TableInfo("t_poll_from_task", _columnsPollFromTask, _foreignKeysPollFromTask, _indicesPollFromTask)
        val _existingPollFromTask: TableInfo = TableInfo.read(db, "t_poll_from_task")
        // TableInfo equality compares the table name, columns, foreign keys and indices. A column
        // added, dropped, retyped or with a changed null rule outside a migration makes this table
        // fail.
        if (!_infoPollFromTask.equals(_existingPollFromTask)) {
          // The failure message names the table and the model class it belongs to, then prints
          // both layouts. A maintainer can compare the Expected and Found blocks directly to see
          // which column or key drifted.
          return RoomOpenHelper.ValidationResult(false,
              "t_poll_from_task(ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask).\n Expected:\n${_infoPollFromTask}\n Found:\n${_existingPollFromTask}")
        }
        val _columnsGroup: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsGroup.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroup.put("groupname", TableInfo.Column("groupname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroup.put("locations", TableInfo.Column("locations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroup.put("pollId", TableInfo.Column("pollId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroup.put("pollname", TableInfo.Column("pollname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroup: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // ForeignKey takes the referenced table, the delete action, the update action, the local
        // columns and the referenced columns. "CASCADE" then "NO ACTION" matches ON DELETE CASCADE
        // and ON UPDATE NO ACTION in the CREATE statement.
        _foreignKeysGroup.add(TableInfo.ForeignKey("t_poll_from_task", "CASCADE", "NO ACTION",
                listOf("pollId"), listOf("id")))
        val _indicesGroup: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Index takes the name, the unique flag, the columns and their sort orders. This one is
        // non-unique on pollId in ascending order, matching index_t_group_pollId.
        _indicesGroup.add(TableInfo.Index("index_t_group_pollId", false, listOf("pollId"),
                listOf("ASC")))
        val _infoGroup: TableInfo = TableInfo("t_group", _columnsGroup, _foreignKeysGroup, _indicesGroup)
        val _existingGroup: TableInfo = TableInfo.read(db, "t_group")
        if (!_infoGroup.equals(_existingGroup)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_group(ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group).\n Expected:\n${_infoGroup}\n Found:\n${_existingGroup}")
        }
        // Here id is an INTEGER primary key without AUTOINCREMENT, and parentId, totalRemain and
        // totalCompletedLogin must be non-null. The quotas column holds text and may be null.
        val _columnsLocation: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsLocation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("locName", TableInfo.Column("locName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("totalRemain", TableInfo.Column("totalRemain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("totalCompletedLogin", TableInfo.Column("totalCompletedLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("quotas", TableInfo.Column("quotas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocation: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesLocation: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLocation: TableInfo = TableInfo("t_location", _columnsLocation, _foreignKeysLocation, _indicesLocation)
        val _existingLocation: TableInfo = TableInfo.read(db, "t_location")
        if (!_infoLocation.equals(_existingLocation)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_location(ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location).\n Expected:\n${_infoLocation}\n Found:\n${_existingLocation}")
        }
        // Here the quota id is TEXT, and the four counters remain, completedLogin, sortOrder and
        // thisCompletedCounter are all non-null INTEGER columns.
        val _columnsQuota: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsQuota.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuota.put("rootQuotaCat", TableInfo.Column("rootQuotaCat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuota.put("variants", TableInfo.Column("variants", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuota.put("remain", TableInfo.Column("remain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuota.put("completedLogin", TableInfo.Column("completedLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuota.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuota.put("thisCompletedCounter", TableInfo.Column("thisCompletedCounter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQuota: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesQuota: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoQuota: TableInfo = TableInfo("t_quota", _columnsQuota, _foreignKeysQuota, _indicesQuota)
        val _existingQuota: TableInfo = TableInfo.read(db, "t_quota")
        if (!_infoQuota.equals(_existingQuota)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_quota(ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota).\n Expected:\n${_infoQuota}\n Found:\n${_existingQuota}")
        }
        // In t_variant, sortOrder is a nullable TEXT column, unlike the INTEGER sortOrder in
        // t_quota. textVaraint must keep exactly this spelling to match the stored column.
        val _columnsVariant: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsVariant.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVariant.put("textVaraint", TableInfo.Column("textVaraint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVariant.put("questionId", TableInfo.Column("questionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVariant.put("sortOrder", TableInfo.Column("sortOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVariant: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesVariant: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoVariant: TableInfo = TableInfo("t_variant", _columnsVariant, _foreignKeysVariant, _indicesVariant)
        val _existingVariant: TableInfo = TableInfo.read(db, "t_variant")
        if (!_infoVariant.equals(_existingVariant)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_variant(ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT).\n Expected:\n${_infoVariant}\n Found:\n${_existingVariant}")
        }
        // The capacity of 13 matches the thirteen columns of t_sessions. The two REAL columns must
        // stay REAL, because a change of type affinity alone fails validation.
        val _columnsSessions: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        _columnsSessions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("projectId", TableInfo.Column("projectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("dateStart", TableInfo.Column("dateStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("typeSession", TableInfo.Column("typeSession", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("sendSession", TableInfo.Column("sendSession", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("responseJson", TableInfo.Column("responseJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("allItemCount", TableInfo.Column("allItemCount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("itemCount", TableInfo.Column("itemCount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("screener", TableInfo.Column("screener", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("locId", TableInfo.Column("locId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("arrayTheseCurrent", TableInfo.Column("arrayTheseCurrent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("pollVersion", TableInfo.Column("pollVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessions.put("closeQuotas", TableInfo.Column("closeQuotas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSessions: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSessions: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The true flag makes this the only unique index expected here. It lists id then
        // dateStart, both ascending, which must match the column order in the CREATE INDEX
        // statement.
        _indicesSessions.add(TableInfo.Index("index_t_sessions_id_dateStart", true,
                listOf("id", "dateStart"), listOf("ASC", "ASC")))
        val _infoSessions: TableInfo = TableInfo("t_sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions)
        val _existingSessions: TableInfo = TableInfo.read(db, "t_sessions")
        if (!_infoSessions.equals(_existingSessions)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_sessions(ua.jalveria.dev.demolemur.dao.model.Session).\n Expected:\n${_infoSessions}\n Found:\n${_existingSessions}")
        }
        // projectId is the TEXT primary key, and addDate is a nullable INTEGER. A project row may
        // therefore have no add date, while a session's dateStart may not be null.
        val _columnsProjects: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsProjects.put("projectId", TableInfo.Column("projectId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProjects.put("projectName", TableInfo.Column("projectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProjects.put("projectJson", TableInfo.Column("projectJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProjects.put("addDate", TableInfo.Column("addDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProjects.put("version", TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProjects: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesProjects: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesProjects.add(TableInfo.Index("index_t_projects_projectId", false, listOf("projectId"),
                listOf("ASC")))
        val _infoProjects: TableInfo = TableInfo("t_projects", _columnsProjects, _foreignKeysProjects, _indicesProjects)
        val _existingProjects: TableInfo = TableInfo.read(db, "t_projects")
        if (!_infoProjects.equals(_existingProjects)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_projects(ua.jalveria.dev.demolemur.dao.model.ProjectTable).\n Expected:\n${_infoProjects}\n Found:\n${_existingProjects}")
        }
        // The answersId column is reported as INTEGER, not null, key position 1. The AUTOINCREMENT
        // keyword itself is not part of the column description being compared.
        val _columnsAnswers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsAnswers.put("answersId", TableInfo.Column("answersId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnswers.put("sessionId", TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnswers.put("counterAnswer", TableInfo.Column("counterAnswer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnswers.put("childsItem", TableInfo.Column("childsItem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnswers: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysAnswers.add(TableInfo.ForeignKey("t_sessions", "CASCADE", "NO ACTION",
                listOf("sessionId"), listOf("id")))
        val _indicesAnswers: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesAnswers.add(TableInfo.Index("index_t_answers_sessionId", false, listOf("sessionId"),
                listOf("ASC")))
        val _infoAnswers: TableInfo = TableInfo("t_answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers)
        val _existingAnswers: TableInfo = TableInfo.read(db, "t_answers")
        if (!_infoAnswers.equals(_existingAnswers)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_answers(ua.jalveria.dev.demolemur.dao.model.AnswersTable).\n Expected:\n${_infoAnswers}\n Found:\n${_existingAnswers}")
        }
        // The expected layout has no foreign keys and one non-unique index on sessionId. Adding a
        // foreign key to the live table would therefore fail validation.
        val _columnsOldAnswers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsOldAnswers.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOldAnswers.put("oldAnswersJson", TableInfo.Column("oldAnswersJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOldAnswers.put("comments", TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOldAnswers: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesOldAnswers: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesOldAnswers.add(TableInfo.Index("index_t_old_answers_sessionId", false, listOf("sessionId"),
                listOf("ASC")))
        val _infoOldAnswers: TableInfo = TableInfo("t_old_answers", _columnsOldAnswers, _foreignKeysOldAnswers, _indicesOldAnswers)
        val _existingOldAnswers: TableInfo = TableInfo.read(db, "t_old_answers")
        if (!_infoOldAnswers.equals(_existingOldAnswers)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_old_answers(ua.jalveria.dev.demolemur.dao.model.OldAnswersTable).\n Expected:\n${_infoOldAnswers}\n Found:\n${_existingOldAnswers}")
        }
        // Here the index covers id, which is also the autoincrement primary key. It is still
        // listed, because the compared index set must match what createAllTables builds.
        val _columnsErrorSendSession: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsErrorSendSession.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErrorSendSession.put("sessionId", TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsErrorSendSession.put("error", TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysErrorSendSession: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesErrorSendSession: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesErrorSendSession.add(TableInfo.Index("index_t_error_send_session_id", false,
                listOf("id"), listOf("ASC")))
        val _infoErrorSendSession: TableInfo = TableInfo("t_error_send_session", _columnsErrorSendSession, _foreignKeysErrorSendSession, _indicesErrorSendSession)
        val _existingErrorSendSession: TableInfo = TableInfo.read(db, "t_error_send_session")
        if (!_infoErrorSendSession.equals(_existingErrorSendSession)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_error_send_session(ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable).\n Expected:\n${_infoErrorSendSession}\n Found:\n${_existingErrorSendSession}")
        }
        // This layout has the same shape as t_answers: an autoincrement INTEGER key, a nullable
        // sessionId with a cascading foreign key to t_sessions, and a non-unique index on
        // sessionId.
        val _columnsConditionItemsGroups: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsConditionItemsGroups.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConditionItemsGroups.put("sessionId", TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConditionItemsGroups.put("rootItemId", TableInfo.Column("rootItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConditionItemsGroups.put("childPositionJson", TableInfo.Column("childPositionJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConditionItemsGroups: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysConditionItemsGroups.add(TableInfo.ForeignKey("t_sessions", "CASCADE",
                "NO ACTION", listOf("sessionId"), listOf("id")))
        val _indicesConditionItemsGroups: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesConditionItemsGroups.add(TableInfo.Index("index_t_condition_items_groups_sessionId",
                false, listOf("sessionId"), listOf("ASC")))
        val _infoConditionItemsGroups: TableInfo = TableInfo("t_condition_items_groups", _columnsConditionItemsGroups, _foreignKeysConditionItemsGroups, _indicesConditionItemsGroups)
        val _existingConditionItemsGroups: TableInfo = TableInfo.read(db, "t_condition_items_groups")
        if (!_infoConditionItemsGroups.equals(_existingConditionItemsGroups)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_condition_items_groups(ua.jalveria.dev.demolemur.dao.model.ConditionItemGroups).\n Expected:\n${_infoConditionItemsGroups}\n Found:\n${_existingConditionItemsGroups}")
        }
        // This is the only table here with a foreign key but no declared index. Its primary key
        // already covers sessionId, and no named index is expected.
        val _columnsShowQuestion: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsShowQuestion.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShowQuestion.put("questions", TableInfo.Column("questions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysShowQuestion: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysShowQuestion.add(TableInfo.ForeignKey("t_sessions", "CASCADE", "NO ACTION",
                listOf("sessionId"), listOf("id")))
        val _indicesShowQuestion: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoShowQuestion: TableInfo = TableInfo("t_show_question", _columnsShowQuestion, _foreignKeysShowQuestion, _indicesShowQuestion)
        val _existingShowQuestion: TableInfo = TableInfo.read(db, "t_show_question")
        if (!_infoShowQuestion.equals(_existingShowQuestion)) {
          return RoomOpenHelper.ValidationResult(false,
              "t_show_question(ua.jalveria.dev.demolemur.dao.model.ShowQuestionTable).\n Expected:\n${_infoShowQuestion}\n Found:\n${_existingShowQuestion}")
        }
        // Success is returned only after all twelve tables have matched. No message is needed in
        // that case, so the second argument is null.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "324a93f4a1ee16f9996147d3349f88f1", "9f974b3917a26ae0f1f207f01ea9c6ab")
    // The helper configuration takes its context and database name from the framework
    // configuration, and the delegate above is installed as its callback.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Tracks changes to the twelve data tables listed by name. Both maps are empty because the
   * schema declares no FTS shadow tables and no views that would need to be mapped back to base
   * tables.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_poll_from_task",
            "t_group", "t_location", "t_quota", "t_variant", "t_sessions", "t_projects",
            "t_answers", "t_old_answers", "t_error_send_session", "t_condition_items_groups",
            "t_show_question")
  }

  /**
   * Empties every data table in a single transaction but keeps the schema and the identity hash.
   * Afterwards it checkpoints the write-ahead log and compacts the file when no outer transaction
   * is still open.
   */
  override fun clearAllTables() {
    // Checks that the caller is not on the main thread, and throws if it is. The deletes, the
    // checkpoint and VACUUM can all take noticeable time on a large file.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Deferring foreign-key checks until commit lets the deletes run in any order. Deleting
      // t_sessions before t_answers cannot fail midway, because the checks run only once the
      // transaction commits.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      // Deleting parents while foreign keys are enforced also triggers the cascades. Those rows
      // are then already gone when the later DELETE statements for t_group, t_answers,
      // t_condition_items_groups and t_show_question run.
      _db.execSQL("DELETE FROM `t_poll_from_task`")
      _db.execSQL("DELETE FROM `t_group`")
      _db.execSQL("DELETE FROM `t_location`")
      _db.execSQL("DELETE FROM `t_quota`")
      _db.execSQL("DELETE FROM `t_variant`")
      _db.execSQL("DELETE FROM `t_sessions`")
      _db.execSQL("DELETE FROM `t_projects`")
      _db.execSQL("DELETE FROM `t_answers`")
      _db.execSQL("DELETE FROM `t_old_answers`")
      _db.execSQL("DELETE FROM `t_error_send_session`")
      _db.execSQL("DELETE FROM `t_condition_items_groups`")
      _db.execSQL("DELETE FROM `t_show_question`")
      // If any DELETE throws, this line is skipped, so endTransaction rolls everything back and no
      // table is left half cleared.
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The checkpoint is issued as a query, and its one-row result cursor is closed at once
      // because only the side effect of writing the log back into the main file is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. If this call was nested in a caller's open
      // transaction, the compaction is skipped and the tables are still emptied.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes that its implementation lists. The framework
   * can then compare those needs with the converters supplied when the database is built.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(PollsForTaskDao::class.java, PollsForTaskDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProjectForAdapterDao::class.java, ProjectForAdapterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PollForTaskLazyDao::class.java, PollForTaskLazyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GroupDao::class.java, GroupDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocationDao::class.java, LocationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocationForAdapterDao::class.java, LocationForAdapterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuotaDao::class.java, QuotaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuotaForAdapterDao::class.java, QuotaForAdapterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MoreQuotasDao::class.java, MoreQuotasDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TaskVariantDao::class.java, TaskVariantDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SessionsDao::class.java, SessionsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProjectTableDao::class.java, ProjectTableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AnswersTableDao::class.java, AnswersTableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OldAnswersTableDao::class.java, OldAnswersTableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ErrorSendSessionTableDao::class.java, ErrorSendSessionTableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConditionItemGroupsDao::class.java, ConditionItemGroupsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ShowQuestionTableDao::class.java, ShowQuestionTableDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so building this database requires no auto-migration spec instances.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so no schema upgrade steps come from this class. Moving past version 12
   * relies on Migration objects given to the builder.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor forces its lazy field. The first call builds the DAO, and every later call
   * returns the same instance for the life of this database object.
   */
  override fun pollsForTaskDao(): PollsForTaskDao = _pollsForTaskDao.value

  override fun projectForAdapterDao(): ProjectForAdapterDao = _projectForAdapterDao.value

  override fun pollForTaskLazyDao(): PollForTaskLazyDao = _pollForTaskLazyDao.value

  override fun groupDao(): GroupDao = _groupDao.value

  override fun locationDao(): LocationDao = _locationDao.value

  override fun locationWithSessionsDao(): LocationForAdapterDao = _locationForAdapterDao.value

  override fun quotaDao(): QuotaDao = _quotaDao.value

  override fun quotaForAdapterDao(): QuotaForAdapterDao = _quotaForAdapterDao.value

  override fun moreQuotasDao(): MoreQuotasDao = _moreQuotasDao.value

  override fun taskVariantDao(): TaskVariantDao = _taskVariantDao.value

  override fun sessionsDao(): SessionsDao = _sessionsDao.value

  override fun projectTableDao(): ProjectTableDao = _projectTableDao.value

  override fun answersTableDao(): AnswersTableDao = _answersTableDao.value

  override fun oldAnswersTableDao(): OldAnswersTableDao = _oldAnswersTableDao.value

  override fun ErrorSendSessionTableDao(): ErrorSendSessionTableDao = _errorSendSessionTableDao.value

  override fun conditionItemGroupsDao(): ConditionItemGroupsDao = _conditionItemGroupsDao.value

  override fun showQuestionTableDao(): ShowQuestionTableDao = _showQuestionTableDao.value
}
