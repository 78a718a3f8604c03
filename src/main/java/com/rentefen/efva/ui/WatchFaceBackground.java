/*
 * Paints the watch face background onto the shared canvas on each update. It picks one of three
 * sources: the black text bitmap loaded in init while ambient, a text-free fill or silver bitmap
 * while animating, and otherwise a per-color text bitmap that is built lazily and kept until
 * setColor clears it. init must run first, and setColor must run before any non-ambient update,
 * because both color switches throw a NullPointerException on a null color.
 */
package com.rentefen.efva.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.rentefen.efva.R;
import com.rentefen.efva.utils.EFVABitmapUtils;

import temple.core.utils.PaintUtils;
import temple.watchface.wear.ui.AbstractCanvasElement;

public class WatchFaceBackground extends AbstractCanvasElement {

	private static final String TAG = WatchFaceBackground.class.getSimpleName();

	/**
	 * Color key: "silver" and "white" are matched, and any other value falls back to black.
	 */
	private String _color;

	private Bitmap _backgroundWithText;
	private Bitmap _ambientBitmap;
	private Bitmap _silverBackgroundWithoutText;

	private Paint _backgroundPaint;
	private boolean _isAnimating;
	private Context _context;

	public void init(Canvas canvas, Context context, Point center, boolean lowAmbient) {
		super.init(canvas, lowAmbient);
		_context = context;

		_backgroundPaint = PaintUtils.createBitmapPaint();
		// Loaded once here, the same whichever color is chosen.
		_ambientBitmap = EFVABitmapUtils.createScaledBitmap(R.drawable.background_text_black, _context);
	}

	@Override
	public void update() {
		super.update();

		if (_isAmbient) {
			_canvas.drawBitmap(_ambientBitmap, 0f, 0f, _backgroundPaint);
		} else if (_isAnimating) {
			drawNoTextBackground();
		} else {
			// Rebuilt only after setColor has nulled the cache, so later frames reuse one scaled
			// bitmap.
			if (_backgroundWithText == null) createCacheBitmap();
			_canvas.drawBitmap(_backgroundWithText, 0f, 0f, _backgroundPaint);
		}
	}

	private void drawNoTextBackground() {
		switch (_color) {
			case "silver":
				if (_silverBackgroundWithoutText == null) {
					// Kept across color changes, since only the silver case uses it.
					_silverBackgroundWithoutText = EFVABitmapUtils.createScaledBitmap(R.drawable.background_silver, _context);
				}
				_canvas.drawBitmap(_silverBackgroundWithoutText, 0f, 0f, _backgroundPaint);
				break;
			case "white":
				_canvas.drawColor(Color.WHITE);
				break;
			default:
				_canvas.drawColor(Color.BLACK);
		}
	}


	private void createCacheBitmap() {
		switch (_color) {
			case "silver":
				_backgroundWithText = EFVABitmapUtils.createScaledBitmap(R.drawable.background_text_silver, _context);
				break;
			case "white":
				_backgroundWithText = EFVABitmapUtils.createScaledBitmap(R.drawable.background_text_white, _context);
				break;
			default:
				_backgroundWithText = EFVABitmapUtils.createScaledBitmap(R.drawable.background_text_black, _context);
		}
	}

	public void setColor(String color) {
		_color = color;
		// Drops the cached bitmap so the next interactive update rebuilds it for the new color.
		_backgroundWithText = null;
	}

	@Override
	public void setIsAmbient(boolean value) {
		super.setIsAmbient(value);
	}

	public void setIsAnimating(boolean isAnimating) {
		_isAnimating = isAnimating;
	}
}
