/*
 * Holds one row of data as private fields, each read and written through its own getter and
 * setter, with no checks or logic between them. No field is derived from another, so any value set
 * is returned unchanged.
 */
package com.welveza.app.me.enterprise;

public class EntResumeAcceptModel {
    /**
     * Until a setter runs, the int fields read 0 and the String fields read null, so a caller
     * cannot tell an unset value from a real 0.
     */
    private int jyID;
    private int jpost_ID;
    private String jpost_Name;
    private String jp_Name;
    private String jc_Name;
    private int jjob_ID;
    private String jjob_Name;
    private String jjob_HY;
    private String jjob_WYear;
    private String jy_Date;
    /**
     * jy_OK is an int, unlike most fields here, and its getter returns whatever was stored without
     * any range check.
     */
    private int jy_OK;
    private String jy_Text;
    private String jy_T1;
    private String jy_T2;
    private String jy_T3;

    /**
     * The public no-argument constructor, together with the setters, lets reflection-based mappers
     * such as fastjson create an instance and fill it key by key; replacing it with only a
     * constructor that takes arguments would stop that.
     */
    public EntResumeAcceptModel() {
    }

    public int getJyID() {
        return jyID;
    }

    public void setJyID(int jyID) {
        this.jyID = jyID;
    }

    /**
     * Accessor names like getJpost_Name keep the underscore of their field; a bean mapper derives
     * the property name from the getter and setter, so renaming one changes which key it reads or
     * writes.
     */
    public String getJpost_Name() {
        return jpost_Name;
    }

    public void setJpost_Name(String jpost_Name) {
        this.jpost_Name = jpost_Name;
    }

    public int getJpost_ID() {
        return jpost_ID;
    }

    public void setJpost_ID(int jpost_ID) {
        this.jpost_ID = jpost_ID;
    }

    public String getJc_Name() {
        return jc_Name;
    }

    public void setJc_Name(String jc_Name) {
        this.jc_Name = jc_Name;
    }

    /**
     * getJcID and getJpID read jcID and jpID, which are declared further down, below the
     * accessors; Java lets a field be used anywhere in its class.
     */
    public int getJcID() {
        return jcID;
    }

    public void setJcID(int jcID) {
        this.jcID = jcID;
    }

    public int getJpID() {
        return jpID;
    }

    public void setJpID(int jpID) {
        this.jpID = jpID;
    }

    public String getJp_Name() {
        return jp_Name;
    }

    public void setJp_Name(String jp_Name) {
        this.jp_Name = jp_Name;
    }

    public int getJjob_ID() {
        return jjob_ID;
    }

    public void setJjob_ID(int jjob_ID) {
        this.jjob_ID = jjob_ID;
    }

    public String getJjob_HY() {
        return jjob_HY;
    }

    public void setJjob_HY(String jjob_HY) {
        this.jjob_HY = jjob_HY;
    }

    public String getJjob_WYear() {
        return jjob_WYear;
    }

    public void setJjob_WYear(String jjob_WYear) {
        this.jjob_WYear = jjob_WYear;
    }

    public String getJy_Date() {
        return jy_Date;
    }

    public void setJy_Date(String jy_Date) {
        this.jy_Date = jy_Date;
    }

    public int getJy_OK() {
        return jy_OK;
    }

    public void setJy_OK(int jy_OK) {
        this.jy_OK = jy_OK;
    }

    public String getJjob_Name() {
        return jjob_Name;
    }

    public void setJjob_Name(String jjob_Name) {
        this.jjob_Name = jjob_Name;
    }

    /**
     * These two fields sit after the methods that use them; where they are placed makes no
     * difference at run time.
     */
    private int jcID;
    private int jpID;

    public String getJy_Text() {
        return jy_Text;
    }

    public void setJy_Text(String jy_Text) {
        this.jy_Text = jy_Text;
    }

    public String getJy_T1() {
        return jy_T1;
    }

    public void setJy_T1(String jy_T1) {
        this.jy_T1 = jy_T1;
    }

    public String getJy_T2() {
        return jy_T2;
    }

    public void setJy_T2(String jy_T2) {
        this.jy_T2 = jy_T2;
    }

    public String getJy_T3() {
        return jy_T3;
    }

    public void setJy_T3(String jy_T3) {
        this.jy_T3 = jy_T3;
    }
}
