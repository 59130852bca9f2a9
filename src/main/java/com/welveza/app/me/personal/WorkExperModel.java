/*
 * Bean for one work-experience entry that WorkExperAdd fills from its views. fastjson turns it to
 * and from the JSON passed between screens and sent to the server. Its getter and setter names
 * define the JSON keys, so renaming one changes that format.
 */
package com.welveza.app.me.personal;

public class WorkExperModel {
    /**
     * 0 for an entry without a server id; a positive value makes WorkExperAdd send an update.
     */
    private int jwID;
    /**
     * Set only when WorkExperAdd adds an entry using a jjID from its caller.
     */
    private int jjID;
    private int jpID;//求职者ID
    private String jw_CName;//就职公司
    /**
     * Two years joined by '-', start first, e.g. 1972-1992.
     */
    private String jw_StoEyear;//时间
    private String jw_DHY;//一级行业
    private String jw_XHY;//二级行业
    private String jw_Wname;//职位名称
    private String jw_BM;//所属部门
    private String jw_About;//工作描述
    /**
     * Set to the current time when an entry is added, and passed through Common.CSharpDate2String
     * before an update.
     */
    private String jw_Date;

    public int getJwID() {
        return jwID;
    }

    public void setJwID(int jwID) {
        this.jwID = jwID;
    }

    public int getJjID() {
        return jjID;
    }

    public void setJjID(int jjID) {
        this.jjID = jjID;
    }

    public int getJpID() {
        return jpID;
    }

    public void setJpID(int jpID) {
        this.jpID = jpID;
    }

    public String getJw_CName() {
        return jw_CName;
    }

    public void setJw_CName(String jw_CName) {
        this.jw_CName = jw_CName;
    }

    public String getJw_StoEyear() {
        return jw_StoEyear;
    }

    public void setJw_StoEyear(String jw_StoEyear) {
        this.jw_StoEyear = jw_StoEyear;
    }

    public String getJw_DHY() {
        return jw_DHY;
    }

    public void setJw_DHY(String jw_DHY) {
        this.jw_DHY = jw_DHY;
    }

    public String getJw_XHY() {
        return jw_XHY;
    }

    public void setJw_XHY(String jw_XHY) {
        this.jw_XHY = jw_XHY;
    }

    public String getJw_Wname() {
        return jw_Wname;
    }

    public void setJw_Wname(String jw_Wname) {
        this.jw_Wname = jw_Wname;
    }

    public String getJw_BM() {
        return jw_BM;
    }

    public void setJw_BM(String jw_BM) {
        this.jw_BM = jw_BM;
    }

    public String getJw_About() {
        return jw_About;
    }

    public void setJw_About(String jw_About) {
        this.jw_About = jw_About;
    }

    public String getJw_Date() {
        return jw_Date;
    }

    public void setJw_Date(String jw_Date) {
        this.jw_Date = jw_Date;
    }
}
