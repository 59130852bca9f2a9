/*
 * Fragment that shows a company's profile and the list of its job posts, both loaded in one
 * request. onCreateView inflates the root view once and reuses it on later calls.
 * onActivityCreated binds the views and then starts the request. On success the parsed model fills
 * the text fields and builds one row per post. The address and phone rows act on that model: the
 * address opens MapActivity and the phone opens the dialer.
 */
package com.welveza.app.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welveza.app.MainApplication;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompanyProfile extends Fragment {

    /**
     * Kept across view recreation, so later onCreateView calls return the same views and the same
     * post rows.
     */
    private View rootView;
    private TextView tv_jc_Name, tv_jc_Guimo, tv_jc_Dhy, tv_jc_Type, tv_jc_Cuser, tv_jc_CTel, tv_jc_Address, tv_jc_About;
    private CircleImageView tv_jc_Img;
    private RecruimentDetailModel model;
    private LinearLayout ll_list, ll_address, ll_tel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.company_profile, null);
        }
        // A reused root may still be attached to the container it had before. It is detached here
        // because a view that already has a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBind();
        initData();
    }

    private void initBind() {
        tv_jc_Name = rootView.findViewById(R.id.tv_jc_Name);
        tv_jc_Guimo = rootView.findViewById(R.id.tv_jc_Guimo);
        tv_jc_Dhy = rootView.findViewById(R.id.tv_jc_Dhy);
        tv_jc_Type = rootView.findViewById(R.id.tv_jc_Type);
        tv_jc_Cuser = rootView.findViewById(R.id.tv_jc_Cuser);
        tv_jc_CTel = rootView.findViewById(R.id.tv_jc_CTel);
        tv_jc_Address = rootView.findViewById(R.id.tv_jc_Address);
        tv_jc_About = rootView.findViewById(R.id.tv_jc_About);
        tv_jc_Img = rootView.findViewById(R.id.tv_jc_Img);
        ll_list = rootView.findViewById(R.id.ll_list);
        ll_address = rootView.findViewById(R.id.ll_address);
        ll_tel = rootView.findViewById(R.id.ll_tel);
        // These handlers read model, which is set when the detail request succeeds; until then
        // they do nothing.
        ll_address.setOnClickListener(view -> {
            if (model == null) return;
            Intent intent = new Intent(getActivity(), MapActivity.class);
            intent.putExtra("address", model.getJcuser().getJc_Address());
            intent.putExtra("city", model.getJcuser().getJc_C());
            startActivity(intent);
        });
        ll_tel.setOnClickListener(view -> {
            if (model != null && !TextUtils.isEmpty(model.getJcuser().getJc_CTel())) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getJcuser().getJc_CTel())));
            }
        });
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        HttpRequest request = new HttpRequest(getActivity(), WebApi.get_cpostshow, true);
        // jpid and jcid come from the host activity's intent and default to 0 when the extra is
        // absent.
        request.getRequest().add("jpid", intent.getIntExtra("jpid", 0));
        request.getRequest().add("jcid", intent.getIntExtra("jcid", 0));
        request.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The body goes through Common.getReturnJson before fastjson maps it onto
                // RecruimentDetailModel. The model is stored in the field, so the click handlers
                // can use it from then on.
                String returnJson = Common.getReturnJson(response.get());
                model = JSON.parseObject(returnJson, RecruimentDetailModel.class);
                tv_jc_Name.setText(model.getJcuser().getJc_Name());
                // Jc_Guimo arrives as a numeric string and is used as a direct index. For example
                // "2" shows Data.jc_Guimo[2].
                tv_jc_Guimo.setText("企业规模：" + Data.jc_Guimo[Integer.valueOf(model.getJcuser().getJc_Guimo())]);
                tv_jc_Dhy.setText("所属行业：" + model.getJcuser().getJc_Dhy() + "/" + model.getJcuser().getJc_Xhy());
                tv_jc_Type.setText("企业类型：" + model.getJcuser().getJc_Type());
                tv_jc_Cuser.setText(model.getJcuser().getJc_Cuser());
                tv_jc_CTel.setText(model.getJcuser().getJc_CTel());
                tv_jc_Address.setText(model.getJcuser().getJc_Address());
                // The about text is rendered as HTML, so tags in it format the text instead of
                // showing as raw markup.
                tv_jc_About.setText(Html.fromHtml(model.getJcuser().getJc_About()));
                System.out.println(model.getJcuser().getJc_About());
                // The image path is appended to WebApi.WEBURL to form the full URL, and it loads
                // with the shared MainApplication.options.
                ImageLoader.getInstance().displayImage(WebApi.WEBURL + model.getJcuser().getJc_Img(), tv_jc_Img, MainApplication.options);
                // Each post gets its own inflated row, appended to ll_list. The rows of an earlier
                // run are removed first, since the kept view gets initData again when it is recreated.
                ll_list.removeAllViews();
                for (int i = 0; i < model.getJpostList().size(); i++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.recruiment_list_more, null);
                    TextView tv_jp_Name = view.findViewById(R.id.tv_jp_Name);
                    TextView tv_jp_Money = view.findViewById(R.id.tv_jp_Money);
                    TextView tv_jp_T1 = view.findViewById(R.id.tv_jp_T1);
                    TextView tv_jp_PC = view.findViewById(R.id.tv_jp_PC);
                    TextView tv_jp_Rnum = view.findViewById(R.id.tv_jp_Rnum);
                    TextView tv_jp_LDate = view.findViewById(R.id.tv_jp_LDate);
                    tv_jp_Name.setText(model.getJpostList().get(i).getJp_Name());
                    // Jp_Money indexes Data.jj_Money directly, with no cancel offset like the one
                    // Search adds. For example 0 shows Data.jj_Money[0].
                    tv_jp_Money.setText(Data.jj_Money[model.getJpostList().get(i).getJp_Money()]);
                    tv_jp_T1.setText(model.getJpostList().get(i).getJp_T1());
                    tv_jp_PC.setText(model.getJpostList().get(i).getJp_PC());
                    tv_jp_Rnum.setText("招聘" + String.valueOf(model.getJpostList().get(i).getJp_Rnum()) + "人");
                    tv_jp_LDate.setText("截止" + Common.CSharpDate2String(model.getJpostList().get(i).getJp_LDate()));
                    // A final copy of the index is needed for the anonymous listener. Each row
                    // therefore opens the detail of its own post, read from the model at click
                    // time.
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), RecruimentDetailContainer.class);
                            intent.putExtra("jpid", model.getJpostList().get(finalI).getJpID());
                            intent.putExtra("jcid", model.getJpostList().get(finalI).getJcID());
                            startActivity(intent);
                        }
                    });
                    ll_list.addView(view);
                }
            }
        });
    }

}
