/*
 * Shows and edits the user's personal profile. initData builds the year list, reads the bundled
 * area.json hierarchy and requests the profile from WebApi.Get_pinfo, filling the views once the
 * reply is parsed into personalModel. Each row's click handler edits one field, either in place
 * through an OptionsPickerView or AlertDialog, or by starting EditActivity or EditTextActivity,
 * whose reply onActivityResult copies into both the TextView and personalModel. personalModel is
 * the state every handler writes and the save button reads, so the load reply must set it before
 * any row is used. Saving checks required fields, sends the model as encrypted JSON to
 * WebApi.Get_updatepinfo, caches it in SPData on success and finishes with RESULT_OK.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.ConvertUtils;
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
import com.welveza.app.views.AreaModel;
import com.welveza.app.views.EditActivity;
import com.welveza.app.views.EditTextActivity;
import com.yolanda.nohttp.rest.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfor extends Activity {
    /**
     * The Activity itself serves as the Context for the dialogs, pickers, intents and HTTP
     * requests, since dialogs must be shown from an Activity context.
     */
    private Context mContext = PersonalInfor.this;
    private TextView tv_jp_Name, tv_jp_AgeYear, tv_jp_Fpc, tv_jp_Mpc, tv_jp_Sex, tv_jp_TxCode, tv_jp_TelorSj, tv_jp_Email, tv_jp_About, tv_jp_Address, tv_jp_Reglb;
    private SwitchView sv_jp_ShowTel, sv_jp_ShowEmail;
    private Button btn_save;
    private ImageButton ib_back;
    private LinearLayout ll_jp_Name, ll_jp_AgeYear, ll_jp_Fpc, ll_jp_Mpc, ll_jp_Sex, ll_jp_TxCode, ll_jp_TelorSj, ll_jp_Email, ll_jp_About, ll_jp_Address, ll_jp_Reglb;
    /**
     * A new picker is built on each tap of the birth-year row and kept here.
     */
    private OptionsPickerView pvOptions;//年选择器
    /**
     * Birth years in ascending order, so index i holds 1927 + i; the picker's default-selection
     * offset relies on this.
     */
    private ArrayList<Integer> optionsItems;//年份列表
    /**
     * Null until the Get_pinfo reply is parsed; every row handler and the save check read or write
     * it directly.
     */
    private PersonalModel personalModel;//个人信息
    /**
     * Labels of the ticked registration purposes in the order they were ticked; only the text of
     * tv_jp_Reglb is built from it.
     */
    private ArrayList<String> reglbList;//注册目的列表
    /**
     * Set to true whenever a picker, dialog or edit screen changes a field.
     */
    private boolean noSave = false;//是否更新数据
    private ScrollView sv_main;
    /**
     * Checked state of the two Data.jp_Reglb entries; it is handed to the multi-choice dialog and
     * filled from the loaded Jp_Reglb string.
     */
    private boolean[] reglb = {false, false};
    /**
     * The same two flags as 0/1 ints, joined with a comma after each to form the Jp_Reglb value,
     * e.g. {1, 0} becomes "1,0,".
     */
    private int[] reglbarr = {0, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_infor);
        // initBind must come first because initData and initView both use the view fields it
        // assigns.
        initBind();
        // initData runs before initView, so the year and area lists exist before any listener can
        // use them; the profile itself arrives later, asynchronously.
        initData();
        initView();
    }

    /**
     * Only looks up and caches the views from personal_infor.
     */
    private void initBind() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_jp_Name = (TextView) findViewById(R.id.tv_jp_Name);
        tv_jp_AgeYear = (TextView) findViewById(R.id.tv_jp_AgeYear);
        tv_jp_Fpc = (TextView) findViewById(R.id.tv_jp_Fpc);
        tv_jp_Mpc = (TextView) findViewById(R.id.tv_jp_Mpc);
        tv_jp_Sex = (TextView) findViewById(R.id.tv_jp_Sex);
        tv_jp_TxCode = (TextView) findViewById(R.id.tv_jp_TxCode);
        tv_jp_TelorSj = (TextView) findViewById(R.id.tv_jp_TelorSj);
        sv_jp_ShowTel = (SwitchView) findViewById(R.id.sv_jp_ShowTel);
        tv_jp_Email = (TextView) findViewById(R.id.tv_jp_Email);
        sv_jp_ShowEmail = (SwitchView) findViewById(R.id.sv_jp_ShowEmail);
        tv_jp_About = (TextView) findViewById(R.id.tv_jp_About);
        tv_jp_Address = (TextView) findViewById(R.id.tv_jp_Address);
        tv_jp_Reglb = (TextView) findViewById(R.id.tv_jp_Reglb);
        ll_jp_Name = (LinearLayout) findViewById(R.id.ll_jp_Name);
        ll_jp_AgeYear = (LinearLayout) findViewById(R.id.ll_jp_AgeYear);
        ll_jp_Fpc = (LinearLayout) findViewById(R.id.ll_jp_Fpc);
        ll_jp_Mpc = (LinearLayout) findViewById(R.id.ll_jp_Mpc);
        ll_jp_Sex = (LinearLayout) findViewById(R.id.ll_jp_Sex);
        ll_jp_TxCode = (LinearLayout) findViewById(R.id.ll_jp_TxCode);
        ll_jp_TelorSj = (LinearLayout) findViewById(R.id.ll_jp_TelorSj);
        ll_jp_Email = (LinearLayout) findViewById(R.id.ll_jp_Email);
        ll_jp_About = (LinearLayout) findViewById(R.id.ll_jp_About);
        ll_jp_Address = (LinearLayout) findViewById(R.id.ll_jp_Address);
        ll_jp_Reglb = (LinearLayout) findViewById(R.id.ll_jp_Reglb);
        sv_main = (ScrollView) findViewById(R.id.sv_main);
    }

    private void initView() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Required fields are checked in this order, and the first empty one stops the
                // save with a toast; the retirement code and the email are not checked. Each check
                // calls equals on the getter, so these strings are expected to be non-null here.
                if (personalModel.getJp_Name().equals("")) {
                    ToastUtils.showShortToast("请填写真实姓名");
                    return;
                }
                // An AgeYear of 0 means no birth year has been chosen yet.
                if (personalModel.getJp_AgeYear() == 0) {
                    ToastUtils.showShortToast("请选择出生年份");
                    return;
                }
                if (personalModel.getJp_Fpc().equals("")) {
                    ToastUtils.showShortToast("请选择户籍所在地");
                    return;
                }
                if (personalModel.getJp_Mpc().equals("")) {
                    ToastUtils.showShortToast("请选择目前所在地");
                    return;
                }
                if (personalModel.getJp_TelorSj().equals("")) {
                    ToastUtils.showShortToast("请填写电话号码或手机号码");
                    return;
                }
                if (personalModel.getJp_About().equals("")) {
                    ToastUtils.showShortToast("请填写自我评价");
                    return;
                }
                if (personalModel.getJp_Address().equals("")) {
                    ToastUtils.showShortToast("请填写目前所在地地址");
                    return;
                }
                // Switch states are copied only at save time, because toggling a switch does not
                // touch personalModel.
                personalModel.setJp_ShowEmail(sv_jp_ShowEmail.isOpened());
                personalModel.setJp_ShowTel(sv_jp_ShowTel.isOpened());
                personalModel.setJp_Date("");
                personalModel.setJp_LDate("");
                // The model, with both date fields sent blank, is serialized with fastjson and
                // passed through CryptDES.encryptDES as the single userinfojson parameter.
                HttpRequest request = new HttpRequest(mContext, WebApi.Get_updatepinfo, true, true);
                request.getRequest().add("userinfojson", CryptDES.encryptDES(JSON.toJSONString(personalModel)));
                request.send(new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // On success the unencrypted JSON replaces the cached "userinfo" entry,
                        // and RESULT_OK with the launching intent tells the caller the profile was
                        // saved.
                        SPData.getUserinfo().putString("userinfo", JSON.toJSONString(personalModel));
                        ToastUtils.showShortToast("保存成功！");
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                });
            }
        });
        ll_jp_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EditActivity receives the current text under "name" plus a title. Its reply
                // comes back to onActivityResult under Data.REAL_NAME.
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jp_Name.getText().toString());
                intent.putExtra("title", "真实姓名");
                startActivityForResult(intent, Data.REAL_NAME);
            }
        });

        ll_jp_AgeYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single-level list, only the first index of the callback is used to pick
                // from optionsItems.
                pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tv_jp_AgeYear.setText(String.valueOf(optionsItems.get(options1)));
                        personalModel.setJp_AgeYear(optionsItems.get(options1));
                        noSave = true;
                    }
                }).setTitleText("选择出生年份").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
                pvOptions.setPicker(optionsItems);//一级选择器
                // Turns the stored year into a list index: because the list starts at 1927, a year
                // of 1950 selects index 23.
                pvOptions.setSelectOptions(personalModel.getJp_AgeYear() - 1927);//默认选择
                pvOptions.show();
            }
        });
        ll_jp_Fpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the three picker columns from ssqList1: column one is the AreaModel list
                // itself, column two the city names of each province, and column three the area
                // names of each city.
                options1Items = ssqList1;
                //选项2
                for (int i = 0; i < ssqList1.size(); i++) {//遍历省份
                    // One city-name list and one list of area lists per province, so both stay
                    // index-aligned with options1Items.
                    ArrayList<String> options2Items_01 = new ArrayList<>();
                    ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                    for (int c = 0; c < ssqList1.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                        options2Items_01.add(ssqList1.get(i).getCityList().get(c).getName());
                        ArrayList<String> city_AreaList_02 = new ArrayList<>();
                        // Areas are copied one by one only when the city has a non-null, non-empty
                        // area list.
                        if (ssqList1.get(i).getCityList().get(c).getAreaList() != null && ssqList1.get(i).getCityList().get(c).getAreaList().size() != 0) {
                            for (int d = 0; d < ssqList1.get(i).getCityList().get(c).getAreaList().size(); d++) {//对该城市的所有区进行遍历
                                //该城市对应地区所有数据
                                city_AreaList_02.add(ssqList1.get(i).getCityList().get(c).getAreaList().get(d));
                            }
                        } else {
                            // A city without areas gets one empty entry, so the third column
                            // always has an item to select; the result then ends in a slash, e.g.
                            // "P/C/".
                            city_AreaList_02.add("");
                        }
                        //添加该省所有地区数据
                        options3Items_01.add(city_AreaList_02);
                    }
                    // These appends go to the fields shared with the current-location row, at the
                    // same province position the selection callback indexes.
                    options2Items.add(options2Items_01);
                    options3Items.add(options3Items_01);
                }
                areaOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1).getPickerViewText()
                                + "/" + options2Items.get(options1).get(option2)
                                + "/" + options3Items.get(options1).get(option2).get(options3);
                        // The three names joined with "/" are shown and stored verbatim as Jp_Fpc.
                        tv_jp_Fpc.setText(tx);
                        personalModel.setJp_Fpc(tx);
                    }
                }).setTitleText("选择户籍所在地").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
                areaOptions.setPicker(options1Items, options2Items, options3Items);
                areaOptions.show();
            }
        });
        ll_jp_Mpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same column construction as the household-registration row above, filling the
                // same fields; only the title and the target field, Jp_Mpc, differ.
                options1Items = ssqList1;
                //选项2
                for (int i = 0; i < ssqList1.size(); i++) {//遍历省份
                    ArrayList<String> options2Items_01 = new ArrayList<>();
                    ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                    for (int c = 0; c < ssqList1.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                        options2Items_01.add(ssqList1.get(i).getCityList().get(c).getName());
                        ArrayList<String> city_AreaList_02 = new ArrayList<>();
                        if (ssqList1.get(i).getCityList().get(c).getAreaList() != null && ssqList1.get(i).getCityList().get(c).getAreaList().size() != 0) {
                            for (int d = 0; d < ssqList1.get(i).getCityList().get(c).getAreaList().size(); d++) {//对该城市的所有区进行遍历
                                //该城市对应地区所有数据
                                city_AreaList_02.add(ssqList1.get(i).getCityList().get(c).getAreaList().get(d));
                            }
                        } else {
                            city_AreaList_02.add("");
                        }
                        //添加该省所有地区数据
                        options3Items_01.add(city_AreaList_02);
                    }
                    options2Items.add(options2Items_01);
                    options3Items.add(options3Items_01);
                }
                areaOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1).getPickerViewText()
                                + "/" + options2Items.get(options1).get(option2)
                                + "/" + options3Items.get(options1).get(option2).get(options3);
                        // The joined "province/city/area" text becomes Jp_Mpc.
                        tv_jp_Mpc.setText(tx);
                        personalModel.setJp_Mpc(tx);
                    }
                }).setTitleText("选择目前所在地").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
                areaOptions.setPicker(options1Items, options2Items, options3Items);
                areaOptions.show();
            }
        });
        ll_jp_Sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择性别");
                // The stored Jp_Sex is used directly as the preselected index into Data.jp_Sex,
                // and the tapped index is stored back, so the model value and the array position
                // must match.
                builder.setSingleChoiceItems(Data.jp_Sex, personalModel.getJp_Sex(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        personalModel.setJp_Sex(which);
                        tv_jp_Sex.setText(Data.jp_Sex[which]);
                        // The dialog closes on the first tap because a single-choice list has no
                        // confirm button here.
                        dialog.dismiss();
                        noSave = true;
                    }
                });
                builder.create().show();
            }
        });
        ll_jp_TxCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same EditActivity round trip, answered under Data.TXCODE.
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jp_TxCode.getText().toString());
                intent.putExtra("title", "离退休号");
                startActivityForResult(intent, Data.TXCODE);
            }
        });
        ll_jp_TelorSj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answered under Data.TELORSJ; the result must be non-empty for the save to pass.
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jp_TelorSj.getText().toString());
                intent.putExtra("title", "电话或手机");
                startActivityForResult(intent, Data.TELORSJ);
            }
        });
        ll_jp_About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full About text is taken from the model, not from tv_jp_About, because after
                // loading that row shows only a status word. EditTextActivity replies under the
                // "text" key.
                Intent intent = new Intent(mContext, EditTextActivity.class);
                intent.putExtra("text", personalModel.getJp_About());
                intent.putExtra("title", "自我评价");
                startActivityForResult(intent, Data.JPABOUT);
            }
        });
        ll_jp_Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answered under Data.ADDRESS and stored as Jp_Address.
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("name", tv_jp_Address.getText().toString());
                intent.putExtra("title", "目前地址");
                startActivityForResult(intent, Data.ADDRESS);
            }
        });
        ll_jp_Reglb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择注册目的");
                // reglb is the dialog's checked-state array, so reopening the dialog shows the
                // current ticks.
                builder.setMultiChoiceItems(Data.jp_Reglb, reglb, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        //先把本次勾选的项加入或移除集合内
                        if (isChecked) {
                            // Because reglbList follows tap order, the shown labels list the
                            // purposes in the order they were ticked, unlike the index order used
                            // when loading.
                            reglbList.add(Data.jp_Reglb[which]);
                        } else {
                            reglbList.remove(Data.jp_Reglb[which]);
                        }
                        //遍历集合，得到字符串
                        String show = "";
                        for (int i = 0; i < reglbList.size(); i++) {
                            // Commas go only between labels: [A, B] gives "A,B", and an empty list
                            // gives "".
                            if (!show.equals("")) {
                                show += ",";
                            }
                            show += reglbList.get(i);
                        }
                        tv_jp_Reglb.setText(show);
                        // The whole Jp_Reglb value is rebuilt from both flags on each tap, e.g.
                        // ticking only the second gives "0,1,".
                        reglbarr[which] = isChecked ? 1 : 0;
                        String reglbstr = "";
                        for (int s = 0; s < reglbarr.length; s++) {
                            reglbstr += reglbarr[s] + ",";
                        }
                        personalModel.setJp_Reglb(reglbstr);
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Fills optionsItems, loads the area hierarchy, then requests the profile.
     */
    private void initData() {
        reglbList = new ArrayList<>();
        optionsItems = new ArrayList();
        int year = 1927;
        // The last selectable year is the current year minus 30. Years are added inclusively from
        // 1927, so optionsItems.get(i) equals 1927 + i.
        int nowyear = Integer.valueOf(TimeUtils.getNowTimeString("yyyy")) - 30;
        while (year <= nowyear) {
            optionsItems.add(year);
            ++year;
        }
        try {
            // The area hierarchy is read from the bundled asset. On an IOException the stack trace
            // is printed and ssqList1 stays null.
            InputStream is = getAssets().open("area.json");
            String areaJSon = ConvertUtils.inputStream2String(is, "UTF-8");
            List<AreaModel> ssqList = JSONArray.parseArray(areaJSon, AreaModel.class);
            ssqList1 = new ArrayList<>(ssqList);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The request is asynchronous, so everything in onSucceed runs after initView has attached
        // the listeners.
        HttpRequest request = new HttpRequest(mContext, WebApi.Get_pinfo, true, true);
        request.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The response body passes through Common.getReturnJson before fastjson maps it to
                // PersonalModel.
                personalModel = JSON.parseObject(Common.getReturnJson(response.get()), PersonalModel.class);
                // Email and its switch are always filled; the other fields are filled only when a
                // name is present, so a blank name leaves the layout's default texts in place.
                tv_jp_Email.setText(personalModel.getJp_Email());
                sv_jp_ShowEmail.setOpened(personalModel.isJp_ShowEmail());
                if (!TextUtils.isEmpty(personalModel.getJp_Name())) {
                    tv_jp_Name.setText(personalModel.getJp_Name());
                    tv_jp_AgeYear.setText(String.valueOf(personalModel.getJp_AgeYear()));
                    tv_jp_Fpc.setText(personalModel.getJp_Fpc());
                    tv_jp_Mpc.setText(personalModel.getJp_Mpc());
                    // A sex value of 0 shows the first label and any other value the second,
                    // without indexing Data.jp_Sex.
                    tv_jp_Sex.setText(personalModel.getJp_Sex() == 0 ? "男" : "女");
                    tv_jp_TxCode.setText(personalModel.getJp_TxCode());
                    tv_jp_TelorSj.setText(personalModel.getJp_TelorSj());
                    sv_jp_ShowTel.setOpened(personalModel.isJp_ShowTel());
                    // The About row shows one status word when the text is empty and another when
                    // it is not, never the text itself.
                    tv_jp_About.setText(personalModel.getJp_About().equals("") ? "请填写" : "完整");
                    tv_jp_Address.setText(personalModel.getJp_Address());
                    if (!personalModel.getJp_Reglb().equals("")) {
                        // Jp_Reglb is read as comma-separated 0/1 flags: "1,0," splits to
                        // ["1","0"] because split drops trailing empty strings, giving reglb
                        // {true, false} and a reglbList holding only the first label. At least two
                        // entries are expected.
                        String[] reglbs = personalModel.getJp_Reglb().split(",");
                        reglb[0] = reglbs[0].equals("1") ? true : false;
                        reglb[1] = reglbs[1].equals("1") ? true : false;
                        reglbarr[0] = reglb[0] ? 1 : 0;
                        reglbarr[1] = reglb[1] ? 1 : 0;
                        if (reglb[0]) reglbList.add(Data.jp_Reglb[0]);
                        if (reglb[1]) reglbList.add(Data.jp_Reglb[1]);
                        //遍历集合，得到字符串
                        String show = "";
                        for (int i = 0; i < reglbList.size(); i++) {
                            if (!show.equals("")) {
                                show += ",";
                            }
                            show += reglbList.get(i);
                        }
                        tv_jp_Reglb.setText(show);
                    }
                }
                // The form is made visible only here, once personalModel has been assigned.
                sv_main.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to one field. The reply is read under "name" from EditActivity,
        // under "text" from EditTextActivity and under "jj_PC" for the two province codes, and is
        // written to both the TextView and personalModel.
        if (requestCode == Data.REAL_NAME && resultCode == RESULT_OK && data != null) {
            tv_jp_Name.setText(data.getStringExtra("name"));
            personalModel.setJp_Name(data.getStringExtra("name"));
        } else if (requestCode == Data.SELECT_PROVINCE && resultCode == RESULT_OK && data != null) {
            tv_jp_Fpc.setText(data.getStringExtra("jj_PC"));
            personalModel.setJp_Fpc(data.getStringExtra("jj_PC"));
        } else if (requestCode == Data.SELECT_PROVINCE2 && resultCode == RESULT_OK && data != null) {
            tv_jp_Mpc.setText(data.getStringExtra("jj_PC"));
            personalModel.setJp_Mpc(data.getStringExtra("jj_PC"));
        } else if (requestCode == Data.TXCODE && resultCode == RESULT_OK && data != null) {
            tv_jp_TxCode.setText(data.getStringExtra("name"));
            personalModel.setJp_TxCode(data.getStringExtra("name"));
        } else if (requestCode == Data.TELORSJ && resultCode == RESULT_OK && data != null) {
            tv_jp_TelorSj.setText(data.getStringExtra("name"));
            personalModel.setJp_TelorSj(data.getStringExtra("name"));
        } else if (requestCode == Data.JPABOUT && resultCode == RESULT_OK && data != null) {
            tv_jp_About.setText(data.getStringExtra("text"));
            personalModel.setJp_About(data.getStringExtra("text"));
        } else if (requestCode == Data.ADDRESS && resultCode == RESULT_OK && data != null) {
            tv_jp_Address.setText(data.getStringExtra("name"));
            personalModel.setJp_Address(data.getStringExtra("name"));
        }
        // Any accepted reply marks the form as changed, whatever its request code.
        if (resultCode == RESULT_OK && data != null) noSave = true;
    }

    //地区
    private ArrayList<AreaModel> options1Items = new ArrayList<>();
    /**
     * City names per province, index-aligned with options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Area names per city per province; a city without areas holds a single empty string.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Picker shared by both location rows and rebuilt on each tap.
     */
    private OptionsPickerView areaOptions;
    /**
     * Copy of the list parsed from area.json; null if the asset could not be read.
     */
    private ArrayList<AreaModel> ssqList1;
}
