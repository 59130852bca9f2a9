/*
 * Shows a paged, filterable list of job postings loaded from a search endpoint. The filter state
 * lives in fields: keyword, salary and work-type indices, an industry pair, province/city/area, a
 * day index and a domain. Choice dialogs, an area popup, an industry dialog and removable chip
 * buttons in a flexbox row all edit these fields. Each change resets page to 1 and calls getData,
 * which rebuilds the list on page 1 and appends to it on later pages. search() lets outside code
 * load a whole filter set from JSON, and initSearchView then draws chips for whatever is set. The
 * area popup and the industry dialog are built on first use and reused after that.
 */
package com.welveza.app.enterprise;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.welveza.app.R;
import com.welveza.app.model.FenzhanModel;
import com.welveza.app.model.SearchModel;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.welveza.app.views.IndustryModel;
import com.welveza.app.views.IndustryModel2;
import com.orhanobut.logger.Logger;
import com.yolanda.nohttp.rest.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecruimentList extends Fragment {

    /**
     * Inflated once and kept across onCreateView calls, so the same view hierarchy and its state
     * are handed back when the fragment's view is recreated.
     */
    private View rootView;

    /**
     * lv shows the results. lv_1 and lv_2 exist only after showAreaWindow has run once, and lv_dhy
     * and lv_xhy only after showHYWindow has built its dialog.
     */
    private ListView lv, lv_1, lv_2, lv_dhy, lv_xhy;
    /**
     * Footer row under the results. It is hidden on each reset and shown with "没有了" once a page
     * comes back empty.
     */
    private TextView footerView;
    /**
     * Replaced by a new list on every page-1 load. getData's listener compares its captured list
     * against this field by identity.
     */
    private ArrayList<RecruimentModel> mList;
    private RecruimentListAdapter mAdapter;
    private SwipeRefreshLayout srl;
    private EditText et_pkey;//搜索关键词
    private Button btn_cancel;//取消按钮
    private Button btn_jj_Money, btn_jj_Wfs, btn_hy, btn_area;//四个按钮
    /**
     * Filter chips, at most one per filter kind: each time, the old chip is removed from ll_filter
     * before a new Button is created and added.
     */
    private Button hyBtn, gzBtn, xzBtn, areaBtn, dayBtn;
    private LinearLayout ll_filter_wrap;
    private FlexboxLayout ll_filter;
    /**
     * Dialog choices with "取消" at index 0, so a chosen index i shows Data entry i-1. jj_Money and
     * jj_Wfs hold these dialog indices, where 0 means no filter.
     */
    private String[] jj_Money_array, jj_Wfs_array;
    /**
     * Maps the day index to the number sent as "day": 0→0, 1→3, 2→7, 3→15, 4→30. An index outside
     * 0–4 looks up null.
     */
    private HashMap<Integer, Integer> dayMap;

    private ArrayList<IndustryModel> dhyList;
    private ArrayList<IndustryModel2> xhyList;
    private Dialog mDialog;

    /**
     * Area popup state. strList2 and domainList are filled in parallel, so one position in lv_2
     * selects both a city name and its domain.
     */
    private PopupWindow areaWindow;
    private ArrayList<FenzhanModel> ssqList1;
    private List<FenzhanModel.CityListBean> ssqList2;
    private ArrayList<String> strList1;
    private ArrayList<String> strList2;
    private ArrayList<String> domainList;
    private ArrayAdapter<String> arrayAdapter1;
    private ArrayAdapter<String> arrayAdapter2;

    private boolean showLoading = true;
    /**
     * Next page to request. It is advanced only after a non-empty page arrives and is reset to 1
     * by every filter change.
     */
    public int page = 1;
    /**
     * Guards scroll-triggered loads. It is set true when a request starts and cleared only after a
     * non-empty page, so once a page comes back empty, scrolling loads nothing more until a reset.
     */
    private boolean isLoading = true;

    /**
     * An empty string or 0 means the filter is unset. province, city and area are sent only when
     * all three are non-empty.
     */
    private String pkey = "";
    private int jj_Money = 0;
    private int jj_Wfs = 0;
    private String dhy = "";
    private String xhy = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private int day = 0;
    /**
     * Sent with every search request; read from and written to SPData under the key "domain".
     */
    private String domain = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.recruiment_list, null);

        // A view can have only one parent. Returning the cached rootView while it is still
        // attached to an old container would make the framework's addView throw, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: initSearchView needs et_pkey and ll_filter, and getData needs
        // lv, dayMap and footerView. Fields set earlier by search() are drawn as chips at this
        // point.
        initView();
        initSearchView();
        getData();
    }

    private void initView() {
        lv = (ListView) rootView.findViewById(R.id.lv);
        srl = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        et_pkey = (EditText) rootView.findViewById(R.id.et_pkey);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btn_jj_Money = (Button) rootView.findViewById(R.id.btn_jj_Money);
        btn_jj_Wfs = (Button) rootView.findViewById(R.id.btn_jj_Wfs);
        btn_hy = (Button) rootView.findViewById(R.id.btn_hy);
        btn_area = (Button) rootView.findViewById(R.id.btn_area);
        ll_filter_wrap = (LinearLayout) rootView.findViewById(R.id.ll_filter_wrap);
        ll_filter = (FlexboxLayout) rootView.findViewById(R.id.ll_filter);

        mList = new ArrayList<>();
        dayMap = new HashMap<>();
        dayMap.put(0, 0);
        dayMap.put(1, 3);
        dayMap.put(2, 7);
        dayMap.put(3, 15);
        dayMap.put(4, 30);

        // Restores the domain and the area button label from the same SPData keys the area popup
        // writes.
        domain = SPData.getConfig().getString("domain", "jiaxing");
        btn_area.setText(SPData.getConfig().getString("city", "嘉兴"));

        footerView = new TextView(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        footerView.setPadding(0, 20, 0, 20);
        footerView.setGravity(Gravity.CENTER);
        footerView.setVisibility(View.GONE);
        // On older Android versions, addFooterView has to be called before setAdapter. getData
        // sets the adapter later.
        lv.addFooterView(footerView);

        btn_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaWindow(v);
            }
        });
        btn_hy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHYWindow(v);
            }
        });

        //刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides a "没有了" footer left over from an exhausted query before reloading from
                // page 1.
                footerView.setVisibility(View.GONE);
                page = 1;
                getData();
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // The footer sits at adapter position mList.size(), so the last data row, e.g.
            // position 19 of 20, triggers the next page. onScroll fires many times while
            // scrolling; isLoading keeps a single request in flight.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //相等表示到底部，要加个不等于就不出现重复。
                if (lv.getLastVisiblePosition() == mList.size() - 1 && !isLoading) {
                    getData();
                }
            }
        });

        et_pkey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN counts, so one Enter press searches once rather than on both
                // down and up. Returning false lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(getActivity());
                    pkey = et_pkey.getText().toString();
                    page = 1;
                    footerView.setVisibility(View.GONE);
                    getData();
                }
                return false;
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                KeyboardUtils.hideSoftInput(getActivity());
                // Clears every filter except domain, removes all chips at once and reloads page 1.
                pkey = "";
                et_pkey.setText("");
                dhy = "";
                xhy = "";
                jj_Wfs = 0;
                jj_Money = 0;
                province = "";
                city = "";
                area = "";
                day = 0;
                page = 1;
                footerView.setVisibility(View.GONE);
                ll_filter.removeAllViews();
                ll_filter_wrap.setVisibility(View.GONE);
                getData();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the footer row has no model behind it
                if (mList.size() > 0 && i < mList.size()) {
                    Intent intent = new Intent(getActivity(), RecruimentDetailContainer.class);
                    // jpid and jcid of the tapped posting are the extras the detail screen
                    // receives.
                    intent.putExtra("jpid", mList.get(i).getJpID());
                    intent.putExtra("jcid", mList.get(i).getJcID());
                    startActivity(intent);
                }
            }
        });

        // Prepends "取消" to Data.jj_Money, so the dialog list is one entry longer than the data
        // array.
        jj_Money_array = new String[Data.jj_Money.length + 1];
        jj_Money_array[0] = "取消";
        System.arraycopy(Data.jj_Money, 0, jj_Money_array, 1, Data.jj_Money.length);

        btn_jj_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择薪资待遇");
                // The current jj_Money index is pre-checked, so "取消" is checked when no salary
                // filter is set.
                builder.setSingleChoiceItems(jj_Money_array, jj_Money, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // For example, picking index 2 shows Data.jj_Money[1] on the chip, stores
                        // jj_Money = 2, and getData then sends m = 1.
                        if (i > 0) {
                            ll_filter.removeView(xzBtn);
                            xzBtn = new Button(getActivity());
                            xzBtn.setText(Data.jj_Money[i - 1]);
                            xzBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
                            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            xzBtn.setCompoundDrawables(null, null, drawable, null);
                            xzBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
                            xzBtn.setBackgroundColor(Color.TRANSPARENT);
                            xzBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping a chip removes that chip, clears its filter and
                                    // reloads. The chip row is hidden when it becomes empty.
                                    ll_filter.removeView(view);
                                    jj_Money = 0;
                                    if (ll_filter.getChildCount() == 0) {
                                        ll_filter_wrap.setVisibility(View.GONE);
                                    }
                                    page = 1;
                                    getData();
                                }
                            });
                            ll_filter.addView(xzBtn);
                            ll_filter_wrap.setVisibility(View.VISIBLE);
                        }
                        // Choosing "取消" removes the salary chip. The chip row is hidden only when
                        // no other chip is left in it.
                        if (i == 0) {
                            ll_filter.removeView(xzBtn);
                            if (ll_filter.getChildCount() == 0) {
                                ll_filter_wrap.setVisibility(View.GONE);
                            }
                        }
                        // Stored after the chip handling in both branches, so the next dialog
                        // opens with this choice checked.
                        jj_Money = i;
                        dialogInterface.dismiss();
                        page = 1;
                        getData();
                    }
                })
                        .create().show();
            }
        });

        // Same scheme as salary: "取消" at index 0, the index is kept in jj_Wfs, and getData sends
        // it minus one as "xz".
        jj_Wfs_array = new String[Data.jj_Wfs.length + 1];
        jj_Wfs_array[0] = "取消";
        System.arraycopy(Data.jj_Wfs, 0, jj_Wfs_array, 1, Data.jj_Wfs.length);

        btn_jj_Wfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择工作性质");
                builder.setSingleChoiceItems(jj_Wfs_array, jj_Wfs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i > 0) {
                            ll_filter.removeView(gzBtn);
                            gzBtn = new Button(getActivity());
                            gzBtn.setText(Data.jj_Wfs[i - 1]);
                            gzBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
                            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            gzBtn.setCompoundDrawables(null, null, drawable, null);
                            gzBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
                            gzBtn.setBackgroundColor(Color.TRANSPARENT);
                            gzBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ll_filter.removeView(view);
                                    jj_Wfs = 0;
                                    if (ll_filter.getChildCount() == 0) {
                                        ll_filter_wrap.setVisibility(View.GONE);
                                    }
                                    page = 1;
                                    getData();
                                }
                            });
                            ll_filter.addView(gzBtn);
                            ll_filter_wrap.setVisibility(View.VISIBLE);
                        }
                        if (i == 0) {
                            ll_filter.removeView(gzBtn);
                            if (ll_filter.getChildCount() == 0) {
                                ll_filter_wrap.setVisibility(View.GONE);
                            }
                        }
                        jj_Wfs = i;
                        dialogInterface.dismiss();
                        page = 1;
                        getData();
                    }
                })
                        .create().show();
            }
        });
    }

    /*显示外部已设置好的搜索条件按钮*/
    private void initSearchView() {
        if (!TextUtils.isEmpty(pkey)) {
            et_pkey.setText(pkey);
        }
        // A chip is drawn only when both industry levels are set. With dhy "A", the text is "A"
        // when xhy is "全部", otherwise "A/B" for xhy "B".
        if (!TextUtils.isEmpty(dhy) && !TextUtils.isEmpty(xhy)) {
            ll_filter.removeView(hyBtn);
            hyBtn = new Button(getActivity());
            String text = xhy.equals("全部") ? dhy : dhy + "/" + xhy;
            hyBtn.setText(text);
            hyBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            hyBtn.setCompoundDrawables(null, null, drawable, null);
            hyBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            hyBtn.setBackgroundColor(Color.TRANSPARENT);
            hyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_filter.removeView(view);
                    dhy = "";
                    xhy = "";

                    // lv_xhy is null until the industry dialog has been built. Clearing its
                    // adapter keeps the old sub-industry list out of sight when the dialog is
                    // reopened.
                    if (lv_xhy != null) {
                        lv_xhy.setAdapter(null);
                    }
                    if (ll_filter.getChildCount() == 0) {
                        ll_filter_wrap.setVisibility(View.GONE);
                    }
                    page = 1;
                    getData();
                }
            });
            ll_filter.addView(hyBtn);
            ll_filter_wrap.setVisibility(View.VISIBLE);
        }
        // The chip text maps the stored dialog index back to Data.jj_Wfs[jj_Wfs - 1].
        if (jj_Wfs > 0) {
            ll_filter.removeView(gzBtn);
            gzBtn = new Button(getActivity());
            gzBtn.setText(Data.jj_Wfs[jj_Wfs - 1]);
            gzBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            gzBtn.setCompoundDrawables(null, null, drawable, null);
            gzBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            gzBtn.setBackgroundColor(Color.TRANSPARENT);
            gzBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_filter.removeView(view);
                    jj_Wfs = 0;
                    if (ll_filter.getChildCount() == 0) {
                        ll_filter_wrap.setVisibility(View.GONE);
                    }
                    page = 1;
                    getData();
                }
            });
            ll_filter.addView(gzBtn);
            ll_filter_wrap.setVisibility(View.VISIBLE);
        }
        if (jj_Money > 0) {
            ll_filter.removeView(xzBtn);
            xzBtn = new Button(getActivity());
            xzBtn.setText(Data.jj_Money[jj_Money - 1]);
            xzBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            xzBtn.setCompoundDrawables(null, null, drawable, null);
            xzBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            xzBtn.setBackgroundColor(Color.TRANSPARENT);
            xzBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_filter.removeView(view);
                    jj_Money = 0;
                    if (ll_filter.getChildCount() == 0) {
                        ll_filter_wrap.setVisibility(View.GONE);
                    }
                    page = 1;
                    getData();
                }
            });
            ll_filter.addView(xzBtn);
            ll_filter_wrap.setVisibility(View.VISIBLE);
        }
        // Chip text joins the three levels, e.g. "P/C/A".
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
            ll_filter.removeView(areaBtn);
            areaBtn = new Button(getActivity());
            areaBtn.setText(province + "/" + city + "/" + area);
            areaBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            areaBtn.setCompoundDrawables(null, null, drawable, null);
            areaBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            areaBtn.setBackgroundColor(Color.TRANSPARENT);
            areaBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_filter.removeView(view);
                    province = "";
                    city = "";
                    area = "";
                    if (ll_filter.getChildCount() == 0) {
                        ll_filter_wrap.setVisibility(View.GONE);
                    }
                    page = 1;
                    getData();
                }
            });
            ll_filter.addView(areaBtn);
            ll_filter_wrap.setVisibility(View.VISIBLE);
        }
        if (day > 0) {
            ll_filter.removeView(dayBtn);
            dayBtn = new Button(getActivity());
            // Data.riqi is indexed by day directly, not by day - 1 as the salary and work-type
            // arrays are.
            dayBtn.setText(Data.riqi[day]);
            dayBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            dayBtn.setCompoundDrawables(null, null, drawable, null);
            dayBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            dayBtn.setBackgroundColor(Color.TRANSPARENT);
            dayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_filter.removeView(view);
                    day = 0;
                    if (ll_filter.getChildCount() == 0) {
                        ll_filter_wrap.setVisibility(View.GONE);
                    }
                    page = 1;
                    getData();
                }
            });
            ll_filter.addView(dayBtn);
            ll_filter_wrap.setVisibility(View.VISIBLE);
        }
    }

    /*地区~*/
    private void showAreaWindow(View parent) {
        // The popup, its lists and the parsed pclist.json asset are created only on the first call
        // and reused afterwards.
        if (areaWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fenzhan_list, null);

            lv_1 = (ListView) view.findViewById(R.id.lv_1);
            lv_2 = (ListView) view.findViewById(R.id.lv_2);

            // Full screen width, with the height reduced by 70dp.
            areaWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - SizeUtils.dp2px(70));

            try {
                InputStream inputStream = getActivity().getAssets().open("pclist.json");
                // Each FenzhanModel holds a province name and a city list whose entries carry a
                // city name and a domain name.
                ssqList1 = new ArrayList<>(JSONArray.parseArray(ConvertUtils.inputStream2String(inputStream, "UTF-8"), FenzhanModel.class));
            } catch (IOException e) {
                e.printStackTrace();
            }

            strList1 = new ArrayList<>();
            strList2 = new ArrayList<>();
            domainList = new ArrayList<>();
            for (int i = 0; i < ssqList1.size(); i++) {
                strList1.add(ssqList1.get(i).getProvinceName());
            }

            arrayAdapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, strList1);
            arrayAdapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, strList2);
            lv_1.setAdapter(arrayAdapter1);
            lv_2.setAdapter(arrayAdapter2);
        }
        // These settings, the showing of the popup and the listeners below run on every call, not
        // only when the popup is first built.
        areaWindow.setFocusable(true);
        areaWindow.setOutsideTouchable(true);
        // On older Android versions, a PopupWindow needs a non-null background for outside touches
        // to dismiss it.
        areaWindow.setBackgroundDrawable(new BitmapDrawable());
        areaWindow.showAsDropDown(parent, 0, 0);

        lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 takes the domain of its first city and stores the province name as
                // the displayed city, then searches at once. Every other position only fills the
                // right-hand city list.
                if (position == 0) /*只有一级选择的*/ {
                    domain = ssqList1.get(position).getCityList().get(0).getDomainName();
                    SPData.getConfig().putString("domain", domain);
                    SPData.getConfig().putString("city", ssqList1.get(position).getProvinceName());
                    btn_area.setText(ssqList1.get(position).getProvinceName());
                    areaWindow.dismiss();
                    page = 1;
                    getData();
                } else /*有二级分类的*/ {
                    // Both lists are cleared and refilled together so their positions stay aligned
                    // with lv_2.
                    domainList.clear();
                    strList2.clear();
                    ssqList2 = ssqList1.get(position).getCityList();
                    for (int i = 0; i < ssqList2.size(); i++) {
                        strList2.add(ssqList2.get(i).getCityName());
                        domainList.add(ssqList2.get(i).getDomainName());
                    }
                    arrayAdapter2.notifyDataSetChanged();
                    // Only province is recorded here. getData sends p/c/x only when city and area
                    // are non-empty as well.
                    province = strList1.get(position);
                }
            }
        });

        lv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // domainList and strList2 share positions, so the same index gives the domain and
                // the label that are saved to SPData.
                domain = domainList.get(position);
                SPData.getConfig().putString("domain", domain);
                SPData.getConfig().putString("city", strList2.get(position));
                btn_area.setText(strList2.get(position));
                areaWindow.dismiss();
                page = 1;
                getData();
            }
        });
    }

    /*行业~*/
    private void showHYWindow(View parent) {
        // The dialog and the top-level industry list are built and fetched only once. Later calls
        // only show the dialog again.
        if (mDialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.hangye_list, null);

            lv_dhy = (ListView) view.findViewById(R.id.lv_dhy);
            lv_xhy = (ListView) view.findViewById(R.id.lv_xhy);

            mDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
            mDialog.setContentView(view);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.TOP);
            dialogWindow.setAttributes(dialogWindow.getAttributes());

            new HttpRequest(getActivity(), WebApi.get_DHY, true, true).send(new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    String result = response.get();
                    result = Common.getReturnJson(result);
                    // The first parsed entry is removed before the names are listed, so lv_dhy
                    // positions index straight into dhyList.
                    dhyList = new ArrayList<>(JSONArray.parseArray(result, IndustryModel.class));
                    dhyList.remove(0);

                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < dhyList.size(); i++) {
                        list.add(dhyList.get(i).getJ_Bname());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
                    lv_dhy.setAdapter(adapter);
                    lv_dhy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // dhy is set as soon as a top-level industry is tapped, but xhy only
                            // when a sub-industry is chosen. getData applies the industry filter
                            // only when both are non-empty.
                            showXhyWindow(dhyList.get(position).getJbID());
                            dhy = dhyList.get(position).getJ_Bname();
                        }
                    });
                }
            });
        }
        mDialog.show();
    }

    /**
     * Fetches the sub-industries of the given top-level id, sent as "did", and fills lv_xhy with
     * them.
     */
    private void showXhyWindow(int jbid) {
        //查询行业请求
        HttpRequest hr_xhy = new HttpRequest(getActivity(), WebApi.get_XHY, true, true);
        hr_xhy.getRequest().add("did", jbid);

        hr_xhy.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                String result = response.get();
                result = Common.getReturnJson(result);
                xhyList = new ArrayList<>(JSONArray.parseArray(result, IndustryModel2.class));
                // A synthetic "全部" entry at index 0 stands for the whole top-level industry.
                // getData sends it as an empty xhy.
                IndustryModel2 model = new IndustryModel2();
                model.setJ_Sname("全部");
                xhyList.add(0, model);

                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < xhyList.size(); i++) {
                    list.add(xhyList.get(i).getJ_Sname());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
                lv_xhy.setAdapter(adapter);
                lv_xhy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Closes the dialog, replaces the industry chip with one for the new pair
                        // and reloads page 1.
                        mDialog.dismiss();
                        //顶部按钮显示
                        xhy = xhyList.get(position).getJ_Sname();
                        ll_filter.removeView(hyBtn);
                        hyBtn = new Button(getActivity());
                        String text = xhy.equals("全部") ? dhy : dhy + "/" + xhy;
                        hyBtn.setText(text);
                        hyBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
                        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        hyBtn.setCompoundDrawables(null, null, drawable, null);
                        hyBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
                        hyBtn.setBackgroundColor(Color.TRANSPARENT);
                        hyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ll_filter.removeView(view);
                                dhy = "";
                                xhy = "";
                                lv_xhy.setAdapter(null);
                                if (ll_filter.getChildCount() == 0) {
                                    ll_filter_wrap.setVisibility(View.GONE);
                                }
                                page = 1;
                                getData();
                            }
                        });
                        ll_filter.addView(hyBtn);
                        ll_filter_wrap.setVisibility(View.VISIBLE);
                        page = 1;
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Builds the search request from the current filter fields and the page number, then appends
     * the parsed postings to mList.
     */
    public void getData() {
        isLoading = true;
        // A page-1 load swaps in a new list and adapter, so old rows disappear at once and replies
        // to earlier requests no longer match mList.
        if (page == 1) {
            mList = new ArrayList<>();
            mAdapter = new RecruimentListAdapter(getActivity(), mList);
            lv.setAdapter(mAdapter);
        }

        HttpRequest request = new HttpRequest(getActivity(), WebApi.Psearch, showLoading);
        request.getRequest().add("page", page);
        // The day index is translated through dayMap, e.g. day = 2 sends 7.
        request.getRequest().add("day", dayMap.get(day));
        request.getRequest().add("domain", domain);
        if (!TextUtils.isEmpty(pkey)) {
            request.getRequest().add("pkey", pkey);
        }
        if (jj_Money > 0) {
            // Dialog indices are one higher than the sent value: jj_Money = 3 sends m = 2.
            request.getRequest().add("m", jj_Money - 1);
        }
        if (jj_Wfs > 0) {
            request.getRequest().add("xz", jj_Wfs - 1);
        }
        // Both levels must be set. A top-level pick without a sub-industry choice adds no industry
        // parameters.
        if (!dhy.equals("") && !xhy.equals("")) {
            request.getRequest().add("dhy", dhy);
            Logger.d(xhy);
            // "全部" is sent as an empty xhy, leaving only the top-level industry as the filter.
            request.getRequest().add("xhy", xhy.equals("全部") ? "" : xhy);
        }
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
            request.getRequest().add("p", province);
            request.getRequest().add("c", city);
            request.getRequest().add("x", area);
        }
        // A response for a list that a page-1 load has since replaced is dropped.
        final ArrayList<RecruimentModel> list = mList;
        request.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (list != mList) return;
                String result = response.get();
                result = Common.getReturnJson(result);
                // "[]" marks the end of the results. page and isLoading are left unchanged, so
                // scrolling triggers no further loads for this query.
                if (!result.equals("[]")) {
                    mList.addAll(new ArrayList<>(JSON.parseArray(result, RecruimentModel.class)));
                    mAdapter.notifyDataSetChanged();
                    // page moves forward only after rows have been appended, so the next scroll
                    // asks for the following page.
                    page++;
                    isLoading = false;
                } else {
                    footerView.setText("没有了");
                    footerView.setVisibility(View.VISIBLE);
                }
                // Stops the pull-to-refresh spinner in both the append and the end-of-list
                // branches.
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Loads a whole filter set from JSON into the fields, using the same 0-means-none index scheme
     * as the dialogs; daiyu maps to jj_Money and xingzhi to jj_Wfs. It does not start a search
     * itself. If the views are not built yet, onActivityCreated draws the chips later.
     */
    public void search(String json) {
        SearchModel searchModel = JSON.parseObject(json, SearchModel.class);

        pkey = searchModel.getPkey();
        jj_Money = searchModel.getDaiyu();
        jj_Wfs = searchModel.getXingzhi();
        dhy = searchModel.getDhy();
        xhy = searchModel.getXhy();
        province = searchModel.getProvince();
        city = searchModel.getCity();
        area = searchModel.getArea();
        day = searchModel.getRiqi();
        if (et_pkey != null) {
            initSearchView();
        }
    }

    /**
     * Re-reads the domain and the area label from SPData without reloading the list.
     */
    public void showDomain() {
        domain = SPData.getConfig().getString("domain", "jiaxing");
        btn_area.setText(SPData.getConfig().getString("city", "嘉兴"));
    }
}
