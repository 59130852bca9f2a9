package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Sensor listener of StepTracker: an accelerometer reading goes, with gravity removed by the
 * tracker's 0.8 low-pass, into linearAcceleration and is counted in accelerometerReadings; an
 * orientation reading (values[0] = heading in degrees) goes into orientationValues.
 */
class StepSensorListener implements SensorEventListener {
    private final StepTracker tracker;

    StepSensorListener(StepTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                float[] linear = tracker.removeGravity(v[0], v[1], v[2]);
                System.arraycopy(linear, 0, tracker.linearAcceleration, 0, 3);
                tracker.accelerometerReadings++;
                break;
            case Sensor.TYPE_ORIENTATION:
                for (int i = 0; i < 3; i++) {
                    tracker.orientationValues[i] = v[i];
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
