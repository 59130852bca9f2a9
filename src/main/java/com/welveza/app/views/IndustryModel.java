/*
 * Bean for one top-level industry: a numeric id and a display name, set and read through plain
 * accessors with no checks.
 */
package com.welveza.app.views;

/**
 * 一级行业（get_DHY）
 */
public class IndustryModel {
    private int jbID;
    private String j_Bname;

    public int getJbID() {
        return jbID;
    }

    public void setJbID(int jbID) {
        this.jbID = jbID;
    }

    public String getJ_Bname() {
        return j_Bname;
    }

    public void setJ_Bname(String j_Bname) {
        this.j_Bname = j_Bname;
    }
}
