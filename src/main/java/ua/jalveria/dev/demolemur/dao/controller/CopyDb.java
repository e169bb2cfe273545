/*
 * Copies the task database file and its SQLite "-shm" and "-wal" companions from the app's
 * databases folder into the directory returned by FileController.getExternalDCIMDir(). Each copy
 * is then wrapped in a content Uri from FileProvider. copyDBFile runs the three copies in a fixed
 * order and collects their Uris.
 */
package ua.jalveria.dev.demolemur.dao.controller;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.dao.TasksDatabase;

public class CopyDb {

    /**
     * Being static final, the name is computed once, when the class is first loaded, from
     * LemurApp.getmUserId(); a later change to that value does not reach this constant.
     */
    private static final String TASKS_DB_NAME = TasksDatabase.getNameDB(LemurApp.getmUserId());
    private static final String PROVIDER_AUTHORITY = "ua.jalveria.dev.demolemur.provider";
    private final Context context;
    private final String dbPath;

    public CopyDb(Context context) {
        this.context = context;
        this.dbPath = context.getApplicationInfo().dataDir + "/databases/";
    }

    private Uri copyBase(String dbName) throws IOException {
        File dbExport = FileController.getExternalDCIMDir();
        Uri result = null;
        // FilenameUtils.getName keeps only the last path segment, so a name like "a/b/x.db"
        // becomes "x.db" and both source and target stay inside their directories.
        File fileBase = new File(dbPath, FilenameUtils.getName(dbName));
        if (fileBase.exists()) {
            File toFile = new File(dbExport, FilenameUtils.getName(dbName));
            FileController.copyFile(fileBase, toFile);
            // getUriForFile needs this authority to match a provider declared in the manifest and
            // the target path to be one it serves, else it throws IllegalArgumentException.
            result = FileProvider.getUriForFile(context, PROVIDER_AUTHORITY, toFile);
        }
        return result;
    }

    private Uri copyShmFile(String dbName) throws IOException {
        File dbExport = FileController.getExternalDCIMDir();
        Uri result = null;
        File fileBase = new File(dbPath, FilenameUtils.getName(dbName + "-shm"));
        if (fileBase.exists()) {
            File toFile = new File(dbExport, FilenameUtils.getName(dbName + "-shm"));
            FileController.copyFile(fileBase, toFile);
            result = FileProvider.getUriForFile(context, PROVIDER_AUTHORITY, toFile);
        }
        return result;
    }

    private Uri copyWalFile(String dbName) throws IOException {
        File dbExport = FileController.getExternalDCIMDir();
        Uri result = null;
        File fileBase = new File(dbPath, FilenameUtils.getName(dbName + "-wal"));
        if (fileBase.exists()) {
            File toFile = new File(dbExport, FilenameUtils.getName(dbName + "-wal"));
            FileController.copyFile(fileBase, toFile);
            result = FileProvider.getUriForFile(context, PROVIDER_AUTHORITY, toFile);
        }
        return result;
    }

    /**
     * The list always has three entries, main file, shm and wal, in that order, and any missing
     * file gives a null entry. The wal file can hold committed changes not yet in the main file,
     * which is why it is copied too. An IOException stops the sequence and leaves earlier copies
     * in place.
     */
    public ArrayList<Uri> copyDBFile() throws IOException {
        ArrayList<Uri> result = new ArrayList<>();
        result.add(copyBase(TASKS_DB_NAME));
        result.add(copyShmFile(TASKS_DB_NAME));
        result.add(copyWalFile(TASKS_DB_NAME));
        return result;
    }

}
