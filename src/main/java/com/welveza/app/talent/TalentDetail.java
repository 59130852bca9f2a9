/*
 * Shows a detail screen for the record whose id arrives as the "jjid" extra: personal data,
 * job-seeking fields and a list of past jobs. initData picks one of three requests from the "from"
 * extra and the stored login state. Each request is tagged with a what code of 1, 2 or 3, and the
 * shared simpleHttpListener uses that code to choose show or showOwnResume to fill the views.
 * Buying goes from btn_alipay to an order request, then a PayTask on a worker thread, then
 * mHandler on the main thread; a payment with status 9000 re-runs initData. A return from login or
 * registration also re-runs initData through onActivityResult. The render methods set tel and
 * email, and the phone and email row listeners read them.
 */
package com.welveza.app.talent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.Contact;
import com.welveza.app.MainApplication;
import com.welveza.app.PayResult;
import com.welveza.app.R;
import com.welveza.app.me.Login;
import com.welveza.app.me.enterprise.EnterpriseReg;
import com.welveza.app.me.personal.PersonalModel;
import com.welveza.app.me.personal.ResumeWorkModel;
import com.welveza.app.me.personal.WorkExperModel;
import com.welveza.app.model.ReturnJson;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.yolanda.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Map;

public class TalentDetail extends Activity {


    /**
     * Kept as a field so that initData can read the "from" extra again each time it reloads after
     * login or payment.
     */
    private Intent intent;
    private Context mContext = this;

    private ImageButton ib_back;
    private CircleImageView headimage;
    private TextView tv_jp_Name;
    private TextView tv_jp_Sex;
    private TextView tv_jj_LB;
    private TextView tv_jp_Fpc;
    private TextView tv_jp_Mpc;
    private TextView tv_jj_ZWName;
    private TextView tv_jj_Money;
    private TextView tv_jp_TelorSj;
    private TextView tv_jp_Email;
    private TextView tv_jp_Address;
    private TextView tv_jp_About;
    private TextView tv_jj_Wfs;
    private TextView tv_jj_ZWName2;
    private TextView tv_jj_PC;
    private TextView tv_jj_DHY;
    private TextView tv_jj_WYear;
    private TextView tv_jj_KQY;
    private TextView tv_jj_DZRQ;
    private TextView tv_contact;
    private TextView tv_contact2;
    private TextView tv_base_infor;

    private LinearLayout ll_list;
    private LinearLayout ll_base_infor;
    private LinearLayout ll_contact;
    private LinearLayout ll_reg_login;

    private Button btn_login;
    private Button btn_reg;
    private Button btn_apply;
    private Button btn_alipay;
    private TextView tv_jp_TxCode;
    private LinearLayout ll_tel;
    private LinearLayout ll_email;
    /*需要跳转的电话号码*/
    private String tel = "";
    private String email = "";
    private LinearLayout ll_pay;
    /**
     * Read in initView with a default of 0 when the extra is absent, and sent as "jjid" with every
     * request this screen makes, including the order request.
     */
    private int jjid;
    /**
     * Filled only by showOwnResume, from the user info saved on the device rather than from a
     * server response.
     */
    private PersonalModel personalModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initBind must find the views before initView attaches listeners to
        // them, and initView must set intent and jjid before initData reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_detail);
        initBind();
        initView();
        initData();
    }

    /**
     * Looks up every view field once from the talent_detail layout; the other methods use these
     * fields without looking them up again.
     */
    private void initBind() {
        ib_back = findViewById(R.id.ib_back);
        headimage = findViewById(R.id.headimage);
        tv_jp_Name = findViewById(R.id.tv_jp_Name);
        tv_jp_Sex = findViewById(R.id.tv_jp_Sex);
        tv_jj_LB = findViewById(R.id.tv_jj_LB);
        tv_jp_Fpc = findViewById(R.id.tv_jp_Fpc);
        tv_jp_Mpc = findViewById(R.id.tv_jp_Mpc);
        tv_jj_ZWName = findViewById(R.id.tv_jj_ZWName);
        tv_jj_Money = findViewById(R.id.tv_jj_Money);
        tv_jp_TelorSj = findViewById(R.id.tv_jp_TelorSj);
        tv_jp_Email = findViewById(R.id.tv_jp_Email);
        tv_jp_Address = findViewById(R.id.tv_jp_Address);
        tv_jp_About = findViewById(R.id.tv_jp_About);
        tv_jj_Wfs = findViewById(R.id.tv_jj_Wfs);
        tv_jj_ZWName2 = findViewById(R.id.tv_jj_ZWName2);
        tv_jj_PC = findViewById(R.id.tv_jj_PC);
        tv_jj_DHY = findViewById(R.id.tv_jj_DHY);
        tv_jj_WYear = findViewById(R.id.tv_jj_WYear);
        tv_jj_KQY = findViewById(R.id.tv_jj_KQY);
        tv_jj_DZRQ = findViewById(R.id.tv_jj_DZRQ);
        tv_contact = findViewById(R.id.tv_contact);
        tv_contact2 = findViewById(R.id.tv_contact2);
        tv_base_infor = findViewById(R.id.tv_base_infor);
        ll_list = findViewById(R.id.ll_list);
        ll_base_infor = findViewById(R.id.ll_base_infor);
        ll_contact = findViewById(R.id.ll_contact);
        ll_reg_login = findViewById(R.id.ll_reg_login);
        ll_pay = findViewById(R.id.ll_pay);
        btn_login = findViewById(R.id.btn_login);
        btn_reg = findViewById(R.id.btn_reg);
        btn_apply = findViewById(R.id.btn_apply);
        btn_alipay = findViewById(R.id.btn_alipay);
        tv_jp_TxCode = findViewById(R.id.tv_jp_TxCode);
        ll_tel = findViewById(R.id.ll_tel);
        ll_email = findViewById(R.id.ll_email);
    }

    private void initView() {
        intent = getIntent();

        jjid = intent.getIntExtra("jjid", 0);
        ll_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tel stays empty until a render method fills it, so a tap before the data arrives
                // does nothing. ACTION_DIAL opens the dialer with the number filled in and does
                // not place the call.
                if (!TextUtils.isEmpty(tel)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + tel));//跳转到拨号界面，同时传递电话号码
                    startActivity(intent);
                }
            }
        });

        ll_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI opens a mail composer addressed to the email
                // that show or showOwnResume stored.
                if (!TextUtils.isEmpty(email)) {
                    Uri uri = Uri.parse("mailto:" + email);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                }
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Login.class);
                // Uses Data.LOGIN as the request code; onActivityResult reloads the data only when
                // the result code is that same constant.
                startActivityForResult(intent, Data.LOGIN);
            }
        });

        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnterpriseReg.class);
                // Passes this class name as "from" so the registration screen can tell where it
                // was opened from; its result comes back under the same Data.LOGIN code as login.
                intent.putExtra("from", TalentDetail.class.getName());
                startActivityForResult(intent, Data.LOGIN);
            }
        });


        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Contact.class));
            }
        });

        //立即购买
        btn_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单信息

                HttpRequest httpRequest = new HttpRequest(mContext, WebApi.getalipayOrderInfo, true);
                // The order is built for this record's jjid and for the logged-in user, whose id
                // is read as "Userid" from the stored user info.
                httpRequest.getRequest().add("jjid", jjid);
                httpRequest.getRequest().add("jcid", SPData.getUserinfo().getInt("Userid"));
                // Automatic error display is turned off for this request, and this listener only
                // overrides onSucceed.
                httpRequest.setmAutoShowError(false);
                httpRequest.send(new SimpleHttpListener<String>() {

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        Logger.d(response.get());
                        // The body is parsed as ReturnJson, and its getReturnJson value is used as
                        // the order string passed to the payment SDK.
                        final ReturnJson returnJson = JSON.parseObject(response.get(), ReturnJson.class);
                        // payV2 blocks until the payment flow ends, so it runs on its own thread;
                        // the result is sent as a Message to mHandler, which updates the UI on the
                        // main thread.
                        Runnable payRunnable = new Runnable() {

                            @SuppressWarnings("static-access")
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(TalentDetail.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(
                                        returnJson.getReturnJson().replace("&amp;", "&"), true);

                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                // SDK_PAY_FLAG is the only what value that mHandler acts on; it
                                // ignores any other message.
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });
            }
        });
    }

    /**
     * Runs on creation and again after a successful login or payment. Every branch sets the
     * visibility of the sections it uses, so a reload restores a consistent layout before its
     * response arrives.
     */
    private void initData() {

        // With "from" equal to "resume", the user is viewing their own resume: contact details are
        // shown, and the response is rendered by showOwnResume under what code 3.
        if (intent.getStringExtra("from") != null && intent.getStringExtra("from").equals("resume")) {
            ll_base_infor.setVisibility(View.VISIBLE);
            tv_base_infor.setVisibility(View.GONE);
            ll_contact.setVisibility(View.VISIBLE);
            HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_pjobusershow, true, true);
            httpRequest.getRequest().add("jjid", jjid);
            httpRequest.setmWhat(3);
            httpRequest.send(simpleHttpListener);

        } else {
            // For a logged-in account with account_type 1, the login prompts are hidden and
            // contact stays hidden until the check response under what code 2 decides whether to
            // show it or the pay section.
            if (SPData.getUserinfo().getBoolean("is_login", false) && SPData.getUserinfo().getInt("account_type", 0) == 1) {
                ll_reg_login.setVisibility(View.GONE);
                tv_contact.setVisibility(View.GONE);
                ll_base_infor.setVisibility(View.VISIBLE);
                tv_base_infor.setVisibility(View.GONE);
                ll_contact.setVisibility(View.GONE);
                HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_checkJobSee, true, true);
                httpRequest.getRequest().add("jjid", jjid);
                // Automatic error display is turned off here, and the errcode is read in the
                // listener's what == 2 branch instead.
                httpRequest.setmAutoShowError(false);
                httpRequest.setmWhat(2);
                httpRequest.send(simpleHttpListener);
            } else {
                // In all other cases, which include any logged-out user, the register and login
                // prompts are shown, contact is hidden, and the data comes from get_SeeJob under
                // what code 1.
                ll_reg_login.setVisibility(View.VISIBLE);
                tv_contact.setVisibility(View.VISIBLE);
                ll_contact.setVisibility(View.GONE);

                HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_SeeJob, true);
                httpRequest.getRequest().add("jjid", jjid);
                httpRequest.setmWhat(1);
                httpRequest.send(simpleHttpListener);
            }


        }

    }

    /**
     * Combines two sources: the job-seeking fields and the work list come from the response, while
     * the name, photo, contacts and other personal fields come from the "userinfo" JSON saved in
     * SPData.
     */
    private void showOwnResume(String returnJson) {
        ResumeWorkModel resumeWorkModel = JSON.parseObject(returnJson, ResumeWorkModel.class);
        personalModel = JSON.parseObject(SPData.getUserinfo().getString("userinfo"), PersonalModel.class);
        ImageLoader.getInstance().displayImage(WebApi.WEBURL + personalModel.getJp_Img(), headimage, MainApplication.options);
        tv_jp_Name.setText(personalModel.getJp_Name());
        // The integer codes in the model are used directly as indexes into the label arrays in
        // Data, here and for money, work mode and arrival date below.
        tv_jj_LB.setText(Data.js_LB[resumeWorkModel.getJj_LB()]);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Age is the difference between calendar years only, so the month is not counted: if the
        // current year is 40 more than Jp_AgeYear, the screen shows 40.
        int age = year - personalModel.getJp_AgeYear();
        //如果是男
        String xingbie = personalModel.getJp_Sex() == 0 ? "男" : "女";
        // Jj_WYear is parsed from a string to an int before it is used as an index. The line reads
        // sex, then age, then work years, with " | " between them.
        tv_jp_Sex.setText(xingbie + " | " + String.valueOf(age) + " | " + Data.jj_WYear[Integer.valueOf(resumeWorkModel.getJj_WYear())]);
        tv_jp_Fpc.setText(personalModel.getJp_Fpc());
        tv_jp_Mpc.setText(personalModel.getJp_Mpc());
        tv_jj_ZWName.setText(resumeWorkModel.getJj_ZWName());
        tv_jj_Money.setText(Data.jj_Money[resumeWorkModel.getJj_Money()]);
        tv_jp_TxCode.setText(personalModel.getJp_TxCode());
        tv_jp_TelorSj.setText(personalModel.getJp_TelorSj());
        // Stores the number that the ll_tel listener dials, replacing the empty default.
        tel = personalModel.getJp_TelorSj();
        tv_jp_Email.setText(personalModel.getJp_Email());
        email = personalModel.getJp_Email();
        tv_jp_Address.setText(personalModel.getJp_Address());
        tv_jp_About.setText(personalModel.getJp_About());
        tv_jj_Wfs.setText(Data.jj_Wfs[resumeWorkModel.getJj_Wfs()]);
        tv_jj_ZWName2.setText(resumeWorkModel.getJj_ZWName());
        tv_jj_PC.setText(resumeWorkModel.getJj_PC());
        tv_jj_DHY.setText(resumeWorkModel.getJj_DHY() + " / " + resumeWorkModel.getJj_XHY());
        tv_jj_WYear.setText(Data.jj_WYear[Integer.valueOf(resumeWorkModel.getJj_WYear())]);
        if (resumeWorkModel.isJj_KQY()) {
            tv_jj_KQY.setText("可跨区域工作");
        } else {
            tv_jj_KQY.setText("不可跨区域工作");
        }
        tv_jj_DZRQ.setText(Data.jj_DZRQ[resumeWorkModel.getJj_DZRQ()]);
        // Clears the rows from any earlier render first, so reloading after login or payment does
        // not add the work list twice.
        ll_list.removeAllViews();
        for (int i = 0; i < resumeWorkModel.getJworklist().size(); i++) {
            WorkExperModel bean = resumeWorkModel.getJworklist().get(i);
            // Inflates each row with a null parent, and addView then attaches it to ll_list.
            View view = LayoutInflater.from(mContext).inflate(R.layout.talent_detail_more_list, null);
            TextView tv_jw_CName = view.findViewById(R.id.tv_jw_CName);
            TextView tv_jw_StoEyear = view.findViewById(R.id.tv_jw_StoEyear);
            TextView tv_jw_DHY = view.findViewById(R.id.tv_jw_DHY);
            TextView tv_jw_About = view.findViewById(R.id.tv_jw_About);
            tv_jw_CName.setText(bean.getJw_CName());
            tv_jw_StoEyear.setText(bean.getJw_StoEyear());
            tv_jw_DHY.setText(bean.getJw_DHY() + " / " + bean.getJw_XHY());
            tv_jw_About.setText(bean.getJw_About());
            ll_list.addView(view);
        }

    }

    /**
     * Fills the same views as showOwnResume, but takes every value from the response. The person's
     * fields come from the nested j_puser object and the job fields from the top level.
     */
    private void show(String returnJson) {
        TalentDetailModel fromJson = JSON.parseObject(returnJson, TalentDetailModel.class);
        TalentDetailModel.JPuserBean j_puser = fromJson.getJ_puser();
        tv_jp_Name.setText(j_puser.getJp_Name());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int age = year - j_puser.getJp_AgeYear();
        //如果是男
        String xingbie = j_puser.getJp_Sex() == 0 ? "男" : "女";
        tv_jp_Sex.setText(xingbie + " | " + String.valueOf(age) + " | " + Data.jj_WYear[Integer.valueOf(fromJson.getJj_WYear())]);
        tv_jj_LB.setText(Data.js_LB[fromJson.getJj_LB()]);
        tv_jp_Fpc.setText(j_puser.getJp_Fpc());
        tv_jp_Mpc.setText(j_puser.getJp_Mpc());
        tv_jj_ZWName.setText(fromJson.getJj_ZWName());
        tv_jj_Money.setText(Data.jj_Money[fromJson.getJj_Money()]);
        tv_jp_TelorSj.setText(j_puser.getJp_TelorSj());
        tel = j_puser.getJp_TelorSj();
        tv_jp_Email.setText(j_puser.getJp_Email());
        email = j_puser.getJp_Email();
        tv_jp_Address.setText(j_puser.getJp_Address());
        // Unlike showOwnResume, the about text is passed through Html.fromHtml here, so markup in
        // it is shown as styled text.
        tv_jp_About.setText(Html.fromHtml(j_puser.getJp_About()));
        tv_jj_Wfs.setText(Data.jj_Wfs[fromJson.getJj_Wfs()]);
        tv_jj_ZWName2.setText(fromJson.getJj_ZWName());
        tv_jj_PC.setText(fromJson.getJj_PC());
        tv_jj_DHY.setText(fromJson.getJj_DHY() + " / " + fromJson.getJj_XHY());
        tv_jj_WYear.setText(Data.jj_WYear[Integer.valueOf(fromJson.getJj_WYear())]);
        if (fromJson.isJj_KQY()) {
            tv_jj_KQY.setText("可跨区域工作");
        } else {
            tv_jj_KQY.setText("不可跨区域工作");
        }
        tv_jj_DZRQ.setText(Data.jj_DZRQ[fromJson.getJj_DZRQ()]);
        // Removes the rows from the last render before adding the current work list, for the same
        // reason as in showOwnResume.
        ll_list.removeAllViews();
        for (int i = 0; i < fromJson.getJworklist().size(); i++) {
            TalentDetailModel.JworklistBean bean = fromJson.getJworklist().get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.talent_detail_more_list, null);
            TextView tv_jw_CName = view.findViewById(R.id.tv_jw_CName);
            TextView tv_jw_StoEyear = view.findViewById(R.id.tv_jw_StoEyear);
            TextView tv_jw_DHY = view.findViewById(R.id.tv_jw_DHY);
            TextView tv_jw_About = view.findViewById(R.id.tv_jw_About);
            tv_jw_CName.setText(bean.getJw_CName());
            tv_jw_StoEyear.setText(bean.getJw_StoEyear());
            tv_jw_DHY.setText(bean.getJw_DHY() + " / " + bean.getJw_XHY());
            tv_jw_About.setText(bean.getJw_About());
            ll_list.addView(view);
        }
    }

    /**
     * The what value that marks a payment result message from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortToast("支付成功");
                        initData();
                    } else {
                        // Status 6001 shows a payment-cancelled toast, and any other status shows
                        // a failure toast with the status code appended, for example "支付失败4000".
                        if (resultStatus.equals("6001")) {
                            ToastUtils.showShortToast("支付取消");
                        } else {
                            ToastUtils.showShortToast("支付失败" + resultStatus);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the request code and the result code both equal Data.LOGIN; any other
        // result leaves the screen as it was.
        if (requestCode == Data.LOGIN && resultCode == Data.LOGIN) {
            initData();
        }
    }

    /**
     * One listener serves all three requests from initData; the what code set on each HttpRequest
     * picks the branch here.
     */
    SimpleHttpListener<String> simpleHttpListener = new SimpleHttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            if (what == 1) {
                String returnJson = Common.getReturnJson(response.get());
                show(returnJson);
            } else if (what == 2) {
                ReturnJson returnJson1 = JSON.parseObject(response.get(), ReturnJson.class);
                Logger.d(response.get());
                // Errcode 10027 shows tv_contact2 and the pay section. Any other code hides them
                // and shows the contact block. In both cases the payload is then rendered with
                // show.
                if (returnJson1.getErrcode() == 10027) {
                    tv_contact2.setVisibility(View.VISIBLE);
                    ll_pay.setVisibility(View.VISIBLE);
                } else {
                    ll_pay.setVisibility(View.GONE);
                    tv_contact2.setVisibility(View.GONE);
                    ll_contact.setVisibility(View.VISIBLE);
                }
                String returnJson = Common.getReturnJson(response.get());

                show(returnJson);

            } else if (what == 3) {
                // The what code 3 response is the user's own resume, so it goes to showOwnResume
                // instead of show.
                String returnJson = Common.getReturnJson(response.get());
                showOwnResume(returnJson);
                System.out.println(returnJson);
            }
        }
    };

}
