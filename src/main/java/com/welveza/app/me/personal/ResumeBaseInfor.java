/*
 * Edits the basic job-seeking part of a resume: work mode, industry, expected job category,
 * preferred location, years in the field, resume status, pay, start date and an on/off switch.
 * onCreate binds the views, then initData loads a province/city/district tree from the area.json
 * asset and fills the screen either from a ResumeModel passed as JSON in the "resumeModel" extra
 * or from defaults, then initView attaches the click handlers. Each handler writes its choice into
 * the shared resumeModel and its TextView and sets noSave; industry and job category come back
 * from ListActivity through onActivityResult. Saving checks three required fields and returns the
 * model as JSON with RESULT_OK.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.welveza.app.views.AreaModel;
import com.welveza.app.views.ListActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ResumeBaseInfor extends Activity{

    /**
     * Kept so the anonymous listeners below can pass the activity as a Context, since inside them
     * this refers to the listener.
     */
    private Context mContext = this;
    private ImageButton ib_back;
    private LinearLayout ll_jj_Wfs;//工作方式
    private LinearLayout ll_jj_DHY;//从事的行业
    private LinearLayout ll_jj_PC;
    private LinearLayout ll_jj_WYear;//从业经验
    private LinearLayout ll_jj_OK;//简历状态
    private LinearLayout ll_jj_Money;//工资待遇
    private LinearLayout ll_jj_DZRQ;//到职日期

    private LinearLayout ll_zwdlb_zwxlb;
    private TextView tv_jj_Wfs;
    private TextView tv_jj_DHY;
    private TextView tv_jj_XHY;
    private TextView tv_jj_PC;
    private TextView tv_jj_WYear;
    private TextView tv_jj_OK;
    private TextView tv_jj_Money;
    private TextView tv_jj_DZRQ;
    private TextView tv_zwdlb;
    private TextView tv_zwxlb;
    private SwitchView sv_jj_KQY;
    private Button btn_save;

    /**
     * The one model every handler edits; it is what gets serialized and handed back on save.
     */
    private ResumeModel resumeModel;
    private Intent mIntent ;
    /**
     * Becomes true after any selection or any RESULT_OK child result; it is never reset, because
     * saving finishes the activity, and the back button only asks for confirmation while it is
     * true.
     */
    private boolean noSave = false;

    private OptionsPickerView areaOptions;
    /**
     * Area tree parsed from area.json; stays null if reading the asset throws.
     */
    private ArrayList<AreaModel> ssqList1;   //省列表
    private ArrayList<AreaModel> options1Items = new ArrayList<>();
    /**
     * Second picker level: entry i holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third picker level: entry i, then c, holds the district names of city c in province i, so
     * all three levels line up by index.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_base_infor);
        // The order matters: initData writes into views found by initBind, and the handlers set up
        // in initView read the resumeModel that initData creates.
        initBind();
        initData();
        initView();
    }

    private void initBind() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ll_jj_Wfs = (LinearLayout) findViewById(R.id.ll_jj_Wfs);
        ll_jj_DHY = (LinearLayout) findViewById(R.id.ll_jj_DHY);
        ll_jj_PC = (LinearLayout) findViewById(R.id.ll_jj_PC);
        ll_jj_WYear = (LinearLayout) findViewById(R.id.ll_jj_WYear);
        ll_jj_OK = (LinearLayout) findViewById(R.id.ll_jj_OK);
        ll_jj_Money = (LinearLayout) findViewById(R.id.ll_jj_Money);
        ll_jj_DZRQ = (LinearLayout) findViewById(R.id.ll_jj_DZRQ);
        ll_zwdlb_zwxlb = (LinearLayout) findViewById(R.id.ll_zwdlb_zwxlb);

        tv_jj_Wfs = (TextView) findViewById(R.id.tv_jj_Wfs);
        tv_jj_DHY = (TextView) findViewById(R.id.tv_jj_DHY);
        tv_jj_XHY = (TextView) findViewById(R.id.tv_jj_XHY);
        tv_jj_PC = (TextView) findViewById(R.id.tv_jj_PC);
        tv_jj_WYear = (TextView) findViewById(R.id.tv_jj_WYear);
        tv_jj_OK = (TextView) findViewById(R.id.tv_jj_OK);
        tv_jj_Money = (TextView) findViewById(R.id.tv_jj_Money);
        tv_jj_DZRQ = (TextView) findViewById(R.id.tv_jj_DZRQ);
        tv_zwdlb = (TextView) findViewById(R.id.tv_zwdlb);
        tv_zwxlb = (TextView) findViewById(R.id.tv_zwxlb);
        sv_jj_KQY = (SwitchView) findViewById(R.id.sv_jj_KQY);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void initData() {
        try {
            // The whole asset is read as a UTF-8 string and parsed with fastjson into AreaModel
            // objects; an IOException is only printed.
            InputStream ssqis = getAssets().open("area.json");
            String ssqstr  = ConvertUtils.inputStream2String(ssqis, "UTF-8");
            ssqList1 = new ArrayList<>(JSONArray.parseArray(ssqstr, AreaModel.class));
        } catch (IOException e) {
            e.printStackTrace();
        }

        mIntent = getIntent();
        // For an existing resume the integer fields are indexes into the Data label arrays, so a
        // jj_Wfs of 1 shows Data.jj_Wfs[1].
        if(mIntent.getStringExtra("resumeModel")!=null){
            resumeModel = JSON.parseObject(mIntent.getStringExtra("resumeModel"),ResumeModel.class);
            tv_jj_Wfs.setText(Data.jj_Wfs[resumeModel.getJj_Wfs()]);
            tv_jj_DHY.setText(resumeModel.getJj_DHY());
            tv_jj_XHY.setText(resumeModel.getJj_XHY());
            tv_jj_XHY.setVisibility(View.VISIBLE);
            // The job name is stored as "major-minor", the form onActivityResult builds, so
            // splitting on "-" turns "A-B" into "A" for the first label and "B" for the second.
            tv_zwdlb.setText(resumeModel.getJj_ZWName().split("-")[0]);
            tv_zwxlb.setText(resumeModel.getJj_ZWName().split("-")[1]);
            tv_zwxlb.setVisibility(View.VISIBLE);
            tv_jj_PC.setText(resumeModel.getJj_PC());
            // Work years are kept as a string that holds an index, so it is parsed to an int
            // before indexing the label array.
            tv_jj_WYear.setText(Data.jj_WYear[Integer.valueOf(resumeModel.getJj_WYear())]);
            sv_jj_KQY.setOpened(resumeModel.isJj_KQY());
            tv_jj_OK.setText(Data.jj_OK[resumeModel.getJj_OK()]);
            tv_jj_Money.setText(Data.jj_Money[resumeModel.getJj_Money()]);
            tv_jj_DZRQ.setText(Data.jj_DZRQ[resumeModel.getJj_DZRQ()]);
        }else{
            // New resume: the user id comes from stored user info (0 if absent), work mode and
            // years start at index 0, and the switch starts on.
            resumeModel=new ResumeModel();
            resumeModel.setJpID(SPData.getUserinfo().getInt("Userid", 0));
            resumeModel.setJj_Wfs(0);
            tv_jj_Wfs.setText(Data.jj_Wfs[0]);
            resumeModel.setJj_WYear(String.valueOf(0));
            tv_jj_WYear.setText(Data.jj_WYear[0]);
            sv_jj_KQY.setOpened(true);
            resumeModel.setJj_KQY(true);
            tv_jj_OK.setText(Data.jj_OK[0]);
            tv_jj_Money.setText(Data.jj_Money[0]);
            tv_jj_DZRQ.setText(Data.jj_DZRQ[0]);
        }
    }

    private void initView() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The confirmation appears only when there are unsaved changes; position 0 is the
                // first entry of the others array, the confirm button, and it finishes without
                // setting a result.
                if (noSave)
                { AlertView mAlertView = new AlertView("提示", "基本信息还没有保存，是否退出当前页面？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert,  new OnItemClickListener() {
                    public void onItemClick(Object o,int position)
                    {
                        if (position==0){
                            finish();
                        }
                    }
                });
                    mAlertView.show();
                } else{
                    finish();
                }
            }
        });

        // Every single-choice dialog in this method preselects the model's current index; which is
        // the chosen position in the same label array, so it is stored and shown directly.
        ll_jj_Wfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择工作方式");
                builder.setSingleChoiceItems(Data.jj_Wfs, resumeModel.getJj_Wfs(),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resumeModel.setJj_Wfs(which);
                                tv_jj_Wfs.setText(Data.jj_Wfs[which]);
                                dialog.dismiss();
                                noSave=true;
                            }
                        });
                builder.create().show();
            }
        });

        ll_jj_DHY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ListActivity is told by the from, title and action extras what to list; the
                // chosen industry returns through onActivityResult.
                Intent detailIntent = new Intent(mContext, ListActivity.class);
                detailIntent.putExtra("from", ResumeBaseInfor.class.getName());
                detailIntent.putExtra("title", "请选择行业");
                detailIntent.putExtra("action", "selectOneIndustry");
                // Request code Data.SELECT_INDUSTRY must match the industry branch in onActivityResult.
                startActivityForResult(detailIntent, Data.SELECT_INDUSTRY);
            }
        });

        ll_jj_PC.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Builds the three parallel picker levels from the area tree on each tap before
                // the picker is created.
                options1Items = ssqList1;
                for (int i = 0; i < ssqList1.size(); i++) {//遍历省份
                    ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
                    // For each city, its name goes into the second level and its district list
                    // into the third, at the same index c.
                    for (int c = 0; c < ssqList1.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                        String CityName = ssqList1.get(i).getCityList().get(c).getName();
                        CityList.add(CityName);//添加城市
                        ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                        //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                        if (ssqList1.get(i).getCityList().get(c).getAreaList() == null||ssqList1.get(i).getCityList().get(c).getAreaList().size()==0) {
                            City_AreaList.add("");
                        } else {
                            for (int d = 0; d < ssqList1.get(i).getCityList().get(c).getAreaList().size(); d++) {//该城市对应地区所有数据
                                String AreaName =  ssqList1.get(i).getCityList().get(c).getAreaList().get(d);
                                City_AreaList.add(AreaName);//添加该城市所有地区数据
                            }
                        }
                        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                    }
                    options2Items.add(CityList);
                    options3Items.add(Province_AreaList);
                }
                // The listener maps the three selected indexes back through the same lists given
                // to setPicker.
                areaOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Indexes (0, 1, 2) give the name of province 0, city 1 of that province
                        // and district 2 of that city, joined as "province/city/district"; a city
                        // with no districts ends with "/" because its only entry is the empty
                        // string.
                        String place = options1Items.get(options1).getPickerViewText() + "/" +
                                options2Items.get(options1).get(option2) + "/" +
                                options3Items.get(options1).get(option2).get(options3);
                        resumeModel.setJj_PC(place);
                        tv_jj_PC.setText(place);
                        noSave=true;
                    }
                }).setTitleText("选择期望工作地点")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .build();

                // The three lists must stay in step by index, or the picker and the listener would
                // read mismatched entries.
                areaOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                areaOptions.show();
            }
        });

        ll_zwdlb_zwxlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the industry picker; the chosen major and minor job category
                // return through onActivityResult.
                Intent detailIntent = new Intent(mContext, ListActivity.class);
                detailIntent.putExtra("from", ResumeBaseInfor.class.getName());
                detailIntent.putExtra("title", "请选择职位类别");
                detailIntent.putExtra("action", "selectOneJob");
                // Request code Data.SELECT_JOB must match the job-category branch in onActivityResult.
                startActivityForResult(detailIntent, Data.SELECT_JOB);
            }
        });

        ll_jj_WYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("从事该职业的年限");
                // Years are stored as a string, so they are parsed to preselect the row and
                // written back as String.valueOf(which), keeping the form initData expects.
                builder.setSingleChoiceItems(Data.jj_WYear, Integer.valueOf(resumeModel.getJj_WYear()),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resumeModel.setJj_WYear(String.valueOf(which));
                                tv_jj_WYear.setText(Data.jj_WYear[which]);
                                dialog.dismiss();
                                noSave=true;
                            }
                        });
                builder.create().show();
            }
        });

        ll_jj_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择简历状态");
                // Resume status is stored as the chosen index into Data.jj_OK.
                builder.setSingleChoiceItems(Data.jj_OK, resumeModel.getJj_OK(),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resumeModel.setJj_OK(which);
                                tv_jj_OK.setText(Data.jj_OK[which]);
                                dialog.dismiss();
                                noSave=true;
                            }
                        });
                builder.create().show();
            }
        });

        ll_jj_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择薪资待遇");
                // Pay is stored as the chosen index into Data.jj_Money.
                builder.setSingleChoiceItems(Data.jj_Money, resumeModel.getJj_Money(),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resumeModel.setJj_Money(which);
                                tv_jj_Money.setText(Data.jj_Money[which]);
                                dialog.dismiss();
                                noSave=true;
                            }
                        });
                builder.create().show();
            }
        });

        ll_jj_DZRQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择到职日期");
                // Start date is stored as the chosen index into Data.jj_DZRQ.
                builder.setSingleChoiceItems(Data.jj_DZRQ, resumeModel.getJj_DZRQ(),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resumeModel.setJj_DZRQ(which);
                                tv_jj_DZRQ.setText(Data.jj_DZRQ[which]);
                                dialog.dismiss();
                                noSave=true;
                            }
                        });
                builder.create().show();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order industry, job category, location, and the first empty label
                // stops the save with a toast; the other fields always show a label from a default
                // or an earlier choice.
                if(tv_jj_DHY.getText().toString().equals("")){
                    ToastUtils.showShortToast("请选择从事的行业");
                    return;
                }
                if(tv_zwdlb.getText().toString().equals("")){
                    ToastUtils.showShortToast("请选择期望的工作职位");
                    return;
                }
                if(tv_jj_PC.getText().toString().equals("")){
                    ToastUtils.showShortToast("请选择期望工作地点");
                    return;
                }
                // The switch is read only at save time, unlike the other fields, which update the
                // model as soon as they are chosen.
                resumeModel.setJj_KQY(sv_jj_KQY.isOpened());
                // The launching intent is reused as the result, and the model goes back under the
                // same "resumeModel" key it was read from.
                Intent intent=getIntent();//这里的intent是包含要传的Bundle对象
                intent.putExtra("resumeModel", JSON.toJSONString(resumeModel));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An industry result carries j_Bname and j_Sname, stored as the major and minor industry;
        // the minor label is hidden until a value exists.
        if (requestCode == Data.SELECT_INDUSTRY&&resultCode==RESULT_OK&&data!=null) {//从事行业
            resumeModel.setJj_DHY(data.getStringExtra("j_Bname"));
            resumeModel.setJj_XHY(data.getStringExtra("j_Sname"));
            tv_jj_DHY.setText(data.getStringExtra("j_Bname"));
            tv_jj_XHY.setText(data.getStringExtra("j_Sname"));
            tv_jj_XHY.setVisibility(View.VISIBLE);
        }
        else if(requestCode == Data.SELECT_JOB&&resultCode==RESULT_OK&&data!=null){//期望职位
            // Joined with "-" so initData can split the name back into its two parts when the
            // resume is opened again.
            resumeModel.setJj_ZWName(data.getStringExtra("zwdlb")+"-"+data.getStringExtra("zwxlb"));
            tv_zwdlb.setText(data.getStringExtra("zwdlb"));
            tv_zwxlb.setText(data.getStringExtra("zwxlb"));
            tv_zwxlb.setVisibility(View.VISIBLE);
        }
        // Any successful result that carries data marks the page unsaved, for whichever request
        // code it answers.
        if(resultCode==RESULT_OK&&data!=null){
            noSave=true;
        }
    }
}
