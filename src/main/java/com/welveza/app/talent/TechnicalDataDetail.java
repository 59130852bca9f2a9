/*
 * Fragment that shows one technical record picked by jjid. The id travels in the arguments bundle,
 * is read back in onActivityCreated, and is sent as the jjid parameter of a WebApi.seeJSInfo
 * request. The reply's reultData text is parsed into a TechnicalDataModel, whose values fill five
 * TextViews. A click on ll_consult opens ConsultTech with the same jjid when stored user info
 * shows a login with account_type 1; otherwise it shows a toast and opens Login.
 */
package com.welveza.app.talent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.me.Login;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Common;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.yolanda.nohttp.rest.Response;

public class TechnicalDataDetail extends Fragment {

    private View rootView;

    /**
     * Restored from the arguments in onActivityCreated, so it survives fragment recreation even
     * though the field itself does not.
     */
    private int jjid;

    private TextView tv_jj_LB,tv_jj_Name,tv_jj_Date,tv_jj_Code,tv_jj_BZ;
    private LinearLayout ll_consult;


    public int getJjid() {
        return jjid;
    }

    /**
     * Must be called before the fragment is added. jjid is also kept in the arguments bundle, so a
     * fragment recreated by the system reads it back in onActivityCreated.
     */
    public void setJjid(int jjid) {
        this.jjid = jjid;
        Bundle args = new Bundle();
        args.putInt("jjid", jjid);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated only once per fragment instance and reused when the view is
        // recreated. Inflating with a null parent means the layout root's own layout params are
        // not resolved against container.
        if (null == rootView) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.technical_data_detail, null);
        }
        // A reused rootView may still be attached to its previous container. Detaching it first
        // avoids the IllegalStateException the framework throws when adding a view that already
        // has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is null unless setJjid ran before attachment, and in that case this line
        // throws NullPointerException.
        jjid = getArguments().getInt("jjid");
        // initBind must come before getData, because the response callback writes into the
        // TextViews that initBind looks up.
        initBind();
        getData();
    }

    private void initBind(){
        tv_jj_LB = (TextView)rootView.findViewById(R.id.tv_jj_LB);
        tv_jj_Name = (TextView)rootView.findViewById(R.id.tv_jj_Name);
        tv_jj_Date = (TextView)rootView.findViewById(R.id.tv_jj_Date);
        tv_jj_Code = (TextView)rootView.findViewById(R.id.tv_jj_Code);
        tv_jj_BZ = (TextView)rootView.findViewById(R.id.tv_jj_BZ);
        ll_consult = (LinearLayout)rootView.findViewById(R.id.ll_consult);

        ll_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_login defaults to false and account_type to 0. A user with no stored info, or
                // any account_type other than 1, therefore takes the else branch.
                if(SPData.getUserinfo().getBoolean("is_login",false) && SPData.getUserinfo().getInt("account_type",0)==1){
                    Intent intent = new Intent(getActivity(), ConsultTech.class);
                    intent.putExtra("jjid",jjid);
                    startActivity(intent);
                }else{
                    ToastUtils.showLongToast("请登录企业账号");
                    startActivity(new Intent(getActivity(), Login.class));
                }
            }
        });
    }

    private void getData(){
        HttpRequest httpRequest = new HttpRequest(getActivity(), WebApi.seeJSInfo, true);
        httpRequest.setmAutoShowError(false);
        httpRequest.getRequest().add("jjid",jjid);
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject jsonObject = JSON.parseObject(response.get());
                // The key is spelled reultData. Its value is a string that is parsed a second
                // time, into TechnicalDataModel.
                String info = jsonObject.getString("reultData");
                TechnicalDataModel technicalDataModel = JSON.parseObject(info, TechnicalDataModel.class);

                // jj_LB is treated as 1-based while the array is 0-based, so a jj_LB of 1 shows
                // jishu_LB[0]. A value of 0, or one past the array length, throws
                // ArrayIndexOutOfBoundsException.
                tv_jj_LB.setText(Data.jishu_LB[technicalDataModel.getJj_LB()-1]);
                tv_jj_Name.setText(technicalDataModel.getJj_Name());
                tv_jj_Date.setText(Common.CSharpDate2String(technicalDataModel.getJj_Date()));
                tv_jj_Code.setText(technicalDataModel.getJj_Code());
                // jj_BZ is rendered as HTML, so tags in it become formatting instead of visible
                // text.
                tv_jj_BZ.setText(Html.fromHtml(technicalDataModel.getJj_BZ()));

            }
        });
    }


}
