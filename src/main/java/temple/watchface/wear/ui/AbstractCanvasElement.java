/*
 * Holds the shared state of an element drawn on a Canvas: init must supply a non-null canvas and
 * the low-bit ambient flag, the setters store position and scale, and update is an empty hook for
 * subclasses.
 */
package temple.watchface.wear.ui;

import android.graphics.Canvas;
import android.graphics.Point;

public abstract class AbstractCanvasElement {

    protected Canvas _canvas;
    protected Point _position;
    protected float _scale;
    protected boolean _isAmbient;
    protected boolean _isInitialized;
    protected boolean _lowAmbient;
    protected boolean _antiAlias;


    public AbstractCanvasElement() {

    }

    public void init(Canvas canvas, boolean lowAmbient) {
        // An Error subclass is thrown, so a plain catch of Exception won't trap it.
        if (canvas == null)
            throw new ExceptionInInitializerError("Canvas can't be null.");

        _canvas = canvas;
        _lowAmbient = lowAmbient;
        _isInitialized = true;
    }

    public void setCanvas(Canvas value) {
        _canvas = value;
    }

    public void setPosition(Point value) {
        _position = value;
    }

    public void setScale(float value) {
        _scale = value;
    }

    public void update() {

    }

    public void setIsAmbient(boolean value) {
        _isAmbient = value;

        // Only with low-bit ambient set in init: entering ambient turns anti-aliasing off, leaving
        // turns it on.
        if (_lowAmbient)
            setAntiAlias(!_isAmbient);
    }

    public void setAntiAlias(boolean antiAlias) {
        _antiAlias = antiAlias;
    }
}
