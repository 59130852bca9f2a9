/*
 * Collects search criteria into a SearchModel and hands them back to whichever screen started this
 * activity. onCreate binds the views, then initView gives the model empty strings and wires every
 * control. Industry and region come back from ListActivity and ThreeList through onActivityResult.
 * Pay, job nature and date come from single-choice dialogs that store list indices. The popup sets
 * the switch button's label, which is returned as "type". The search button copies the keyword,
 * serializes the whole model to JSON, sets it as an OK result and finishes.
 */
package com.welveza.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.welveza.app.model.SearchModel;
import com.welveza.app.utils.Data;
import com.welveza.app.views.ListActivity;
import com.welveza.app.views.ThreeList;

import java.util.ArrayList;

/**
 * 搜索页面
 */

public class Search extends Activity {
    private Context mContext = this;
    private SearchModel searchModel;
    private PopupWindow popupWindow;
    private Button btn_switch, btn_search;
    private EditText et_pkey;
    private ImageButton ib_back;
    private LinearLayout ll_hangye, ll_didian, ll_daiyu, ll_xingzhi,ll_riqi;
    private TextView tv_hangye, tv_didian, tv_daiyu, tv_xingzhi,tv_riqi;
    /**
     * Choice lists for the pay and job-nature dialogs: a leading "取消" (cancel) entry, then the
     * matching Data array shifted up by one.
     */
    private String[] jj_Money_array, jj_Wfs_array;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        initBind();
        initView();
    }

    /**
     * Must run right after setContentView, because initView and the dialog handlers use these
     * fields without null checks.
     */
    private void initBind() {
        btn_switch = findViewById(R.id.btn_switch);
        btn_search = findViewById(R.id.btn_search);
        et_pkey = findViewById(R.id.et_pkey);
        ib_back = findViewById(R.id.ib_back);
        ll_hangye = findViewById(R.id.ll_hangye);
        ll_didian = findViewById(R.id.ll_didian);
        ll_daiyu = findViewById(R.id.ll_daiyu);
        ll_xingzhi = findViewById(R.id.ll_xingzhi);
        ll_riqi = findViewById(R.id.ll_riqi);
        tv_hangye = findViewById(R.id.tv_hangye);
        tv_didian = findViewById(R.id.tv_didian);
        tv_daiyu = findViewById(R.id.tv_daiyu);
        tv_xingzhi = findViewById(R.id.tv_xingzhi);
        tv_riqi = findViewById(R.id.tv_riqi);
    }

    /**
     * Sets up the model and all click handlers. The two dialog arrays are built here once, before
     * any dialog can open, so every later dialog reuses them.
     */
    private void initView() {
        activity = this;
        // A fresh model per screen, so earlier searches leave nothing behind. The string criteria
        // are set to empty before any pick; the index criteria keep the model's own defaults.
        searchModel = new SearchModel();
        searchModel.setProvince("");
        searchModel.setCity("");
        searchModel.setArea("");
        searchModel.setDhy("");
        searchModel.setXhy("");
        searchModel.setPkey("");
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(activity);
                // The keyword is read only when Search is pressed, so later edits to the box are
                // never seen.
                searchModel.setPkey(et_pkey.getText().toString());
                // Reuses the intent that launched this activity as the result, so its original
                // extras go back together with "type" and "model".
                Intent intent = getIntent();
                // "type" is the switch button's current label, either the layout's initial text or
                // "人才"/"职位" set from the popup.
                intent.putExtra("type", btn_switch.getText().toString());
                intent.putExtra("model", JSON.toJSONString(searchModel));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ll_hangye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ListActivity.class);
                intent.putExtra("from", Search.class.getName());
                intent.putExtra("title", "请选择行业");
                intent.putExtra("action", "selectOneIndustry");
                startActivityForResult(intent, Data.SELECT_INDUSTRY);
            }
        });
        ll_didian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ThreeList.class);
                intent.putExtra("title", "请选择所在区域");
                startActivityForResult(intent, Data.SELECT_PROVINCE);
            }
        });
        // Example: if Data.jj_Money has 5 entries, this array has 6. Index 0 is cancel and
        // Data.jj_Money[k] sits at k+1, so a stored daiyu of 3 means Data.jj_Money[2].
        jj_Money_array = new String[Data.jj_Money.length + 1];
        jj_Money_array[0] = "取消";
        System.arraycopy(Data.jj_Money, 0, jj_Money_array, 1, Data.jj_Money.length);
        ll_daiyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择薪资待遇");
                // The stored index preselects the current choice. Because of the cancel offset it
                // is an index into jj_Money_array, not into Data.jj_Money.
                builder.setSingleChoiceItems(jj_Money_array, searchModel.getDaiyu(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        searchModel.setDaiyu(position);
                        // Position 0 is the cancel entry. It is still stored as 0, but the label
                        // is cleared instead of showing "取消".
                        if (position > 0) {
                            tv_daiyu.setText(jj_Money_array[position]);
                        } else {
                            tv_daiyu.setText("");
                        }
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        jj_Wfs_array = new String[Data.jj_Wfs.length + 1];
        jj_Wfs_array[0] = "取消";
        System.arraycopy(Data.jj_Wfs, 0, jj_Wfs_array, 1, Data.jj_Wfs.length);
        ll_xingzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择工作性质");
                builder.setSingleChoiceItems(jj_Wfs_array, searchModel.getXingzhi(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        searchModel.setXingzhi(position);
                        if (position > 0) {
                            tv_xingzhi.setText(jj_Wfs_array[position]);
                        } else {
                            tv_xingzhi.setText("");
                        }
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        ll_riqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择发布日期");
                // Unlike pay and nature, the date list has no cancel entry. The position indexes
                // Data.riqi directly, so the label always shows a real option.
                builder.setSingleChoiceItems(Data.riqi, searchModel.getRiqi(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        searchModel.setRiqi(position);
                        tv_riqi.setText(Data.riqi[position]);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Builds the two-item switch menu on the first click only and reuses that same window after
     * that. The item listener refers to the popupWindow field, which is assigned by the time an
     * item can be tapped.
     */
    private void showPopupWindow(View v){
        if(popupWindow  == null){
            ListView listView = new ListView(this);
            listView.setBackgroundResource(android.R.color.white);
            ArrayList<String> list = new ArrayList<>();
            list.add("人才");
            list.add("职位");
            listView.setAdapter(new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,list));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    // Row 0 switches to "人才" and any other row to "职位". The hint changes together
                    // with the label.
                    if(position == 0){
                        btn_switch.setText("人才");
                        et_pkey.setHint("搜索退休人才");
                    }else {
                        btn_switch.setText("职位");
                        et_pkey.setHint("搜索招聘职位");
                    }
                }
            });
            // The size is given in dp and converted to pixels, so the menu keeps the same physical
            // size on any screen density.
            popupWindow = new PopupWindow(listView, SizeUtils.dp2px(80), SizeUtils.dp2px(100));
        }
        //设置点击目标外关闭
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //如果希望点击外部能关闭Windows
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //显示在锚点的相对位置
        popupWindow.showAsDropDown(v,0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is used only when the request code matches, the result is OK and data is non-null.
        // A cancelled picker leaves both the label and the model unchanged.
        if (requestCode == Data.SELECT_INDUSTRY && resultCode == RESULT_OK && data != null) {
            // The label shows both industry names joined by "-". The model keeps them apart in dhy
            // and xhy.
            tv_hangye.setText(data.getStringExtra("j_Bname") + "-" + data.getStringExtra("j_Sname"));
            searchModel.setDhy(data.getStringExtra("j_Bname"));
            searchModel.setXhy(data.getStringExtra("j_Sname"));
        } else if (requestCode == Data.SELECT_PROVINCE && resultCode == RESULT_OK && data != null) {
            // Expects jj_PC to hold at least three "/"-separated parts. For example "A/B/C" gives
            // province A, city B and area C, while the label shows the whole string.
            String[] strings = data.getStringExtra("jj_PC").split("/");
            tv_didian.setText(data.getStringExtra("jj_PC"));
            searchModel.setProvince(strings[0]);
            searchModel.setCity(strings[1]);
            searchModel.setArea(strings[2]);
        }
    }
}
