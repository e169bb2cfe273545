/*
 * Downloads an APK from a URL through the system DownloadManager, publishes its progress as
 * LiveData and opens the package installer when the download completes. enqueueDownload registers
 * a completion receiver, enqueues the request, then polls the download row on one background
 * thread. Each percentage goes as a message to a main-looper handler, which posts it into the
 * LiveData. On the completion broadcast the receiver checks the final status, starts the install
 * screen only on success, and in both cases unregisters itself, shuts the executor down and drops
 * queued progress messages. After that shutdown the executor accepts no new polling task, so a
 * later enqueueDownload on the same instance would be rejected.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateFromServerController {
    private static final String MIME_TYPE = "application/vnd.android.package-archive";
    private static final String PROVIDER_PATH = ".provider";
    private static final String FILE_BASE_PATH = "file://";
    private static final String FILE_NAME = "newVersion.apk";
    /**
     * Message "what" code that ties the poller's messages to the main handler.
     */
    private static final int UPDATE_DOWNLOAD_PROGRESS = 1;

    /**
     * Single thread that runs the polling loop. The completion receiver shuts it down.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1);
    private final Context context;
    private final MutableLiveData<Integer> progressBarValue;
    private final String url;

    /**
     * Runs on the main thread and copies arg1 of progress messages into the LiveData. Returning
     * true marks every message as handled, including ones with other codes.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == UPDATE_DOWNLOAD_PROGRESS) {
                int progressValue = msg.arg1;
                progressBarValue.postValue(progressValue);
            }
            return true;
        }
    });

    public UpdateFromServerController(Context context, String url){
        this.context = context;
        this.url = url;
        progressBarValue = new MutableLiveData<>();
    }

    @SuppressLint("Range")
    public void enqueueDownload() {
        // The target is newVersion.apk in the app's external Downloads directory. Any old copy is
        // deleted first so the new download is written to the same path the installer later opens.
        String destinationFileName = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/";
        String fullFilePath = destinationFileName + FILE_NAME;
        Uri destinationUri = Uri.parse(FILE_BASE_PATH + fullFilePath);

        File file = new File(fullFilePath);
        if (file.exists())
            file.delete();

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setMimeType(MIME_TYPE);
        request.setDestinationUri(destinationUri);

        // The receiver is registered before enqueueing so it is already listening when the
        // completion broadcast arrives.
        showInstallOption(fullFilePath, destinationUri);
        long downloadId = downloadManager.enqueue(request);
        // polls the download status and posts progress until it succeeds or fails
        executor.execute(() -> {
            // The loop ends on success, on failure, or when the download row can no longer be
            // found.
            boolean downloading = true;
            int progressValue = 0;

            while (downloading) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                // If the row is gone, polling stops without sending a final message.
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // Success forces 100 even if the last reading taken while running was
                            // lower.
                            progressValue = 100;
                            downloading = false;
                            break;
                        // Failure keeps the last percentage. Cleanup is left to the completion
                        // receiver.
                        case DownloadManager.STATUS_FAILED:
                            downloading = false;
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            final long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            // Total size is -1 until the server reports it, and this check also
                            // prevents division by zero. Example: 3,500,000 of 7,000,000 bytes
                            // gives 350,000,000 / 7,000,000 = 50. Multiplying by 100 before
                            // dividing keeps the integer result from dropping to 0.
                            if (total > 0) {
                                final long downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                progressValue = (int) ((downloaded * 100L) / total);
                            }
                    }
                    // A message is sent on every pass whatever the status, so a pending or paused
                    // download repeats its last percentage.
                    Message message = Message.obtain();
                    message.what = UPDATE_DOWNLOAD_PROGRESS;
                    message.arg1 = progressValue;
                    mainHandler.sendMessage(message);
                } else {
                    downloading = false;
                }
                cursor.close();
            }
        });
    }

    private void showInstallOption(final String destination, final Uri uri) {
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A failed or unknown download only triggers cleanup; no install screen is opened.
                if (!isDownloadSuccessful(context, intent)) {
                    context.unregisterReceiver(this);
                    executor.shutdown();
                    mainHandler.removeCallbacksAndMessages(null);
                    return;
                }
                // Makes sure the bar reaches 100 even if the poller's last message was lower or
                // was removed.
                progressBarValue.postValue(100);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(context, "ua.jalveria.dev.demolemur" + PROVIDER_PATH, new File(destination));
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    install.setData(contentUri);
                    context.startActivity(install);
                } else {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    install.setDataAndType(uri,
                            MIME_TYPE);
                    context.startActivity(install);
                }

                // Stops further completion broadcasts and lets the poller thread end once its loop
                // finishes. It also discards progress messages still queued, but does not
                // interrupt the loop.
                context.unregisterReceiver(this);
                executor.shutdown();
                mainHandler.removeCallbacksAndMessages(null);
            }
        };
        context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @SuppressLint("Range")
    private boolean isDownloadSuccessful(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null)
            return false;
        boolean successful = cursor.moveToFirst()
                && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        cursor.close();
        return successful;
    }

    /**
     * Observers receive percentages from 0 to 100, delivered on the main thread.
     */
    public LiveData<Integer> getProgressBarValue() {
        return progressBarValue;
    }
}
