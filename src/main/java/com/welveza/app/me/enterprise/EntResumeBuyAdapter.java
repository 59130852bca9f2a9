/*
 * Turns a list of EntResumeBuyModel rows into ent_resume_buy_item views for a ListView. getView
 * inflates a row only when no recycled view is given, caching its seven TextViews in a
 * ListItemView stored as the view's tag, and then fills every text from the row at that position.
 * Int code fields are shown by indexing arrays in Data, and the date passes through
 * Common.CSharpDate2String.
 */
package com.welveza.app.me.enterprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveza.app.R;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;

import java.util.ArrayList;

public class EntResumeBuyAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * The list reference passed in is kept, not copied, so later changes the caller makes to it
     * show here after a refresh.
     */
    private ArrayList<EntResumeBuyModel> mList;

    public EntResumeBuyAdapter(Context context, ArrayList<EntResumeBuyModel> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.mContext = context;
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
        // The row id is the position itself, so ids shift when rows are added or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // Only a fresh row does the findViewById lookups; a recycled convertView returns its
        // cached holder from the tag.
        if (convertView == null) {
            listItemView = new ListItemView();

            convertView = mInflater.inflate(R.layout.ent_resume_buy_item, null);

            listItemView.tv_js_OrdNum = (TextView) convertView.findViewById(R.id.tv_js_OrdNum);
            listItemView.tv_js_Money = (TextView) convertView.findViewById(R.id.tv_js_Money);
            listItemView.tv_js_LB = (TextView) convertView.findViewById(R.id.tv_js_LB);
            listItemView.tv_js_Bank = (TextView) convertView.findViewById(R.id.tv_js_Bank);
            listItemView.tv_js_Date = (TextView) convertView.findViewById(R.id.tv_js_Date);
            listItemView.tv_js_OK = (TextView) convertView.findViewById(R.id.tv_js_OK);
            listItemView.tv_js_Name = (TextView) convertView.findViewById(R.id.tv_js_Name);

            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        // Every text is set on each call, since a recycled row still shows the values of the row
        // it last held.
        listItemView.tv_js_OrdNum.setText(mList.get(position).getJs_OrdNum());
        // String.valueOf of a double keeps the decimal part, so a js_Money of 50 is shown as 50.0
        // between the label and the unit.
        listItemView.tv_js_Money.setText("金额：" + String.valueOf(mList.get(position).getJs_Money()) + "元");
        // js_LB, js_Bank and js_OK are used as array indexes, so each must be from 0 to its
        // array's length minus one or the lookup throws ArrayIndexOutOfBoundsException; a js_LB of
        // 1 shows Data.js_LB[1].
        listItemView.tv_js_LB.setText("类型：" + Data.js_LB[mList.get(position).getJs_LB()]);
        listItemView.tv_js_Bank.setText("缴费来源：" + Data.js_Bank[mList.get(position).getJs_Bank()]);
        listItemView.tv_js_Date.setText(Common.CSharpDate2String(mList.get(position).getJs_Date()));
        listItemView.tv_js_OK.setText("状态：" + Data.js_OK[mList.get(position).getJs_OK()]);
        listItemView.tv_js_Name.setText(mList.get(position).getJs_Name());

        return convertView;
    }

    /**
     * Holds one row's seven TextViews so that rebinding a recycled row skips the lookups.
     */
    public final class ListItemView {
        public TextView tv_js_OrdNum;
        public TextView tv_js_Money;
        public TextView tv_js_LB;
        public TextView tv_js_Bank;
        public TextView tv_js_Date;
        public TextView tv_js_OK;
        public TextView tv_js_Name;

    }
}
