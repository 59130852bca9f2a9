/*
 * Robolectric test of StepTracker, fed with synthetic accelerometer and orientation events through
 * the shadow sensor manager. It checks that starting the tracker registers its listener on both
 * sensors. During warm-up the step count and heading read -1; once steady gravity readings build
 * up the count reads 0. Three high spikes then count as three steps, and the heading from the
 * orientation sensor is kept. stop() runs in finally so the tracker is stopped even when an
 * assertion fails.
 */
package com.baidu.location.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private ShadowSensorManager sensors;

    /**
     * Sends the same reading 'times' times, each stamped with a fresh System.nanoTime(), so the
     * events carry increasing timestamps.
     */
    private void send(Sensor s, float x, float y, float z, int times) {
        for (int i = 0; i < times; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s)
                    .setValues(new float[]{x, y, z}).setTimestamp(System.nanoTime()).build());
        }
    }

    /** Warm-up answers until 20 readings; then each clear acceleration peak is one step, with the orientation's heading. */
    @Test
    public void countsStepsAndKeepsHeading() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(accel);
        sensors.addSensor(orientation);
        // The callback does nothing; the test reads results through the tracker's getters instead.
        StepTracker tracker = new StepTracker(app, (length, heading) -> { });
        tracker.start();
        try {
            // The tracker must listen to both sensors through its one sensorListener field.
            assertTrue(sensors.hasListener(tracker.sensorListener, accel) && sensors.hasListener(tracker.sensorListener, orientation));
            send(accel, 0, 0, 9.8f, 19);
            send(orientation, 90, 0, 0, 1);
            Thread.sleep(600);
            assertEquals(1, tracker.getMotionBits());
            // After 19 accelerometer readings and one orientation event, both step count and
            // heading are still -1.
            assertEquals(-1, tracker.getStepCount());
            assertEquals(-1, tracker.getLastHeading(), 0);

            send(accel, 0, 0, 9.8f, 40);
            Thread.sleep(300);
            // 40 more readings at plain gravity, with no peak, move the count from -1 to 0.
            assertEquals(0, tracker.getStepCount());
            for (int step = 0; step < 3; step++) {
                // A single reading of 30 stands far above the 9.8 baseline; the 30 baseline
                // readings after it end the peak before the next one.
                send(accel, 0, 0, 30, 1);
                Thread.sleep(250);
                send(accel, 0, 0, 9.8f, 30);
                Thread.sleep(600);
            }
            assertEquals(3, tracker.getStepCount());
            // The heading is the 90 sent once by the orientation sensor long before, kept through
            // all three steps.
            assertEquals(90, tracker.getLastHeading(), 1e-6);
        } finally {
            tracker.stop();
        }
    }
}
