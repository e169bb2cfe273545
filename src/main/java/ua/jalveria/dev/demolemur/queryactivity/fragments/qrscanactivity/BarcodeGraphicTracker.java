package ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.ui.camera.GraphicOverlay;

/**
 * Follows one barcode across frames: hands it to the listener when it first appears and keeps its
 * frame on the overlay while it is seen. The detector calls this on its own thread.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {

    private final GraphicOverlay overlay;
    private final BarcodeGraphic graphic;
    private final BarcodeUpdateListener listener;

    public interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);
    }

    public BarcodeGraphicTracker(GraphicOverlay overlay, BarcodeGraphic graphic, BarcodeUpdateListener listener) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.listener = listener;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        listener.onBarcodeDetected(item);
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
        overlay.add(graphic);
        graphic.updateItem(item);
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detections) {
        overlay.remove(graphic);
    }

    @Override
    public void onDone() {
        overlay.remove(graphic);
    }
}
