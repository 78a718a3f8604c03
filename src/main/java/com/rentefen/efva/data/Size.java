/*
 * Keeps a process-wide scale factor comparing the canvas with a 320-pixel reference; all factors
 * stay 0 until setFactor is called.
 */
package com.rentefen.efva.data;

import android.graphics.Canvas;

public class Size {

    public static float DEFAULT_SIZE = 320;

    private static float _factorWidth;
    private static float _factorHeight;
    private static float _factor;

    public Size() {
    }

    public static float getFactor() { return _factor; }

    public static float getFactorWidth() { return _factorWidth; }

    public static float getFactorHeight() { return _factorHeight; }

    public static void setFactor(Canvas canvas) {
        _factorWidth = canvas.getWidth() / DEFAULT_SIZE;
        _factorHeight = canvas.getHeight() / DEFAULT_SIZE;


        // The smaller axis wins, e.g. a 400 x 360 canvas gives 1.25 and 1.125, so the factor is
        // 1.125.
        _factor = Math.min(getFactorWidth(), getFactorHeight());
    }
}
