/*
 * Holds the same flat set of prefixed fields as ResumeModel, plus j_puser and the nested list
 * jworklist, but without the selected and manager flags. It has no logic: every field has a plain
 * getter and setter, and under JavaBean-style binding each JSON key follows its accessor name, as
 * setJj_Name maps jj_Name. The two field lists are kept side by side rather than shared through a
 * base class, so a field added to one model does not appear in the other.
 */
package com.welveza.app.me.personal;

import java.util.List;

public class ResumeWorkModel {
    private int jjID,jpID;
    private String jj_Name,jj_Code;
    private int jj_Wfs;
    private String jj_DHY,jj_XHY,jj_ZWName,jj_PC,jj_WYear;
    /**
     * Booleans default to false and ints to 0 when their keys are absent, so an absent value
     * cannot be told apart from an explicit false or 0.
     */
    private boolean jj_KQY;
    private int jj_DZRQ,jj_LB,jj_OK;
    private String jj_Date,jj_RDate;
    private int jj_RNum,jj_Money,jj_SeeNum;
    /**
     * jj_ImgArrar is bound by that exact spelling, so the incoming key must match it letter for
     * letter.
     */
    private String jj_BZ,jj_ImgArrar,jj_WebSite;
    private boolean jj_showName;
    private String jj_T1,jj_T2,jj_T3,jj_T4,jj_T5;
    /**
     * j_puser exists only in this model; its accessors getJ_puser and setJ_puser give the key
     * j_puser.
     */
    private String j_puser,j_workJson,syear,eyear;
    private int jwID;
    private String jw_CName,jw_StoEyear,jw_DHY,jw_XHY,jw_Wname,jw_BM,jw_About,jw_Date;
    /**
     * Typed as List<WorkExperModel>, so fastjson-style binding builds each element of a JSON array
     * under key jworklist as a WorkExperModel. A missing key leaves this null, not an empty list.
     */
    private List<WorkExperModel> jworklist;

    /**
     * jjID and jpID are plain ints, so an id absent from the input reads back as 0.
     */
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

    public String getJj_Name() {
        return jj_Name;
    }

    public void setJj_Name(String jj_Name) {
        this.jj_Name = jj_Name;
    }

    public String getJj_Code() {
        return jj_Code;
    }

    public void setJj_Code(String jj_Code) {
        this.jj_Code = jj_Code;
    }

    public int getJj_Wfs() {
        return jj_Wfs;
    }

    public void setJj_Wfs(int jj_Wfs) {
        this.jj_Wfs = jj_Wfs;
    }

    public String getJj_DHY() {
        return jj_DHY;
    }

    public void setJj_DHY(String jj_DHY) {
        this.jj_DHY = jj_DHY;
    }

    public String getJj_XHY() {
        return jj_XHY;
    }

    public void setJj_XHY(String jj_XHY) {
        this.jj_XHY = jj_XHY;
    }

    public String getJj_ZWName() {
        return jj_ZWName;
    }

    public void setJj_ZWName(String jj_ZWName) {
        this.jj_ZWName = jj_ZWName;
    }

    public String getJj_PC() {
        return jj_PC;
    }

    public void setJj_PC(String jj_PC) {
        this.jj_PC = jj_PC;
    }

    public String getJj_WYear() {
        return jj_WYear;
    }

    public void setJj_WYear(String jj_WYear) {
        this.jj_WYear = jj_WYear;
    }

    public boolean isJj_KQY() {
        return jj_KQY;
    }

    public void setJj_KQY(boolean jj_KQY) {
        this.jj_KQY = jj_KQY;
    }

    public int getJj_DZRQ() {
        return jj_DZRQ;
    }

    public void setJj_DZRQ(int jj_DZRQ) {
        this.jj_DZRQ = jj_DZRQ;
    }

    public int getJj_LB() {
        return jj_LB;
    }

    public void setJj_LB(int jj_LB) {
        this.jj_LB = jj_LB;
    }

    public int getJj_OK() {
        return jj_OK;
    }

    public void setJj_OK(int jj_OK) {
        this.jj_OK = jj_OK;
    }

    public String getJj_Date() {
        return jj_Date;
    }

    public void setJj_Date(String jj_Date) {
        this.jj_Date = jj_Date;
    }

    public String getJj_RDate() {
        return jj_RDate;
    }

    public void setJj_RDate(String jj_RDate) {
        this.jj_RDate = jj_RDate;
    }

    public int getJj_RNum() {
        return jj_RNum;
    }

    public void setJj_RNum(int jj_RNum) {
        this.jj_RNum = jj_RNum;
    }

    public int getJj_Money() {
        return jj_Money;
    }

    public void setJj_Money(int jj_Money) {
        this.jj_Money = jj_Money;
    }

    public int getJj_SeeNum() {
        return jj_SeeNum;
    }

    public void setJj_SeeNum(int jj_SeeNum) {
        this.jj_SeeNum = jj_SeeNum;
    }

    public String getJj_BZ() {
        return jj_BZ;
    }

    public void setJj_BZ(String jj_BZ) {
        this.jj_BZ = jj_BZ;
    }

    public String getJj_ImgArrar() {
        return jj_ImgArrar;
    }

    public void setJj_ImgArrar(String jj_ImgArrar) {
        this.jj_ImgArrar = jj_ImgArrar;
    }

    public String getJj_WebSite() {
        return jj_WebSite;
    }

    public void setJj_WebSite(String jj_WebSite) {
        this.jj_WebSite = jj_WebSite;
    }

    public boolean isJj_showName() {
        return jj_showName;
    }

    public void setJj_showName(boolean jj_showName) {
        this.jj_showName = jj_showName;
    }

    public String getJj_T1() {
        return jj_T1;
    }

    public void setJj_T1(String jj_T1) {
        this.jj_T1 = jj_T1;
    }

    public String getJj_T2() {
        return jj_T2;
    }

    public void setJj_T2(String jj_T2) {
        this.jj_T2 = jj_T2;
    }

    public String getJj_T3() {
        return jj_T3;
    }

    public void setJj_T3(String jj_T3) {
        this.jj_T3 = jj_T3;
    }

    public String getJj_T4() {
        return jj_T4;
    }

    public void setJj_T4(String jj_T4) {
        this.jj_T4 = jj_T4;
    }

    public String getJj_T5() {
        return jj_T5;
    }

    public void setJj_T5(String jj_T5) {
        this.jj_T5 = jj_T5;
    }

    public String getJ_puser() {
        return j_puser;
    }

    public void setJ_puser(String j_puser) {
        this.j_puser = j_puser;
    }

    public String getJ_workJson() {
        return j_workJson;
    }

    public void setJ_workJson(String j_workJson) {
        this.j_workJson = j_workJson;
    }

    public String getSyear() {
        return syear;
    }

    public void setSyear(String syear) {
        this.syear = syear;
    }

    public String getEyear() {
        return eyear;
    }

    public void setEyear(String eyear) {
        this.eyear = eyear;
    }

    public int getJwID() {
        return jwID;
    }

    public void setJwID(int jwID) {
        this.jwID = jwID;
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

    /**
     * Returns the stored list itself, so a caller that changes it changes this model's list.
     */
    public List<WorkExperModel> getJworklist() {
        return jworklist;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getJworklist.
     */
    public void setJworklist(List<WorkExperModel> jworklist) {
        this.jworklist = jworklist;
    }
}
