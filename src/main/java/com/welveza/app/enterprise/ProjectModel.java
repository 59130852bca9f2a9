/*
 * Holds one project as returned by the server and parsed by fastjson in ProjectList and
 * ProjectDetail. It stores ids for the project and its company, the company name and website, and
 * the project's title, job, info and date text, with a getter and setter for each field.
 */
package com.welveza.app.enterprise;

public class ProjectModel {
    private int jpID;
    private int jcID;
    private String jc_Name;
    private String jc_WebSite;
    private String jp_Title;
    private String jp_rcJob;
    private String jp_Info;
    /**
     * Date kept as text, and callers show only its first ten characters.
     */
    private String jp_Date;

    public String getJc_WebSite() {
        return jc_WebSite;
    }

    public void setJc_WebSite(String jc_WebSite) {
        this.jc_WebSite = jc_WebSite;
    }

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

    public String getJc_Name() {
        return jc_Name;
    }

    public void setJc_Name(String jc_Name) {
        this.jc_Name = jc_Name;
    }

    public String getJp_Title() {
        return jp_Title;
    }

    public void setJp_Title(String jp_Title) {
        this.jp_Title = jp_Title;
    }

    public String getJp_rcJob() {
        return jp_rcJob;
    }

    public void setJp_rcJob(String jp_rcJob) {
        this.jp_rcJob = jp_rcJob;
    }

    public String getJp_Info() {
        return jp_Info;
    }

    public void setJp_Info(String jp_Info) {
        this.jp_Info = jp_Info;
    }

    public String getJp_Date() {
        return jp_Date;
    }

    public void setJp_Date(String jp_Date) {
        this.jp_Date = jp_Date;
    }
}
