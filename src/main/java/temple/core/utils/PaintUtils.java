/*
 * Builds a new anti-aliased Paint on each call, and createTypePaint starts from a fill paint and
 * adds the typeface and text size.
 */
package temple.core.utils;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Creates anti-aliased paints.
 */
public class PaintUtils
{
	public static Paint createBitmapPaint()
	{
		// FILTER_BITMAP_FLAG smooths bitmaps that are drawn scaled, such as sprite frames
		// stretched over the whole canvas.
		return new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public static Paint createFillPaint(int color)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		return paint;
	}

	public static Paint createStrokePaint(int color)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		return paint;
	}

	public static Paint createTypePaint(Typeface typeface, float size, int color)
	{
		Paint paint = createFillPaint(color);
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		return paint;
	}
}
