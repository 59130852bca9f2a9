/*
 * Shows one user's profile and list of entries. onActivityCreated reads uid back from the
 * arguments and binds the views, then getData sends uid to WebApi.getJsUserInfo. When the answer
 * arrives, the "reultData" text is parsed into JishuUserModel, the puser fields fill six text
 * views, and each jslist entry is inflated into a row of jishu_list. Clicking a row opens
 * TechnicalDataDetailContainer. filter turns each entry's markup text into plain text for its row.
 */
package com.welveza.app.talent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.R;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.utils.Data;
import com.yolanda.nohttp.rest.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务人才信息页
 */

public class Provider extends Fragment{

    private View rootView;

    private TextView tv_jp_Name,tv_jp_TxCode,tv_jp_Address,tv_jp_TelorSj,tv_jp_Email,tv_jp_About;

    private LinearLayout jishu_list;

    /**
     * Must be set with setUid before the fragment is added, because getData sends it. setUid also
     * keeps it in the arguments bundle, which onActivityCreated reads back, so a fragment
     * recreated by the system still has it.
     */
    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        setArguments(args);
    }

    /**
     * The system recreates fragments through this no-argument constructor, which is why uid
     * travels in the arguments bundle rather than through a constructor parameter.
     */
    public Provider() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused whenever onCreateView runs again for
        // this instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.provider, null);
        }
        // A reused view may still be attached to its old container. Detaching it first avoids the
        // exception that addView throws for a child that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uid = getArguments().getInt("uid");
        // initView must run before getData, because the reply handler writes into the views that
        // initView looks up.
        initView();
        getData();

    }

    private void initView() {

        tv_jp_Name = (TextView) rootView.findViewById(R.id.tv_jp_Name);
        tv_jp_TxCode = (TextView) rootView.findViewById(R.id.tv_jp_TxCode);
        tv_jp_Address = (TextView) rootView.findViewById(R.id.tv_jp_Address);
        tv_jp_TelorSj = (TextView) rootView.findViewById(R.id.tv_jp_TelorSj);
        tv_jp_Email = (TextView) rootView.findViewById(R.id.tv_jp_Email);
        tv_jp_About = (TextView) rootView.findViewById(R.id.tv_jp_About);
        jishu_list = (LinearLayout) rootView.findViewById(R.id.jishu_list);

    }

    private void getData() {
        HttpRequest request = new HttpRequest(getActivity(),WebApi.getJsUserInfo,true);
        request.setmAutoShowError(false);
        request.getRequest().add("uid",uid);
        request.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (getActivity() == null) return; // the screen has gone before the answer
                JSONObject obj = JSON.parseObject(response.get());
                // The reply's "reultData" value is itself JSON text, so it is parsed a second
                // time, now into the model class.
                JishuUserModel userInfo = JSON.parseObject(obj.getString("reultData"), JishuUserModel.class);

                tv_jp_Name.setText(userInfo.getPuser().getJp_Name());
                tv_jp_TxCode.setText(userInfo.getPuser().getJp_TxCode());
                tv_jp_Address.setText(userInfo.getPuser().getJp_Address());
                tv_jp_TelorSj.setText(userInfo.getPuser().getJp_TelorSj());
                tv_jp_Email.setText(userInfo.getPuser().getJp_Email());
                tv_jp_About.setText(userInfo.getPuser().getJp_About());

                // Clears the rows left by an earlier reply, since rootView is reused, so each
                // reply rebuilds the list instead of appending to it.
                jishu_list.removeAllViews();
                for (int i = 0; i < userInfo.getJslist().size(); i++){
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.jishu_item, null);
                    TextView tv_jj_LB = (TextView) view.findViewById(R.id.tv_jj_LB);
                    TextView tv_jj_Name = (TextView) view.findViewById(R.id.tv_jj_Name);
                    TextView tv_jj_BZ = (TextView) view.findViewById(R.id.tv_jj_BZ);
                    TextView tv_jj_Code = (TextView) view.findViewById(R.id.tv_jj_Code);

                    // jj_LB counts from 1: a value of 1 shows Data.jishu_LB[0] and a value of 3
                    // shows element 2.
                    tv_jj_LB.setText(Data.jishu_LB[userInfo.getJslist().get(i).getJj_LB() - 1]);
                    tv_jj_Name.setText(userInfo.getJslist().get(i).getJj_Name());
                    tv_jj_BZ.setText(filter(userInfo.getJslist().get(i).getJj_BZ()));
                    tv_jj_Code.setText(userInfo.getJslist().get(i).getJj_Code() + "（" + userInfo.getJslist().get(i).getJj_ZWName() + "）");
                    jishu_list.addView(view);

                    // Final copies let the anonymous listener capture this row's values. The local
                    // uid shadows the field, so the extra sent is the entry's jpID, not the
                    // fragment's uid.
                    final int jjid = userInfo.getJslist().get(i).getJjID();
                    final int uid = userInfo.getJslist().get(i).getJpID();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TechnicalDataDetailContainer.class);
                            intent.putExtra("jjid", jjid);
                            intent.putExtra("uid", uid);
                            startActivity(intent);
                        }
                    });
                }
            }
        });

   }

    /**
     * Removes the listed tags and entities, then strips every remaining tag with a
     * case-insensitive regex. Because carriage returns, newlines and spaces are removed after <br>
     * and <div> become newlines, the result has no line breaks or spaces. For example,
     * "a<br>b&nbsp;c" becomes "abc".
     */
    static String filter(String text){
        text = text.replace("<em>","");
        text = text.replace("</em>","");
        // Turning <br> and <div> into newlines here still ends in nothing, because the newline
        // removal further down deletes them.
        text = text.replace("<br>","\n");
        text = text.replace("</br>","");
        text = text.replace("&nbsp;"," ");
        text = text.replace("<div>","\n");
        text = text.replace("</div>","");
        text = text.replace("<p>","");
        text = text.replace("</p>","");
        text = text.replace("<br />","");
        text = text.replace("\r","");
        text = text.replace("\n","");
        text = text.replace(" ","");
        // Runs last, so any tag not removed by the literal replacements above is dropped, whatever
        // its case or attributes. For example, "<B>x</B>" becomes "x".
        Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(text);
        text = m_html.replaceAll("");
        return text;
    }
}
