/*
 * Renders the small sub-dial's face: 60 tick marks and the numerals 3, 6, 9 and 12 around the
 * centre given to init. Tick endpoints are computed once in init. They are drawn with the numerals
 * into a full-canvas bitmap, which update creates when missing and copies onto the canvas each
 * frame. setIsAmbient and setColor discard the bitmap so colours are recomputed on the next
 * update. setColor must precede the first update because createBitmap reads the colour.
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

import temple.core.utils.PaintUtils;
import temple.watchface.wear.ui.AbstractCanvasElement;

public class SmallAnalogClockFace extends AbstractCanvasElement {

    private static final String TAG = SmallAnalogClockFace.class.getSimpleName();

    private Context _context;
    private Point _center;
    private Bitmap _cacheBitmap;

	private Paint _textPaint;
	private Paint _lineThickPaint;
	private Paint _lineThinPaint;

	/**
	 * Packed as x0, y0, x1, y1 per segment, the layout Canvas.drawLines expects; 12 thick and 48
	 * thin segments are filled.
	 */
	private float[] _thickLines;
	private float[] _thinLines;

	private Canvas _cacheCanvas;

	private String _color;

    public void init(Canvas canvas, Context context, Point center, boolean lowAmbient) {
        super.init(canvas, lowAmbient);

		_context = context;
		_center = center;

		_textPaint = PaintUtils.createTypePaint(
				Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Medium.ttf"),
			8,
			0xffffffff);
		_textPaint.setTextAlign(Paint.Align.CENTER);
		_textPaint.setAntiAlias(true);

		_lineThickPaint = PaintUtils.createStrokePaint(0xffffffff);
		_lineThickPaint.setStrokeWidth(0.7f);

		_lineThinPaint = PaintUtils.createStrokePaint(0xffffffff);
		_lineThinPaint.setStrokeWidth(0.7f);

		// Reads _center, so it must run after the centre is stored.
		createLines();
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

        if (_cacheBitmap == null) {
			createBitmap();
        }

	    _canvas.drawBitmap(_cacheBitmap, 0, 0, PaintUtils.createBitmapPaint());
    }

	public void setColor(String value) {
		_color = value;

		if (_cacheBitmap != null) {
			_cacheBitmap.recycle();
			_cacheBitmap = null;
		}
	}

	private void createLines() {
		_thickLines = new float[200];
		_thinLines = new float[200];

		int thick = 0;
		int thin = 0;

		int total = 60;

		for (int i = 0; i < total; i++) {
			// The angle runs clockwise from 12 o'clock: x uses sin and y uses -cos because screen
			// y grows downward. For i = 15 the angle is pi/2, which puts the tick at the 3 o'clock
			// position, right of the centre.
			float angle = (float) (i * Math.PI * 2 / total);

			float offsetMajorArm;
			// Every fifth position is an hour mark, reaching 10 px inward from radius 40 * factor
			// instead of 4.
			if (i % 5 == 0) {
				offsetMajorArm = 40 * Size.getFactor() - 10f;
			} else {
				offsetMajorArm = 40 * Size.getFactor() - 4f;
			}

			float offsetInnerArm = 40 * Size.getFactor();

			float innerDx = (float) Math.sin(angle) * offsetInnerArm;
			float innerDy = (float) -Math.cos(angle) * offsetInnerArm;

			float majorDx = (float) Math.sin(angle) * offsetMajorArm;
			float majorDy = (float) -Math.cos(angle) * offsetMajorArm;

			if (i % 5 == 0) {
				_thickLines[thick * 4] = _center.x + innerDx;
				_thickLines[thick * 4 + 1] = _center.y + innerDy;

				_thickLines[thick * 4 + 2] = _center.x + majorDx;
				_thickLines[thick * 4 + 3] = _center.y + majorDy;

				thick += 1;
			} else {
				_thinLines[thin * 4] = _center.x + innerDx;
				_thinLines[thin * 4 + 1] = _center.y + innerDy;

				_thinLines[thin * 4 + 2] = _center.x + majorDx;
				_thinLines[thin * 4 + 3] = _center.y + majorDy;

				thin += 1;
			}

		}

	}

	private void createBitmap() {
		// White in ambient mode or on a black background, otherwise black; thin ticks are then
		// dimmed to alpha 100 of 255.
		_textPaint.setColor(_isAmbient || _color.equals("black") ? 0xffffffff : 0xff000000);
		_lineThickPaint.setColor(_isAmbient || _color.equals("black") ? 0xffffffff : 0xff000000);
		_lineThinPaint.setColor(_isAmbient || _color.equals("black") ? 0xffffffff : 0xff000000);
		_lineThinPaint.setAlpha(100);

		_cacheBitmap = Bitmap.createBitmap(_canvas.getWidth(), _canvas.getHeight(), Bitmap.Config.ARGB_8888);
		_cacheCanvas = new Canvas(_cacheBitmap);

		_cacheCanvas.drawLines(_thickLines, _lineThickPaint);
		_cacheCanvas.drawLines(_thinLines, _lineThinPaint);

		_cacheCanvas.drawText("3", _center.x + 24 * Size.getFactor(), _center.y + 3, _textPaint);
		_cacheCanvas.drawText("6", _center.x - 1, _center.y + 26 * Size.getFactor(), _textPaint);
		_cacheCanvas.drawText("9", _center.x - 24 * Size.getFactor(), _center.y + 3, _textPaint);
		_cacheCanvas.drawText("12", _center.x, _center.y - 21f * Size.getFactor(), _textPaint);
	}
}
