/*
 * Shows the logged-in user's profile, read from saved user info, and offers logout. onCreateView
 * finds the text views, makes the avatar round, fills each field that has a non-empty value and
 * masks the phone number with hideMiddleDigits. When no user info is stored it shows a toast
 * instead of filling anything. The logout button opens ExitItemDialog through AppContext.box.
 */
package com.welvoza.reserve.mine_pager.ui;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.setting_pager.ui.ExitItemDialog;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.view.base.BackBaseView;

public class UserCenterPiece extends BackBaseView {

    //用户头像
    private ImageView userIcon;
    //用户名
    private TextView userName;
    //用户卡号
    private TextView userCode;
    //用户单位
    private TextView userOrg;
    //班级
    private TextView userClass;
    //工号
    private TextView jobNumber;
    //身份证
    private TextView certificate;
    //手机号
    private TextView phone;
    //退出登录
    private Button logout;

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public int layout() {
        return R.layout.piece_user_center;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        setTitleName("用户中心");

        SaveUserInfoWithSP saveUserInfoWithSP = new SaveUserInfoWithSP(context);

        UserInfoEntity userInfoEntity = saveUserInfoWithSP.getUserInfo();

        //用户头像
        userIcon = (ImageView) view.findViewById(R.id.piece_user_center_user_icon);
        // The outline is an oval the size of the view, and setClipToOutline then clips the avatar
        // to it, giving a round picture.
        userIcon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // setOval needs API 21 (LOLLIPOP); on older versions the outline is left unset.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
        userIcon.setClipToOutline(true);
        userCode = (TextView) view.findViewById(R.id.piece_user_center_user_code);
        userOrg = (TextView) view.findViewById(R.id.piece_user_center_user_org);
        userClass = (TextView) view.findViewById(R.id.piece_user_center_class);
        jobNumber = (TextView) view.findViewById(R.id.piece_user_center_job_number);
        certificate = (TextView) view.findViewById(R.id.piece_user_center_certificate);
        phone = (TextView) view.findViewById(R.id.piece_user_center_phone);

        //初始化view
        if (userInfoEntity != null) {
            //用户名
            userName = (TextView) view.findViewById(R.id.piece_user_center_user_name);
            userName.setText(userInfoEntity.userName);

            //用户卡号
            if (!TextUtils.isEmpty(userInfoEntity.userCode)) {
                userCode.setText(userInfoEntity.userCode);
            }
            //用户单位
            if (!TextUtils.isEmpty(userInfoEntity.orgName)) {
                userOrg.setText(userInfoEntity.orgName);
            }
            //班级
            if (!TextUtils.isEmpty(userInfoEntity.className)) {
                userClass.setText(userInfoEntity.className);
            }
            //工号
            if (!TextUtils.isEmpty(userInfoEntity.userNumber)) {
                jobNumber.setText(userInfoEntity.userNumber);
            }
            //身份证
            if (!TextUtils.isEmpty(userInfoEntity.idCard)) {
                certificate.setText(userInfoEntity.idCard);
            }
            //手机号
            if (!TextUtils.isEmpty(userInfoEntity.mobile)) {
                // Only the displayed text is masked; the stored mobile value is unchanged.
                phone.setText(hideMiddleDigits(userInfoEntity.mobile));
            }

        } else {
            //登录信息失效提示
            Toast.makeText(getContext(), "登录信息失效,请重新登录", Toast.LENGTH_SHORT).show();
        }

        logout = (Button)view.findViewById(R.id.piece_user_center_log_out);
        logout.setOnClickListener((logoutView)->{
            AppContext.box.add(new ExitItemDialog());
        });
    }

    /**
     * 隐藏手机中间四位
     */
    public static String hideMiddleDigits(String phoneNumber) {
        // Null, or anything shorter than 7 characters, is returned as is.
        if (phoneNumber == null || phoneNumber.length() < 7) { // 检查输入是否为空或过短
            return phoneNumber;
        }
        // 使用正则表达式来匹配并替换
        return phoneNumber.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
    }
}
