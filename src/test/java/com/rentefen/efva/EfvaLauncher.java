package com.rentefen.efva;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the watch face as the Wear host does: starts EfvaService with a 320x320 surface, lets the
 * engine's redraw loop run until the start animation has ended, and writes the last frame to
 * target/watchface.png. Not one of the tests: run it with mvn test -Dtest=EfvaLauncher
 */
@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class EfvaLauncher {

	@Test
	public void run() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder( 320, 320 );
		holder.startEngine();
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 5 ) );

		File file = new File( "target/watchface.png" );
		try (FileOutputStream out = new FileOutputStream( file )) {
			holder.getBitmap().compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		System.out.println( "Wrote " + file.getAbsolutePath() );
	}
}
