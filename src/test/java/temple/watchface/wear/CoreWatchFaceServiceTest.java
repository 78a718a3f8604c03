/*
 * Starts an engine through BitmapSurfaceHolder under Robolectric and drives it with broadcasts and
 * host callbacks. A time-zone broadcast reaches the engine's time while the engine is visible, and
 * has no effect once it is hidden. Only the none interruption filter sets the mute flag.
 */
package temple.watchface.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;

import com.rentefen.efva.BitmapSurfaceHolder;
import com.rentefen.efva.EfvaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith( RobolectricTestRunner.class )
public class CoreWatchFaceServiceTest {

	/**
	 * Sending the broadcast only queues it on the paused main looper; idling the looper delivers
	 * it to the registered receivers before the caller reads the time.
	 */
	private static void changeTimeZone( String timeZone ) {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast( new Intent( Intent.ACTION_TIMEZONE_CHANGED ).putExtra( "time-zone", timeZone ) );
		shadowOf( Looper.getMainLooper() ).idle();
	}

	@Test
	public void timeZoneBroadcastMovesTheTimeOnlyWhileVisible() {
		EfvaService.EfvaEngine engine = new BitmapSurfaceHolder( 320, 320 ).startEngine();
		// Runs whatever starting the engine posted to the main looper before the first broadcast
		// is sent.
		shadowOf( Looper.getMainLooper() ).idle();

		changeTimeZone( "Asia/Tokyo" );
		assertEquals( "Asia/Tokyo", engine._time.timezone );

		// Hiding the engine is why the later Paris broadcast is ignored, so the zone set while
		// visible stays.
		engine.onVisibilityChanged( false );
		changeTimeZone( "Europe/Paris" );
		assertEquals( "Asia/Tokyo", engine._time.timezone );
	}

	@Test
	public void onlyTheInterruptionFilterNoneMutes() {
		EfvaService.EfvaEngine engine = new BitmapSurfaceHolder( 320, 320 ).startEngine();

		engine.onInterruptionFilterChanged( WatchFaceService.INTERRUPTION_FILTER_NONE );
		assertTrue( engine._mute );
		// PRIORITY is a filter other than none, so it clears the flag that the previous call set.
		engine.onInterruptionFilterChanged( NotificationManager.INTERRUPTION_FILTER_PRIORITY );
		assertFalse( engine._mute );
	}
}
