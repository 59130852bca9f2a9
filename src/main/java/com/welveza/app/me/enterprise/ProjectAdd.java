/*
 * A form that both creates and edits a project, chosen by whether the "projectModel" extra is
 * present. In edit mode the parsed model keeps every field its JSON carried. save then overwrites
 * only the title, required-talent and detail fields, and sends the whole object back. In add mode
 * a fresh model is seeded with the user id and company name taken from SPData. save validates the
 * three fields in order, fills the model, serializes it and encrypts it with CryptDES.encryptDES.
 * It then posts the result to the add or edit endpoint, and on success returns RESULT_OK and
 * closes.
 */
package com.welveza.app.me.enterprise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.enterprise.ProjectModel;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.CryptDES;
import com.welveza.app.utils.SPData;
import com.yolanda.nohttp.rest.Response;

/**
 * Adds a service project, or edits the one passed as JSON in the "projectModel" extra
 * (get_addmyprojectsave / get_editmyprojectsave, param projectjson). Returns RESULT_OK after a save.
 */
public class ProjectAdd extends Activity {
    private Context mContext = this;
    /**
     * Built or parsed once in onCreate, then mutated by save just before it is serialized, so
     * repeated save attempts reuse the same object.
     */
    private ProjectModel projectModel;
    /**
     * Fixed in onCreate; save reads it to choose the endpoint.
     */
    private boolean isEdit;
    private ImageButton ib_back;
    private TextView tv_title;
    private EditText et_jp_Title, et_jp_rcJob, et_jp_Info;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_add);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_jp_Title = (EditText) findViewById(R.id.et_jp_Title);
        et_jp_rcJob = (EditText) findViewById(R.id.et_jp_rcJob);
        et_jp_Info = (EditText) findViewById(R.id.et_jp_Info);
        btn_save = (Button) findViewById(R.id.btn_save);

        // Only presence matters: any non-null string for the extra selects edit mode.
        isEdit = getIntent().getStringExtra("projectModel") != null;
        if (isEdit) {
            // Fields not shown in the form are kept as parsed, and are sent back unchanged on
            // save.
            projectModel = JSON.parseObject(getIntent().getStringExtra("projectModel"), ProjectModel.class);
            tv_title.setText("编辑项目");
            et_jp_Title.setText(projectModel.getJp_Title());
            et_jp_rcJob.setText(projectModel.getJp_rcJob());
            et_jp_Info.setText(projectModel.getJp_Info());
        } else {
            projectModel = new ProjectModel();
            // Userid defaults to 0 if SPData has none stored.
            projectModel.setJcID(SPData.getUserinfo().getInt("Userid", 0));
            // The stored "userinfo" string is parsed as EnterpriseModel only to copy its Jc_Name
            // onto the new project.
            projectModel.setJc_Name(JSON.parseObject(SPData.getUserinfo().getString("userinfo"), EnterpriseModel.class).getJc_Name());
        }

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The checks run title, then required talent, then details; the first blank one shows its
        // toast and stops, so at most one toast appears per tap.
        if (et_jp_Title.getText().toString().trim().equals("")) {
            ToastUtils.showShortToast("请填写项目名称");
            return;
        }
        if (et_jp_rcJob.getText().toString().trim().equals("")) {
            ToastUtils.showShortToast("请填写所需人才");
            return;
        }
        if (et_jp_Info.getText().toString().trim().equals("")) {
            ToastUtils.showShortToast("请填写项目详情");
            return;
        }
        // Trimming is used only for the emptiness checks; the untrimmed text is what gets stored
        // and sent.
        projectModel.setJp_Title(et_jp_Title.getText().toString());
        projectModel.setJp_rcJob(et_jp_rcJob.getText().toString());
        projectModel.setJp_Info(et_jp_Info.getText().toString());
        HttpRequest httpRequest = new HttpRequest(mContext, isEdit ? WebApi.get_editmyprojectsave : WebApi.get_addmyprojectsave, true, true);
        // The whole model is serialized to JSON and then passed through CryptDES.encryptDES, so
        // the server receives ciphertext in the projectjson parameter.
        httpRequest.getRequest().add("projectjson", CryptDES.encryptDES(JSON.toJSONString(projectModel)));
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                ToastUtils.showShortToast("项目保存成功");
                // The launching intent is echoed back as result data; callers such as
                // ProjectManage look only at the result code.
                setResult(RESULT_OK, getIntent());
                // Only the success callback finishes the screen, so after a failed request the
                // form stays open with its input intact.
                finish();
            }
        });
    }
}
