/*
 * Screen shown after an order is created, showing the shop, the pickup or reservation time, and
 * the dinner code as text and as a QR image. It builds a UserInfoUseCase in onCreateView that
 * reports back through getUserInfoSuccess or getUserInfoFailed. The fetch runs again on every
 * onShown once the use case exists. The right title button "完成" clears the shared shopping cart
 * and removes this page from AppContext.box. The goLiving entry opens face authorization.
 */
package com.welvoza.reserve.pay.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;
import com.welvoza.reserve.setting_pager.faceAuthorization.ui.FaceAuthorizationPager;
import com.welvoza.reserve.userinfo_manager.gateway.HTTPUserInfoGateway;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoOutputPort;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.utils.ZXingUtils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.syvotro.android.block.Result;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class TakeMealInfoPager extends BackBaseView implements View.OnClickListener, UserInfoOutputPort {
    private ImageView shop_icon;
    private TextView shop_name;
    private TextView taketime;
    private ConstraintLayout goLiving;

    private ImageView takemeals_qrcodeImg;
    private TextView takemeals_number;
    private OrderDetailListResponse detailsListBean;
    private UserInfoUseCase mUseCase;
    private String supplierId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_navigation_right:
                // The cart is cleared before the page is removed, so the next order starts with an
                // empty cart.
                AppContext.shopCarEntity.clear();
                AppContext.box.remove(this);
                break;
            case R.id.goLiving:
                // On a Result.OK callback from the authorization page, the entry is hidden. Any
                // other result leaves it visible.
                AppContext.box.add(new FaceAuthorizationPager(), (result, piece) -> {
                    if (result == Result.OK) {
                        goLiving.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }

    /**
     * Only stores the arguments; views are built later in onCreateView, which reads
     * detailsListBean, so it must be non-null.
     */
    public TakeMealInfoPager(String supplierId, OrderDetailListResponse detailsListBean) {

        this.detailsListBean = detailsListBean;
        this.supplierId = supplierId;
    }

    @Override
    public void onShown() {
        super.onShown();
        // mUseCase stays null until initNet runs inside onCreateView, so this guard skips a fetch
        // made before the view exists.
        if (mUseCase != null)
            mUseCase.toGetUserInfo();
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("取餐信息");
        showTitleRightTxt(true);
        setTitleRightTxt("完成");
        setTitleRightTxtClick(this);
        showBack(false);
        shop_icon = (ImageView) findViewById(R.id.shop_icon);
        goLiving = (ConstraintLayout) findViewById(R.id.goLiving);
        takemeals_qrcodeImg = (ImageView) findViewById(R.id.takemeals_qrcodeImg);
        takemeals_number = (TextView) findViewById(R.id.takemeals_number);
        shop_name = (TextView) findViewById(R.id.shop_name);
        taketime = (TextView) findViewById(R.id.taketime);
        goLiving.setOnClickListener(this);
        // Starts the user-info request before the views are filled. The result arrives later
        // through the output-port callbacks.
        initNet();
        // The image URL is shopDirectory followed by shopPicUrl. With no picture, a bundled
        // placeholder is shown.
        if (!TextUtils.isEmpty(detailsListBean.shopPicUrl))
            AppContext.imageLoader.loadImage(shop_icon, detailsListBean.shopDirectory + detailsListBean.shopPicUrl);
        else shop_icon.setImageResource(R.mipmap.homepage_img_store);
        shop_name.setText(detailsListBean.shopName);
        // The label is "预约日期" when orderType is 3, otherwise "建议取餐时间". The time comes from the
        // shared AppContext.orderInfo, not from detailsListBean.
        taketime.setText(String.format("%s：%s", detailsListBean.orderType == 3 ? "预约日期" : "建议取餐时间", AppContext.orderInfo.getSubmitOrderGetFoodTime()));
        takemeals_number.setText(detailsListBean.dinnerCode);
        // Encodes dinnerCode as a 160×160 QR bitmap, so the code appears both as text and as a
        // scannable image.
        takemeals_qrcodeImg.setImageBitmap(ZXingUtils.createQRImage(detailsListBean.dinnerCode, 160, 160));
    }

    /**
     * The gateway calls run on the network executor, and results come back on the UI executor to
     * this page as the output port.
     */
    private void initNet() {
        HTTPUserInfoGateway mGateway = new HTTPUserInfoGateway();
        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new UserInfoUseCase(mGateway, networkExecutor, uiExecutor, this);
        mUseCase.toGetUserInfo();

    }

    @Override
    public int layout() {
        return R.layout.layout_takemealinfo;
    }

    @Override
    public void getUserInfoSuccess() {
        if (TextUtils.isEmpty(AppContext.userInfo.getUserInfo().aliUserId))
            goLiving.setVisibility(View.GONE);
        else goLiving.setVisibility(View.GONE);
    }

    @Override
    public void getUserInfoFailed(String errMsg) {
        // The failure message is only shown as a toast; the page itself does not change.
        Utils.showToast(errMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean back() {
        // Returns true without leaving the page, so this screen is closed only through the "完成"
        // button.
        return true;
    }

}
