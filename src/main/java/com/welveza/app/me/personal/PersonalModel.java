/*
 * Holds one user's profile record as a plain bean that fastjson maps to and from JSON. Personal
 * parses it from the "userinfo" string in SPData, reads the name, email and image path, and after
 * an avatar upload sets the image path and serializes the whole bean back into the same key. Only
 * properties declared here survive that round trip, so a stored key with no matching field is lost
 * on the next write. Each field has a public getter and setter, named as fastjson needs to find
 * it, with no validation or derived values.
 */
package com.welveza.app.me.personal;

public class PersonalModel {

    /**
     * An int, so it reads as 0 when the JSON has no such key.
     */
    private int jpID;
    private String jp_User;
    /**
     * Kept in the stored JSON like every other property, because Personal writes the whole bean
     * back.
     */
    private String jp_Pwd;
    /**
     * Shown under the name on the profile screen.
     */
    private String jp_Email;
    /**
     * Boolean properties use is-getters; a missing key leaves them false.
     */
    private boolean jp_ChekeEmail;
    private String jp_IP;
    private String jp_LDate;
    /**
     * Like the other int fields, this is 0 when absent from the JSON.
     */
    private int jp_Num;
    private String jp_WebSite;
    private String jp_Date;
    /**
     * A path relative to WebApi.WEBURL; Personal joins the two to load the avatar and replaces the
     * path with the "url" returned by the upload.
     */
    private String jp_Img;
    private int jp_OK;
    private String jp_T1;
    private String jp_T2;
    private String jp_T3;
    /**
     * Personal treats an empty value as an incomplete profile and prompts the user to fill in
     * basic information.
     */
    private String jp_Name;
    private int jp_AgeYear;
    private String jp_Fpc;
    private String jp_Mpc;
    /**
     * An int rather than a string, so a missing value and an explicit 0 look the same after
     * parsing.
     */
    private int jp_Sex;
    private String jp_TxCode;
    private String jp_Address;
    private String jp_TelorSj;
    /**
     * Together with jp_ShowEmail, a plain flag carried through parse and write without being read
     * in the profile screen.
     */
    private boolean jp_ShowTel;
    private boolean jp_ShowEmail;
    private String jp_About;
    private String jp_Reglb;
    /**
     * Like the other string fields, this stays null when the key is absent.
     */
    private String jp_checkPwd;
    /**
     * The only field without the jp_ prefix; it is still read and written under its own name.
     */
    private String domain;
    private String jp_Code;
    private String pregXieyi;
    private String jp_editpwd;
    private String jp_CheckeditPwd;
    /**
     * This and the five fields after it are plain strings that only pass through the stored JSON.
     */
    private String jp_fp;
    private String jp_fc;
    private String jp_fx;
    private String jp_mp;
    private String jp_mc;
    private String jp_mx;

    /**
     * Its capital D gives it a different case pattern from the jp_ getters; renaming it would
     * change the JSON key.
     */
    public int getJpID() {
        return jpID;
    }

    public void setJpID(int jpID) {
        this.jpID = jpID;
    }

    public String getJp_User() {
        return jp_User;
    }

    public void setJp_User(String jp_User) {
        this.jp_User = jp_User;
    }

    public String getJp_Pwd() {
        return jp_Pwd;
    }

    public void setJp_Pwd(String jp_Pwd) {
        this.jp_Pwd = jp_Pwd;
    }

    public String getJp_Email() {
        return jp_Email;
    }

    public void setJp_Email(String jp_Email) {
        this.jp_Email = jp_Email;
    }

    public boolean isJp_ChekeEmail() {
        return jp_ChekeEmail;
    }

    public void setJp_ChekeEmail(boolean jp_ChekeEmail) {
        this.jp_ChekeEmail = jp_ChekeEmail;
    }

    public String getJp_IP() {
        return jp_IP;
    }

    public void setJp_IP(String jp_IP) {
        this.jp_IP = jp_IP;
    }

    public String getJp_LDate() {
        return jp_LDate;
    }

    public void setJp_LDate(String jp_LDate) {
        this.jp_LDate = jp_LDate;
    }

    public int getJp_Num() {
        return jp_Num;
    }

    public void setJp_Num(int jp_Num) {
        this.jp_Num = jp_Num;
    }

    public String getJp_WebSite() {
        return jp_WebSite;
    }

    public void setJp_WebSite(String jp_WebSite) {
        this.jp_WebSite = jp_WebSite;
    }

    public String getJp_Date() {
        return jp_Date;
    }

    public void setJp_Date(String jp_Date) {
        this.jp_Date = jp_Date;
    }

    /**
     * Read when the avatar is loaded and when the new path is posted to the server.
     */
    public String getJp_Img() {
        return jp_Img;
    }

    /**
     * Called with the uploaded url before the bean is written back and posted.
     */
    public void setJp_Img(String jp_Img) {
        this.jp_Img = jp_Img;
    }

    public int getJp_OK() {
        return jp_OK;
    }

    public void setJp_OK(int jp_OK) {
        this.jp_OK = jp_OK;
    }

    public String getJp_T1() {
        return jp_T1;
    }

    public void setJp_T1(String jp_T1) {
        this.jp_T1 = jp_T1;
    }

    public String getJp_T2() {
        return jp_T2;
    }

    public void setJp_T2(String jp_T2) {
        this.jp_T2 = jp_T2;
    }

    public String getJp_T3() {
        return jp_T3;
    }

    public void setJp_T3(String jp_T3) {
        this.jp_T3 = jp_T3;
    }

    /**
     * Read on first display and again after PersonalInfor returns RESULT_OK.
     */
    public String getJp_Name() {
        return jp_Name;
    }

    public void setJp_Name(String jp_Name) {
        this.jp_Name = jp_Name;
    }

    public int getJp_AgeYear() {
        return jp_AgeYear;
    }

    public void setJp_AgeYear(int jp_AgeYear) {
        this.jp_AgeYear = jp_AgeYear;
    }

    public String getJp_Fpc() {
        return jp_Fpc;
    }

    public void setJp_Fpc(String jp_Fpc) {
        this.jp_Fpc = jp_Fpc;
    }

    public String getJp_Mpc() {
        return jp_Mpc;
    }

    public void setJp_Mpc(String jp_Mpc) {
        this.jp_Mpc = jp_Mpc;
    }

    public int getJp_Sex() {
        return jp_Sex;
    }

    public void setJp_Sex(int jp_Sex) {
        this.jp_Sex = jp_Sex;
    }

    public String getJp_TxCode() {
        return jp_TxCode;
    }

    public void setJp_TxCode(String jp_TxCode) {
        this.jp_TxCode = jp_TxCode;
    }

    public String getJp_Address() {
        return jp_Address;
    }

    public void setJp_Address(String jp_Address) {
        this.jp_Address = jp_Address;
    }

    public String getJp_TelorSj() {
        return jp_TelorSj;
    }

    public void setJp_TelorSj(String jp_TelorSj) {
        this.jp_TelorSj = jp_TelorSj;
    }

    public boolean isJp_ShowTel() {
        return jp_ShowTel;
    }

    public void setJp_ShowTel(boolean jp_ShowTel) {
        this.jp_ShowTel = jp_ShowTel;
    }

    public boolean isJp_ShowEmail() {
        return jp_ShowEmail;
    }

    public void setJp_ShowEmail(boolean jp_ShowEmail) {
        this.jp_ShowEmail = jp_ShowEmail;
    }

    public String getJp_About() {
        return jp_About;
    }

    public void setJp_About(String jp_About) {
        this.jp_About = jp_About;
    }

    public String getJp_Reglb() {
        return jp_Reglb;
    }

    public void setJp_Reglb(String jp_Reglb) {
        this.jp_Reglb = jp_Reglb;
    }

    public String getJp_checkPwd() {
        return jp_checkPwd;
    }

    public void setJp_checkPwd(String jp_checkPwd) {
        this.jp_checkPwd = jp_checkPwd;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getJp_Code() {
        return jp_Code;
    }

    public void setJp_Code(String jp_Code) {
        this.jp_Code = jp_Code;
    }

    public String getPregXieyi() {
        return pregXieyi;
    }

    public void setPregXieyi(String pregXieyi) {
        this.pregXieyi = pregXieyi;
    }

    public String getJp_editpwd() {
        return jp_editpwd;
    }

    public void setJp_editpwd(String jp_editpwd) {
        this.jp_editpwd = jp_editpwd;
    }

    public String getJp_CheckeditPwd() {
        return jp_CheckeditPwd;
    }

    public void setJp_CheckeditPwd(String jp_CheckeditPwd) {
        this.jp_CheckeditPwd = jp_CheckeditPwd;
    }

    public String getJp_fp() {
        return jp_fp;
    }

    public void setJp_fp(String jp_fp) {
        this.jp_fp = jp_fp;
    }

    public String getJp_fc() {
        return jp_fc;
    }

    public void setJp_fc(String jp_fc) {
        this.jp_fc = jp_fc;
    }

    public String getJp_fx() {
        return jp_fx;
    }

    public void setJp_fx(String jp_fx) {
        this.jp_fx = jp_fx;
    }

    public String getJp_mp() {
        return jp_mp;
    }

    public void setJp_mp(String jp_mp) {
        this.jp_mp = jp_mp;
    }

    public String getJp_mc() {
        return jp_mc;
    }

    public void setJp_mc(String jp_mc) {
        this.jp_mc = jp_mc;
    }

    public String getJp_mx() {
        return jp_mx;
    }

    public void setJp_mx(String jp_mx) {
        this.jp_mx = jp_mx;
    }
}
