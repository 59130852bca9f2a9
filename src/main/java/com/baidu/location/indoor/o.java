package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.baidu.location.indoor.mapversion.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Step and heading tracker fed by accelerometer, orientation and, when a_2.b() is true, gyroscope
 * readings. Each detected step is reported to listener c as step length and heading.
 */
public class o {
    private a c;
    SensorManager d;
    private Sensor g;
    private Sensor i;
    Sensor h;
    private boolean e = false;
    Timer a;
    private final long j = 30;
    public SensorEventListener b;
    float[] q = {0, 0, 0};
    double[] r = {0, 0, 0};
    int w;
    int v;
    volatile int n = 1;
    private int o = 1;
    boolean k = true;
    private boolean l = false;
    private int f;
    private boolean m = false;

    // 低通滤波得到的重力分量
    private float[] p = new float[3];
    private int s = 31;
    private double[] t = new double[s];
    private int u = 0;
    private double[] x = new double[6];
    private int y = 0;
    private long B = 0;
    private int C = 0;
    private int D = 0;
    private double E = 0;
    private double F = 0, G = 100;

    // 步长估计参数
    private double H = 0.5;
    private double I = H;
    private double J = 0.85;
    private double K = 0.42;

    private int L = -1;
    private float M = 0;

    public interface a
    {
        public void a(double stepLength, double heading);
    }

    public o(Context context, a listener)
    {
        this(context, 1); this.c = listener;
    }

    private o(Context context, int delay)
    {
        b = new p(this);
        try
        {
            d = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); f = delay; g = d.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); h = d.getDefaultSensor(Sensor.TYPE_ORIENTATION); if (a_2.b())
            {
                i = d.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
            j();
        }
        catch (Exception e)
        {
        }
    }

    private double R = -1;

    boolean Q = false;

    /**
     * Moves angle1 toward angle2 by factor along the shorter arc. For example, 350 to 10 with
     * factor 0.5 gives diff 20 and result 360, which is not wrapped back.
     */
    private double a(double angle1, double angle2, double factor)
    {
        double diff = angle2 - angle1; if (diff < -180)
        {
            diff += 360;
        }
        else
        {
            if(diff> 180) {
                diff -= 360;
            }
        }
        return angle1 + factor * diff;
    }

    /**
     * Sample variance, dividing by count - 1; t always holds 31 values here.
     */
    private double a(double[] numbers)
    {
        double sum = 0;
        double var = 0;

        int i = 0, count = numbers.length; for (double num : numbers)
        {
            sum += num;
        }

        double mean = sum / count;

        for (i = 0;; i++) {
            if (i < count) {
                var += (numbers[i] - mean) * (numbers[i] - mean);
                continue;
            }

            return var / (count - 1);
        }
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
     * Six-slot ring of recent norms; y stays in 0..5 and names the slot written next.
     */
    private void a(double d) {
        this.x[(this.y++ % 6)] = d;
        this.y %= 6;
    }

    /**
     * Bits are only OR-ed in, so a(0) leaves o unchanged; only f() clears it.
     */
    private void a(int f) {
        synchronized (this) {
            this.o = (f | this.o);
            return;
        }
    }

    private void k() {
        this.k = false;
    }


    /**
     * A low-pass with weight 0.8 keeps the gravity estimate in p, and the input minus that
     * estimate is returned. With p at zero, a first z of 9.8 gives p 1.96 and returns 7.84.
     */
    float[] a(float newX, float newY, float newZ) {
        float[] result = new float[3];

        this.p[0] = (0.8F * this.p[0] + (1.0F - 0.8F) * newX);
        this.p[1] = (0.8F * this.p[1] + (1.0F - 0.8F) * newY);
        this.p[2] = (0.8F * this.p[2] + (1.0F - 0.8F) * newZ);

        result[0] = (newX - this.p[0]);
        result[1] = (newY - this.p[1]);
        result[2] = (newZ - this.p[2]);

        return result;
    }

    // 之前五个样本中是否有比最新样本高出阈值以上的
    private boolean b(double threshold) {
        // y - 1 is the newest slot; adding 12 keeps the index non-negative for y from 0 and i up
        // to 5.
        for (int i = 1; i <= 5; i++)
            if (this.x[((this.y - 1 - i + 6 + 6) % 6)] - this.x[((this.y - 1 + 6) % 6)] > threshold)
                return true;
        return false;
    }

    final void l() {
        // Nothing is computed until v reaches 20, matching the warm-up answers of c() and d().
        if (this.v < 20) {
            return;
        }

        long currentTime = System.currentTimeMillis();


        float[] accel = new float[3];
        // Works on copies, so later writes to q and r cannot change values during this pass.
        System.arraycopy(this.q, 0, accel, 0, 3);

        double[] gyro = new double[3];
        System.arraycopy(this.r, 0, gyro, 0, 3);

        double norm = Math.sqrt(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]);

        this.t[this.u] = norm;
        a(norm);
        this.D += 1;

        if (norm > this.F) {
            this.F = norm;
        } else if (norm < this.G) {
            this.G = norm;
        }

        this.u += 1;
        // The motion bit is re-evaluated only when the 31-slot window fills.
        if (this.u == this.s) {
            this.u = 0;

            double variance = a(this.t);

            if ((n == 0) && (variance < 0.3D)) {
                a(0);
                this.n = 0;
            } else {
                a(1);
                this.n = 1;
            }
        }

        // 简单峰值步数检测
        if ((currentTime - this.B > this.A) && (b(this.z))) {
            // Reached only when at least A (440) ms have passed since the last step and one of the
            // previous five norms exceeds the newest by more than z (1.6).
            this.C += 1;
            this.B = currentTime;

            double headingRad = gyro[0];

            boolean hasHeading = false;
            if ((k) && (l) && (a_2.b())) {
                headingRad = a_2.c()[0];
                // Falls back to gyro[0] on NaN or negative values, but hasHeading is still set.
                if ((Double.isNaN(headingRad)) || (headingRad < 0.0D)) {
                    headingRad = gyro[0];
                }
                hasHeading = true;
            }

            // D counts samples since the last step. For a short gap, I = K * (F - G)^(1/4),
            // clamped to [H, J]. A range of 4 gives 0.42 * 1.414 = 0.59, and a range of 16 gives
            // 0.84.
            if ((this.D < 40) && (this.D > 0)) {
                this.I = (this.K * Math.sqrt(Math.sqrt(this.F - this.G)));
                if (this.I > this.J)
                    this.I = this.J;
                else if (this.I < this.H)
                    this.I = this.H;
            } else {
                this.I = this.H;
            }

            double heading = headingRad + this.M;

            // One correction each way, so the result lands in [0, 360] only when headingRad + M
            // lies within [-360, 720].
            if (heading > 360.0D)
                heading -= 360.0D;
            if (heading < 0.0D) {
                heading += 360.0D;
            }

            // The next step's range and sample count start from the current norm.
            this.D = 1;
            this.F = norm;
            this.G = norm;
            this.R = heading;
            // Without Q or an a_2 heading, the step is still counted and R updated, but the
            // listener is not called.
            if ((this.Q) || (hasHeading))
                this.c.a(this.I, heading);
        }
    }

    protected String h() {
        return this.S;
    }

    private String S = null;

    // 每种传感器类型对应掩码中的一位，设备上存在则为'1'
    private void j() {
        // The mask is 7 chars long, or 9 on API 18 and later. For example, on API 18+ a device
        // with only types 1 and 4 yields "100100000". On failure S stays null and h() returns
        // null.
        try {
            List<Sensor> deviceSensors = this.d.getSensorList(-1);

            HashMap sensorMap = new HashMap();
            sensorMap.put(Integer.valueOf(1), Integer.valueOf(0));
            sensorMap.put(Integer.valueOf(10), Integer.valueOf(1));
            sensorMap.put(Integer.valueOf(9), Integer.valueOf(2));
            sensorMap.put(Integer.valueOf(4), Integer.valueOf(3));
            sensorMap.put(Integer.valueOf(2), Integer.valueOf(4));
            sensorMap.put(Integer.valueOf(11), Integer.valueOf(5));
            sensorMap.put(Integer.valueOf(6), Integer.valueOf(6));

            if (Build.VERSION.SDK_INT >= 18) {
                sensorMap.put(Integer.valueOf(14), Integer.valueOf(7));
                sensorMap.put(Integer.valueOf(16), Integer.valueOf(8));
            }

            int maskSize = sensorMap.size();

            char[] buffer = new char[maskSize];
            for (int j = 0; j < maskSize; j++) {
                buffer[j] = '0';
            }

            for (Sensor sensor : deviceSensors) {
                int type = sensor.getType();
                if ((sensorMap.get(Integer.valueOf(type)) != null) && (((Integer) sensorMap.get(Integer.valueOf(type))).intValue() < maskSize)) {
                    buffer[((Integer) sensorMap.get(Integer.valueOf(type))).intValue()] = '1';
                }
            }

            this.S = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once until b(). e, and with it the 30 ms timer after a 500 ms delay, is set only when
     * an accelerometer exists. A failed registration clears k, which stops l() from using a_2
     * headings.
     */
    public void a() {
        if (!this.e) {
            if (this.g != null) {
                try {
                    this.d.registerListener(this.b, this.g, this.f);
                } catch (Exception e) {
                    this.k = false;
                }

                // Non-daemon timer; b() must cancel it.
                this.a = new Timer("UpdateData", false);
                q task = new q(this);
                this.a.schedule(task, 500L, this.j);

                this.e = true;
            }

            if (this.h != null)
            {
                try {
                    this.d.registerListener(this.b, this.h, this.f);
                }
                catch (Exception e) {
                    this.k = false;
                }
            }
        }
    }


    /**
     * The first enable after each start clears k once; m is reset in b().
     */
    public void a(boolean enabled)
    {
        this.l = enabled;
        if (enabled) {
            if (!(this.m))
            {
                k();
                m = true;
            }
        }
        else
        {
            return;
        }
    }

    /**
     * Unregisters every sensor on b and cancels the timer, so a() and a(true) can run their
     * one-time steps again.
     */
    public void b()
    {
        if (this.e) {
            try {
                this.d.unregisterListener(this.b);
            } catch (Exception e) {
            }

            if (a_2.b()) {
                a_2.a();
            }

            this.a.cancel();
            this.a.purge();
            this.a = null;

            this.e = false;
            m = false;
        }

    }


    /**
     * Returns 1 until 20 readings have arrived, then the accumulated bits.
     */
    public synchronized int c() {
        if (this.v < 20) {
            return 1;
        }
        return this.o;
    }


    /**
     * Returns -1 during warm-up, else the step count.
     */
    public synchronized int d() {
        if (this.v < 20) {
            return -1;
        }
        return this.C;
    }


    /**
     * Heading of the last step, -1 before the first one.
     */
    public double e()
    {
        return this.R;
    }


    public synchronized void f() {
        this.o = 0;
    }

    public boolean g() {
        return this.l;
    }

    private int A = 440;

    private double z = 1.6;

}
