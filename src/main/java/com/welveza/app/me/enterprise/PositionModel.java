package com.welveza.app.me.enterprise;

/** A job post of the logged-in enterprise (get_cpost, get_seecpost); same keys as enterprise.RecruimentModel. */
public class PositionModel {
    private int jpID;
    private int jcID;
    private String jp_Name;
    private int jp_Rnum;
    private int jp_XZ;
    private String jp_PC;
    private String jp_WebSite;
    private String jp_DHY;
    private String jp_XHY;
    private int jp_Money;
    private String jp_LDate;
    private int jp_SeeNum;
    private int jp_RefreshNum;
    private String jp_RefreshDate;
    private int jp_OK;
    private String jp_About;
    private String jp_YaoQiu;
    private String jp_Date;
    private String jp_PostNum;
    private String jp_T1;
    private int jp_T2;
    private String jp_T3;
    private String jp_T4;
    private String jp_T5;

    public int getJpID() {
        return jpID;
    }

    public void setJpID(int jpID) {
        this.jpID = jpID;
    }

    public int getJcID() {
        return jcID;
    }

    public void setJcID(int jcID) {
        this.jcID = jcID;
    }

    public String getJp_Name() {
        return jp_Name;
    }

    public void setJp_Name(String jp_Name) {
        this.jp_Name = jp_Name;
    }

    public int getJp_Rnum() {
        return jp_Rnum;
    }

    public void setJp_Rnum(int jp_Rnum) {
        this.jp_Rnum = jp_Rnum;
    }

    public int getJp_XZ() {
        return jp_XZ;
    }

    public void setJp_XZ(int jp_XZ) {
        this.jp_XZ = jp_XZ;
    }

    public String getJp_PC() {
        return jp_PC;
    }

    public void setJp_PC(String jp_PC) {
        this.jp_PC = jp_PC;
    }

    public String getJp_WebSite() {
        return jp_WebSite;
    }

    public void setJp_WebSite(String jp_WebSite) {
        this.jp_WebSite = jp_WebSite;
    }

    public String getJp_DHY() {
        return jp_DHY;
    }

    public void setJp_DHY(String jp_DHY) {
        this.jp_DHY = jp_DHY;
    }

    public String getJp_XHY() {
        return jp_XHY;
    }

    public void setJp_XHY(String jp_XHY) {
        this.jp_XHY = jp_XHY;
    }

    public int getJp_Money() {
        return jp_Money;
    }

    public void setJp_Money(int jp_Money) {
        this.jp_Money = jp_Money;
    }

    public String getJp_LDate() {
        return jp_LDate;
    }

    public void setJp_LDate(String jp_LDate) {
        this.jp_LDate = jp_LDate;
    }

    public int getJp_SeeNum() {
        return jp_SeeNum;
    }

    public void setJp_SeeNum(int jp_SeeNum) {
        this.jp_SeeNum = jp_SeeNum;
    }

    public int getJp_RefreshNum() {
        return jp_RefreshNum;
    }

    public void setJp_RefreshNum(int jp_RefreshNum) {
        this.jp_RefreshNum = jp_RefreshNum;
    }

    public String getJp_RefreshDate() {
        return jp_RefreshDate;
    }

    public void setJp_RefreshDate(String jp_RefreshDate) {
        this.jp_RefreshDate = jp_RefreshDate;
    }

    public int getJp_OK() {
        return jp_OK;
    }

    public void setJp_OK(int jp_OK) {
        this.jp_OK = jp_OK;
    }

    public String getJp_About() {
        return jp_About;
    }

    public void setJp_About(String jp_About) {
        this.jp_About = jp_About;
    }

    public String getJp_YaoQiu() {
        return jp_YaoQiu;
    }

    public void setJp_YaoQiu(String jp_YaoQiu) {
        this.jp_YaoQiu = jp_YaoQiu;
    }

    public String getJp_Date() {
        return jp_Date;
    }

    public void setJp_Date(String jp_Date) {
        this.jp_Date = jp_Date;
    }

    public String getJp_PostNum() {
        return jp_PostNum;
    }

    public void setJp_PostNum(String jp_PostNum) {
        this.jp_PostNum = jp_PostNum;
    }

    public String getJp_T1() {
        return jp_T1;
    }

    public void setJp_T1(String jp_T1) {
        this.jp_T1 = jp_T1;
    }

    public int getJp_T2() {
        return jp_T2;
    }

    public void setJp_T2(int jp_T2) {
        this.jp_T2 = jp_T2;
    }

    public String getJp_T3() {
        return jp_T3;
    }

    public void setJp_T3(String jp_T3) {
        this.jp_T3 = jp_T3;
    }

    public String getJp_T4() {
        return jp_T4;
    }

    public void setJp_T4(String jp_T4) {
        this.jp_T4 = jp_T4;
    }

    public String getJp_T5() {
        return jp_T5;
    }

    public void setJp_T5(String jp_T5) {
        this.jp_T5 = jp_T5;
    }
}
