/*
 * An Android screen that loads records from a web API one page at a time and shows them in a list,
 * with pull-to-refresh, loading on scroll, a text search and two pickers for mutually exclusive
 * filters. The fields page, isLoading, gkey, jsid, hyid and mList are shared by every listener.
 * Each reset path (refresh, Enter in the search box, cancel, a picker result) sets page to 1
 * before calling getData. getData then replaces the list and adapter on page 1 and appends on
 * later pages. Tapping a row opens TechnicalDataDetailContainer with that row's two ids.
 */
package com.welveza.app.talent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.views.ListActivity;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

public class TechnicalDataList extends Activity {
	private Context mContext = this;
	private ListView lv;
	private ImageButton ib_back;
	private TechnicalDataListAdapter mAdapter;
	private ArrayList<TechnicalDataModel> mList;
	private SwipeRefreshLayout srl;
	private Activity mActivity;
	private TextView footerView;
	private EditText et_gkey;
	private Button btn_cancel;
	private TextView tv_hy;
	private TextView tv_js;
	
	/**
	 * Next page to request; getData increments it only after a reply with rows, so an empty reply
	 * leaves it unchanged.
	 */
	public int page = 1; // 默认加载页
	/**
	 * Starts true and is cleared only by a reply with rows or by a failure, so repeated onScroll
	 * calls cannot start a second request while one is running; after an empty reply it stays true
	 * and scroll loading stops until a reset load succeeds.
	 */
	private boolean isLoading = true;
	private boolean showLoading = true;// 是否显示加载动画框
	private String gkey = "";
	/**
	 * Filter ids sent with every request; both are 0 at start and after cancel, and a picker
	 * result sets one while zeroing the other.
	 */
	private int jsid = 0;
	private int hyid = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.technical_data_list);
		initView();
		getData();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		srl = (SwipeRefreshLayout) findViewById(R.id.srl);
		et_gkey = (EditText) findViewById(R.id.et_gkey);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		tv_hy = (TextView) findViewById(R.id.tv_hy);
		tv_js = (TextView) findViewById(R.id.tv_js);
		mActivity = this;
		mList = new ArrayList<TechnicalDataModel>();
		//初始化并绑定尾部
		footerView = new TextView(this);
		footerView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
		footerView.setPadding(0, 20, 0, 20);
		footerView.setGravity(Gravity.CENTER);
		footerView.setVisibility(View.GONE);
		lv.addFooterView(footerView);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 点击尾部时没有对应的数据
				if (position >= mList.size()) {
					return;
				}
				Intent intent = new Intent(mContext, TechnicalDataDetailContainer.class);
				intent.putExtra("jjid", mList.get(position).getJjID());
				intent.putExtra("uid", mList.get(position).getJpID());
				startActivity(intent);
			}
		});

		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//刷新监听
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				footerView.setVisibility(View.GONE);
				page = 1;
				getData();
			}
		});
		//滚动监听，滚动到了底部加载新数据
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last data row is visible, e.g. with 20 rows at position 19;
				// onScroll is called often while scrolling, so the isLoading check keeps this to
				// one request at a time.
				if (lv.getLastVisiblePosition() == mList.size() - 1
						&& !isLoading) {
					getData();
				}
			}
		});

		//输入框搜索监听
		et_gkey.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					KeyboardUtils.hideSoftInput(mActivity);
					gkey = et_gkey.getText().toString();
					page=1;
					footerView.setVisibility(View.GONE);
					getData();
					// Returns false on both paths, so the key event still reaches the EditText's
					// own handling.
					return false;
				}
				return false;
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				KeyboardUtils.hideSoftInput(mActivity);
				gkey = "";
				et_gkey.setText("");
				// Cancel clears the search text and both filters, so the reload asks for the
				// unfiltered first page.
				page=1;jsid = 0; hyid =0;
				footerView.setVisibility(View.GONE);
				getData();
			}
		});

		tv_hy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ListActivity.class);
				intent.putExtra("from", TechnicalDataList.class.getName());
				intent.putExtra("action", "hy");
				// Request codes 1 and 2 tell onActivityResult which filter the returned id belongs
				// to.
				startActivityForResult(intent, 1);
			}
		});
		
		tv_js.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ListActivity.class);
				intent.putExtra("from", TechnicalDataList.class.getName());
				intent.putExtra("action", "js");
				startActivityForResult(intent, 2);
			}
		});

	}

	/**
	 * 获取数据
	 */
	public void getData() {
		isLoading = true;
		// A page-1 load gets a new list and adapter rather than clearing the old list; this swaps
		// the rows out and lets the identity check in onSucceed spot replies meant for the list it
		// replaced.
		if (page == 1) {
			mList = new ArrayList<TechnicalDataModel>();
			mAdapter = new TechnicalDataListAdapter(mContext,
					mList);
			lv.setAdapter(mAdapter);
		}
		
		HttpRequest req = new HttpRequest(mContext, WebApi.getAllJSList, showLoading);
		req.setmAutoShowError(false);
		req.getRequest().add("page", page);
		req.getRequest().add("juid", 0);
		// The search key is sent only when non-empty; juid is always 0.
		if(!TextUtils.isEmpty(gkey)){
			req.getRequest().add("gkey", gkey);
		}
		req.getRequest().add("jsid", jsid);
		req.getRequest().add("hyid", hyid);
		
		// A response for a list that a page-1 load has since replaced is dropped.
		final ArrayList<TechnicalDataModel> list = mList;
		req.send(new SimpleHttpListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				if (list != mList) return;
				JSONObject json = JSON.parseObject(response.get());
				// Example: page 1 returns 10 rows, so mList holds 10 and page becomes 2, and the
				// next bottom-of-list scroll asks for page 2; an empty array shows the footer text
				// instead.
				if (json.getJSONArray("reultData").size() > 0) {
					mList.addAll(new ArrayList<TechnicalDataModel>(JSON.parseArray(json.getJSONArray("reultData").toJSONString(), TechnicalDataModel.class)));
					mAdapter.notifyDataSetChanged();
					page++;
					isLoading = false; // 设置为未加载状态
				} else {
					footerView.setText("没有了");
					footerView.setVisibility(View.VISIBLE);
				}
				// Stops the pull-to-refresh spinner on both branches, whether or not rows came
				// back.
				srl.setRefreshing(false);
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				// No reply (the error is already toasted): stop the spinner and let the page be asked again.
				isLoading = false;
				srl.setRefreshing(false);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1 && resultCode == Activity.RESULT_OK && data != null){
			KeyboardUtils.hideSoftInput(mActivity);
			// The industry pick arrives under the extra "jdID" and clears jsid; the branch below
			// reads "jsid" and clears hyid, so at most one filter is non-zero after a pick.
			hyid = data.getIntExtra("jdID", 0);
			jsid = 0;
			footerView.setVisibility(View.GONE);
			page=1;
			getData();
		} else if(requestCode == 2 && resultCode == Activity.RESULT_OK && data != null){
			KeyboardUtils.hideSoftInput(mActivity);
			jsid = data.getIntExtra("jsid", 0);
			hyid = 0;
			footerView.setVisibility(View.GONE);
			page=1;
			getData();
		}
	}
}
