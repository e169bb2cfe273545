/*
 * onCreate reads the question's extras, gets the photo adapter from a ViewModel and starts
 * CameraX, whose frames go to setImage on a single background thread. The capture button and
 * setImage share the counter pendingCaptures: the UI thread raises it and the analyzer thread
 * lowers it once per saved frame, then refreshes the adapter on the UI thread. Photos marked
 * through PhotoCheckInterface collect in photosForDell and are deleted only when the close button
 * is pressed. The photo count observed from the adapter drives the counter text and whether the
 * capture and close buttons are enabled.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments.photocamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.databinding.ActivityPhotoCameraBinding;
import ua.jalveria.dev.demolemur.queryactivity.adapters.PhotoAdapter;
import ua.jalveria.dev.demolemur.queryactivity.model.Photo;

/**
 * Camera screen of a photo question. CameraX shows the preview and hands every frame to
 * PhotoFromAnalyzer; a press of the capture button asks for the next frame, which is saved as a
 * JPEG into the question's photo folder. The strip below lists the photos of that folder.
 */
public class PhotoCameraActivity extends AppCompatActivity implements PhotoCheckInterface,
        PhotoFromAnalyzer.CameraXListener {

    private ActivityPhotoCameraBinding binding;
    private PhotoAdapter photoAdapter;
    /**
     * Runs the analyzer; it is created in onCreate before startCamera and shut down in onDestroy.
     */
    private ExecutorService cameraExecutor;
    /**
     * Captures asked for and not saved yet; each arriving frame serves one.
     */
    private final AtomicInteger pendingCaptures = new AtomicInteger();
    /**
     * A list, not a set: removeFromDell drops only the first equal entry, so a photo added twice
     * is still deleted after one removal.
     */
    private final List<Photo> photosForDell = new ArrayList<>();
    private String projectId;
    private String sessionId;
    private String questionId;
    private String questionVisId;
    /**
     * Both default to 0 when the extra is absent; a max of 0 or less means no upper bound, and a
     * min of 0 leaves the close button always enabled.
     */
    private int minPhoto;
    private int maxPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        sessionId = intent.getStringExtra("sessionId");
        questionId = intent.getStringExtra("questionId");
        questionVisId = intent.getStringExtra("questionVisId");
        minPhoto = intent.getIntExtra("minPhoto", 0);
        maxPhoto = intent.getIntExtra("maxPhoto", 0);

        // The ViewModel outlives a rotation, so init runs only on the first creation and a
        // recreated activity reuses the same adapter.
        PhotoCameraViewModel viewModel = new ViewModelProvider(this).get(PhotoCameraViewModel.class);
        if (viewModel.getPhotoAdapter() == null) {
            viewModel.init(projectId, questionId, sessionId);
        }
        photoAdapter = viewModel.getPhotoAdapter();
        binding.photosRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.photosRecView.setAdapter(photoAdapter);
        photoAdapter.getImagesSizeLiveDate().observe(this, this::showPhotoCounter);

        binding.capture.setOnClickListener(v -> capture());
        binding.icBack.setOnClickListener(v -> finish());
        binding.closeCamera.setOnClickListener(v -> closeCamera());
        showMinMaxText();

        // The executor must exist before bindCamera passes it to setAnalyzer.
        cameraExecutor = Executors.newSingleThreadExecutor();
        startCamera();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, not only after onCreate.
        photoAdapter.update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new analyzer tasks but lets an already submitted one finish.
        cameraExecutor.shutdown();
    }

    /**
     * Without a camera (or without a CameraX implementation) the preview stays empty and the
     * failure is only logged.
     */
    private void startCamera() {
        try {
            // The listener runs on the main executor, so bindCamera and bindToLifecycle run on the
            // UI thread, as CameraX requires.
            ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(this);
            providerFuture.addListener(() -> {
                try {
                    bindCamera(providerFuture.get());
                } catch (Exception e) {
                    LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "camera - " + e);
                }
            }, ContextCompat.getMainExecutor(this));
        } catch (IllegalStateException e) {
            LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "camera - " + e);
        }
    }

    private void bindCamera(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(binding.camera.getSurfaceProvider());

        // Frames stay in the camera's format; only the captured one is turned into a bitmap.
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setResolutionSelector(new ResolutionSelector.Builder()
                        .setResolutionStrategy(new ResolutionStrategy(new Size(1920, 1080),
                                ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER))
                        .build())
                .build();
        // With KEEP_ONLY_LATEST, frames that arrive while setImage is busy saving are dropped
        // rather than queued.
        imageAnalysis.setAnalyzer(cameraExecutor, new PhotoFromAnalyzer(this));

        // Drops any earlier binding so the preview and analysis can be bound again;
        // bindToLifecycle then stops the camera with this activity.
        cameraProvider.unbindAll();
        cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis);
    }

    /**
     * Asks for the next frame, unless the maximum is reached. The adapter shows a progress
     * placeholder until the photo is saved.
     */
    private void capture() {
        // Example: with maxPhoto 3 and three items, capture is disabled and no frame is requested.
        if (maxPhoto > 0 && photoAdapter.getItemCount() >= maxPhoto) {
            maximumNumberOff(true);
            return;
        }
        // Each press adds one; two quick presses save the next two frames.
        pendingCaptures.incrementAndGet();
        photoAdapter.setProgress();
    }

    /**
     * Runs on the analyzer thread; the frame is closed here in every case.
     */
    @Override
    public void setImage(ImageProxy imageProxy) {
        try {
            // Only this single analyzer thread lowers the counter, and only after seeing it above
            // zero, so it cannot go negative.
            if (pendingCaptures.get() > 0) {
                try {
                    savePhoto(imageProxy.toBitmap(), imageProxy.getImageInfo().getRotationDegrees());
                } catch (IOException e) {
                    LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "save photo - " + e);
                }
                // The request is consumed even when the save failed, so a failing write is not
                // retried on the next frame.
                pendingCaptures.decrementAndGet();
                // The adapter is touched only on the UI thread.
                runOnUiThread(photoAdapter::update);
            }
        } finally {
            // ImageAnalysis delivers no further frame until this one is closed.
            imageProxy.close();
        }
    }

    /**
     * Saves the frame upright as "<question visible id>_<time>.jpg" in the question's folder.
     */
    private void savePhoto(Bitmap bitmap, int rotationDegrees) throws IOException {
        // The folder is the session's photo folder plus the question id; the result of mkdirs is
        // not checked.
        File dir = new File(FileController.getPhotoDirBySession(projectId, sessionId), questionId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Bitmap photo = bitmap;
        // Example: a 1920x1080 frame with rotation 90 becomes a 1080x1920 bitmap.
        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            photo = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File file = new File(dir, questionVisId + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Deletes the photos marked for deletion and leaves the camera.
     */
    private void closeCamera() {
        // Only this button deletes marked photos; leaving through the back button keeps them.
        for (Photo photo : photosForDell) {
            photo.getPhotoFile().delete();
        }
        finish();
    }

    /**
     * The close button works only from the minimum on, and capture stops at the maximum.
     */
    private void showPhotoCounter(int photoCounter) {
        // Example: min 2 and max 5; at 1 photo close is disabled, at 5 capture is disabled.
        binding.photoCounterText.setText(getString(R.string.photo_counter_text, photoCounter));
        binding.photoCounterText.setVisibility(photoCounter > 0 ? View.VISIBLE : View.GONE);
        maximumNumberOff(maxPhoto > 0 && photoCounter >= maxPhoto);
        binding.closeCamera.setEnabled(photoCounter >= minPhoto);
    }

    /**
     * A bound of zero or less is not shown.
     */
    private void showMinMaxText() {
        binding.minText.setText(getString(R.string.min_photo_text, minPhoto));
        binding.maxText.setText(getString(R.string.max_photo_text, maxPhoto));
        // Example: min 0 and max 3 show the row with only the max text.
        if (minPhoto <= 0 && maxPhoto <= 0) {
            binding.minMaxText.setVisibility(View.GONE);
        } else {
            binding.minMaxText.setVisibility(View.VISIBLE);
            binding.minText.setVisibility(minPhoto <= 0 ? View.GONE : View.VISIBLE);
            binding.maxText.setVisibility(maxPhoto <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void removeFromDell(Photo photo) {
        // Called through PhotoCheckInterface when a photo is unmarked for deletion.
        photosForDell.remove(photo);
    }

    @Override
    public void addToDell(Photo photo) {
        photosForDell.add(photo);
    }

    @Override
    public void maximumNumberOff(boolean isMax) {
        // Also called from capture when the maximum is already reached.
        binding.capture.setEnabled(!isMax);
    }

    /**
     * The getters expose the intent extras through PhotoCheckInterface.
     */
    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int getMaxPhoto() {
        return maxPhoto;
    }
}
