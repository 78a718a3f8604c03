/*
 * Paints the date, as an uppercase short weekday and the day of month, from a full-canvas bitmap
 * cached between frames. update rebuilds the cache when it is missing or the day of month changes.
 * setIsAmbient and setColor discard the cache so the next update redraws it with the new colours.
 * setColor must be called before the first update, since building the cache reads the colour.
 */
package com.rentefen.efva.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.format.Time;

import com.rentefen.efva.data.Size;

import java.text.DateFormatSymbols;

import temple.core.utils.PaintUtils;
import temple.core.utils.StringUtils;
import temple.watchface.wear.ui.AbstractCanvasElement;

public class LargeAnalogClockFace extends AbstractCanvasElement {

    private static final String TAG = LargeAnalogClockFace.class.getSimpleName();

	private Paint _bitmapPaint;
    private Paint _datePaint;
	private Bitmap _cacheBitmap;
	private Time _currentTime;

	private String _color;

    public void init(Canvas canvas, Context context, Point center, boolean lowAmbient) {
        super.init(canvas, lowAmbient);

        _datePaint = PaintUtils.createTypePaint(
            Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Bold.ttf"),
            11f,
            0xffe0e0e2);
        _datePaint.setTextAlign(Paint.Align.RIGHT);

        _bitmapPaint = PaintUtils.createBitmapPaint();
    }

	@Override
	public void setIsAmbient(boolean value) {
		super.setIsAmbient(value);

		if (_cacheBitmap != null) {
			_cacheBitmap.recycle();
			_cacheBitmap = null;
		}
	}

    public void update(Time currentTime) {
		super.update();

		if (_cacheBitmap == null || _currentTime == null || _currentTime.monthDay != currentTime.monthDay) {
			// A copy is kept so later changes to the caller's Time don't affect the day
			// comparison.
			_currentTime = new Time(currentTime);
			createBitmap();
		}

		_canvas.drawBitmap(_cacheBitmap, 0, 0, _bitmapPaint);
    }

	public void setColor(String value) {
		_color = value;

		if (_cacheBitmap != null) {
			_cacheBitmap.recycle();
			_cacheBitmap = null;
		}
	}

	private void createBitmap() {
		_datePaint.setColor(_isAmbient || _color.equals("black") ? 0xffffffff : 0xff333333);

		_cacheBitmap = Bitmap.createBitmap(_canvas.getWidth(), _canvas.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cacheCanvas = new Canvas(_cacheBitmap);

		DateFormatSymbols symbols = new DateFormatSymbols();
		String[] days = symbols.getShortWeekdays();

		// Time.weekDay counts from 0 for Sunday, while the symbols array is indexed from 1 for
		// Sunday, hence + 1: weekday 3 reads days[4]. The text is right-aligned at (124, 198)
		// scaled by the size factor.
		cacheCanvas.drawText(days[_currentTime.weekDay + 1].toUpperCase() + " " + StringUtils.padLeft(String.valueOf(_currentTime.monthDay), 2),
			124 * Size.getFactor(),
			198 * Size.getFactor(),
			_datePaint);
	}
}
