/*
 * Collects the server addresses the app calls as String constants. First come two API base
 * addresses, a site home, an update file and an editor upload handler. After them comes one
 * constant per endpoint, each formed as a base, a slash and a path segment that matches the
 * constant's own name. Most endpoints are built on APIURL. The block after the 极速社区 divider, plus
 * addZX and getJSClass at the end, is built on APIURL_JISHU. Callers hand these strings to
 * HttpRequest, which posts to them unless another method is given.
 */
package com.welveza.app.nohttp;

/**
 * Every member is a static final String made only of literals and other constants, so each is a
 * constant expression. Java copies its final text into every class that reads it, and a class
 * picks up a changed value only when it is rebuilt.
 */
public class WebApi {
    /**
     * 接口站点地址
     */
    public static final String APIURL = "http://www.jobsite.example/appapi";
    /**
     * This is the second base address, on a host separate from APIURL. Editing it moves every
     * endpoint built on it while leaving the APIURL endpoints untouched, and the reverse holds for
     * APIURL.
     */
    public static final String APIURL_JISHU = "http://www.techsite.example/ltxappapi";
    /**
     * 网站空间地址主页
     */
    public static final String WEBURL = "http://www.jobsite.example";
    /**
     * 更新文件调用接口
     */
    public static final String UpdateUrl = "http://www.jobsite.example/appinfo/update.json";
    /**
     * kindeditor上传图片接口
     */
    public static final String upload_img = "http://www.jobsite.example/Webeditor/asp.net/upload_json.ashx?dir=image";
    //用户管理
    /**
     * 密码修改
     */
    public static final String update_userPassword = APIURL + "/update_userPassword";
    /**
     * 用户登录
     */
    public static final String User_login = APIURL + "/User_login";
    /**
     * 用户邮箱注册
     */
    public static final String user_reg = APIURL + "/user_reg";
    /**
     * 修改邮箱加发送信息
     */
    public static final String get_sendrestEmail = APIURL + "/get_sendrestEmail";
    /**
     * 发送用户邮件接口
     */
    public static final String send_ChekcEmail = APIURL + "/send_ChekcEmail";
    /**
     * 意见反馈
     */
    public static final String sendfeek = APIURL + "/sendfeek";
    //----------------------------------人才管理-----------------------------------------
    /**
     * 人才信息修改
     */
    public static final String Get_updatepinfo = APIURL + "/Get_updatepinfo";
    /**
     * 人才信息获取
     */
    public static final String Get_pinfo = APIURL + "/Get_pinfo";
    /**
     * 人才收藏工作删除
     */
    public static final String get_Delscjob = APIURL + "/get_Delscjob";
    /**
     * 人才已聘职位查看
     */
    public static final String get_YPjob = APIURL + "/get_YPjob";
    /**
     * 人才已聘查看职位
     */
    public static final String get_ypjoblist = APIURL + "/get_ypjoblist";
    /**
     * 人才已聘工作删除
     */
    public static final String get_Delypjob = APIURL + "/get_Delypjob";
    /**
     * 人才订阅删除
     */
    public static final String get_DelWork = APIURL + "/get_DelWork";
    /**
     * 人才网工作收藏
     */
    public static final String Get_SCjob = APIURL + "/Get_SCjob";
    /**
     * 人才网收藏职位
     */
    public static final String Get_SCZW = APIURL + "/Get_SCZW";
    /**
     * 人才网工作添加
     */
    public static final String Get_addwork = APIURL + "/Get_addwork";
    /**
     * 人才的头像更改
     */
    public static final String Update_Uimg = APIURL + "/Update_Uimg";
    /**
     * 人才订阅工作编辑
     */
    public static final String get_UpdateWork = APIURL + "/get_UpdateWork";
    /**
     * 人才订阅查看
     */
    public static final String get_buyjoblist = APIURL + "/get_buyjoblist";
    /**
     * These two have no description; each resolves to APIURL followed by a slash and its own name,
     * e.g. APIURL + "/get_DHY".
     */
    public static final String get_DHY = APIURL + "/get_DHY";
    /**
     * Like its neighbour, this follows the APIURL pattern, so renaming the server path also means
     * renaming the constant if the name-equals-path rule is to hold.
     */
    public static final String get_XHY = APIURL + "/get_XHY";
    /**
     * 查看订阅工作
     */
    public static final String get_SeeJob = APIURL + "/get_SeeJob";
    /**
     * 人才收藏查看
     */
    public static final String get_scjoblist = APIURL + "/get_scjoblist";
    /**
     * 人才已聘查看
     */
    public static final String get_SelYPZW = APIURL + "/get_SelYPZW";
    /**
     * 获取已聘工作查看
     */
    public static final String get_SelP2YPjob = APIURL + "/get_SelP2YPjob";
    /**
     * 查看网站
     */
    public static final String Get_WebSiteList = APIURL + "/Get_WebSiteList";
    //------------------------------------人才职位管理--------------------------------------------
    /**
     * 人才已聘职位查看
     */
    public static final String get_YPZW = APIURL + "/get_YPZW";
    //--------------------------人才收藏----------------------------------------------------------
    /**
     * 查看人才收藏
     */
    public static final String get_sczwList = APIURL + "/get_sczwList";
    /**
     * 删除收藏的职位
     */
    public static final String del_sczw = APIURL + "/del_sczw";

    //------------------------------人才已聘-----------------------------------------------------
    /**
     * 查看人才已聘
     */
    public static final String get_ypzwList = APIURL + "/get_ypzwList";
    /**
     * 删除已聘的职位
     */
    public static final String del_ypzw = APIURL + "/del_ypzw";
    //----------------------------企业登录--------------------------------------------------------
    /**
     * 获取我发布的服务项目
     */
    public static final String get_myprojectlist = APIURL + "/get_myprojectlist";
    /**
     * 删除服务项目
     */
    public static final String get_delmyproject = APIURL + "/get_delmyproject";
    /**
     * 编辑服务项目
     */
    public static final String get_editmyprojectsave = APIURL + "/get_editmyprojectsave";
    /**
     * 图片上传
     */
    public static final String get_updatecimg = APIURL + "/get_updatecimg";
    /**
     * 已聘工作位查看
     */
    public static final String get_seeypjobstate = APIURL + "/get_seeypjobstate";
    /**
     * 企业注册用户
     */
    public static final String get_creg = APIURL + "/get_creg";

    /**
     * 我要招聘
     */
    public static final String get_wtzp = APIURL + "/get_wtzp";

    /**
     * 服务项目的查看
     */
    public static final String get_seeproject = APIURL + "/get_seeproject";
    /**
     * 已聘职位状态修改
     */
    public static final String get_upypjobstate = APIURL + "/get_upypjobstate";
    /**
     * 企业查看人才发布信息
     */
    public static final String get_checkJobSee = APIURL + "/get_checkJobSee";
    /**
     * 企业职位管理查看
     */
    public static final String get_cpostshow = APIURL + "/get_cpostshow";
    /**
     * 企业查看
     */
    public static final String get_seecpost = APIURL + "/get_seecpost";
    /**
     * 企业职位删除
     */
    public static final String get_delcpost = APIURL + "/get_delcpost";
    /**
     * 企业职位刷新
     */
    public static final String get_cpostrefresh = APIURL + "/get_cpostrefresh";
    /**
     * 企业用户编辑密码
     */
    public static final String get_cusereditpwd = APIURL + "/get_cusereditpwd";
    /**
     * 获取发布的工作信息
     */
    public static final String get_cpost = APIURL + "/get_cpost";
    /**
     * 人才列表
     */
    public static final String get_PjobList = APIURL + "/get_PjobList";
    /**
     * 企业职位编辑
     */
    public static final String get_cpostedit = APIURL + "/get_cpostedit";
    /**
     * 企业中心查看修改
     */
    public static final String get_UpdateCinfo = APIURL + "/get_UpdateCinfo";
    /**
     * 已聘工作的删除
     */
    public static final String get_Deljob = APIURL + "/get_Deljob";
    /**
     * 企业初步获取信息
     */
    public static final String get_cinfo = APIURL + "/get_cinfo";
    /**
     * 服务项目个负责停止时间修改
     */
    public static final String get_refreshjob = APIURL + "/get_refreshjob";
    /**
     * 个人职位编辑
     */
    public static final String get_UpdateJob = APIURL + "/get_UpdateJob";
    /**
     * 汇聘工作的添加
     */
    public static final String get_pjobadd = APIURL + "/get_pjobadd";
    /**
     * 汇聘工作的查看
     */
    public static final String get_pjobusershow = APIURL + "/get_pjobusershow";
    /**
     * 人才简历添加
     */
    public static final String get_addmyprojectsave = APIURL + "/get_addmyprojectsave";
    /**
     * 人才简历查看
     */
    public static final String get_allprojectlist = APIURL + "/get_allprojectlist";
    /**
     * 企业登录
     */
    public static final String get_clogin = APIURL + "/get_clogin";
    /**
     * 企业注销登录
     */
    public static final String get_clog = APIURL + "/get_clog";
    /**
     * 企业招聘
     */
    public static final String get_cpostadd = APIURL + "/get_cpostadd";
    //--------------------------------------------------极速社区--------------------------------
    /**
     * 核算项目登录
     */
    public static final String appUserLogin = APIURL_JISHU + "/appUserLogin";
    /**
     * This group of five, like appUserLogin above it, is built on APIURL_JISHU rather than APIURL,
     * so these requests go to the second host.
     */
    public static final String getJsUserInfo = APIURL_JISHU + "/getJsUserInfo";
    public static final String getAllJSList = APIURL_JISHU + "/getAllJSList";
    public static final String getJSHY = APIURL_JISHU + "/getJSHY";
    public static final String seeJSInfo = APIURL_JISHU + "/seeJSInfo";
    /**
     * tokenToUser follows the same base and the same name-equals-path pattern as the four lines
     * above it.
     */
    public static final String tokenToUser = APIURL_JISHU + "/tokenToUser";
    /**
     * 获取相关的工作信息
     */
    public static final String PjobSearch= APIURL + "/PjobSearch";
    /**
     * This sits on APIURL, as do PjobSearch just above and Psearch just below, while the
     * APIURL_JISHU entries before and after them go to the other host.
     */
    public static final String getalipayOrderInfo = APIURL + "/getalipayOrderInfo";
    /**
     * 页面索引查询
     */
    public static final String Psearch=APIURL+"/Psearch";

    /**
     * 提交职位信息
     *
     */
    public static final String addZX = APIURL_JISHU + "/addZX";
    /**
     * 获取极速汇总
     *
     */
    public static final String getJSClass = APIURL_JISHU + "/getJSClass";
}
