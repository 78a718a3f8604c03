package temple.core.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils
{
	/**
	 * Decodes the drawable with the given resource id.
	 */
	public static Bitmap loadImage(int id, Resources resources)
	{
		return BitmapFactory.decodeResource(resources, id);
	}
}
