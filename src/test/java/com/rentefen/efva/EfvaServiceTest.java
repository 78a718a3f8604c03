/*
 * Runs EfvaService's engine on a BitmapSurfaceHolder under Robolectric and checks what it draws by
 * advancing the main looper and the fake system clock. Each assertion reads the last frame's text
 * description and matches drawable names, so the tests depend on resource names rather than
 * pixels. Configs are stored through WatchFaceDataUtils, and steps reach the engine as events from
 * a shadow step counter.
 */
package com.rentefen.efva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.rentefen.common.data.vo.WatchFaceVO;
import com.rentefen.common.utils.WatchFaceDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith( RobolectricTestRunner.class )
public class EfvaServiceTest {

	/**
	 * These are the drawables a live frame holds with the default black background and gold
	 * accent.
	 */
	private static final String[] CLOCKS = { "background_text_black", "hand_hour_gold", "hand_minute_gold",
			"hand_second", "small_hand_hour", "small_hand_minute" };

	/**
	 * JUnit builds a new instance for each test, so every test starts with a fresh surface and a
	 * frame count of zero.
	 */
	private final BitmapSurfaceHolder _holder = new BitmapSurfaceHolder( 320, 320 );

	private static void idleFor( Duration duration ) {
		shadowOf( Looper.getMainLooper() ).idleFor( duration );
	}

	private static void idle() {
		shadowOf( Looper.getMainLooper() ).idle();
	}

	/**
	 * Matches by substring, so a name also passes when it is the prefix of a longer drawable name.
	 */
	private static void assertDraws( String frame, String... names ) {
		for (String name : names) {
			assertTrue( name + " in " + frame, frame.contains( "drawable/" + name ) );
		}
	}

	/**
	 * The step counter reports a running total, so callers pass the cumulative count, not the
	 * increment.
	 */
	private static void sendSteps( SensorManager sensorManager, Sensor stepSensor, int steps ) {
		shadowOf( sensorManager ).sendSensorEventToListeners( SensorEventBuilder.newBuilder()
				.setSensor( stepSensor ).setValues( new float[] { steps } ).build() );
	}

	/**
	 * Two seconds of looper time lets the start animation end, and the tests that call this expect
	 * the clocks by then.
	 */
	private EfvaService.EfvaEngine startAndFinishAnimation() {
		EfvaService.EfvaEngine engine = _holder.startEngine();
		idleFor( Duration.ofSeconds( 2 ) );
		return engine;
	}

	/**
	 * Idling after connect lets the connection finish before the fetch. Idling again runs the
	 * fetch and put callbacks so the engine sees the change.
	 */
	private static void storeConfig( WatchFaceVO config ) {
		GoogleApiClient client = new GoogleApiClient.Builder( RuntimeEnvironment.getApplication() ).addApi( Wearable.API ).build();
		client.connect();
		idle();
		WatchFaceDataUtils.overwriteKeysInConfigDataMap( client, config.asDataMap() );
		idle();
	}

	@Test
	public void liveFaceDrawsBothClocksOverTheBackground() {
		startAndFinishAnimation();
		int frames = _holder.getFrames();
		idleFor( Duration.ofSeconds( 1 ) );

		// More than 20 draws in one second of looper time shows that the redraw loop runs.
		assertTrue( "redraws while visible", _holder.getFrames() > frames + 20 );
		assertDraws( _holder.lastFrame(), CLOCKS );
	}

	@Test
	public void startAnimationPlaysOverTheBackgroundWithoutTextThenTheClocksReturn() {
		_holder.startEngine();
		// Runs tasks one at a time so the very first frame is read before later frames replace its
		// description.
		while (_holder.getFrames() == 0) {
			shadowOf( Looper.getMainLooper() ).runOneTask();
		}
		String first = _holder.lastFrame();
		// The first 64x64 cell of the sheet is stretched over the whole 320x320 canvas.
		assertTrue( first, first.contains( "drawable/black_spritesheet at (0,0) with height=320 and width=320 taken from Rect(0, 0 - 64, 64)" ) );
		assertFalse( first, first.contains( "hand_" ) || first.contains( "background_text" ) );

		idleFor( Duration.ofMillis( 200 ) );
		assertTrue( "moves on a frame a draw", _holder.lastFrame().contains( "taken from Rect(" ) );
		assertFalse( _holder.lastFrame().contains( "Rect(0, 0 - 64, 64)" ) );

		idleFor( Duration.ofSeconds( 2 ) );
		assertFalse( _holder.lastFrame().contains( "spritesheet" ) );
		assertDraws( _holder.lastFrame(), CLOCKS );
	}

	@Test
	public void ambientDrawsWhiteHandsWithoutTheSecondHandOnTimeTicksOnly() {
		EfvaService.EfvaEngine engine = startAndFinishAnimation();
		engine.onAmbientModeChanged( true );
		idle();
		String frame = _holder.lastFrame();
		assertDraws( frame, "background_text_black", "hand_hour_white", "hand_minute_white", "small_hand_hour" );
		assertFalse( frame, frame.contains( "hand_second" ) || frame.contains( "gold" ) );

		int frames = _holder.getFrames();
		idleFor( Duration.ofSeconds( 30 ) );
		// Thirty seconds without a frame shows that ambient mode draws only when onTimeTick is
		// called.
		assertEquals( "no redraw loop in ambient", frames, _holder.getFrames() );
		engine.onTimeTick();
		idle();
		assertEquals( frames + 1, _holder.getFrames() );

		engine.onAmbientModeChanged( false );
		idleFor( Duration.ofSeconds( 1 ) );
		assertTrue( _holder.getFrames() > frames + 20 );
		assertDraws( _holder.lastFrame(), "hand_second", "hand_hour_gold" );
	}

	@Test
	public void leavingAmbientReplaysTheAnimationOnlyAfterAnHourInTheBackgroundsColour() {
		EfvaService.EfvaEngine engine = startAndFinishAnimation();
		storeConfig( new WatchFaceVO( "silver", "gold", "UTC", "UTC", "efva" ) );

		engine.onAmbientModeChanged( true );
		// Thirty minutes is under the hour and must not replay the animation, while the later 61
		// minutes must.
		ShadowSystemClock.advanceBy( Duration.ofMinutes( 30 ) );
		engine.onTimeTick();
		idle();
		engine.onAmbientModeChanged( false );
		idle();
		assertFalse( "within the hour", _holder.lastFrame().contains( "spritesheet" ) );

		engine.onAmbientModeChanged( true );
		ShadowSystemClock.advanceBy( Duration.ofMinutes( 61 ) );
		engine.onTimeTick();
		idle();
		engine.onAmbientModeChanged( false );
		idle();
		// With a silver background the replay is expected from the white sprite sheet, starting at
		// its first cell.
		assertTrue( _holder.lastFrame().contains( "drawable/white_spritesheet" ) );
		assertTrue( _holder.lastFrame().contains( "Rect(0, 0 - 64, 64)" ) );

		// While it plays, a later return from ambient does not restart it.
		idleFor( Duration.ofMillis( 100 ) );
		ShadowSystemClock.advanceBy( Duration.ofMinutes( 61 ) );
		idle();
		engine.onAmbientModeChanged( false );
		idle();
		assertFalse( _holder.lastFrame().contains( "Rect(0, 0 - 64, 64)" ) );
	}

	@Test
	public void twentyFiveStepsShowTheNextMantraForTwoAndAHalfSeconds() {
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensorManager = (SensorManager) context.getSystemService( Context.SENSOR_SERVICE );
		Sensor stepSensor = ShadowSensor.newInstance( Sensor.TYPE_STEP_COUNTER );
		shadowOf( sensorManager ).addSensor( stepSensor );
		EfvaService.EfvaEngine engine = startAndFinishAnimation();

		// From a baseline of 1000, every 25th step shows the next mantra. The 24th step still
		// leaves the clocks, the 25th shows the mantra, and after mantra 6 the sequence wraps to
		// 1.
		int steps = 1000;
		sendSteps( sensorManager, stepSensor, steps );
		for (int mantra : new int[] { 1, 2, 3, 4, 5, 6, 1 }) {
			steps += 24;
			sendSteps( sensorManager, stepSensor, steps );
			idleFor( Duration.ofMillis( 100 ) );
			assertDraws( _holder.lastFrame(), CLOCKS );

			steps += 1;
			sendSteps( sensorManager, stepSensor, steps );
			idleFor( Duration.ofMillis( 100 ) );
			String frame = _holder.lastFrame();
			assertDraws( frame, "mantra" + mantra );
			assertFalse( frame, frame.contains( "hand_" ) );
			// Each mantra resets the stored baseline to the current total.
			assertEquals( steps, context.getSharedPreferences( "Efva", Context.MODE_PRIVATE ).getInt( "startValue", -1 ) );

			// The mantra is still shown 2.4 s after the 25th step and is gone by 2.7 s.
			idleFor( Duration.ofMillis( 2300 ) );
			assertDraws( _holder.lastFrame(), "mantra" + mantra );
			idleFor( Duration.ofMillis( 300 ) );
			assertDraws( _holder.lastFrame(), CLOCKS );
		}

		engine.onDestroy();
		// onDestroy must unregister the step listener.
		assertTrue( shadowOf( sensorManager ).getListeners().isEmpty() );
	}

	@Test
	public void configChangeAppliesColoursAndTimeZonesOnTheNextFrameAndWakesTheScreen() {
		startAndFinishAnimation();
		storeConfig( new WatchFaceVO( "white", "white", "Asia/Tokyo", "America/New_York", "efva" ) );
		// The config change is expected to hold a wake lock.
		assertTrue( ShadowPowerManager.getLatestWakeLock().isHeld() );

		idleFor( Duration.ofMillis( 100 ) );
		String frame = _holder.lastFrame();
		assertDraws( frame, "background_text_white", "hand_minute_white" );
		// The fake clock starts at 1970-01-01 00:00 UTC: 09:00 in Tokyo, 19:00 in New York.
		assertTrue( frame, frame.contains( "hand_hour_white transformed by Matrix[pre=[], set={}, post=[translate -4.0 -90.0, rotate 270.0" ) );
		// Hour hands turn 30 degrees an hour without wrapping at 360: 9 x 30 = 270 in Tokyo and 19
		// x 30 = 570 in New York.
		assertTrue( frame, frame.contains( "small_hand_hour transformed by Matrix[pre=[], set={}, post=[translate -1.0 -24.0, rotate 570.0" ) );
	}

	@Test
	public void peekCardIsFilledOnAmbientFramesUnlessItsRectangleIsEmpty() {
		EfvaService.EfvaEngine engine = startAndFinishAnimation();
		engine.onPeekCardPositionUpdate( new Rect( 0, 240, 320, 320 ) );
		idle();
		// In legacy graphics lockCanvas clears the canvas history, so rect fills are counted per
		// frame; none are drawn while interactive.
		assertEquals( 0, shadowOf( _holder.getCanvas() ).getRectPaintHistoryCount() );

		engine.onAmbientModeChanged( true );
		idle();
		assertEquals( 1, shadowOf( _holder.getCanvas() ).getRectPaintHistoryCount() );
		assertEquals( new RectF( 0, 240, 320, 320 ), shadowOf( _holder.getCanvas() ).getLastDrawnRect().rect );

		// A rectangle with equal top and bottom is empty, so no fill is drawn for it.
		engine.onPeekCardPositionUpdate( new Rect( 0, 320, 320, 320 ) );
		idle();
		assertEquals( 0, shadowOf( _holder.getCanvas() ).getRectPaintHistoryCount() );
	}
}
