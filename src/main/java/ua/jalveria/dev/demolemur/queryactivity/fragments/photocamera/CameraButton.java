/*
 * Draws a round camera shutter button as a filled inner circle under a stroked outer ring, with
 * colours and widths from the CameraButton styleable attributes. The constructor reads those
 * attributes and init() applies them to the two paints. onSizeChanged derives both radii from the
 * width, and onDraw paints them at the centre. setEnabled swaps both paints between the outer
 * colour and a disabled colour, reading the kept TypedArray again.
 */
package ua.jalveria.dev.demolemur.queryactivity.fragments.photocamera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ua.jalveria.dev.demolemur.R;

public class CameraButton extends View {

    /**
     * Held for the view's lifetime so setEnabled can read the outer colour from it again.
     */
    private final TypedArray typedArray;

    private int desiredHeight;
    private int desiredWidth;
    private final Paint innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap between ring and inner circle in pixels; the 4f default is overwritten in init from
     * cameraButtonStrokeWidth, which defaults to 2.
     */
    private float strokeWidth = 4f;
    private float outerCircleRadius;
    private float innerCircleRadius;

    private void init() {
        outerCirclePaint.setColor(typedArray.getColor(R.styleable.CameraButton_cameraButtonOuterColor, Color.GRAY));
        innerCirclePaint.setColor(typedArray.getColor(R.styleable.CameraButton_cameraButtonInnerColor, Color.GRAY));
        // The ring's paint stroke defaults to 80 and the inner paint gets that minus strokeWidth,
        // e.g. 80 - 2 = 78; the inner paint keeps the default FILL style, so this width does not
        // change how the inner circle is drawn.
        outerCirclePaint.setStrokeWidth(typedArray.getDimension(R.styleable.CameraButton_cameraButtonOuterStrokeWidth, 80f));
        strokeWidth = typedArray.getDimension(R.styleable.CameraButton_cameraButtonStrokeWidth, 2f);
        innerCirclePaint.setStrokeWidth(outerCirclePaint.getStrokeWidth() - strokeWidth);
        outerCirclePaint.setStyle(Paint.Style.STROKE);
        // Called from the constructor before layout, so getWidth and getHeight are 0 here and
        // onMeasure's desired size comes from padding alone.
        desiredWidth = getWidth();
        desiredHeight = getHeight();
        outerCircleRadius = 0;
        innerCircleRadius = 0;

    }


    /**
     * EXACTLY takes the parent's size, AT_MOST caps the desired size, and UNSPECIFIED takes it as
     * is. Example: desired 16 with AT_MOST 200 gives 16, with EXACTLY 200 gives 200.
     */
    private int measureDimension(int desiredSize, int measureSpec) {


        int result;
        int measureSpecMode = MeasureSpec.getMode(measureSpec);
        int measureSpecSize = MeasureSpec.getSize(measureSpec);

        if (measureSpecMode == MeasureSpec.EXACTLY) {
            result = measureSpecSize;
        } else if (measureSpecMode == MeasureSpec.AT_MOST) {
            result = Math.min(desiredSize, measureSpecSize);
        } else {
            result = desiredSize;
        }

        return result;
    }

    public CameraButton(final Context context, @Nullable @org.jetbrains.annotations.Nullable final AttributeSet attrs) {
        super(context, attrs);
        typedArray = context
                .getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.CameraButton,
                        0, 0
                );
        init();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The inner circle is painted first so the ring is drawn over its edge; the ring's radius
        // is pulled in by half of strokeWidth.
        canvas.drawCircle(
                getWidth() / 2f,
                getHeight() / 2f,
                innerCircleRadius,
                innerCirclePaint
        );
        canvas.drawCircle(
                getWidth() / 2f,
                getHeight() / 2f,
                outerCircleRadius - strokeWidth / 2f,
                outerCirclePaint
        );

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureDimension(desiredWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int measuredHeight = measureDimension(desiredHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Radii follow the width only, so a non-square view gets circles sized to its width.
        // Example: width 100 and strokeWidth 2 give outer 50 and inner 48, and onDraw strokes the
        // ring at radius 49.
        outerCircleRadius = w / 2f;
        innerCircleRadius = outerCircleRadius - strokeWidth;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // When enabled, both circles take the outer colour, falling back to R.color.blue.
            outerCirclePaint.setColor(typedArray.getColor(
                    R.styleable.CameraButton_cameraButtonOuterColor, getContext().getResources().getColor(R.color.blue)));
            innerCirclePaint.setColor(typedArray.getColor(
                    R.styleable.CameraButton_cameraButtonOuterColor, getContext().getResources().getColor(R.color.blue)));
        } else {
            // The disabled state paints both circles with backDisabled.
            outerCirclePaint.setColor(getContext().getResources().getColor(R.color.backDisabled));
            innerCirclePaint.setColor(getContext().getResources().getColor(R.color.backDisabled));
        }
    }
}
