package ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import ua.jalveria.dev.demolemur.controller.LemurLogger;

/**
 * Opens the camera, shows its preview on a surface and hands the preview frames to a Mobile Vision
 * detector on a thread of its own, as the Mobile Vision CameraSource does; unlike that one it can
 * switch the flash while the camera is open.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private final Object cameraLock = new Object();
    private final Context context;
    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    private float requestedFps = 30.0f;
    private String focusMode;
    private String flashMode;

    private Camera camera;
    private Size previewSize;
    /**
     * Rotation of the frames in Frame's terms (0 to 3, quarter turns).
     */
    private int rotation;
    private FrameProcessor frameProcessor;
    private Thread processingThread;
    /**
     * The preview buffers the camera fills, each with the ByteBuffer that wraps it.
     */
    private final Map<byte[], ByteBuffer> buffers = new IdentityHashMap<>();

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    public static class Builder {
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedPreviewWidth = width;
            cameraSource.requestedPreviewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        /**
         * A Camera.Parameters focus mode; null or an unsupported mode keeps the camera's own.
         */
        public Builder setFocusMode(String focusMode) {
            cameraSource.focusMode = focusMode;
            return this;
        }

        /**
         * A Camera.Parameters flash mode; an unsupported mode keeps the camera's own.
         */
        public Builder setFlashMode(String flashMode) {
            cameraSource.flashMode = flashMode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }

    /**
     * Opens the camera and starts the preview and the frame processing; a started source stays as
     * it is.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            camera = createCamera();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            processingThread = new Thread(frameProcessor);
            processingThread.start();
        }
        return this;
    }

    /**
     * Stops the frame processing and the preview and closes the camera; start may follow.
     */
    public void stop() {
        synchronized (cameraLock) {
            if (processingThread != null) {
                frameProcessor.setActive(false);
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                try {
                    camera.setPreviewDisplay(null);
                } catch (IOException e) {
                    LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "preview display - " + e);
                }
                camera.release();
                camera = null;
            }
            buffers.clear();
        }
    }

    /**
     * Stops the source and releases its detector.
     */
    public void release() {
        synchronized (cameraLock) {
            stop();
            detector.release();
        }
    }

    /**
     * Null until the camera is open.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * Applies the mode at once when the camera is open and supports it, otherwise at the next
     * start.
     */
    public void setFlashMode(String flashMode) {
        synchronized (cameraLock) {
            this.flashMode = flashMode;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<String> modes = parameters.getSupportedFlashModes();
                if (modes != null && modes.contains(flashMode)) {
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);
                }
            }
        }
    }

    private Camera createCamera() throws IOException {
        int cameraId = getCameraId();
        if (cameraId == -1) {
            throw new IOException("No camera facing " + facing);
        }
        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();

        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        previewSize = new Size(size.width, size.height);
        parameters.setPreviewSize(size.width, size.height);
        int[] fpsRange = chooseFpsRange(parameters.getSupportedPreviewFpsRange());
        parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        parameters.setPreviewFormat(ImageFormat.NV21);
        setRotation(camera, parameters, cameraId);

        if (parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);

        frameProcessor = new FrameProcessor(camera);
        camera.setPreviewCallbackWithBuffer(frameProcessor);
        // Four buffers: one being processed, one waiting, two being filled by the camera.
        for (int i = 0; i < 4; i++) {
            camera.addCallbackBuffer(createPreviewBuffer());
        }
        return camera;
    }

    /**
     * The first camera with the requested facing, -1 when there is none.
     */
    private int getCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The supported size nearest to the requested one.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            if (diff < minDiff) {
                best = size;
                minDiff = diff;
            }
        }
        return best;
    }

    /**
     * The supported range (in fps * 1000) whose ends are nearest to the requested rate.
     */
    private int[] chooseFpsRange(List<int[]> ranges) {
        int fps = (int) (requestedFps * 1000.0f);
        int[] best = null;
        int minDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(fps - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(fps - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < minDiff) {
                best = range;
                minDiff = diff;
            }
        }
        return best;
    }

    /**
     * Turns the preview to the display's orientation and keeps the frames' rotation for the
     * detector; the front camera's preview is mirrored.
     */
    private void setRotation(Camera camera, Camera.Parameters parameters, int cameraId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int angle;
        int displayAngle;
        if (cameraInfo.facing == CAMERA_FACING_FRONT) {
            angle = (cameraInfo.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            angle = (cameraInfo.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        rotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
        parameters.setRotation(angle);
    }

    private byte[] createPreviewBuffer() {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        long sizeInBits = (long) previewSize.getWidth() * previewSize.getHeight() * bitsPerPixel;
        byte[] bytes = new byte[(int) Math.ceil(sizeInBits / 8.0d) + 1];
        buffers.put(bytes, ByteBuffer.wrap(bytes));
        return bytes;
    }

    /**
     * Takes the newest preview frame and runs the detector on it; a frame that arrives while the
     * detector is busy replaces the waiting one, whose buffer goes back to the camera.
     */
    private class FrameProcessor implements Runnable, Camera.PreviewCallback {

        private final Object lock = new Object();
        private final Camera camera;
        private final long startTime = SystemClock.elapsedRealtime();
        private boolean active = true;
        private ByteBuffer pendingFrame;
        private int frameId;

        FrameProcessor(Camera camera) {
            this.camera = camera;
        }

        void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                if (pendingFrame != null) {
                    camera.addCallbackBuffer(pendingFrame.array());
                    pendingFrame = null;
                }
                pendingFrame = buffers.get(data);
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Frame frame;
                ByteBuffer data;
                synchronized (lock) {
                    while (active && pendingFrame == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    data = pendingFrame;
                    pendingFrame = null;
                    frame = new Frame.Builder()
                            .setImageData(data, previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                            .setId(frameId++)
                            .setTimestampMillis(SystemClock.elapsedRealtime() - startTime)
                            .setRotation(rotation)
                            .build();
                }
                try {
                    detector.receiveFrame(frame);
                } catch (RuntimeException e) {
                    LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "detector - " + e);
                } finally {
                    camera.addCallbackBuffer(data.array());
                }
            }
        }
    }
}
