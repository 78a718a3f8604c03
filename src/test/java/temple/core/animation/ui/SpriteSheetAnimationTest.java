/*
 * Checks, under Robolectric, a sprite-sheet animation built from the black_spritesheet bitmap and
 * XML resources. Loading the sheet as 01 gives end frame 24, and loading it as 02 gives -1. A
 * listener set with setFrameListenerOnce on frame 24 fires on the 25th draw after startAnimation,
 * and never again afterwards.
 */
package temple.core.animation.ui;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.rentefen.efva.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import temple.core.utils.BitmapUtils;

@RunWith( RobolectricTestRunner.class )
public class SpriteSheetAnimationTest {

	private final Resources _resources = RuntimeEnvironment.getApplication().getResources();

	/**
	 * Each call builds a new animation from the same bitmap and XML resource, and only the name
	 * argument changes between calls.
	 */
	private SpriteSheetAnimation load( String name ) {
		SpriteSheetAnimation animation = new SpriteSheetAnimation();
		animation.setSpriteSheet( name, BitmapUtils.loadImage( R.drawable.black_spritesheet, _resources ),
				_resources.getXml( R.xml.black_spritesheet ) );
		return animation;
	}

	@Test
	public void endFrameListenerFiresOnceAndOnlyNamedFramesAreRead() {
		SpriteSheetAnimation animation = load( "01" );
		assertEquals( 24, animation.getEndFrame() );
		assertEquals( -1, load( "02" ).getEndFrame() );

		int[] calls = new int[1];
		animation.setFrameListenerOnce( animation.getEndFrame(), () -> calls[0]++ );
		Canvas canvas = new Canvas( Bitmap.createBitmap( 320, 320, Bitmap.Config.ARGB_8888 ) );
		animation.startAnimation();
		for (int i = 0; i < 24; i++) {
			animation.draw( canvas );
		}
		assertEquals( 0, calls[0] );
		animation.draw( canvas );
		assertEquals( 1, calls[0] );

		animation.draw( canvas );
		// After a restart, 30 more draws pass frame 24 again, yet the count stays 1, so the
		// listener set with setFrameListenerOnce is not kept once it has fired.
		animation.startAnimation();
		for (int i = 0; i < 30; i++) {
			animation.draw( canvas );
		}
		assertEquals( 1, calls[0] );
	}
}
