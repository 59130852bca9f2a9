/*
 * Holds one saved job entry, filled by fastjson through its setters when the list response is
 * parsed. The adapter reads the two names and jpost_HY for display, jpostID and jcID for the
 * detail screen and the apply request, and jsID for deletion.
 */
package com.welveza.app.me.personal;

/**
 * A key missing from the JSON leaves an int field at 0 and a String field at null. A null String
 * set on a TextView shows as empty text.
 */
public class JobCollectionModel {
    /**
     * js_Date,js_T1, js_T2, js_T3,jpID
     * jpost_HY,jpostID,jpost_Name,jcID
     */
    private int jsID;
    private String jc_Name;
    private int jcID;
    private int jpostID;
    private String jpost_Name;
    private String jpost_HY;
    private int jpID;
    private String js_Date;
    private String js_T1;
    private String js_T2;
    private String js_T3;

    /**
     * Sent as the jsid parameter when the entry is deleted.
     */
    public int getJsID() {
        return jsID;
    }

    public void setJsID(int jsID) {
        this.jsID = jsID;
    }

    public String getJc_Name() {
        return jc_Name;
    }

    public void setJc_Name(String jc_Name) {
        this.jc_Name = jc_Name;
    }

    public int getJcID() {
        return jcID;
    }

    public void setJcID(int jcID) {
        this.jcID = jcID;
    }

    /**
     * Used as the jpid value both in the detail intent and in the apply request.
     */
    public int getJpostID() {
        return jpostID;
    }

    public void setJpostID(int jpostID) {
        this.jpostID = jpostID;
    }

    public String getJpost_Name() {
        return jpost_Name;
    }

    public void setJpost_Name(String jpost_Name) {
        this.jpost_Name = jpost_Name;
    }

    public String getJpost_HY() {
        return jpost_HY;
    }

    public void setJpost_HY(String jpost_HY) {
        this.jpost_HY = jpost_HY;
    }

    public int getJpID() {
        return jpID;
    }

    public void setJpID(int jpID) {
        this.jpID = jpID;
    }

    public String getJs_Date() {
        return js_Date;
    }

    public void setJs_Date(String js_Date) {
        this.js_Date = js_Date;
    }

    public String getJs_T1() {
        return js_T1;
    }

    public void setJs_T1(String js_T1) {
        this.js_T1 = js_T1;
    }

    public String getJs_T2() {
        return js_T2;
    }

    public void setJs_T2(String js_T2) {
        this.js_T2 = js_T2;
    }

    public String getJs_T3() {
        return js_T3;
    }

    public void setJs_T3(String js_T3) {
        this.js_T3 = js_T3;
    }

}
