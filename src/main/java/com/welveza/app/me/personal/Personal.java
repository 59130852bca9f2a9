/*
 * Runs the profile screen for the logged-in user. It reads the stored "userinfo" JSON into a
 * PersonalModel, then shows the name, email and avatar, and links menu rows to other screens.
 * Logout and the personal-info screen report back through onActivityResult. A new avatar is taken
 * or picked through a permission-checked TakePhoto proxy and cropped square, then uploaded; the
 * returned url is saved locally and then posted to the server. onActivityCreated must create
 * TakePhoto before initBind, initViewData and initView run, because the avatar handlers use the
 * takePhoto field directly.
 */
package com.welveza.app.me.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.welveza.app.MainActivity;
import com.welveza.app.MainApplication;
import com.welveza.app.R;
import com.welveza.app.me.Login;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Personal extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Kept across onCreateView calls, so the fragment reuses one inflated layout; every view field
     * below is looked up from it once in initBind.
     */
    private View rootView;
    private LinearLayout ll_resume_manage, ll_logout,ll_infor,ll_modify_pwd,ll_account_manage,ll_job_manage,ll_headimage;
    private TextView tv_jp_Name, tv_jp_Email;
    private CircleImageView headimage;
    /**
     * Parsed from the stored "userinfo" JSON, re-parsed after PersonalInfor returns RESULT_OK, and
     * changed and written back after an avatar upload succeeds.
     */
    private PersonalModel personalModel;
    private TakePhoto takePhoto;
    /**
     * Set only when invoke() gets a WAIT result, and handed back to PermissionManager once the
     * permission request returns.
     */
    private InvokeParam invokeParam;
    /**
     * Target for capture or crop output; initViewData picks it once, so every avatar pick in this
     * view uses the same Uri.
     */
    private Uri imageUri;

    public Personal() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent so the view is not attached here; the fragment framework
            // attaches whatever onCreateView returns.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.personal, null);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Creates the TakePhoto proxy and hands it the saved state before anything else, which
        // keeps takePhoto non-null for the avatar handlers set up in initView.
        getTakePhoto().onCreate(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // Order matters: the views must be bound before initViewData fills them and before
        // initView reads the name and attaches listeners.
        initBind();
        initViewData();
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's own state with the fragment's; onActivityCreated passes the bundle
        // back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void initBind() {
        this.ll_resume_manage = (LinearLayout) rootView.findViewById(R.id.ll_resume_manage);
        this.ll_logout = (LinearLayout) rootView.findViewById(R.id.ll_logout);
        this.tv_jp_Name = (TextView) rootView.findViewById(R.id.tv_jp_Name);
        this.tv_jp_Email = (TextView) rootView.findViewById(R.id.tv_jp_Email);
        this.headimage = (CircleImageView) rootView.findViewById(R.id.headimage);
        this.ll_infor = (LinearLayout) rootView.findViewById(R.id.ll_infor);
        this.ll_modify_pwd = (LinearLayout) rootView.findViewById(R.id.ll_modify_pwd);
        this.ll_account_manage = (LinearLayout) rootView.findViewById(R.id.ll_account_manage);
        this.ll_job_manage = (LinearLayout) rootView.findViewById(R.id.ll_job_manage);
        this.ll_headimage = (LinearLayout) rootView.findViewById(R.id.ll_headimage);
    }

    public void initViewData(){
        // The name is the current time in milliseconds under a temp folder on external storage;
        // the folder is created first if absent.
        File file = new File(Environment.getExternalStorageDirectory(),"/temp/"+System.currentTimeMillis()+".jpg");
        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        imageUri = Uri.fromFile(file);
        // Reads the same "userinfo" key that takeSuccess later writes back.
        personalModel = JSON.parseObject(SPData.getUserinfo().getString("userinfo"), PersonalModel.class);
        tv_jp_Name.setText(personalModel.getJp_Name());
        tv_jp_Email.setText(personalModel.getJp_Email());
        // jp_Img holds a path relative to WebApi.WEBURL; takeSuccess builds the avatar address the
        // same way.
        ImageLoader.getInstance().displayImage(WebApi.WEBURL + personalModel.getJp_Img(), headimage, MainApplication.options);
    }

    private void initView() {
        ll_resume_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),ResumeManage.class));
            }
        });

        ll_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertView("提示", "确定退出登录吗？", "取消",
                        new String[]{"确定"}, null,
                        getActivity(), AlertView.Style.Alert,
                        new OnItemClickListener() {

                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the one entry in the others array; it clears the
                                // stored user info and opens Login, whose result comes back under
                                // Data.LOGOUT.
                                if (position == 0) {
                                    SPData.getUserinfo().clear();
                                    startActivityForResult(new Intent(getActivity(), Login.class), Data.LOGOUT);
                                }
                            }
                        }).show();
            }
        });
        ll_infor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result returns under Data.PERSONAL_INFOR; only RESULT_OK makes
                // onActivityResult re-read the name.
                startActivityForResult(new Intent(getActivity(),PersonalInfor.class),Data.PERSONAL_INFOR);
            }
        });


        // Runs after initViewData, so it tests the stored name; the handler ignores position, so
        // any choice in this alert opens PersonalInfor.
        if (TextUtils.isEmpty(tv_jp_Name.getText().toString())){
            new AlertView("提示", "个人基本信息未完善，请先完善基本信息", "确定",
                    null, null,
                    getActivity(), AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            startActivityForResult(new Intent(getActivity(),PersonalInfor.class),Data.PERSONAL_INFOR);
                        }
                    }).show();
        }

        ll_modify_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),ModifyPassword.class));
            }
        });

        ll_account_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),AccountManagePersonal.class));
            }
        });

        ll_job_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),JobManage.class));
            }
        });

        ll_headimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(null, null, "取消",
                        new String[]{"拍照", "从相册选择"}, null,
                        getActivity(), AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 captures with the camera and 1 picks from the
                                // gallery; both crop into imageUri and report to takeSuccess,
                                // takeFail or takeCancel.
                                if (position==0){
                                    takePhoto.onPickFromCaptureWithCrop(imageUri,getCropOptions());
                                }else if (position==1){
                                    takePhoto.onPickFromGalleryWithCrop(imageUri,getCropOptions());
                                }
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhoto sees its own request codes before the LOGOUT and
        // PERSONAL_INFOR branches.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Data.LOGOUT) {
            // Login can answer with either Data.LOGOUT or Data.LOGIN; the casts below need the
            // host activity to be MainActivity.
            if (resultCode == Data.LOGOUT) {
                //退出登录
                ((MainActivity) getActivity()).logout();
            } else if (resultCode == Data.LOGIN) {
                //登录成功
                ((MainActivity) getActivity()).login();
            }
        }else if (requestCode ==Data.PERSONAL_INFOR){
            if (resultCode== Activity.RESULT_OK){
                // Only the name label is refreshed; email and avatar keep what was shown before.
                personalModel = JSON.parseObject(SPData.getUserinfo().getString("userinfo"), PersonalModel.class);
                tv_jp_Name.setText(personalModel.getJp_Name());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant results into a permission type and passes it along with the
        // invokeParam saved in invoke().
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
       PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            // Wrapped so each call on takePhoto first goes through invoke() below for its
            // permission check; created once and then reused.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();
        // Only the first image is uploaded; an empty list skips the upload entirely.
        if (images.size() > 0) {
            TImage image = images.get(0);
            HttpRequest httpRequest = new HttpRequest(getActivity(), WebApi.upload_img, true, false);
            httpRequest.setmAutoShowError(false);
            // The file at the image's original path is sent as the multipart field "imgFile".
            FileBinary fileBinary = new FileBinary(new File(image.getOriginalPath()));
            httpRequest.getRequest().add("imgFile", fileBinary);
            httpRequest.send(new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The reply must be JSON with a "url" key; otherwise the JSONException is
                        // printed, and the avatar, model and stored info stay unchanged.
                        String url = jsonObject.getString("url");
                        ImageLoader.getInstance().displayImage(WebApi.WEBURL+url, headimage, MainApplication.options);
                        personalModel.setJp_Img(url);
                        // Writes back the whole model, so any stored key that PersonalModel lacks
                        // is dropped from "userinfo".
                        SPData.getUserinfo().putString("userinfo",JSON.toJSONString(personalModel));
                        // Called after setJp_Img so the server receives the new url.
                        postHeadimage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT keeps the parameter for later; any other type goes straight back to the proxy.
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }


    private CropOptions getCropOptions(){

        // Equal values of 800 and 800 give a 1:1 aspect, so every crop is square; setWithOwnCrop
        // uses TakePhoto's built-in cropper.
        int height = Integer.parseInt("800");
        int width = Integer.parseInt("800");
        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    private void postHeadimage(){
        HttpRequest httpRequest = new HttpRequest(getActivity(),WebApi.Update_Uimg,true,true);
        // Sends the relative path saved by takeSuccess as "imgurl"; the success handler adds
        // nothing beyond the base listener.
        httpRequest.getRequest().add("imgurl",personalModel.getJp_Img());
        httpRequest.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

            }
        });
    }
}
