/*
 * Loads the company profile from the server, shows each field in a row, lets the user edit fields
 * through dialogs and child screens, and uploads the result. onCreate binds the views, starts the
 * profile request and attaches the click handlers. The response callback fills enterpriseModel,
 * which every later handler reads. Dialog picks and the results returned through onActivityResult
 * write to that model and to the matching text view together. The save button copies the
 * visibility switches into the model, checks the required fields in a fixed order, and posts the
 * encrypted JSON of the whole model.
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
import android.widget.ScrollView;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.alibaba.fastjson.JSON;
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
import com.welveza.app.views.ThreeList;
import com.yolanda.nohttp.rest.Response;

import java.util.Arrays;

public class EnterpriseInfor extends Activity {

    private ImageButton ib_back;
    /**
     * Clickable row containers; each one opens the editor or picker for one field.
     */
    private LinearLayout ll_jc_P, ll_jc_Type, ll_jc_Name, ll_jc_Dhy, ll_jc_About, ll_jc_Address, ll_jc_Cuser, ll_jc_CTel, ll_jc_Cemail, ll_jc_CSJ, ll_jc_CQQ, ll_jc_Cfax, ll_jc_Guimo;
    /**
     * Text views that show the current value of each model field. tv_jc_Xhy is the second-level
     * industry label shown under tv_jc_Dhy.
     */
    private TextView tv_jc_Name, tv_jc_Type, tv_jc_Guimo, tv_jc_Dhy, tv_jc_About, tv_jc_Address, tv_jc_Cuser, tv_jc_CTel, tv_jc_Cemail, tv_jc_CSJ, tv_jc_CQQ, tv_jc_Cfax, tv_jc_P, tv_jc_Xhy;
    /**
     * Per-contact visibility switches; their state goes into the model only when save is pressed.
     */
    private SwitchView sv_jc_CTelShow, sv_jc_CemailShow, sv_jc_CSJShow, sv_jc_CQQShow, sv_jc_CfaxShow;
    private ScrollView sv_main;
    private Button btn_save;
    private Context mContext = this;

    /**
     * Single copy of the profile being edited. It is replaced by the server response, changed in
     * place by every editor result, and serialized on save.
     */
    private EnterpriseModel enterpriseModel;
    private boolean noSave = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_infor);
        // initBind must run first, because both the response callback set up in initData and the
        // handlers attached in initView use the view fields it assigns.
        initBind();
        initData();
        initView();
    }

    private void initBind() {
        ib_back = findViewById(R.id.ib_back);
        ll_jc_Name = findViewById(R.id.ll_jc_Name);
        ll_jc_Type = findViewById(R.id.ll_jc_Type);
        ll_jc_Guimo = findViewById(R.id.ll_jc_Guimo);
        ll_jc_Dhy = findViewById(R.id.ll_jc_Dhy);
        ll_jc_P = findViewById(R.id.ll_jc_P);
        ll_jc_About = findViewById(R.id.ll_jc_About);
        ll_jc_Address = findViewById(R.id.ll_jc_Address);
        ll_jc_Cuser = findViewById(R.id.ll_jc_Cuser);
        ll_jc_CTel = findViewById(R.id.ll_jc_CTel);
        ll_jc_Cemail = findViewById(R.id.ll_jc_Cemail);
        ll_jc_CSJ = findViewById(R.id.ll_jc_CSJ);
        ll_jc_CQQ = findViewById(R.id.ll_jc_CQQ);
        ll_jc_Cfax = findViewById(R.id.ll_jc_Cfax);

        tv_jc_Name = findViewById(R.id.tv_jc_Name);
        tv_jc_Type = findViewById(R.id.tv_jc_Type);
        tv_jc_Guimo = findViewById(R.id.tv_jc_Guimo);
        tv_jc_Dhy = findViewById(R.id.tv_jc_Dhy);
        tv_jc_Xhy = findViewById(R.id.tv_jc_Xhy);
        tv_jc_P = findViewById(R.id.tv_jc_P);
        tv_jc_About = findViewById(R.id.tv_jc_About);
        tv_jc_Address = findViewById(R.id.tv_jc_Address);
        tv_jc_Cuser = findViewById(R.id.tv_jc_Cuser);
        tv_jc_CTel = findViewById(R.id.tv_jc_CTel);
        tv_jc_Cemail = findViewById(R.id.tv_jc_Cemail);
        tv_jc_CSJ = findViewById(R.id.tv_jc_CSJ);
        tv_jc_CQQ = findViewById(R.id.tv_jc_CQQ);
        tv_jc_Cfax = findViewById(R.id.tv_jc_Cfax);


        sv_jc_CTelShow = findViewById(R.id.sv_jc_CTelShow);
        sv_jc_CemailShow = findViewById(R.id.sv_jc_CemailShow);
        sv_jc_CSJShow = findViewById(R.id.sv_jc_CSJShow);
        sv_jc_CQQShow = findViewById(R.id.sv_jc_CQQShow);
        sv_jc_CfaxShow = findViewById(R.id.sv_jc_CfaxShow);

        btn_save = findViewById(R.id.btn_save);
        sv_main = findViewById(R.id.sv_main);

    }

    private void initData() {
        HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_cinfo, true, true);

        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Common.getReturnJson extracts the JSON payload from the raw response body, and
                // fastjson maps it onto a new EnterpriseModel that replaces any earlier one.
                enterpriseModel = JSON.parseObject(Common.getReturnJson(response.get()), EnterpriseModel.class);
                tv_jc_Name.setText(enterpriseModel.getJc_Name());
                tv_jc_Type.setText(enterpriseModel.getJc_Type());
                // Company size is stored as a string index into Data.jc_Guimo. For example "2"
                // shows Data.jc_Guimo[2]. A null, non-numeric or out-of-range value throws, and
                // the model is reset to "-1" so that the size dialog can still parse it.
                try {
                    tv_jc_Guimo.setText(Data.jc_Guimo[Integer.valueOf(enterpriseModel.getJc_Guimo())]);
                } catch (Exception e) {
                    enterpriseModel.setJc_Guimo("-1");
                }
                // The industry row and its sub-industry label are filled only when a top-level
                // industry exists; otherwise the sub-industry label keeps its layout visibility.
                if (!TextUtils.isEmpty(enterpriseModel.getJc_Dhy())) {
                    tv_jc_Dhy.setText(enterpriseModel.getJc_Dhy());
                    tv_jc_Xhy.setText(enterpriseModel.getJc_Xhy());
                    tv_jc_Xhy.setVisibility(View.VISIBLE);
                }
                // Region is shown as province/city/district joined by "/", for example "A/B/C".
                // This is the same format that the region branch of onActivityResult splits.
                if (!TextUtils.isEmpty(enterpriseModel.getJc_P())) {
                    tv_jc_P.setText(enterpriseModel.getJc_P() + "/" + enterpriseModel.getJc_C() + "/" + enterpriseModel.getJc_X());
                }
                tv_jc_About.setText(enterpriseModel.getJc_About());
                tv_jc_Address.setText(enterpriseModel.getJc_Address());
                tv_jc_Cuser.setText(enterpriseModel.getJc_Cuser());
                tv_jc_CTel.setText(enterpriseModel.getJc_CTel());
                // Each switch starts from the matching boolean flag in the model.
                sv_jc_CTelShow.setOpened(enterpriseModel.isJc_CTelShow());
                tv_jc_Cemail.setText(enterpriseModel.getJc_Cemail());
                sv_jc_CemailShow.setOpened(enterpriseModel.isJc_CemailShow());
                tv_jc_CSJ.setText(enterpriseModel.getJc_CSJ());
                sv_jc_CSJShow.setOpened(enterpriseModel.isJc_CSJShow());
                tv_jc_CQQ.setText(enterpriseModel.getJc_CQQ());
                sv_jc_CQQShow.setOpened(enterpriseModel.isJc_CQQShow());
                tv_jc_Cfax.setText(enterpriseModel.getJc_Cfax());
                sv_jc_CfaxShow.setOpened(enterpriseModel.isJc_CfaxShow());

                // The scroll view is made visible only after every field has been filled from the
                // response.
                sv_main.setVisibility(View.VISIBLE);
            }
        });
    }


    private void initView() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ll_jc_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 44 is matched by a literal in onActivityResult. EditActivity
                // receives the current text under "name" and returns the edited value under the
                // same key.
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jc_Name.getText().toString());
                intent.putExtra("title", "企业名称");
                startActivityForResult(intent, 44);
            }
        });

        ll_jc_Type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);//创建一个AlertDialog对象
                dialog.setTitle("选择企业类型");
                // The preselected item is the position of the current type in Data.jc_Guimo's
                // sibling array Data.jc_Type. indexOf returns -1 when the type is empty or not
                // listed, and AlertDialog then shows no item checked.
                dialog.setSingleChoiceItems(Data.jc_Type, Arrays.asList(Data.jc_Type).indexOf(enterpriseModel.getJc_Type()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The chosen type label is written straight to the model and the view, so
                        // no onActivityResult branch is needed for it.
                        enterpriseModel.setJc_Type(Data.jc_Type[i]);
                        tv_jc_Type.setText(Data.jc_Type[i]);
                        dialog.dismiss();
                        noSave = true;
                    }
                });
                dialog.create().show();
            }
        });

        ll_jc_Guimo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);//创建一个AlertDialog对象
                dialog.setTitle("选择企业规模");
                // The stored size string is parsed back into the checked position. The "-1"
                // fallback from initData leaves no item checked.
                dialog.setSingleChoiceItems(Data.jc_Guimo, Integer.valueOf(enterpriseModel.getJc_Guimo()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The model keeps the index as a string, not the label. For example,
                        // picking the third item stores "2" and shows Data.jc_Guimo[2].
                        enterpriseModel.setJc_Guimo(String.valueOf(i));
                        tv_jc_Guimo.setText(Data.jc_Guimo[i]);
                        dialog.dismiss();
                        noSave = true;
                    }
                });
                dialog.create().show();
            }
        });

        ll_jc_Dhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "from" and "action" extras tell ListActivity which selection to offer. The
                // chosen industry comes back as "j_Bname" (top level) and "j_Sname" (sub level).
                Intent intent = new Intent(mContext, ListActivity.class);
                intent.putExtra("from", EnterpriseInfor.class.getName());
                intent.putExtra("title", "请选择行业");
                intent.putExtra("action", "selectOneIndustry");
                startActivityForResult(intent, Data.SELECT_INDUSTRY);
            }
        });

        ll_jc_P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ThreeList returns the chosen region as one slash-joined string under "jj_PC".
                Intent intent = new Intent(mContext, ThreeList.class);
                intent.putExtra("title", "请选择所在区域");
                startActivityForResult(intent, Data.SELECT_PROVINCE);
            }
        });

        ll_jc_About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EditTextActivity takes and returns the text under the "text" key. The address
                // row below uses the same key with its own request code.
                Intent intent = new Intent(mContext, EditTextActivity.class);
                intent.putExtra("text", tv_jc_About.getText().toString());
                intent.putExtra("title", "公司介绍");
                startActivityForResult(intent, Data.ENTERPRISE_ABOUT);
            }
        });

        ll_jc_Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditTextActivity.class);
                intent.putExtra("text", tv_jc_Address.getText().toString());
                intent.putExtra("title", "企业地址");
                startActivityForResult(intent, Data.ENTERPRISE_ADDRESS);
            }
        });

        ll_jc_Cuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact, phone, email, mobile, QQ and fax rows all use EditActivity with the
                // "name" key in both directions and differ only by title and request code.
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jc_Cuser.getText().toString());
                intent.putExtra("title", "联系人");
                startActivityForResult(intent, Data.ENTERPRISE_CUSER);
            }
        });

        ll_jc_CTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jc_CTel.getText().toString());
                intent.putExtra("title", "联系电话");
                startActivityForResult(intent, Data.ENTERPRISE_CTEL);
            }
        });

        ll_jc_Cemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jc_Cemail.getText().toString());
                intent.putExtra("title", "联系Email");
                startActivityForResult(intent, Data.ENTERPRISE_CEMAIL);
            }
        });

        ll_jc_CSJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jc_CSJ.getText().toString());
                intent.putExtra("title", "联系手机号码");
                startActivityForResult(intent, Data.ENTERPRISE_CSJ);
            }
        });

        ll_jc_CQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jc_CQQ.getText().toString());
                intent.putExtra("title", "QQ号码");
                startActivityForResult(intent, Data.ENTERPRISE_CQQ);
            }
        });

        ll_jc_Cfax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jc_Cfax.getText().toString());
                intent.putExtra("title", "联系传真");
                startActivityForResult(intent, Data.ENTERPRISE_CFAX);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch states are copied into the model before validation, so they are in
                // the model even when a check below stops the save.
                enterpriseModel.setJc_CTelShow(sv_jc_CTelShow.isOpened());
                enterpriseModel.setJc_CemailShow(sv_jc_CemailShow.isOpened());
                enterpriseModel.setJc_CSJShow(sv_jc_CSJShow.isOpened());
                enterpriseModel.setJc_CQQShow(sv_jc_CQQShow.isOpened());
                enterpriseModel.setJc_CfaxShow(sv_jc_CfaxShow.isOpened());
                // Checks run in a fixed order and stop at the first empty field with a toast. For
                // example, a model with a name but no type shows only the type message. Mobile, QQ
                // and fax are not required.
                if (TextUtils.isEmpty(enterpriseModel.getJc_Name())) {
                    ToastUtils.showShortToast("请填写企业名称");
                    return;
                }
                if (TextUtils.isEmpty(enterpriseModel.getJc_Type())) {
                    ToastUtils.showShortToast("请选择企业类型");
                    return;
                }
                // Only the province part of the region is checked; city and district are not
                // validated here.
                if (TextUtils.isEmpty(enterpriseModel.getJc_P())) {
                    ToastUtils.showShortToast("请选择所在区域");
                    return;
                }
                if (TextUtils.isEmpty(enterpriseModel.getJc_Dhy())) {
                    ToastUtils.showShortToast("请选择所属行业");
                    return;
                }
                if (TextUtils.isEmpty(enterpriseModel.getJc_About())) {
                    ToastUtils.showShortToast("请填写公司介绍");
                    return;
                }
                if (TextUtils.isEmpty(enterpriseModel.getJc_Address())) {
                    ToastUtils.showShortToast("请填写企业地址");
                    return;
                }
                if (TextUtils.isEmpty(enterpriseModel.getJc_CTel())) {
                    ToastUtils.showShortToast("请填写联系电话");
                    return;
                }
                if (TextUtils.isEmpty(enterpriseModel.getJc_Cuser())) {
                    ToastUtils.showShortToast("请填写联系人");
                    return;
                }
                if (TextUtils.isEmpty(enterpriseModel.getJc_Cemail())) {
                    ToastUtils.showShortToast("请填写联系Email");
                    return;
                }

                // The whole model is serialized with fastjson, encrypted by CryptDES.encryptDES,
                // and sent as the single "cinfojson" parameter.
                HttpRequest httpRequest = new HttpRequest(mContext, WebApi.get_UpdateCinfo, true, true);
                httpRequest.getRequest().add("cinfojson", CryptDES.encryptDES(JSON.toJSONString(enterpriseModel)));

                httpRequest.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // After a successful upload, the same model JSON is stored under the
                        // "userinfo" key through SPData.getUserinfo().
                        SPData.getUserinfo().putString("userinfo", JSON.toJSONString(enterpriseModel));
                        ToastUtils.showShortToast("保存成功！");
                        // The launching intent is returned with RESULT_OK before the screen
                        // closes.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                });

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK and non-null data, so a cancelled child screen leaves
        // the model and the views unchanged. Each branch updates the model and the text view
        // together, which keeps what is shown equal to what save uploads.
        if (requestCode == Data.SELECT_INDUSTRY && resultCode == Activity.RESULT_OK && data != null) {
            enterpriseModel.setJc_Dhy(data.getStringExtra("j_Bname"));
            enterpriseModel.setJc_Xhy(data.getStringExtra("j_Sname"));
            tv_jc_Dhy.setText(data.getStringExtra("j_Bname"));
            tv_jc_Xhy.setText(data.getStringExtra("j_Sname"));
            tv_jc_Xhy.setVisibility(View.VISIBLE);
        } else if (requestCode == 44 && resultCode == Activity.RESULT_OK && data != null) {
            enterpriseModel.setJc_Name(data.getStringExtra("name"));
            tv_jc_Name.setText(data.getStringExtra("name"));
        } else if (requestCode == Data.SELECT_PROVINCE && resultCode == Activity.RESULT_OK && data != null) {
            // The returned string must have at least three "/"-separated parts. For example,
            // "A/B/C" sets P to "A", C to "B" and X to "C", while the label shows the whole
            // string.
            String[] area = data.getStringExtra("jj_PC").split("/");
            tv_jc_P.setText(data.getStringExtra("jj_PC"));
            enterpriseModel.setJc_P(area[0]);
            enterpriseModel.setJc_C(area[1]);
            enterpriseModel.setJc_X(area[2]);
        } else if (requestCode == Data.ENTERPRISE_ABOUT && resultCode == Activity.RESULT_OK && data != null) {
            // The company introduction and the address both come back under "text" and differ only
            // by request code.
            enterpriseModel.setJc_About(data.getStringExtra("text"));
            tv_jc_About.setText(data.getStringExtra("text"));
        } else if (requestCode == Data.ENTERPRISE_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            enterpriseModel.setJc_Address(data.getStringExtra("text"));
            tv_jc_Address.setText(data.getStringExtra("text"));
        } else if (requestCode == Data.ENTERPRISE_CUSER && resultCode == Activity.RESULT_OK && data != null) {
            // Contact person, phone, email, mobile, QQ and fax all read the "name" extra returned
            // by EditActivity.
            enterpriseModel.setJc_Cuser(data.getStringExtra("name"));
            tv_jc_Cuser.setText(data.getStringExtra("name"));
        } else if (requestCode == Data.ENTERPRISE_CTEL && resultCode == Activity.RESULT_OK && data != null) {
            enterpriseModel.setJc_CTel(data.getStringExtra("name"));
            tv_jc_CTel.setText(data.getStringExtra("name"));
        } else if (requestCode == Data.ENTERPRISE_CEMAIL && resultCode == Activity.RESULT_OK && data != null) {
            enterpriseModel.setJc_Cemail(data.getStringExtra("name"));
            tv_jc_Cemail.setText(data.getStringExtra("name"));
        } else if (requestCode == Data.ENTERPRISE_CSJ && resultCode == Activity.RESULT_OK && data != null) {
            enterpriseModel.setJc_CSJ(data.getStringExtra("name"));
            tv_jc_CSJ.setText(data.getStringExtra("name"));
        } else if (requestCode == Data.ENTERPRISE_CQQ && resultCode == Activity.RESULT_OK && data != null) {
            enterpriseModel.setJc_CQQ(data.getStringExtra("name"));
            tv_jc_CQQ.setText(data.getStringExtra("name"));
        } else if (requestCode == Data.ENTERPRISE_CFAX && resultCode == Activity.RESULT_OK && data != null) {
            enterpriseModel.setJc_Cfax(data.getStringExtra("name"));
            tv_jc_Cfax.setText(data.getStringExtra("name"));
        }
    }

}
