/*
 * Holds process-wide state as public static fields: the current activity, context, window and
 * fragment manager, the Box of GuiPiece pages, payment SDK handles, and the input ports through
 * which shop, cart, order, face and token features reach each other. No field is assigned here
 * except rechargeEnable, which starts true. Every other reference is null until other code sets
 * it, so callers depend on that setup happening first.
 */
package com.welvoza.reserve;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.Window;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.welvoza.reserve.batch.interactor.IBatchShopCarDataInputPort;
import com.welvoza.reserve.batch.interactor.IBatchShopCarInputPort;
import com.welvoza.reserve.batch.interactor.IBatchShopHomeInputPort;
import com.welvoza.reserve.batch.sp.ISaveBatchShopCarList;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.TakeBuffetBookingTypeInputPort;
import com.welvoza.reserve.bestpay.BestpayCallback;
import com.welvoza.reserve.face.interactor.FaceCollectInputPort;
import com.welvoza.reserve.load_image.LoadImageInputPort;
import com.welvoza.reserve.login_pager.utils.SaveUserInfo;
import com.welvoza.reserve.main.interactor.IUserTokenInvalidInputPort;
import com.welvoza.reserve.order_pager.intercator.IOrderInfoInputPort;
import com.welvoza.reserve.order_pager.intercator.IOrderListNotifyDataSetChangedInputPort;
import com.welvoza.reserve.pay.dto.FoodInTypesDto;
import com.welvoza.reserve.shop.interactor.IShopCarDataInputPort;
import com.welvoza.reserve.shop.interactor.IShopCarInputPort;
import com.welvoza.reserve.shop.interactor.IShopHomeInputPort;
import com.welvoza.reserve.shop.sp.ISaveShopCarList;
import com.welvoza.reserve.switch_config.SwitchConfig;
import com.welvoza.reserve.team_order.structure_repository.StructureRepository;
import com.welvoza.reserve.token_manager.TokenManager;
import com.welvoza.reserve.utils.ApiUtils;
import com.welvoza.reserve.wxpay.interactor.WXPayInputPort;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.ActivityResultManager;
import com.melvenex.canteen.permission.AndroidFilePermissionChecker;

import java.util.List;

public class AppContext {
    /**
     * Static reference to an Activity; because it is static, it keeps that activity reachable
     * until it is overwritten or cleared.
     */
    public static Activity activity;
    /**
     * Page stack shared across screens; AcountDetailListAdapter pushes a detail pager onto it with
     * add when a tappable record row is clicked.
     */
    public static Box<GuiPiece> box;
    public static Context context;
    public static FragmentManager fragmentManager;

    public static Window window;

    /**
     * 添加 SaveUserInfo
     */

    public static SaveUserInfo userInfo;
    public static ApiUtils apiUtils;
    /**
     * Only field given an initial value here; it stays true until some code writes false.
     */
    public static boolean rechargeEnable=true;
    public static AndroidFilePermissionChecker permissionChecker;

    public static StructureRepository structureRepository;
    public static ActivityResultManager activityManager;

    // 设置图片加载接口
    public static LoadImageInputPort imageLoader;

    //用户 token 失效处理
    public static IUserTokenInvalidInputPort userTokenInvalidInputPort;

    //微信支付
    public static IWXAPI wxAPI;
    public static WXPayInputPort wxPayInputPort;
    public static BroadcastReceiver wxReceiver;

    //支付宝支付
    public static AuthTask alipayAuthTask;
    public static PayTask alipayPayTask;

    // 天翼支付
    public static BestpayCallback bestpayCallback;

    // 接口
    public static IShopHomeInputPort shopHomeInputPort;

    // 开关配置
    public static SwitchConfig switchConfig;

    // 购物车
    public static IShopCarInputPort shopCarInputPort;

    /**
     * Cart contents as a plain shared list; it is null until assigned, so reading it before the
     * cart is set yields null rather than an empty list.
     */
    public static List<FoodInTypesDto.ZysFoodVoListBean> shopCarEntity;

    public static IShopCarDataInputPort shopCarDataInputPort;
    public static ISaveShopCarList shopCarListWithSP;


    //人脸识别
    public static FaceCollectInputPort faceInputPort;

    public static ISaveBatchShopCarList batchShopCarListWithSP;

    // 批量订餐购物车
    public static IBatchShopHomeInputPort batchShopHomeInputPort;
    public static IBatchShopCarInputPort batchShopCarInputPort;

    public static IBatchShopCarDataInputPort batchShopCarDataInputPort;

    public static IOrderInfoInputPort orderInfo;
    public static IOrderListNotifyDataSetChangedInputPort orderListInputPort;

    //批量自助订餐
    public static TakeBuffetBookingTypeInputPort buffetBookingTypeInputPort;

    //tokenManger
    public static TokenManager tokenManager;
}
