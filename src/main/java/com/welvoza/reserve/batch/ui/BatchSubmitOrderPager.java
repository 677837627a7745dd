/*
 * Builds the confirmation screen for a batch order, where several meal carts read from shared
 * preferences are submitted together. initView computes the shown total from each cart's amount
 * plus a per-cart pack fee. It then picks the pickup mode from the shop's scene and take-food
 * codes, and switchTakeFoodMode adds or removes that fee as the mode changes. The confirm button
 * checks the address and calls createOrderNet, which turns each cart into one CreateOrderData and
 * sends the list to the batch-reserve use case (then polls the buffet result) or to direct order
 * creation, chosen by a config switch. After direct creation the page clears the cart, counts down
 * to payment expiry and opens the pay page; later confirm taps reopen that page. Team orders pick
 * from an address tree, other takeaway orders from the user's saved address list.
 */
package com.welvoza.reserve.batch.ui;

import android.content.Context;
import android.os.Handler;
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

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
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
import com.welvoza.reserve.batch_buffet.query_result.gateway.HttpQueryBuffetResultGateway;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResult;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResultUseCase;
import com.welvoza.reserve.batch_buffet.query_result.ui.QueryBuffetResultPresenter;
import com.welvoza.reserve.batch_buffet.query_result.ui.QueryBuffetResultView;
import com.welvoza.reserve.batch_buffet.reserve_result.BatchBuffetReseveResultPiece;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.order_pager.entity.CreateOrderEntity;
import com.welvoza.reserve.order_pager.entity.PayResultEntity;
import com.welvoza.reserve.order_pager.ui.AddRemarkPager;
import com.welvoza.reserve.order_pager.ui.ObtianFoodType;
import com.welvoza.reserve.order_pager.ui.ObtianFoodTypeDialog;
import com.welvoza.reserve.order_pager.ui.OrderPayResultPager;
import com.welvoza.reserve.order_pager.ui.submit_order.GetFoodType;
import com.welvoza.reserve.order_pager.ui.submit_order.PayOrderPager;
import com.welvoza.reserve.pay.createOrderHttp.CreatBatchOrderRecordsUseCase;
import com.welvoza.reserve.pay.createOrderHttp.CreateBatchOrderOutputPort;
import com.welvoza.reserve.pay.createOrderHttp.HttpCreateBatchOrderRecordGateway;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.reserve.gateway.HttpBatchReserveGateway;
import com.welvoza.reserve.reserve.interactor.BatchReserveUseCase;
import com.welvoza.reserve.reserve.ui.BatchReservePresenter;
import com.welvoza.reserve.reserve.ui.BatchReserveView;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.ui.ShopHomePager;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 批量下单的提交订单页面,支持多个餐次的购物车一起下单
 */
public class BatchSubmitOrderPager extends BackBaseView implements AddRemarkPager.RemarkCallback, CreateBatchOrderOutputPort, AddressOutputPort, AddressListOutputPort, BatchReserveView, QueryBuffetResultView {
    private RecyclerView mRecyclerView;
    private StickyHeaderLayout stickyLayout;
    private BatchSubmitOrderAdapter mSubmitOrderAdapter;
    private TextView mTvOrderAmount;
    private Button mBtnSure;
    //团餐 出餐方式
    private ConstraintLayout mClGetFoodType;
    private ConstraintLayout mClReamrk;
    private ImageView mIvShopIcon;
    private TextView mTvShopName;
    private TextView mTvGetFoodType;
    //外卖 地址
    private TextView mTvAddress;
    //打包费
    private ConstraintLayout mClDaBaoFei;
    private TextView mTvDaBaoFei;
    private ImageView mIvGetFoodRightIcon;
    private ImageView mIvRemarkRightIcon;
    private ImageView mIvAddressRightIcon;
    //备注
    private TextView mTvRemark;
    //从sp中读取的购物车信息
    private List<ShopCarDataEntity> spList = new Gson().fromJson(
            (String) SPUtils.get(AppContext.context, "batch_shop_car", ""),
            new TypeToken<List<ShopCarDataEntity>>() {}.getType());
    /**
     * Running display total in yuan: the sum of each cart's order_amount, plus the pack fee while
     * isAddPackFee is true; it is re-rounded through formatDouble after each fee change and also
     * sent as the closed-trade amount when the payment countdown runs out.
     */
    private double orderAmount = 0;
    private LoadingDialog mLoadingDialog;
    private AddressPickerView mAddressPickerView;
    private AddressUseCase mAddressUseCase;
    //当前选中的团餐 地址
    private AddressDto selectedAddress;
    /**
     * Last index path chosen in the team address picker, one index per tree level; it is handed
     * back to the picker through setSelect on each reopen so the previous choice is shown again.
     */
    private int[] selectedIndexes;
    //标记是否已加包装费
    private boolean isAddPackFee;
    private List<AddressDto> mAddressDtoList;
    //外卖地址
    private List<AddressListEntity> takeawayAddressList;
    //当前选中的外卖地址
    private AddressListEntity takeawaySelectedAddress;
    //标记是否是默认选中地址
    private boolean isDefaultSelectAddress;
    private AddressListUseCase mTakeawayAddressUseCase;
    //出餐方式
    private GetFoodType getFoodType = GetFoodType.TANG_SHI;
    private CreatBatchOrderRecordsUseCase mUseCase;
    //下单结果
    private CreateOrderEntity createOrderEntity;
    private Timer mTimer;
    /**
     * Milliseconds left to pay, first set from the order's expireTime minus currentTime; the Timer
     * thread lowers it by 1000 each tick while the UI thread reads it when opening PayOrderPager,
     * hence volatile.
     */
    private volatile long shutDownTime = 0;
    private ShopDataEntity shopDataEntity;
    private QueryBuffetResultUseCase queryBuffetResultUseCase;
    /**
     * Becomes true once the order is created directly; from then on the click listener ignores
     * everything except the confirm button, which only reopens the pay page.
     */
    private boolean createOrder = false;

    private boolean isTeam;

    /**
     * Take-food codes given by the caller; only the pickup-mode dialog reads them, while initView
     * reads the codes on shopDataEntity instead.
     */
    private String[] takeFoodWay;

    public BatchSubmitOrderPager(ShopDataEntity shopDataEntity, boolean isTeam, String[] takeFoodWay) {
        this.shopDataEntity = shopDataEntity;
        this.isTeam = isTeam;
        this.takeFoodWay = takeFoodWay;
    }


    /**
     * Creates the picker once and reuses it, so its callback keeps referring to the
     * mAddressDtoList it was built with; each call restores the previous index path before
     * showing.
     */
    private void showAddressPickerView() {
        if (mAddressPickerView == null) {
            mAddressPickerView = new AddressPickerView(getContext(), R.style.Dialog, mAddressDtoList);

            // The index array's length is the depth chosen; each branch walks that many levels
            // down from mAddressDtoList and joins the level names with "-". Example: [0, 2] gives
            // node 2 under top node 0 and a full name like "A-B".
            mAddressPickerView.setAreaPickerViewCallback(selectedIndexes -> {
                this.selectedIndexes = selectedIndexes;

                if (selectedIndexes.length == 4) {
                    selectedAddress = mAddressDtoList.get(selectedIndexes[0]).getAddressDtoList().get(selectedIndexes[1]).getAddressDtoList().get(selectedIndexes[2]).getAddressDtoList().get(selectedIndexes[3]);
                    selectedAddress.addressFullName = mAddressDtoList.get(selectedIndexes[0]).getAddressName() + "-" + mAddressDtoList.get(selectedIndexes[0]).getAddressDtoList().get(selectedIndexes[1]).getAddressName() + "-" + mAddressDtoList.get(selectedIndexes[0]).getAddressDtoList().get(selectedIndexes[1]).getAddressDtoList().get(selectedIndexes[2]).getAddressName() + "-" + mAddressDtoList.get(selectedIndexes[0]).getAddressDtoList().get(selectedIndexes[1]).getAddressDtoList().get(selectedIndexes[2]).getAddressDtoList().get(selectedIndexes[3]).getAddressName();
                } else if (selectedIndexes.length == 3) {
                    selectedAddress = mAddressDtoList.get(selectedIndexes[0]).getAddressDtoList().get(selectedIndexes[1]).getAddressDtoList().get(selectedIndexes[2]);
                    selectedAddress.addressFullName = mAddressDtoList.get(selectedIndexes[0]).getAddressName() + "-" + mAddressDtoList.get(selectedIndexes[0]).getAddressDtoList().get(selectedIndexes[1]).getAddressName() + "-" + mAddressDtoList.get(selectedIndexes[0]).getAddressDtoList().get(selectedIndexes[1]).getAddressDtoList().get(selectedIndexes[2]).getAddressName();

                } else if (selectedIndexes.length == 2) {
                    selectedAddress = mAddressDtoList.get(selectedIndexes[0]).getAddressDtoList().get(selectedIndexes[1]);
                    selectedAddress.addressFullName = mAddressDtoList.get(selectedIndexes[0]).getAddressName() + "-" + mAddressDtoList.get(selectedIndexes[0]).getAddressDtoList().get(selectedIndexes[1]).getAddressName();
                } else {
                    selectedAddress = mAddressDtoList.get(selectedIndexes[0]);
                    selectedAddress.addressFullName = mAddressDtoList.get(selectedIndexes[0]).getAddressName();
                }
                setSelectedAddressName();
            });
        }
        mAddressPickerView.setSelect(selectedIndexes);
        mAddressPickerView.show();
    }

    /**
     * The result comes back asynchronously through getAddressListSuccess or getAddressListFailed.
     */
    private void getTakeawayAddressList() {
        mTakeawayAddressUseCase.startGetAddressList();
    }

    @Override
    public void onCreate() {
        // All use cases are built here, before onCreateView runs; the batch-reserve and
        // buffet-query ones receive presenters wrapping this page, and the order and reserve ones
        // run their requests on the network executor and report on the UI executor.
        super.onCreate();
        mAddressUseCase = new AddressUseCase(new HTTPAddressGateway(), this);
        mTakeawayAddressUseCase = new AddressListUseCase(new HTTPAddressListGateway(), this);
        mUseCase = new CreatBatchOrderRecordsUseCase(
                new HttpCreateBatchOrderRecordGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this
        );

        batchReserveUseCase = new BatchReserveUseCase(
                new HttpBatchReserveGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new BatchReservePresenter(this));
        queryBuffetResultUseCase = new QueryBuffetResultUseCase(
                new HttpQueryBuffetResultGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new QueryBuffetResultPresenter(this)
        );
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("提交订单");

        // Sums the stored per-cart amounts before initView, because initView both displays this
        // total and may add the pack fee to it. Example: carts of 12.5 and 8.0 give 20.5.
        for (ShopCarDataEntity entity : spList) {
            double v = entity.order_amount;
            orderAmount = orderAmount + v;
        }
        mLoadingDialog = new LoadingDialog();
        initView(view);
        // The takeaway address list is fetched only when the takeaway switch is on, so
        // takeawayAddressList may stay null otherwise.
        if (AppContext.switchConfig.getSwitchConfig().takeWayEnable) {
            getTakeawayAddressList();
        }
    }

    private void initView(View view) {
        mSubmitOrderAdapter = new BatchSubmitOrderAdapter(getContext(), spList);
        mRecyclerView = view.findViewById(R.id.submit_order_recycleView);
        // Vertical scrolling is turned off so the list lays out all carts at full height instead
        // of scrolling on its own.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mSubmitOrderAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        stickyLayout = view.findViewById(R.id.sticky_layout);
        stickyLayout.setSticky(false);
        //商品价格
        mTvOrderAmount = view.findViewById(R.id.tv_submit_order_amount);
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));

        //商户布局
        mIvShopIcon = view.findViewById(R.id.iv_submit_order_shop_icon);
        mTvShopName = view.findViewById(R.id.iv_submit_order_shop_name);
        //取餐方式
        mClGetFoodType = view.findViewById(R.id.cl_submit_order_get_food_type);
        mClGetFoodType.setOnClickListener(mClick);
        mTvGetFoodType = view.findViewById(R.id.tv_submit_order_get_food_type);
        //打包费布局
        mClDaBaoFei = view.findViewById(R.id.cl_submit_order_pack);

        mTvDaBaoFei = view.findViewById(R.id.tv_submit_order_packfee);
        // Pack fee per cart divided by 100 and multiplied by the number of carts. Example: a fee
        // of 150 and 3 carts display as ￥4.50.
        double packFee = AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size();
        mTvDaBaoFei.setText(String.format("￥%.2f", packFee));
        //地址布局
        view.findViewById(R.id.cl_submit_order_address).setOnClickListener(mClick);
        mTvAddress = view.findViewById(R.id.tv_submit_order_address);
        // Team orders always show the address row, read "外卖" and carry the pack fee. getFoodType
        // stays TANG_SHI and isAddPackFee is set here.
        if (isTeam) {
            view.findViewById(R.id.cl_submit_order_address).setVisibility(View.VISIBLE);
            //从sp中获取当前选中的地址信息
            String selectedAddressStr = (String) SPUtils.get(getContext(), "selectedAddressKey", "");
            if (!TextUtils.isEmpty(selectedAddressStr) && !selectedAddressStr.equals("null")) {
                Gson gson = new Gson();
                AddressDto addressDto = gson.fromJson(selectedAddressStr, AddressDto.class);
                selectedAddress = addressDto;
                setSelectedAddressName();
            }
            mTvGetFoodType.setText("外卖");
            //外卖有包装费
            orderAmount += AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size();
            orderAmount = formatDouble(orderAmount);
            isAddPackFee = true;
            mAddressUseCase.startGetAddress();
        }

        // The amount view is looked up again and refreshed so the shown total includes any pack
        // fee added in the team branch.
        mTvOrderAmount = view.findViewById(R.id.tv_submit_order_amount);
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));

        mIvGetFoodRightIcon = view.findViewById(R.id.img_submit_order_get_food_type_right);
        mIvRemarkRightIcon = view.findViewById(R.id.img_submit_order_remark_right);
        mIvAddressRightIcon = view.findViewById(R.id.img_submit_order_address_right);

        //选择备注
        mClReamrk = view.findViewById(R.id.cl_submit_order_remark);
        mClReamrk.setOnClickListener(mClick);
        //备注
        mTvRemark = view.findViewById(R.id.tv_submit_order_remark);
        //确定下单
        mBtnSure = view.findViewById(R.id.btn_submit_order_sure);
        mBtnSure.setOnClickListener(mClick);

        mTvShopName.setText(shopDataEntity.shopName);

        // Shop scene "2" allows only canteen eating: the mode row stops reacting to taps and its
        // arrow is hidden.
        if ("2".equals(shopDataEntity.shopScene)) {
            //只能堂食
            mClGetFoodType.setOnClickListener(null);
            mIvGetFoodRightIcon.setVisibility(View.GONE);
            switchTakeFoodMode(ObtianFoodType.CANTEEN_EAT);
        } else {
            // The first take-food code picks the starting mode; code "4" is skipped in favour of
            // the second code. When "4" is the only code, the user is told there is no pickup mode
            // and the page removes itself 200 ms later, posted back onto the UI thread.
            if (shopDataEntity.takeFoodWay != null && shopDataEntity.takeFoodWay.length > 0) {
                String takeFoodWay = shopDataEntity.takeFoodWay[0];
                if ("4".equals(takeFoodWay)) {
                    if (shopDataEntity.takeFoodWay.length > 1) {
                        takeFoodWay = shopDataEntity.takeFoodWay[1];
                    } else {
                        Utils.showToast("暂无取餐方式");
                        Executors.getInstance().delay(() -> Executors.getInstance().ui(() -> {
                            remove();
                        }), 200);
                    }
                }
                // Codes map "1" to canteen eating, "2" to self-pickup and "3" to takeaway; "4"
                // maps to index 3, which has no branch below, and an unknown code leaves index at
                // -1, so in both cases the mode stays as it was.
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
                }
            }
        }

    }

    /**
     * Each case acts only when the mode actually changes, so reselecting the current mode leaves
     * the fee and label untouched; the total text is refreshed in every case. Example: 20.5 with a
     * 4.5 fee becomes 25.0 on switching to self-pickup, and 20.5 again on switching back to
     * canteen eating.
     */
    private void switchTakeFoodMode(ObtianFoodType foodType) {
        switch (foodType) {
            case CANTEEN_EAT://堂食
                if (getFoodType == GetFoodType.ZI_TI || getFoodType == GetFoodType.WAI_MAI) {
                    getFoodType = GetFoodType.TANG_SHI;
                    mTvGetFoodType.setText("堂食");
                    mClDaBaoFei.setVisibility(View.GONE);
                    orderAmount -= AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size();
                    orderAmount = formatDouble(orderAmount);
                    isAddPackFee = false;
                }
                break;
            case OBTAIN_SELF://自提
                if (getFoodType == GetFoodType.TANG_SHI || getFoodType == GetFoodType.WAI_MAI) {
                    getFoodType = GetFoodType.ZI_TI;

                    mTvGetFoodType.setText("自提");
                    mClDaBaoFei.setVisibility(View.VISIBLE);

                    if (!isAddPackFee) {
                        //切换加减包装费
                        orderAmount += AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size();
                        orderAmount = formatDouble(orderAmount);
                    }
                    isAddPackFee = true;
                }
                break;
            case TAKEAWAY://外卖
                // The address row is shown on every takeaway call, including when takeaway was
                // already the mode.
                view.findViewById(R.id.cl_submit_order_address).setVisibility(View.VISIBLE);
                if (getFoodType == GetFoodType.TANG_SHI || getFoodType == GetFoodType.ZI_TI) {
                    getFoodType = GetFoodType.WAI_MAI;
                    mTvGetFoodType.setText("外卖");
                    mClDaBaoFei.setVisibility(View.VISIBLE);
                    //配送地址
                    ((TextView) view.findViewById(R.id.label_submit_order_get_food_address)).setText("配送地址");

                    if (!isAddPackFee) {
                        orderAmount += AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size();
                        orderAmount = formatDouble(orderAmount);
                    }
                    isAddPackFee = true;
                }
                break;
        }
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));
    }

    /**
     * Expects selectedAddress to be non-null and its addressFullName already filled in by the
     * picker callback or by dealLastSelectedAddress.
     */
    private void setSelectedAddressName() {
        mTvAddress.setText(selectedAddress.addressFullName);
        mTvAddress.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray_dark));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further countdown ticks, and so the closed-trade page, once this
        // page is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void getRemarks(String remarks) {
        String s;
        // Removes one trailing comma from the remark string handed back by AddRemarkPager.
        // Example: "less salt," becomes "less salt".
        if (remarks.endsWith(",")) {
            s = remarks.substring(0, remarks.length() - 1);
        } else {
            s = remarks;
        }
        mTvRemark.setText(s);
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After a successful direct order the screen is read-only: the confirm button opens
            // the pay page again with the remaining countdown, and other taps do nothing.
            if (createOrder) {
                if (v.getId() == mBtnSure.getId()) {
                    AppContext.box.add(
                            new PayOrderPager(
                                    shutDownTime,
                                    shopDataEntity.shopName,
                                    MoneyUtils.fenToYuan(String.valueOf(createOrderEntity.totalPayAmount)),
                                    createOrderEntity.orderId,
                                    String.valueOf(createOrderEntity.shopId),
                                    true
                            )
                    );
                }
            } else {
                if (v.getId() == mBtnSure.getId()) {
                    // Team orders always need a picked delivery node; other orders need a saved
                    // address only in takeaway mode.
                    if (isTeam && selectedAddress == null) {
                        Utils.showToast("请选择送餐地址");
                        return;
                    }
                    if (!isTeam && getFoodType == GetFoodType.WAI_MAI) {
                        if (takeawaySelectedAddress == null) {
                            Utils.showToast("请选择配送地址");
                            return;
                        }
                    }
                    createOrderNet();
                }
                if (v.getId() == mClGetFoodType.getId()) {//取餐方式
                    // Team orders keep their fixed delivery mode, so the row does not open the
                    // dialog.
                    if (isTeam) return;
                    //获取当前商家支持的取餐方式
                    List<String> list = new ArrayList<>();
                    // Only codes "1", "2" and "3" are passed to the dialog, in their original
                    // order; "4" and any other code are dropped. Example: ["4", "1", "3"] becomes
                    // ["1", "3"].
                    if (takeFoodWay != null) {
                        for (String s : takeFoodWay) {
                            int i = -1;
                            switch (s) {
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                            }
                            switch (i) {
                                case 0:
                                    list.add(s);
                                    break;
                                case 1:
                                    list.add(s);
                                    break;
                                case 2:
                                    list.add(s);
                                    break;
                            }
                        }
                    }
                    String[] takeway = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        takeway[i] = list.get(i);
                    }
                    ObtianFoodTypeDialog dialog = new ObtianFoodTypeDialog(
                            false,
                            "2".equals(shopDataEntity.shopScene),
                            false,
                            takeway);
                    //切换出餐方式
                    AppContext.box.add(dialog, (result, piece) -> {
                        // The address row is hidden first and shown again only when takeaway is
                        // chosen, since switchTakeFoodMode's takeaway case makes it visible.
                        if (result == Result.OK) {
                            if (piece == null) {
                                return;
                            }
                            if (piece instanceof ObtianFoodTypeDialog) {
                                view.findViewById(R.id.cl_submit_order_address).setVisibility(View.GONE);
                                ObtianFoodTypeDialog obtianFoodTypeDialog = (ObtianFoodTypeDialog) piece;
                                if (obtianFoodTypeDialog.getFoodType() == ObtianFoodType.CANTEEN_EAT) {
                                    //堂食 1
                                    switchTakeFoodMode(ObtianFoodType.CANTEEN_EAT);
                                } else if (obtianFoodTypeDialog.getFoodType() == ObtianFoodType.OBTAIN_SELF) {
                                    //自提
                                    switchTakeFoodMode(ObtianFoodType.OBTAIN_SELF);
                                } else if (obtianFoodTypeDialog.getFoodType() == ObtianFoodType.TAKEAWAY) {
                                    //外卖
                                    switchTakeFoodMode(ObtianFoodType.TAKEAWAY);
                                }
                                mTvOrderAmount.setText(String.format("%.2f", orderAmount));
                            }
                        }
                    });
                } else if (v.getId() == mClReamrk.getId()) {//填写备注
                    AddRemarkPager addRemarkPager = new AddRemarkPager(BatchSubmitOrderPager.this, mTvRemark.getText().toString());
                    AppContext.box.add(addRemarkPager);
                } else if (v.getId() == R.id.cl_submit_order_address) {//地址
                    // Team orders fetch the address tree only while it is absent or empty; once
                    // loaded, taps open the picker directly.
                    if (isTeam) {
                        if (mAddressDtoList == null || mAddressDtoList.size() == 0) {
                            mAddressUseCase.startGetAddress();
                        } else {
                            showAddressPickerView();
                        }
                    } else {
                        // The dialog's result code picks the action: OK selects the returned
                        // address, FAILED opens it for editing, DELETE opens an empty editor to
                        // add one. After a successful edit or add, the list is reloaded and the
                        // selection reconciled in getAddressListSuccess.
                        AddressChooseDialog addressChooseDialog = new AddressChooseDialog(takeawayAddressList);
                        AppContext.box.add(addressChooseDialog, (result, piece) -> {
                            AddressChooseDialog dialog = (AddressChooseDialog) piece;
                            AddressListEntity entity = dialog.getEntity();

                            if (result == Result.OK) {//选中某个地址
                                takeawaySelectedAddress = entity;
                                setTakeawayAddressInfo();
                            } else if (result == Result.FAILED) {//编辑地址
                                AddressEditPager editPager = new AddressEditPager(entity);
                                AppContext.box.add(editPager, (result1, piece1) -> {
                                    if (result1 == Result.OK) {
                                        isDefaultSelectAddress = false;
                                        getTakeawayAddressList();
                                    }
                                });
                            } else if (result == Result.DELETE) {//添加地址
                                AddressEditPager editPager = new AddressEditPager(null);
                                AppContext.box.add(editPager, (result1, piece1) -> {
                                    if (result1 == Result.OK) {
                                        //之前没有地址时默认选中新加的地址
                                        isDefaultSelectAddress = takeawayAddressList != null && takeawayAddressList.size() == 0;
                                        getTakeawayAddressList();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    };

    @Override
    public void startRequest() {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public int layout() {
        return R.layout.pager_batch_submit_order;
    }

    @Override
    public void getCreateBatchOrderSuccess(CreateOrderEntity createOrderEntity) {
        AppContext.box.remove(mLoadingDialog);
        SPUtils.put(getContext(), "batch_shop_car", "");
        AppContext.batchShopCarDataInputPort.removeAllFood();
        this.createOrderEntity = createOrderEntity;
        // Example: an expireTime 900000 ms after currentTime gives 900 one-second ticks before the
        // countdown reaches zero.
        shutDownTime = this.createOrderEntity.expireTime - this.createOrderEntity.currentTime;
        // The task runs at once and then every 1000 ms on the Timer's own thread; the closing work
        // is posted to the UI executor.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    shutDownTime -= 1000;
                    if (shutDownTime <= 0) {
                        mTimer.cancel();
                        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                            // If a pay page is still open the closing step is skipped and the pay
                            // page is left to handle expiry; otherwise this page closes and a
                            // failed "交易关闭" result shows the total converted by multiplying by
                            // 100.
                            for (GuiPiece piece : AppContext.box.getPieces()) {
                                if (piece instanceof PayOrderPager) {
                                    return;
                                }
                            }
                            AppContext.box.remove(BatchSubmitOrderPager.this);
                            PayResultEntity entity = new PayResultEntity();
                            entity.success = false;
                            entity.errMsg = "交易关闭";
                            entity.supplementAmount = orderAmount * 100;

                            OrderPayResultPager pager = new OrderPayResultPager(AppContext.userInfo.getSupplierId(), null, -1, shopDataEntity.shopName, entity, true);
                            AppContext.box.add(pager);
                            mTimer = null;
                        });
                    }
                }
            }, 0, 1000);
        }
        mIvGetFoodRightIcon.setVisibility(View.GONE);
        mIvRemarkRightIcon.setVisibility(View.GONE);
        // The chosen team address is saved so the next batch order can restore it in initView.
        if (isTeam) {
            mIvAddressRightIcon.setVisibility(View.GONE);
            Gson gson = new Gson();
            String selectedAddressJson = gson.toJson(selectedAddress);
            SPUtils.put(getContext(), "selectedAddressKey", selectedAddressJson);
        }
        createOrder = true;
        //清除内存中备份的购物车信息
        AppContext.batchShopCarListWithSP.clear();
        for (GuiPiece piece : AppContext.box.getPieces()) {
            // Shop pages are closed so leaving the pay page does not return to a cart that has
            // just been cleared.
            if (piece instanceof ShopHomePager || piece instanceof BatchShopHomePager) {
                AppContext.box.remove(piece);
            }
        }
        AppContext.box.add(
                new PayOrderPager(
                        shutDownTime,
                        shopDataEntity.shopName,
                        MoneyUtils.fenToYuan(String.valueOf(createOrderEntity.totalPayAmount)),
                        createOrderEntity.orderId,
                        String.valueOf(createOrderEntity.shopId),
                        true
                )
        );
    }

    @Override
    public void getCreateBatchOrderFailed(String errorText) {
        Utils.showToast(errorText);
        AppContext.box.remove(mLoadingDialog);
    }

    /**
     * Builds one request entry per stored cart, all sharing the same pickup mode, remark and
     * address. orderType is "3" for team or takeaway, "1" for canteen eating and "2" for
     * self-pickup.
     */
    private void createOrderNet() {
        List<CreateOrderData> datas = new ArrayList<>();
        for (ShopCarDataEntity entity : spList) {
            CreateOrderData createOrderData = new CreateOrderData();
            if (isTeam || getFoodType == GetFoodType.WAI_MAI) {
                //配送
                createOrderData.orderType = "3";
            } else {
                if (getFoodType == GetFoodType.TANG_SHI) {//堂食
                    createOrderData.orderType = "1";
                } else if (getFoodType == GetFoodType.ZI_TI) {//自提
                    createOrderData.orderType = "2";
                }
            }
            createOrderData.orderSource = "50";
            //店铺Id
            createOrderData.shopId = String.valueOf(AppContext.batchShopCarDataInputPort.getShopId());
            createOrderData.shopName = shopDataEntity.shopName;
            createOrderData.dinnerTypeId = String.valueOf(entity.dinnerTypeId);
            createOrderData.dinnerTypeName = entity.dinnerTypeName;
            createOrderData.dinnerDate = entity.bookingDate;
            //备注
            createOrderData.reserveRemark = mTvRemark.getText().toString();
            // bookingType must hold a start and end separated by "-", each converted with
            // TimeUtil.getIntTime; a value without "-" throws at index 1.
            createOrderData.dinnerTimeStart = String.valueOf(TimeUtil.getIntTime(String.valueOf(entity.bookingType.split("-")[0])));
            createOrderData.dinnerTimeEnd = String.valueOf(TimeUtil.getIntTime(String.valueOf(entity.bookingType.split("-")[1])));

            if (isTeam) {
                createOrderData.addressFullCode = selectedAddress.getAddressFullCode();
            } else {
                if (getFoodType == GetFoodType.WAI_MAI) {
                    createOrderData.addressFullCode = takeawaySelectedAddress.addressFullCode;
                    createOrderData.takeoutAddressId = takeawaySelectedAddress.addressId;
                    createOrderData.addressDetails = takeawaySelectedAddress.addressDetails;
                    createOrderData.eaterName = takeawaySelectedAddress.eaterName;
                    createOrderData.eaterMobile = takeawaySelectedAddress.eaterMobile;
                }
            }
            for (ZysFoodVoListEntity foodEntity : entity.dataList) {
                //填充数据
                CreateOrderData.FoodInfo foodInfo = new CreateOrderData.FoodInfo();
                foodInfo.foodId = String.valueOf(foodEntity.foodId);
                foodInfo.foodName = foodEntity.foodName;
                // A package-enabled food is always sent with quantity 1, and its contents are
                // described by the item list below.
                foodInfo.foodNum = String.valueOf(foodEntity.isPackageEnable() ? 1 : foodEntity.getNum());
                //商品规格ID 默认取第一个
                foodInfo.specId = String.valueOf(foodEntity.specList.get(0).specId);
                foodInfo.foodSpec = String.valueOf(foodEntity.specList.get(0).specName);
                foodInfo.foodClassId = String.valueOf(foodEntity.foodTypeId);
                foodInfo.foodClassName = foodEntity.foodTypeName;
                foodInfo.foodType = String.valueOf(foodEntity.foodType);
                //如果是套餐商品添加内部其他商品数据
                if (foodEntity.foodType == 2) {
                    for (FoodItemsEntity itemsEntity : foodEntity.items) {

                        if (foodEntity.isPackageEnable()) {
                            if (itemsEntity.foodNum > 0) {
                                CreateOrderData.FoodInfo.FoodItem foodItem = new CreateOrderData.FoodInfo.FoodItem();
                                foodItem.foodId = String.valueOf(itemsEntity.foodId);
                                foodItem.foodName = itemsEntity.foodName;
                                foodItem.foodNum = String.valueOf(itemsEntity.foodNum);
                                foodItem.specId = String.valueOf(itemsEntity.specId);
                                foodItem.foodSpec = String.valueOf(itemsEntity.specName);
                                foodItem.foodClassId = String.valueOf(itemsEntity.typeId == null ? 0 : itemsEntity.typeId);
                                foodItem.foodClassName = itemsEntity.typeName;
                                foodItem.foodType = String.valueOf(4);
                                foodItem.parentId = String.valueOf(itemsEntity.setId);
                                foodInfo.itemBean.add(foodItem);
                            }
                        } else {
                            CreateOrderData.FoodInfo.FoodItem foodItem = new CreateOrderData.FoodInfo.FoodItem();
                            foodItem.foodId = String.valueOf(itemsEntity.foodId);
                            foodItem.foodName = itemsEntity.foodName;
                            foodItem.foodNum = String.valueOf(itemsEntity.itemCnt);
                            foodItem.specId = String.valueOf(itemsEntity.specId);
                            foodItem.foodSpec = String.valueOf(itemsEntity.specName);
                            foodItem.foodClassId = String.valueOf(itemsEntity.typeId == null ? 0 : itemsEntity.typeId);
                            foodItem.foodClassName = itemsEntity.typeName;
                            foodItem.foodType = String.valueOf(1);
                            foodItem.parentId = String.valueOf(itemsEntity.setId);
                            foodInfo.itemBean.add(foodItem);
                        }
                    }
                }
                createOrderData.listBean.add(foodInfo);
            }
            datas.add(createOrderData);
        }
        // The config switch chooses the path: batch reserve reports through
        // submitBatchOrderSucceed and then polls the buffet result, while direct creation reports
        // through getCreateBatchOrderSuccess or getCreateBatchOrderFailed.
        if (AppContext.switchConfig.getSwitchConfig().batchReserveEnable) {
            batchReserveUseCase.reserve(datas);
        } else {
            mUseCase.getCreateBatchOrder(datas);
        }
    }
    //放大100倍后四舍五入保留两位小数,再缩小100倍

    private double formatDouble(double d) {
        d = d * 100;
        BigDecimal bigDecimal = new BigDecimal(d);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue() / 100;
    }

    @Override
    public void toStartGetAddress() {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getAddressSuccess(List<AddressDto> addressDto) {
        AppContext.box.remove(mLoadingDialog);
        if (addressDto != null && addressDto.size() != 0 && addressDto.get(0).getAddressDtoList().size() != 0) {
            mAddressDtoList = addressDto.get(0).getAddressDtoList();
            // 获取完地址之后 判断之前选择的 是否更改
            if (selectedAddress != null) {
                dealLastSelectedAddress();
            }
        } else {
            Utils.showToast("无送餐地址");
        }
    }

    @Override
    public void getAddressFailed(String msg) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(msg);
        selectedAddress = null;
        mTvAddress.setText("请选择");
        mTvAddress.setTextColor(getContext().getResources().getColor(R.color.coupon_txt_blue));
    }

    /**
     * Top-level names are reset to their plain names, and getForAddress then names each child
     * "parent-child". The previous choice is kept only if its id appears in the tree and no node
     * lists it as parent, so a node that now has children is dropped and the row falls back to
     * "请选择".
     */
    private void dealLastSelectedAddress() {
        for (AddressDto addressDto : mAddressDtoList) {
            addressDto.addressFullName = addressDto.getAddressName();
        }
        List<AddressDto> tempAddressList;
        boolean isExist = false; // 之前选择的是否存在
        boolean isEndLevel = false; // 之前选择的是否还有下级
        // 获取所有地址的平铺
        tempAddressList = new ArrayList<>();
        getForAddress(mAddressDtoList, tempAddressList);

        for (AddressDto item : tempAddressList) {
            if (item.getAddressId() == selectedAddress.getAddressId()) {
                selectedAddress.addressFullName = item.addressFullName;
                isExist = true;
            }
            if (item.getParentId() == selectedAddress.getAddressId()) {
                isEndLevel = true;
            }
        }
        if (!isExist || isEndLevel) {
            selectedAddress = null;
        }
        mTvAddress.setText((selectedAddress != null) ? selectedAddress.addressFullName : "请选择");
        mTvAddress.setTextColor(
                getContext().getResources().getColor(
                        (selectedAddress != null) ? R.color.txt_color_gray_dark : R.color.coupon_txt_blue)
        );
    }

    /**
     * Depth-first, parent before children, adding every node at every depth to tempList. Each
     * child's full name joins only its direct parent's name and its own, so a third-level node
     * reads "second-third".
     */
    private void getForAddress(List<AddressDto> addressDtoList, List<AddressDto> tempList) {
        for (AddressDto area : addressDtoList) {
            tempList.add(area);
            if (area.getAddressDtoList() != null && area.getAddressDtoList().size() > 0) {
                for (AddressDto address : area.getAddressDtoList()) {
                    address.addressFullName = String.format("%s-%s",
                            area.getAddressName(),
                            address.getAddressName()
                    );
                }
                getForAddress(area.getAddressDtoList(), tempList);
            }
        }
    }

    @Override
    public void toStartGetAddressList() {

    }

    @Override
    public void getAddressListSuccess(List<AddressListEntity> addressListEntities) {
        takeawayAddressList = addressListEntities;
        // 如果之前选中的地址仍在列表中，那么给地址实体赋值
        if (takeawaySelectedAddress != null) {
            boolean isNeedReset = false;
            for (AddressListEntity entity : addressListEntities) {
                if (entity.addressId == takeawaySelectedAddress.addressId) {
                    takeawaySelectedAddress = entity;
                    // isSelected is set on the chosen entity so the address dialog, which gets
                    // this same list, shows it as chosen.
                    entity.isSelected = true;
                    isNeedReset = true;
                    break;
                }
            }
            if (!isNeedReset) {
                takeawaySelectedAddress = null;
            }
        } else {
            // 如果不是默认选中唯一的地址
            if (!isDefaultSelectAddress || addressListEntities.size() != 1) {
                for (AddressListEntity entity : takeawayAddressList) {
                    // 遍历到默认地址
                    if (entity.defaultAddressEnable) {
                        takeawaySelectedAddress = entity;
                        entity.isSelected = true;
                        break;
                    }
                }
            } else {
                takeawaySelectedAddress = takeawayAddressList.get(0);
                takeawayAddressList.get(0).isSelected = true;
            }
        }

        setTakeawayAddressInfo();
    }

    @Override
    public void getAddressListFailed(String msg) {
        Utils.showToast(msg);
    }

    /**
     * A null selection shows the "请选择" prompt in the link colour; otherwise the row shows the full
     * name and details, then the eater's name and mobile on a second line.
     */
    private void setTakeawayAddressInfo() {
        if (takeawaySelectedAddress != null) {
            mTvAddress.setText(takeawaySelectedAddress.addressFullName + " " + takeawaySelectedAddress.addressDetails + "\n" +
                    takeawaySelectedAddress.eaterName + "   " + takeawaySelectedAddress.eaterMobile);
            mTvAddress.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray_dark));
        } else {
            mTvAddress.setText("请选择");
            mTvAddress.setTextColor(getContext().getResources().getColor(R.color.coupon_txt_blue));
        }
    }

    private BatchReserveUseCase batchReserveUseCase;

    @Override
    public void showLoading(String message) {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void submitBatchOrderSucceed(String authCode) {
        queryBuffetResultUseCase.query(authCode);
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {
        AppContext.box.remove(mLoadingDialog);
    }

    /**
     * Waits 3000 ms on a Handler bound to the calling thread's looper, then queries again on the
     * UI executor, repeating as long as the presenter keeps asking to continue.
     */
    @Override
    public void continueQuery(String authCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        queryBuffetResultUseCase.query(authCode);
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void queryFailed(String message) {

    }

    @Override
    public void querySucceed(QueryBuffetResult queryBuffetResult) {

        SPUtils.put(getContext(), "batch_shop_car", "");
        AppContext.batchShopCarListWithSP.clear();
        AppContext.batchShopCarDataInputPort.removeAllFood();
        AppContext.box.add(new BatchBuffetReseveResultPiece(queryBuffetResult, shopDataEntity.shopName, false));
        for (GuiPiece piece : AppContext.box.getPieces()) {
            if (piece instanceof ShopHomePager || piece instanceof BatchShopHomePager) {
                AppContext.box.remove(piece);
            }
        }
        remove();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }
}
