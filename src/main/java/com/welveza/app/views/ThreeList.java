/*
 * Three side-by-side lists for choosing a province, a city and an area from the bundled area.json
 * tree, where each province holds a city list and each city holds area names. Picking a province
 * fills the city list and, by default, the first city's areas, and picking a city refills the
 * areas. Picking an area returns "province/city/area" in the jj_PC extra and closes.
 */
package com.welveza.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.utils.ConvertUtils;
import com.welveza.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 三级列表
 */
public class ThreeList extends Activity {

	private Context mContext = this;

	private ListView lv_1, lv_2, lv_3;
	private ImageButton ib_back;
	private TextView tv_title;

	private Intent intent;

	/**
	 * Parsed area.json tree; ssqList2 and ssqList3 point into it at the selected province's cities
	 * and the selected city's areas.
	 */
	private ArrayList<AreaModel> ssqList1;
	private List<AreaModel.CityListBean> ssqList2;
	private List<String> ssqList3;

	/**
	 * Backing lists of the three adapters. They are cleared and refilled in place, never
	 * reassigned, so notifyDataSetChanged shows the new rows.
	 */
	private ArrayList<String> strList1;
	private ArrayList<String> strList2;
	private ArrayList<String> strList3;

	private ArrayAdapter<String> arrayAdapter1, arrayAdapter2, arrayAdapter3;

	/**
	 * Names of the current selections, joined with "/" on the final pick.
	 */
	private String province = "", city = "", area = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_list);

		initBind();
		initView();
		initData();

	}

	private void initBind() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		lv_1 = (ListView) findViewById(R.id.lv_1);
		lv_2 = (ListView) findViewById(R.id.lv_2);
		lv_3 = (ListView) findViewById(R.id.lv_3);
	}

	private void initView() {
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initData() {
		intent = getIntent();
		tv_title.setText(intent.getStringExtra("title"));
		selectQiwang();
	}

	private void selectQiwang() {
		try {
			InputStream inputStream = getAssets().open("area.json");
			String result = ConvertUtils.inputStream2String(inputStream, "UTF-8");
			ssqList1 = new ArrayList<>(JSONArray.parseArray(result, AreaModel.class));
		} catch (IOException e) {
			e.printStackTrace();
		}


		strList1 = new ArrayList<>();
		strList2 = new ArrayList<>();
		strList3 = new ArrayList<>();

		for (int i = 0; i < ssqList1.size(); i++) {
			strList1.add(ssqList1.get(i).getName());
		}

		arrayAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, strList1);
		arrayAdapter2 = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, strList2);
		arrayAdapter3 = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, strList3);
		lv_1.setAdapter(arrayAdapter1);
		lv_2.setAdapter(arrayAdapter2);
		lv_3.setAdapter(arrayAdapter3);

		lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				strList2.clear();
				// Every province needs at least one city, since its first city's areas are shown
				// right away.
				ssqList2 = ssqList1.get(position).getCityList();
				for (int i = 0; i < ssqList2.size(); i++) {
					strList2.add(ssqList2.get(i).getName());
				}
				arrayAdapter2.notifyDataSetChanged();

				strList3.clear();
				ssqList3 = ssqList2.get(0).getAreaList();
				for (int i = 0; i < ssqList3.size(); i++) {
					strList3.add(ssqList3.get(i));
				}
				arrayAdapter3.notifyDataSetChanged();

				province = strList1.get(position);
				// City defaults to the first city, so an area picked without touching the city
				// list still gives a full path.
				city = strList2.get(0);

			}
		});

		lv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				strList3.clear();
				// ssqList2 is set by a province click; the city list is empty until then, so this
				// handler cannot run first.
				ssqList3 = ssqList2.get(position).getAreaList();
				for (int i = 0; i < ssqList3.size(); i++) {
					strList3.add(ssqList3.get(i));
				}
				arrayAdapter3.notifyDataSetChanged();


				city = strList2.get(position);
			}
		});

		lv_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				area = strList3.get(position);
				// Province P, city C and area A give "P/C/A", added to the launch intent that is
				// returned as the result.
				intent.putExtra("jj_PC", province + "/" + city + "/" + area);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

}
