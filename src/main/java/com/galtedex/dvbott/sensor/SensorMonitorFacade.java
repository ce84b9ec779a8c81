/*
 * Shares one accelerometer subscription among any number of ISensorEventListener objects. The
 * first listener added registers this object with the SensorManager. Removing the last one
 * unregisters it and drops the manager, so a later add registers again. Each reading is judged
 * once, and the verdict goes to every listener registered at that moment.
 */
package com.galtedex.dvbott.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the accelerometer while listeners are registered. A sharp move along the screen's normal
 * away from the user is a push, towards the user a pull.
 */
public class SensorMonitorFacade implements SensorEventListener {

	/** m/s² beyond gravity along z that counts as a push or a pull. */
	private static final float THRESHOLD = 6f;

	private static SensorMonitorFacade instance;

	private final List<ISensorEventListener> listeners = new ArrayList<ISensorEventListener>();

	private SensorManager sensorManager;

	public static synchronized SensorMonitorFacade getInstance() {
		if (instance == null) {
			instance = new SensorMonitorFacade();
		}
		return instance;
	}

	public synchronized void addSensorEventListener(Context context, ISensorEventListener listener) {
		if (listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
		// A non-null manager marks an active registration. When the device has no accelerometer,
		// nothing is registered and no events arrive.
		if (sensorManager == null) {
			sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	public synchronized void removeSensorEventListener(ISensorEventListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty() && sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Example: a phone lying screen up reads about 9.81 on z, giving 0. A jolt that reads 17
		// gives about 7.2, which is above 6, so it counts as a pull.
		float z = event.values[2] - SensorManager.GRAVITY_EARTH;
		List<ISensorEventListener> copy;
		// Listeners are copied under the lock, so a listener may add or remove listeners from its
		// callback while the loop runs.
		synchronized (this) {
			copy = new ArrayList<ISensorEventListener>(listeners);
		}
		for (ISensorEventListener listener : copy) {
			if (z > THRESHOLD) {
				listener.onSensorPullEvent();
			} else if (z < -THRESHOLD) {
				listener.onSensorPushEvent();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
