package com.galtedex.dvbott.sensor;

/**
 * Told by SensorMonitorFacade when the phone is pushed away from or pulled towards the user.
 */
public interface ISensorEventListener {

	void onSensorPushEvent();

	void onSensorPullEvent();
}
