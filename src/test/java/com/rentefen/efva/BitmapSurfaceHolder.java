package com.rentefen.efva;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The surface that the Wear host gives a watch face engine, backed by a bitmap. Each frame gets a
 * new canvas on that bitmap; the last one stays readable.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {

	public final Bitmap bitmap;
	public Canvas lastCanvas;

	public BitmapSurfaceHolder( int width, int height ) {
		bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
	}

	@Override
	public Canvas lockCanvas() {
		lastCanvas = new Canvas( bitmap );
		return lastCanvas;
	}

	@Override
	public Canvas lockCanvas( Rect dirty ) {
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost( Canvas canvas ) {
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect( 0, 0, bitmap.getWidth(), bitmap.getHeight() );
	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	public void addCallback( Callback callback ) {
	}

	@Override
	public void removeCallback( Callback callback ) {
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType( int type ) {
	}

	@Override
	public void setFixedSize( int width, int height ) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat( int format ) {
	}

	@Override
	public void setKeepScreenOn( boolean screenOn ) {
	}
}
