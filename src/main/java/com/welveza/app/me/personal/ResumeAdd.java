/*
 * Screen for creating a resume or editing an existing one; the optional resumeModel JSON extra on
 * the launching intent decides the mode. initData fills the avatar, name and show-name switch and,
 * in edit mode, fetches the existing work list. initView wires buttons that open sub-screens for
 * the name, base information and work experience. Their results come back through
 * onActivityResult, which stores the returned model or work-list JSON, updates the 50% or 100%
 * completion display and marks the page unsaved. Saving checks the name, base info and work list,
 * posts DES-encrypted JSON to an add or update endpoint and returns RESULT_OK to the caller.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.MainApplication;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.CryptDES;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.welveza.app.views.EditActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

public class ResumeAdd extends Activity {
    private Context mContext = this;
    private LinearLayout ll_work_exper;
    private LinearLayout ll_base_infor;
    private CircleImageView headimage;
    private TextView tv_jj_Name;
    private ImageButton ib_back;
    private TextView tv_edit;
    private ProgressBar pb_resume;
    private TextView tv_progress;
    private SwitchView sv_jj_showName;
    private Button btn_save;
    private TextView tv_base_infor;
    private TextView tv_work_exper;
    private TextView tv_title;
    private Intent mIntent;
    /**
     * Null until base information is available, either parsed from the launching intent in edit
     * mode or returned by the base-info screen; save refuses to proceed while it is null.
     */
    private ResumeModel resumeModel=null;
    /**
     * JSON array of work-experience entries; the empty string means none, which both the progress
     * display and save treat as incomplete.
     */
    private String worklistjson="";
    /**
     * Set true after accepted results from sub-screens; back navigation then asks for confirmation
     * instead of closing at once. A successful save finishes without consulting it.
     */
    private boolean noSave=false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_add);
        // Views must be bound before initData writes to them, and initData must set mIntent before
        // any listener reads it.
        initBind();
        initData();
        initView();
    }
    private void initBind() {
        this.ll_work_exper = (LinearLayout) findViewById(R.id.ll_work_exper);
        this.ll_base_infor = (LinearLayout) findViewById(R.id.ll_base_infor);
        this.headimage = (CircleImageView) findViewById(R.id.headimage);
        this.tv_jj_Name = (TextView) findViewById(R.id.tv_jj_Name);
        this.ib_back = (ImageButton) findViewById(R.id.ib_back);
        this.tv_edit = (TextView) findViewById(R.id.tv_edit);
        this.pb_resume = (ProgressBar) findViewById(R.id.pb_resume);
        this.tv_progress = (TextView) findViewById(R.id.tv_progress);
        this.sv_jj_showName = (SwitchView) findViewById(R.id.sv_jj_showName);
        this.btn_save = (Button) findViewById(R.id.btn_save);
        this.tv_base_infor = (TextView) findViewById(R.id.tv_base_infor);
        this.tv_work_exper = (TextView) findViewById(R.id.tv_work_exper);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
    }
    private void initView() {
        this.ib_back.setOnClickListener(new View.OnClickListener() {//返回按钮点击事件
            public void onClick(View v) {
                // Same confirm-before-leave logic as the hardware back key in onKeyDown.
                if (ResumeAdd.this.noSave) {
                    new AlertView("提示", "简历还没有保存，确定退出当前页面吗？", "取消", new String[]{"确定"}, null, ResumeAdd.this.mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        public void onItemClick(Object o, int position) {
                            // Only position 0, the single entry in the others array, closes the
                            // screen; any other choice keeps the activity open.
                            if (position == 0) {
                                ResumeAdd.this.finish();
                            }
                        }
                    }).show();
                } else {
                    ResumeAdd.this.finish();
                }
            }
        });
        this.ll_work_exper.setOnClickListener(new View.OnClickListener() {//工作经历点击
            public void onClick(View v) {
                Intent intent = new Intent(ResumeAdd.this.mContext, WorkExper.class);
                // Passes the current list so the sub-screen can show existing entries; it is
                // omitted when empty.
                if (!worklistjson.equals("")) {
                    intent.putExtra("worklistjson", worklistjson);
                }
                // In edit mode the resume id goes along too; resumeModel is non-null here because
                // initData parsed it from the same extra.
                if (ResumeAdd.this.mIntent.getStringExtra("resumeModel") != null) {
                    intent.putExtra("jjID", resumeModel.getJjID());
                }
                ResumeAdd.this.startActivityForResult(intent, Data.RESUME_ADD_WORK_EXPER);
            }
        });
        this.ll_base_infor.setOnClickListener(new View.OnClickListener() {//基本信息点击
            public void onClick(View v) {
                Intent intent = new Intent(ResumeAdd.this.mContext, ResumeBaseInfor.class);
                // Only in edit mode is the current model handed over; in add mode no model is
                // passed, even after base info has been returned once.
                if (ResumeAdd.this.mIntent.getStringExtra("resumeModel") != null) {
                    intent.putExtra("resumeModel", JSON.toJSONString(resumeModel));
                }
                ResumeAdd.this.startActivityForResult(intent, Data.RESUME_ADD_BASE_INFOR);
            }
        });
        this.tv_edit.setOnClickListener(new View.OnClickListener() {//编辑点击
            public void onClick(View v) {
                Intent intent = new Intent(ResumeAdd.this.mContext, EditActivity.class);
                // The current name is prefilled; the edited value comes back under the same key
                // with request code EDIT_RESUME_NAME.
                intent.putExtra("name", ResumeAdd.this.tv_jj_Name.getText().toString());
                intent.putExtra("title", "简历名称");
                ResumeAdd.this.startActivityForResult(intent, Data.EDIT_RESUME_NAME);
            }
        });
        this.btn_save.setOnClickListener(new View.OnClickListener() {//保存简历点击事件
            public void onClick(View v) {
                // Checks run in the order name, base info, work list, and only the first missing
                // item is reported.
                if (ResumeAdd.this.tv_jj_Name.getText().toString().equals("")) {
                    ToastUtils.showShortToast("请填写简历名称");
                } else if (resumeModel == null) {
                    ToastUtils.showShortToast("请完善基本信息");
                } else if (worklistjson.equals("")) {
                    ToastUtils.showShortToast("请完善工作经历");
                } else {
                    HttpRequest httpRequest;
                    // Name and switch state are copied into the model just before sending, so
                    // changes to them need no sub-screen round trip.
                    resumeModel.setJj_Name(ResumeAdd.this.tv_jj_Name.getText().toString());
                    resumeModel.setJj_showName(ResumeAdd.this.sv_jj_showName.isOpened());
                    // Edit mode: the update endpoint receives only jobJson, with the three date
                    // fields passed through Common.CSharpDate2String before serialization; the
                    // work list is not sent from here.
                    if (ResumeAdd.this.mIntent.getStringExtra("resumeModel") != null) {
                        httpRequest = new HttpRequest(ResumeAdd.this.mContext, WebApi.get_UpdateJob, true, true);
                        resumeModel.setJj_Date(Common.CSharpDate2String(resumeModel.getJj_Date()));
                        resumeModel.setJj_RDate(Common.CSharpDate2String(resumeModel.getJj_RDate()));
                        resumeModel.setJw_Date(Common.CSharpDate2String(resumeModel.getJw_Date()));
                    } else {
                        // Add mode sends the work list as a separate encrypted parameter alongside
                        // the resume.
                        httpRequest = new HttpRequest(ResumeAdd.this.mContext, WebApi.get_pjobadd, true, true);
                        httpRequest.getRequest().add("worklistjson", CryptDES.encryptDES(worklistjson));
                    }
                    // Both modes send the resume model serialized to JSON and encrypted with
                    // CryptDES under jobJson.
                    httpRequest.getRequest().add("jobJson", CryptDES.encryptDES(JSON.toJSONString(resumeModel)));
                    httpRequest.send(new SimpleHttpListener<String>() {
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            ToastUtils.showShortToast("简历保存成功");
                            // Hands back the launching intent with RESULT_OK, then closes the
                            // screen.
                            ResumeAdd.this.setResult(RESULT_OK, ResumeAdd.this.getIntent());
                            ResumeAdd.this.finish();
                        }
                    });
                }
            }
        });
    }
    private void initData() {
        // The stored user info supplies the avatar and, in add mode, the default resume name.
        PersonalModel userinfo = JSONObject.parseObject(SPData.getUserinfo().getString("userinfo", ""), PersonalModel.class);
        ImageLoader.getInstance().displayImage(WebApi.WEBURL + userinfo.getJp_Img(), this.headimage, MainApplication.options);
        this.mIntent = getIntent();
        // A resumeModel extra means edit mode: the page starts at 100% with both sections
        // complete, and the server response below may lower it.
        if (this.mIntent.getStringExtra("resumeModel") != null) {
            this.resumeModel = JSON.parseObject(this.mIntent.getStringExtra("resumeModel"), ResumeModel.class);
            this.tv_jj_Name.setText(resumeModel.getJj_Name());
            this.sv_jj_showName.setOpened(resumeModel.isJj_showName());
            this.pb_resume.setProgress(100);
            this.tv_progress.setText("完成度100%");
            this.tv_base_infor.setText("完整");
            this.tv_work_exper.setText("完整");
            this.tv_title.setText("编辑简历");
            // Fetches the resume's work list by jjid; a non-empty list is stored as worklistjson,
            // while an empty one drops progress to 50% and marks work experience pending.
            HttpRequest httpRequest = new HttpRequest(this.mContext, WebApi.get_pjobusershow, true, true);
            httpRequest.getRequest().add("jjid", resumeModel.getJjID());
            httpRequest.send(new SimpleHttpListener<String>() {
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    ResumeWorkModel resumeWorkModel = JSON.parseObject(Common.getReturnJson(response.get()), ResumeWorkModel.class);
                    if (resumeWorkModel.getJworklist().size() > 0) {
                        ResumeAdd.this.worklistjson = JSON.toJSONString(resumeWorkModel.getJworklist());
                    } else {
                        ResumeAdd.this.pb_resume.setProgress(50);
                        ResumeAdd.this.tv_progress.setText("完成度50%");
                        ResumeAdd.this.tv_work_exper.setText("待完善");
                    }
                }
            });
            // Skips the add-mode defaults below.
            return;
        }
        // Add mode: the default name is the user's name plus a fixed suffix, with the show-name
        // switch on.
        this.tv_jj_Name.setText(userinfo.getJp_Name() + "-的求职简历");
        this.sv_jj_showName.setOpened(true);
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//当页面有所变更时，触发回传事件
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK and non-null data; a cancelled sub-screen changes nothing
        // and leaves noSave as it was.
        if (requestCode == Data.EDIT_RESUME_NAME && resultCode == RESULT_OK) {
            if (data != null) {
                this.tv_jj_Name.setText(data.getStringExtra("name"));
                this.noSave = true;
            }
        } else if (requestCode == Data.RESUME_ADD_BASE_INFOR && resultCode == RESULT_OK) {
            if (data != null) {
                this.resumeModel = JSON.parseObject(data.getStringExtra("resumeModel"), ResumeModel.class);
                this.tv_base_infor.setText("完整");
                // Progress is 100% only when both sections are present. Example: base info returns
                // while worklistjson is empty, so the bar shows 50%.
                if (this.worklistjson.equals("")) {
                    this.pb_resume.setProgress(50);
                    this.tv_progress.setText("完成度50%");
                } else {
                    this.pb_resume.setProgress(100);
                    this.tv_progress.setText("完成度100%");
                }
                this.noSave = true;
            }
        } else if (requestCode == Data.RESUME_ADD_WORK_EXPER && resultCode == RESULT_OK) {
            if (data != null) {
                this.worklistjson = data.getStringExtra("worklistjson");
                // An empty returned list resets work experience to pending and 50%, and returns
                // before noSave is set.
                if (this.worklistjson.equals("")) {
                    this.tv_work_exper.setText("待完善");
                    this.pb_resume.setProgress(50);
                    this.tv_progress.setText("完成度50%");
                    return;
                }
                this.tv_work_exper.setText("完整");
                // Example: a work list returned before any base info gives 50%; with resumeModel
                // already set it gives 100%.
                if (this.resumeModel != null) {
                    this.pb_resume.setProgress(100);
                    this.tv_progress.setText("完成度100%");
                } else {
                    this.pb_resume.setProgress(50);
                    this.tv_progress.setText("完成度50%");
                }
                this.noSave = true;
            }
        }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeats and other keys go to the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.noSave) {
            new AlertView("提示", "简历还没有保存，确定退出当前页面吗？", "取消", new String[]{"确定"}, null, ResumeAdd.this.mContext, AlertView.Style.Alert, new OnItemClickListener() {
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        ResumeAdd.this.finish();
                    }
                }
            }).show();
            // super is not called, so the back key does not close the activity by itself; closing
            // happens only through finish.
            return false;
        }
        finish();
        return false;
    }
}
