/*
 * Confirms a stored cart as an order. It reads the first cart from shared preferences, shows its
 * dishes, nutrition and amounts, and lets the user set how and when food is taken, a delivery
 * address, a remark and a coupon, then creates the order and opens the payment page. onCreate
 * builds the use cases, onCreateView loads the cart and starts requests, initView picks the first
 * mode and initControl fills the list. Use-case callbacks update shared fields such as orderAmount
 * (yuan) and mCouponPrice (fen). After creation, a one-second Timer counts shutDownTime down and
 * the page can only reopen payment.
 */
package com.welvoza.reserve.order_pager.ui.submit_order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.address_picker.dto.AddressDto;
import com.welvoza.reserve.address_picker.gateway.HTTPAddressGateway;
import com.welvoza.reserve.address_picker.interactor.AddressOutputPort;
import com.welvoza.reserve.address_picker.interactor.AddressUseCase;
import com.welvoza.reserve.address_picker.ui.AddressPickerView;
import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressListGateway;
import com.welvoza.reserve.address_takeaway.interator.AddressListOutputPort;
import com.welvoza.reserve.address_takeaway.interator.AddressListUseCase;
import com.welvoza.reserve.address_takeaway.ui.AddressChooseDialog;
import com.welvoza.reserve.address_takeaway.ui.AddressEditPager;
import com.welvoza.reserve.batch.ui.BatchShopHomePager;
import com.welvoza.reserve.cabinet.entity.CabinetGridEntity;
import com.welvoza.reserve.cabinet.gateway.HttpAllCabinetInfoGateway;
import com.welvoza.reserve.cabinet.interactor.AllCabinetInfoUsecase;
import com.welvoza.reserve.cabinet.ui.AllCabinetInfoPresenter;
import com.welvoza.reserve.cabinet.ui.ChooseCabinetPiece;
import com.welvoza.reserve.cabinet.ui.IAllCabinetInfoView;
import com.welvoza.reserve.coupon.gateway.HTTPGetOrderDiscountGateway;
import com.welvoza.reserve.coupon.interactor.GetOrderDiscountOutputPort;
import com.welvoza.reserve.coupon.interactor.GetOrderDiscountUseCase;
import com.welvoza.reserve.coupon.ui.CouponListPager;
import com.welvoza.reserve.home_pager.entity.ReverseMode;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.nutrition.ui.NutritionShowPiece;
import com.welvoza.reserve.order_pager.entity.CreateOrderEntity;
import com.welvoza.reserve.order_pager.entity.PayResultEntity;
import com.welvoza.reserve.order_pager.ui.AddRemarkPager;
import com.welvoza.reserve.order_pager.ui.ObtianFoodType;
import com.welvoza.reserve.order_pager.ui.ObtianFoodTypeDialog;
import com.welvoza.reserve.order_pager.ui.OrderPayResultPager;
import com.welvoza.reserve.order_pager.ui.adapter.FoodViewModel;
import com.welvoza.reserve.order_pager.ui.adapter.SubmitOrderAdapter;
import com.welvoza.reserve.pay.createOrderHttp.CreatOrderRecordsUseCase;
import com.welvoza.reserve.pay.createOrderHttp.CreateOrderOutputPort;
import com.welvoza.reserve.pay.createOrderHttp.HttpCreateOrderRecordGateway;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.FoodNutritionEntity;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.ui.ShopHomePager;
import com.welvoza.reserve.utils.DateTool;
import com.welvoza.reserve.utils.DoubleFormatter;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance receives results for the remark page and for the create-order, discount, team
 * address, cabinet and takeaway address flows. Each callback writes to the same fields and views,
 * so whichever result arrives last decides what is shown.
 */
public class SubmitOrderPager extends BackBaseView implements AddRemarkPager.RemarkCallback, CreateOrderOutputPort, GetOrderDiscountOutputPort,
        AddressOutputPort, IAllCabinetInfoView, AddressListOutputPort {


    @Override
    public int layout() {
        return R.layout.pager_submit_order;
    }

    private ShopDataEntity shopDataEntity;
    private ShopCarDataEntity carDataEntity;
    private RecyclerView mRecyclerView;
    private SubmitOrderAdapter mSubmitOrderAdapter;
    /**
     * Amount shown to pay, in yuan. It starts at the cart amount. The pack fee is added once
     * through isAddPackFee, or directly in team mode, and the coupon path recomputes it from the
     * cart amount and the pack fee row. Every change goes through formatDouble.
     */
    private double orderAmount;                 //订单金额
    private TextView mTvOrderAmount;            //订单金额
    private ImageView mIvShopIcon;              //店铺图标
    private TextView mTvShopName;               //店铺名称
    private TextView mTvBookingDate;            //预约日期
    private ConstraintLayout mClGetFoodType;    //取餐方式
    private TextView mTvLabelGetFoodTime;       //取餐时间标签控件
    private TextView mTvGetFoodType;            //取餐方式
    private ImageView mIvGetFoodRightIcon;      //取餐方式右侧箭头图标
    private ConstraintLayout mClGetFoodTime;    //取餐时间
    private TextView mTvGetFoodTime;            //取餐时间
    private ImageView mIvGetFoodTimeRight;      //取餐时间右侧箭头图标
    private ConstraintLayout mClDaBaoFei;       //打包费
    private TextView mTvDaBaoFei;               //打包费
    private ConstraintLayout mClDiscountAmount; //优惠金额
    private TextView mTvDiscountAmount;         //优惠金额
    private ConstraintLayout mClCoupon;         //优惠券
    private TextView mTvCouponMsg;              //优惠券提示信息
    /**
     * Team-mode delivery node. initView restores it from the "selectedAddressKey" preference,
     * dealLastSelectedAddress may null it, and getCreateOrderSuccess saves it back as JSON.
     */
    private AddressDto selectedAddress;          //预选地址信息
    /**
     * Read by getAddressListSuccess. When it is true and the reloaded takeaway list has exactly
     * one entry, that entry is selected without asking.
     */
    private boolean isDefaultSelectAddress;     //是否默认选择了送餐地址
    private TextView mTvAddress;                //配送地址
    private TextView mTvPayAmount;              //支付金额
    private TextView mTvRemark;                 //备注
    private ImageView mIvRemarkRightIcon;       //备注图标
    private Button mBtnSure;                    //去支付
    private ConstraintLayout mClReamrk;         //备注
    private LoadingDialog mLoadingDialog;
    /**
     * The constructor starts this at TANG_SHI. Because of that, the first
     * switchTakeFoodMode(CANTEEN_EAT) call returns early, after the shared reset but without
     * changing the time text or the amount.
     */
    private GetFoodType getFoodType;
    /**
     * Holds "HH:mm - HH:mm" slots of 15 minutes built by getTimeList. getTimeList only appends, so
     * every caller clears it before refilling it.
     */
    private List<String> timeList;
    /**
     * The end time of each timeList slot, used as takeaway arrival choices.
     */
    private List<String> takeawayTimeList;
    /**
     * Set once the server returns an order. After that, taps only reopen PayOrderPager and the
     * coupon page no longer opens.
     */
    private boolean createOrder = false;
    private Timer mTimer;
    /**
     * Milliseconds until the created order expires. The Timer thread decrements it while UI-thread
     * code reads it to reopen payment, so it is volatile.
     */
    private volatile long shutDownTime = 0;
    private GetOrderDiscountUseCase mDiscountUseCase;
    private AddressUseCase mAddressUseCase;
    private AddressListUseCase mTakeawayAddressUseCase;
    private List<DiscountEntity> mDiscountEntityList;
    /**
     * Coupon discount in fen, not yuan. It is divided by 100 before it is subtracted from
     * orderAmount, and a value above 0 makes createOrderNet send the selected coupon ids.
     */
    private int mCouponPrice = 0;   //优惠券金额
    /**
     * Total number of coupons in all groups, counting those that calculateCouponPrice later marks
     * unusable.
     */
    private int mCouponCount;       //可用优惠券个数
    private CreateOrderEntity createOrderEntity;
    private ChoicePayType type;
    /**
     * True while packFee is counted in orderAmount. Pickup, cabinet and takeaway add the fee only
     * when this is false, so switching between them never adds it twice. Dine-in clears it.
     */
    private boolean isAddPackFee;
    /**
     * The path of child indexes to the chosen team address node. It is handed back to the picker
     * so the picker opens on the last choice.
     */
    private int[] selectedAddressIndexes;
    private AddressPickerView mAddressPickerView;
    private List<AddressDto> mAddressDtoList;
    private TextView tv_submit_order_dish_nutrition_reliang;
    private ConstraintLayout cl_submit_order_dish_nutrition;
    private List<FoodNutritionEntity> foodNutritionList;
    /**
     * True when the takeaway address just edited is the selected one. getAddressListSuccess then
     * looks for the same addressId in the reloaded list instead of applying the default-address
     * rules.
     */
    private boolean isEditSelectedAddress;      //是否修改了外卖地址
    private List<AddressListEntity> takeawayAddressList;
    private AddressListEntity takeawaySelectedAddress;


    /**
     * One listener serves the pay button and the type, time, remark, address and nutrition rows,
     * and it branches on the view id. The pay branch has no return, so the checks below still
     * compare the same id afterwards.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Once an order exists, every row is inert. Only the pay button reacts, by reopening
            // payment for the existing order.
            if (createOrder) { //已经生成订单
                //重新打开支付页面
                if (v.getId() == mBtnSure.getId()) {
                    // Uses the current shutDownTime, so the reopened page continues from the
                    // remaining countdown. totalPayAmount is in fen and is converted to yuan text
                    // by MoneyUtils.fenToYuan.
                    AppContext.box.add(new PayOrderPager(shutDownTime, shopDataEntity.shopName, MoneyUtils.fenToYuan(String.valueOf(createOrderEntity.totalPayAmount)), createOrderEntity.orderId, String.valueOf(createOrderEntity.shopId), false));
                }
                return;
            }

            if (v.getId() == mBtnSure.getId()) {
                //判断是否已经选择柜次状态
                if (getFoodType == GetFoodType.CAN_GUI) {
                    // Cabinet mode needs both presenter positions set (-1 means none) and a time
                    // text that is not the placeholder that switchTakeFoodMode writes.
                    if (cabinetInfoPresenter.getCabinetTimePosition() == -1
                            || cabinetInfoPresenter.getCabinetGridPosition() == -1
                            || "请选择餐柜".equals(mTvGetFoodTime.getText().toString().trim())) {
                        Utils.showToast("请选择餐柜");
                        return;
                    }
                }
                //点击去支付
                if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                    // Team orders always need the tree address. Other shop modes need the takeaway
                    // address only when takeaway is chosen. createOrderNet reads these fields
                    // without null checks.
                    if (selectedAddress == null) {
                        Utils.showToast("请选择送餐地址");
                        return;
                    }
                } else {
                    if (getFoodType == GetFoodType.WAI_MAI) {
                        if (takeawaySelectedAddress == null) {
                            Utils.showToast("请选择配送地址");
                            return;
                        }
                    }
                }
                //生成订单
                createOrderNet();
            }

            // In team mode the way of taking food is fixed, so the row ignores taps. The dialog
            // gets the cabinet flag, the scene-"2" flag and the shop's allowed ways, and an OK
            // result is routed through switchTakeFoodMode.
            if (v.getId() == mClGetFoodType.getId()) {  //取餐方式
                if (shopDataEntity.reverseMode == ReverseMode.TEAM) return;
                AppContext.box.add(new ObtianFoodTypeDialog(shopDataEntity.reverseMode == ReverseMode.CABINET, "2".equals(shopDataEntity.shopScene), false ,shopDataEntity.takeFoodWay), (result, piece) -> {
                    if (result == Result.OK && piece != null && piece instanceof ObtianFoodTypeDialog) {
                        ObtianFoodTypeDialog obtianFoodTypeDialog = (ObtianFoodTypeDialog) piece;
                        switchTakeFoodMode(obtianFoodTypeDialog.getFoodType());
                    }
                });
            } else if (v.getId() == mClGetFoodTime.getId()) {   //取餐时间
                // Dine-in has a fixed time window and team mode has no choice, so only pickup,
                // takeaway and cabinet open a picker.
                if (getFoodType == GetFoodType.TANG_SHI) return;
                if (shopDataEntity.reverseMode == ReverseMode.TEAM) return;
                if (getFoodType == GetFoodType.ZI_TI) {
                    pickerQucanTime();
                } else if (getFoodType == GetFoodType.WAI_MAI) {
                    pickTakeawayTime();
                } else if (getFoodType == GetFoodType.CAN_GUI) {
                    // ChooseCabinetPiece gets the same presenter, so the positions chosen there
                    // are what setChooseCabinetData and createOrderNet later read.
                    AppContext.box.add(new ChooseCabinetPiece(cabinetInfoPresenter), (result, piece) -> {
                        if (result == Result.OK && piece != null && piece instanceof ChooseCabinetPiece) {
                            //设置数据
                            setChooseCabinetData();
                        }
                    });
                }
            } else if (v.getId() == mClReamrk.getId()) {  //备注信息
                // Passes the current remark so the page can start from it. The new text comes back
                // through getRemarks.
                AppContext.box.add(new AddRemarkPager(SubmitOrderPager.this, mTvRemark.getText().toString()));
            } else if (v.getId() == R.id.cl_submit_order_address) {     //配送地址
                // The team address tree is loaded on demand. When it is still empty, this tap only
                // starts the request, because getAddressSuccess does not open the picker, so the
                // user taps again to pick.
                if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                    if (mAddressDtoList == null || mAddressDtoList.size() == 0) {
                        //获取组团地址
                        mAddressUseCase.startGetAddress();
                    } else {
                        showAddressPickerView();
                    }
                } else {
                    // OK selects the returned entry. FAILED opens the editor for that entry.
                    // DELETE opens the editor with null. After an editor returns OK, the list is
                    // reloaded and getAddressListSuccess picks the selection again from the flags
                    // set here.
                    AppContext.box.add(new AddressChooseDialog(takeawayAddressList), (result, piece) -> {
                        // The entity is read before the result is checked, so the dialog must
                        // supply a piece of its own type for every result.
                        AddressListEntity entity = ((AddressChooseDialog) piece).getEntity();
                        if (result == Result.OK) {
                            takeawaySelectedAddress = entity;
                            setTakeawayAddressInfo();
                        } else if (result == Result.FAILED) {   //编辑地址
                            AppContext.box.add(new AddressEditPager(entity), (editResult, editPiece) -> {
                                if (editResult == Result.OK) {
                                    isDefaultSelectAddress = false;
                                    // Matches by zysSupplierUserAddressId. getAddressListSuccess
                                    // then searches the reloaded list by addressId.
                                    isEditSelectedAddress = (takeawaySelectedAddress != null && takeawaySelectedAddress.zysSupplierUserAddressId == entity.zysSupplierUserAddressId);

                                    getTakeawayAddressList();
                                }
                            });
                        } else if (result == Result.DELETE) {  //删除地址

                            AppContext.box.add(new AddressEditPager(null), (editResult, editPiece) -> {
                                if (editResult == Result.OK) {
                                    isEditSelectedAddress = false;
                                    // The flag is true only when the list was empty before this
                                    // add, so a first new address is selected automatically when
                                    // the reload returns it.
                                    isDefaultSelectAddress = (takeawayAddressList != null && takeawayAddressList.size() == 0);

                                    getTakeawayAddressList();
                                }
                            });
                        }
                    });
                }
            } else if (v.getId() == cl_submit_order_dish_nutrition.getId()) {
                //营养成分
                AppContext.box.add(new NutritionShowPiece(foodNutritionList));
            }
        }
    };

    /**
     * 显示送餐地址选择dialog
     */
    private void showAddressPickerView() {
        // The picker is built once with the list loaded at that time and reused on later taps.
        // Only the preselected path changes between shows.
        if (this.mAddressPickerView == null) {
            mAddressPickerView = new AddressPickerView(getContext(), R.style.Dialog, mAddressDtoList);
            //设置地址监听
            mAddressPickerView.setAreaPickerViewCallback(indexes -> {
                // The depth of the path picks the node: four indexes walk root to
                // great-grandchild. The full name joins each level's name with "-". For example,
                // [0,2] selects child 2 of root 0 and names it "Root-Child".
                selectedAddressIndexes = indexes;
                if (indexes.length == 4) {
                    selectedAddress = mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]).getAddressDtoList().get(indexes[3]);
                    selectedAddress.addressFullName = mAddressDtoList.get(indexes[0]).getAddressName() + "-" +
                            mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressName() + "-"
                            + mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]).getAddressName() + "-"
                            + mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]).getAddressDtoList().get(indexes[3]).getAddressName();
                } else if (indexes.length == 3) {
                    selectedAddress = mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]);
                    selectedAddress.addressFullName = mAddressDtoList.get(indexes[0]).getAddressName() + "-" +
                            mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressName() + "-"
                            + mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]).getAddressName();
                } else if (indexes.length == 2) {
                    selectedAddress = mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]);
                    selectedAddress.addressFullName = mAddressDtoList.get(indexes[0]).getAddressName() + "-" +
                            mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressName();
                } else {
                    // Any other length, including a single index, selects a top-level node by
                    // indexes[0] only.
                    selectedAddress = mAddressDtoList.get(indexes[0]);//实体数据
                    selectedAddress.addressFullName = mAddressDtoList.get(indexes[0]).getAddressName();
                }
                setSelectedAddressName();
            });
        }
        //设置地址选择列表信息
        mAddressPickerView.setSelect(selectedAddressIndexes);
        mAddressPickerView.show();
    }

    /**
     * Only stores the shop and resets the state. The cart is read later in onCreateView, because
     * it depends on shared preferences and AppContext ports.
     */
    public SubmitOrderPager(ShopDataEntity shopDataEntity) {
        foodNutritionList = new ArrayList<>();
        orderAmount = 0;
        getFoodType = GetFoodType.TANG_SHI;
        timeList = new ArrayList<>();
        takeawayTimeList = new ArrayList<>();
        shutDownTime = 0;
        mCouponPrice = 0;
        this.shopDataEntity = shopDataEntity;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The use cases are built here because onCreateView and initView already start discount
        // and address requests.
        mDiscountUseCase = new GetOrderDiscountUseCase(new HTTPGetOrderDiscountGateway(), this);
        mAddressUseCase = new AddressUseCase(new HTTPAddressGateway(), this);
        mTakeawayAddressUseCase = new AddressListUseCase(new HTTPAddressListGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("提交订单");
        Gson gson = new Gson();
        // The cart is a JSON list stored under "batch_shop_car". Gson returns null for an empty
        // string, so no stored cart and an empty list both close the page with a toast.
        List<ShopCarDataEntity> shopCarDataEntityList = gson.fromJson((String) SPUtils.get(AppContext.context, "batch_shop_car", ""), new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());
        if (shopCarDataEntityList == null || shopCarDataEntityList.size() <= 0) {
            Utils.showToast("订单信息异常,请重试");
            AppContext.box.remove(this);
            return;
        }
        carDataEntity = shopCarDataEntityList.get(0);
        // For shop scene "2", dinnerMoney (fen) is taken from the batch cart port and replaces the
        // cart amount. For example, 1250 fen gives 12.5, and that value is written to both
        // order_amount and orderAmount.
        if ("2".equals(shopDataEntity.shopScene)) {
            carDataEntity.dinnerMoney = AppContext.batchShopCarDataInputPort.getShopCarDataEntity().dinnerMoney;
            carDataEntity.order_amount = carDataEntity.dinnerMoney / 100.0;
            orderAmount  = carDataEntity.dinnerMoney / 100.0;
        }
        else {
            orderAmount = carDataEntity.order_amount;
        }
        // The dialog must exist before the discount request, because toStartGetOrderDiscount adds
        // it. The request sends the amount in fen, truncated by the int cast.
        mLoadingDialog = new LoadingDialog();
        //获取优惠券
        mDiscountUseCase.startGetOrderDiscount(String.valueOf(carDataEntity.shopId), String.valueOf(carDataEntity.dinnerTypeId),
                carDataEntity.bookingDate, (int) (orderAmount*100));

        // The presenter is created before initView, because a first mode of CABINET in
        // switchTakeFoodMode reads its cabinet list.
        cabinetInfoPresenter = new AllCabinetInfoPresenter(this);
        cabinetInfoUseCase = new AllCabinetInfoUsecase(
                new HttpAllCabinetInfoGateway(), ExecutorProvider.getInstance().uiExecutor(),
                ExecutorProvider.getInstance().backgroundExecutor(), cabinetInfoPresenter);

        // initView must run first. It creates the adapter and the nutrition views that initControl
        // fills.
        initView(view);
        initControl();

        if (shopDataEntity.reverseMode == ReverseMode.CABINET) {
            //获取餐柜
            getCabinets();
        }
        if (AppContext.switchConfig.getSwitchConfig().takeWayEnable) {
            getTakeawayAddressList();
        }

    }


    private AllCabinetInfoPresenter cabinetInfoPresenter;
    private AllCabinetInfoUsecase cabinetInfoUseCase;

    /**
     * 获取餐柜
     */
    private void getCabinets() {
        // Asks for cabinets that fit the booking window (minutes of the day), shop, date and
        // dishes. Results reach showTimeList or getCabinetInfoFailed through the presenter.
        cabinetInfoUseCase.getAllCabinetInfo(carDataEntity.startBooingTime, carDataEntity.endBookingTime,
                carDataEntity.shopId, carDataEntity.bookingDate, carDataEntity.dataList);
    }

    /**
     * 获取外卖地址列表
     */
    private void getTakeawayAddressList() {
        mTakeawayAddressUseCase.startGetAddressList();
    }


    /**
     * Builds one FoodViewModel per cart dish, counts the portions, and sums the nutrition of all
     * dishes into foodNutritionList for the calorie label and NutritionShowPiece.
     */
    private void initControl() {
        if (carDataEntity != null) {
            List<List<FoodNutritionEntity>> nutritionList = new ArrayList<>();
            double allCount = 0;
            for (int i = 0; i < carDataEntity.dataList.size(); i++) {
                ZysFoodVoListEntity entity = carDataEntity.dataList.get(i);
                String spak = "";
                if (entity.items != null && entity.items.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (FoodItemsEntity itemsEntity : entity.items) {
                        // For package-enabled dishes, only items with foodNum above 0 are listed,
                        // with foodNum as the quantity. Otherwise every item is listed with
                        // itemCnt. Each listed item also adds its nutrition scaled by that
                        // quantity.
                        if (entity.isPackageEnable()) {
                            //套餐
                            if (itemsEntity.foodNum > 0) {
                                builder.append(itemsEntity.foodName)
                                        .append("(").append(itemsEntity.specName).append(")")
                                        .append(" x ")
                                        .append(NumberFormat.getInstance().format(itemsEntity.foodNum))
                                        .append("，");
                                nutritionList.add(itemsEntity.ConvertToNutritionList(itemsEntity.foodNum));
                            }

                        } else {
                            builder.append(itemsEntity.foodName)
                                    .append("(").append(itemsEntity.specName).append(")").append(" x ")
                                    .append(NumberFormat.getInstance().format(itemsEntity.itemCnt))
                                    .append("，");
                            nutritionList.add((itemsEntity.ConvertToNutritionList(itemsEntity.itemCnt)));
                        }
                    }
                    // Removes the trailing full-width comma. For example, "A(S) x 1，B(M) x 2，"
                    // becomes "A(S) x 1，B(M) x 2".
                    spak = builder.toString().length() > 0 ? builder.delete(builder.toString().length() - 1, builder.toString().length()).toString() : "";
                } else {
                    // A dish without items is described by its first spec, whose num scales the
                    // nutrition.
                    nutritionList.add(entity.specList.get(0).ConvertToNutritionList(entity.specList.get(0).num));
                    spak = entity.specList.get(0).specName;
                }

                // A package counts as one portion and other dishes count their first spec's num.
                // For example, a package plus a dish of num 2 shows "x3".
                allCount += (entity.isPackageEnable() ? 1 : entity.specList.get(0).num);

                // The last two flags mark whether the row is the first or the last of the list.
                FoodViewModel viewModel = new FoodViewModel(entity.foodName, entity.foodPrice,
                        entity.isPackageEnable() ? 1 : entity.specList.get(0).num,
                        spak, i == 0, i == carDataEntity.dataList.size() - 1);
                mSubmitOrderAdapter.list.add(viewModel);
            }
            mSubmitOrderAdapter.notifyDataSetChanged();

            //营养成分 菜品份数
            if (allCount > 0) {
                ((TextView) view.findViewById(R.id.tv_submit_order_dish_total_count)).setText("x" + new DoubleFormatter().formatWithoutZeroWithPrecision(allCount, 2));
            } else {
                ((TextView) view.findViewById(R.id.tv_submit_order_dish_total_count)).setVisibility(View.GONE);
            }


            if (nutritionList.size() > 0) {
                // The first dish's list becomes the accumulator. For each of its nutrients, the
                // first entry with the same name in each other list is added to it. Names found
                // only in later lists are not counted.
                foodNutritionList = nutritionList.get(0);
                nutritionList.remove(0);
                if (nutritionList.size() > 0) {
                    for (FoodNutritionEntity foodNutritionEntity : foodNutritionList) {
                        for (List<FoodNutritionEntity> nutritionEntities : nutritionList) {
                            for (FoodNutritionEntity foodNutritionEntity1 : nutritionEntities) {
                                if (foodNutritionEntity.nutritionName.equals(foodNutritionEntity1.nutritionName)) {
                                    foodNutritionEntity.nutritionContent = foodNutritionEntity.nutritionContent.add(foodNutritionEntity1.nutritionContent);
                                    break;
                                }
                            }
                        }
                    }
                }

                // Calories are found by nutrition name. Zero, or no matching entry, shows "--"
                // instead of a number.
                BigDecimal caloric = new BigDecimal(0);
                for (FoodNutritionEntity foodNutritionEntity : foodNutritionList) {
                    if (foodNutritionEntity.nutritionName.equals("热量")) {
                        caloric = foodNutritionEntity.nutritionContent;
                        break;
                    }
                }

                if (caloric.compareTo(BigDecimal.ZERO) == 0) {
                    tv_submit_order_dish_nutrition_reliang.setText("--");
                } else {
                    tv_submit_order_dish_nutrition_reliang.setText(caloric.toString() + "千卡");
                }
            }
        } else {
            // With no cart, no calorie total is shown.
            tv_submit_order_dish_nutrition_reliang.setText("--");
        }

    }

    /**
     * Binds every view, attaches the shared listener, applies team-mode amounts and address, then
     * chooses the first way of taking food from the shop settings. onCreateView calls it after
     * carDataEntity is set.
     */
    private void initView(View converView) {
        mSubmitOrderAdapter = new SubmitOrderAdapter();

        mRecyclerView = converView.findViewById(R.id.recycler);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滚动
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置布局管理器
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        //设置为垂直布局，这也是默认的
        mRecyclerView.setAdapter(mSubmitOrderAdapter);
        //设置Adapter
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置增加或删除条目的动画
        mTvLabelGetFoodTime = converView.findViewById(R.id.label_submit_order_get_food_time);      //取餐时间标签控件
        mTvOrderAmount = converView.findViewById(R.id.tv_submit_order_amount);                      //订单金额
        // This first text is written before any team pack fee is applied. The same view is looked
        // up and rewritten again after that step.
        mTvOrderAmount.setText(String.format("%.2f",orderAmount));
        mIvShopIcon = converView.findViewById(R.id.iv_submit_order_shop_icon);          //店铺图标
        mTvShopName = converView.findViewById(R.id.iv_submit_order_shop_name);          //店铺名称
        mTvBookingDate = converView.findViewById(R.id.iv_submit_order_booking_date);    //预约日期
        mClGetFoodType = converView.findViewById(R.id.cl_submit_order_get_food_type);   //取餐方式
        mClGetFoodType.setOnClickListener(mClick);
        mTvGetFoodType = converView.findViewById(R.id.tv_submit_order_get_food_type);   //取餐方式
        mClGetFoodTime = converView.findViewById(R.id.cl_submit_order_get_food_time);   //取餐时间
        mClGetFoodTime.setOnClickListener(mClick);
        mTvGetFoodTime = converView.findViewById(R.id.tv_submit_order_get_food_time);   //取餐时间
        mIvGetFoodTimeRight = converView.findViewById(R.id.img_submit_order_get_food_time_right);
        mIvGetFoodTimeRight.setVisibility(View.GONE);
        mClDaBaoFei = converView.findViewById(R.id.cl_submit_order_da_bao);                         //打包费
        mClDaBaoFei.setVisibility(View.GONE);                                    //打包费
        mTvDaBaoFei = converView.findViewById(R.id.tv_submit_order_da_bao);                         //打包费
        // packFee is in fen. For example, 150 is shown as "￥1.50".
        mTvDaBaoFei.setText(String.format("￥%.2f", carDataEntity.packFee/100.0));   //打包费
        mClDiscountAmount = converView.findViewById(R.id.cl_submit_order_discount_amount);          //优惠金额
        mTvDiscountAmount = converView.findViewById(R.id.tv_submit_order_discount_amount);          //优惠金额
        mClCoupon = converView.findViewById(R.id.cl_submit_order_coupon);              //优惠券
        mClCoupon.setOnClickListener(view1 -> {
            //前往优惠券页面
            gotoCounpon();
        });
        mTvCouponMsg = converView.findViewById(R.id.tv_submit_order_coupon);           //优惠券信息
        ((TextView) converView.findViewById(R.id.tv_submit_order_dish_total_amount)).setText(String.format("￥%.2f", orderAmount));
        converView.findViewById(R.id.cl_submit_order_address).setOnClickListener(mClick);
        mTvAddress = converView.findViewById(R.id.tv_submit_order_address); //地址信息
        //如果是组团
        if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
            // In team mode the address row is shown and the last saved address is restored. The
            // "null" check covers Gson writing a null address as the text "null".
            converView.findViewById(R.id.cl_submit_order_address).setVisibility(View.VISIBLE);

            //地址
            String selectedAddressJson = (String) SPUtils.get(getContext(), "selectedAddressKey", "");
            if (!TextUtils.isEmpty(selectedAddressJson) && !selectedAddressJson.equals("null")) {
                Gson addressGson = new Gson();
                selectedAddress = addressGson.fromJson(selectedAddressJson, AddressDto.class);
                setSelectedAddressName();
            }
            mTvGetFoodType.setText("外卖");
            //总金额 = 菜品金额 + 餐盒金额
            if (carDataEntity.packFee > 0) mClDaBaoFei.setVisibility(View.VISIBLE);
            mIvGetFoodTimeRight.setVisibility(View.VISIBLE);
            // Team mode adds the pack fee here without setting isAddPackFee. switchTakeFoodMode is
            // not what counts this fee.
            orderAmount = formatDouble(orderAmount + carDataEntity.packFee/100.0);
            mAddressUseCase.startGetAddress();
        }
        mTvPayAmount = converView.findViewById(R.id.tv_submit_order_pay_amount);                   //支付金额
        mTvPayAmount.setText(String.format("￥%.2f", orderAmount));
        // Rebinds the amount view and rewrites both totals, so the team pack fee added above is
        // shown.
        mTvOrderAmount = converView.findViewById(R.id.tv_submit_order_amount);
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));
        mIvGetFoodRightIcon = converView.findViewById(R.id.img_submit_order_get_food_type_right);   //取餐方式图标
        mIvRemarkRightIcon = converView.findViewById(R.id.img_submit_order_remark_right);          //备注图标
        mClReamrk = converView.findViewById(R.id.cl_submit_order_remark);                          //备注
        mClReamrk.setOnClickListener(mClick);
        mTvRemark = converView.findViewById(R.id.tv_submit_order_remark);                           //备注信息
        mBtnSure = converView.findViewById(R.id.btn_submit_order_sure);                             //去支付
        mBtnSure.setOnClickListener(mClick);

        // Hides the time arrow again. This overrides the VISIBLE set in team mode, and the mode
        // switch below may show it once more.
        mIvGetFoodTimeRight.setVisibility(View.GONE);
        mTvShopName.setText(shopDataEntity.shopName);
        mTvBookingDate.setText(String.format("预约日期%s    %s%s",
                DateTool.formatYMDStrToYMDEStr(carDataEntity.bookingDate),
                carDataEntity.dinnerTypeName, carDataEntity.bookingType));
        // bookingType is split on "-", and the first two parts become the "start - end" time text.
        // With no "-" the text is left unchanged.
        if (carDataEntity.bookingType.split("-").length > 1) {
            mTvGetFoodTime.setText(String.format("%s - %s",
                    carDataEntity.bookingType.split("-")[0],
                    carDataEntity.bookingType.split("-")[1]));
        }
        // Scene "2" locks the way of taking food. The row gets no listener, its arrow is hidden,
        // and dine-in is forced.
        if ("2".equals(shopDataEntity.shopScene)) {
            mClGetFoodType.setOnClickListener(null);
            mIvGetFoodRightIcon.setVisibility(View.GONE);
            findViewById(R.id.pager_submit_order_recycle_bg).setVisibility(View.VISIBLE);
            switchTakeFoodMode(ObtianFoodType.CANTEEN_EAT);
        } else {
            // Only the first allowed way decides the first mode: "1" is dine-in, "2" pickup, "3"
            // takeaway and "4" cabinet. Any other value keeps index -1, and no switch happens.
            if (shopDataEntity.takeFoodWay != null && shopDataEntity.takeFoodWay.length > 0) {
                String takeFoodWay = shopDataEntity.takeFoodWay[0];
                int index = -1;
                switch (takeFoodWay) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                }

                switch (index) {
                    case 0:
                        switchTakeFoodMode(ObtianFoodType.CANTEEN_EAT);
                        break;
                    case 1:
                        switchTakeFoodMode(ObtianFoodType.OBTAIN_SELF);
                        break;
                    case 2:
                        switchTakeFoodMode(ObtianFoodType.TAKEAWAY);
                        break;
                    case 3:
                        switchTakeFoodMode(ObtianFoodType.CABINET);
                        break;
                }
            }
        }

        //配置判断营养成分
        cl_submit_order_dish_nutrition = findViewById(R.id.cl_submit_order_dish_nutrition);
        tv_submit_order_dish_nutrition_reliang = findViewById(R.id.tv_submit_order_dish_nutrition_reliang);


        // The nutrition row is shown and clickable only when the switch config enables it.
        if (AppContext.switchConfig.getSwitchConfig().nutritionEnable) {
            cl_submit_order_dish_nutrition.setVisibility(View.VISIBLE);
            cl_submit_order_dish_nutrition.setOnClickListener(mClick);
        } else {
            cl_submit_order_dish_nutrition.setVisibility(View.GONE);
        }
    }

    /**
     * Every call except a repeated takeaway choice first resets the label, the time row, the
     * address row and the pay button, even when the mode does not change. The early returns below
     * then skip the amount text refresh at the end.
     */
    private void switchTakeFoodMode(ObtianFoodType foodType) {
        final String timeSplit = " - ";
        if (foodType == ObtianFoodType.TAKEAWAY && getFoodType == GetFoodType.WAI_MAI) return;
        mTvLabelGetFoodTime.setText("取餐时间");
        mClGetFoodTime.setVisibility(View.VISIBLE);
        view.findViewById(R.id.cl_submit_order_address).setVisibility(View.GONE);
        mBtnSure.setEnabled(true);
        mBtnSure.setText("去支付");
        switch (foodType) {
            case CANTEEN_EAT:                                //堂食
                if (getFoodType == GetFoodType.TANG_SHI) return;
                getFoodType = GetFoodType.TANG_SHI;
                mTvGetFoodType.setText("堂食");
                mTvGetFoodTime.setText(String.format("%s - %s", carDataEntity.bookingType.split("-")[0],
                        carDataEntity.bookingType.split("-")[1]));
                //订单金额 减掉餐盒费
                mClDaBaoFei.setVisibility(View.GONE);
                mIvGetFoodTimeRight.setVisibility(View.GONE);
                // Takes packFee/100 off orderAmount and clears isAddPackFee, so the next pickup,
                // cabinet or takeaway switch adds it back once.
                orderAmount = formatDouble(orderAmount - carDataEntity.packFee/100.0);
                isAddPackFee = false;
                mTvRemark.setHint("口味、偏好等");
                break;
            case OBTAIN_SELF:                                //自提
                if (getFoodType == GetFoodType.ZI_TI) return;
                getFoodType = GetFoodType.ZI_TI;
                mTvGetFoodType.setText("自提");
                // Cleared before refilling, because getTimeList appends.
                timeList.clear();
                //格式化取餐时间
                formatGetFoodTime();
                // The first slot is shown when formatGetFoodTime produced any.
                if (timeList.size() > 0) mTvGetFoodTime.setText(timeList.get(0));
                //总金额 = 菜品金额 + 餐盒金额
                if (carDataEntity.packFee > 0) mClDaBaoFei.setVisibility(View.VISIBLE);
                mIvGetFoodTimeRight.setVisibility(View.VISIBLE);
                // Adds the fee only if it is not counted yet. For example, 20.00 with a packFee of
                // 150 becomes 21.50, and a later switch to cabinet keeps 21.50.
                if (!isAddPackFee) {
                    orderAmount = formatDouble(orderAmount + carDataEntity.packFee/100.0);
                    isAddPackFee = true;
                }
                mTvRemark.setHint("口味、偏好等");
                break;
            case CABINET:                                    //餐柜
                if (getFoodType == GetFoodType.CAN_GUI) return;
                getFoodType = GetFoodType.CAN_GUI;
                mTvGetFoodType.setText("餐柜");
                //总金额 = 菜品金额 + 餐盒金额
                if (carDataEntity.packFee > 0) mClDaBaoFei.setVisibility(View.VISIBLE);
                mIvGetFoodTimeRight.setVisibility(View.VISIBLE);
                if (!isAddPackFee) {
                    orderAmount = formatDouble(orderAmount + carDataEntity.packFee / 100.0);
                    isAddPackFee = true;
                }
                timeList.clear();
                mTvLabelGetFoodTime.setText("选择餐柜与取餐时间");
                mTvGetFoodTime.setText("请选择餐柜");
                // With no cabinets loaded, a request starts, and showTimeList fills the text if
                // cabinet mode is still active. With exactly one cabinet group, the presenter's
                // current positions are shown at once.
                if (cabinetInfoPresenter.getCabinets().size() <= 0) {
                    //获取餐柜
                    getCabinets();
                } else {
                    //默认设置
                    if (cabinetInfoPresenter.getCabinets().size() == 1) {
                        setChooseCabinetData();
                    }
                }
                mTvRemark.setHint("口味、偏好等");
                break;
            case TAKEAWAY:
                // These two steps set the label and address row that the reset above hid.
                mTvLabelGetFoodTime.setText("送达时间");
                view.findViewById(R.id.cl_submit_order_address).setVisibility(View.VISIBLE);
                getFoodType = GetFoodType.WAI_MAI;
                mTvGetFoodType.setText("外卖");
                timeList.clear();
                //格式化取餐时间
                formatGetFoodTime();
                takeawayTimeList.clear();
                // Keeps the end of each slot. For example, "11:30 - 11:45" is split on " - " and
                // adds "11:45".
                for (String forfoodtime : timeList) {
                    String[] orderType = forfoodtime.split(timeSplit);
                    takeawayTimeList.add(orderType[1]);
                }
                //总金额 = 菜品金额 + 餐盒金额
                if (!shopDataEntity.planArriveTimeEnable) {     //不需要选择送达时间
                    // Without an arrival-time choice the row is hidden. The text becomes the end
                    // of the booking window from bookingType, or the last slot's end when
                    // bookingType has no "-".
                    mClGetFoodTime.setVisibility(View.GONE);
                    if (takeawayTimeList.size() > 0) mTvGetFoodTime.setText(takeawayTimeList.get((takeawayTimeList.size() - 1)));
                    if (carDataEntity.bookingType.split("-").length > 1) {
                        mTvGetFoodTime.setText(carDataEntity.bookingType.split("-")[1]);
                    } else {
                        if (takeawayTimeList.size() > 0) {
                            mTvGetFoodTime.setText(takeawayTimeList.get((takeawayTimeList.size() - 1)));
                        }
                    }
                } else if (takeawayTimeList.size() > 0) {
                    // The earliest end time is shown with surrounding words. createOrderNet strips
                    // those words when it builds planArriveTime.
                    mTvGetFoodTime.setText("大约" + takeawayTimeList.get(0) + "送达");
                }
                if (carDataEntity.packFee > 0) mClDaBaoFei.setVisibility(View.VISIBLE);
                mIvGetFoodTimeRight.setVisibility(View.VISIBLE);
                // initialDeliveryFee is in fen and orderAmount is in yuan. The check runs before
                // this mode's pack fee is added below. For example, 2000 fen against 15.00
                // disables the button and labels it with 20. The reset at the next switch enables
                // it again.
                if (shopDataEntity.initialDeliveryFee > 0) {
                    if ((shopDataEntity.initialDeliveryFee/100.0) > orderAmount) {
                        mBtnSure.setEnabled(false);
                        // Converted from fen to yuan with at most two decimal places.
                        mBtnSure.setText(String.format("%s元起送", new DoubleFormatter().formatWithoutZeroWithPrecision(shopDataEntity.initialDeliveryFee/100.0, 2)));
                    }
                }
                ((TextView) view.findViewById(R.id.label_submit_order_get_food_address)).setText("配送地址");
                if (!isAddPackFee) {
                    orderAmount = formatDouble(orderAmount + (carDataEntity.packFee/100.0));
                    isAddPackFee = true;
                }
                mTvRemark.setHint("点击选择无接触配送");
                break;
        }
        // Both totals are refreshed only for calls that reach the end. The per-case early returns
        // skip this.
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));
        mTvPayAmount.setText(String.format("￥%.2f", orderAmount));
    }

    /**
     * 前往优惠券页面
     */
    private void gotoCounpon() {
        // After the order is created the discount is fixed, so the coupon page is not opened.
        if (createOrder) return;
        // Passes the coupon groups, a flag, the current discount in fen and the cart amount in
        // fen. On OK the page's new discount replaces mCouponPrice.
        AppContext.box.add(new CouponListPager(mDiscountEntityList, true, mCouponPrice, (int)(carDataEntity.order_amount*100)), (result, piece) -> {
            if (result == Result.OK) {
                CouponListPager couponListPager = (CouponListPager) piece;
                mCouponPrice = couponListPager.getCouponPrice();
                if (mCouponPrice > 0) {
                    String couponPrice = String.format("-¥%.2f", mCouponPrice/100.0);
                    mTvCouponMsg.setText(couponPrice);
                    mTvDiscountAmount.setText(couponPrice);
                } else {
                    mTvCouponMsg.setText(mCouponCount + "种可用");
                }
                mClDiscountAmount.setVisibility(mCouponPrice > 0 ? View.VISIBLE : View.GONE);
                //重新计算支付金额
                orderAmount = formatDouble(carDataEntity.order_amount + (mClDaBaoFei.getVisibility() == View.VISIBLE ? carDataEntity.packFee/100.0 : 0) - (mCouponPrice/100.0));
                mTvOrderAmount.setText(String.format("%.2f", orderAmount));
                mTvPayAmount.setText(String.format("￥%.2f", orderAmount));
            }
        });
    }

    private void setSelectedAddressName() {
        // Requires a non-null selectedAddress whose addressFullName has already been built.
        mTvAddress.setText(selectedAddress.addressFullName);
        mTvAddress.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray_dark));
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so that the Timer thread stops changing this page after it is
        // destroyed.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    private void pickerQucanTime() {
        // With no slots the picker does not open. Only the first picker level is used, and the
        // chosen slot text is what createOrderNet later splits on " - ".
        if (timeList.size() == 0) return;
        //时间选择器
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = timeList.get(options1);
            mTvGetFoodTime.setText(tx);
        });
        builder.setSelectOptions(0);
        builder.setTitleText("取餐时间"); // 标题
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setTitleColor(0xFF000000); // 标题颜色
        builder.setCancelColor(0xFF0000FF); // 取消按钮颜色
        builder.setSubmitColor(0xFF0000FF); // 确定按钮颜色
        builder.setContentTextSize(20);     // 内容字体大小
        builder.setOutSideCancelable(true); //点击外部dismiss
        OptionsPickerView optionsPickerView = builder.build(); // 创建OptionsPickerView对象
        optionsPickerView.setPicker(timeList);
        optionsPickerView.show();

    }

    private void pickTakeawayTime() {
        // The chosen text is a bare end time with no "-", so createOrderNet turns it into
        // planArriveTime.
        if (takeawayTimeList.size() == 0) return;
        //时间选择器
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = takeawayTimeList.get(options1);
            mTvGetFoodTime.setText(tx);
        });
        builder.setSelectOptions(0);
        builder.setTitleText("取餐时间"); // 标题
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setTitleColor(0xFF000000); // 标题颜色
        builder.setCancelColor(0xFF0000FF); // 取消按钮颜色
        builder.setSubmitColor(0xFF0000FF); // 确定按钮颜色
        builder.setContentTextSize(20);     // 内容字体大小
        builder.setOutSideCancelable(true); //点击外部dismiss
        OptionsPickerView optionsPickerView = builder.build(); // 创建OptionsPickerView对象
        optionsPickerView.setPicker(takeawayTimeList);
        optionsPickerView.show();

    }

    @Override
    public void getRemarks(String remark) {
        //去掉最后一个','
        String newRemarks = remark;
        // Only one trailing ASCII comma is removed.
        if (newRemarks.endsWith(",")) {
            newRemarks = newRemarks.substring(0, newRemarks.length() - 1);
        }
        mTvRemark.setText(newRemarks);
    }

    /**
     * Fills timeList for the booking window. On the booking day, once the current time is not
     * before the start, slots begin at the current minute instead. For example, at 11:07 with
     * window 660–780, slots start at 667, giving "11:07 - 11:22".
     */
    private void formatGetFoodTime() {
        //判断当前时间是否在预约时间范围内
        if (isToday(carDataEntity.bookingDate, "yyyy-MM-dd")) {
            //是当天
            if (compare_date(new SimpleDateFormat("HH:mm").format(new Date()), TimeUtil.getHour(carDataEntity.startBooingTime))) {
                //当前时间早于开始时间，从开始时间生成list
                getTimeList(carDataEntity.startBooingTime, carDataEntity.endBookingTime);
            } else {
                //从当前时间生成 小时和分钟都加上
                int ceshiStartTime = getHour(new Date()) * 60 + getMinute(new Date());
                getTimeList(ceshiStartTime, carDataEntity.endBookingTime);
            }
        } else {//默认是预约开始时间生成
            getTimeList(carDataEntity.startBooingTime, carDataEntity.endBookingTime);
        }
    }

    /**
     * 判断String time的时间是否是当天
     *
     * @param time
     * @param fomate
     * @return
     */
    private boolean isToday(String time, String fomate) {
        // Compares year, month and day in the default calendar. A date that fails to parse counts
        // as not today, so slots start at the booking start.
        boolean b = false;
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fomate);
            date = sdf.parse(time);
            Calendar past = Calendar.getInstance();
            past.setTime(date);
            //传入日期的年月日
            int p_y = past.get(Calendar.YEAR);
            int p_m = past.get(Calendar.MONTH) + 1;
            int p_d = past.get(Calendar.DAY_OF_MONTH);
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            //获取终端设备时间
            int n_y = now.get(Calendar.YEAR);
            int n_m = now.get(Calendar.MONTH) + 1;
            int n_d = now.get(Calendar.DAY_OF_MONTH);
            //这里就简单判断年月日了,细化需要可以自己扩展
            if (p_y == n_y && p_m == n_m && p_d == n_d) {
                b = true;
            }
        } catch (ParseException e) {
        }
        return b;
    }

    /**
     * timeone='11:59'
     * timetwo='13:00'
     * 比较两个时间大小 return boolean 为 false 时。timeone>=timetwo
     */
    private boolean compare_date(String timeone, String timetwo) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        boolean b = false;
        try {
            // Strictly before. Equal times, or either time failing to parse, give false, so the
            // caller builds slots from the current time.
            b = df.parse(timeone).before(df.parse(timetwo));
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 获取小时
     *
     * @param date
     * @return
     */
    public static int getHour(Date date) {
        // Uses the device's default time zone, the same one that formatGetFoodTime uses for the
        // current time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取分钟数
     *
     * @param date
     * @return
     */
    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }


    /**
     * 按15分钟一段生成时间段列表
     *
     * @param startTimeMinute 开始时间(以分钟总数计算) 570 -> 9:30
     * @param endTimeMinute   结束时间(以分钟总数计算)
     */
    private void getTimeList(int startTimeMinute, int endTimeMinute) {
        // Recursive: each level adds one slot and moves the start 15 minutes forward. The last
        // slot ends at endTimeMinute. For example, 690 to 720 gives "11:30 - 11:45" and then
        // "11:45 - 12:00". An end time not after the start adds nothing.
        if (endTimeMinute <= startTimeMinute) return;    //结束时间小于等于开始时间
        int startHour = startTimeMinute / 60;
        int startMinute = startTimeMinute % 60;
        int endMinut = endTimeMinute % 60;

        String timeStr;
        //结束时间 - 当前时间15分钟以内
        if (endTimeMinute - startTimeMinute <= 15) {
            // A remaining window of 15 minutes or less becomes one final slot. For example, 690 to
            // 700 gives "11:30 - 11:40".
            timeStr = String.format("%02d:%02d - %02d:%02d", startHour, startMinute, endTimeMinute / 60, endMinut);
            timeList.add(timeStr);
        } else {    //结束时间 - 当前时间大于15分钟
            // Moves to the next hour. For example, 11:50 gives "11:50 - 12:05".
            if ((startMinute + 15) >= 60) {
                timeStr = String.format("%02d:%02d - %02d:%02d", startHour, startMinute, startHour + 1, (startMinute + 15) % 60);
            } else {
                timeStr = String.format("%02d:%02d - %02d:%02d", startHour, startMinute, startHour, (startMinute + 15));
            }
            timeList.add(timeStr);
            getTimeList(startTimeMinute + 15, endTimeMinute);
        }
    }


    @Override
    public void startRequest() {
        // Shows and hides the shared loading dialog for requests that report through these two
        // callbacks.
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void endRequest() {
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void getCabinetInfoFailed(String message) {
        // The failure text is written only while cabinet mode is active, so a late failure does
        // not overwrite another mode's time.
        if (getFoodType == GetFoodType.CAN_GUI) {
            timeList.clear();
            mTvGetFoodTime.setText("暂无可选餐柜");
        }
    }

    @Override
    public void getCabinetInfoSuccess(List<CabinetGridEntity> entityList) {

    }

    @Override
    public void showTimeList(List<ViewModel> cabinetList) {
        // A non-empty list shows the presenter's current selection. An empty list shows the
        // no-cabinet text. Both happen only in cabinet mode.
        if (getFoodType == GetFoodType.CAN_GUI) {
            if (cabinetList.size() > 0) {
                setChooseCabinetData();
            } else {
                //清空数据
                mTvGetFoodTime.setText("暂无可选餐柜");
            }
        }
    }

    private void setChooseCabinetData() {
        // Reads the positions kept by the presenter, where -1 means none. Names longer than 6
        // characters become their first 5 plus "...". For example, "ABCDEFGH" becomes "ABCDE...",
        // followed by that time's take end.
        int pickTimePos = cabinetInfoPresenter.getCabinetTimePosition();
        int pickCabinetPos = cabinetInfoPresenter.getCabinetGridPosition();
        if (pickTimePos != -1 && pickCabinetPos != -1) {
            String cabinetName = cabinetInfoPresenter.getCabinets().get(pickTimePos).cabinetList.get(pickCabinetPos).cabinetName;
            mTvGetFoodTime.setText(String.format("%s-%s",
                    cabinetName.length() > 6 ? String.format("%s...", cabinetName.substring(0, 5)) : cabinetName,
                    cabinetInfoPresenter.getCabinets().get(pickTimePos).cabinetTakeEndTimeFormat));
        } else {
            mTvGetFoodTime.setText("暂无可选餐柜");
        }
    }

    @Override
    public void getCreateOrderSuccess(CreateOrderEntity createOrderEntity) {
        // Clears the stored batch cart and the batch cart port, so the order cannot be loaded and
        // submitted again from preferences.
        AppContext.box.remove(mLoadingDialog);
        //处理购物车数据
        SPUtils.put(getContext(), "batch_shop_car", "");
        AppContext.batchShopCarDataInputPort.removeAllFood();
        //获取取餐时间
        String submitOrderGetFoodTime;
        // Stores the pickup text for other pages: the date alone without an arrival-time choice,
        // otherwise the date plus the current time text.
        if (!shopDataEntity.planArriveTimeEnable) {   //不需要送达时间时 只传日期
            submitOrderGetFoodTime = String.format("%s", carDataEntity.bookingDate);
        } else {
            submitOrderGetFoodTime = String.format("%s %s", carDataEntity.bookingDate, mTvGetFoodTime.getText().toString());
        }
        AppContext.orderInfo.setSubmitOrderGetFoodTime(submitOrderGetFoodTime);
        //跳转支付订单页面
        this.createOrderEntity = createOrderEntity;
        // Remaining lifetime from the server's own clock values. For example, a difference of
        // 900000 gives a 15-minute countdown.
        shutDownTime = this.createOrderEntity.expireTime - this.createOrderEntity.currentTime;
        //开始倒计时
        if (mTimer == null) {
            // Only one timer is made. It fires at once and then every 1000 ms on its own thread,
            // and each tick takes 1000 off shutDownTime.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    shutDownTime -= 1000;
                    // When the countdown reaches zero, UI work is posted to the UI executor. If a
                    // PayOrderPager is still open nothing is closed. Otherwise this page is
                    // replaced by a failed result page.
                    if (shutDownTime <= 0) {//倒计时关闭
                        mTimer.cancel();
                        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                            //判断是否有正在支付的订单
                            List<GuiPiece> allPieces = AppContext.box.getPieces();
                            for (GuiPiece guiPiece : allPieces) {
                                if (guiPiece instanceof PayOrderPager) {
                                    return;
                                }
                            }
                            //跳转支付结果页面
                            AppContext.box.remove(SubmitOrderPager.this);
                            //支付结果实体
                            PayResultEntity entity = new PayResultEntity();
                            entity.success = false;
                            entity.errMsg = "交易关闭";
                            // The closed-order result reports the amount currently shown on this
                            // page, converted to fen as the result page expects.
                            entity.supplementAmount = orderAmount * 100;
                            // The -1 and null arguments go to the result page for this
                            // closed-order case.
                            AppContext.box.add(new OrderPayResultPager(AppContext.userInfo.getSupplierId(), null, -1, shopDataEntity.shopName, entity, false));
                            mTimer = null;
                        });
                    }
                }
            }, 0, 1000);
        }
        //界面不做任何操作 点击不响应 在外面也不允许点击
        mIvGetFoodTimeRight.setVisibility(View.GONE);
        // Hides the arrows so the page looks locked. The createOrder flag is what actually makes
        // the rows ignore taps.
        mIvGetFoodRightIcon.setVisibility(View.GONE);
        mIvRemarkRightIcon.setVisibility(View.GONE);
        // Saves the team address so initView can restore it the next time through the
        // "selectedAddressKey" preference.
        if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
            view.findViewById(R.id.img_submit_order_address_right).setVisibility(View.GONE);
            //保存地址数据
            Gson gson = new Gson();
            String addressJson = gson.toJson(selectedAddress);
            SPUtils.put(getContext(), "selectedAddressKey", addressJson);
        }
        // Set before payment opens, so any tap from now on only reopens payment.
        createOrder = true;
        //清空购物车
        AppContext.shopCarDataInputPort.removeAllFood();
        AppContext.shopHomeInputPort.foodListNotifyDataChange();
        //关闭商品详情页面
        List<GuiPiece> pieces = AppContext.box.getPieces();
        // Removes every shop page that is still open, so returning from payment does not land on a
        // cart that was just emptied.
        for (GuiPiece guiPiece : pieces) {
            if (guiPiece instanceof ShopHomePager || guiPiece instanceof BatchShopHomePager) {
                AppContext.box.remove(guiPiece);
            }
        }
        //进行支付
        AppContext.box.add(new PayOrderPager(shutDownTime, shopDataEntity.shopName, MoneyUtils.fenToYuan(String.valueOf(this.createOrderEntity.totalPayAmount)), this.createOrderEntity.orderId, String.valueOf(this.createOrderEntity.shopId), false));
    }

    @Override
    public void getCreateOrderFailed(String msg) {
        Utils.showToast(msg);
        AppContext.box.remove(mLoadingDialog);
    }

    /**
     * 生成订单
     */
    private void createOrderNet() {
        //创建订单实体类
        CreateOrderData mCreateOrderData = new CreateOrderData();
        //菜品列表
        for (ZysFoodVoListEntity foodVoListEntity : carDataEntity.dataList) {
            //菜品信息列表
            CreateOrderData.FoodInfo mFoodInfor = new CreateOrderData.FoodInfo();

            // One FoodInfo per cart dish. A package counts as quantity 1, other dishes use
            // getNum(), and the spec always comes from the first spec.
            mFoodInfor.foodId = String.valueOf(foodVoListEntity.foodId);
            mFoodInfor.foodName = foodVoListEntity.foodName;
            mFoodInfor.foodNum = String.valueOf(foodVoListEntity.isPackageEnable() ? 1 : foodVoListEntity.getNum());
            mFoodInfor.specId = String.valueOf(foodVoListEntity.specList.get(0).specId);
            mFoodInfor.foodSpec = String.valueOf(foodVoListEntity.specList.get(0).specName);
            mFoodInfor.foodClassId = String.valueOf(foodVoListEntity.foodTypeId);
            mFoodInfor.foodClassName = foodVoListEntity.foodTypeName;
            mFoodInfor.foodType = String.valueOf(foodVoListEntity.foodType);
            //如果是套餐 添加套餐明细
            if (foodVoListEntity.foodType == 2) {
                for (FoodItemsEntity foodItemsEntity : foodVoListEntity.items) {
                    if (foodVoListEntity.isPackageEnable()) {
                        if (foodItemsEntity.foodNum > 0) {  //必点菜
                            CreateOrderData.FoodInfo.FoodItem foodItem = new CreateOrderData.FoodInfo.FoodItem();
                            foodItem.foodId = String.valueOf(foodItemsEntity.foodId);
                            foodItem.foodName = foodItemsEntity.foodName;
                            foodItem.foodNum = String.valueOf(foodItemsEntity.foodNum);
                            foodItem.specId = String.valueOf(foodItemsEntity.specId);
                            foodItem.foodSpec = String.valueOf(foodItemsEntity.specName);
                            foodItem.foodClassId = String.valueOf(foodItemsEntity.typeId != null ? foodItemsEntity.typeId : 0l);
                            foodItem.foodClassName = foodItemsEntity.typeName;
                            foodItem.foodType = String.valueOf(4);
                            foodItem.parentId = String.valueOf(foodItemsEntity.setId);
                            mFoodInfor.itemBean.add(foodItem);
                        }
                    } else {
                        CreateOrderData.FoodInfo.FoodItem foodItem = new CreateOrderData.FoodInfo.FoodItem();
                        foodItem.foodId = String.valueOf(foodItemsEntity.foodId);
                        foodItem.foodName = foodItemsEntity.foodName;
                        foodItem.foodNum = String.valueOf(foodItemsEntity.itemCnt);
                        foodItem.specId = String.valueOf(foodItemsEntity.specId);
                        foodItem.foodSpec = String.valueOf(foodItemsEntity.specName);
                        foodItem.foodClassId = String.valueOf(foodItemsEntity.typeId != null ? foodItemsEntity.typeId : 0l);
                        foodItem.foodClassName = foodItemsEntity.typeName;
                        foodItem.foodType = String.valueOf(1);
                        foodItem.parentId = String.valueOf(foodItemsEntity.setId);
                        mFoodInfor.itemBean.add(foodItem);
                    }

                }
            }
            mCreateOrderData.listBean.add(mFoodInfor);
        }

        // Team mode always gives 3. Otherwise dine-in gives 1, pickup 2, cabinet 4 and takeaway 3,
        // and any other mode falls back to 1.
        int orderType = shopDataEntity.reverseMode == ReverseMode.TEAM ? 3 :
                (getFoodType == GetFoodType.TANG_SHI ? 1 :
                        (getFoodType == GetFoodType.ZI_TI ? 2 :
                                (getFoodType == GetFoodType.CAN_GUI ? 4 :
                                        (getFoodType == GetFoodType.WAI_MAI ? 3 : 1))));
        //当为外卖配送的时候 送餐地址
        if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
            // Team orders send only the tree node's full code. The pay button check has already
            // ensured that the node is set.
            mCreateOrderData.addressFullCode = selectedAddress.getAddressFullCode();
        } else {
            if (getFoodType == GetFoodType.WAI_MAI) {
                mCreateOrderData.addressFullCode = takeawaySelectedAddress.addressFullCode;
                mCreateOrderData.takeoutAddressId = takeawaySelectedAddress.addressId;
                mCreateOrderData.addressDetails = takeawaySelectedAddress.addressDetails;
                mCreateOrderData.eaterName = takeawaySelectedAddress.eaterName;
                mCreateOrderData.eaterMobile = takeawaySelectedAddress.eaterMobile;
                //送达时间
                if (!TextUtils.isEmpty(mTvGetFoodTime.getText().toString())) {
                    // Only a text without "-" (a picked end time or the "about … arrive" text)
                    // becomes planArriveTime. For example, the text around 12:00 yields
                    // "<bookingDate> 12:00:00".
                    if (!mTvGetFoodTime.getText().toString().contains("-")) {
                        mCreateOrderData.planArriveTime = carDataEntity.bookingDate + " " + mTvGetFoodTime.getText().toString().replace("大约", "").replace("送达", "") + ":00";
                    }
                }
            }

        }
        mCreateOrderData.orderType = String.valueOf(orderType);
        mCreateOrderData.orderSource = "50";
        mCreateOrderData.shopId = String.valueOf(carDataEntity.shopId);
        mCreateOrderData.shopName = shopDataEntity.shopName;
        mCreateOrderData.dinnerTypeId = String.valueOf(carDataEntity.dinnerTypeId);
        mCreateOrderData.dinnerTypeName = carDataEntity.dinnerTypeName;
        mCreateOrderData.dinnerDate = carDataEntity.bookingDate;
        mCreateOrderData.isBuffet = "2".equals(shopDataEntity.shopScene);
        // dinnerMoney is sent as stored in the cart, in fen. It is only set from the port for
        // scene "2".
        mCreateOrderData.dinnerMoney = carDataEntity.dinnerMoney;
        //获取餐品备注信息
        mCreateOrderData.reserveRemark = mTvRemark.getText().toString();
        //判断是否是柜取
        if (orderType == 4) {
            //餐柜id
            mCreateOrderData.cabinetId = String.valueOf(cabinetInfoPresenter.getCabinets().get(cabinetInfoPresenter.getCabinetTimePosition()).cabinetList.get(cabinetInfoPresenter.getCabinetGridPosition()).cabinetId);
            // Cabinet ids come from the presenter positions that the pay button check has already
            // validated, and the booking window is sent in minutes.
            mCreateOrderData.cabinetPeriodConfigId = String.valueOf(cabinetInfoPresenter.getCabinets().get(cabinetInfoPresenter.getCabinetTimePosition()).cabinetPeriodConfigId);
            mCreateOrderData.dinnerTimeStart = String.valueOf(carDataEntity.startBooingTime);
            mCreateOrderData.dinnerTimeEnd = String.valueOf(carDataEntity.endBookingTime);
        } else {
            if (mTvGetFoodTime.getText().toString().contains("-")) {
                // A slot text is split on " - " and each side converted by TimeUtil.getIntTime.
                // Otherwise the booking window comes from bookingType.
                mCreateOrderData.dinnerTimeStart = String.valueOf(TimeUtil.getIntTime(String.valueOf(mTvGetFoodTime.getText().toString()).split(" - ")[0]));
                mCreateOrderData.dinnerTimeEnd = String.valueOf(TimeUtil.getIntTime(String.valueOf(mTvGetFoodTime.getText().toString()).split(" - ")[1]));
            } else {
                mCreateOrderData.dinnerTimeStart = String.valueOf(TimeUtil.getIntTime(carDataEntity.bookingType.split("-")[0]));
                mCreateOrderData.dinnerTimeEnd = String.valueOf(TimeUtil.getIntTime(carDataEntity.bookingType.split("-")[1]));
            }
        }
        //优惠券
        if (mCouponPrice > 0) {
            // Joins the discountId of every selected coupon across all groups with commas, then
            // drops the trailing comma. For example, ids 11 and 12 give "11,12".
            StringBuilder discountIdBuild = new StringBuilder();
            //拼接id
            for (DiscountEntity discountEntity : mDiscountEntityList) {
                for (DiscountEntity.CouponEntity couponEntity : discountEntity.discountRes) {
                    if (couponEntity.isSelect) {
                        discountIdBuild.append(couponEntity.discountId + ",");
                    }
                }
            }
            if (discountIdBuild.toString().length() > 0) {
                discountIdBuild.deleteCharAt(discountIdBuild.toString().length() - 1);
            }
            mCreateOrderData.discountIdList = discountIdBuild.toString();
        }
        //创建订单
        CreatOrderRecordsUseCase mCreatOrderRecordUseCase = new CreatOrderRecordsUseCase(
                new HttpCreateOrderRecordGateway(), ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), this);
        // A new use case is built for each submission. Its result arrives on the UI executor in
        // getCreateOrderSuccess or getCreateOrderFailed, and both remove the loading dialog.
        mCreatOrderRecordUseCase.getCreateOrder(mCreateOrderData);
    }

    /**
     * 格式化double类型，取两位小数
     *
     * @param amount
     */
    private double formatDouble(double amount) {
        // Rounds at the level of fen to drop binary noise. For example, 0.1 + 0.2 gives
        // 30.000000000000004 fen, which rounds to 30.00 and returns 0.3.
        double d = new BigDecimal(amount*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return d/100;
    }

    @Override
    public void toStartGetOrderDiscount() {
        // The dialog is added through the UI executor.
        ExecutorProvider.getInstance().uiExecutor().execute(() -> AppContext.box.add(mLoadingDialog));
    }

    @Override
    public void getOrderDiscountSuccess(List<DiscountEntity> priceEntity) {
        AppContext.box.remove(mLoadingDialog);
        // Kept for the coupon page and for collecting selected ids when the order is created.
        mDiscountEntityList = priceEntity;
        int grpInx = 0;     //优惠券组索引
        int couponInx = 0;  //优惠券索引
        int minPriceIndex = -1;    //优惠后最小金额
        //默认选择最优优惠券
        mCouponCount = 0;
        for (DiscountEntity discountEntity : priceEntity) {
            // Counts every coupon in every group, whether or not it can be used.
            mCouponCount += discountEntity.discountRes.size();
        }
        if (mCouponCount > 0) { //有优惠券
            //是否可以多重优惠
            boolean multipleEnable = priceEntity.get(0).discountMultipleEnable;
            if (multipleEnable) {   //可以优惠叠加
                // When combining is allowed and there is exactly one coupon, it is preselected at
                // index 0 of the first group that has coupons. With more than one, the user picks
                // on the coupon page.
                if (mCouponCount == 1) {
                    // Here minPriceIndex only marks that a choice was made. grpInx moves to the
                    // first group that has a coupon, and couponInx stays 0.
                    minPriceIndex = 0;
                    while (priceEntity.get(grpInx).discountRes.size() == 0) grpInx++;
                } else {
                    mTvCouponMsg.setText(mCouponCount + "种可用");
                }
            } else {    //只能选择一张
                //找出优惠后金额最小的那张优惠券
                for (int i = 0; i < priceEntity.size(); i++) {
                    DiscountEntity  discountEntity = priceEntity.get(i);
                    for (int j = 0; j < discountEntity.discountRes.size(); j++) {
                        DiscountEntity.CouponEntity couponEntity = discountEntity.discountRes.get(j);
                        int reducePrice = calculateCouponPrice(couponEntity);   //优惠后金额
                        if (couponEntity.canotUse) continue;
                        if (minPriceIndex < 0 || reducePrice < minPriceIndex) { //第一张或者 优惠后金额更小
                            minPriceIndex = reducePrice;
                            grpInx = i;
                            couponInx = j;
                        }
                    }
                }
            }
            //选中指定优惠券，结算优惠金额
            if (minPriceIndex >= 0) {
                // Marks the chosen coupon selected, so createOrderNet and the coupon page see it.
                DiscountEntity.CouponEntity couponEntity  = priceEntity.get(grpInx).discountRes.get(couponInx);
                couponEntity.isSelect = true;   //选中状态
                int reducePrice = calculateCouponPrice(couponEntity);
                // A negative remainder is clamped to 0, so the discount never exceeds the cart
                // amount. For example, 3000 fen with a remainder of 2500 gives a discount of 500,
                // shown as "-¥5.00".
                reducePrice = reducePrice < 0 ? 0 : reducePrice;
                mCouponPrice = (int) (carDataEntity.order_amount * 100) - reducePrice;
                String couponPrice = String.format("-¥%.2f", mCouponPrice /100.0);
                mTvCouponMsg.setText(couponPrice);
                mTvDiscountAmount.setText(couponPrice);
                mClDiscountAmount.setVisibility(View.VISIBLE);
                //重新计算支付金额
                orderAmount = formatDouble(carDataEntity.order_amount + (mClDaBaoFei.getVisibility() == View.VISIBLE ? (carDataEntity.packFee/100.0) : 0) - (mCouponPrice/100.0));
                mTvOrderAmount.setText(String.format("%.2f", orderAmount));
                mTvPayAmount.setText(String.format("￥%.2f", orderAmount));
            } else {
                mTvCouponMsg.setText(mCouponCount + "种可用");
            }
        }
        //根据优惠券数量设置显示隐藏
        mClCoupon.setVisibility(mCouponCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getOrderDiscountFailed(String msg) {
        // On failure the coupon row keeps its layout state and mCouponPrice stays 0.
        Utils.showToast(msg);
        AppContext.box.remove(mLoadingDialog);
    }

    /**
     * 计算使用优惠券后的金额
     * @param couponEntity
     * @return
     */
    private int calculateCouponPrice(DiscountEntity.CouponEntity couponEntity) {
        // Returns the order amount left in fen after the coupon. Modes 0 and 2 mark the coupon
        // unusable and return the full amount below their threshold. Mode 1 scales by
        // discountContent percent, so 3000 at 85 gives 2550. Mode 3 subtracts with no threshold.
        // Mode 4 leaves 0. Unknown modes change nothing.
        int allPrice = (int) (carDataEntity.order_amount * 100);            //订单金额(分)

        switch (couponEntity.modeType) {
            case 0:
                if (allPrice < couponEntity.discountSuitAmount) {   //总金额小于门槛金额
                    couponEntity.isSelect = false;
                    couponEntity.canotUse = true;
                    return allPrice;
                }
                // Mode 0 returns discountSuitAmount itself as the amount left.
                return couponEntity.discountSuitAmount;
            case 1:
                return (allPrice * couponEntity.discountContent)/100;
            case 2:
                if (allPrice < couponEntity.discountSuitAmount) {   //总金额小于门槛金额
                    couponEntity.isSelect = false;
                    couponEntity.canotUse = true;
                    return allPrice;
                } else {
                    return allPrice - couponEntity.discountContent;
                }
            case 3:
                return allPrice - couponEntity.discountContent;
            case 4:
                return 0;
        }

        return allPrice;
    }

    @Override
    public void toStartGetAddress() {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getAddressSuccess(List<AddressDto> addressDtoList) {
        // Only the children of the first root node become the team address tree. A saved address
        // is then checked against the new tree.
        AppContext.box.remove(mLoadingDialog);
        if (addressDtoList != null && addressDtoList.size() != 0) {
            if (addressDtoList.get(0).getAddressDtoList().size() != 0) {
                //转化为entity
                mAddressDtoList = addressDtoList.get(0).getAddressDtoList();
                if (selectedAddress != null) {
                    dealLastSelectedAddress();
                }
            } else {
                Utils.showToast("无送餐地址");
            }
        } else {
            Utils.showToast("无送餐地址");
        }
    }

    @Override
    public void getAddressFailed(String msg) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(msg);
        //地址请求失败的时候 置空内容
        selectedAddress = null;
        mTvAddress.setText("请选择");
        mTvAddress.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 处理之前选择的送餐地址，可能需要置空
     */
    private void dealLastSelectedAddress() {
        //重新设置
        for (AddressDto addressDto : mAddressDtoList) {
            // Top-level nodes keep their own name. getForAddress then sets each child's name to
            // "parent-child", using only its direct parent, so a third-level node reads "B-C".
            addressDto.addressFullName = addressDto.getAddressName();
        }
        List<AddressDto> list = new ArrayList<>();
        //转化所有数据结构
        getForAddress(mAddressDtoList, list);
        //判断是否有该数据，
        boolean hasAddress = false;
        boolean hasParent = false;  //上一个已选择的地址是否有子节点
        for (AddressDto addressDto : list) {
            if (addressDto.getAddressId() == selectedAddress.getAddressId()) {  //有该地址节点
                selectedAddress.addressFullName = addressDto.addressFullName;   //全名
                hasAddress = true;
            }
            if (addressDto.getParentId() == selectedAddress.getAddressId()) {   //存在子节点
                hasParent = true;
            }
        }

        // The saved address is kept only if it is still in the tree and has no children. Otherwise
        // it is cleared and the placeholder is shown.
        if (!hasAddress || hasParent) selectedAddress = null;
        mTvAddress.setText(selectedAddress != null ? selectedAddress.addressFullName : "请选择");
        mTvAddress.setTextColor(getContext().getResources().getColor(selectedAddress != null ? R.color.txt_color_gray_dark : R.color.colorPrimary));
    }

    /**
     * 转换数据结构，递归
     * @param addressDtoList
     * @param list
     */
    private void getForAddress(List<AddressDto> addressDtoList, List<AddressDto> list) {
        // Flattens the tree depth-first, each node before its children, into list, and writes the
        // child names along the way.
        for (AddressDto addressDto : addressDtoList) {
            list.add(addressDto);
            if (addressDto.getAddressDtoList() != null && addressDto.getAddressDtoList().size() > 0) {
                for (AddressDto nextAddress : addressDto.getAddressDtoList()) {
                    nextAddress.addressFullName = String.format("%s-%s", addressDto.getAddressName(), nextAddress.getAddressName());
                }
                getForAddress(addressDto.getAddressDtoList(), list);
            }
        }
    }

    @Override
    public void toStartGetAddressList() {


    }

    @Override
    public void getAddressListSuccess(List<AddressListEntity> addressListEntity) {
        // After an edit of the selected entry, that entry is found again by addressId or the
        // selection is cleared. Otherwise an auto-select flag with one entry picks it, and if not,
        // the first entry flagged as default is picked.
        takeawayAddressList = addressListEntity;
        if (takeawaySelectedAddress != null && isEditSelectedAddress) {
            //编辑的情况,查找是否包含
            boolean contains = false;
            for (AddressListEntity entity : addressListEntity) {
                if (entity.addressId == takeawaySelectedAddress.addressId) {
                    takeawaySelectedAddress = entity;
                    entity.isSelected = true;
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                takeawaySelectedAddress = null;
            }
        } else {
            if (isDefaultSelectAddress && takeawayAddressList.size() == 1) {
                //获取地址列表为默认地址
                takeawaySelectedAddress = takeawayAddressList.get(0);
                takeawayAddressList.get(0).isSelected = true;
            } else {
                //不是默认的情况
                for (AddressListEntity addressEntity : takeawayAddressList) {
                    if (addressEntity.defaultAddressEnable) {
                        takeawaySelectedAddress = addressEntity;
                        addressEntity.isSelected = true;
                        break;
                    }
                }
            }
        }
        setTakeawayAddressInfo();
    }

    @Override
    public void getAddressListFailed(String msg) {
        // On failure the previous list and selection stay as they were.
        Utils.showToast(msg);
    }

    /**
     * 设置配送地址信息
     */
    private void setTakeawayAddressInfo() {
        // Shows the full name and details on one line, and the eater's name and mobile on the
        // next. With no selection it shows the placeholder in the primary color.
        if (takeawaySelectedAddress != null) {
            mTvAddress.setText(takeawaySelectedAddress.addressFullName + " " + takeawaySelectedAddress.addressDetails + "\n"
                    + takeawaySelectedAddress.eaterName + "   " + takeawaySelectedAddress.eaterMobile);
            mTvAddress.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray_dark));
        } else {
            mTvAddress.setText("请选择");
            mTvAddress.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }
    }
}
