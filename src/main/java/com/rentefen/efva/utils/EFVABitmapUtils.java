/*
 * Loads drawable resources, by id or by a name looked up in the app's package, and scales them by
 * the shared Size factor.
 */
package com.rentefen.efva.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.rentefen.efva.data.Size;

import temple.core.utils.BitmapUtils;

public class EFVABitmapUtils {

	public static Bitmap createScaledBitmap(int id, Context context) {
		Bitmap bmp = BitmapUtils.loadImage(id, context.getResources());
		return createScaledBitmap(bmp);
	}

	public static Bitmap createScaledBitmap(String name, Context context) {
		Bitmap bmp = BitmapUtils.loadImage(context.getResources().getIdentifier(name, "drawable", context.getPackageName()), context.getResources());
		return createScaledBitmap(bmp);
	}

	public static Bitmap createScaledBitmap(Bitmap bmp) {
		float scaleFactor = Size.getFactor();
		// Scaled sizes are truncated: at factor 0.5, both 454 and 455 px become 227. Passing false
		// turns off bilinear filtering.
		return Bitmap.createScaledBitmap(bmp, (int)(bmp.getWidth() * scaleFactor), (int)(bmp.getHeight() * scaleFactor), false);
	}
}
