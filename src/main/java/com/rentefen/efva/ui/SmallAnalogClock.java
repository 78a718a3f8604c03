/*
 * Draws a small analog sub-dial with minute and hour hands over a cached tick-and-numeral face
 * from SmallAnalogClockFace. Its centre is fixed at (218, 195) scaled by the size factor, ignoring
 * the centre passed to init. Each update draws both hand shadows first, then the hour hand, then
 * the minute hand on top. It finishes with a shadowed white hub and a black centre dot. The hands
 * look the same in ambient mode.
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

import com.rentefen.efva.R;
import com.rentefen.efva.data.Size;

import java.util.ArrayList;

import temple.core.utils.BitmapUtils;
import temple.core.utils.PaintUtils;
import temple.watchface.wear.ui.AbstractCanvasElement;

public class SmallAnalogClock extends AbstractCanvasElement {

    private static final String TAG = SmallAnalogClock.class.getSimpleName();

    private Context _context;
    private Point _center;
	private Paint _circlePaint;
	private Paint _handPaint;
	private Paint _handShadowPaint;
	private String _color;

	/**
	 * Index 0 holds the minute hand and index 1 the hour hand.
	 */
	private ArrayList<Bitmap> _handBitmaps;
	private SmallAnalogClockFace _clockFace;

	private String _timeZone;

	public SmallAnalogClock() {

    }

	public void init(Canvas canvas, Context context, Point center, boolean lowAmbient) {
		super.init(canvas, lowAmbient);

		_context = context;
		_center = new Point((int) (218 * Size.getFactor()), (int) (195 * Size.getFactor()));
		_circlePaint = PaintUtils.createFillPaint(0xffffffff);
		_circlePaint.setShadowLayer(1.3f, 1, 1, 0x33000000);

		_clockFace = new SmallAnalogClockFace();
		_clockFace.init(canvas, context, _center, lowAmbient);

		_handBitmaps = new ArrayList<>();

		Bitmap bmp = BitmapUtils.loadImage(R.drawable.small_hand_minute, _context.getResources());
		_handBitmaps.add(bmp);
		bmp = BitmapUtils.loadImage(R.drawable.small_hand_hour, _context.getResources());
		_handBitmaps.add(bmp);

		_handPaint = PaintUtils.createBitmapPaint();
		_handShadowPaint = PaintUtils.createBitmapPaint();
		_handShadowPaint.setMaskFilter(new BlurMaskFilter(1.1f, BlurMaskFilter.Blur.NORMAL));
		// Shadows use the hand's alpha mask tinted black at 0x66 alpha, about 40 percent, with a
		// 1.1 px blur.
		_handShadowPaint.setColorFilter(new PorterDuffColorFilter(0x66000000, PorterDuff.Mode.SRC_IN));
	}

	@Override
	public void setIsAmbient(boolean value) {
		super.setIsAmbient(value);

		_clockFace.setIsAmbient(value);
	}

	@Override
	public void setAntiAlias(boolean antiAlias) {
		super.setAntiAlias(antiAlias);
	}

	public void setColor(String color) {
		_color = color;
		_clockFace.setColor(color);
	}

	public void setTimeZone(String timeZone) {
		_timeZone = timeZone;
	}

	public void update(Time currentTime) {
		if (!_isInitialized) {
			return;
		}

		if (_timeZone != null) {
			if (currentTime.timezone != _timeZone) {
				// This changes the caller's Time, which is then also passed to the clock face.
				currentTime.switchTimezone(_timeZone);
				currentTime.setToNow();
			}
		}

		_clockFace.update(currentTime);

		Bitmap handBitmap = _handBitmaps.get(0);
		Bitmap handShadowBitmap = _handBitmaps.get(0).extractAlpha();
		Matrix handMatrix = new Matrix();
		// The pivot is the bitmap's bottom centre. After rotating by 6 degrees per minute (minute
		// 45 gives 270), the shadow is placed 1 px below-right of the centre.
		handMatrix.postTranslate(-handBitmap.getWidth() / 2, -handBitmap.getHeight());
		handMatrix.postRotate(currentTime.minute * 6);
		handMatrix.postTranslate(_center.x + 1, _center.y + 1);
		_canvas.drawBitmap(handShadowBitmap, handMatrix, _handShadowPaint);

		handBitmap = _handBitmaps.get(1);
		handShadowBitmap = _handBitmaps.get(1).extractAlpha();
		handMatrix = new Matrix();
		handMatrix.postTranslate(-handBitmap.getWidth() / 2, -handBitmap.getHeight());
		handMatrix.postRotate((currentTime.hour * 60 + currentTime.minute) * 0.5f);
		handMatrix.postTranslate(_center.x + 1, _center.y + 1);
		_canvas.drawBitmap(handShadowBitmap, handMatrix, _handShadowPaint);

		handMatrix.postTranslate(-1, -1);
		_canvas.drawBitmap(handBitmap, handMatrix, _handPaint);

		// The matrix is rebuilt so the minute hand is painted after the hour hand and lies on top.
		// It is shifted back by 1 px so the hand pivots exactly on the centre.
		handBitmap = _handBitmaps.get(0);
		handMatrix = new Matrix();
		handMatrix.postTranslate(-handBitmap.getWidth() / 2, -handBitmap.getHeight());
		handMatrix.postRotate(currentTime.minute * 6);
		handMatrix.postTranslate(_center.x + 1, _center.y + 1);

		handMatrix.postTranslate(-1, -1);
		_canvas.drawBitmap(handBitmap, handMatrix, _handPaint);

		_canvas.drawCircle(_center.x, _center.y, 2.4f, _circlePaint);
		_canvas.drawCircle(_center.x, _center.y, 0.8f, PaintUtils.createFillPaint(0xff000000));
	}
}
