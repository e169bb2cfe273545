/*
 * The tracker writes the barcode from the detector's thread while draw reads it on the UI thread,
 * hence the volatile field.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

import ua.jalveria.dev.demolemur.queryactivity.fragments.qrscanactivity.ui.camera.GraphicOverlay;

/**
 * Frame drawn around one detected barcode.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final Paint rectPaint = new Paint();
    private volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);
        rectPaint.setColor(Color.GREEN);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);
    }

    public void updateItem(Barcode barcode) {
        this.barcode = barcode;
        // postInvalidate is used because this call comes from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // A local copy keeps one barcode for the whole draw even if updateItem replaces it
        // meanwhile.
        Barcode barcode = this.barcode;
        if (barcode == null) {
            return;
        }
        // Each edge of the bounding box passes through translateX or translateY before the frame
        // is drawn.
        RectF rect = new RectF(barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, rectPaint);
    }
}
