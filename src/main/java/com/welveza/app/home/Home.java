/*
 * Runs the home tab. It inflates one root view that is reused across view recreations, wires
 * shortcut buttons to other screens or to MainActivity tab switches, and loads the first page of a
 * talent search into a ListView stretched to show every row. The search is keyed by a domain
 * string read from SPData config, defaulting to "jiaxing", and optionally by province, city and
 * area. A popup built lazily from the bundled pclist.json lets the user pick a region; a pick
 * saves domain and city to SPData, relabels the area button and reruns getData. Views must be
 * bound by initBind before initView sets listeners and before getData's callback touches lv.
 */
package com.welveza.app.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.Search;
import com.welveza.app.enterprise.ProjectList;
import com.welveza.app.enterprise.Special;
import com.welveza.app.model.FenzhanModel;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.talent.TalentDetail;
import com.welveza.app.talent.TalentListAdapter;
import com.welveza.app.talent.TalentModel;
import com.welveza.app.talent.TechnicalDataList;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.yolanda.nohttp.rest.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Home extends Fragment {
    private View rootView;
    private ImageButton ib_search;
    private ListView lv;
    private ArrayList<TalentModel> mList;
    private TalentListAdapter mAdapter;
    private LinearLayout ll_btn1;
    private LinearLayout ll_btn2;
    private LinearLayout ll_btn3;
    private LinearLayout ll_btn4;
    private LinearLayout ll_btn5;
    private LinearLayout ll_btn6;
    private Button btn_more;
    private Button btn_area;
    private Button btn_1;
    private Button btn_2;
    private Button btn_3;
    private Button btn_4;
    private Button btn_5;
    private Button btn_6;
    private Button btn_bug;

    /**
     * The popup and its two lists are created on the first showAreaWindow call and reused
     * afterwards.
     */
    private PopupWindow areaWindow;
    private ListView lv_1;
    private ListView lv_2;
    private ListView lv_3;
    /**
     * Provinces parsed from pclist.json. strList1 holds their names in the same order, so a
     * position in lv_1 indexes both lists.
     */
    private ArrayList<FenzhanModel> ssqList1;
    private List<FenzhanModel.CityListBean> ssqList2;
    private List<String> ssqList3;
    private ArrayList<String> strList1;
    /**
     * strList2 and domainList are filled in parallel from one province's city list, so lv_2
     * position i gives city name strList2[i] and domain domainList[i].
     */
    private ArrayList<String> strList2;
    private ArrayList<String> domainList;
    private ArrayAdapter<String> arrayAdapter1;
    private ArrayAdapter<String> arrayAdapter2;
    private ArrayAdapter<String> arrayAdapter3;

    /**
     * getData sends the p, c and x parameters only when all three of these are non-empty strings.
     */
    private String province="";
    private String city="";
    private String area="";
    /**
     * This initial value is replaced in initView by the SPData value, which uses the same
     * "jiaxing" default.
     */
    private String domain="jiaxing";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept in the field, so list contents and popup state
        // survive when the fragment's view is recreated.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.home, null);

        }
        // A View can have only one parent. Returning rootView while it is still attached to the
        // old container would make the new container's addView throw IllegalStateException, so it
        // is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView and getData both use the views that initBind looks up, and
        // calling them earlier would hit null fields.
        initBind();
        initView();
        getData();
    }

    private void initBind(){
        ib_search=(ImageButton)rootView.findViewById(R.id.ib_search);
        lv=(ListView)rootView.findViewById(R.id.lv);
        ll_btn1=(LinearLayout)rootView.findViewById(R.id.ll_btn1);
        ll_btn2=(LinearLayout)rootView.findViewById(R.id.ll_btn2);
        ll_btn3=(LinearLayout)rootView.findViewById(R.id.ll_btn3);
        ll_btn4=(LinearLayout)rootView.findViewById(R.id.ll_btn4);
        ll_btn5=(LinearLayout)rootView.findViewById(R.id.ll_btn5);
        ll_btn6=(LinearLayout)rootView.findViewById(R.id.ll_btn6);
        btn_more=(Button)rootView.findViewById(R.id.btn_more);
        btn_area=(Button)rootView.findViewById(R.id.btn_area);
        ib_search=(ImageButton)rootView.findViewById(R.id.ib_search);
        btn_bug=(Button)rootView.findViewById(R.id.btn_bug);
    }

    private void initView(){
        // Restores the last saved region. Without a saved value the domain is "jiaxing" and the
        // button reads "嘉兴".
        domain= SPData.getConfig().getString("domain","jiaxing");
        btn_area.setText(SPData.getConfig().getString("city","嘉兴"));
        ib_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the activity, so the result for request code Data.SEARCH arrives
                // in the host activity's onActivityResult, not in this fragment's.
                getActivity().startActivityForResult(new Intent(getActivity(),Search.class),Data.SEARCH);
            }
        });
        // ll_btn1 and btn_more both switch MainActivity to its talent view. The cast requires this
        // fragment to be hosted by MainActivity, otherwise a ClassCastException is thrown.
        ll_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).viewTalent();
            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).viewTalent();
            }
        });
        ll_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), TechnicalDataList.class);
                startActivity(intent);
            }
        });
        ll_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).viewEnterprise();
            }
        });
        // ll_btn4 opens the same TechnicalDataList screen as ll_btn2.
        ll_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), TechnicalDataList.class);
                startActivity(intent);
            }
        });
        ll_btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Special.class);
                startActivity(intent);
            }
        });
        ll_btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ProjectList.class);
                startActivity(intent);
            }
        });
        btn_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaWindow(v);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), TalentDetail.class);
                // The clicked position indexes mList directly, since lv has no header views here.
                // Rows exist only after a non-empty getData result has set both mList and the
                // adapter.
                intent.putExtra("jjid",mList.get(position).getJjID());
                startActivity(intent);
            }
        });
        btn_bug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),Feedback.class));
            }
        });
    }
    /**
     * Sizes the ListView to the sum of all its rows so it never has to scroll itself. Every row is
     * built and measured with getView, so the cost grows with the item count.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both arguments is MeasureSpec.UNSPECIFIED, so each row reports its
            // natural size unconstrained by the list's width.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, three rows of 100px with a 2px
        // divider give 300 + 2 × 2 = 304px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //                                 params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    private void getData(){
        // Only page 1 is ever requested, so the home list shows just the first page of results.
        HttpRequest httpRequest=new HttpRequest(getActivity(),WebApi.PjobSearch,true);
        httpRequest.getRequest().add("domain",domain);
        httpRequest.getRequest().add("page",1);
        // Region filters are sent only as a complete set; if any one of the three is empty, the
        // search uses domain alone.
        if (!province.equals("")&&!city.equals("")&&!area.equals("")){
            httpRequest.getRequest().add("p",province);
            httpRequest.getRequest().add("c",city);
            httpRequest.getRequest().add("x",area);
        }
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                String returnJson= Common.getReturnJson(response.get());
                // An exact "[]" clears the list by removing its adapter. Any other string is
                // parsed as a TalentModel array that replaces mList and the adapter wholesale
                // rather than updating them.
                if (returnJson.equals("[]")){
                    lv.setAdapter(null);
                    return;
                }
                mList=new ArrayList<>(JSON.parseArray(returnJson,TalentModel.class));
                mAdapter=new TalentListAdapter(getActivity(),mList);
                lv.setAdapter(mAdapter);
                setListViewHeightBasedOnChildren(lv);
            }
        });
    }
    private void showAreaWindow(View v){
        // On first use, inflates the popup at full screen width and screen height minus 70dp, then
        // loads the province list from the pclist.json asset.
        if (areaWindow==null) {
            View popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.fenzhan_list, null);
            lv_1 = (ListView) popupWindow.findViewById(R.id.lv_1);
            lv_2 = (ListView) popupWindow.findViewById(R.id.lv_2);
            areaWindow = new PopupWindow(popupWindow, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - SizeUtils.dp2px(70));
            try {
                InputStream inputStream=getActivity().getAssets().open("pclist.json");
                String jsonStr= ConvertUtils.inputStream2String(inputStream,"UTF-8");
                ssqList1=new ArrayList<>(JSONArray.parseArray(jsonStr,FenzhanModel.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
            strList1 = new ArrayList<>();
            strList2 = new ArrayList<>();
            domainList=new ArrayList<>();
            for (int i=0;i<ssqList1.size();i++){
                strList1.add(ssqList1.get(i).getProvinceName());
            }
            arrayAdapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, strList1);
            arrayAdapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, strList2);
            lv_1.setAdapter(arrayAdapter1);
            lv_2.setAdapter(arrayAdapter2);
        }
            // Focusable and outside-touchable together with a non-null background drawable let a
            // touch outside the popup or the back key dismiss it.
            areaWindow.setFocusable(true);
            areaWindow.setOutsideTouchable(true);
            areaWindow.setBackgroundDrawable(new BitmapDrawable());
            areaWindow.showAsDropDown(v, 0, 0);

        // The click listeners are set again on every show; each call simply replaces the previous
        // listener.
        lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is picked in one step: it takes the domain of that entry's first
                // city, saves the province name as the "city" label, clears the p/c/x filters and
                // reloads without showing a city list.
                if (position==0){
                    province="";
                    city="";
                    area="";
                    domain=ssqList1.get(position).getCityList().get(0).getDomainName();
                    SPData.getConfig().putString("domain",domain);
                    SPData.getConfig().putString("city",ssqList1.get(position).getProvinceName());
                    btn_area.setText(ssqList1.get(position).getProvinceName());
                    areaWindow.dismiss();
                    getData();
                }else {
                    // Any other province refills the city and domain lists in parallel and leaves
                    // the popup open until a city is tapped in lv_2.
                    domainList.clear();
                    strList2.clear();
                    ssqList2 = ssqList1.get(position).getCityList();
                    for (int i = 0; i < ssqList2.size(); i++) {
                        strList2.add(ssqList2.get(i).getCityName());
                        domainList.add(ssqList2.get(i).getDomainName());
                    }
                    arrayAdapter2.notifyDataSetChanged();
                    province = strList1.get(position);
                }
            }
        });
        lv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A city pick uses the domain at the same position, saves both domain and label,
                // then closes the popup and reloads the list.
                domain=domainList.get(position);
                SPData.getConfig().putString("domain",domain);
                SPData.getConfig().putString("city",strList2.get(position));
                btn_area.setText(strList2.get(position));
                areaWindow.dismiss();
                getData();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only delegates to super. Search results started through getActivity() are delivered to the
     * activity instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Re-reads the saved domain and label the same way initView does, but does not call getData,
     * so the list keeps its old results until the next load.
     */
    public void showDomain(){
        domain= SPData.getConfig().getString("domain","jiaxing");
        btn_area.setText(SPData.getConfig().getString("city","嘉兴"));
    }
}
