/*
 * Shows a paged, filterable list of talent entries from WebApi.PjobSearch inside a fragment, with
 * a keyword box, choice dialogs for jj_Money and jj_Wfs, a two-step dhy/xhy dialog, a
 * province/city popup and removable filter chips. Every filter change writes a field, resets page
 * to 1 and calls getData, which builds the request from all the filter fields and appends the
 * results to mList. Scrolling to the last row fetches the next page. search() lets outside code
 * set all filters at once, and initSearchView turns the current filter fields into chips. The
 * chosen domain and its city label persist in SPData, where initView and showDomain read them
 * back.
 */
package com.welveza.app.talent;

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
import android.view.WindowManager;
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
import com.yolanda.nohttp.rest.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps views, filters and paging state in fields that all the listeners below share; rootView and
 * its views are built once and kept when the fragment's view is made again.
 */
public class TalentList extends Fragment {
    private SwipeRefreshLayout srl;
    private ListView lv, lv_1, lv_2, lv_dhy, lv_xhy;
    /**
     * Passed to HttpRequest as the loading flag for each list request made in getData.
     */
    private boolean showLoading = true;
    private TalentListAdapter mAdapter;
    /**
     * Next page to request, starting at 1; getData moves it on only after a non-empty success, and
     * every filter change sets it back to 1 so the list is rebuilt.
     */
    public int page = 1;
    private View rootView;
    private EditText et_pkey;
    /**
     * gzBtn, xzBtn, areaBtn and dayBtn each hold the one chip shown for their filter, kept so the
     * old chip can be removed before a new one is added.
     */
    private Button btn_cancel, btn_jj_Money, btn_jj_Wfs, btn_hy, gzBtn, xzBtn, areaBtn, dayBtn;
    private TextView footerView;
    /**
     * Blocks scroll-triggered loads while a request is in flight; it starts true, so no scroll
     * load can start before the first request settles, and it stays true after an empty page so
     * paging stops at the end.
     */
    private boolean isLoading = true;
    private ArrayList<TalentModel> mList;
    private String pkey = "";
    /**
     * Dialog index of the chosen jj_Money option: 0 means none, and n means Data.jj_Money[n - 1],
     * which getData sends as m = n - 1.
     */
    private int jj_Money = 0;
    /**
     * Same scheme as jj_Money: 0 means none, and n means Data.jj_Wfs[n - 1], sent as xz = n - 1.
     */
    private int jj_Wfs = 0;
    private Dialog mDialog;
    private ArrayList<IndustryModel> dhyList;
    private ArrayList<IndustryModel2> xhyList;
    private String dhy = "";
    private String xhy = "";
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Index into dayMap and Data.riqi; 0 means no day chip is shown.
     */
    private int day = 0;
    private Button btn_area;
    private PopupWindow areaWindow;
    private ArrayList<FenzhanModel> ssqList1;
    private List<FenzhanModel.CityListBean> ssqList2;
    private ArrayAdapter<String> arrayAdapter1, arrayAdapter2;
    /**
     * strList2 and domainList are filled side by side, so one lv_2 position picks the matching
     * city name and domain.
     */
    private ArrayList<String> strList1, strList2, domainList;
    private String domain = "";
    private FlexboxLayout ll_filter;
    private LinearLayout ll_filter_wrap;
    private String[] jj_Money_array, jj_Wfs_array;
    /**
     * The single chip for the dhy/xhy filter, kept so it can be removed before a replacement is
     * added.
     */
    private Button hyBtn = null;
    /**
     * Maps the day index to the number getData sends as the day parameter.
     */
    private HashMap<Integer, Integer> dayMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated only once and kept, so list contents and filters survive when the
        // fragment's view is destroyed and created again.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.talent_list, null);
        }
        // A view can have only one parent, so rootView is detached from the container it was last
        // attached to before the fragment returns it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (lv == null) { // a view made again reuses rootView, which is already set up
            // initView must run first: initSearchView uses ll_filter, and getData uses lv, dayMap
            // and domain, all of which initView sets up.
            initView();
            initSearchView();
            getData();
        }
    }

    private void initView() {
        lv = rootView.findViewById(R.id.lv);
        srl = rootView.findViewById(R.id.srl);
        et_pkey = rootView.findViewById(R.id.et_pkey);
        btn_cancel = rootView.findViewById(R.id.btn_cancel);
        btn_jj_Money = rootView.findViewById(R.id.btn_jj_Money);
        btn_jj_Wfs = rootView.findViewById(R.id.btn_jj_Wfs);
        btn_hy = rootView.findViewById(R.id.btn_hy);
        btn_area = rootView.findViewById(R.id.btn_area);
        ll_filter_wrap = rootView.findViewById(R.id.ll_filter_wrap);
        ll_filter = rootView.findViewById(R.id.ll_filter);
        mList = new ArrayList<>();

        // Worked example: day = 2 makes getData send day = 7, and day = 4 sends 30.
        dayMap = new HashMap<Integer, Integer>();
        dayMap.put(0, 0);
        dayMap.put(1, 3);
        dayMap.put(2, 7);
        dayMap.put(3, 15);
        dayMap.put(4, 30);

        // The area popup writes both of these keys; the defaults apply until the user picks an
        // area.
        domain = SPData.getConfig().getString("domain", "jiaxing");
        btn_area.setText(SPData.getConfig().getString("city", "嘉兴"));

        footerView = new TextView(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        footerView.setPadding(0, 20, 0, 20);
        footerView.setGravity(Gravity.CENTER);
        footerView.setVisibility(View.GONE);
        // The footer is added before any adapter is set on lv; it sits after the rows at position
        // mList.size(), which the item click check relies on.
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
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the end footer because a fresh page 1 may have more rows again.
                footerView.setVisibility(View.GONE);
                page = 1;
                getData();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires while the last data row is visible. getData sets isLoading to true at
                // once, so repeated onScroll calls during one request send nothing more.
                if (lv.getLastVisiblePosition() == mList.size() - 1) {
                    if (!isLoading) {
                        getData();
                    }
                }
            }
        });

        et_pkey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    pkey = et_pkey.getText().toString();
                    page = 1;
                    footerView.setVisibility(View.GONE);
                    getData();
                }
                // Returning false lets the EditText still handle the key.
                return false;
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(getActivity());
                // Clears every filter field and all chips but keeps domain, so the list reloads
                // for the same area.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past mList.size() belong to the footer, which has no entry to
                // open.
                if (position < mList.size()) {
                    Intent intent = new Intent(getActivity(), TalentDetail.class);
                    intent.putExtra("jjid", mList.get(position).getJjID());
                    startActivity(intent);
                }
            }
        });

        // Index 0 holds the cancel entry and the rest are Data.jj_Money shifted by one, so the
        // dialog index equals jj_Money directly; for example which = 3 labels the chip
        // Data.jj_Money[2], and getData sends m = 2.
        jj_Money_array = new String[Data.jj_Money.length + 1];
        jj_Money_array[0] = "取消";
        System.arraycopy(Data.jj_Money, 0, jj_Money_array, 1, Data.jj_Money.length);
        btn_jj_Money.setOnClickListener(new View.OnClickListener() {//选择薪资待遇
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择薪资待遇");
                // The current jj_Money is passed as the checked row, so the dialog opens on the
                // active choice.
                builder.setSingleChoiceItems(jj_Money_array, jj_Money, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which > 0) {
                            // Removing the old chip first keeps at most one chip for this filter
                            // in ll_filter.
                            ll_filter.removeView(xzBtn);
                            xzBtn = new Button(getActivity());
                            xzBtn.setText(Data.jj_Money[which - 1]);
                            xzBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
                            Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
                            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                            xzBtn.setCompoundDrawables(null, null, img, null);
                            xzBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
                            xzBtn.setBackgroundColor(Color.TRANSPARENT);
                            xzBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removing a chip resets only its own filter, hides the strip
                                    // if it was the last chip, and reloads page 1.
                                    ll_filter.removeView(v);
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
                        // Choosing index 0 drops the chip and hides the strip if no other chip
                        // remains; jj_Money then becomes 0 just below.
                        if (which == 0) {
                            ll_filter.removeView(xzBtn);
                            if (ll_filter.getChildCount() == 0) {
                                ll_filter_wrap.setVisibility(View.GONE);
                            }
                        }
                        // Every choice, index 0 included, is stored and reloads page 1.
                        jj_Money = which;
                        dialog.dismiss();
                        page = 1;
                        getData();
                    }
                }).create().show();
            }
        });

        // Same layout as jj_Money_array: which = 1 selects Data.jj_Wfs[0], and getData then sends
        // xz = 0.
        jj_Wfs_array = new String[Data.jj_Wfs.length + 1];
        jj_Wfs_array[0] = "取消";
        System.arraycopy(Data.jj_Wfs, 0, jj_Wfs_array, 1, Data.jj_Wfs.length);
        btn_jj_Wfs.setOnClickListener(new View.OnClickListener() {//选择工作性质
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择工作性质");
                builder.setSingleChoiceItems(jj_Wfs_array, jj_Wfs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which > 0) {
                            ll_filter.removeView(gzBtn);
                            gzBtn = new Button(getActivity());
                            gzBtn.setText(Data.jj_Wfs[which - 1]);
                            gzBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
                            Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
                            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                            gzBtn.setCompoundDrawables(null, null, img, null);
                            gzBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
                            gzBtn.setBackgroundColor(Color.TRANSPARENT);
                            gzBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ll_filter.removeView(v);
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
                        if (which == 0) {
                            ll_filter.removeView(gzBtn);
                            if (ll_filter.getChildCount() == 0) {
                                ll_filter_wrap.setVisibility(View.GONE);
                            }
                        }
                        jj_Wfs = which;
                        dialog.dismiss();
                        page = 1;
                        getData();
                    }
                }).create().show();

            }
        });
    }

    /**
     * Rebuilds one chip for each active filter from the current fields, replacing any chip already
     * shown for that filter; it loads no data. It runs during first setup and from search() once
     * the views exist.
     */
    private void initSearchView() {
        if (!TextUtils.isEmpty(pkey)) {
            et_pkey.setText(pkey);
        }
        // Both dhy and xhy must be set, the same check getData uses before sending them.
        if (!TextUtils.isEmpty(dhy) && !TextUtils.isEmpty(xhy)) {
            ll_filter.removeView(hyBtn);
            hyBtn = new Button(getActivity());
            // When xhy equals the literal that showXhyWindow puts at the head of the xhy list,
            // only dhy is shown; otherwise the label is dhy/xhy.
            String hyName = xhy.equals("全部") ? dhy : dhy + "/" + xhy;
            hyBtn.setText(hyName);
            hyBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            hyBtn.setCompoundDrawables(null, null, img, null);
            hyBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            hyBtn.setBackgroundColor(Color.TRANSPARENT);
            hyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_filter.removeView(v);
                    dhy = "";
                    xhy = "";
                    // Clearing lv_xhy drops the old sub-list, so reopening the dialog shows no
                    // stale choices from the previous dhy.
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
        // jj_Wfs and jj_Money hold the dialog index, hence the minus one when reading the label
        // arrays.
        if (jj_Wfs > 0) {
            ll_filter.removeView(gzBtn);
            gzBtn = new Button(getActivity());
            gzBtn.setText(Data.jj_Wfs[jj_Wfs - 1]);
            gzBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            gzBtn.setCompoundDrawables(null, null, img, null);
            gzBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            gzBtn.setBackgroundColor(Color.TRANSPARENT);
            gzBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_filter.removeView(v);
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
            Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            xzBtn.setCompoundDrawables(null, null, img, null);
            xzBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            xzBtn.setBackgroundColor(Color.TRANSPARENT);
            xzBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_filter.removeView(v);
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
        // province, city and area must all be set, matching the check in getData.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
            ll_filter.removeView(areaBtn);
            areaBtn = new Button(getActivity());
            areaBtn.setText(province + "/" + city + "/" + area);
            areaBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            areaBtn.setCompoundDrawables(null, null, img, null);
            areaBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            areaBtn.setBackgroundColor(Color.TRANSPARENT);
            areaBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_filter.removeView(v);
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
            // Unlike the other chips, this label is read from Data.riqi at day itself, with no
            // offset.
            dayBtn.setText(Data.riqi[day]);
            dayBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            dayBtn.setCompoundDrawables(null, null, img, null);
            dayBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            dayBtn.setBackgroundColor(Color.TRANSPARENT);
            dayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_filter.removeView(v);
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

    /**
     * Builds the area popup on the first call and reuses it after that; each call shows it below
     * the given view and sets the two list listeners again.
     */
    private void showAreaWindow(View view) {
        View viewCity;
        if (areaWindow == null) {
            viewCity = LayoutInflater.from(getActivity()).inflate(R.layout.fenzhan_list, null);
            lv_1 = (ListView) viewCity.findViewById(R.id.lv_1);
            lv_2 = (ListView) viewCity.findViewById(R.id.lv_2);
            areaWindow = new PopupWindow(viewCity, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - SizeUtils.dp2px(70));
            InputStream inputStream = null;
            try {
                // Reads the area list from the bundled pclist.json asset and parses it into
                // FenzhanModel entries, one for each lv_1 row.
                inputStream = getActivity().getAssets().open("pclist.json");
                ssqList1 = new ArrayList<FenzhanModel>(JSONArray.parseArray(ConvertUtils.inputStream2String(inputStream, "UTF-8"), FenzhanModel.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
            strList1 = new ArrayList<String>();
            strList2 = new ArrayList<String>();
            domainList = new ArrayList<>();

            for (int i = 0; i < ssqList1.size(); i++) {
                strList1.add(ssqList1.get(i).getProvinceName());
            }
            arrayAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, strList1);
            arrayAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, strList2);
            lv_1.setAdapter(arrayAdapter1);
            lv_2.setAdapter(arrayAdapter2);
        }
        areaWindow.setFocusable(true);
        areaWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // popup close it.
        areaWindow.setBackgroundDrawable(new BitmapDrawable());
        areaWindow.showAsDropDown(view, 0, 0);
        lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is chosen directly with no second step: the domain of its first city
                // becomes the domain, and its province name is stored as the city label.
                if (position == 0) {
                    domain = ssqList1.get(position).getCityList().get(0).getDomainName();
                    SPData.getConfig().putString("domain", domain);
                    SPData.getConfig().putString("city", ssqList1.get(position).getProvinceName());
                    btn_area.setText(ssqList1.get(position).getProvinceName());
                    areaWindow.dismiss();
                    page = 1;
                    getData();
                } else {
                    // For other rows, lv_2 is refilled with that entry's cities; strList2 and
                    // domainList are cleared and refilled together so they stay index-aligned.
                    domainList.clear();
                    strList2.clear();
                    ssqList2 = ssqList1.get(position).getCityList();
                    for (int i = 0; i < ssqList2.size(); i++) {
                        strList2.add(ssqList2.get(i).getCityName());
                        domainList.add(ssqList2.get(i).getDomainName());
                    }
                    arrayAdapter2.notifyDataSetChanged();
                    // strList1 shares its index with ssqList1, so this is the name of the clicked
                    // entry.
                    province = strList1.get(position);
                }

            }
        });
        lv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a city saves its domain and name to SPData, updates btn_area and reloads
                // page 1 for the new domain.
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


    /**
     * Creates the dialog and requests the dhy list only on the first call; later calls show the
     * same dialog again with its lists already loaded.
     */
    private void showHYWindow(View view) {
        View viewHy;
        if (mDialog == null) {
            viewHy = LayoutInflater.from(getActivity()).inflate(R.layout.hangye_list, null);
            lv_dhy = viewHy.findViewById(R.id.lv_dhy);
            lv_xhy = viewHy.findViewById(R.id.lv_xhy);
            mDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
            mDialog.setContentView(viewHy);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.TOP);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setAttributes(lp);

            HttpRequest httpRequest = new HttpRequest(getActivity(), WebApi.get_DHY, true, true);
            httpRequest.send(new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    if (getActivity() == null) return; // the screen has gone before the answer
                    String result = Common.getReturnJson(response.get());
                    dhyList = new ArrayList<IndustryModel>(JSONArray.parseArray(result, IndustryModel.class));
                    // The first entry of the response is dropped, so after the removal lv_dhy
                    // positions match dhyList one to one.
                    dhyList.remove(0);
                    ArrayList<String> strList = new ArrayList<String>();
                    for (int i = 0; i < dhyList.size(); i++) {
                        strList.add(dhyList.get(i).getJ_Bname());
                    }
                    ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, strList);
                    lv_dhy.setAdapter(arrayAdapter);
                    lv_dhy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The xhy request is sent first and dhy is set right after, before any
                            // response can arrive, so the chip built in showXhyWindow sees the new
                            // dhy.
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
     * Fetches the xhy entries for the given dhy id and lists them in lv_xhy; picking one closes
     * the dialog, sets the chip and reloads page 1.
     */
    private void showXhyWindow(int did) {

        HttpRequest httpRequest = new HttpRequest(getActivity(), WebApi.get_XHY, true, true);
        // did is the JbID of the dhyList entry that was clicked.
        httpRequest.getRequest().add("did", did);
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (getActivity() == null) return; // the screen has gone before the answer
                String result = Common.getReturnJson(response.get());
                xhyList = new ArrayList<IndustryModel2>(JSONArray.parseArray(result, IndustryModel2.class));
                // An extra entry with that literal label goes to index 0 so the whole dhy can be
                // picked; the chip label checks in initSearchView and below test for it.
                IndustryModel2 allXhy = new IndustryModel2();
                allXhy.setJ_Sname("全部");
                xhyList.add(0, allXhy);
                ArrayList<String> strList = new ArrayList<String>();
                for (int i = 0; i < xhyList.size(); i++) {
                    strList.add(xhyList.get(i).getJ_Sname());
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, strList);
                lv_xhy.setAdapter(arrayAdapter);
                lv_xhy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // xhy is read by position from xhyList, which matches the adapter rows one
                        // to one because strList was built from it in the same order.
                        mDialog.dismiss();
                        xhy = xhyList.get(position).getJ_Sname();
                        ll_filter.removeView(hyBtn);
                        hyBtn = new Button(getActivity());
                        String hyName = xhy.equals("全部") ? dhy : dhy + "/" + xhy;
                        hyBtn.setText(hyName);
                        hyBtn.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
                        Drawable img = ContextCompat.getDrawable(getActivity(), R.drawable.ic_clear_black_18dp);
                        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                        hyBtn.setCompoundDrawables(null, null, img, null);
                        hyBtn.setCompoundDrawablePadding(SizeUtils.dp2px(3));
                        hyBtn.setBackgroundColor(Color.TRANSPARENT);
                        hyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ll_filter.removeView(v);
                                dhy = "";
                                xhy = "";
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
                        page = 1;
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Sends one PjobSearch request for the current page and filters and appends the rows to mList.
     * A page-1 call first puts in a fresh list and adapter, so old rows vanish at once and any
     * earlier response still in flight is ignored.
     */
    public void getData() {
        // Set before sending so that onScroll cannot start a second request for the same page.
        isLoading = true;
        if (page == 1) {
            mList = new ArrayList<>();
            mAdapter = new TalentListAdapter(getActivity(), mList);
            lv.setAdapter(mAdapter);
        }

        HttpRequest httpRequest = new HttpRequest(getActivity(), WebApi.PjobSearch, showLoading);
        httpRequest.getRequest().add("page", page);
        // Sends the mapped number of days, not the index: day = 4 sends 30.
        httpRequest.getRequest().add("day", dayMap.get(day));
        httpRequest.getRequest().add("domain", domain);
        if (!TextUtils.isEmpty(pkey)) {
            httpRequest.getRequest().add("pkey", pkey);
        }
        // Filters are added only when active; a 0 index or an empty string leaves the parameter
        // out.
        if (jj_Money > 0) {
            httpRequest.getRequest().add("m", jj_Money - 1);
        }
        if (jj_Wfs > 0) {
            httpRequest.getRequest().add("xz", jj_Wfs - 1);
        }
        if (!dhy.equals("") && !xhy.equals("")) {
            httpRequest.getRequest().add("dhy", dhy);
            httpRequest.getRequest().add("xhy", xhy);
        }
        if (!province.equals("") && !city.equals("") && !area.equals("")) {
            httpRequest.getRequest().add("p", province);
            httpRequest.getRequest().add("c", city);
            httpRequest.getRequest().add("x", area);
        }
        // A response for a list that a page-1 load has since replaced is dropped.
        final ArrayList<TalentModel> list = mList;
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (list != mList) return;
                String result = Common.getReturnJson(response.get());
                // The literal empty array means no more rows: the footer shows the end label, and
                // isLoading stays true, which stops further scroll loads for this list.
                if (!result.equals("[]")) {
                    mList.addAll(new ArrayList<TalentModel>(JSON.parseArray(result, TalentModel.class)));
                    mAdapter.notifyDataSetChanged();
                    // page moves on only after a non-empty success, so the next scroll asks for
                    // the following page.
                    page++;
                    isLoading = false;
                } else {
                    footerView.setText("没有了");
                    footerView.setVisibility(View.VISIBLE);
                }
                // The refresh spinner stops whether or not rows came back.
                srl.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                isLoading = false;
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Overwrites every filter field from a SearchModel JSON string, leaving domain as it is, and
     * loads no data itself. Before the views exist it only stores the values, which
     * onActivityCreated then turns into chips and uses in the first getData.
     */
    public void search(String str) {
        SearchModel model = JSON.parseObject(str, SearchModel.class);
        pkey = model.getPkey();
        jj_Money = model.getDaiyu();
        jj_Wfs = model.getXingzhi();
        dhy = model.getDhy();
        xhy = model.getXhy();
        province = model.getProvince();
        city = model.getCity();
        area = model.getArea();
        day = model.getRiqi();
        // et_pkey is set only by initView, so chip building is skipped while the views are not
        // ready.
        if (et_pkey != null) {
            initSearchView();
        }
    }


    /**
     * Reloads domain and the area label from SPData without reloading the list; btn_area must
     * already exist, so call this only after the view is set up.
     */
    public void showDomain() {
        domain = SPData.getConfig().getString("domain", "jiaxing");
        btn_area.setText(SPData.getConfig().getString("city", "嘉兴"));
    }

}
