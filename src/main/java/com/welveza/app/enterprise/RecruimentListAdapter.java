/*
 * Feeds a list of RecruimentModel records to an Android list view, one row per record. getView
 * inflates a row once, caches its seven TextViews in a ListItemView stored as the row's tag, and
 * reuses recycled rows so the lookups are skipped. Each row shows the record's fields: the count
 * and deadline are wrapped in fixed Chinese text, the pay is picked from Data.jj_Money by index,
 * and the description is passed through filter to strip markup.
 */
package com.welveza.app.enterprise;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecruimentListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * This is the caller's list itself. After changing it, calling notifyDataSetChanged on this
     * adapter makes the view redraw. A null list makes getCount throw.
     */
    private ArrayList<RecruimentModel> mList;

    public RecruimentListAdapter(Context context, ArrayList<RecruimentModel> list) {
        mInflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            listItemView = new ListItemView();
            // With a null parent, the layout parameters on the root of the row layout are not
            // applied.
            convertView = mInflater.inflate(R.layout.recruiment_list_item, null);
            listItemView.tv_jp_Name = (TextView) convertView.findViewById(R.id.tv_jp_Name);
            listItemView.tv_jp_T1 = (TextView) convertView.findViewById(R.id.tv_jp_T1);
            listItemView.tv_jp_PC = (TextView) convertView.findViewById(R.id.tv_jp_PC);
            listItemView.tv_jp_Rnum = (TextView) convertView.findViewById(R.id.tv_jp_Rnum);
            listItemView.tv_jp_LDate = (TextView) convertView.findViewById(R.id.tv_jp_LDate);
            listItemView.tv_jp_Money = (TextView) convertView.findViewById(R.id.tv_jp_Money);
            listItemView.tv_jp_About = (TextView) convertView.findViewById(R.id.tv_jp_About);
            convertView.setTag(listItemView);
        } else {
            // A recycled row already carries its holder, so only the texts below are reset.
            listItemView = (ListItemView) convertView.getTag();
        }
        listItemView.tv_jp_Name.setText(mList.get(position).getJp_Name());
        listItemView.tv_jp_T1.setText(mList.get(position).getJp_T1());
        listItemView.tv_jp_PC.setText(mList.get(position).getJp_PC());
        // For example, an Rnum of 3 shows as 招聘3人.
        listItemView.tv_jp_Rnum.setText("招聘" + String.valueOf(mList.get(position).getJp_Rnum()) + "人");
        // The deadline string goes through Common.CSharpDate2String with the yyyy-MM-dd pattern
        // before the 截止 prefix is added.
        listItemView.tv_jp_LDate.setText("截止" + Common.CSharpDate2String(
                mList.get(position).getJp_LDate(), "yyyy-MM-dd"));
        // getJp_Money is used directly as an array index, so any value outside 0 to
        // jj_Money.length minus 1 throws ArrayIndexOutOfBoundsException.
        listItemView.tv_jp_Money.setText(Data.jj_Money[mList.get(position).getJp_Money()]);
        listItemView.tv_jp_About.setText("职位描述：" + filter(mList.get(position).getJp_About()));
        return convertView;
    }

    public final class ListItemView {
        public TextView tv_jp_Name;
        public TextView tv_jp_T1;
        public TextView tv_jp_PC;
        public TextView tv_jp_Rnum;
        public TextView tv_jp_LDate;
        public TextView tv_jp_Money;
        public TextView tv_jp_About;
    }

    /**
     * Strips markup for a one-line preview, and str must not be null. The literal replacements are
     * case sensitive. The final case-insensitive regex removes any tag still left: "<P>Hi
     * there</P>" becomes "<P>Hithere</P>" and then "Hithere". All spaces and line breaks go, so
     * words run together. Only &nbsp; is removed, so other entities stay.
     */
    private String filter(String str) {
        str = str.replace("<em>", "");
        str = str.replace("</em>", "");
        str = str.replace("<br>", "");
        str = str.replace("</br>", "");
        str = str.replace("&nbsp;", "");
        str = str.replace("<div>", "");
        str = str.replace("</div>", "");
        str = str.replace("<p>", "");
        str = str.replace("</p>", "");
        str = str.replace("<br />", "");
        str = str.replace("\r", "");
        str = str.replace("\n", "");
        str = str.replace(" ", "");
        String regEx = "<[^>]+>"; // 定义HTML标签的正则表达式
        Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        str = m.replaceAll(""); // 过滤html标签
        return str;
    }

}
