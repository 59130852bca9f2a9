/*
 * Holds a detail payload of three parts: one JcuserBean record, one JpostBean record and a list of
 * JpostListBean records, each reached through a plain getter and setter on the outer class. No
 * method computes, checks or copies anything; every setter stores what it is given and every
 * getter hands it back, so the outer object and its callers share the same instances. Nothing is
 * filled in at construction, so the three references are null until a setter runs, and inside the
 * nested beans every int reads 0, every boolean false and every String null. JpostBean and
 * JpostListBean declare the same twenty-four fields with the same types, yet they are unrelated
 * classes, so one cannot be passed where the other is expected.
 */
package com.welveza.app.enterprise;

import java.util.List;

/**
 * There is no constructor of its own, so the default no-argument one is the only way to create it.
 * The three parts can be set in any order, and any of them may stay null.
 */
public class RecruimentDetailModel {

    /**
     * Null until setJpostList runs. It holds the caller's list itself, not a copy, so later adds
     * or removes through either reference show through the other.
     */
    private List<JpostListBean> jpostList;
    /**
     * A single record, null until set. Its type is distinct from the list's element type even
     * though the fields match.
     */
    private JpostBean jpost;
    /**
     * A single record, null until set.
     */
    private JcuserBean jcuser;

    /**
     * Returns the stored reference, which is null if setJcuser was never called or was called with
     * null, so callers must check it before reading a field through it.
     */
    public JcuserBean getJcuser() {
        return jcuser;
    }

    public void setJcuser(JcuserBean jcuser) {
        this.jcuser = jcuser;
    }

    public JpostBean getJpost() {
        return jpost;
    }

    /**
     * Stores the argument as is, null included, and so replaces any earlier record without
     * touching the list or the user record.
     */
    public void setJpost(JpostBean jpost) {
        this.jpost = jpost;
    }

    /**
     * Returns null rather than an empty list when nothing was set, so callers should iterate only
     * after a null check.
     */
    public List<JpostListBean> getJpostList() {
        return jpostList;
    }

    /**
     * There is no copy and no null check: passing null clears the list, and changing the passed
     * list later changes what getJpostList returns.
     */
    public void setJpostList(List<JpostListBean> jpostList) {
        this.jpostList = jpostList;
    }

    /**
     * A flat record of Strings, ints and booleans with one getter and one setter per field and no
     * other logic. Nothing checks formats, so a date, email or web field holds whatever text was
     * set. The accessors are declared in a different order from the fields, which has no effect.
     */
    public static class JcuserBean {

        /**
         * This is the only field here with a j_ prefix instead of jc_. Its accessors keep that
         * spelling as getJ_cinfo and setJ_cinfo, so a rename must change all three together.
         */
        private String j_cinfo;
        /**
         * Because this is an int, an unset record reads 0 and cannot be told apart from a record
         * whose id was set to 0.
         */
        private int jcID;
        private String jc_Dhy;
        private String jc_Xhy;
        private String jc_Type;
        private String jc_Guimo;
        private String jc_P;
        private String jc_C;
        private String jc_X;
        private String jc_Name;
        private String jc_About;
        private String jc_Cuser;
        private String jc_CTel;
        private String jc_Cemail;
        private String jc_CSJ;
        private String jc_CQQ;
        private String jc_Cfax;
        private String jc_Address;
        private String jc_Web;
        /**
         * Fields whose names contain Date, here and below, are plain Strings, so this class does
         * no parsing or time-zone handling; any conversion is up to the caller.
         */
        private String jc_Date;
        private String jc_User;
        /**
         * jc_Pwd and jc_checkPwd are two separate Strings, and no method compares them, so any
         * matching of the pair is done by callers.
         */
        private String jc_Pwd;
        private String jc_checkPwd;
        private String jc_Code;
        private String cregXieyi;
        private String jc_Email;
        /**
         * A primitive boolean, so it reads false until set. Its getter uses the is prefix,
         * isJc_CheckEmail, as JavaBeans expects for a primitive boolean.
         */
        private boolean jc_CheckEmail;
        private String jc_Lip;
        private String jc_MLDate;
        private String jc_LDate;
        /**
         * These four ints default to 0, and no range is enforced, so the setters accept any int,
         * negative values included.
         */
        private int jc_Money;
        private int jc_LB;
        private int jc_Num;
        private int jc_OK;
        private String jc_Img;
        /**
         * Defaults to false, so an unset record and one explicitly set to false look the same.
         */
        private boolean jc_Home;
        private String domain;

        /**
         * Kept separate from jc_Web. Both are Strings with their own accessors, and neither is
         * derived from the other.
         */
        private String jc_WebSite;
        /**
         * Each of these five flags shares its stem with a contact String above (jc_CTel,
         * jc_Cemail, jc_CSJ, jc_CQQ, jc_Cfax), but nothing in the class links them. Setting a flag
         * neither clears nor hides the value, and each flag defaults to false.
         */
        private boolean jc_CTelShow;
        private boolean jc_CemailShow;
        private boolean jc_CSJShow;
        private boolean jc_CQQShow;
        private boolean jc_CfaxShow;

        public String getJc_User() {
            return jc_User;
        }

        public void setJc_User(String jc_User) {
            this.jc_User = jc_User;
        }

        public String getJc_Pwd() {
            return jc_Pwd;
        }

        public void setJc_Pwd(String jc_Pwd) {
            this.jc_Pwd = jc_Pwd;
        }

        public String getJc_checkPwd() {
            return jc_checkPwd;
        }

        public void setJc_checkPwd(String jc_checkPwd) {
            this.jc_checkPwd = jc_checkPwd;
        }

        public String getJc_Email() {
            return jc_Email;
        }

        public void setJc_Email(String jc_Email) {
            this.jc_Email = jc_Email;
        }

        public boolean isJc_CheckEmail() {
            return jc_CheckEmail;
        }

        public void setJc_CheckEmail(boolean jc_CheckEmail) {
            this.jc_CheckEmail = jc_CheckEmail;
        }

        public int getJc_Num() {
            return jc_Num;
        }

        public void setJc_Num(int jc_Num) {
            this.jc_Num = jc_Num;
        }

        public String getJc_LDate() {
            return jc_LDate;
        }

        public void setJc_LDate(String jc_LDate) {
            this.jc_LDate = jc_LDate;
        }

        public String getJc_Lip() {
            return jc_Lip;
        }

        public void setJc_Lip(String jc_Lip) {
            this.jc_Lip = jc_Lip;
        }

        /**
         * Returns 0 when never set; the getter cannot signal that the value is missing.
         */
        public int getJc_Money() {
            return jc_Money;
        }

        public void setJc_Money(int jc_Money) {
            this.jc_Money = jc_Money;
        }

        public int getJc_LB() {
            return jc_LB;
        }

        public void setJc_LB(int jc_LB) {
            this.jc_LB = jc_LB;
        }

        public String getJc_MLDate() {
            return jc_MLDate;
        }

        public void setJc_MLDate(String jc_MLDate) {
            this.jc_MLDate = jc_MLDate;
        }

        public int getJc_OK() {
            return jc_OK;
        }

        public void setJc_OK(int jc_OK) {
            this.jc_OK = jc_OK;
        }

        public String getJc_Date() {
            return jc_Date;
        }

        public void setJc_Date(String jc_Date) {
            this.jc_Date = jc_Date;
        }

        public String getJc_Code() {
            return jc_Code;
        }

        public void setJc_Code(String jc_Code) {
            this.jc_Code = jc_Code;
        }

        public String getCregXieyi() {
            return cregXieyi;
        }

        public void setCregXieyi(String cregXieyi) {
            this.cregXieyi = cregXieyi;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getJc_Img() {
            return jc_Img;
        }

        public void setJc_Img(String jc_Img) {
            this.jc_Img = jc_Img;
        }

        /**
         * Uses the is form for a primitive boolean, like the other boolean getters in this class.
         */
        public boolean isJc_Home() {
            return jc_Home;
        }

        public void setJc_Home(boolean jc_Home) {
            this.jc_Home = jc_Home;
        }

        /**
         * The getter spelling follows the j_ prefix of the field, unlike every other accessor in
         * this class.
         */
        public String getJ_cinfo() {
            return j_cinfo;
        }

        public void setJ_cinfo(String j_cinfo) {
            this.j_cinfo = j_cinfo;
        }

        public int getJcID() {
            return jcID;
        }

        public void setJcID(int jcID) {
            this.jcID = jcID;
        }

        public String getJc_Dhy() {
            return jc_Dhy;
        }

        public void setJc_Dhy(String jc_Dhy) {
            this.jc_Dhy = jc_Dhy;
        }

        public String getJc_Xhy() {
            return jc_Xhy;
        }

        public void setJc_Xhy(String jc_Xhy) {
            this.jc_Xhy = jc_Xhy;
        }

        public String getJc_Type() {
            return jc_Type;
        }

        public void setJc_Type(String jc_Type) {
            this.jc_Type = jc_Type;
        }

        public String getJc_Guimo() {
            return jc_Guimo;
        }

        public void setJc_Guimo(String jc_Guimo) {
            this.jc_Guimo = jc_Guimo;
        }

        public String getJc_P() {
            return jc_P;
        }

        public void setJc_P(String jc_P) {
            this.jc_P = jc_P;
        }

        public String getJc_C() {
            return jc_C;
        }

        public void setJc_C(String jc_C) {
            this.jc_C = jc_C;
        }

        public String getJc_X() {
            return jc_X;
        }

        public void setJc_X(String jc_X) {
            this.jc_X = jc_X;
        }

        public String getJc_Name() {
            return jc_Name;
        }

        public void setJc_Name(String jc_Name) {
            this.jc_Name = jc_Name;
        }

        public String getJc_About() {
            return jc_About;
        }

        public void setJc_About(String jc_About) {
            this.jc_About = jc_About;
        }

        public String getJc_Cuser() {
            return jc_Cuser;
        }

        public void setJc_Cuser(String jc_Cuser) {
            this.jc_Cuser = jc_Cuser;
        }

        public String getJc_CTel() {
            return jc_CTel;
        }

        public void setJc_CTel(String jc_CTel) {
            this.jc_CTel = jc_CTel;
        }

        public String getJc_Cemail() {
            return jc_Cemail;
        }

        public void setJc_Cemail(String jc_Cemail) {
            this.jc_Cemail = jc_Cemail;
        }

        public String getJc_CSJ() {
            return jc_CSJ;
        }

        public void setJc_CSJ(String jc_CSJ) {
            this.jc_CSJ = jc_CSJ;
        }

        public String getJc_CQQ() {
            return jc_CQQ;
        }

        public void setJc_CQQ(String jc_CQQ) {
            this.jc_CQQ = jc_CQQ;
        }

        public String getJc_Cfax() {
            return jc_Cfax;
        }

        public void setJc_Cfax(String jc_Cfax) {
            this.jc_Cfax = jc_Cfax;
        }

        public String getJc_Address() {
            return jc_Address;
        }

        public void setJc_Address(String jc_Address) {
            this.jc_Address = jc_Address;
        }

        public String getJc_Web() {
            return jc_Web;
        }

        public void setJc_Web(String jc_Web) {
            this.jc_Web = jc_Web;
        }

        public String getJc_WebSite() {
            return jc_WebSite;
        }

        public void setJc_WebSite(String jc_WebSite) {
            this.jc_WebSite = jc_WebSite;
        }

        /**
         * Reading this flag tells nothing about whether jc_CTel itself holds a value; check both
         * when both matter.
         */
        public boolean isJc_CTelShow() {
            return jc_CTelShow;
        }

        public void setJc_CTelShow(boolean jc_CTelShow) {
            this.jc_CTelShow = jc_CTelShow;
        }

        public boolean isJc_CemailShow() {
            return jc_CemailShow;
        }

        public void setJc_CemailShow(boolean jc_CemailShow) {
            this.jc_CemailShow = jc_CemailShow;
        }

        public boolean isJc_CSJShow() {
            return jc_CSJShow;
        }

        public void setJc_CSJShow(boolean jc_CSJShow) {
            this.jc_CSJShow = jc_CSJShow;
        }

        public boolean isJc_CQQShow() {
            return jc_CQQShow;
        }

        public void setJc_CQQShow(boolean jc_CQQShow) {
            this.jc_CQQShow = jc_CQQShow;
        }

        public boolean isJc_CfaxShow() {
            return jc_CfaxShow;
        }

        /**
         * The last setter of this record. Like every setter here, it stores the argument
         * unchanged.
         */
        public void setJc_CfaxShow(boolean jc_CfaxShow) {
            this.jc_CfaxShow = jc_CfaxShow;
        }
    }

    /**
     * A single record of int ids and counts and String text, with storage only. It mirrors
     * JpostListBean field for field, so a field added, removed or retyped here is not reflected
     * there.
     */
    public static class JpostBean {

        /**
         * Two int ids, each 0 until set. jcID has the same name and int type as JcuserBean's jcID,
         * but nothing in this class compares or fills them.
         */
        private int jpID;
        private int jcID;
        private String jp_Name;
        private int jp_Rnum;
        private int jp_XZ;
        private String jp_PC;
        private String jp_WebSite;
        private String jp_DHY;
        private String jp_XHY;
        /**
         * An int among mostly String neighbours. The setter accepts any int and nothing here
         * bounds it.
         */
        private int jp_Money;
        /**
         * This and the other Date fields are Strings holding whatever text was set, with no
         * parsing here.
         */
        private String jp_LDate;
        private int jp_SeeNum;
        private int jp_RefreshNum;
        private String jp_RefreshDate;
        private int jp_OK;
        private String jp_About;
        private String jp_YaoQiu;
        private String jp_Date;
        /**
         * A String even though its name ends in Num, unlike the int counts jp_Rnum, jp_SeeNum and
         * jp_RefreshNum. Reading it as a number needs a parse that handles null or non-numeric
         * text.
         */
        private String jp_PostNum;
        private String jp_T1;
        /**
         * The only int among jp_T1 to jp_T5; the other four are Strings, so the five cannot be
         * handled as one uniform group.
         */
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

        /**
         * Returns 0 when never set, which is indistinguishable from a stored 0.
         */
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

        /**
         * Returns the String as stored, possibly null, with no numeric conversion.
         */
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

    /**
     * The element type of the outer list. It has the same fields, types and accessors as JpostBean
     * but is not a subtype of it, so a method taking JpostBean will not accept it. Turning one
     * into the other means copying all twenty-four fields by hand.
     */
    public static class JpostListBean {

        /**
         * The defaults match JpostBean's: ints 0, Strings null.
         */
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
        /**
         * A String here too, so the same parsing care applies as in JpostBean.
         */
        private String jp_PostNum;
        private String jp_T1;
        /**
         * An int, as in JpostBean, while its T-numbered neighbours are Strings.
         */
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

        /**
         * Any int set here is returned unchanged, with no bounds applied.
         */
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

        /**
         * The last paired accessor. Like every setter in this file, it stores the argument as is,
         * null included.
         */
        public void setJp_T5(String jp_T5) {
            this.jp_T5 = jp_T5;
        }
    }

}
