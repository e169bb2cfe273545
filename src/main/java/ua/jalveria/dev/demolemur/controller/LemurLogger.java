/*
 * Appends timestamped records to an internal log file and reports its own failures to logcat
 * through log. Each writeLogMessage call opens the file in append mode, first deleting old log
 * files when more than five exist. It then writes one formatted record, adds a line break and
 * closes the writer. The file and writer are static state shared by every call, and
 * writeLogMessage is synchronized so two threads cannot interleave this open, write and close
 * sequence.
 */
package ua.jalveria.dev.demolemur.controller;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LemurLogger {

    /**
     * Three fields for VERBOSE, DEBUG and INFO: timestamp, module and message, e.g. "<timestamp>
     * || controller.ErrorController || text".
     */
    private static final String INFO_MSG_FORMAT = "%s || %s || %s";
    /**
     * Four fields for WARN and ERROR, with the level name placed between the timestamp and the
     * module.
     */
    private static final String ERROR_MSG_FORMAT = "%s || %s || %s || %s";
    private static final String TIMESTAMP_FORMAT = "dd-MM-yyyy HH:mm:ss.SSS";

    private static File theLogFile;
    private static BufferedWriter bufferedWriter;

    private static void open(String path) {
        // Pruning starts at six or more log files; which files are deleted is decided by
        // FileController by age.
        if (FileController.getNumberLogFiles() > 5) {
            FileController.deleteFilesOlderThanNDays();
        }
        theLogFile = new File(path);
        if (!theLogFile.exists()) {
            try {
                theLogFile.createNewFile();
            } catch (IOException e) {
                log(Log.getStackTraceString(e));
            }
        }
        try {
            // Append mode keeps earlier records; if this fails, the writer field keeps its
            // previous value.
            bufferedWriter = new BufferedWriter(new FileWriter(theLogFile, true));
        } catch (IOException e) {
            log(Log.getStackTraceString(e));
        }
    }

    synchronized public static void writeLogMessage(int logLevel, String module, String message) {
        // The module prefix is stripped below, so "ua.jalveria.dev.demolemur.controller.X" is
        // logged as "controller.X". Levels other than the five handled here write no record, but
        // close still appends a line break.
        open(FileController.getInternalLogFilePath());
        switch (logLevel) {
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.INFO:
                logInfo(
                        module.replace("ua.jalveria.dev.demolemur.", ""),
                        message);
                break;
            case Log.WARN:
                logWarn(
                        module.replace("ua.jalveria.dev.demolemur.", ""),
                        message);
                break;
            case Log.ERROR:
                logError(
                        module.replace("ua.jalveria.dev.demolemur.", ""),
                        message);
                break;
        }
        close();
    }

    private static void writeToFile(String level, String module, String msg) {
        writeToFile(level, module, msg, null);
    }

    /**
     * The writer is closed and reopened in append mode before each write. The null branch is taken
     * only if no writer has been created since the class loaded, because the field is never reset
     * to null.
     */
    private static void writeToFile(String level, String module, String msg, Throwable error) {
        String message;
        try {
            if (bufferedWriter != null) {
                bufferedWriter.close();
                bufferedWriter = new BufferedWriter(new FileWriter(theLogFile, true));

                // Info messages carry no level
                bufferedWriter.write(level == null ?
                        infoFormatMsg(module, msg) :
                        errorFormatMsg(level, module, msg)
                );

                if (error != null) bufferedWriter.write(Log.getStackTraceString(error));

                // Flushing here makes the record reach the file even if close later fails.
                bufferedWriter.flush();
                return;
            } else {
                message = "You have to call LemurLogger.open(...) before starting to log";
            }
        } catch (IOException e) {
            message = Log.getStackTraceString(e);
        }
        log(message);
    }

    private static String infoFormatMsg(String module, String msg) {
        return String.format(INFO_MSG_FORMAT,
                getCurrentTimeStamp(),
                module,
                msg);
    }

    /**
     * Builds a new formatter on each call instead of sharing one. It returns null on failure,
     * which String.format prints as "null".
     */
    private static String getCurrentTimeStamp() {
        String returnable = null;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.getDefault());
            Date now = new Date();
            returnable = formatter.format(now);
        } catch (Exception e) {
            log(Log.getStackTraceString(e));
        }
        return returnable;
    }

    private static String errorFormatMsg(String level, String module, String msg) {
        return String.format(ERROR_MSG_FORMAT,
                getCurrentTimeStamp(),
                level,
                module,
                msg);
    }

    public static void log(String msg) {
        Log.d("LEMUR_INFO", msg);
    }

    private static void logError(String module, String msg) {
        writeToFile("ERROR", module, msg);
    }

    private static void logWarn(String module, String msg) {
        writeToFile("WARN", module, msg);
    }

    private static void logInfo(String module, String msg) {
        writeToFile(null, module, msg);
    }

    private static void close() {
        try {
            if (bufferedWriter != null) {
                // This line break is what ends each record in the file.
                bufferedWriter.newLine();
                bufferedWriter.flush();
                bufferedWriter.close();
            }
        } catch (IOException e) {
            log(Log.getStackTraceString(e));
        }
    }
}
