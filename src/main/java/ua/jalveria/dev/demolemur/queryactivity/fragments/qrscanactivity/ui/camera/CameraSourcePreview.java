/*
 * start records the source and the overlay and raises startRequested. startIfReady then runs from
 * start, from surfaceCreated and from every onLayout, and only a call that finds both flags set
 * opens the camera, passes the oriented preview size and facing to the overlay and clears the
 * request. onLayout also sizes the surface to the preview's aspect ratio, so once the camera's
 * size is known, later layout passes use it instead of the 320x240 default. Errors from a start
 * reached through the surface callback or layout are logged rather than thrown.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.ui.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

import ua.jalveria.dev.demolemur.controller.LemurLogger;

/**
 * Hosts the SurfaceView the camera source draws its preview on. The camera starts once both a
 * start was asked for and the surface exists, whichever comes last.
 */
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    /**
     * Set by start with a non-null source and cleared only after a camera start succeeds, so a
     * start that throws is tried again on the next surfaceCreated or layout pass.
     */
    private boolean startRequested;
    /**
     * Follows the surface lifecycle; losing the surface only clears this flag and leaves the
     * camera as it is.
     */
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        // Only a null source stops the current one, before the reference is dropped; the field
        // then stays null and no start is requested.
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /**
     * Unlike stop, this also releases the detector and drops the source, so the next start call
     * needs a source again.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                // Read after start, since opening the camera sets the preview size; on a source
                // that is already running, start returns at once and the earlier size stays.
                Size size = cameraSource.getPreviewSize();
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                // The preview comes in landscape; in portrait its sides are swapped.
                if (isPortraitMode()) {
                    overlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
                } else {
                    overlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
                }
                // Drops graphics from an earlier run so none are drawn against the new size.
                overlay.clear();
            }
            startRequested = false;
        }
    }

    private boolean isPortraitMode() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder surface) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException | RuntimeException e) {
                LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "camera source - " + e);
            }
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder surface) {
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        }
    }

    /**
     * The surface keeps the preview's aspect ratio: it fills the width and is cut at the bottom, or
     * fills the height when the width would leave it short.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Default aspect ratio used until the source has opened a camera and knows its preview
        // size.
        int previewWidth = 320;
        int previewHeight = 240;
        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                previewWidth = size.getWidth();
                previewHeight = size.getHeight();
            }
        }
        if (isPortraitMode()) {
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }

        final int viewWidth = right - left;
        final int viewHeight = bottom - top;
        int childWidth = viewWidth;
        // Example: a 1080x1920 portrait view with a 1024x768 preview (swapped to 768x1024) gives
        // 1080/768*1024 = 1440 rows, short of 1920, so the height becomes 1920 and the width
        // 1920/1024*768 = 1440, wider than the view.
        int childHeight = (int) (((float) viewWidth / (float) previewWidth) * previewHeight);
        if (childHeight < viewHeight) {
            childHeight = viewHeight;
            childWidth = (int) (((float) viewHeight / (float) previewHeight) * previewWidth);
        }
        for (int i = 0; i < getChildCount(); ++i) {
            // Each child is placed at the origin, so any overflow falls past the right or bottom
            // edge.
            getChildAt(i).layout(0, 0, childWidth, childHeight);
        }

        try {
            // Layout passes also try to start, which covers a start request that came before the
            // surface or that failed earlier.
            startIfReady();
        } catch (IOException | RuntimeException e) {
            LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), "camera source - " + e);
        }
    }
}
