/*
 * Drives a RecyclerView of order cards. When datalist is empty it shows a single no-orders row
 * instead. update() adds each page of server results, skips orders whose id is already known, and
 * records a countdown deadline for every new order; clearData() or update(true, ...) resets all
 * three collections together. Each card is bound from its bean. The tab set through onTypeChange
 * decides the checkbox and countdown; allStatus decides which action buttons appear; the dish
 * description is parsed into a nested list, and taps go to optional listeners. Unpaid rows run a
 * per-holder CountDownTimerUtils that writes remaining time back into the bean and requests list
 * reloads when it ends.
 */
package com.welvoza.reserve.order_pager.ui.adapter_order;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.order_pager.adapter.OnTypeChangeListener;
import com.welvoza.reserve.order_pager.adapter.OrderType;
import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.order_pager.ui.OrderCancelDialog;
import com.welvoza.reserve.order_pager.ui.OrderDetailsPager;
import com.welvoza.reserve.order_pager.ui.adapter_order_dish.OrderDish;
import com.welvoza.reserve.order_pager.ui.adapter_order_dish.OrderDishAdapter;
import com.welvoza.reserve.utils.ChangeMoneyUtil;
import com.welvoza.reserve.utils.CountDownTimerUtils;
import com.welvoza.reserve.utils.TimeUtil;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.canteen.log.singleton.Logs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnTypeChangeListener {

    /**
     * View types from getItemViewType. The empty type is returned only while datalist is empty, so
     * both kinds never appear in the same list.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    /**
     * Orders in display order; bind reads beans from here by adapter position, and the countdown
     * callback writes shutdown times into them. Any change here must be mirrored in orderIdMap and
     * deadlineMap.
     */
    public List<OrderListBean.ListBean> datalist = new ArrayList<>();
    /**
     * Used as a set of order ids: key and value are the same id, and only containsKey is checked.
     */
    private Map<String, String> orderIdMap = new HashMap<>();    //请求数据去重
    /**
     * Countdown end of each order on the SystemClock.elapsedRealtime clock, taken when the order is
     * added, so a row bound again resumes its countdown. Cleared together with datalist.
     */
    private Map<String, Long> deadlineMap = new HashMap<>();
    /**
     * Used for resource colours and for the nested dish list's layout manager.
     */
    private Context context;
    /**
     * 取餐方式背景格式化器
     */
    private OrderTakeFoodWayBackgroundFormatter takeFoodWayBackgroundFormatter;
    /**
     * 取餐方式文本格式化器
     */
    private OrderTakeFoodWayTextFormatter takeFoodWayNameFormatter;
    /**
     * 订单状态格式化器
     */
    private OrderStatusTextFormatter statusTextFormatter;
    /**
     * 订单状态文本颜色格式化器
     */
    private OrderStatusTextColorFormatter statusTextColorFormatter;
    /**
     * 当前页签类型
     */
    private OrderType currentType = OrderType.UN_PAY;

    /**
     * Optional callbacks. Each click handler checks for null, so a button whose listener was never
     * set does nothing when tapped.
     */
    private OrderPagerAdapter.OnOrderClickPayListener payClickListener;
    private OrderPagerAdapter.OnOrderClickRefundListener refundClickListener;
    private OrderPagerAdapter.OnOrderClickCommentListener commentClickListener;
    private OrderPagerAdapter.OnOrderClickQrListener qrClickListener;
    private OrderPagerAdapter.OnOrderClickCancelListener cancelClickListener;
    private OrderPagerAdapter.OnOrderClickCheckListener checkClickListener;

    /**
     * Creates one of each formatter up front, so binding a row does not allocate them.
     */
    public OrderPagerAdapter(Context context) {
        this.context = context;
        takeFoodWayBackgroundFormatter = new OrderTakeFoodWayBackgroundFormatter();
        takeFoodWayNameFormatter = new OrderTakeFoodWayTextFormatter();
        statusTextFormatter = new OrderStatusTextFormatter();
        statusTextColorFormatter = new OrderStatusTextColorFormatter();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so one of the two cases always sets the holder.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case EMPTY_LAYOUT: {
                viewHolder = createEmptyLayoutViewHolder(parent);
                break;
            }
            case NORMAL_LAYOUT: {
                viewHolder = createHomeShopViewHolder(parent);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from position. Both this and onCreateViewHolder follow
        // datalist's emptiness, so each cast matches the holder created for it.
        switch (getItemViewType(position)) {
            case EMPTY_LAYOUT: {
                EmptyLayoutViewHolder viewHolder = (EmptyLayoutViewHolder) holder;
                bindEmptyLayoutViewHolder(viewHolder, null, position);
                break;
            }
            case NORMAL_LAYOUT: {
                OrderPagerViewHolder orderListViewHolder = (OrderPagerViewHolder) holder;
                bindOrderPagerViewHolder(orderListViewHolder, position);
                break;
            }
        }
    }

    /**
     * Fills the empty row with a fixed message; it reads neither model nor position.
     */
    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder viewHolder, EmptyLayoutViewModel model, int position) {
        viewHolder.mTvMessage.setText("暂无订单");
    }

    private OrderPagerViewHolder createHomeShopViewHolder(ViewGroup parent) {
        // Inflated without attaching to parent, since RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_pager, parent, false);
        return new OrderPagerViewHolder(itemView);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        EmptyLayoutViewHolder viewHolder = new EmptyLayoutViewHolder(mView);
        return viewHolder;
    }

    /**
     * Rebuilds a recycled card from the bean at position: status, tab controls, buttons,
     * listeners, shop icon, times, dishes and amount. Holders are reused across orders, so every
     * visibility and drawable is either set on each path or reset first. Values from the previous
     * order therefore do not carry over.
     */
    private void bindOrderPagerViewHolder(OrderPagerViewHolder holder, final int position) {
        final OrderListBean.ListBean bean = datalist.get(position);
        // 显示订单状态
        holder.orderStatus.setText(statusTextFormatter.format(bean.getAllStatus()));
        // Text and colour both come from allStatus. The UN_PAY branch below may overwrite this
        // text or hide the label.
        holder.orderStatus.setTextColor(context.getResources().getColor(statusTextColorFormatter.format(bean.getAllStatus())));

        // A recycled holder may still be running the timer of the order it showed before.
        // Cancelling it stops that countdown writing into this card.
        if (holder.timer != null) {
            holder.timer.cancel();
        }

        // 设置 Checkbox 状态
        int selectId = R.mipmap.zhifu_check;
        int unSelectId = R.mipmap.zhifu_uncheck;

        // currentType is whatever onTypeChange last set; it is UN_PAY until the first call.
        switch (currentType) {
            case UN_PAY: // 待付款页面
                holder.orderCheck.setImageResource(bean.isChecked ? selectId : unSelectId);
                // The flag is kept on the bean, so the choice survives rebinding. The tap redraws
                // every row, then reports the bean to the check listener if one is set.
                holder.orderCheck.setOnClickListener(v -> {
                    bean.isChecked = !bean.isChecked;
                    notifyDataSetChanged();
                    if (checkClickListener != null) {
                        checkClickListener.onClickCheck(bean);
                    }
                });
                holder.countdownTime.setVisibility(View.VISIBLE);
                // Both times are the bean's values from loading. An order already past expireTime
                // shows the expired text instead of a countdown, and its status label is hidden.
                if (bean.getExpireTime() < bean.getCurrentTime()) {
                    holder.countdownTime.setText("已失效");
                    holder.orderStatus.setVisibility(View.GONE);
                    bean.setShutdownTime(300L);
                } else {
                    // The status label becomes the suffix shown after the running countdown.
                    holder.orderStatus.setText("后失效");
                    holder.orderStatus.setVisibility(View.VISIBLE);
                    // The remaining time is the difference between the two bean times, less the
                    // time since the order was loaded. With an expireTime of 1,060,000 and a
                    // currentTime of 1,000,000, a row bound 10 s after loading gets 50,000.
                    holder.startTimer(deadlineMap.get(bean.getOrderId()) - SystemClock.elapsedRealtime(), position);
                }
                // The selection box appears only when the list holds at least two orders; with a
                // single order it is hidden.
                holder.orderCheck.setVisibility(datalist.size() > 1 ? View.VISIBLE : View.GONE);
                break;
            case UN_PICK: // 待取餐/叫号中页面
                holder.orderCheck.setImageResource(bean.isChecked ? selectId : unSelectId);
                holder.orderCheck.setOnClickListener(v -> {
                    bean.isChecked = !bean.isChecked;
                    notifyDataSetChanged();
                    if (checkClickListener != null) {
                        checkClickListener.onClickCheck(bean);
                    }
                });
                holder.countdownTime.setVisibility(View.GONE);
                holder.orderCheck.setVisibility(View.VISIBLE);
                // On this tab the status label shows only when there are two or more orders and
                // the batchRefundEnable switch is on.
                holder.orderStatus.setVisibility(datalist.size() > 1 && AppContext.switchConfig.getSwitchConfig().batchRefundEnable ? View.VISIBLE : View.GONE);
                break;
            // Every other tab has no selection box and no countdown; the formatter's status text
            // stays visible.
            default:
                // 隐藏选择框与倒计时
                holder.countdownTime.setVisibility(View.GONE);
                holder.orderCheck.setVisibility(View.GONE);
                holder.orderStatus.setVisibility(View.VISIBLE);
                break;
        }

        //按钮显示状态
        holder.pay.setVisibility(View.GONE);
        holder.cancel.setVisibility(View.GONE);
        holder.qrCode.setVisibility(View.GONE);
        holder.refund.setVisibility(View.GONE);
        holder.comment.setVisibility(View.GONE);

        switch (bean.getAllStatus()) {
            case 1://待支付
                holder.pay.setVisibility(View.VISIBLE);
                holder.cancel.setVisibility(View.VISIBLE);
                break;
            case 2://已支付
                // Paid orders of type 4 get no QR button; every other paid order does.
                if (bean.getOrderType() != 4) {
                    holder.qrCode.setVisibility(View.VISIBLE);
                }
                break;
            case 13://已放餐
                holder.qrCode.setVisibility(View.VISIBLE);
                break;
            case 14://部分取餐
                holder.qrCode.setVisibility(View.VISIBLE);
                break;
            case 16://已叫号
                holder.qrCode.setVisibility(View.VISIBLE);
                break;
            case 3://已取餐
                // The comment button needs all four conditions: commentStatus 0, orderStatus 2,
                // the interactive switch, and praiseEnable in the user's medium config. A null
                // config counts as no permission.
                boolean interactiveEnable = AppContext.switchConfig.getSwitchConfig().interactiveEnable;
                boolean isPraisePermission = AppContext.userInfo.getMediumConfig() != null && AppContext.userInfo.getMediumConfig().praiseEnable;
                if (bean.getCommentStatus() == 0 && bean.getOrderStatus() == 2 && interactiveEnable && isPraisePermission) {//未评价可以评价
                    holder.comment.setVisibility(View.VISIBLE);
                }
                break;
        }

        //按钮点击
        holder.pay.setOnClickListener(v -> {
            if (payClickListener != null) {
                payClickListener.onClickPay(bean);
            }
        });

        holder.cancel.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClickCancel(bean);
            }
        });

        holder.refund.setOnClickListener(v -> {
            if (refundClickListener != null) {
                refundClickListener.onClickRefund(bean);
            }
        });

        holder.comment.setOnClickListener(v -> {
            if (commentClickListener != null) {
                commentClickListener.onClickComment(bean);
            }
        });

        holder.qrCode.setOnClickListener(v -> {
            if (qrClickListener != null) {
                qrClickListener.onClickQr(bean);
            }
        });

        holder.orderView.setOnClickListener(v -> {
            // Tapping the card opens the details pager for this order id by adding it to
            // AppContext.box.
            AppContext.box.add(new OrderDetailsPager(bean.getOrderId(), 50));
        });

        holder.shopName.setText(bean.getShopName());

        //指定来源的订单在店名右侧显示图标
        if (bean.getOrderSource() == 12 || bean.getOrderSource() == 14 || bean.getOrderSource() == 21 || bean.getOrderSource() == 22 || bean.getOrderSource() == 31 || bean.getOrderSource() == 32 || bean.getOrderSource() == 50 || bean.getOrderSource() == 55) {
            holder.shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppContext.context.getResources().getDrawable(R.mipmap.ic_reserve_app_icon_small), null);
        } else {
            holder.shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        holder.takeFoodWay.setBackgroundResource(takeFoodWayBackgroundFormatter.format(bean.getOrderType()));
        holder.takeFoodWay.setText(takeFoodWayNameFormatter.format(bean.getOrderType()));
        //将订单详情信息 去除可能出现的括号
        String orderDetailDesc1 = bean.getOrderDetailDesc();
        // Removes every parenthesised part, then splits on commas into dish entries. For
        // "Rice(large)x2,Soup x1" this gives k = "Ricex2,Soup x1" and n = ["Ricex2", "Soup x1"].
        Pattern p = Pattern.compile("\\(([^)]*)\\)");
        Matcher m = p.matcher(orderDetailDesc1);
        String k = m.replaceAll("");
        String[] n = k.split(",");

        // The label comes from getStatusStr and the value from getTimeStr, both keyed by
        // allStatus; getTimeStr also sets this line's text colour.
        holder.orderTime.setText(String.format("%s:  %s", getStatusStr(bean.getAllStatus()), getTimeStr(bean, holder.orderTime)));
        // The pattern ends in E, so the day-of-week name in the default locale follows the date
        // directly, with no separator.
        SimpleDateFormat sdfOrigin = new SimpleDateFormat("yyyy-MM-ddE");
        String dinnerTime = sdfOrigin.format(bean.getDinnerDate());
        holder.diningTime.setText(String.format("预约日期:  %s  %s", dinnerTime, bean.getDinnerTypeName()));
        // A fresh dish adapter is built on every bind. Each entry is split at its last 'x':
        // "Ricex2" gives "Rice" and "x2", and "Box meal x1" splits before "x1", leaving "Box meal
        // " as the name. Entries with no 'x' are logged and left out of the list.
        OrderDishAdapter dishAdapter = new OrderDishAdapter();
        for (int i = 0; i < n.length; i++) {
            String item = n[i];
            if (item.lastIndexOf("x") >= 0) {
                OrderDish orderDish = new OrderDish(item.substring(0, item.lastIndexOf("x")), item.substring(item.lastIndexOf("x")));
                dishAdapter.datslist.add(orderDish);
            } else {
                Logs.get().e("testtest: " + k);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.dishList.setLayoutManager(linearLayoutManager);
        holder.dishList.setAdapter(dishAdapter);
        String payPrice = ChangeMoneyUtil.changeFenToYuan(bean.getTotalPayAmount());
        String pricepresent = "应付";
        //待支付、交易关闭、支付失败、扣款失败及未知状态显示应付，其余显示实付
        if (bean.getAllStatus() != 1 && bean.getAllStatus() != 5 && bean.getAllStatus() != 10 && bean.getAllStatus() != 11 && bean.getAllStatus() > 0) {
            pricepresent = "实付";
        } else {
            pricepresent = "应付";
        }
        // An empty k still splits into one empty string, so it is checked first; otherwise the
        // card would report one item. With three or more entries the text starts with an ellipsis,
        // e.g. 3 entries give "...等共3件商品，实付 ￥" followed by the price.
        if (TextUtils.isEmpty(k)) {
            holder.orderAmount.setText(pricepresent + " ￥" + payPrice);
        } else {
            if (n.length > 2) {
                holder.orderAmount.setText("..." + "等共" + n.length + "件商品，" + pricepresent + " ￥" + payPrice);
            } else {
                holder.orderAmount.setText("共" + n.length + "件商品，" + pricepresent + " ￥" + payPrice);
            }
        }
    }

    /**
     * clearAndAppend true empties everything before adding; false appends to what is there. Ids
     * already present are skipped, so a page that overlaps earlier ones adds only new orders. Each
     * new deadline is the elapsed-realtime clock now plus expireTime minus currentTime: with
     * 500,000 and 200,000, the deadline is 300,000 ms ahead. The list is redrawn even when data or
     * its list is null.
     */
    public void update(boolean clearAndAppend, ZysHttpResponse<OrderListBean> bean) {
        if (clearAndAppend) {
            datalist.clear();
            orderIdMap.clear();
            deadlineMap.clear();
        }
        if (bean.data != null && bean.data.getList() != null) {
            for (OrderListBean.ListBean listBean : bean.data.getList()) {
                if (!orderIdMap.containsKey(listBean.getOrderId())) {
                    datalist.add(listBean);
                    orderIdMap.put(listBean.getOrderId(), listBean.getOrderId());
                    deadlineMap.put(listBean.getOrderId(), SystemClock.elapsedRealtime() + listBean.getExpireTime() - listBean.getCurrentTime());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears all three collections together, so orderIdMap no longer blocks the same orders from
     * being added again, then redraws into the empty row.
     */
    public void clearData() {
        datalist.clear();
        orderIdMap.clear();
        deadlineMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 根据订单状态返回要展示的时间，并设置时间文本颜色
     */
    private String getTimeStr(OrderListBean.ListBean bean, TextView timeTextView) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        switch (bean.getAllStatus()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 15: // 待叫号状态
            case 16:
            case 17:
            case 18:
            default:
                timeTextView.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
                return sdfFull.format(bean.getOrderCreateTime());
            case 2: //已付款
                String format = formatter.format(new Date(bean.getDinnerDate()));
                String dinnerTimeStart = TimeUtil.getHour(bean.getDinnerTimeStart());
                String dinnerTimeEnd = TimeUtil.getHour(bean.getDinnerTimeEnd());
                String dinnerTime = String.format("%s %s-%s", format, dinnerTimeStart, dinnerTimeEnd);

                String dinnerTimeCM = String.format("%s %s:00", format, dinnerTimeEnd);

                if (bean.getOrderType() == 4) {
                    dinnerTime = sdfFull.format(new Date(bean.getTakeEndTime()));
                    dinnerTimeCM = dinnerTime;
                }
                Date dinnerTimeStr2 = new Date();
                try {
                    dinnerTimeStr2 = sdfFull.parse(dinnerTimeCM);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                boolean b = dinnerTimeStr2.getTime() < System.currentTimeMillis();

                timeTextView.setTextColor(context.getResources().getColor(b ? R.color.coupon_txt_red : R.color.txt_color_gray));
                return dinnerTime;
            // Statuses 3, 6 and 12 to 14 show the take time, refund time or take-end time
            // respectively, always in gray.
            case 3: // 已取餐
                timeTextView.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
                return sdfFull.format(bean.getTakeTime());
            case 6://已退款
                timeTextView.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
                return sdfFull.format(bean.getRefundTime());
            case 12: // 派送中
            case 13:
            case 14: // 部分取餐
                timeTextView.setTextColor(context.getResources().getColor(R.color.txt_color_gray));
                return sdfFull.format(bean.getTakeEndTime());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the no-orders row has a slot; otherwise returns the real
        // count.
        if (datalist.size() == 0) {
            return 1;//如果有空布局的情况
        } else {
            return datalist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (datalist.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }

    @Override
    public void onTypeChange(OrderType orderType) {
        this.currentType = orderType;
    }

    /**
     * Each setter replaces the previous listener; passing null makes that button's taps do
     * nothing.
     */
    public void setOnOrderClickPayListener(OnOrderClickPayListener listener) {
        this.payClickListener = listener;
    }

    public void setOnOrderClickRefundListener(OnOrderClickRefundListener listener) {
        this.refundClickListener = listener;
    }

    public void setOnOrderClickCommentListener(OnOrderClickCommentListener listener) {
        this.commentClickListener = listener;
    }

    public void setOnOrderClickQrListener(OnOrderClickQrListener listener) {
        this.qrClickListener = listener;
    }

    public void setCancelClickListener(OnOrderClickCancelListener listener) {
        cancelClickListener = listener;
    }

    public void setCheckClickListener(OnOrderClickCheckListener listener) {
        checkClickListener = listener;
    }

    /**
     * 根据订单状态返回时间标签
     */
    private String getStatusStr(int orderStatus) {
        String statusStr;
        switch (orderStatus) {
            default:
                statusStr = "下单时间";
                break;
            case 12://派送中
            case 13://已放餐
            case 14://部分取餐
            case 2://已付款
                statusStr = "取餐时间";
                break;
            case 3: // 已取餐
                statusStr = "完成时间";
                break;
            case 6://已退款
                statusStr = "退款时间";
                break;
        }
        return statusStr;
    }

    /**
     * Each callback receives the bound bean itself, not a copy made here.
     */
    public interface OnOrderClickPayListener {
        void onClickPay(OrderListBean.ListBean bean);
    }

    public interface OnOrderClickRefundListener {
        void onClickRefund(OrderListBean.ListBean bean);
    }

    public interface OnOrderClickCommentListener {
        void onClickComment(OrderListBean.ListBean bean);
    }

    public interface OnOrderClickQrListener {
        void onClickQr(OrderListBean.ListBean bean);
    }

    public interface OnOrderClickCancelListener {
        void onClickCancel(OrderListBean.ListBean bean);
    }

    public interface OnOrderClickCheckListener {
        void onClickCheck(OrderListBean.ListBean bean);
    }

    /**
     * Holds the card's views, found once when the holder is created, and the countdown this holder
     * is running. The timer belongs to the holder, not to an order, and is replaced on each
     * startTimer call.
     */
    private class OrderPagerViewHolder extends RecyclerView.ViewHolder {
        View orderView;
        ImageView orderCheck;
        ImageView shopIcon;
        TextView shopName;
        TextView countdownTime;
        TextView orderStatus;
        TextView orderTime;
        TextView diningTime;
        TextView takeFoodWay;
        RecyclerView dishList;
        TextView orderAmount;
        TextView cancel;
        TextView pay;
        TextView qrCode;
        TextView refund;
        TextView comment;
        CountDownTimerUtils timer;
        private boolean timerWork = false;

        public OrderPagerViewHolder(View itemView) {
            super(itemView);
            orderView = itemView;
            orderCheck = (ImageView) itemView.findViewById(R.id.item_order_list_check);
            shopIcon = (ImageView) itemView.findViewById(R.id.item_order_list_shop_icon);
            shopName = (TextView) itemView.findViewById(R.id.item_order_list_shop_name);
            countdownTime = (TextView) itemView.findViewById(R.id.item_order_list_order_countdown_time);
            orderStatus = (TextView) itemView.findViewById(R.id.item_order_list_order_status);
            orderTime = (TextView) itemView.findViewById(R.id.item_order_list_order_time);
            diningTime = (TextView) itemView.findViewById(R.id.item_order_list_dining_time);
            takeFoodWay = (TextView) itemView.findViewById(R.id.item_order_list_order_take_food_way);
            dishList = (RecyclerView) itemView.findViewById(R.id.item_order_list_shop_recycler);
            orderAmount = (TextView) itemView.findViewById(R.id.item_order_list_order_amount);
            cancel = (TextView) itemView.findViewById(R.id.item_order_list_cancel);
            pay = (TextView) itemView.findViewById(R.id.item_order_list_pay);
            qrCode = (TextView) itemView.findViewById(R.id.item_order_list_qr_code);
            refund = (TextView) itemView.findViewById(R.id.item_order_list_refund);
            comment = (TextView) itemView.findViewById(R.id.item_order_list_comment);
        }

        /**
         * 初始化倒计时
         *
         * @param leftTime 剩余时间
         * @param pos      当前item索引
         */
        public void startTimer(long leftTime, int pos) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimerUtils(countdownTime, leftTime, 1000, "", "", "已失效", true, new CountDownTimerUtils.Callback() {
                @Override
                public void finish() {
                    // When a countdown ends, any OrderCancelDialog pieces are removed from the
                    // box, and the unpaid and success lists are asked to reload.
                    for (GuiPiece p : AppContext.box.getPieces()) {
                        if (p instanceof OrderCancelDialog) AppContext.box.remove(p);
                    }
                    //刷新订单列表
                    AppContext.orderListInputPort.notifyWaitPayList();
                    AppContext.orderListInputPort.notifySuccessList();
                }

                @Override
                public void getMillisUntilFinished(long millis) {
                    // The index is checked because update or clearData may have emptied or
                    // shortened datalist after this timer started.
                    if (pos < datalist.size()) {
                        datalist.get(pos).setShutdownTime(millis);
                    }
                }
            });
            timer.start();

        }
    }
}
