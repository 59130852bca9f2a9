/*
 * Stand-in for the Baidu location SDK's map-matching heading module
 * (com.baidu.location.indoor.mapversion, not served here): there is no such module here, so
 * isActive() says it is inactive, getOrientation() gives an unknown (NaN) heading and stop() does
 * nothing.
 */
package com.baidu.location.indoor.mapversion;

public class HeadingModule {
    public static boolean isActive() {
        return false;
    }

    public static double[] getOrientation() {
        return new double[]{Double.NaN, Double.NaN, Double.NaN};
    }

    public static void stop() {
    }
}
