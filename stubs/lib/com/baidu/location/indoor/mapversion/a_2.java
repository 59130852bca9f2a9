/*
 * Stand-in for the Baidu location SDK's map-matching heading module
 * (com.baidu.location.indoor.mapversion, not served here): there is no such module here, so b()
 * says it is inactive, c() gives an unknown (NaN) heading and a() does nothing.
 */
package com.baidu.location.indoor.mapversion;

public class a_2 {
    public static boolean b() {
        return false;
    }

    public static double[] c() {
        return new double[]{Double.NaN, Double.NaN, Double.NaN};
    }

    public static void a() {
    }
}
