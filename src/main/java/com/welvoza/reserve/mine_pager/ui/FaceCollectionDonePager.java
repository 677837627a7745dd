/*
 * Shows the face image from the stored user info and lets the user start a new collection. User
 * info is read in onCreate and the image is loaded in onCreateView. refreshPic reads the stored
 * info again and reloads the image into the same ImageView, so it only works after onCreateView
 * has set iv_face.
 */
package com.welvoza.reserve.mine_pager.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.face_collection.ui.FaceCollectionPager;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.utils.FaceLoader;
import com.welvoza.reserve.view.base.BackBaseView;

/**
 * 采集结果页
 */

public class FaceCollectionDonePager extends BackBaseView {

    //用户实体
    private UserInfoEntity mUserInfoEntity;

    private ImageView iv_face;  //人脸图

    private Button btn_collection;  //重新采集

    //生命周期创建
    @Override
    public void onCreate() {
        super.onCreate();
        mUserInfoEntity = new SaveUserInfoWithSP(AppContext.context).getUserInfo();
    }

    //加载布局文件
    @Override
    public int layout() {
        return R.layout.pager_face_collection_done;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        //标题
        setTitleName("采集结果");
        //显示返回按钮
        showBack(true);

        //人脸图片设置
        iv_face = (ImageView) view.findViewById(R.id.iv_face);
        String faceUrl = mUserInfoEntity.faceUrl;
        FaceLoader.loadFace(iv_face,faceUrl);

        //重新采集设置
        btn_collection = (Button) view.findViewById(R.id.btn_face_collection);
        // Each tap adds a new FaceCollectionPager to AppContext.box.
        btn_collection.setOnClickListener((v) -> {
            //人脸采集页
            AppContext.box.add(new FaceCollectionPager());
        });
    }

    //重新加载人脸图片
    public void refreshPic(){

        // Reading storage again picks up a face URL saved after this page was created.
        mUserInfoEntity = new SaveUserInfoWithSP(AppContext.context).getUserInfo();
        String faceUrl = mUserInfoEntity.faceUrl;
        FaceLoader.loadFace(iv_face,faceUrl);

    }



}
