package com.rentefen.efva;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Does the Wear host's part: starts EfvaService, gives its engine a 320x320 surface, makes it
 * visible, lets its redraw loop run until the start animation has ended, and writes the last frame
 * to target/watchface.png. Run it with: mvn test -Dtest=EfvaLauncher
 */
@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class EfvaLauncher {

	@Test
	public void run() throws Exception {
		EfvaService service = Robolectric.setupService( EfvaService.class );
		EfvaService.EfvaEngine engine = (EfvaService.EfvaEngine) service.onCreateEngine();
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder( 320, 320 );
		engine.onCreate( holder );
		engine.onVisibilityChanged( true );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 5 ) );

		File file = new File( "target/watchface.png" );
		try (FileOutputStream out = new FileOutputStream( file )) {
			holder.bitmap.compress( android.graphics.Bitmap.CompressFormat.PNG, 100, out );
		}
		System.out.println( "Wrote " + file.getAbsolutePath() );
	}
}
