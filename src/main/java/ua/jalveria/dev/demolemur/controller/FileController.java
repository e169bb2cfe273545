package ua.jalveria.dev.demolemur.controller;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.model.pojo.Anketa;

/**
 * Storage layout of the app.
 * Internal (files dir): projects/<adapted project id>.json, interrupted/<session id>.json,
 * photos/<project id>/<session id>/<question id>/ (photos and attached files of a session),
 * audio/<project id>/<session id>/, logs/log_<yyyy-MM-dd>.txt.
 * External app-specific dirs (Pictures, Movies, Podcasts, DCIM): <adapted project id>/ with the
 * downloaded media of a project; DCIM also takes the exported database and the log chunks.
 */
public class FileController {

    private static final String PROJECTS_DIR = "projects";
    private static final String INTERRUPTED_DIR = "interrupted";
    private static final String PHOTOS_DIR = "photos";
    private static final String AUDIO_DIR = "audio";
    private static final String LOGS_DIR = "logs";
    private static final String LOG_PREFIX = "log_";
    private static final String LOG_EXTENSION = ".txt";
    private static final String AUDIO_EXTENSION = ".amr";
    /**
     * Log files last modified more than this many days ago are pruned.
     */
    private static final int LOG_DAYS = 5;

    private static File getDir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getExternalDir(String type) {
        File dir = LemurApp.getContext().getExternalFilesDir(type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Files of a folder sorted from the oldest to the newest; an empty list when it cannot be read.
     */
    private static List<File> listFiles(File dir) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        Collections.sort(result, (first, second) -> Long.compare(first.lastModified(), second.lastModified()));
        return result;
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += getFolderSize(f);
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    public static File getExternalPicturesDir() {
        return getExternalDir(Environment.DIRECTORY_PICTURES);
    }

    public static File getExternalMoviesDir() {
        return getExternalDir(Environment.DIRECTORY_MOVIES);
    }

    public static File getExternalPodcastsDir() {
        return getExternalDir(Environment.DIRECTORY_PODCASTS);
    }

    public static File getExternalDCIMDir() {
        return getExternalDir(Environment.DIRECTORY_DCIM);
    }

    public static File getInternalInterruptedSessionDir() {
        return getDir(LemurApp.getContext().getFilesDir(), INTERRUPTED_DIR);
    }

    /**
     * The file may not exist yet; its existence tells whether the project is downloaded.
     */
    public static File getJsonFileByProject(String projectId) {
        File dir = getDir(LemurApp.getContext().getFilesDir(), PROJECTS_DIR);
        return new File(dir, ProjectController.adaptProjectId(projectId) + ".json");
    }

    /**
     * Writes the questionnaire as JSON and returns the absolute path of the file.
     */
    public static String writeProjectJSONToFile(String projectId, Anketa anketa) throws IOException {
        File file = getJsonFileByProject(projectId);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(anketa, writer);
        }
        return file.getAbsolutePath();
    }

    /**
     * Removes the project's downloaded media from the four storage roots and its JSON file.
     */
    public static void deleteResourcesByProject(String projectId) {
        String folderName = ProjectController.adaptProjectId(projectId);
        deleteDir(new File(getExternalPicturesDir(), folderName));
        deleteDir(new File(getExternalMoviesDir(), folderName));
        deleteDir(new File(getExternalPodcastsDir(), folderName));
        deleteDir(new File(getExternalDCIMDir(), folderName));
        deleteDir(getJsonFileByProject(projectId));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteDir(File file) {
        if (file == null) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        file.delete();
    }

    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buff = new byte[8192];
            int read;
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
            out.flush();
        }
    }

    /**
     * Throws FileNotFoundException when the file does not exist.
     */
    public static String readFromFile(File file) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            char[] buff = new char[8192];
            int read;
            while ((read = reader.read(buff)) != -1) {
                builder.append(buff, 0, read);
            }
        }
        return builder.toString();
    }

    /**
     * Replaces the content of the file.
     */
    public static void writeToFile(File file, String text) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }

    /**
     * Session folder of photos and attached files, one sub-folder per question id. It is not
     * created here.
     */
    public static File getPhotoDirBySession(String projectId, String sessionId) {
        File dir = new File(LemurApp.getContext().getFilesDir(), PHOTOS_DIR);
        return new File(new File(dir, projectId), sessionId);
    }

    /**
     * Image files of one question, oldest first.
     */
    public static List<File> readAllImageFileFromDir(String projectId, String sessionId, String questionId) {
        List<File> result = new ArrayList<>();
        for (File file : listFiles(new File(getPhotoDirBySession(projectId, sessionId), questionId))) {
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            if (mimeType != null && mimeType.startsWith("image/")) {
                result.add(file);
            }
        }
        return result;
    }

    public static void delPhotoBySession(String projectId, String sessionId) {
        deleteDir(getPhotoDirBySession(projectId, sessionId));
    }

    /**
     * All files of the session's question folders: photos and attached files.
     */
    public static List<File> readAllAttachFilesBySession(Session session) {
        List<File> result = new ArrayList<>();
        File[] dirs = getPhotoDirBySession(session.getProjectId(), session.getId()).listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    result.addAll(listFiles(dir));
                }
            }
        }
        return result;
    }

    private static File getAudioDirBySession(String projectId, String sessionId) {
        File dir = new File(LemurApp.getContext().getFilesDir(), AUDIO_DIR);
        return new File(new File(dir, projectId), sessionId);
    }

    /**
     * A new file name for each recording, so returning to a question keeps the earlier record.
     */
    public static String getAudioFilePath(String projectId, String sessionId, String questionId) {
        File dir = getAudioDirBySession(projectId, sessionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, questionId + "_" + System.currentTimeMillis() + AUDIO_EXTENSION).getAbsolutePath();
    }

    public static List<File> getAllAudioBySession(Session session) {
        return listFiles(getAudioDirBySession(session.getProjectId(), session.getId()));
    }

    public static void delAudioBySession(String projectId, String sessionId) {
        deleteDir(getAudioDirBySession(projectId, sessionId));
    }

    /**
     * Size in bytes of a picked document, 0 when the provider does not tell it.
     */
    public static long getFileSize(Uri uri) {
        long size = 0;
        try (Cursor cursor = LemurApp.getContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index >= 0 && !cursor.isNull(index)) {
                    size = cursor.getLong(index);
                }
            }
        }
        return size;
    }

    /**
     * Size of the app's internal data and its external files, in kilobytes.
     */
    public static String getDataSize(Context context) {
        long size = getFolderSize(new File(context.getApplicationInfo().dataDir))
                + getFolderSize(context.getExternalFilesDir(null));
        return size / 1024 + " KB";
    }

    /**
     * Empties the cache dir.
     */
    public static void trimCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
    }

    private static File getInternalLogDir() {
        return getDir(LemurApp.getContext().getFilesDir(), LOGS_DIR);
    }

    /**
     * One log file per day.
     */
    public static String getInternalLogFilePath() {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return new File(getInternalLogDir(), LOG_PREFIX + date + LOG_EXTENSION).getAbsolutePath();
    }

    /**
     * Internal log files, oldest first.
     */
    public static List<File> getLogFiles() {
        return listFiles(getInternalLogDir());
    }

    public static int getNumberLogFiles() {
        return getLogFiles().size();
    }

    public static void deleteFilesOlderThanNDays() {
        long border = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(LOG_DAYS);
        for (File file : getLogFiles()) {
            if (file.lastModified() < border) {
                file.delete();
            }
        }
    }

    /**
     * Log chunks left in the external DCIM dir.
     */
    public static List<File> getLogFilesFromExternalDir() {
        List<File> result = new ArrayList<>();
        for (File file : listFiles(getExternalDCIMDir())) {
            if (file.getName().startsWith(LOG_PREFIX)) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * Copies the file into dirPath in chunks of at most size megabytes, named
     * <name>_<n><extension> from 1; the file itself is left as it is.
     */
    public static List<File> splitFile(File file, String dirPath, int size) throws IOException {
        List<File> result = new ArrayList<>();
        long chunkSize = size * 1024L * 1024L;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String baseName = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        try (InputStream in = new FileInputStream(file)) {
            byte[] buff = new byte[8192];
            int read = in.read(buff);
            while (read != -1) {
                File chunk = new File(dirPath, baseName + "_" + (result.size() + 1) + extension);
                result.add(chunk);
                try (OutputStream out = new FileOutputStream(chunk)) {
                    long written = 0;
                    // A read of 0 bytes means the chunk is full.
                    do {
                        out.write(buff, 0, read);
                        written += read;
                        read = in.read(buff, 0, (int) Math.min(buff.length, chunkSize - written));
                    } while (read > 0);
                }
                if (read == 0) {
                    read = in.read(buff);
                }
            }
        }
        return result;
    }
}
