/*
 * Builds a job post in a form. Text fields are filled through separate editor screens, and
 * industry, job category and location through picker screens; pay, work mode and hiring state use
 * in-place single-choice dialogs. Each result is written both to its TextView and to the one
 * shared PositionModel, and noSave is raised so that the back button asks before leaving. save()
 * checks that the TextViews are not empty, then serializes the model and sends it to the add or
 * edit endpoint, chosen again by whether the intent carried a model.
 */
package com.welveza.app.me.enterprise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.CryptDES;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.DatePickerDialogUtil;
import com.welveza.app.utils.SPData;
import com.welveza.app.views.EditActivity;
import com.welveza.app.views.EditTextActivity;
import com.welveza.app.views.ListActivity;
import com.welveza.app.views.ThreeList;
import com.yolanda.nohttp.rest.Response;

/**
 * Adds a job post, or edits the one passed as JSON in the "positionModel" extra
 * (get_cpostadd / get_cpostedit, param cpostjson). Returns RESULT_OK after a save.
 */
public class PositionAdd extends Activity {
    private Context mContext = this;
    /**
     * Kept so that save() can repeat the add-or-edit test on the same extra and can hand this
     * intent back as the result data.
     */
    private Intent mIntent;
    private PositionModel positionModel;
    /**
     * Raised by any field change. The back button then asks for confirmation, and nothing lowers
     * it again before the activity finishes.
     */
    private boolean noSave = false;

    private ImageButton ib_back;
    private TextView tv_title;
    private LinearLayout ll_jp_Name, ll_jp_Rnum, ll_jp_DHY, ll_jp_T1, ll_jp_PC, ll_jp_Money, ll_jp_XZ,
            ll_jp_OK, ll_jp_LDate, ll_jp_About, ll_jp_YaoQiu;
    private TextView tv_jp_Name, tv_jp_Rnum, tv_jp_DHY, tv_jp_XHY, tv_jp_T1, tv_jp_PC, tv_jp_Money,
            tv_jp_XZ, tv_jp_OK, tv_jp_LDate, tv_jp_About, tv_jp_YaoQiu;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_add);
        initBind();
        initData();
        initView();
    }

    private void initBind() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_jp_Name = (LinearLayout) findViewById(R.id.ll_jp_Name);
        ll_jp_Rnum = (LinearLayout) findViewById(R.id.ll_jp_Rnum);
        ll_jp_DHY = (LinearLayout) findViewById(R.id.ll_jp_DHY);
        ll_jp_T1 = (LinearLayout) findViewById(R.id.ll_jp_T1);
        ll_jp_PC = (LinearLayout) findViewById(R.id.ll_jp_PC);
        ll_jp_Money = (LinearLayout) findViewById(R.id.ll_jp_Money);
        ll_jp_XZ = (LinearLayout) findViewById(R.id.ll_jp_XZ);
        ll_jp_OK = (LinearLayout) findViewById(R.id.ll_jp_OK);
        ll_jp_LDate = (LinearLayout) findViewById(R.id.ll_jp_LDate);
        ll_jp_About = (LinearLayout) findViewById(R.id.ll_jp_About);
        ll_jp_YaoQiu = (LinearLayout) findViewById(R.id.ll_jp_YaoQiu);
        tv_jp_Name = (TextView) findViewById(R.id.tv_jp_Name);
        tv_jp_Rnum = (TextView) findViewById(R.id.tv_jp_Rnum);
        tv_jp_DHY = (TextView) findViewById(R.id.tv_jp_DHY);
        tv_jp_XHY = (TextView) findViewById(R.id.tv_jp_XHY);
        tv_jp_T1 = (TextView) findViewById(R.id.tv_jp_T1);
        tv_jp_PC = (TextView) findViewById(R.id.tv_jp_PC);
        tv_jp_Money = (TextView) findViewById(R.id.tv_jp_Money);
        tv_jp_XZ = (TextView) findViewById(R.id.tv_jp_XZ);
        tv_jp_OK = (TextView) findViewById(R.id.tv_jp_OK);
        tv_jp_LDate = (TextView) findViewById(R.id.tv_jp_LDate);
        tv_jp_About = (TextView) findViewById(R.id.tv_jp_About);
        tv_jp_YaoQiu = (TextView) findViewById(R.id.tv_jp_YaoQiu);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void initData() {
        mIntent = getIntent();
        // The presence of the "positionModel" extra is the only switch between edit and add mode;
        // save() checks it the same way.
        if (mIntent.getStringExtra("positionModel") != null) {
            positionModel = JSON.parseObject(mIntent.getStringExtra("positionModel"), PositionModel.class);
            tv_title.setText("编辑职位");
            tv_jp_Name.setText(positionModel.getJp_Name());
            tv_jp_Rnum.setText(String.valueOf(positionModel.getJp_Rnum()));
            tv_jp_DHY.setText(positionModel.getJp_DHY());
            tv_jp_XHY.setText(positionModel.getJp_XHY());
            // The sub-industry line is made visible whenever it gets a value: here for an existing
            // post, and later after an industry pick.
            tv_jp_XHY.setVisibility(View.VISIBLE);
            tv_jp_T1.setText(positionModel.getJp_T1());
            tv_jp_PC.setText(positionModel.getJp_PC());
            String lDate = Common.CSharpDate2String(positionModel.getJp_LDate(), "yyyy-MM-dd");
            // When the converted deadline is longer than 10 characters, only its first 10 are
            // shown.
            tv_jp_LDate.setText(lDate.length() > 10 ? lDate.substring(0, 10) : lDate);
            tv_jp_About.setText(positionModel.getJp_About());
            tv_jp_YaoQiu.setText(positionModel.getJp_YaoQiu());
        } else {
            positionModel = new PositionModel();
            // A new post is tied to the current company through the stored "Userid" value.
            positionModel.setJcID(SPData.getUserinfo().getInt("Userid", 0));
        }
        // In both modes pay, work mode and hiring state are int indexes into the Data label
        // arrays, so each must lie within its array's bounds.
        tv_jp_Money.setText(Data.jj_Money[positionModel.getJp_Money()]);
        tv_jp_XZ.setText(Data.jj_Wfs[positionModel.getJp_XZ()]);
        tv_jp_OK.setText(Data.jp_OK[positionModel.getJp_OK()]);
    }

    /**
     * Opens an editor screen with the TextView's current text under key, plus a title;
     * onActivityResult reads the answer back under the same key, matched by requestCode.
     */
    private void edit(Class<?> cls, String key, TextView tv, String title, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(key, tv.getText().toString());
        intent.putExtra("title", title);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the shared ListActivity picker with a title, an action string and this class's name;
     * the picked values come back as extras in onActivityResult.
     */
    private void select(String title, String action, int requestCode) {
        Intent intent = new Intent(mContext, ListActivity.class);
        intent.putExtra("from", PositionAdd.class.getName());
        intent.putExtra("title", title);
        intent.putExtra("action", action);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a single-choice dialog with checked preselected. field chooses the model setter: 0 is
     * pay, 1 is work mode, and any other value is hiring state. The chosen index goes into the
     * model and items[which] into tv, so items must be the same array the initial label came from;
     * for example, picking the third pay entry stores 2.
     */
    private void choose(String title, final String[] items, int checked, final int field, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (field == 0) {
                    positionModel.setJp_Money(which);
                } else if (field == 1) {
                    positionModel.setJp_XZ(which);
                } else {
                    positionModel.setJp_OK(which);
                }
                tv.setText(items[which]);
                dialog.dismiss();
                // Raised only when an item is tapped; closing the dialog without a choice leaves
                // noSave as it was.
                noSave = true;
            }
        });
        builder.create().show();
    }

    private void initView() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pending changes a confirm dialog appears. Its position 0 button leaves
                // without saving, and any other answer keeps the screen open.
                if (noSave) {
                    new AlertView("提示", "职位信息还没有保存，确定退出当前页面吗？", "取消", new String[]{"确定"}, null,
                            mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                finish();
                            }
                        }
                    }).show();
                } else {
                    finish();
                }
            }
        });
        ll_jp_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(EditActivity.class, "name", tv_jp_Name, "职位名称", Data.POSITION_ADD_NAME);
            }
        });
        ll_jp_Rnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is edited as plain text under the same "name" key as the title;
                // onActivityResult tells the two apart by request code and checks that the count
                // is all digits.
                edit(EditActivity.class, "name", tv_jp_Rnum, "招聘人数", Data.POSITION_ADD_RNUM);
            }
        });
        ll_jp_About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(EditTextActivity.class, "text", tv_jp_About, "岗位描述", Data.POSITION_ADD_ABOUT);
            }
        });
        ll_jp_YaoQiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(EditTextActivity.class, "text", tv_jp_YaoQiu, "岗位要求", Data.POSITION_ADD_YAOQIU);
            }
        });
        ll_jp_DHY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("请选择行业", "selectOneIndustry", Data.SELECT_INDUSTRY);
            }
        });
        ll_jp_T1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("请选择职位类别", "selectOneJob", Data.SELECT_JOB);
            }
        });
        ll_jp_PC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location picker gets only a title and returns its result in the "jj_PC"
                // extra.
                Intent intent = new Intent(mContext, ThreeList.class);
                intent.putExtra("title", "请选择工作地点");
                startActivityForResult(intent, Data.SELECT_PROVINCE);
            }
        });
        ll_jp_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("选择薪资待遇", Data.jj_Money, positionModel.getJp_Money(), 0, tv_jp_Money);
            }
        });
        ll_jp_XZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("选择工作方式", Data.jj_Wfs, positionModel.getJp_XZ(), 1, tv_jp_XZ);
            }
        });
        ll_jp_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("选择招聘状态", Data.jp_OK, positionModel.getJp_OK(), 2, tv_jp_OK);
            }
        });
        ll_jp_LDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noSave is raised as soon as the picker opens, whether or not a date is chosen.
                // The picker writes only into tv_jp_LDate, which save() copies into the model.
                new DatePickerDialogUtil(PositionAdd.this, tv_jp_LDate.getText().toString(), true).datePickerAlertDialog(tv_jp_LDate);
                noSave = true;
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Every check reads a TextView rather than the model, and the first empty field stops the
        // save with its own toast. Pay, work mode and hiring state always carry a label, so they
        // are not checked.
        if (tv_jp_Name.getText().toString().equals("")) {
            ToastUtils.showShortToast("请填写职位名称");
            return;
        }
        if (tv_jp_Rnum.getText().toString().equals("")) {
            ToastUtils.showShortToast("请填写招聘人数");
            return;
        }
        if (tv_jp_DHY.getText().toString().equals("")) {
            ToastUtils.showShortToast("请选择所属行业");
            return;
        }
        if (tv_jp_T1.getText().toString().equals("")) {
            ToastUtils.showShortToast("请选择职位类别");
            return;
        }
        if (tv_jp_PC.getText().toString().equals("")) {
            ToastUtils.showShortToast("请选择工作地点");
            return;
        }
        if (tv_jp_LDate.getText().toString().equals("")) {
            ToastUtils.showShortToast("请选择截止日期");
            return;
        }
        if (tv_jp_About.getText().toString().equals("")) {
            ToastUtils.showShortToast("请填写岗位描述");
            return;
        }
        if (tv_jp_YaoQiu.getText().toString().equals("")) {
            ToastUtils.showShortToast("请填写岗位要求");
            return;
        }
        // The deadline reaches the model only here, because the date picker writes only to the
        // view.
        positionModel.setJp_LDate(tv_jp_LDate.getText().toString());
        HttpRequest httpRequest;
        // In edit mode the post's creation and refresh dates are also re-formatted with
        // CSharpDate2String before sending; the add path leaves them as they are.
        if (mIntent.getStringExtra("positionModel") != null) {
            httpRequest = new HttpRequest(mContext, WebApi.get_cpostedit, true, true);
            positionModel.setJp_Date(Common.CSharpDate2String(positionModel.getJp_Date()));
            positionModel.setJp_RefreshDate(Common.CSharpDate2String(positionModel.getJp_RefreshDate()));
        } else {
            httpRequest = new HttpRequest(mContext, WebApi.get_cpostadd, true, true);
        }
        // The whole model is serialized to JSON and passed through CryptDES.encryptDES into the
        // single "cpostjson" parameter.
        httpRequest.getRequest().add("cpostjson", CryptDES.encryptDES(JSON.toJSONString(positionModel)));
        // Only onSucceed finishes the activity, so on any other outcome the screen stays open with
        // its edits.
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                ToastUtils.showShortToast("职位保存成功");
                // The incoming intent goes back as the result data, so the caller gets RESULT_OK
                // along with the extras it sent.
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or picker, or a result without data, changes nothing and leaves
        // noSave as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // noSave is raised before the request code is checked, so even a count rejected below
        // marks the page as changed.
        noSave = true;
        if (requestCode == Data.POSITION_ADD_NAME) {
            tv_jp_Name.setText(data.getStringExtra("name"));
            positionModel.setJp_Name(data.getStringExtra("name"));
        } else if (requestCode == Data.POSITION_ADD_RNUM) {
            String rnum = data.getStringExtra("name").trim();
            // An empty or non-digit count is rejected with a toast, and the previous value stays.
            // For example, " 12 " is trimmed to "12", shown, and stored as 12.
            if (rnum.equals("") || !TextUtils.isDigitsOnly(rnum)) {
                ToastUtils.showShortToast("招聘人数请填写数字");
                return;
            }
            tv_jp_Rnum.setText(rnum);
            positionModel.setJp_Rnum(Integer.parseInt(rnum));
        } else if (requestCode == Data.POSITION_ADD_ABOUT) {
            tv_jp_About.setText(data.getStringExtra("text"));
            positionModel.setJp_About(data.getStringExtra("text"));
        } else if (requestCode == Data.POSITION_ADD_YAOQIU) {
            tv_jp_YaoQiu.setText(data.getStringExtra("text"));
            positionModel.setJp_YaoQiu(data.getStringExtra("text"));
        } else if (requestCode == Data.SELECT_INDUSTRY) {
            // The industry picker returns the main and sub industry separately; both go to the
            // model and to their own views, and the sub line is made visible.
            positionModel.setJp_DHY(data.getStringExtra("j_Bname"));
            positionModel.setJp_XHY(data.getStringExtra("j_Sname"));
            tv_jp_DHY.setText(data.getStringExtra("j_Bname"));
            tv_jp_XHY.setText(data.getStringExtra("j_Sname"));
            tv_jp_XHY.setVisibility(View.VISIBLE);
        } else if (requestCode == Data.SELECT_JOB) {
            // The job category is stored as main and sub category joined by a hyphen, for example
            // "A-B" for picks A and B, and the view shows that joined string.
            positionModel.setJp_T1(data.getStringExtra("zwdlb") + "-" + data.getStringExtra("zwxlb"));
            tv_jp_T1.setText(positionModel.getJp_T1());
        } else if (requestCode == Data.SELECT_PROVINCE) {
            positionModel.setJp_PC(data.getStringExtra("jj_PC"));
            tv_jp_PC.setText(data.getStringExtra("jj_PC"));
        }
    }
}
