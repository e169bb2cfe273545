/*
 * Both setRating and a tap go through one private setter that clamps the rating to
 * 0..numberOfStars and notifies the listener only when the value changes, telling it whether the
 * user made the change. onMeasure asks for one star size plus one gap per star, while onDraw and
 * the touch handler split whatever width the view actually gets into equal cells, so a tap maps to
 * the star drawn under it even when the view is stretched. A fractional rating fills the star it
 * falls in, so 2.5 fills three.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customrating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ua.jalveria.dev.demolemur.R;

/**
 * Row of star icons drawn on the canvas. A tap on a star sets the rating to its number (1..n);
 * the stars up to the rating are filled, the others are outlined.
 */
public class IconRatingBar extends View {

    private static final int STAR_SIZE_DP = 36;
    private static final int STAR_GAP_DP = 8;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Pixels per dp, read once at construction and used for every size.
     */
    private final float density;

    private int numberOfStars = 5;
    private float rating;
    private OnRatingBarChangeListener onRatingBarChangeListener;

    public interface OnRatingBarChangeListener {
        void onRatingChanged(IconRatingBar ratingBar, float rating, boolean fromUser);
    }

    public IconRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public float getRating() {
        return rating;
    }

    /**
     * The listener hears every change, with fromUser false, as with android.widget.RatingBar.
     */
    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float rating, boolean fromUser) {
        // Clamped first, so a rating of 7 with five stars is stored as 5 and a negative one as 0;
        // the listener fires only when the clamped value differs from the stored one.
        float newRating = Math.max(0, Math.min(rating, numberOfStars));
        if (newRating != this.rating) {
            this.rating = newRating;
            invalidate();
            if (onRatingBarChangeListener != null) {
                onRatingBarChangeListener.onRatingChanged(this, this.rating, fromUser);
            }
        }
    }

    /**
     * A count below 1 shows one star. A rating above the new count is cut down to it.
     */
    public void setNumberOfStars(int numberOfStars) {
        // At least one star, so getCellWidth never divides by zero; the count sets the measured
        // width, hence requestLayout.
        this.numberOfStars = Math.max(1, numberOfStars);
        requestLayout();
        invalidate();
        if (rating > this.numberOfStars) {
            setRating(this.numberOfStars);
        }
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener onRatingBarChangeListener) {
        this.onRatingBarChangeListener = onRatingBarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = Math.round(STAR_SIZE_DP * density);
        int gap = Math.round(STAR_GAP_DP * density);
        // Example: at density 2 a star is 72 px and a gap is 16 px, so five stars ask for 5 * 88 =
        // 440 px plus padding, and the height asks for 88 px; resolveSize may still grant a
        // different size.
        int width = numberOfStars * (starSize + gap) + getPaddingLeft() + getPaddingRight();
        int height = starSize + gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Width of the cell each star is centered in; the stars share the width evenly.
     */
    private float getCellWidth() {
        return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / numberOfStars;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getCellWidth();
        float cellHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = STAR_GAP_DP * density;
        // The radius comes from the smaller cell side less one gap, capped at the star size. With
        // 88 px cells at density 2 both terms are 72, giving a radius of 36; a view too small to
        // fit a gap draws nothing.
        float radius = Math.min(Math.min(cellWidth, cellHeight) - gap, STAR_SIZE_DP * density) / 2;
        if (radius <= 0) {
            return;
        }
        // A disabled bar uses one color for both fill and outline.
        int fillColor = ContextCompat.getColor(getContext(), isEnabled() ? R.color.blue : R.color.backDisabled);
        int strokeColor = ContextCompat.getColor(getContext(), isEnabled() ? R.color.boxEnabled : R.color.backDisabled);
        fillPaint.setColor(fillColor);
        float centerY = getPaddingTop() + cellHeight / 2;
        for (int i = 0; i < numberOfStars; i++) {
            float centerX = getPaddingLeft() + cellWidth * i + cellWidth / 2;
            buildStar(centerX, centerY, radius);
            // Star i is filled while i < rating, so a rating of 0 fills none and 2.5 fills stars
            // 0, 1 and 2; filled stars get their outline in the fill color so the two match.
            if (i < rating) {
                strokePaint.setColor(fillColor);
                canvas.drawPath(starPath, fillPaint);
            } else {
                strokePaint.setColor(strokeColor);
            }
            canvas.drawPath(starPath, strokePaint);
        }
    }

    /**
     * Five-pointed star with its top point up.
     */
    private void buildStar(float centerX, float centerY, float radius) {
        starPath.reset();
        float innerRadius = radius * 0.4f;
        // Ten vertices 36 degrees apart, starting straight up at -90, alternating the outer radius
        // with 0.4 of it for the notches.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? radius : innerRadius;
            float x = centerX + (float) (r * Math.cos(angle));
            float y = centerY + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event is what makes the view receive the matching ACTION_UP;
                // the rating is set only on release, so a cancelled gesture leaves it unchanged.
                return true;
            case MotionEvent.ACTION_UP:
                // Example: with no padding and 88 px cells, x = 200 gives 200 / 88 = 2.27,
                // truncated to 2, so star 3; taps before the padding or past the last cell are
                // clamped to 1 or n by the next line.
                int star = (int) ((event.getX() - getPaddingLeft()) / getCellWidth()) + 1;
                setRating(Math.max(1, Math.min(star, numberOfStars)), true);
                // Reports the click to accessibility and to any click listener, even when the
                // rating did not change.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
