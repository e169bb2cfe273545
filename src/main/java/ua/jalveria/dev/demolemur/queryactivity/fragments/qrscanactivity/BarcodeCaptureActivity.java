package ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.databinding.ActivityBarcodeCaptureBinding;
import ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.ui.camera.CameraSource;

/**
 * Scans one barcode with the camera. The first barcode the detector reports is returned to the
 * caller with the result code CommonStatusCodes.SUCCESS in the extra "Barcode"; going back returns
 * no data.
 */
public class BarcodeCaptureActivity extends AppCompatActivity implements BarcodeGraphicTracker.BarcodeUpdateListener {

    private static final String AUTO_FOCUS = "AutoFocus";
    private static final String USE_FLASH = "UseFlash";
    private static final String BARCODE_OBJECT = "Barcode";

    private ActivityBarcodeCaptureBinding binding;
    private CameraSource cameraSource;
    /**
     * Set once a barcode is returned, so later detections are ignored.
     */
    private boolean barcodeReturned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBarcodeCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        boolean autoFocus = getIntent().getBooleanExtra(AUTO_FOCUS, false);
        boolean useFlash = getIntent().getBooleanExtra(USE_FLASH, false);
        createCameraSource(autoFocus, useFlash);

        binding.flash.setChecked(useFlash);
        binding.flash.setOnCheckedChangeListener((buttonView, isChecked) -> setFlash(isChecked));
        binding.icBack.setOnClickListener(v -> finish());
    }

    /**
     * Each barcode the detector finds gets a tracker that draws it and reports it to this
     * activity.
     */
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this).build();
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>((Barcode barcode) ->
                new BarcodeGraphicTracker(binding.graphicOverlay,
                        new BarcodeGraphic(binding.graphicOverlay), this)).build());

        // Without Play services (or while its vision module is still being downloaded) the
        // detector finds nothing; the preview still runs.
        if (!barcodeDetector.isOperational()) {
            LemurLogger.writeLogMessage(Log.WARN, getClass().getName(), "Detector dependencies are not yet available.");
        }

        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF)
                .build();
    }

    private void startCameraSource() {
        if (cameraSource != null) {
            try {
                binding.preview.start(cameraSource, binding.graphicOverlay);
            } catch (IOException e) {
                LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "Unable to start camera source - " + e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    private void setFlash(boolean useFlash) {
        if (cameraSource != null) {
            cameraSource.setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    /**
     * Called by the tracker on the detector's thread; the result is set on the main thread.
     */
    @Override
    public void onBarcodeDetected(Barcode barcode) {
        runOnUiThread(() -> {
            if (!barcodeReturned) {
                barcodeReturned = true;
                Intent data = new Intent();
                data.putExtra(BARCODE_OBJECT, barcode);
                setResult(CommonStatusCodes.SUCCESS, data);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.preview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.preview.release();
    }
}
