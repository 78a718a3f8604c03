package temple.core.animation.ui;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

import temple.core.utils.PaintUtils;

/**
 * Plays the frames of a sprite sheet, each stretched over the whole canvas. The sheet's XML lists
 * the frames in order, as <frame name="..." x="..." y="..." width="..." height="..."/>.
 */
public class SpriteSheetAnimation extends CoreAnimation {

	private static final String TAG = SpriteSheetAnimation.class.getSimpleName();

	private Bitmap _spriteSheet;

	private ArrayList<Rect> _frames = new ArrayList<>();

	private Paint _paint = PaintUtils.createBitmapPaint();

	/**
	 * Takes the frames whose names begin with name.
	 */
	public void setSpriteSheet(String name, Bitmap spriteSheet, XmlResourceParser xml) {
		_spriteSheet = spriteSheet;
		_frames.clear();
		try {
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlPullParser.START_TAG && xml.getName().equals("frame")
						&& xml.getAttributeValue(null, "name").startsWith(name)) {
					int x = Integer.parseInt(xml.getAttributeValue(null, "x"));
					int y = Integer.parseInt(xml.getAttributeValue(null, "y"));
					_frames.add(new Rect(x, y, x + Integer.parseInt(xml.getAttributeValue(null, "width")),
							y + Integer.parseInt(xml.getAttributeValue(null, "height"))));
				}
			}
		}
		catch (XmlPullParserException | IOException e) {
			Log.e(TAG, "Can't read the sprite sheet", e);
		}
		finally {
			xml.close();
		}
	}

	@Override
	public int getEndFrame() {
		return _frames.size() - 1;
	}

	@Override
	protected void drawFrame(Canvas canvas, int frame) {
		if (_spriteSheet != null && frame < _frames.size()) {
			canvas.drawBitmap(_spriteSheet, _frames.get(frame), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), _paint);
		}
	}

	/**
	 * Lets go of the frames and the sprite sheet.
	 */
	public void clear() {
		_frames.clear();
		if (_spriteSheet != null) {
			_spriteSheet.recycle();
			_spriteSheet = null;
		}
	}
}
