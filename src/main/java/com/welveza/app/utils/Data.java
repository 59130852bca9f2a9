/*
 * Collects integer codes for login, resume and enterprise screens plus ordered label arrays for
 * the choices shown on them. The codes are all distinct, running 1 to 4 and 11 to 50, so a new one
 * should take an unused value such as 51. Array entries are identified only by position, so
 * inserting or reordering labels shifts what every later index means.
 */
package com.welveza.app.utils;

public class Data {
	// 注册主页的类型
	public final static int ENTERPRISE = 1;
	public final static int PERSONAL = 2;
	public final static int LOGIN = 3; // 登录
	public final static int LOGOUT = 4; // 退出登录
	
	// 个人简历的常量
	public final static int PERSONAL_INFOR = 11; // 基本信息
	public final static int EDIT_RESUME_NAME = 12; // 编辑简历标题
	public final static int SELECT_INDUSTRY = 13; // 选择意向行业
	public final static int SELECT_PROVINCE = 14; // 选择意向地区
	public final static int SELECT_PROVINCE2 = 15; // 选择地区
	public final static int SELECT_AREA = 16; // 选择城市
	public final static int RESUME_ADD_BASE_INFOR = 17; // 新增简历基本信息
	public final static int RESUME_ADD_WORK_EXPER = 18; // 新增简历工作经验
	public final static int RESUME_ADD_WORK_EXPER_CNAME = 19; // 新增工作经验公司名称
	public final static int RESUME_ADD_WORK_EXPER_WNAME = 20; // 新增工作经验职位名称
	public final static int RESUME_ADD_WORK_EXPER_BM = 21; // 新增工作经验部门名称
	public final static int RESUME_ADD_WORK_EXPER_ABOUT = 22; // 新增工作经验工作内容
	public final static int RESUME_ADD_WORK_EXPER_FORM = 23; // 新增工作经验离职原因
	public final static int SELECT_JOB = 24; // 选择意向职位
	public final static int RESUME_ADD = 25; // 新增简历
	
	public final static int REAL_NAME = 26; // 修改联系人名字
	public final static int TXCODE = 27; // 修改头像
	public final static int TELORSJ = 28; // 修改手机或邮箱
	public final static int EMAIL = 29; // 修改邮箱
	public final static int JPABOUT = 30; // 修改自我描述
	public final static int ADDRESS = 31; // 修改通讯地址
	public final static int PHOTO_REQUEST_CAMERA = 32; // 拍照
	public final static int PHOTO_REQUEST_GALLERY = 33; // 从相册选择
	
	// 企业的常量
	public final static int ENTERPRISE_INFOR = 34; // 企业信息
	public final static int ENTERPRISE_NAME = 35; // 修改企业名称
	public final static int ENTERPRISE_ABOUT = 36; // 修改企业简介
	public final static int ENTERPRISE_ADDRESS = 37; // 修改企业地址
	public final static int ENTERPRISE_CUSER = 38; // 修改联系人姓名
	public final static int ENTERPRISE_CTEL = 39; // 修改联系人电话
	public final static int ENTERPRISE_CEMAIL = 40; // 修改联系人邮箱
	public final static int ENTERPRISE_CSJ = 41; // 修改联系人手机
	public final static int ENTERPRISE_CQQ = 42; // 修改联系人QQ
	public final static int ENTERPRISE_CFAX = 43; // 修改传真
	
	public final static int POSITION_ADD_NAME = 44; // 添加职位名称
	public final static int POSITION_ADD_RNUM = 45; // 添加职位人数
	public final static int POSITION_ADD_ABOUT = 46; // 添加职位岗位描述
	public final static int POSITION_ADD_YAOQIU = 47; // 添加职位岗位要求
	public final static int POSITION_ADD = 48; // 添加职位信息


	public final static int UPDATE_STATE = 49; // 更新职位状态
	public final static int SEARCH = 50; // 企业-简历库-搜索
	

	/**
	 * Work type: any, full-time, part-time, consultant; index 0 means no restriction.
	 */
	public static final String[]  jj_Wfs = new String[]{
		"不限", "全职", "兼职", "顾问"
	};

	/**
	 * Experience bands ascending from under one year to over twenty years.
	 */
	public static final String[] jj_WYear = new String[]{
		 "一年以内", "1-3年", "3-5年", "5-10年", "10-15年", "15-20年", "20年以上"
	};

	/**
	 * Resume status: normal, job found, hidden.
	 */
	public static final String[] jj_OK = new String[]{
		"正常", "已经找到工作","隐藏简历"
	};

	/**
	 * Salary bands; index 0 is negotiable, the rest ascend from under 2000 to over 100000.
	 */
	public static final String[] jj_Money = new String[]{
		"面议", "2000以内", "2000至3000", "3000至5000", "5000至10000", "10000至50000", "50000至100000", "100000以上"
	};
	
	/**
	 * Start-date options: as the company requires, within three days, a week, half a month.
	 */
	public static final String[] jj_DZRQ = new String[]{
		"根据企业要求", "三天之内", "一周之内", "半月之内"
	};
	
	/**
	 * Gender with no any entry, so index 1 here means female while in sex it means male.
	 */
	public static final String[] jp_Sex = new String[]{
		"男", "女"
	};
	
	/**
	 * Registration purpose: job seeking or other services.
	 */
	public static final String[] jp_Reglb = new String[]{
		"求职找工作", "享受其他服务"
	};
	
	/**
	 * Thirteen company ownership types, ending with other.
	 */
	public static final String[] jc_Type = new String[]{
		"国有单位", "个体经营", "民营企业", "股份制公司", "三资企业", "集体企业", "有限责任公司", "中外合资企业", "事业单位", "外商独资", "私营企业", "社会团体", "其他"
	};

	
	/**
	 * Company size bands from under 10 to over 500 people.
	 */
	public static final String[] jc_Guimo = new String[]{
		"10人以下", "10-50人", "50-100人", "100-200人", "200-500人", "500以上"
	};
	
	public static final String[] sex = new String[]{
		"不限", "男", "女"
	};
	
	/**
	 * Job posting status: normal, recruitment stopped, hidden.
	 */
	public static final String[] jp_OK = new String[]{
		"正常", "停止招聘", "隐藏"
	};
	
	/**
	 * Membership levels: trial, ordinary, VIP, targeted.
	 */
	public static final String[] jc_LB = new String[]{
		"试用会员", "普通会员", "Vip会员", "定向会员"
	};
	
	/**
	 * Application stages, from applied through interviews to success or failure.
	 */
	public static final String[] jy_ok = new String[]{
		"应聘", "面试", "企业面试", "人才面试", "应聘成功", "应聘失败"
	};
	
	public static final String[] js_LB = new String[]{
		"普通人才", "高级人才"
	};
	
	/**
	 * Payment channel: membership, online payment, manual.
	 */
	public static final String[] js_Bank = new String[]{
		"会员", "支付宝", "人工"
	};
	
	/**
	 * Purchase status: in progress, paid, refunded.
	 */
	public static final String[] js_OK = new String[]{
		"购买中", "支付成功", "退款"
	};
	
	/**
	 * Posting date filter: unlimited, then three days up to one month.
	 */
	public static final String[] riqi = new String[]{
		"不限制", "三天之内", "一周之内", "半个月之内", "一月之内"
	};
	
	/**
	 * Technical categories: manufacturing, processing, engineering, product, experience.
	 */
	public static final String[] jishu_LB = new String[]{
		"制造", "加工", "工程", "产品", "经验"
	};
}
