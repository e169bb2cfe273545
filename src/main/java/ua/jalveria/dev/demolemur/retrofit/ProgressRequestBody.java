/*
 * Streams a file as a request body in 2 KB chunks and reports upload percentage on the main
 * thread. Before writing each chunk to the sink, writeTo posts a ProgressUpdater holding the bytes
 * already written; that updater computes a percentage and calls the listener. Length comes from
 * the file and content type from the given string.
 */
package ua.jalveria.dev.demolemur.retrofit;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private final File file;
    private final UploadProgressListener listener;
    /**
     * 2 * 1024 = 2048 bytes per read, so a 10 KB file gives 5 chunks and 5 posts.
     */
    private final static int DEFAULT_BUFFER_SIZE = 2 * 1024;
    private final String content_type;

    public ProgressRequestBody(File file, String content_type, UploadProgressListener listener) {
        this.file = file;
        this.listener = listener;
        this.content_type = content_type;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(content_type);
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            long uploaded = 0;

            // Posting to the main looper lets the listener touch UI while writeTo runs on whatever
            // thread OkHttp writes from.
            Handler handler = new Handler(Looper.getMainLooper());
            for (int read; (read = in.read(buffer)) != -1; ) {
                // The posted count is taken before this chunk is added: a 4096-byte file posts 0
                // then 2048, that is 0% and 50%.
                handler.post(new ProgressUpdater(uploaded, fileLength));
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        }
    }

    public class ProgressUpdater implements Runnable {
        private final long mUploaded;
        private final long mTotal;
        private int mProgress = 0;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            if (listener != null) {
                // Multiplies in long before the int cast, e.g. 100 * 2048 / 4096 = 50. mProgress
                // starts at 0 in each updater, so a 0% result is not delivered.
                int new_percent = (int) (100 * mUploaded / mTotal);
                if (new_percent > mProgress) {
                    mProgress = new_percent;
                    listener.onProgressUpdate(mProgress);
                }
            }
        }
    }

    /**
     * Receives whole-number percentages on the main thread.
     */
    public interface UploadProgressListener {
        void onProgressUpdate(int percentage);
    }
}
