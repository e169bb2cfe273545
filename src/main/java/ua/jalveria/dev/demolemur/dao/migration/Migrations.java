/*
 * Holds the Room schema migrations for this app's SQLite database, from versions 1 to 6 up to 12.
 * Nearly every step rebuilds a table the same way: copy its rows into sqlitestudio_temp_table,
 * drop the table, create it again with the new column list, copy the named columns back, drop the
 * temporary table and recreate any index. getAllMigrations wraps these private helpers in
 * Migration objects, one for each start and end version. Helpers that share the temporary table
 * name must run one after another, and each one must drop that table before the next one starts.
 */
package ua.jalveria.dev.demolemur.dao.migration;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Static holder for the migration list. It has no state, so the helpers work only through the
 * SupportSQLiteDatabase they are given.
 */
public class Migrations {

    /**
     * The private constructor means no instance can be created; every member is static.
     */
    private Migrations() {
    }

    /**
     * Each call builds a new array of anonymous Migration objects. Room can chain them, so a
     * version 1 database opened at version 12 can run 1→9, then 9→10, 10→11 and 11→12. The direct
     * jumps to 7, 8 and 9 repeat the same helper calls, so a change to one step must be copied
     * into every entry that includes it.
     */
    public static Migration[] getAllMigrations() {
        return new Migration[]{
                new Migration(1, 7) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Unlike migrateAll, the 1→7 path rebuilds the poll, project, variant and
                        // condition group tables but leaves t_sessions as it is, with foreign key
                        // enforcement switched off for the whole sequence.
                        database.execSQL("PRAGMA foreign_keys = 0;");
                        migrationPoll(database);
                        migrationProjects(database);
                        migrationVariant(database);
                        migrationConditionItemsGroups(database);
                        // Plain DROP TABLE with no IF EXISTS, so this step throws, and the
                        // migration fails, if the source database has no t_user_key table.
                        database.execSQL("DROP TABLE t_user_key;");
                        database.execSQL("PRAGMA foreign_keys = 1;");
                    }
                },
                new Migration(2, 7) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Same steps as the 1→7 entry. t_sessions is not rebuilt here either.
                        database.execSQL("PRAGMA foreign_keys = 0;");
                        migrationPoll(database);
                        migrationProjects(database);
                        migrationVariant(database);
                        migrationConditionItemsGroups(database);
                        database.execSQL("DROP TABLE t_user_key;");
                        database.execSQL("PRAGMA foreign_keys = 1;");
                    }
                },
                new Migration(3, 7) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // From version 3 to 6 the full rebuild runs, and that rebuild also
                        // recreates t_sessions.
                        migrateAll(database);
                    }
                },
                new Migration(4, 7) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                    }
                },
                new Migration(5, 7) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                    }
                },
                new Migration(6, 7) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                    }
                },

                new Migration(7, 8) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // A version 7 database already has the rebuilt tables, so it only needs
                        // the new t_show_question table.
                        migrationTo8(database);
                    }
                },
                new Migration(1, 8) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // migrateAll must come first because migrationTo8 creates a table that
                        // references t_sessions, which migrateAll rebuilds.
                        migrateAll(database);
                        migrationTo8(database);
                    }
                },
                new Migration(2, 8) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                    }
                },
                new Migration(3, 8) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                    }
                },
                new Migration(4, 8) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                    }
                },
                new Migration(5, 8) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                    }
                },
                new Migration(6, 8) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                    }
                },
                new Migration(7, 8) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrationTo8(database);
                    }
                },

                new Migration(1, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Builds version 9 in one go: the full rebuild, then the version 8 table,
                        // then t_sessions and t_location rebuilt without the interviewer code
                        // column.
                        migrateAll(database);
                        migrationTo8(database);
                        // This runs after migrateAll, which has just recreated t_sessions with
                        // codeInterviewer. Rebuilding it here drops that column again, and its
                        // values are lost.
                        delCodeIntervInSessions(database);
                        delCodeIntervInLocations(database);
                    }
                },
                new Migration(2, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                        delCodeIntervInSessions(database);
                        delCodeIntervInLocations(database);
                    }
                },
                new Migration(3, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                        delCodeIntervInSessions(database);
                        delCodeIntervInLocations(database);
                    }
                },
                new Migration(4, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                        delCodeIntervInSessions(database);
                        delCodeIntervInLocations(database);
                    }
                },
                new Migration(5, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                        delCodeIntervInSessions(database);
                        delCodeIntervInLocations(database);
                    }
                },
                new Migration(6, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        migrateAll(database);
                        migrationTo8(database);
                        delCodeIntervInSessions(database);
                        delCodeIntervInLocations(database);
                    }
                },
                new Migration(7, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // A version 7 database is already migrated and has no t_user_key table
                        migrationTo8(database);
                        delCodeIntervInSessions(database);
                        delCodeIntervInLocations(database);
                    }
                },
                new Migration(8, 9) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // From version 8 only the two column removals are left.
                        delCodeIntervInSessions(database);
                        delCodeIntervInLocations(database);
                    }
                },

                new Migration(9, 10) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Redefines t_sessions.itemCount as DOUBLE and keeps all other columns and
                        // rows.
                        transformNumToDoubleInSessions(database);
                    }
                },

                new Migration(10, 11) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Returns itemCount to INTEGER. Whole values stored as REAL, such as 5.0,
                        // come back as the integer 5, while fractional ones such as 2.5 stay REAL
                        // under SQLite's INTEGER affinity.
                        transformDoubleToNumInSessions(database);
                    }
                },

                new Migration(11, 12) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                        // Makes both allItemCount and itemCount DOUBLE.
                        transformNumToDoubleInSessions12(database);
                    }
                }
        };
    }

    /**
     * Rebuilds t_location with exactly six columns. Any other column in the old table, such as the
     * interviewer code, is left out of the new one. The INSERT reads the six named columns from
     * the copy, so the old table must have all of them or the statement fails.
     */
    private static void delCodeIntervInLocations(@NonNull SupportSQLiteDatabase database) {
        // CREATE TABLE ... AS SELECT copies only the rows and column names, not keys or
        // constraints. The copy exists only so the data survives the DROP below.
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                        FROM t_location;");

        database.execSQL("DROP TABLE t_location;");

        // id is the primary key. A NULL in parentId, totalRemain or totalCompletedLogin in the old
        // data would make the INSERT below fail the NOT NULL checks.
        database.execSQL("CREATE TABLE t_location (\n" +
                "    id                  INTEGER NOT NULL,\n" +
                "    locName             TEXT,\n" +
                "    parentId            INTEGER NOT NULL,\n" +
                "    totalRemain         INTEGER NOT NULL,\n" +
                "    totalCompletedLogin INTEGER NOT NULL,\n" +
                "    quotas              TEXT,\n" +
                "    PRIMARY KEY (\n" +
                "        id\n" +
                "    )\n" +
                ");");

        database.execSQL("INSERT INTO t_location (\n" +
                "                           id,\n" +
                "                           locName,\n" +
                "                           parentId,\n" +
                "                           totalRemain,\n" +
                "                           totalCompletedLogin,\n" +
                "                           quotas\n" +
                "                       )\n" +
                "                       SELECT id,\n" +
                "                              locName,\n" +
                "                              parentId,\n" +
                "                              totalRemain,\n" +
                "                              totalCompletedLogin,\n" +
                "                              quotas\n" +
                "                         FROM sqlitestudio_temp_table;");

        // Removing the temporary table is required: every other rebuild helper creates a table
        // with the same name, and that CREATE would fail if this one were left behind.
        database.execSQL("DROP TABLE sqlitestudio_temp_table;");
    }

    /**
     * Rebuilds t_sessions with thirteen columns and no codeInterviewer. Rows keep their id, so
     * rows in other tables that reference sessions by id still match.
     */
    private static void delCodeIntervInSessions(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                        FROM t_sessions;");

        database.execSQL("DROP TABLE t_sessions;");

        // Column types match those in migrationSessions minus codeInterviewer. The later type
        // changes start from this layout.
        database.execSQL("CREATE TABLE t_sessions (\n" +
                "    id                TEXT    NOT NULL,\n" +
                "    projectId         TEXT,\n" +
                "    dateStart         INTEGER NOT NULL,\n" +
                "    typeSession       TEXT,\n" +
                "    sendSession       TEXT,\n" +
                "    responseJson      TEXT,\n" +
                "    allItemCount      INTEGER NOT NULL,\n" +
                "    itemCount         INTEGER NOT NULL,\n" +
                "    screener          INTEGER NOT NULL,\n" +
                "    locId             INTEGER NOT NULL,\n" +
                "    arrayTheseCurrent TEXT,\n" +
                "    pollVersion       TEXT,\n" +
                "    closeQuotas       TEXT,\n" +
                "    PRIMARY KEY (\n" +
                "        id\n" +
                "    )\n" +
                ");");

        // The column lists on both sides must stay in the same order. INSERT ... SELECT matches by
        // position, not by name.
        database.execSQL("INSERT INTO t_sessions (\n" +
                "                           id,\n" +
                "                           projectId,\n" +
                "                           dateStart,\n" +
                "                           typeSession,\n" +
                "                           sendSession,\n" +
                "                           responseJson,\n" +
                "                           allItemCount,\n" +
                "                           itemCount,\n" +
                "                           screener,\n" +
                "                           locId,\n" +
                "                           arrayTheseCurrent,\n" +
                "                           pollVersion,\n" +
                "                           closeQuotas\n" +
                "                       )\n" +
                "                       SELECT id,\n" +
                "                              projectId,\n" +
                "                              dateStart,\n" +
                "                              typeSession,\n" +
                "                              sendSession,\n" +
                "                              responseJson,\n" +
                "                              allItemCount,\n" +
                "                              itemCount,\n" +
                "                              screener,\n" +
                "                              locId,\n" +
                "                              arrayTheseCurrent,\n" +
                "                              pollVersion,\n" +
                "                              closeQuotas\n" +
                "                         FROM sqlitestudio_temp_table;");

        database.execSQL("DROP TABLE sqlitestudio_temp_table;");

        // Dropping t_sessions also dropped its indexes, so the unique index on (id, dateStart) has
        // to be created again under the same name the other session rebuilds use.
        database.execSQL("CREATE UNIQUE INDEX index_t_sessions_id_dateStart ON t_sessions (\n" +
                "    id,\n" +
                "    dateStart\n" +
                ");");
    }

    /**
     * Full rebuild for databases at version 3 to 6: sessions, polls, projects, variants and
     * condition groups, then removal of t_user_key. It needs t_user_key to exist, which is why the
     * paths that start at 7 do not call it.
     */
    private static void migrateAll(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("PRAGMA foreign_keys = 0;");
        // t_sessions is rebuilt before t_condition_items_groups, whose new definition declares a
        // foreign key to t_sessions(id).
        migrationSessions(database);
        migrationPoll(database);
        migrationProjects(database);
        migrationVariant(database);
        migrationConditionItemsGroups(database);
        // Without IF EXISTS, this throws when t_user_key is absent, and the migration stops there.
        database.execSQL("DROP TABLE t_user_key;");
        database.execSQL("PRAGMA foreign_keys = 1;");
    }

    /**
     * Rebuilds t_condition_items_groups with a foreign key to t_sessions that has ON DELETE
     * CASCADE. Once keys are enforced, deleting a session also deletes its groups.
     */
    private static void migrationConditionItemsGroups(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                                          FROM t_condition_items_groups;");

        database.execSQL("DROP TABLE t_condition_items_groups;");

        // With AUTOINCREMENT, copying explicit ids back keeps the counter ahead of them. If the
        // largest copied id is 40, the next row inserted without an id gets 41 or higher.
        database.execSQL("CREATE TABLE t_condition_items_groups (\n" +
                "    id                INTEGER PRIMARY KEY AUTOINCREMENT\n" +
                "                              NOT NULL,\n" +
                "    sessionId         TEXT,\n" +
                "    rootItemId        TEXT,\n" +
                "    childPositionJson TEXT,\n" +
                "    FOREIGN KEY (\n" +
                "        sessionId\n" +
                "    )\n" +
                "    REFERENCES t_sessions (id) ON UPDATE NO ACTION\n" +
                "                               ON DELETE CASCADE\n" +
                ");");

        // The tabs inside the column list are only whitespace in the SQL and do not change which
        // columns are copied.
        database.execSQL("INSERT INTO t_condition_items_groups (\n" +
                "                           id,\n" +
                "                           sessionId,\n" +
                "    \t\t\t\t\t\trootItemId,\n" +
                "    \t\t\t\t\t\tchildPositionJson \n" +
                "                       )\n" +
                "                       SELECT id,\n" +
                "                           \tsessionId,\n" +
                "                           \trootItemId,\n" +
                "                           \tchildPositionJson\n" +
                "                         FROM sqlitestudio_temp_table;");

        database.execSQL("DROP TABLE sqlitestudio_temp_table;");

        // The sessionId index has to be recreated after the rebuild because DROP TABLE removed the
        // old one along with the table.
        database.execSQL("CREATE INDEX index_t_condition_items_groups_sessionId ON t_condition_items_groups (\n" +
                "    sessionId\n" +
                ");");
    }

    /**
     * Rebuilds t_poll_from_task and adds the minAppVersion and errorDownload columns.
     */
    private static void migrationPoll(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                                          FROM t_poll_from_task;");

        database.execSQL("DROP TABLE t_poll_from_task;");

        // lastUpdate is NOT NULL, so a NULL in the old table makes the INSERT below fail and stops
        // the migration.
        database.execSQL("CREATE TABLE t_poll_from_task (\n" +
                "    id            TEXT    NOT NULL,\n" +
                "    groups        TEXT,\n" +
                "    link          TEXT,\n" +
                "    name          TEXT,\n" +
                "    version       TEXT,\n" +
                "    minAppVersion TEXT,\n" +
                "    lastUpdate    INTEGER NOT NULL,\n" +
                "    errorDownload TEXT,\n" +
                "    PRIMARY KEY (\n" +
                "        id\n" +
                "    )\n" +
                ");");

        // minAppVersion and errorDownload are not in the copy list, so every copied poll row gets
        // NULL in both.
        database.execSQL("INSERT INTO t_poll_from_task (\n" +
                "                           id,\n" +
                "                           groups,\n" +
                "                           link,\n" +
                "                           name,\n" +
                "                           version,\n" +
                "                           lastUpdate\n" +
                "                       )\n" +
                "                       SELECT id,\n" +
                "                           \tgroups,\n" +
                "                           \tlink,\n" +
                "                           \tname,\n" +
                "                           \tversion,\n" +
                "                           \tlastUpdate\n" +
                "                         FROM sqlitestudio_temp_table;");

        database.execSQL("DROP TABLE sqlitestudio_temp_table;");
    }

    /**
     * Rebuilds t_projects with projectId as the primary key and five columns copied from the old
     * table. addDate may be NULL.
     */
    private static void migrationProjects(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                                          FROM t_projects;");

        database.execSQL("DROP TABLE t_projects;");

        database.execSQL("CREATE TABLE t_projects (\n" +
                "    projectId      TEXT    NOT NULL,\n" +
                "    projectName    TEXT,\n" +
                "    projectJson    TEXT,\n" +
                "    addDate        INTEGER,\n" +
                "    version        TEXT,\n" +
                "    PRIMARY KEY (\n" +
                "        projectId\n" +
                "    )\n" +
                ");");

        database.execSQL("INSERT INTO t_projects (\n" +
                "                           projectId,\n" +
                "                           projectName,\n" +
                "                           projectJson,\n" +
                "                           addDate,\n" +
                "                           version\n" +
                "                       )\n" +
                "                       SELECT projectId,\n" +
                "                              projectName,\n" +
                "                              projectJson,\n" +
                "                              addDate,\n" +
                "                              version\n" +
                "                         FROM sqlitestudio_temp_table;");

        database.execSQL("DROP TABLE sqlitestudio_temp_table;");

        // The projectId index is created after the rows are copied back, and it has to exist with
        // this exact name to match the expected schema.
        database.execSQL("CREATE INDEX index_t_projects_projectId ON t_projects (\n" +
                "    projectId\n" +
                ");");
    }

    /**
     * Recreates t_sessions with codeInterviewer kept as a NOT NULL column. This is the layout the
     * version 3 to 6 paths reach before any later helper removes that column.
     */
    private static void migrationSessions(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                        FROM t_sessions;");

        database.execSQL("DROP TABLE t_sessions;");

        database.execSQL("CREATE TABLE t_sessions (\n" +
                "    id                TEXT    NOT NULL,\n" +
                "    projectId         TEXT,\n" +
                "    dateStart         INTEGER NOT NULL,\n" +
                "    typeSession       TEXT,\n" +
                "    sendSession       TEXT,\n" +
                "    responseJson      TEXT,\n" +
                "    allItemCount      INTEGER NOT NULL,\n" +
                "    itemCount         INTEGER NOT NULL,\n" +
                "    screener          INTEGER NOT NULL,\n" +
                "    locId             INTEGER NOT NULL,\n" +
                "    arrayTheseCurrent TEXT,\n" +
                "    codeInterviewer   INTEGER NOT NULL,\n" +
                "    pollVersion       TEXT,\n" +
                "    closeQuotas       TEXT,\n" +
                "    PRIMARY KEY (\n" +
                "        id\n" +
                "    )\n" +
                ");");

        database.execSQL("INSERT INTO t_sessions (\n" +
                "                           id,\n" +
                "                           projectId,\n" +
                "                           dateStart,\n" +
                "                           typeSession,\n" +
                "                           sendSession,\n" +
                "                           responseJson,\n" +
                "                           allItemCount,\n" +
                "                           itemCount,\n" +
                "                           screener,\n" +
                "                           locId,\n" +
                "                           arrayTheseCurrent,\n" +
                "                           codeInterviewer,\n" +
                "                           pollVersion,\n" +
                "                           closeQuotas\n" +
                "                       )\n" +
                "                       SELECT id,\n" +
                "                              projectId,\n" +
                "                              dateStart,\n" +
                "                              typeSession,\n" +
                "                              sendSession,\n" +
                "                              responseJson,\n" +
                "                              allItemCount,\n" +
                "                              itemCount,\n" +
                "                              screener,\n" +
                "                              locId,\n" +
                "                              arrayTheseCurrent,\n" +
                "                              codeInterviewer,\n" +
                "                              pollVersion,\n" +
                "                              closeQuotas\n" +
                "                         FROM sqlitestudio_temp_table;");

        database.execSQL("DROP TABLE sqlitestudio_temp_table;");

        // DROP TABLE also removed the old unique index on (id, dateStart), so it is created again
        // here.
        database.execSQL("CREATE UNIQUE INDEX index_t_sessions_id_dateStart ON t_sessions (\n" +
                "    id,\n" +
                "    dateStart\n" +
                ");");
    }

    /**
     * Adds t_show_question, one row per session. UNIQUE ON CONFLICT REPLACE means inserting a
     * second row for the same sessionId replaces the first instead of failing, and ON DELETE
     * CASCADE removes the row when its session is deleted while foreign keys are enforced. Plain
     * CREATE TABLE fails if the table already exists, so this must run only once on a database.
     */
    private static void migrationTo8(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE t_show_question (\n" +
                "    sessionId TEXT PRIMARY KEY\n" +
                "                     REFERENCES t_sessions (id) ON DELETE CASCADE\n" +
                "                     NOT NULL\n" +
                "                     UNIQUE ON CONFLICT REPLACE,\n" +
                "    questions TEXT\n" +
                ");");
    }

    /**
     * Rebuilds t_variant with id as the primary key and copies four columns. The column name
     * textVaraint must stay spelled this way on both sides, or the copy fails.
     */
    private static void migrationVariant(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                                          FROM t_variant;");

        database.execSQL("DROP TABLE t_variant;");

        database.execSQL("CREATE TABLE t_variant (\n" +
                "    id           TEXT NOT NULL,\n" +
                "    textVaraint  TEXT,\n" +
                "    questionId   TEXT,\n" +
                "    sortOrder    TEXT,\n" +
                "    PRIMARY KEY (\n" +
                "        id\n" +
                "    )\n" +
                ");");

        // Any column of the old t_variant that is not named here is dropped with the old table.
        database.execSQL("INSERT INTO t_variant (\n" +
                "                           id,\n" +
                "                           textVaraint,\n" +
                "                           questionId,\n" +
                "                           sortOrder\n" +
                "                       )\n" +
                "                       SELECT id,\n" +
                "                           \ttextVaraint,\n" +
                "                           \tquestionId,\n" +
                "                           \tsortOrder\n" +
                "                         FROM sqlitestudio_temp_table;");

        database.execSQL("DROP TABLE sqlitestudio_temp_table;");
    }

    /**
     * Same rebuild as delCodeIntervInSessions: every column in the new t_sessions is declared
     * INTEGER or TEXT, so itemCount moves back from REAL affinity to INTEGER affinity.
     */
    private static void transformDoubleToNumInSessions(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                        FROM t_sessions;");

        database.execSQL("DROP TABLE t_sessions;");

        // itemCount and allItemCount are both INTEGER in this layout. Row values are copied as
        // they are and converted by the column's affinity on insert.
        database.execSQL("CREATE TABLE t_sessions (\n" +
                "    id                TEXT    NOT NULL,\n" +
                "    projectId         TEXT,\n" +
                "    dateStart         INTEGER NOT NULL,\n" +
                "    typeSession       TEXT,\n" +
                "    sendSession       TEXT,\n" +
                "    responseJson      TEXT,\n" +
                "    allItemCount      INTEGER NOT NULL,\n" +
                "    itemCount         INTEGER NOT NULL,\n" +
                "    screener          INTEGER NOT NULL,\n" +
                "    locId             INTEGER NOT NULL,\n" +
                "    arrayTheseCurrent TEXT,\n" +
                "    pollVersion       TEXT,\n" +
                "    closeQuotas       TEXT,\n" +
                "    PRIMARY KEY (\n" +
                "        id\n" +
                "    )\n" +
                ");");

        // The thirteen columns are copied one to one, so no data is lost as long as the copy has
        // every listed column.
        database.execSQL("INSERT INTO t_sessions (\n" +
                "                           id,\n" +
                "                           projectId,\n" +
                "                           dateStart,\n" +
                "                           typeSession,\n" +
                "                           sendSession,\n" +
                "                           responseJson,\n" +
                "                           allItemCount,\n" +
                "                           itemCount,\n" +
                "                           screener,\n" +
                "                           locId,\n" +
                "                           arrayTheseCurrent,\n" +
                "                           pollVersion,\n" +
                "                           closeQuotas\n" +
                "                       )\n" +
                "                       SELECT id,\n" +
                "                              projectId,\n" +
                "                              dateStart,\n" +
                "                              typeSession,\n" +
                "                              sendSession,\n" +
                "                              responseJson,\n" +
                "                              allItemCount,\n" +
                "                              itemCount,\n" +
                "                              screener,\n" +
                "                              locId,\n" +
                "                              arrayTheseCurrent,\n" +
                "                              pollVersion,\n" +
                "                              closeQuotas\n" +
                "                         FROM sqlitestudio_temp_table;");

        database.execSQL("DROP TABLE sqlitestudio_temp_table;");

        database.execSQL("CREATE UNIQUE INDEX index_t_sessions_id_dateStart ON t_sessions (\n" +
                "    id,\n" +
                "    dateStart\n" +
                ");");
    }

    /**
     * The only change from the version 9 layout is that itemCount is declared DOUBLE. SQLite gives
     * that REAL affinity, so an integer 7 copied in is read back as 7.0.
     */
    private static void transformNumToDoubleInSessions(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                        FROM t_sessions;");

        database.execSQL("DROP TABLE t_sessions;");

        // Every column except itemCount keeps the type it had in delCodeIntervInSessions.
        database.execSQL("CREATE TABLE t_sessions (\n" +
                "    id                TEXT    NOT NULL,\n" +
                "    projectId         TEXT,\n" +
                "    dateStart         INTEGER NOT NULL,\n" +
                "    typeSession       TEXT,\n" +
                "    sendSession       TEXT,\n" +
                "    responseJson      TEXT,\n" +
                "    allItemCount      INTEGER NOT NULL,\n" +
                "    itemCount         DOUBLE NOT NULL,\n" +
                "    screener          INTEGER NOT NULL,\n" +
                "    locId             INTEGER NOT NULL,\n" +
                "    arrayTheseCurrent TEXT,\n" +
                "    pollVersion       TEXT,\n" +
                "    closeQuotas       TEXT,\n" +
                "    PRIMARY KEY (\n" +
                "        id\n" +
                "    )\n" +
                ");");

        database.execSQL("INSERT INTO t_sessions (\n" +
                "                           id,\n" +
                "                           projectId,\n" +
                "                           dateStart,\n" +
                "                           typeSession,\n" +
                "                           sendSession,\n" +
                "                           responseJson,\n" +
                "                           allItemCount,\n" +
                "                           itemCount,\n" +
                "                           screener,\n" +
                "                           locId,\n" +
                "                           arrayTheseCurrent,\n" +
                "                           pollVersion,\n" +
                "                           closeQuotas\n" +
                "                       )\n" +
                "                       SELECT id,\n" +
                "                              projectId,\n" +
                "                              dateStart,\n" +
                "                              typeSession,\n" +
                "                              sendSession,\n" +
                "                              responseJson,\n" +
                "                              allItemCount,\n" +
                "                              itemCount,\n" +
                "                              screener,\n" +
                "                              locId,\n" +
                "                              arrayTheseCurrent,\n" +
                "                              pollVersion,\n" +
                "                              closeQuotas\n" +
                "                         FROM sqlitestudio_temp_table;");

        // The temporary table is dropped before the index is created. The next rebuild in a
        // chained migration creates a table with the same name.
        database.execSQL("DROP TABLE sqlitestudio_temp_table;");

        database.execSQL("CREATE UNIQUE INDEX index_t_sessions_id_dateStart ON t_sessions (\n" +
                "    id,\n" +
                "    dateStart\n" +
                ");");
    }

    /**
     * Like transformNumToDoubleInSessions, but allItemCount is declared DOUBLE too. Starting from
     * version 11, where both are INTEGER, a row with allItemCount 10 and itemCount 3 reads back as
     * 10.0 and 3.0.
     */
    private static void transformNumToDoubleInSessions12(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n" +
                "                        FROM t_sessions;");

        database.execSQL("DROP TABLE t_sessions;");

        // Both count columns are DOUBLE NOT NULL. A NULL in either one in the copied data makes
        // the INSERT below fail.
        database.execSQL("CREATE TABLE t_sessions (\n" +
                "    id                TEXT    NOT NULL,\n" +
                "    projectId         TEXT,\n" +
                "    dateStart         INTEGER NOT NULL,\n" +
                "    typeSession       TEXT,\n" +
                "    sendSession       TEXT,\n" +
                "    responseJson      TEXT,\n" +
                "    allItemCount      DOUBLE NOT NULL,\n" +
                "    itemCount         DOUBLE NOT NULL,\n" +
                "    screener          INTEGER NOT NULL,\n" +
                "    locId             INTEGER NOT NULL,\n" +
                "    arrayTheseCurrent TEXT,\n" +
                "    pollVersion       TEXT,\n" +
                "    closeQuotas       TEXT,\n" +
                "    PRIMARY KEY (\n" +
                "        id\n" +
                "    )\n" +
                ");");

        database.execSQL("INSERT INTO t_sessions (\n" +
                "                           id,\n" +
                "                           projectId,\n" +
                "                           dateStart,\n" +
                "                           typeSession,\n" +
                "                           sendSession,\n" +
                "                           responseJson,\n" +
                "                           allItemCount,\n" +
                "                           itemCount,\n" +
                "                           screener,\n" +
                "                           locId,\n" +
                "                           arrayTheseCurrent,\n" +
                "                           pollVersion,\n" +
                "                           closeQuotas\n" +
                "                       )\n" +
                "                       SELECT id,\n" +
                "                              projectId,\n" +
                "                              dateStart,\n" +
                "                              typeSession,\n" +
                "                              sendSession,\n" +
                "                              responseJson,\n" +
                "                              allItemCount,\n" +
                "                              itemCount,\n" +
                "                              screener,\n" +
                "                              locId,\n" +
                "                              arrayTheseCurrent,\n" +
                "                              pollVersion,\n" +
                "                              closeQuotas\n" +
                "                         FROM sqlitestudio_temp_table;");

        database.execSQL("DROP TABLE sqlitestudio_temp_table;");

        // The unique index on (id, dateStart) is recreated with the same name after every
        // t_sessions rebuild, because dropping the table dropped it.
        database.execSQL("CREATE UNIQUE INDEX index_t_sessions_id_dateStart ON t_sessions (\n" +
                "    id,\n" +
                "    dateStart\n" +
                ");");
    }
}
