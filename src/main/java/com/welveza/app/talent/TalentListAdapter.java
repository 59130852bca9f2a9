/*
 * Binds a list of TalentModel records to rows of a list view, showing fields of each record and of
 * its j_puser. Several int fields are turned into text by indexing arrays in Data. getView reuses
 * recycled rows through a ListItemView holder stored as the row's tag. The current year is read
 * once in the constructor and used to turn jp_AgeYear into an age.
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
import java.util.Calendar;

public class TalentListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<TalentModel> mList;
	/**
	 * Captured once at construction, so ages keep using that year for as long as this adapter
	 * exists.
	 */
	private int year;
	public TalentListAdapter(Context c, ArrayList<TalentModel> list) {
		mInflater = LayoutInflater.from(c);
		// Keeps the caller's list, not a copy. Changes to that list reach the view only after the
		// adapter is notified.
		mList = list;

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);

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
		// Uses the position as the id, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ListItemView listItemView = null;
		// A null view means no recycled row is available, so the row is inflated and its TextViews
		// are looked up once and cached in the tag; otherwise the cached holder is reused.
		if (view == null) {

			listItemView = new ListItemView();
			view = mInflater.inflate(R.layout.talent_list_item, null);

			listItemView.tv_jj_ZWName = (TextView) view
					.findViewById(R.id.tv_jj_ZWName);

			listItemView.tv_jj_Money = (TextView) view
					.findViewById(R.id.tv_jj_Money);
			listItemView.tv_jj_Code = (TextView) view
					.findViewById(R.id.tv_jj_Code);
			listItemView.tv_jj_WYear = (TextView) view
					.findViewById(R.id.tv_jj_WYear);
			listItemView.tv_jj_Wfs = (TextView) view
					.findViewById(R.id.tv_jj_Wfs);

			listItemView.tv_jp_Name = (TextView) view
					.findViewById(R.id.tv_jp_Name);
			listItemView.tv_jp_Sex = (TextView) view.findViewById(R.id.tv_jp_Sex);
			listItemView.tv_jp_AgeYear = (TextView) view
					.findViewById(R.id.tv_jp_AgeYear);

			view.setTag(listItemView);
		} else {

			listItemView = (ListItemView) view.getTag();

		}

		listItemView.tv_jj_ZWName.setText(mList.get(position).getJj_ZWName());

		// The model int is used directly as an array index. A value outside Data.jj_Money's bounds
		// throws ArrayIndexOutOfBoundsException.
		listItemView.tv_jj_Money.setText(Data.jj_Money[mList.get(position)
				.getJj_Money()]);
		listItemView.tv_jj_Code
				.setText("（" + mList.get(position).getJj_Code() + "）");
		// Integer.valueOf parses the String before it is used as an index, so a null or
		// non-numeric jj_WYear throws NumberFormatException.
		listItemView.tv_jj_WYear.setText(Data.jj_WYear[Integer.valueOf(mList
				.get(position).getJj_WYear())]);
		listItemView.tv_jj_Wfs.setText(Data.jj_Wfs[mList.get(position)
				.getJj_Wfs()]);

		listItemView.tv_jp_Name.setText(mList.get(position).getJ_puser()
				.getJp_Name());
		// Only 0 selects the first label. Every other value, including unexpected codes, gets the
		// second.
		listItemView.tv_jp_Sex
				.setText(mList.get(position).getJ_puser().getJp_Sex() == 0 ? "男"
						: "女");
		// Age is the captured year minus jp_AgeYear. If jp_AgeYear is 30 less than that year, the
		// row shows "30岁".
		listItemView.tv_jp_AgeYear.setText(String.valueOf(year
				- mList.get(position).getJ_puser().getJp_AgeYear())
				+ "岁");

		return view;

	}

	public final class ListItemView {

		public TextView tv_jj_ZWName, tv_jj_Money, tv_jj_Code, tv_jj_WYear,
				tv_jj_Wfs;

		public TextView tv_jp_Name, tv_jp_Sex, tv_jp_AgeYear;

	}

}
