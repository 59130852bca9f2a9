/*
 * Holds one talent record as a plain mutable bean: a flat set of jj_ fields, one set of jw_
 * fields, a nested JPuserBean in j_puser and a list of JworklistBean entries in jworklist. Every
 * accessor only reads or writes its own field, with no validation, conversion or derived value, so
 * whatever a caller or a bean mapper stores comes back unchanged. Primitive fields read as 0 or
 * false until set, and String, nested bean and list fields read as null. No call order is needed
 * beyond setting a field before relying on it.
 */
package com.welveza.app.talent;

import java.util.List;

/**
 * Accessor names come from the field names with underscores and case kept, so jj_Name pairs with
 * getJj_Name and setJj_Name, and boolean fields use the is prefix, as in isJj_KQY. Renaming a
 * field or an accessor on its own breaks that pairing for any code that matches properties by
 * name.
 */
public class TalentDetailModel {

    /**
     * JworklistBean entries carry their own jjID, and nothing in this class checks that they equal
     * this value.
     */
    private int jjID;
    /**
     * The same jpID also lives inside j_puser. The two copies are set separately and never synced,
     * so they can disagree.
     */
    private int jpID;
    private String jj_Name;
    private String jj_Code;
    /**
     * Plain int with no range check. Any code that uses it as an array index must make sure it is
     * in range.
     */
    private int jj_Wfs;
    private String jj_DHY;
    private String jj_XHY;
    private String jj_ZWName;
    private String jj_PC;
    /**
     * Kept as a String, so any numeric use has to parse it. Nothing here guarantees that it holds
     * digits or is non-null.
     */
    private String jj_WYear;
    /**
     * Boolean flag that reads false when never set, so an unset value looks the same as an
     * explicit false.
     */
    private boolean jj_KQY;
    /**
     * jj_DZRQ, jj_LB and jj_OK are primitive ints that read as 0 when no value was supplied, so 0
     * cannot be told apart from a missing value.
     */
    private int jj_DZRQ;
    private int jj_LB;
    private int jj_OK;
    private String jj_Date;
    private String jj_RDate;
    private int jj_RNum;
    /**
     * Primitive int with no range check, stored exactly as given.
     */
    private int jj_Money;
    /**
     * Plain counter field; nothing here increments it, so it changes only through its setter.
     */
    private int jj_SeeNum;
    private String jj_BZ;
    /**
     * Held as one String; this class does no splitting or parsing of its content.
     */
    private String jj_ImgArrar;
    private String jj_WebSite;
    private boolean jj_showName;
    /**
     * jj_T1 to jj_T5 are five independent String slots handled the same way, with no link between
     * them.
     */
    private String jj_T1;
    private String jj_T2;
    private String jj_T3;
    private String jj_T4;
    private String jj_T5;
    /**
     * Reads null until set, so a caller chaining into getJ_puser() must check for null first.
     */
    private JPuserBean j_puser;
    /**
     * Stored next to jworklist, but nothing here parses this String into that list or writes the
     * list back into it, so the two can differ.
     */
    private String j_workJson;
    /**
     * syear and eyear are free Strings. No comparison or ordering between them is enforced.
     */
    private String syear;
    private String eyear;
    /**
     * These jw_ fields repeat the JworklistBean fields except jjID and jpID. They form one
     * standalone set that is separate from, and not synced with, the list entries.
     */
    private int jwID;
    private String jw_CName;
    private String jw_StoEyear;
    private String jw_DHY;
    private String jw_XHY;
    private String jw_Wname;
    private String jw_BM;
    private String jw_About;
    private String jw_Date;
    /**
     * Null until set. Callers iterating it must handle both null and an empty list.
     */
    private List<JworklistBean> jworklist;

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

    /**
     * Returns the stored nested bean itself, so changes made through it show up in this model.
     */
    public JPuserBean getJ_puser() {
        return j_puser;
    }

    /**
     * Stores the reference it is given, not a copy. Null is accepted.
     */
    public void setJ_puser(JPuserBean j_puser) {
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
     * Returns the stored list itself, so adding or removing entries through it changes this
     * model's list.
     */
    public List<JworklistBean> getJworklist() {
        return jworklist;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible here.
     */
    public void setJworklist(List<JworklistBean> jworklist) {
        this.jworklist = jworklist;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing TalentDetailModel
     * instance.
     */
    public static class JPuserBean {

        /**
         * Separate copy of jpID from the outer model's field.
         */
        private int jpID;
        private String jp_Name;
        private String jp_User;
        /**
         * jp_Pwd and jp_checkPwd are two independent Strings. Nothing here compares them or
         * transforms either value.
         */
        private String jp_Pwd;
        private String jp_checkPwd;
        private String jp_Email;
        /**
         * The field name is spelled this way, and its accessor isJp_ChekeEmail keeps the same
         * spelling to stay paired with it.
         */
        private boolean jp_ChekeEmail;
        /**
         * Stored as a raw int. Any age shown elsewhere must be computed from it by the caller.
         */
        private int jp_AgeYear;
        private String jp_Fpc;
        private String jp_Mpc;
        /**
         * Any int is accepted. Callers that map it to a label decide what each value means.
         */
        private int jp_Sex;
        private String jp_TxCode;
        private String jp_Address;
        private String jp_TelorSj;
        private String jp_About;
        private String jp_Reglb;
        private String jp_IP;
        /**
         * jp_ShowTel and jp_ShowEmail read false until set.
         */
        private boolean jp_ShowTel;
        private boolean jp_ShowEmail;
        /**
         * jp_fp through jp_mx are six independent Strings. Nothing ties them to jp_Fpc or jp_Mpc.
         */
        private String jp_fp;
        private String jp_fc;
        private String jp_fx;
        private String jp_mp;
        private String jp_mc;
        private String jp_mx;
        private String domain;
        private String jp_Code;
        private String pregXieyi;
        /**
         * jp_editpwd and jp_CheckeditPwd are stored as given and are never compared with each
         * other or with jp_Pwd.
         */
        private String jp_editpwd;
        private String jp_CheckeditPwd;
        private String jp_LDate;
        private int jp_Num;
        private String jp_WebSite;
        private String jp_Date;
        private String jp_Img;
        private int jp_OK;
        private String jp_T1;
        private String jp_T2;
        private String jp_T3;

        /**
         * The accessors below are not in field declaration order, but each still pairs with its
         * field by name.
         */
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

        public String getJp_checkPwd() {
            return jp_checkPwd;
        }

        public void setJp_checkPwd(String jp_checkPwd) {
            this.jp_checkPwd = jp_checkPwd;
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

        public String getJp_Img() {
            return jp_Img;
        }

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

    /**
     * Static nested element type of jworklist. Each entry carries its own jwID, jjID and jpID next
     * to the same jw_ fields as the outer model, and any copying between entry and outer model is
     * left to callers.
     */
    public static class JworklistBean {

        private int jwID;
        private int jjID;
        private int jpID;
        private String jw_CName;
        private String jw_StoEyear;
        private String jw_DHY;
        private String jw_XHY;
        private String jw_Wname;
        private String jw_BM;
        private String jw_About;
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
}
