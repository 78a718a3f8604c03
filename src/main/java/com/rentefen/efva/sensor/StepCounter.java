/*
 * Turns the platform step-counter sensor's running total into a resettable step count. The
 * constructor registers a listener whose events overwrite the latest total. On the first event the
 * listener also loads the baseline stored in private preferences named after the app. currentSteps
 * subtracts that baseline from the total, resetSteps stores the current total as the new baseline,
 * and unregister stops event delivery.
 */
package com.rentefen.efva.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.rentefen.efva.R;

public class StepCounter {

    private static final String TAG = StepCounter.class.getSimpleName();

	private static final String START_VALUE_KEY = "startValue";
	public static final int TRIGGER_STEPS = 25;

	private SharedPreferences _preferences;
	private SharedPreferences.Editor _editor;
	private SensorEventListener _listener;
	private SensorManager _sensorManager;

	private int _currentValue = 0;
	private int _startValue = -1;


    public StepCounter(Context context) {
        _preferences = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
		_editor = _preferences.edit();

		_listener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				Log.d(TAG, "acc: " + event.accuracy + ", sensor:" + event.sensor + ", ts: " + event.timestamp);
				for (float sensorValue : event.values) {
					// Each value is a cumulative total, and the last one in the array wins.
					// Example: a total of 5000 with a stored baseline of 4800 gives currentSteps
					// 200.
					_currentValue = (int) sensorValue;
					// The baseline is loaded on the first event. If none was stored, or the stored
					// one exceeds the total (the total restarts at a reboot), the current total
					// becomes the baseline, so the count starts at 0.
					if (_startValue == -1) {
						int value = _preferences.getInt(START_VALUE_KEY, -1);
						if (value == -1 || value > _currentValue) {
							resetSteps();
						} else {
							_startValue = value;
						}
					}
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
				Log.d(TAG, "accuracy: " + accuracy);
			}
		};

		_sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		Sensor stepsSensor = _sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		// The sampling period and the maximum report latency are both in microseconds, here 10 ms
		// each.
		_sensorManager.registerListener(_listener, stepsSensor, 10000, 10000);
    }

	public void unregister() {
		_sensorManager.unregisterListener(_listener);
	}

	public int currentValue() {
		return _currentValue;
	}

	public int startValue() {
		return _startValue;
	}

	public int currentSteps() {
		return _currentValue - _startValue;
	}

	public void resetSteps() {
		// commit writes synchronously, so the new baseline is stored before this method returns
		// and is loaded again on the next first event.
		_editor.putInt(START_VALUE_KEY, _currentValue);
		_editor.commit();
		_startValue = _currentValue;
	}

	@Override
	public String toString() {
		return "StepCounter " + startValue() + ", " + currentValue() + ", " + currentSteps();
	}
}
