/*
 * Holds one enterprise account's data as a plain bean of private fields, each with one public
 * getter and setter, with no logic or checks of its own. EnterpriseReg.login fills one from
 * decrypted server JSON through fastjson's JSON.parseObject and then reads only its jcID. Fields
 * cover login details, the company profile, contact details and a set of boolean flags. No method
 * depends on another, so setters may be called in any order.
 */
package com.welveza.app.me.enterprise;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String null, every int
 * 0 and every boolean false until a setter runs; a JSON key missing from the server reply leaves
 * its field at that default.
 */
public class EnterpriseModel {

    //账号
    private String jc_User;
    //登录密码
    private String jc_Pwd;
    //重复密码
    private String jc_checkPwd;
    //邮箱
    private String jc_Email;
    //邮箱是否已激活
    private boolean jc_CheckEmail;
    //当前热招职位数
    private int jc_Num;
    //最后登录时间
    private String jc_LDate;
    //最后登录IP
    private String jc_Lip;
    //账号余额
    private int jc_Money;
    //当前等级
    private int jc_LB;

    /**
     * Kept as a String like the other date fields, so no date parsing or format check happens
     * here; whatever text is set comes back unchanged from the getter.
     */
    private String jc_MLDate;

    /**
     * An int with no range check: any value, negative included, is stored as given, and it reads 0
     * until set.
     */
    private int jc_OK;

    private String jc_Date;

    private String jc_Code;
    //会员注册协议文本
    private String cregXieyi;

    //个人域名
    private String domain;
    private String jc_Img;

    //是否显示企业官网
    private boolean jc_Home;
    /**
     * The only field EnterpriseReg.login reads after parsing; it is saved under the key Userid, so
     * a reply without this key stores 0 as the user id.
     */
    private int jcID;
    //企业类型
    private String jc_Type;
    //所属行业
    private String jc_Dhy;
    //小行业
    private String jc_Xhy;
    //企业规模
    private String jc_Guimo;
    /**
     * These three Strings are independent holders; nothing here ties one value to another or
     * checks that they agree.
     */
    private String jc_P;
    private String jc_C;
    private String jc_X;
    //企业名称
    private String jc_Name;
    /**
     * Free text of any length; no trimming or size limit is applied before storing.
     */
    private String jc_About;

    //联系人姓名
    private String jc_Cuser;

    //联系电话
    private String jc_CTel;

    //联系电邮
    private String jc_Cemail;

    //移动电话
    private String jc_CSJ;

    /**
     * Stored as a String, so leading zeros or other non-digit characters survive unchanged.
     */
    private String jc_CQQ;

    private String jc_Cfax;

    private String jc_Address;

    private String jc_Web;

    //企业官网
    private String jc_WebSite;

    //公开联系电话
    private boolean jc_CTelShow;

    //公开联系电邮
    private boolean jc_CemailShow;

    //公开移动电话
    private boolean jc_CSJShow;

    //公开QQ
    private boolean jc_CQQShow;

    //公开传真
    private boolean jc_CfaxShow;

    /**
     * Each accessor below only reads or writes its own field, with no trimming, null check or
     * validation, so an empty string and null stay distinct for callers.
     */
    public String getJc_User() {
        return jc_User;
    }

    public void setJc_User(String jc_User) {
        this.jc_User = jc_User;
    }

    public String getJc_Pwd() {
        return jc_Pwd;
    }

    /**
     * Stores the text as given; nothing in this class compares it with jc_checkPwd, and
     * EnterpriseReg makes that comparison on its input fields before any request is built.
     */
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

    /**
     * Boolean fields use the is prefix for their getters while int and String fields use get,
     * which is the form fastjson and other bean tools look for.
     */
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

    public int getJc_Money() {
        return jc_Money;
    }

    /**
     * The balance is an int, so the setter accepts negatives and values up to Integer.MAX_VALUE
     * without any check.
     */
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

    public boolean isJc_Home() {
        return jc_Home;
    }

    public void setJc_Home(boolean jc_Home) {
        this.jc_Home = jc_Home;
    }

    /**
     * Returns 0 for a model whose id was never set, which callers cannot tell apart from a real id
     * of 0.
     */
    public int getJcID() {
        return jcID;
    }

    public void setJcID(int jcID) {
        this.jcID = jcID;
    }

    /**
     * The getter order here differs from the field order above; accessors are independent, so
     * order has no effect.
     */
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
     * Each Show flag pairs with one contact field, but the matching getter returns its value
     * whether or not the flag is set, so any hiding must be done by the caller.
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

    public void setJc_CfaxShow(boolean jc_CfaxShow) {
        this.jc_CfaxShow = jc_CfaxShow;
    }
}
