/*
 * Checks how StepCounter sets its baseline, the startValue kept in the Efva preferences.
 * currentSteps is the sensor total minus the baseline, and a baseline that is absent or above the
 * total is replaced by the total. Each case registers a new sensor and a new counter.
 */
package com.rentefen.efva.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith( RobolectricTestRunner.class )
public class StepCounterTest {

	private final Context _context = RuntimeEnvironment.getApplication();
	private final SharedPreferences _preferences = _context.getSharedPreferences( "Efva", Context.MODE_PRIVATE );

	/**
	 * The counter is built before the event is sent, so that its listener is registered to receive
	 * the total.
	 */
	private StepCounter countFrom( int total ) {
		SensorManager sensorManager = (SensorManager) _context.getSystemService( Context.SENSOR_SERVICE );
		Sensor sensor = ShadowSensor.newInstance( Sensor.TYPE_STEP_COUNTER );
		shadowOf( sensorManager ).addSensor( sensor );
		StepCounter stepCounter = new StepCounter( _context );
		shadowOf( sensorManager ).sendSensorEventToListeners( SensorEventBuilder.newBuilder()
				.setSensor( sensor ).setValues( new float[] { total } ).build() );
		return stepCounter;
	}

	@Test
	public void storedBaselineIsKeptAndAFreshOrTooHighOneStartsAtZero() {
		_preferences.edit().putInt( "startValue", 90 ).commit();
		// The stored baseline of 90 is kept, so 100 - 90 = 10.
		assertEquals( 10, countFrom( 100 ).currentSteps() );

		_preferences.edit().putInt( "startValue", 500 ).commit();
		// A baseline of 500 exceeds the total of 100, so the baseline becomes 100 and the count is
		// 0.
		assertEquals( 0, countFrom( 100 ).currentSteps() );
		assertEquals( 100, _preferences.getInt( "startValue", -1 ) );

		_preferences.edit().clear().commit();
		// With no stored baseline, the first total of 100 becomes the baseline.
		assertEquals( 0, countFrom( 100 ).currentSteps() );
		assertEquals( 100, _preferences.getInt( "startValue", -1 ) );
	}
}
