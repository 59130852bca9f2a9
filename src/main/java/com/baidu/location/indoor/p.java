package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Sensor listener of o: an accelerometer reading goes, with gravity removed by o's 0.8 low-pass,
 * into o.q and is counted in o.v; an orientation reading (values[0] = heading in degrees) goes
 * into o.r.
 */
class p implements SensorEventListener {
    private final o tracker;

    p(o tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                float[] linear = tracker.a(v[0], v[1], v[2]);
                System.arraycopy(linear, 0, tracker.q, 0, 3);
                tracker.v++;
                break;
            case Sensor.TYPE_ORIENTATION:
                for (int i = 0; i < 3; i++) {
                    tracker.r[i] = v[i];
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
