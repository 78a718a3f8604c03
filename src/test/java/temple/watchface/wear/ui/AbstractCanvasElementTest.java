/*
 * Checks, under Robolectric, how ambient mode drives an element's anti-aliasing. After init with
 * true, entering ambient turns it off and leaving turns it back on. After init with false and
 * anti-aliasing set on, entering ambient leaves it on.
 */
package temple.watchface.wear.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class AbstractCanvasElementTest {

	@Test
	public void onlyLowBitAmbientTurnsAntiAliasingOffInAmbient() {
		AbstractCanvasElement lowBit = new AbstractCanvasElement() {
		};
		lowBit.init( new Canvas(), true );
		lowBit.setIsAmbient( true );
		assertFalse( lowBit._antiAlias );
		lowBit.setIsAmbient( false );
		assertTrue( lowBit._antiAlias );

		AbstractCanvasElement fullColour = new AbstractCanvasElement() {
		};
		fullColour.init( new Canvas(), false );
		// Anti-aliasing is switched on explicitly first, so the ambient check below cannot pass on
		// a default value.
		fullColour.setAntiAlias( true );
		fullColour.setIsAmbient( true );
		assertTrue( fullColour._antiAlias );
	}
}
