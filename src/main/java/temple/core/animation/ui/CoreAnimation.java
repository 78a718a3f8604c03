package temple.core.animation.ui;

import android.graphics.Canvas;
import android.util.SparseArray;

/**
 * Frame-based animation: each draw() call draws the current frame and, while playing, moves on one
 * frame until the end frame.
 */
public abstract class CoreAnimation {

	/**
	 * Called when the frame it was set for is reached.
	 */
	public interface OnFrameOccurred {
		void onFrameOccurred();
	}

	private int _currentFrame;

	private boolean _isPlaying;

	private final SparseArray<OnFrameOccurred> _frameListeners = new SparseArray<>();

	/**
	 * Plays from the first frame.
	 */
	public void startAnimation() {
		_currentFrame = 0;
		_isPlaying = true;
	}

	/**
	 * @return the index of the last frame.
	 */
	public abstract int getEndFrame();

	/**
	 * The listener is called once, when the frame is reached, and then forgotten.
	 */
	public void setFrameListenerOnce(int frame, OnFrameOccurred listener) {
		_frameListeners.put(frame, listener);
	}

	public void draw(Canvas canvas) {
		int frame = _currentFrame;
		drawFrame(canvas, frame);

		if (_isPlaying) {
			if (frame < getEndFrame()) {
				_currentFrame++;
			}
			else {
				_isPlaying = false;
			}
		}

		// The listener comes last, so it may clear the animation.
		OnFrameOccurred listener = _frameListeners.get(frame);
		if (listener != null) {
			_frameListeners.remove(frame);
			listener.onFrameOccurred();
		}
	}

	protected abstract void drawFrame(Canvas canvas, int frame);
}
