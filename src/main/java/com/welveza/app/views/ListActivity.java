/*
 * Shows a first-level pick list and returns the user's choice to the screen that opened it.
 * initData reads the "from" caller class name and the "action" extra, then runs one loader. The
 * technical grade and industry category loaders fetch their lists and answer directly with an id.
 * The industry loader (server) and the job category loader (job.json asset) hand the clicked entry
 * to ListActivity2 for a second level. Each loader fills mList with display names beside a model
 * list whose positions must match, and the static activity field lets ListActivity2 set this
 * screen's result and close it.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.ConvertUtils;
import com.welveza.app.R;
import com.welveza.app.Search;
import com.welveza.app.me.enterprise.EnterpriseInfor;
import com.welveza.app.me.enterprise.PositionAdd;
import com.welveza.app.me.personal.ResumeBaseInfor;
import com.welveza.app.me.personal.WorkExperAdd;
import com.welveza.app.model.JobModel;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.talent.JishuHangyeModel;
import com.welveza.app.talent.JishuModel;
import com.welveza.app.talent.TechnicalDataList;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ListActivity extends Activity {

    private Context mContext = this;

	private ListView lv;
	private ImageButton ib_back;
	private TextView tv_title;
	/**
	 * Assigned in initData so that ListActivity2 can call setResult and finish on this screen once
	 * a second-level entry is picked; it holds whichever instance ran initData last.
	 */
	public static Activity activity;

	/**
	 * Class name of the calling screen, copied from the "from" extra and forwarded unchanged to
	 * ListActivity2 so both levels dispatch on the same caller.
	 */
	private String from = "";

	/**
	 * Display strings for the ListView; each loader replaces it, and its positions line up with
	 * the model list that loader fills.
	 */
	private ArrayList<String> mList;
	/**
	 * Job categories parsed from the job.json asset; ListActivity2 parses the same asset and uses
	 * the clicked position here as its index.
	 */
	private ArrayList<JobModel> jobList;

	/**
	 * Grade and industry-category lists from the technical-data requests; each has its filtered
	 * entry removed so it stays aligned with mList.
	 */
	private ArrayList<JishuModel> jishuList;
	private ArrayList<JishuHangyeModel> jishuHangyeList;
	/**
	 * First-level industries from the server, with the first entry removed to match mList.
	 */
	private ArrayList<IndustryModel> industryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);

		initBind();
		initView();
		initData();

	}

	private void initBind() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		lv = (ListView) findViewById(R.id.lv);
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
		// Runs before any loader, so the reference is in place by the time ListActivity2 is
		// opened.
		activity = this;
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		if (intent != null) {
			tv_title.setText(intent.getStringExtra("title"));
			// ResumeBaseInfor and PositionAdd choose industry or job by action, while
			// WorkExperAdd, EnterpriseInfor and Search always get industries. TechnicalDataList
			// picks "hy" or "js". Any other combination loads nothing and the list stays empty.
			if (from.equals(ResumeBaseInfor.class.getName())) {
				if (intent.getStringExtra("action").equals("selectOneIndustry")) {
					selectOneIndustry();
				} else if (intent.getStringExtra("action").equals("selectOneJob")) {
					selectOneJob();
				}
			} else if (from.equals(WorkExperAdd.class.getName())) {
				selectOneIndustry();
			} else if (from.equals(EnterpriseInfor.class.getName())) {
				selectOneIndustry();
			} else if (from.equals(PositionAdd.class.getName())) {
				if (intent.getStringExtra("action").equals("selectOneJob")) {
					selectOneJob();
				} else if (intent.getStringExtra("action").equals("selectOneIndustry")) {
					selectOneIndustry();
				}
			} else if (from.equals(Search.class.getName())) {
				selectOneIndustry();
			}else if (from.equals(TechnicalDataList.class.getName())) {
				if (intent.getStringExtra("action").equals("hy")) {
					selectHYClass();
				} else if (intent.getStringExtra("action").equals("js")) {
					selectJSClass();
				}
			}
		}
	}

	//人才找技术，选择技术等级类型
	private void selectJSClass() {
		// The list is filled only inside onSucceed, so until a successful response arrives the
		// screen shows no rows.
		HttpRequest httpRequest = new HttpRequest(mContext, WebApi.getJSClass, true);
		httpRequest.setmAutoShowError(false);
		httpRequest.send(new SimpleHttpListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				JSONObject jsonObject = JSON.parseObject(response.get());
				// The grade items are read from the "reultData" field of the response object.
				jishuList = new ArrayList<>(JSONArray.parseArray(jsonObject.getString("reultData"), JishuModel.class));
				mList = new ArrayList<>();

				//值为0的一项不显示，并从数据中删除
				int index = 0;
				// Items whose value is not "0" go to mList, and the position of the "0" item is
				// noted so it can be dropped from jishuList, keeping both lists the same length
				// and order.
				for(int i = 0; i < jishuList.size(); i++){
					if (!jishuList.get(i).getValue().equals("0")) {
						mList.add(jishuList.get(i).getText());
					}else{
						index = i;
					}
				}
				// For values ["0","1","2"], index is 0 and mList holds the texts of "1" and "2".
				// Removing index 0 leaves jishuList matching mList position for position.
				jishuList.remove(index);

				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mList);
				lv.setAdapter(arrayAdapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = getIntent();
						// The value string is parsed to an int, e.g. "2" gives jsid 2. It is added
						// to this screen's own launch intent, which goes back as the result with
						// its original extras.
						intent.putExtra("jsid", Integer.valueOf(jishuList.get(position).getValue()));
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		});
	}

	//人才找技术，选择行业类别
	private void selectHYClass() {
		HttpRequest httpRequest = new HttpRequest(mContext, WebApi.getJSHY, true);
		httpRequest.setmAutoShowError(false);
		httpRequest.send(new SimpleHttpListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				JSONObject jsonObject = JSON.parseObject(response.get());
				// Same flow as selectJSClass, but items are kept when jdID is greater than 0 and
				// the answer is the jdID.
				jishuHangyeList = new ArrayList<>(JSONArray.parseArray(jsonObject.getString("reultData"), JishuHangyeModel.class));
				mList = new ArrayList<>();

				//jdID不大于0的一项不显示，并从数据中删除
				int index = 0;
				for(int i = 0; i < jishuHangyeList.size(); i++){
					if (jishuHangyeList.get(i).getJdID() > 0) {
						mList.add(jishuHangyeList.get(i).getJd_Name());
					}else{
						index = i;
					}
				}
				// The item with jdID of 0 or less is dropped from jishuHangyeList so that its
				// positions match mList.
				jishuHangyeList.remove(index);

				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mList);
				lv.setAdapter(arrayAdapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = getIntent();
						// The int jdID goes onto the launch intent, which is returned as the
						// result.
						intent.putExtra("jdID", jishuHangyeList.get(position).getJdID());
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		});
	}

	private void selectOneIndustry() {
		HttpRequest httRequest = new HttpRequest(mContext, WebApi.get_DHY, true, true);
		// NoHttp's NONE_CACHE_REQUEST_NETWORK mode skips the cache and requests the network, so
		// the industry list is fetched fresh each time.
		httRequest.getRequest().setCacheMode(CacheMode.NONE_CACHE_REQUEST_NETWORK);
		httRequest.send(new SimpleHttpListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				String json = Common.getReturnJson(response.get());
				industryList = new ArrayList<>(JSONArray.parseArray(json, IndustryModel.class));
				// The first parsed industry is dropped before names are collected, so position i
				// in mList maps to industryList.get(i).
				industryList.remove(0);
				mList = new ArrayList<>();
				for (int i = 0; i < industryList.size(); i++) {
					mList.add(industryList.get(i).getJ_Bname());
				}
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mList);
				lv.setAdapter(arrayAdapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The clicked industry's jbID and name go to ListActivity2, which loads
						// its sub-industries. ListActivity2 then sets this activity's result
						// through the static activity field, so these extras reach the original
						// caller.
						Intent intent = new Intent(mContext, ListActivity2.class);
						intent.putExtra("from", from);
						intent.putExtra("title", "请选择二级行业");
						intent.putExtra("action", "selectTwoIndustry");
						intent.putExtra("jbID", industryList.get(position).getJbID());
						intent.putExtra("j_Bname", industryList.get(position).getJ_Bname());
						startActivityForResult(intent, Data.SELECT_INDUSTRY);
					}
				});
			}
		});
	}

	private void selectOneJob() {

		// 读取本地职位
		try {
			// Each JobModel's value is a category name and its data holds that category's job
			// names, which ListActivity2 lists.
			InputStream inputStream = getAssets().open("job.json");
			String result = ConvertUtils.inputStream2String(inputStream, "UTF-8");
			jobList = new ArrayList<>(JSON.parseArray(result, JobModel.class));
		} catch (IOException e) {
			e.printStackTrace();
		}

		mList = new ArrayList<>();
		for (int i = 0; i < jobList.size(); i++) {
			mList.add(jobList.get(i).getValue());
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mList);
		lv.setAdapter(arrayAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ListActivity2.class);
				intent.putExtra("from", from);
				intent.putExtra("title", "请选择职位名称");
				intent.putExtra("action", "selectTwoJob");
				// The clicked position is passed as "index". ListActivity2 parses the same asset
				// and uses it to pick this category's job names, so both depend on the asset
				// keeping one order.
				intent.putExtra("index", position);
				intent.putExtra("zwdlb", jobList.get(position).getValue());
				startActivityForResult(intent, 24);
			}
		});
	}

}
