/*
 * Screen for creating or editing one work-experience entry. The entry is held in a WorkExperModel
 * that every field edit updates together with its TextView. onCreate binds the views, then loads
 * or creates the model, then wires the click handlers; this order matters because loading writes
 * into the bound views and the handlers read the model and the picker. Text fields are edited in
 * separate activities whose results come back through onActivityResult, and the work period comes
 * from a two-column year picker. Saving checks the fields, then updates or adds the entry on the
 * server with DES-encrypted JSON, or just hands the JSON back to the caller.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.CryptDES;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.welveza.app.views.EditActivity;
import com.welveza.app.views.EditTextActivity;
import com.welveza.app.views.ListActivity;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class WorkExperAdd extends Activity {
    private Context mContext = this;
    private Intent mIntent;

    /**
     * The entry being edited, assigned in initData before any handler can run; it also carries the
     * ids and jw_Date, which no view shows.
     */
    private WorkExperModel workExperModel;
    private LinearLayout ll_jw_CName, ll_jw_StoEyear, ll_jw_DHY, ll_jw_Wname, ll_jw_BM,
            ll_jw_About;
    private Button btn_save;
    private TextView tv_jw_CName, tv_jw_StoEyear, tv_jw_DHY, tv_jw_XHY, tv_jw_Wname, tv_jw_BM, tv_jw_About;
    private ImageButton ib_back;
    private TextView tv_title;
    private OptionsPickerView pvOptions;
    /**
     * Year labels for the start and end columns; position i holds year 1927 + i, so picker indices
     * and years convert by adding or subtracting 1927.
     */
    private ArrayList<String> optionItems1;
    private ArrayList<String> optionItems2;
    // 判断当前信息是否已保存
    private boolean noSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_exper_add);

        initBind();
        initData();
        initView();
    }

    private void initBind() {
        tv_jw_CName = findViewById(R.id.tv_jw_CName);
        tv_jw_StoEyear = findViewById(R.id.tv_jw_StoEyear);
        btn_save = findViewById(R.id.btn_save);
        ll_jw_CName = findViewById(R.id.ll_jw_CName);
        ll_jw_StoEyear = findViewById(R.id.ll_jw_StoEyear);
        ll_jw_DHY = findViewById(R.id.ll_jw_DHY);
        ll_jw_Wname = findViewById(R.id.ll_jw_Wname);
        ll_jw_BM = findViewById(R.id.ll_jw_BM);
        ll_jw_About = findViewById(R.id.ll_jw_About);

        tv_jw_DHY = findViewById(R.id.tv_jw_DHY);
        tv_jw_XHY = findViewById(R.id.tv_jw_XHY);
        tv_jw_Wname = findViewById(R.id.tv_jw_Wname);
        tv_jw_BM = findViewById(R.id.tv_jw_BM);
        tv_jw_About = findViewById(R.id.tv_jw_About);

        ib_back = findViewById(R.id.ib_back);
        tv_title = findViewById(R.id.tv_title);
    }

    private void initData() {

        optionItems1 = new ArrayList<>();
        optionItems2 = new ArrayList<>();
        // The lists run from 1927 through the current year inclusive, so a current year Y gives Y
        // - 1926 entries in each column.
        int nowYear = Integer.valueOf(TimeUtils.getNowTimeString("yyyy"));// 获取当前系统年份
        for (int i = 1927; i <= nowYear; i++) {
            optionItems1.add(String.valueOf(i));
        }
        for (int i = 1927; i <= nowYear; i++) {
            optionItems2.add(String.valueOf(i));
        }
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                tv_jw_StoEyear.setText(optionItems1.get(options1) + "-" + optionItems2.get(options2));
                // View and model get the same start-end text, e.g. positions 45 and 65 give
                // 1972-1992.
                workExperModel.setJw_StoEyear(optionItems1.get(options1) + "-" + optionItems2.get(options2));
                // Any picker choice marks the entry as changed, so the back button asks before
                // leaving.
                noSave = true;
            }
        }).setTitleText("选择从职日期").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK) // 设置选中项文字颜色
                .setContentTextSize(20).build();
        // Both columns get the same year range, and no third list is given.
        pvOptions.setNPicker(optionItems1, optionItems2, null);

        mIntent = getIntent();
        // An incoming workExperModel extra means edit mode: the JSON is parsed and copied into
        // every view, and the title changes.
        if (mIntent.getStringExtra("workExperModel") != null) {
            workExperModel = JSON.parseObject(mIntent.getStringExtra("workExperModel"), WorkExperModel.class);
            tv_jw_CName.setText(workExperModel.getJw_CName());
            tv_jw_StoEyear.setText(workExperModel.getJw_StoEyear());
            tv_jw_DHY.setText(workExperModel.getJw_DHY());
            // 二级行业
            tv_jw_XHY.setText(workExperModel.getJw_XHY());
            // The second-level industry is shown in edit mode, where a saved value exists.
            tv_jw_XHY.setVisibility(View.VISIBLE);
            tv_jw_Wname.setText(workExperModel.getJw_Wname());
            tv_jw_BM.setText(workExperModel.getJw_BM());
            tv_jw_About.setText(workExperModel.getJw_About());

            tv_title.setText("修改工作经历");

            // Expects the stored period as two numeric years joined by '-', e.g. 2000-2005
            // preselects positions 73 and 78.
            String[] years = workExperModel.getJw_StoEyear().split("-");
            int option1 = Integer.valueOf(years[0]);
            int option2 = Integer.valueOf(years[1]);
            pvOptions.setSelectOptions(option1 - 1927, option2 - 1927);
        } else {
            // 默认值1972-1992
            workExperModel = new WorkExperModel();
            // A new entry is tied to the stored user id, or 0 when the user info has none.
            workExperModel.setJpID(SPData.getUserinfo().getInt("Userid", 0));
            pvOptions.setSelectOptions(45, 65);
        }

    }

    private void initView() {
        ll_jw_CName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jw_CName.getText().toString());
                intent.putExtra("title", "就职公司名称");
                // The current text is passed in so the editor starts from it; the request code
                // tells onActivityResult which field to fill.
                startActivityForResult(intent, Data.RESUME_ADD_WORK_EXPER_CNAME);
            }
        });
        ll_jw_StoEyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty field and show a toast; only the first-level
                // industry view is checked, not tv_jw_XHY.
                if (tv_jw_CName.getText().toString().equals("")) {
                    ToastUtils.showShortToast("请填写就职公司名称");
                    return;
                }
                if (tv_jw_StoEyear.getText().toString().equals("")) {
                    ToastUtils.showShortToast("请选择从职日期");
                    return;
                }
                if (tv_jw_DHY.getText().toString().equals("")) {
                    ToastUtils.showShortToast("请选择从事的行业");
                    return;
                }
                if (tv_jw_Wname.getText().toString().equals("")) {
                    ToastUtils.showShortToast("请填写职位名称");
                    return;
                }
                if (tv_jw_BM.getText().toString().equals("")) {
                    ToastUtils.showShortToast("请填写所属部门");
                    return;
                }
                if (tv_jw_About.getText().toString().equals("")) {
                    ToastUtils.showShortToast("请填写工作描述");
                    return;
                }

                // A positive jwID means the entry already has a server id, so it is sent as an
                // update instead of an add.
                if (workExperModel.getJwID() > 0) {
                    // 修改经验时jw_date格式
                    workExperModel.setJw_Date(Common.CSharpDate2String(workExperModel.getJw_Date()));

                    HttpRequest request = new HttpRequest(mContext, WebApi.get_UpdateWork, true, true);
                    // The whole model is serialized to JSON and DES-encrypted into a single form
                    // parameter.
                    request.getRequest().add("workJson",
                            CryptDES.encryptDES(JSON.toJSONString(workExperModel)));
                    request.send(new SimpleHttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            ToastUtils.showShortToast("工作经历修改成功");
                            // On success the model goes back on the launching intent, so the
                            // caller gets the same JSON shape it passed in for edit mode.
                            mIntent.putExtra("workExperModel", JSON.toJSONString(workExperModel));
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }
                    });
                }
                // 判断是否有jjID
                else if (mIntent.getIntExtra("jjID", 0) > 0) {
                    // With no jwID but a positive jjID from the caller, the entry is added on the
                    // server under that jjID. The owner id is set again, and jw_Date is set to the
                    // current time.
                    workExperModel.setJjID(mIntent.getIntExtra("jjID", 0));
                    workExperModel.setJpID(SPData.getUserinfo().getInt("Userid", 0));
                    workExperModel.setJw_Date(TimeUtils.getNowTimeString());

                    HttpRequest request = new HttpRequest(mContext, WebApi.Get_addwork, true, true);
                    request.getRequest().add("workjson",
                            CryptDES.encryptDES(JSON.toJSONString(workExperModel)));
                    request.send(new SimpleHttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            ToastUtils.showShortToast("工作经历保存成功");
                            mIntent.putExtra("workExperModel", JSON.toJSONString(workExperModel));
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }
                    });
                } else {
                    // With neither id, nothing is sent; the caller gets the model JSON and handles
                    // it itself.
                    mIntent.putExtra("workExperModel", JSON.toJSONString(workExperModel));
                    setResult(RESULT_OK, mIntent);
                    finish();
                }

            }
        });
        ll_jw_DHY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ListActivity.class);
                // 区分不同页面调用同一Activity
                intent.putExtra("from", WorkExperAdd.class.getName());
                intent.putExtra("title", "请选择行业");
                // The shared list screen returns the chosen industry to onActivityResult under
                // this request code.
                startActivityForResult(intent, Data.SELECT_INDUSTRY);
            }
        });
        ll_jw_Wname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jw_Wname.getText().toString());
                intent.putExtra("title", "职位名称");
                startActivityForResult(intent, Data.RESUME_ADD_WORK_EXPER_WNAME);
            }
        });
        ll_jw_BM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jw_BM.getText().toString());
                intent.putExtra("title", "所属部门");
                startActivityForResult(intent, Data.RESUME_ADD_WORK_EXPER_BM);
            }
        });
        ll_jw_About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description uses a different editor, which passes its value under the "text"
                // key instead of "name".
                Intent intent = new Intent(mContext, EditTextActivity.class);
                intent.putExtra("text", tv_jw_About.getText().toString());
                intent.putExtra("title", "工作描述");
                startActivityForResult(intent, Data.RESUME_ADD_WORK_EXPER_ABOUT);
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsaved changes open a confirmation dialog, and the page closes only when the
                // dialog reports position 0; without changes it closes at once.
                if (noSave) {
                    AlertView mAlertView = new AlertView("提示", "该工作经历还没有保存，确定退出当前页面吗？",
                            "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        finish();
                                    }
                                }
                            });
                    mAlertView.show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs the matching request code, RESULT_OK and non-null data. The value goes
        // into both the view and the model, so saving sends what is shown.
        if (requestCode == Data.RESUME_ADD_WORK_EXPER_CNAME && resultCode == RESULT_OK && data != null) {
            tv_jw_CName.setText(data.getStringExtra("name"));
            workExperModel.setJw_CName(data.getStringExtra("name"));
        } else if (requestCode == Data.SELECT_INDUSTRY && resultCode == RESULT_OK && data != null) {
            // The industry list returns the first-level name as j_Bname and the second-level name
            // as j_Sname.
            workExperModel.setJw_DHY(data.getStringExtra("j_Bname"));
            workExperModel.setJw_XHY(data.getStringExtra("j_Sname"));

            tv_jw_DHY.setText(data.getStringExtra("j_Bname"));
            tv_jw_XHY.setText(data.getStringExtra("j_Sname"));
            tv_jw_XHY.setVisibility(View.VISIBLE);
        } else if (requestCode == Data.RESUME_ADD_WORK_EXPER_WNAME && resultCode == RESULT_OK && data != null) {
            tv_jw_Wname.setText(data.getStringExtra("name"));
            workExperModel.setJw_Wname(data.getStringExtra("name"));
        } else if (requestCode == Data.RESUME_ADD_WORK_EXPER_BM && resultCode == RESULT_OK && data != null) {
            tv_jw_BM.setText(data.getStringExtra("name"));
            workExperModel.setJw_BM(data.getStringExtra("name"));
        } else if (requestCode == Data.RESUME_ADD_WORK_EXPER_ABOUT && resultCode == RESULT_OK && data != null) {
            tv_jw_About.setText(data.getStringExtra("text"));
            workExperModel.setJw_About(data.getStringExtra("text"));
        }
        // Any accepted result marks the entry as changed, even if the value returned is unchanged;
        // noSave is never reset to false here.
        if (resultCode == RESULT_OK && data != null) {
            noSave = true;
        }
    }
}
