/*
 * Forwards each CameraX analysis frame to a CameraXListener, and a null listener means the frame
 * is ignored. The ImageProxy is passed on without being closed, so closing it is left to the
 * listener.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments.photocamera;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public class PhotoFromAnalyzer implements ImageAnalysis.Analyzer {

    private final CameraXListener cameraXListener;

    public PhotoFromAnalyzer(CameraXListener cameraXListener) {
        this.cameraXListener = cameraXListener;
    }

    public interface CameraXListener {
        void setImage(ImageProxy imageProxy);
    }

    @Override
    public void analyze(@NonNull ImageProxy image) {
        if (cameraXListener != null) {
            cameraXListener.setImage(image);
        }
    }
}
