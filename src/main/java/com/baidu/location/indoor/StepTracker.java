package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.baidu.location.indoor.mapversion.HeadingModule;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Step and heading tracker fed by accelerometer, orientation and, when HeadingModule.isActive()
 * is true, gyroscope readings. Each detected step is reported to the listener as step length and
 * heading.
 */
public class StepTracker {
    private Listener listener;
    SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor gyroscope;
    Sensor orientation;
    private boolean started = false;
    Timer timer;
    private final long updatePeriod = 30;
    public SensorEventListener sensorListener;
    float[] linearAcceleration = {0, 0, 0};
    double[] orientationValues = {0, 0, 0};
    int w;
    int accelerometerReadings;
    volatile int motionState = 1;
    private int motionBits = 1;
    boolean moduleHeadingUsable = true;
    private boolean moduleHeadingEnabled = false;
    private int sensorDelay;
    private boolean enabledSinceStart = false;

    // 低通滤波得到的重力分量
    private float[] gravity = new float[3];
    private int windowSize = 31;
    private double[] normWindow = new double[windowSize];
    private int windowIndex = 0;
    private double[] recentNorms = new double[6];
    private int recentIndex = 0;
    private long lastStepTime = 0;
    private int stepCount = 0;
    private int samplesSinceStep = 0;
    private double E = 0;
    private double maxNorm = 0, minNorm = 100;

    // 步长估计参数
    private double minStepLength = 0.5;
    private double stepLength = minStepLength;
    private double maxStepLength = 0.85;
    private double stepLengthFactor = 0.42;

    private int L = -1;
    private float headingOffset = 0;

    public interface Listener
    {
        public void onStep(double stepLength, double heading);
    }

    public StepTracker(Context context, Listener listener)
    {
        this(context, SensorManager.SENSOR_DELAY_GAME);
        this.listener = listener;
    }

    private StepTracker(Context context, int delay)
    {
        sensorListener = new StepSensorListener(this);
        try
        {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorDelay = delay;
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (HeadingModule.isActive())
            {
                gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
            buildSensorMask();
        }
        catch (Exception e)
        {
        }
    }

    private double lastHeading = -1;

    boolean reportEveryStep = false;

    /**
     * Moves angle1 toward angle2 by factor along the shorter arc. For example, 350 to 10 with
     * factor 0.5 gives diff 20 and result 360, which is not wrapped back.
     */
    private double approachAngle(double angle1, double angle2, double factor)
    {
        double diff = angle2 - angle1;
        if (diff < -180)
        {
            diff += 360;
        }
        else if (diff > 180)
        {
            diff -= 360;
        }
        return angle1 + factor * diff;
    }

    /**
     * Sample variance, dividing by count - 1; normWindow always holds 31 values here.
     */
    private double variance(double[] numbers)
    {
        double sum = 0;
        double var = 0;

        int count = numbers.length;
        for (double num : numbers)
        {
            sum += num;
        }

        double mean = sum / count;

        for (int i = 0; i < count; i++) {
            var += (numbers[i] - mean) * (numbers[i] - mean);
        }

        return var / (count - 1);
    }

    final boolean i()
    {
        for (int i = 0; i < N; i++)
        {
            if (P[i] > 1E-7)
            {
                return true;
            }
        }
        return false;
    }

    int O = 0;
    int N = 20;
    double[] P = new double[N];

    /**
     * Six-slot ring of recent norms; recentIndex stays in 0..5 and names the slot written next.
     */
    private void addRecentNorm(double norm) {
        this.recentNorms[(this.recentIndex++ % 6)] = norm;
        this.recentIndex %= 6;
    }

    /**
     * Bits are only OR-ed in, so addMotionBits(0) leaves motionBits unchanged; only
     * clearMotionBits() clears it.
     */
    private synchronized void addMotionBits(int bits) {
        this.motionBits = (bits | this.motionBits);
    }

    private void disableModuleHeading() {
        this.moduleHeadingUsable = false;
    }


    /**
     * A low-pass with weight 0.8 keeps the gravity estimate in gravity, and the input minus that
     * estimate is returned. With gravity at zero, a first z of 9.8 gives 1.96 and returns 7.84.
     */
    float[] removeGravity(float newX, float newY, float newZ) {
        float[] result = new float[3];

        this.gravity[0] = (0.8F * this.gravity[0] + (1.0F - 0.8F) * newX);
        this.gravity[1] = (0.8F * this.gravity[1] + (1.0F - 0.8F) * newY);
        this.gravity[2] = (0.8F * this.gravity[2] + (1.0F - 0.8F) * newZ);

        result[0] = (newX - this.gravity[0]);
        result[1] = (newY - this.gravity[1]);
        result[2] = (newZ - this.gravity[2]);

        return result;
    }

    // 之前五个样本中是否有比最新样本高出阈值以上的
    private boolean peakBefore(double threshold) {
        // recentIndex - 1 is the newest slot; adding 12 keeps the index non-negative for
        // recentIndex from 0 and i up to 5.
        for (int i = 1; i <= 5; i++)
            if (this.recentNorms[((this.recentIndex - 1 - i + 6 + 6) % 6)] - this.recentNorms[((this.recentIndex - 1 + 6) % 6)] > threshold)
                return true;
        return false;
    }

    final void detectStep() {
        // Nothing is computed until 20 readings have arrived, matching the warm-up answers of
        // getMotionBits() and getStepCount().
        if (this.accelerometerReadings < 20) {
            return;
        }

        long currentTime = System.currentTimeMillis();


        float[] accel = new float[3];
        // Works on copies, so later writes to linearAcceleration and orientationValues cannot
        // change values during this pass.
        System.arraycopy(this.linearAcceleration, 0, accel, 0, 3);

        double[] angles = new double[3];
        System.arraycopy(this.orientationValues, 0, angles, 0, 3);

        double norm = Math.sqrt(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]);

        this.normWindow[this.windowIndex] = norm;
        addRecentNorm(norm);
        this.samplesSinceStep += 1;

        if (norm > this.maxNorm) {
            this.maxNorm = norm;
        } else if (norm < this.minNorm) {
            this.minNorm = norm;
        }

        this.windowIndex += 1;
        // The motion bit is re-evaluated only when the 31-slot window fills.
        if (this.windowIndex == this.windowSize) {
            this.windowIndex = 0;

            double variance = variance(this.normWindow);

            if ((motionState == 0) && (variance < 0.3D)) {
                addMotionBits(0);
                this.motionState = 0;
            } else {
                addMotionBits(1);
                this.motionState = 1;
            }
        }

        // 简单峰值步数检测
        if ((currentTime - this.lastStepTime > this.minStepInterval) && (peakBefore(this.peakThreshold))) {
            // Reached only when at least minStepInterval (440) ms have passed since the last step
            // and one of the previous five norms exceeds the newest by more than peakThreshold
            // (1.6).
            this.stepCount += 1;
            this.lastStepTime = currentTime;

            double rawHeading = angles[0];

            boolean hasHeading = false;
            if (moduleHeadingUsable && moduleHeadingEnabled && HeadingModule.isActive()) {
                rawHeading = HeadingModule.getOrientation()[0];
                // Falls back to angles[0] on NaN or negative values, but hasHeading is still set.
                if ((Double.isNaN(rawHeading)) || (rawHeading < 0.0D)) {
                    rawHeading = angles[0];
                }
                hasHeading = true;
            }

            // samplesSinceStep counts samples since the last step. For a short gap,
            // stepLength = stepLengthFactor * (maxNorm - minNorm)^(1/4), clamped to
            // [minStepLength, maxStepLength]. A range of 4 gives 0.42 * 1.414 = 0.59, and a range
            // of 16 gives 0.84.
            if ((this.samplesSinceStep < 40) && (this.samplesSinceStep > 0)) {
                this.stepLength = (this.stepLengthFactor * Math.sqrt(Math.sqrt(this.maxNorm - this.minNorm)));
                if (this.stepLength > this.maxStepLength)
                    this.stepLength = this.maxStepLength;
                else if (this.stepLength < this.minStepLength)
                    this.stepLength = this.minStepLength;
            } else {
                this.stepLength = this.minStepLength;
            }

            double heading = rawHeading + this.headingOffset;

            // One correction each way, so the result lands in [0, 360] only when rawHeading +
            // headingOffset lies within [-360, 720].
            if (heading > 360.0D)
                heading -= 360.0D;
            if (heading < 0.0D) {
                heading += 360.0D;
            }

            // The next step's range and sample count start from the current norm.
            this.samplesSinceStep = 1;
            this.maxNorm = norm;
            this.minNorm = norm;
            this.lastHeading = heading;
            // Without reportEveryStep or a module heading, the step is still counted and
            // lastHeading updated, but the listener is not called.
            if (this.reportEveryStep || hasHeading)
                this.listener.onStep(this.stepLength, heading);
        }
    }

    protected String getSensorMask() {
        return this.sensorMask;
    }

    private String sensorMask = null;

    // 每种传感器类型对应掩码中的一位，设备上存在则为'1'
    private void buildSensorMask() {
        // The mask is 7 chars long, or 9 on API 18 and later. For example, on API 18+ a device
        // with only an accelerometer and a gyroscope yields "100100000". On failure sensorMask
        // stays null and getSensorMask() returns null.
        try {
            List<Sensor> deviceSensors = this.sensorManager.getSensorList(Sensor.TYPE_ALL);

            HashMap<Integer, Integer> sensorMap = new HashMap<>();
            sensorMap.put(Sensor.TYPE_ACCELEROMETER, 0);
            sensorMap.put(Sensor.TYPE_LINEAR_ACCELERATION, 1);
            sensorMap.put(Sensor.TYPE_GRAVITY, 2);
            sensorMap.put(Sensor.TYPE_GYROSCOPE, 3);
            sensorMap.put(Sensor.TYPE_MAGNETIC_FIELD, 4);
            sensorMap.put(Sensor.TYPE_ROTATION_VECTOR, 5);
            sensorMap.put(Sensor.TYPE_PRESSURE, 6);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                sensorMap.put(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, 7);
                sensorMap.put(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, 8);
            }

            int maskSize = sensorMap.size();

            char[] buffer = new char[maskSize];
            for (int j = 0; j < maskSize; j++) {
                buffer[j] = '0';
            }

            for (Sensor sensor : deviceSensors) {
                Integer bit = sensorMap.get(sensor.getType());
                if ((bit != null) && (bit < maskSize)) {
                    buffer[bit] = '1';
                }
            }

            this.sensorMask = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once until stop(). started, and with it the 30 ms timer after a 500 ms delay, is set
     * only when an accelerometer exists. A failed registration clears moduleHeadingUsable, which
     * stops detectStep() from using module headings.
     */
    public void start() {
        if (!this.started) {
            if (this.accelerometer != null) {
                try {
                    this.sensorManager.registerListener(this.sensorListener, this.accelerometer, this.sensorDelay);
                } catch (Exception e) {
                    this.moduleHeadingUsable = false;
                }

                // Non-daemon timer; stop() must cancel it.
                this.timer = new Timer("UpdateData", false);
                StepDetectTask task = new StepDetectTask(this);
                this.timer.schedule(task, 500L, this.updatePeriod);

                this.started = true;
            }

            if (this.orientation != null)
            {
                try {
                    this.sensorManager.registerListener(this.sensorListener, this.orientation, this.sensorDelay);
                }
                catch (Exception e) {
                    this.moduleHeadingUsable = false;
                }
            }
        }
    }


    /**
     * The first enable after each start clears moduleHeadingUsable once; enabledSinceStart is
     * reset in stop().
     */
    public void setModuleHeadingEnabled(boolean enabled)
    {
        this.moduleHeadingEnabled = enabled;
        if (enabled) {
            if (!enabledSinceStart)
            {
                disableModuleHeading();
                enabledSinceStart = true;
            }
        }
    }

    /**
     * Unregisters every sensor on sensorListener and cancels the timer, so start() and
     * setModuleHeadingEnabled(true) can run their one-time steps again.
     */
    public void stop()
    {
        if (this.started) {
            try {
                this.sensorManager.unregisterListener(this.sensorListener);
            } catch (Exception e) {
            }

            if (HeadingModule.isActive()) {
                HeadingModule.stop();
            }

            this.timer.cancel();
            this.timer.purge();
            this.timer = null;

            this.started = false;
            enabledSinceStart = false;
        }

    }


    /**
     * Returns 1 until 20 readings have arrived, then the accumulated bits.
     */
    public synchronized int getMotionBits() {
        if (this.accelerometerReadings < 20) {
            return 1;
        }
        return this.motionBits;
    }


    /**
     * Returns -1 during warm-up, else the step count.
     */
    public synchronized int getStepCount() {
        if (this.accelerometerReadings < 20) {
            return -1;
        }
        return this.stepCount;
    }


    /**
     * Heading of the last step, -1 before the first one.
     */
    public double getLastHeading()
    {
        return this.lastHeading;
    }


    public synchronized void clearMotionBits() {
        this.motionBits = 0;
    }

    public boolean isModuleHeadingEnabled() {
        return this.moduleHeadingEnabled;
    }

    private int minStepInterval = 440;

    private double peakThreshold = 1.6;

}
