package com.rentefen.efva;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The surface that the Wear host gives a watch face engine, backed by a bitmap. Like a real
 * Surface, it hands out the same canvas for every frame.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {

	private final Bitmap _bitmap;
	private final Canvas _canvas;
	private int _frames;

	public BitmapSurfaceHolder( int width, int height ) {
		_bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
		_canvas = new Canvas( _bitmap );
	}

	public Bitmap getBitmap() {
		return _bitmap;
	}

	public Canvas getCanvas() {
		return _canvas;
	}

	/**
	 * How many frames were drawn.
	 */
	public int getFrames() {
		return _frames;
	}

	/**
	 * Does the Wear host's part: starts EfvaService, gives its engine this surface and makes it
	 * visible.
	 */
	public EfvaService.EfvaEngine startEngine() {
		EfvaService service = Robolectric.setupService( EfvaService.class );
		EfvaService.EfvaEngine engine = (EfvaService.EfvaEngine) service.onCreateEngine();
		engine.onCreate( this );
		engine.onVisibilityChanged( true );
		return engine;
	}

	/**
	 * What the last frame drew, as Robolectric's legacy graphics describe it.
	 */
	public String lastFrame() {
		return shadowOf( _bitmap ).getDescription();
	}

	@Override
	public Canvas lockCanvas() {
		_frames++;
		// Legacy graphics describe what is drawn: each frame starts a new description.
		if (ConfigurationRegistry.get( GraphicsMode.Mode.class ) == GraphicsMode.Mode.LEGACY) {
			shadowOf( _bitmap ).setDescription( "" );
			shadowOf( _canvas ).resetCanvasHistory();
		}
		return _canvas;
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
		return new Rect( 0, 0, _bitmap.getWidth(), _bitmap.getHeight() );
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
