/*
 * Picasso transformation that scales a loaded bitmap by screen density, then shrinks it, keeping
 * its aspect ratio, to fit within the display width and half the display height. The bounds are
 * fixed when the instance is created, and key() encodes them so Picasso caches a result per bound
 * pair.
 */
package ua.jalveria.dev.demolemur.queryactivity.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

import ua.jalveria.dev.demolemur.LemurApp;

class ResizeTransformation implements Transformation {
	public final int baseWidth;
	public final int baseHeight;

	public ResizeTransformation() {
		int desiredWidth = LemurApp.getDisplayWidth();
		int desiredHeight = LemurApp.getDisplayHeight() / 2;
		this.baseWidth = desiredWidth;
		this.baseHeight = desiredHeight;
	}
	/**
	 * For example, with bounds 1080x960 and density 2, a 600x400 image becomes 1200x800, is capped
	 * to 1080x720 by width, and passes the height check unchanged.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, float density) {
		float newWidth;
		float newHeight;
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) width * density);
		float scaleHeight = ((float) height * density);
		if (scaleWidth > baseWidth) {
			newWidth = baseWidth;
			newHeight = (scaleHeight * newWidth) / scaleWidth;
		} else {
			newHeight = scaleHeight;
			newWidth = scaleWidth;
		}
		// For example, a 300x900 image at density 2 is 600x1800, so it is reduced to 320x960.
		if (newHeight > baseHeight) {
			newWidth = (newWidth * baseHeight) / newHeight;
			newHeight = baseHeight;
		}
		//noinspection SuspiciousNameCombination
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, Math.round(newWidth), Math.round(newHeight), true);

		// Picasso's Transformation contract expects the source to be recycled whenever a different
		// bitmap is returned.
		if (bm != resizedBitmap) {
			bm.recycle();
		}

		return resizedBitmap;
	}

	@Override
	public String key() {
		@SuppressLint("DefaultLocale") String str = String.format("transformation desiredWidth %d desiredHeight %d", baseWidth, baseHeight);
		return str;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		float density = LemurApp.getContext().getResources().getDisplayMetrics().density;
		return getResizedBitmap(source, density);
	}
}
