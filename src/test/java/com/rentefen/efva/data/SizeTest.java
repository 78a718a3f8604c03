/*
 * Size keeps factors relative to a 320 pixel side: a 400x320 canvas gives 1.25 and 1, and
 * getFactor takes the smaller. The factors are static, so each setFactor call replaces the
 * previous ones; for example, 240x480 gives 240 / 320 = 0.75.
 */
package com.rentefen.efva.data;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class SizeTest {

	@Test
	public void factorIsTheSmallerSideOfACanvasThatIsNotSquare() {
		Size.setFactor( new Canvas( Bitmap.createBitmap( 400, 320, Bitmap.Config.ARGB_8888 ) ) );
		assertEquals( 1.25f, Size.getFactorWidth(), 0 );
		assertEquals( 1f, Size.getFactorHeight(), 0 );
		assertEquals( 1f, Size.getFactor(), 0 );

		Size.setFactor( new Canvas( Bitmap.createBitmap( 240, 480, Bitmap.Config.ARGB_8888 ) ) );
		assertEquals( 0.75f, Size.getFactor(), 0 );
	}
}
