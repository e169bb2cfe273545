/*
 * Defines the Room database that holds polls, groups, locations, quotas, task variants, sessions,
 * projects, answers and related tables, with one file per server and argument. Room generates the
 * DAO implementations behind the abstract accessors, and the listed type converters let list and
 * location fields be stored in columns. The static helper migrateDemoToSurveyDatabase opens a
 * separate demo file, copies its sessions into the app's current tasks database through
 * migrateData, then closes and deletes the demo file.
 */
package ua.jalveria.dev.demolemur.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import java.io.File;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.dao.migration.Migrations;
import ua.jalveria.dev.demolemur.dao.model.AnswersTable;
import ua.jalveria.dev.demolemur.dao.model.ConditionItemGroups;
import ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable;
import ua.jalveria.dev.demolemur.dao.model.OldAnswersTable;
import ua.jalveria.dev.demolemur.dao.model.ProjectTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.model.ShowQuestionTable;
import ua.jalveria.dev.demolemur.dao.repository.AnswersTableDao;
import ua.jalveria.dev.demolemur.dao.repository.ConditionItemGroupsDao;
import ua.jalveria.dev.demolemur.dao.repository.ErrorSendSessionTableDao;
import ua.jalveria.dev.demolemur.dao.repository.GroupDao;
import ua.jalveria.dev.demolemur.dao.repository.LocationDao;
import ua.jalveria.dev.demolemur.dao.repository.LocationForAdapterDao;
import ua.jalveria.dev.demolemur.dao.repository.MoreQuotasDao;
import ua.jalveria.dev.demolemur.dao.repository.OldAnswersTableDao;
import ua.jalveria.dev.demolemur.dao.repository.PollForTaskLazyDao;
import ua.jalveria.dev.demolemur.dao.repository.PollsForTaskDao;
import ua.jalveria.dev.demolemur.dao.repository.ProjectForAdapterDao;
import ua.jalveria.dev.demolemur.dao.repository.ProjectTableDao;
import ua.jalveria.dev.demolemur.dao.repository.QuotaDao;
import ua.jalveria.dev.demolemur.dao.repository.QuotaForAdapterDao;
import ua.jalveria.dev.demolemur.dao.repository.SessionsDao;
import ua.jalveria.dev.demolemur.dao.repository.ShowQuestionTableDao;
import ua.jalveria.dev.demolemur.dao.repository.TaskVariantDao;
import ua.jalveria.dev.demolemur.dao.repository.converters.GroupListConverter;
import ua.jalveria.dev.demolemur.dao.repository.converters.ListStringConverter;
import ua.jalveria.dev.demolemur.dao.repository.converters.LocationConverter;
import ua.jalveria.dev.demolemur.dao.repository.converters.LocationListConverter;
import ua.jalveria.dev.demolemur.dao.repository.converters.QuotaListConverter;
import ua.jalveria.dev.demolemur.dao.repository.converters.TaskVariantListConverter;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Group;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Location;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.PollForTask;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.TaskVARIANT;

/**
 * Each listed entity gets its own table, and an opened file is upgraded to version 12, which is
 * why the demo file below is opened with every migration.
 */
@Database(
        entities = {
                PollForTask.class,
                Group.class,
                Location.class,
                Quota.class,
                TaskVARIANT.class,
                Session.class,
                ProjectTable.class,
                AnswersTable.class,
                OldAnswersTable.class,
                ErrorSendSessionTable.class,
                ConditionItemGroups.class,
                ShowQuestionTable.class},
        version = 12,
        exportSchema = false)
@TypeConverters({GroupListConverter.class, LocationListConverter.class, LocationConverter.class,
        QuotaListConverter.class, TaskVariantListConverter.class, ListStringConverter.class})
public abstract class TasksDatabase extends RoomDatabase {
    // Only checks for a file at the app's database path without opening it, so an empty or damaged
    // file still counts as existing.
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    // Joins the fixed prefix, the server name held by AppConnectionController and the argument
    // with underscores: server "srv" and argument "u7" give "tasks_srv_u7", so each server and
    // argument pair gets its own file.
    public static String getNameDB(String serverName){
        return "tasks_" + AppConnectionController.getServerName() + "_" + serverName;
    }

    // Room supplies these implementations; each accessor returns a DAO bound to this database
    // instance.
    public abstract PollsForTaskDao pollsForTaskDao();
    public abstract GroupDao groupDao();
    public abstract LocationDao locationDao();
    public abstract LocationForAdapterDao locationWithSessionsDao();
    public abstract PollForTaskLazyDao pollForTaskLazyDao();
    public abstract TaskVariantDao taskVariantDao();
    public abstract QuotaDao quotaDao();
    public abstract QuotaForAdapterDao quotaForAdapterDao();
    public abstract SessionsDao sessionsDao();
    public abstract MoreQuotasDao moreQuotasDao();
    public abstract ProjectTableDao projectTableDao();
    public abstract AnswersTableDao answersTableDao();
    public abstract OldAnswersTableDao oldAnswersTableDao();
    public abstract ErrorSendSessionTableDao ErrorSendSessionTableDao();
    public abstract ProjectForAdapterDao projectForAdapterDao();
    public abstract ConditionItemGroupsDao conditionItemGroupsDao();
    public abstract ShowQuestionTableDao showQuestionTableDao();

    /**
     *  Helper method to migrate data from demo db to classic survey db.
     *  The demo db file is deleted afterwards.
     */
    public static void migrateDemoToSurveyDatabase(Context context, final String newDbName) {
        // The demo file name is the argument prefixed with "tasks_test_", so "abc" targets
        // "tasks_test_abc"; the argument is not used to open the destination, which is whatever
        // database LemurApp currently holds.
        final String oldDbName = "tasks_test_" + newDbName;
        boolean oldDbExist = doesDatabaseExist(context, oldDbName);
        final TasksDatabase newDb = LemurApp.getInstance().getTasksDatabase();
        // Nothing happens unless the demo file exists and the app already has a tasks database;
        // with a null target the demo file is left in place.
        if (oldDbExist && newDb != null) {
            // Opening with all migrations lets an older demo schema reach the current version
            // before its sessions are read; main-thread queries are allowed because the copy runs
            // synchronously on the caller's thread.
            final TasksDatabase oldDb = Room.databaseBuilder(context, TasksDatabase.class, oldDbName)
                    .addMigrations(Migrations.getAllMigrations())
                    .allowMainThreadQueries()
                    .build();
            migrateData(oldDb, newDb);
            // Closing first releases the connection so deleteDatabase can remove the file together
            // with its journal files.
            oldDb.close();
            context.deleteDatabase(oldDbName);
        }
    }

    /**
     *  Helper method to transfer sessions from one database instance to another.
     */
    private static void migrateData(final TasksDatabase oldDb, final TasksDatabase newDb) {
        // Migrate DEMO database to classic survey database
        final List<Session> oldSessions = oldDb.sessionsDao().readAll();
        // Only Session rows are copied; rows in the demo file's other tables are not transferred
        // before the file is deleted, and a null result from readAll skips the insert.
        if (oldSessions != null) {
            newDb.sessionsDao().insertAll(oldSessions);
        }
    }
}
