/*
 * Shows one order's details and its action buttons. Once the view is built, the details request
 * and the discount request are both started; each success callback records its result and sets a
 * flag, and whichever arrives second calls dealDetailData. dealDetailData fills four stacked
 * RecyclerView adapters with row view models, sets the status hint, and picks the bottom buttons
 * from allStatus. Unpaid orders get a countdown that closes the order when it ends. The click
 * listener opens refund, payment or cancel pieces on AppContext.box. onCreate must run before
 * onCreateView, because initViews starts the requests through the use cases that onCreate builds.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.order_comment.comment_detail.CommentDetailPiece;
import com.welvoza.reserve.order_comment.ui.CommentOrderPiece;
import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;
import com.welvoza.reserve.order_pager.entity.PayResultEntity;
import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;
import com.welvoza.reserve.order_pager.gateway.DetailsListOutputPort;
import com.welvoza.reserve.order_pager.gateway.DetailsListRecordsUseCase;
import com.welvoza.reserve.order_pager.gateway.HTTPOrderDiscountGateway;
import com.welvoza.reserve.order_pager.gateway.HttpDetailsListRecordGateway;
import com.welvoza.reserve.order_pager.intercator.IOrderDiscountOutputPort;
import com.welvoza.reserve.order_pager.intercator.IOrderDiscountlUseCase;
import com.welvoza.reserve.order_pager.ui.adapter.BigLineTxtViewModel;
import com.welvoza.reserve.order_pager.ui.adapter.DetailDiscountInfoViewModel;
import com.welvoza.reserve.order_pager.ui.adapter.DetailMoneyTipViewModel;
import com.welvoza.reserve.order_pager.ui.adapter.NormalLineTxtViewModel;
import com.welvoza.reserve.order_pager.ui.adapter.OrderDetailAdapter;
import com.welvoza.reserve.order_pager.ui.adapter.OrderDetailHeaderViewModel;
import com.welvoza.reserve.order_pager.ui.adapter.OrderFoodListViewModel;
import com.welvoza.reserve.order_pager.ui.submit_order.PayOrderPager;
import com.welvoza.reserve.utils.ChangeMoneyUtil;
import com.welvoza.reserve.utils.CountDownTimerUtils;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.StringUtils;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Acts as the output port for both the details use case and the discount use case, so every
 * network result comes back through the callbacks below.
 */
public class OrderDetailsPager extends BackBaseView implements DetailsListOutputPort, IOrderDiscountOutputPort {
    private RecyclerView topRecycler;
    private OrderDetailAdapter topAdapter;
    private RecyclerView bottomRecycler;
    private OrderDetailAdapter bottomAdapter;
    private RecyclerView middleRecycler,middle2Recycler;
    private OrderDetailAdapter middleAdapter,middle2Adapter;

    private DetailsListRecordsUseCase mDetailsCase;
    private HttpDetailsListRecordGateway uDetailsGateway;
    private LoadingDialog loading;
    private TextView topHint;
    public List<ViewModel> list = new ArrayList<>();

    private ConstraintLayout mCl_bg;
    private TextView mTv_refund_detail, mTv_refund_create, mTv_pay_conmmit, mTv_pay_cancel;
    TextView comment;

    private CountDownTimerUtils timer;//倒计时任务

    /**
     * Holds the details result. It is set only by getDetailsListSuccess and read by dealDetailData
     * and the button listener.
     */
    private OrderDetailListResponse mResponse;

    /**
     * Set only by getOrderDiscountSuccess. dealDetailData calls size() on it, which works because
     * that method runs only after this callback has succeeded.
     */
    private List<DiscountEntity.CouponEntity> mDiscountList;
    private IOrderDiscountlUseCase mDiscountlUseCase;

    /**
     * Milliseconds left before an unpaid order expires. It starts as expireTime minus currentTime,
     * is refreshed on every countdown tick, and is handed to PayOrderPager so payment sees the
     * remaining time.
     */
    private long shutdownTime;

    /**
     * The two flags gate dealDetailData: it runs only once both requests have succeeded. If either
     * request fails, both stay unset for that side and the page is never filled.
     */
    private boolean getDetailSuccess = false;
    private boolean getDiscountSuccess = false;
    /**
     * Set in onDestroy so that a callback arriving after the pager is gone does not touch views or
     * the loading dialog.
     */
    private boolean destroyed = false;

    /**
     * Collects the rows handed to RefundCreatePager: the food list, discount, packing fee, order
     * number, trade number and pay type rows, each only when dealDetailData adds it.
     */
    private List<ViewModel> mRefundList = new ArrayList<>();

    private String orderId = "";
    private int orderSource;
    /**
     * Fallback texts. They stay in place when allStatus or payType matches none of the mapped
     * codes.
     */
    private String doneStatus = "未知场景";
    private String donePayType = "--";


    /**
     * Only stores the arguments. orderId is sent to both requests and to the comment pieces, and
     * orderSource is passed through to the header row.
     */
    public OrderDetailsPager(String orderId, int orderSource) {
        this.orderId = orderId;
        this.orderSource = orderSource;
    }

    @Override
    public int layout() {
        return R.layout.pager_order_detail;
    }

    /**
     * Builds the use cases before any view exists. The details use case works on the network
     * executor and reports back on the UI executor. The discount use case is given only its
     * gateway and this port.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        loading = new LoadingDialog();
        uDetailsGateway = new HttpDetailsListRecordGateway();
        ExecutorService executorService = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        mDetailsCase = new DetailsListRecordsUseCase(uDetailsGateway, executorService, uiExecutor, this);

        mDiscountlUseCase =  new IOrderDiscountlUseCase(new HTTPOrderDiscountGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("订单详情");
        showBack(true);
        initViews();
    }

    /**
     * Looks up the buttons and the four lists, then starts both requests. Their results can arrive
     * in either order.
     */
    private void initViews() {
        mCl_bg = view.findViewById(R.id.cl_order_details_bg_bottom);
        mTv_refund_detail = view.findViewById(R.id.btn_order_details_refund_detail);
        mTv_refund_detail.setOnClickListener(mOnClickListener);
        mTv_pay_cancel = view.findViewById(R.id.btn_order_details_cancel);
        mTv_pay_cancel.setOnClickListener(mOnClickListener);
        mTv_pay_conmmit = view.findViewById(R.id.btn_order_details_pay);
        mTv_pay_conmmit.setOnClickListener(mOnClickListener);
        mTv_refund_create = view.findViewById(R.id.btn_order_details_refund_create);
        mTv_refund_create.setOnClickListener(mOnClickListener);
        comment = view.findViewById(R.id.btn_order_details_comment);

        topHint = view.findViewById(R.id.tv_order_details_content_top_hint);

        // Each section has its own adapter and list. dealDetailData fills their list fields
        // directly and then notifies each one.
        topAdapter = new OrderDetailAdapter(getContext());
        topRecycler = view.findViewById(R.id.rv_order_details_content_top);
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getContext());
        topRecycler.setLayoutManager(topLayoutManager);
        topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topRecycler.setAdapter(topAdapter);
        topRecycler.setItemAnimator(new DefaultItemAnimator());

        middleAdapter = new OrderDetailAdapter(getContext());
        middleRecycler = view.findViewById(R.id.rv_order_details_content_middle);
        LinearLayoutManager middleLayoutManager = new LinearLayoutManager(getContext());
        middleRecycler.setLayoutManager(middleLayoutManager);
        middleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        middleRecycler.setAdapter(middleAdapter);
        middleRecycler.setItemAnimator(new DefaultItemAnimator());

        middle2Adapter = new OrderDetailAdapter(getContext());
        middle2Recycler = view.findViewById(R.id.rv_order_details_content_middle2);
        LinearLayoutManager middle2LayoutManager = new LinearLayoutManager(getContext());
        middle2Recycler.setLayoutManager(middle2LayoutManager);
        middleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        middle2Recycler.setAdapter(middle2Adapter);
        middle2Recycler.setItemAnimator(new DefaultItemAnimator());

        bottomAdapter = new OrderDetailAdapter(getContext());
        bottomRecycler = view.findViewById(R.id.rv_order_details_content_bottom);
        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(getContext());
        bottomRecycler.setLayoutManager(bottomLayoutManager);
        bottomLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bottomRecycler.setAdapter(bottomAdapter);
        bottomRecycler.setItemAnimator(new DefaultItemAnimator());


        // The third argument is true only when a switch config exists and its api_getOrderInfo url
        // is not "old". With no config it is false.
        mDetailsCase.toDetailsList(orderId, AppContext.userInfo.getSupplierId(), AppContext.switchConfig.getSwitchConfig() == null ? false :
                !AppContext.switchConfig.getSwitchConfig().module.api_getOrderInfo.url.equals("old"));

        mDiscountlUseCase.startGetOrderDiscount(orderId);
    }

    @Override
    public void toStartGetOrderDiscount() {

    }

    /**
     * Shows the loading dialog. It is removed in dealDetailData, in either failure callback, or in
     * onDestroy.
     */
    @Override
    public void startRequest() {
        AppContext.box.add(loading);
    }

    /**
     * Stores the response. It builds the page only if the discount list is already here; otherwise
     * getOrderDiscountSuccess builds it later.
     */
    @Override
    public void getDetailsListSuccess(OrderDetailListResponse response) {

        getDetailSuccess = true;
        mResponse = response;

        if (getDiscountSuccess) {
            dealDetailData();
        }


    }

    /**
     * Builds every section from mResponse and mDiscountList. Both must already be set, which the
     * two success flags ensure.
     */
    private void dealDetailData() {
        if (destroyed) {
            return;
        }
        AppContext.box.remove(loading);


        // Sets the top hint from allStatus. Codes 15 and 16 insert the queue number, and code 15
        // also inserts the number of people still ahead. Any unmapped code shows the fallback
        // text.
        switch (mResponse.allStatus) {
            case 1:
                topHint.setText("已下单，等待付款中");
                break;
            case 2:
                topHint.setText("已支付，等待取餐中");
                break;
            case 3:
                topHint.setText("已取餐");
                break;
            case 4:
                topHint.setText("未取关闭");
                break;
            case 5:
                topHint.setText("交易关闭");
                break;
            case 6:
                topHint.setText("已全部退款");
                break;
            case 7:
                topHint.setText("退款中");
                break;
            case 8:
                topHint.setText("已部分退款");
                break;
            case 9:
                topHint.setText("撤单中");
                break;
            case 10:
                topHint.setText("支付失败");
                break;
            case 11:
                topHint.setText("扣款失败");
                break;
            case 12:
                topHint.setText("派送中");
                break;
            case 13:
                topHint.setText("已放餐");
                break;
            case 14:
                topHint.setText("部分取餐");
                break;
            case 15:
                topHint.setText(String.format("排队号码%s，前面还有%s人",
                        mResponse.callNumber, mResponse.previousPreparationNum));
                break;
            case 16:
                topHint.setText(String.format("已叫号，排队号码%s", mResponse.callNumber));
                break;
            case 17:
                topHint.setText("退款申请");
                break;
            case 18:
                topHint.setText("退款失败");
                break;
            default:
                topHint.setText("未知场景");
                break;
        }

        // The adapter lists are cleared first so that a rebuild replaces rows instead of adding to
        // them.
        topAdapter.list.clear();
        middleAdapter.list.clear();
        middle2Adapter.list.clear();
        bottomAdapter.list.clear();

        List<ZysOrderDetailListEntity> receiveFoodsList = mResponse.zysOrderDetailList;

        List<ZysOrderDetailListEntity> comboList = new ArrayList<>();
        List<ZysOrderDetailListEntity> newReceiveFoodsList = new ArrayList<>();

        // First pass: every item with foodType 2 is taken as a combo parent.
        for (int i = 0; i < receiveFoodsList.size(); i++) {
            if (receiveFoodsList.get(i).foodType == 2) {
                comboList.add(receiveFoodsList.get(i));
            }
        }

        // Second pass: an item with foodSetId above 0 is a combo child. It is never listed on its
        // own; its text is appended to the comboDetails of the parent whose foodId equals its
        // foodSetId and whose detailId equals its parentDetailId. For example, children "Rice(L)
        // x1" and "Soup(S) x2" under one parent give "Rice(L) x1，Soup(S) x2". All other items,
        // parents included, go to newReceiveFoodsList. Because comboList holds the same objects,
        // the listed parents carry the joined text.
        for (int i = 0; i < receiveFoodsList.size(); i++) {
            if (receiveFoodsList.get(i).foodSetId > 0) {
                //说明是组合详情,需要看父节点是哪个
                for (int j = 0; j < comboList.size(); j++) {
                    if (receiveFoodsList.get(i).foodSetId == comboList.get(j).foodId &&
                            receiveFoodsList.get(i).parentDetailId.equals(comboList.get(j).detailId)) {
                        //父子关系对应
                        String oldCombo = comboList.get(j).comboDetails;
                        String newCombo = receiveFoodsList.get(i).foodName + "(" + receiveFoodsList.get(i).foodSpec + ") x" + receiveFoodsList.get(i).foodNum;
                        if (StringUtils.isEmpty(oldCombo)) {
                            comboList.get(j).comboDetails = newCombo;
                        } else {
                            comboList.get(j).comboDetails = oldCombo + "，" + newCombo;
                        }
                    }
                }
            } else {
                newReceiveFoodsList.add(receiveFoodsList.get(i));
            }
        }


        if (mResponse != null) {
            String dinnerDate = null; //用餐时间
            String reserveDate = "";    //下单时间
            String reservationTime = ""; //取餐时间
            String submitTime = ""; //付款时间
            String shopAvatar = "";


            // Formats only the calendar day of takeTime, in the device's default time zone. The
            // three full timestamps below are formatted by TimeUtil.
            dinnerDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(mResponse.takeTime));
            submitTime = TimeUtil.stampToDateTimeStr(mResponse.payTime);
            reservationTime = TimeUtil.stampToDateTimeStr(mResponse.takeTime);
            reserveDate = TimeUtil.stampToDateTimeStr(mResponse.orderCreateTime);
            shopAvatar = mResponse.shopDirectory + mResponse.shopPicUrl;

            // A second status mapping, used for the status row and to colour it. It differs from
            // the hint text for codes 1, 2, 15 and 16.
            if (mResponse.allStatus == 1) doneStatus = "待付款";
            else if (mResponse.allStatus == 2) doneStatus = "已付款";
            else if (mResponse.allStatus == 3) doneStatus = "已取餐";
            else if (mResponse.allStatus == 4) doneStatus = "未取关闭";
            else if (mResponse.allStatus == 5) doneStatus = "交易关闭";
            else if (mResponse.allStatus == 6) doneStatus = "已全部退款";
            else if (mResponse.allStatus == 7) doneStatus = "退款中";
            else if (mResponse.allStatus == 8) doneStatus = "已部分退款";
            else if (mResponse.allStatus == 9) doneStatus = "撤单中";
            else if (mResponse.allStatus == 10) doneStatus = "支付失败";
            else if (mResponse.allStatus == 11) doneStatus = "扣款失败";
            else if (mResponse.allStatus == 12) doneStatus = "派送中";
            else if (mResponse.allStatus == 13) doneStatus = "已放餐";
            else if (mResponse.allStatus == 14) doneStatus = "部分取餐";
            else if (mResponse.allStatus == 15) doneStatus = "待叫号";
            else if (mResponse.allStatus == 16) doneStatus = "已叫号";
            else if (mResponse.allStatus == 17) doneStatus = "退款申请";
            else if (mResponse.allStatus == 18) doneStatus = "退款失败";

            // Maps payType to a display name. Codes without an entry keep "--".
            if (mResponse.payType == 1) donePayType = "支付宝";
            else if (mResponse.payType == 2) donePayType = "微信";
            else if (mResponse.payType == 3) donePayType = "账户支付";
            else if (mResponse.payType == 4) donePayType = "现金";
            else if (mResponse.payType == 11) donePayType = "翼支付";
            else if (mResponse.payType == 10) donePayType = "银联";
            else if (mResponse.payType == 14) donePayType = "龙支付";

            // All amounts here are whole fen, and each is shown through changeFenToYuan.
            int orderDiscountAmount = mResponse.orderDiscountAmount;

            // Stays empty when orderType is outside 1 to 4.
            String sourceName = "";
            if (mResponse.orderType == 1) {
                sourceName = "堂食";
            } else if (mResponse.orderType == 2) {
                sourceName = "自提";
            } else if (mResponse.orderType == 3) {
                sourceName = "外卖";
            } else if (mResponse.orderType == 4) {
                sourceName = "餐柜";
            }


            // Builds a delivery block only when a takeout entity exists: full address, then a
            // space and the detail, then the eater's name on a new line, then three spaces and the
            // phone number. Empty parts are skipped.
            StringBuilder sendMsg = new StringBuilder();
            String expectedTimeStr = "";

            if (mResponse.takeoutEntity != null) {

                if (!TextUtils.isEmpty(mResponse.takeoutEntity.addressFullName)) {
                    sendMsg.append(mResponse.takeoutEntity.addressFullName);
                }

                if (!TextUtils.isEmpty(mResponse.takeoutEntity.addressDetails)) {
                    sendMsg.append(" " + mResponse.takeoutEntity.addressDetails);
                }
                if (!TextUtils.isEmpty(mResponse.takeoutEntity.eaterName)) {
                    sendMsg.append("\n" + mResponse.takeoutEntity.eaterName);
                }
                if (!TextUtils.isEmpty(mResponse.takeoutEntity.eaterMobile)) {
                    sendMsg.append("   " + mResponse.takeoutEntity.eaterMobile);
                }


                // The expected arrival time is shown as HH:mm only when the feature flag is on and
                // a positive timestamp is present; otherwise it stays empty.
                if (mResponse.planArriveTimeEnable && mResponse.takeoutEntity.planArriveTime > 0L) {
                    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
                    expectedTimeStr = format1.format(new Date(mResponse.takeoutEntity.planArriveTime));
                }

            }

            // When there is no cabinet entity, 0 is passed as the cabinet pickup end time.
            OrderDetailHeaderViewModel headerViewModel = new OrderDetailHeaderViewModel(shopAvatar, mResponse.shopName,
                    dinnerDate, sourceName, mResponse.dinnerTypeName, mResponse.dinnerCode, mResponse.dinnerDate,
                    mResponse.dinnerTimeStart, mResponse.dinnerTimeEnd, doneStatus, orderSource,
                    sendMsg.toString(), mResponse.canbinetOrderEntity == null ? 0 : mResponse.canbinetOrderEntity.takeEndTime,
                    expectedTimeStr, mResponse.callNumber, mResponse.serialNumber);

            topAdapter.list.add(headerViewModel);
            // The food row goes both to the top list and to the refund rows.
            OrderFoodListViewModel foodViewModel = new OrderFoodListViewModel(newReceiveFoodsList, mResponse.intakeCalories, mResponse.orderId);

            topAdapter.list.add(foodViewModel);


            mRefundList.add(foodViewModel);
            // With no coupons, no discount row is added. One coupon shows its name and the amount
            // as a negative. Two or more show a count with a clickable row that opens
            // CouponUsedPager with the whole list.
            if (mDiscountList.size() > 0) {
                if (mDiscountList.size() == 1) {
                    topAdapter.list.add(new DetailDiscountInfoViewModel(mDiscountList.get(0).discountName, "-￥" + ChangeMoneyUtil.changeFenToYuan(
                            mDiscountList.get(0).discountAmount), Color.rgb(153, 153, 153), false, false));
                } else {
                    topAdapter.list.add(new DetailDiscountInfoViewModel("使用" + mDiscountList.size() + "种",
                            "去看看", Color.rgb(153, 153, 153), true, true));

                    topAdapter.setOnDiscountClickListener((position) -> {
                        AppContext.box.add(new CouponUsedPager(mDiscountList));
                    });
                }

            }

            topAdapter.list.add(new DetailMoneyTipViewModel());
            // The third flag is false for orderType 2 or whenever an order discount exists, and
            // true otherwise. For example, orderType 1 with a discount of 0 gives true.
            topAdapter.list.add(new NormalLineTxtViewModel("菜肴金额", "￥" + ChangeMoneyUtil.changeFenToYuan(mResponse.totalAmount), mResponse.orderType == 2 ? false :orderDiscountAmount > 0 ? false : true,
                    Color.rgb(153, 153, 153), false, false));

            if (orderDiscountAmount > 0) {
                NormalLineTxtViewModel discountViewModel = new NormalLineTxtViewModel("优惠金额", "-￥" + ChangeMoneyUtil.changeFenToYuan(orderDiscountAmount), mResponse.orderType == 2 ? false : true,
                        Color.parseColor("#FF6477"), false, false);
                topAdapter.list.add(discountViewModel);
                mRefundList.add(discountViewModel);
            }


            // The packing fee row appears only for orderType 2 and above, and only when
            // serviceAmount is positive.
            if (mResponse.orderType >= 2 && mResponse.serviceAmount > 0) {
                NormalLineTxtViewModel packFeeViewModel = new NormalLineTxtViewModel("打包费", "￥" + ChangeMoneyUtil.changeFenToYuan(mResponse.serviceAmount), true,
                        Color.rgb(153, 153, 153), false, false);
                topAdapter.list.add(packFeeViewModel);
                mRefundList.add(packFeeViewModel);
            }


            // Statuses 1 and 5 label the total as the amount payable; every other status labels it
            // as the amount paid. Both show totalPayAmount.
            BigLineTxtViewModel totalViewModel = new BigLineTxtViewModel(mResponse.allStatus == 1 || mResponse.allStatus == 5 ? "应付金额" : "实付金额",
                    "￥" + ChangeMoneyUtil.changeFenToYuan(mResponse.totalPayAmount), false, getContext().getResources().getColor(R.color.color_black), true, false);

            topAdapter.list.add(totalViewModel);


            middleAdapter.list.add(new BigLineTxtViewModel("备注", String.valueOf(mResponse.reserveRemark), false,
                    Color.rgb(153, 153, 153), false, false));

            BigLineTxtViewModel orderInfoViewModel = new BigLineTxtViewModel("订单信息", "", true,
                    Color.rgb(153, 153, 153), true, false);
            orderInfoViewModel.setLeftBold(true);
            middle2Adapter.list.add(orderInfoViewModel);
            NormalLineTxtViewModel dinnerNumberLineViewModel = new NormalLineTxtViewModel("订单编号", String.valueOf(mResponse.orderId), false,
                    Color.rgb(153, 153, 153), false, false);
            middle2Adapter.list.add(dinnerNumberLineViewModel);

            mRefundList.add(dinnerNumberLineViewModel);
            // The trade serial row is left out for statuses 1 and 5. Its label depends on whether
            // payType is 3, and it shows "--" when thirdTradeNo is empty.
            if (mResponse.allStatus != 1 && mResponse.allStatus != 5) {

                NormalLineTxtViewModel tradeNumberLineViewModel = new NormalLineTxtViewModel(mResponse.payType == 3 ? "账户交易流水号" : "第三方交易流水号",
                        StringUtils.isEmpty(mResponse.thirdTradeNo) ? "--" : mResponse.thirdTradeNo, false,
                        Color.rgb(153, 153, 153), false, false);
                middle2Adapter.list.add(tradeNumberLineViewModel);

                mRefundList.add(tradeNumberLineViewModel);
            }

            // For a picked-up order that already has a comment, and with both the interactive and
            // praise switches on, the status row reads as commented. It takes an extra trailing
            // flag, and tapping it opens the comment detail.
            if (mResponse.allStatus == 3 && mResponse.commentStatus != 0 && AppContext.switchConfig.getSwitchConfig() != null && AppContext.switchConfig.getSwitchConfig().interactiveEnable &&
                    AppContext.userInfo.getMediumConfig() != null && AppContext.userInfo.getMediumConfig().praiseEnable) {
                NormalLineTxtViewModel orderStatusViewModel = new NormalLineTxtViewModel("订单状态", "已评价", false,
                        doneStatus.equals("未取关闭") ? Color.parseColor("#FF5D71") : getContext().getResources().getColor(R.color.color_black), false, true,
                        true);
                middle2Adapter.list.add(orderStatusViewModel);

                middle2Adapter.setOnNormalLineClickListener((position) -> {
                    //点击进入评论详情pager
                    AppContext.box.add(new CommentDetailPiece(orderId, mResponse.shopDirectory + mResponse.shopPicUrl));

                });
            } else {
                // Otherwise the row shows doneStatus. The red colour is chosen by comparing that
                // text with the not-picked-up-closed label.
                NormalLineTxtViewModel orderStatusViewModel = new NormalLineTxtViewModel("订单状态", String.valueOf(doneStatus), false,
                        doneStatus.equals("未取关闭") ? Color.parseColor("#FF5D71") : getContext().getResources().getColor(R.color.color_black), false, false);
                middle2Adapter.list.add(orderStatusViewModel);
            }

            // Statuses other than 1 show the pay type row and the payment time row below it.
            if (mResponse.allStatus != 1) {

                NormalLineTxtViewModel payTypeViewModel = new NormalLineTxtViewModel("付款方式", donePayType, false,
                        Color.rgb(153, 153, 153), false, false);
                middle2Adapter.list.add(payTypeViewModel);

                mRefundList.add(payTypeViewModel);

            }

            middle2Adapter.list.add(new NormalLineTxtViewModel("下单时间", String.valueOf(reserveDate), false, Color.rgb(153, 153, 153), false, false));

            if (mResponse.allStatus != 1) {
                middle2Adapter.list.add(new NormalLineTxtViewModel("支付时间", String.valueOf(submitTime), false,
                        Color.rgb(153, 153, 153), false, false));
            }

            // This row is labelled as completion time but takes its value from takeTime.
            if (mResponse.allStatus > 2) {//状态大于已支付，显示取餐时间
                middle2Adapter.list.add(new NormalLineTxtViewModel("完成时间", String.valueOf(reservationTime), false,
                        Color.rgb(153, 153, 153), false, false));
            }


            // Only cabinet orders (orderType 4) fill the bottom list, with the cabinet name and
            // box codes.
            if (mResponse.orderType == 4) {//餐柜
                BigLineTxtViewModel detailsViewModel = new BigLineTxtViewModel("餐柜信息", "", true,
                        Color.rgb(153, 153, 153), true, false);
                detailsViewModel.setLeftBold(true);
                bottomAdapter.list.add(detailsViewModel);
                bottomAdapter.list.add(new NormalLineTxtViewModel("餐柜名称", mResponse.cabinetName, false,
                        getContext().getResources().getColor(R.color.txt_color_gray_dark), false, false));
                bottomAdapter.list.add(new NormalLineTxtViewModel("餐格", mResponse.boxCodes, false,
                        getContext().getResources().getColor(R.color.txt_color_gray_dark), false, false));

            }


        }


        topAdapter.notifyDataSetChanged();
        middleAdapter.notifyDataSetChanged();
        middle2Adapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();

        // Chooses the bottom buttons. Status 1 gets pay and cancel plus a countdown. Statuses 6
        // and 8 get refund detail. Status 2 gets refund create only inside the refund window. Any
        // other status leaves the buttons as the layout sets them.
        if (mResponse.allStatus == 1) {//待付款

            // Uses the server's currentTime rather than the device clock. For example, an
            // expireTime 900000 ms after currentTime gives a 15-minute countdown.
            shutdownTime = mResponse.expireTime - mResponse.currentTime;

            // Ticks every 1000 ms for shutdownTime in total, and reports the remaining time
            // through the callback below.
            timer = new CountDownTimerUtils(null, shutdownTime, 1000, "", "", "", true, new CountDownTimerUtils.Callback() {
                @Override
                public void finish() {
                    // When time runs out, any OrderCancelDialog is removed. If a PayOrderPager is
                    // open, the method stops there and leaves this pager in place. Otherwise it
                    // closes this pager and shows a failed PayResultPager carrying the payable
                    // amount.
                    for (GuiPiece piece : AppContext.box.getPieces()) {
                        if (piece instanceof OrderCancelDialog) {
                            AppContext.box.remove(piece);
                        }
                        if (piece instanceof PayOrderPager) {
                            return;
                        }
                    }
                    AppContext.box.remove(OrderDetailsPager.this);

                    PayResultEntity entity = new PayResultEntity();
                    entity.success = false;
                    entity.errMsg = "交易关闭";
                    entity.supplementAmount = mResponse.totalPayAmount;
                    AppContext.box.add(new PayResultPager("", null, 0, mResponse.shopName, entity, false));
                }

                @Override
                public void getMillisUntilFinished(long millisUntilFinished) {
                    shutdownTime = millisUntilFinished;
                }
            });
            timer.start();

            mCl_bg.setVisibility(View.VISIBLE);
            mTv_refund_create.setVisibility(View.GONE);
            mTv_refund_detail.setVisibility(View.GONE);
            mTv_pay_cancel.setVisibility(View.VISIBLE);
            mTv_pay_conmmit.setVisibility(View.VISIBLE);

        } else if (mResponse.allStatus == 6 || mResponse.allStatus == 8) {//已全部退款、已部分退款
            mCl_bg.setVisibility(View.VISIBLE);
            mTv_refund_detail.setVisibility(View.VISIBLE);
            mTv_refund_create.setVisibility(View.GONE);
            mTv_pay_cancel.setVisibility(View.GONE);
            mTv_pay_conmmit.setVisibility(View.GONE);

        } else if (mResponse.allStatus == 2) {
            // The refund deadline is the dinner day at the hour from dinnerTimeStart, moved back
            // by refundStartHour. For example, 11:00 with 1.5 hours gives 09:30. If the string
            // fails to parse, the exception is caught and no refund button is shown.
            if (mResponse.refundEnable) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String expireOnStr = String.format("%s %s", TimeUtil.dateFormat(new Date(mResponse.dinnerDate)
                        , "yyyy-MM-dd"), TimeUtil.getHour(mResponse.dinnerTimeStart));

                Date expireOn= null;
                try {
                    expireOn = simpleDateFormat.parse(expireOnStr);
                    //退款截止时间：用餐开始前 refundStartHour 小时
                    expireOn = getBeforeByHourTime(expireOn, mResponse.refundStartHour);
                    Date currentDate = new Date(mResponse.currentTime);

                    // At or after the deadline nothing is changed here, so the refund button is
                    // not made visible.
                    if (currentDate.before(expireOn)) {
                        mCl_bg.setVisibility(View.VISIBLE);
                        mTv_refund_create.setVisibility(View.VISIBLE);
                        mTv_refund_detail.setVisibility(View.GONE);
                        mTv_pay_cancel.setVisibility(View.GONE);
                        mTv_pay_conmmit.setVisibility(View.GONE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        }

        // The comment button needs the interactive and praise switches, a commentStatus of 0 and
        // an orderStatus of 2. After the comment piece returns OK, the button is hidden.
        if (AppContext.switchConfig.getSwitchConfig() != null && AppContext.switchConfig.getSwitchConfig().interactiveEnable && AppContext.userInfo.getMediumConfig() != null && AppContext.userInfo.getMediumConfig().praiseEnable && mResponse.commentStatus == 0 && mResponse.orderStatus == 2) {
            comment.setVisibility(View.VISIBLE);
            mCl_bg.setVisibility(View.VISIBLE);
            comment.setOnClickListener((v) -> {//去评论
                AppContext.box.add(new CommentOrderPiece(orderId, mResponse.orderDetailDesc), new ResultCallback<GuiPiece>() {
                    @Override
                    public void onResult(Result result, GuiPiece piece) {
                        if (result == Result.OK) {
                            comment.setVisibility(View.GONE);
                        }
                    }
                });
            });

        }
    }



    /**
     * Removes the loading dialog and shows the server's message. The page stays unfilled because
     * getDetailSuccess remains false.
     */
    @Override
    public void getDetailsListFailed(OrderDetailListResponse response) {
        AppContext.box.remove(loading);
        Utils.showToast(response.errorMsg);
    }

    /**
     * Cancelling the timer here keeps its finish callback from closing pagers or opening a result
     * page after this pager is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        AppContext.box.remove(loading);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Chooses the action by comparing the clicked view's id with each button's id. Every branch
     * reads mResponse.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mTv_refund_detail.getId()) {//退款详情

                AppContext.box.add(new RefundDetailPager(mResponse.refundId, mResponse, true));
            } else if (v.getId() == mTv_refund_create.getId()) {//创建退款
                // When the refund piece reports OK, this pager is closed and every order list is
                // told to refresh.
                AppContext.box.add(new RefundCreatePager(mRefundList, mResponse), (result, piece) -> {
                    if (result == Result.OK) {
                        AppContext.box.remove(OrderDetailsPager.this);
                        AppContext.orderListInputPort.notifyAllOrderList();
                    }
                });
            } else if (v.getId() == mTv_pay_conmmit.getId()) {//去付款
                // Passes the countdown's current remaining time and the total converted from fen
                // by MoneyUtils.
                AppContext.box.add(new PayOrderPager(shutdownTime, mResponse.shopName,
                        MoneyUtils.fenToYuan(String.valueOf(mResponse.totalPayAmount))
                        , mResponse.orderId, String.valueOf(mResponse.shopId), false));

            } else if (v.getId() == mTv_pay_cancel.getId()) {
                // This pager closes only when the cancel dialog returns OK.
                AppContext.box.add(new OrderCancelDialog(mResponse.orderId, false), (result, piece) -> {
                    if (result == Result.OK) {
                        AppContext.box.remove(OrderDetailsPager.this);
                    }
                });
            }

        }
    };

    /**
     * Converts the hours to minutes, rounded, and subtracts them from the minute field. Calendar
     * carries a negative minute back into hours and days: 1.5 hours is 90 minutes, so 11:00
     * becomes minute -90, which resolves to 09:30.
     */
    private Date getBeforeByHourTime(Date nowTime, double beforeHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowTime);
        Integer intV = Integer.valueOf("" + Math.round(beforeHour * 60));
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - intV);
        Date beforeHourTime = calendar.getTime();

        return beforeHourTime;
    }

    /**
     * Stores the coupons, and builds the page now if the details have already arrived.
     */
    @Override
    public void getOrderDiscountSuccess(List<DiscountEntity.CouponEntity> list) {
        getDiscountSuccess = true;
        mDiscountList = list;
        if (getDetailSuccess) {
            dealDetailData();
        }
    }

    /**
     * Removes the loading dialog and shows the message. getDiscountSuccess stays false, so a later
     * details success does not build the page.
     */
    @Override
    public void getOrderDiscountFailed(String errorMsg) {
        AppContext.box.remove(loading);
        Utils.showToast(errorMsg);
    }
}
