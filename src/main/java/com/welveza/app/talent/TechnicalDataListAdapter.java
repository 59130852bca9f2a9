/*
 * Feeds a ListView from a list of TechnicalDataModel that the caller owns and appends to. getView
 * recycles rows: a new row is inflated once, its four TextViews are cached in a ListItemView
 * holder stored as the view's tag, and reused rows read that tag instead of searching again. Each
 * row shows the category label from Data.jishu_LB, the name, the BZ text passed through
 * Provider.filter, and the code followed by ZWName in full-width parentheses.
 */
package com.welveza.app.talent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveza.app.R;
import com.welveza.app.utils.Data;

import java.util.ArrayList;

/**
 * 技术资料列表适配器
 */
public class TechnicalDataListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<TechnicalDataModel> mList;

	public TechnicalDataListAdapter(Context c, ArrayList<TechnicalDataModel> list) {
		mInflater = LayoutInflater.from(c);
		// 保持传入列表的引用，列表追加后调用notifyDataSetChanged
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are stable only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ListItemView listItemView = null;
		if (view == null) {
			listItemView = new ListItemView();
			// Inflates without a parent; the ListView adds the row itself.
			view = mInflater.inflate(R.layout.jishu_item, null);

			listItemView.tv_jj_LB = (TextView) view.findViewById(R.id.tv_jj_LB);
			listItemView.tv_jj_Name = (TextView) view.findViewById(R.id.tv_jj_Name);
			listItemView.tv_jj_BZ = (TextView) view.findViewById(R.id.tv_jj_BZ);
			listItemView.tv_jj_Code = (TextView) view.findViewById(R.id.tv_jj_Code);

			view.setTag(listItemView);
		} else {
			listItemView = (ListItemView) view.getTag();
		}

		TechnicalDataModel model = mList.get(position);
		// 类别从1开始
		listItemView.tv_jj_LB.setText(Data.jishu_LB[model.getJj_LB() - 1]);
		listItemView.tv_jj_Name.setText(model.getJj_Name());
		listItemView.tv_jj_BZ.setText(Provider.filter(model.getJj_BZ()));
		// E.g. code "A1" with ZWName "X" is shown as "A1（X）".
		listItemView.tv_jj_Code.setText(model.getJj_Code() + "（" + model.getJj_ZWName() + "）");

		return view;
	}

	public final class ListItemView {
		public TextView tv_jj_LB, tv_jj_Name, tv_jj_BZ, tv_jj_Code;
	}
}
