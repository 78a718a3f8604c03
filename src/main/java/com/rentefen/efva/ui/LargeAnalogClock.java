/*
 * Draws a large analog clock: a cached date face from LargeAnalogClockFace, then hour, minute and
 * second hand bitmaps, each with a blurred offset shadow, and a centre dot. init must run first.
 * Hands are drawn only after setColor or setIsAmbient has loaded the colour-specific minute and
 * hour bitmaps. The second hand and its shadow are skipped in ambient mode. Angles come from the
 * Time passed to update, which is switched to the configured time zone when one is set.
 */
package com.rentefen.efva.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.format.Time;
import android.util.Log;

import com.rentefen.efva.data.Size;
import com.rentefen.efva.utils.EFVABitmapUtils;

import java.util.ArrayList;

import temple.core.utils.PaintUtils;
import temple.watchface.wear.ui.AbstractCanvasElement;

public class LargeAnalogClock extends AbstractCanvasElement {

    private static final String TAG = LargeAnalogClock.class.getSimpleName();

    private enum Hand {
        SECOND,
        MINUTE,
        HOUR
    }

    private Context _context;
    private Point _center;
    private Paint _circlePaint;
	private Paint _handPaint;
	private Paint _handShadowPaint;
	private String _color;

	/**
	 * Indexed by Hand ordinal. The second-hand slot is filled in init; the minute and hour slots
	 * stay null until updateHandBitmaps loads them and sets _hasHands, which update checks before
	 * touching them.
	 */
	private ArrayList<Bitmap> _handBitmaps;
	private LargeAnalogClockFace _clockFace;

	private boolean _hasHands;
	private String _timeZone;

	public LargeAnalogClock() {

    }

	public void init(Canvas canvas, Context context, Point center, boolean lowAmbient) {
		super.init(canvas, lowAmbient);

		_context = context;
		_center = center;
		_handBitmaps = new ArrayList<>();

		// second hand only used in interactive mode
		_handBitmaps.add(EFVABitmapUtils.createScaledBitmap("hand_second", _context));
		_handBitmaps.add(null);
		_handBitmaps.add(null);

		_clockFace = new LargeAnalogClockFace();
		_clockFace.init(canvas, context, center, lowAmbient);

		_circlePaint = PaintUtils.createFillPaint(0xff000000);

		_handPaint = PaintUtils.createBitmapPaint();
		_handShadowPaint = PaintUtils.createBitmapPaint();
		// The colour filter turns the hand's alpha mask into black at 0x33 alpha, about 20
		// percent, softened by a 1.2 px blur.
		_handShadowPaint.setMaskFilter(new BlurMaskFilter(1.2f, BlurMaskFilter.Blur.NORMAL));
		_handShadowPaint.setColorFilter(new PorterDuffColorFilter(0x33000000, PorterDuff.Mode.SRC_IN));
	}

	@Override
	public void setIsAmbient(boolean value) {
		super.setIsAmbient(value);

		updateHandBitmaps(value ? "white" : _color);
		_clockFace.setIsAmbient(value);
	}

	@Override
	public void setAntiAlias(boolean antiAlias) {
		super.setAntiAlias(antiAlias);
	}

	public void setColor(String accentColor, String backgroundColor) {
		_color = accentColor;
		updateHandBitmaps(_color);
		_clockFace.setColor(backgroundColor);
	}

	public void setTimeZone(String timeZone) {
		_timeZone = timeZone;
	}

	public void update(Time currentTime) {
		if (!_isInitialized || !_hasHands) {
			return;
		}

		if (_timeZone != null) {
			if (currentTime.timezone != _timeZone) {
				// The caller's Time object is changed in place and reset to the current moment in
				// the new zone.
				currentTime.switchTimezone(_timeZone);
				currentTime.setToNow();
			}
		}

		_clockFace.update(currentTime);

		Bitmap secondBitmap = _handBitmaps.get(Hand.SECOND.ordinal());
		Bitmap secondShadowBitmap = secondBitmap.extractAlpha();
		Matrix secondMatrix = new Matrix();
		// Places the point 25 * factor above the bitmap's bottom edge at the origin, making it the
		// pivot, so the tail reaches past the centre. Rotation is 6 degrees per second, e.g. 15 s
		// gives 90.
		secondMatrix.postTranslate(-secondBitmap.getWidth() / 2, 25 * Size.getFactor() - secondBitmap.getHeight());
		secondMatrix.postRotate(currentTime.second * 6);
		secondMatrix.postTranslate(_center.x + 4, _center.y + 4);

		Bitmap minuteBitmap = _handBitmaps.get(Hand.MINUTE.ordinal());
		Bitmap minuteShadowBitmap = minuteBitmap.extractAlpha();
		Matrix minuteMatrix = new Matrix();
		minuteMatrix.postTranslate(-minuteBitmap.getWidth() / 2, 9.7f * Size.getFactor() - minuteBitmap.getHeight());
		minuteMatrix.postRotate(currentTime.minute * 6);
		minuteMatrix.postTranslate(_center.x + 3, _center.y + 3);

		Bitmap hourBitmap = _handBitmaps.get(Hand.HOUR.ordinal());
		Bitmap hourShadowBitmap = hourBitmap.extractAlpha();
		Matrix hourMatrix = new Matrix();
		hourMatrix.postTranslate(-hourBitmap.getWidth() / 2, -hourBitmap.getHeight());
		// Half a degree per minute on the 12-hour dial, e.g. 3:30 gives (180 + 30) * 0.5 = 105
		// degrees; 15:30 gives 465, the same position plus a full turn.
		hourMatrix.postRotate((currentTime.hour * 60 + currentTime.minute) * 0.5f);
		hourMatrix.postTranslate(_center.x + 2, _center.y + 2);

		if (!_isAmbient) {
			_canvas.drawBitmap(secondShadowBitmap, secondMatrix, _handShadowPaint);
		}
		_canvas.drawBitmap(minuteShadowBitmap, minuteMatrix, _handShadowPaint);
		_canvas.drawBitmap(hourShadowBitmap, hourMatrix, _handShadowPaint);

		// Shadows sit 2, 3 and 4 px below-right of the centre, so each hand's matrix is shifted
		// back by the same amount. The hand then pivots on the centre and is painted over its
		// shadow.
		hourMatrix.postTranslate(-2, -2);
		_canvas.drawBitmap(hourBitmap, hourMatrix, _handPaint);

		minuteMatrix.postTranslate(-3, -3);
		_canvas.drawBitmap(minuteBitmap, minuteMatrix, _handPaint);

		if (!_isAmbient) {
			secondMatrix.postTranslate(-4, -4);
			_canvas.drawBitmap(secondBitmap, secondMatrix, _handPaint);
		}

		_canvas.drawCircle(_center.x, _center.y, 1, _circlePaint);
	}

	private void updateHandBitmaps(String color) {
		Log.d(TAG, "updateHandBitmaps: color = " + color);

		_handBitmaps.set(Hand.MINUTE.ordinal(),  EFVABitmapUtils.createScaledBitmap("hand_minute_" + color, _context));
		_handBitmaps.set(Hand.HOUR.ordinal(),    EFVABitmapUtils.createScaledBitmap("hand_hour_" + color, _context));

		_hasHands = true;
	}
}
