/*
 * Fills a rectangle on the canvas with a solid colour on each update, and draws nothing while the
 * rectangle is null or has no width or height.
 */
package com.rentefen.efva.ui;

import android.graphics.Paint;
import android.graphics.Rect;

import temple.watchface.wear.ui.AbstractCanvasElement;

public class PeekCardBackground extends AbstractCanvasElement {

	private Paint _paint;
	private Rect _rectangle;
	private boolean _isVisible;

	public PeekCardBackground(int color) {
		_paint = new Paint();

		_paint.setStyle(Paint.Style.FILL);
		_paint.setAntiAlias(true);
		_paint.setFilterBitmap(false);
		_paint.setColor(color);
		_paint.setDither(true);
	}

	public void setColor(int color) {
		_paint.setColor(color);
	}

	public void setRectangle(Rect rectangle) {
		_rectangle = rectangle;
		// Computed once here so update only checks the flag each frame.
		_isVisible = _rectangle != null && _rectangle.width() > 0 && _rectangle.height() > 0;
	}

    @Override
    public void update() {
		if (_isVisible) {
			_canvas.drawRect(_rectangle, _paint);
		}
    }
}
