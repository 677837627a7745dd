/*
 * Drives a RecyclerView for a batch refund screen that mixes a refund-reason row with rows
 * summarising each order being refunded. The host fills the public list with
 * BatchRefundReasonModel and OrderListBean.ListBean objects. getItemViewType picks a row type from
 * each object's class, onCreateViewHolder inflates the matching holder and onBindViewHolder fills
 * it. Tapping the reason row opens a picker through AppContext.box. A pick is stored in the public
 * reason field, and then the registered OnReasonSelectListener is called.
 */
package com.welvoza.reserve.order_pager.refund_batch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.order_pager.entity.RefundReasonEntity;
import com.welvoza.reserve.order_pager.ui.RefundReasonListInfoPiece;
import com.welvoza.reserve.utils.ChangeMoneyUtil;
import com.welvoza.reserve.utils.TimeUtil;
import com.syvotro.android.block.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BatchRefundAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Mixed row models: each entry's class decides its row type, so only BatchRefundReasonModel
     * and OrderListBean.ListBean entries render. Callers edit it directly and must notify the
     * adapter themselves.
     */
    public List<Object> list = new ArrayList<>();

    public static final int TYPE_REFUND_REASON = 0;
    public static final int TYPE_ORDER_INFO = 1;

    /**
     * Last reason picked, null until one is chosen; kept on the adapter rather than the holder so
     * it survives rebinding, and public so the host can read it.
     */
    public String reason;

    /**
     * Choices offered to the picker; the index the picker returns is looked up here, so it must
     * stay within these three entries.
     */
    private List<RefundReasonEntity> reasonList = new ArrayList<>();

    private OnReasonSelectListener selectListener;

    /**
     * Builds the three choices, all unselected, in the order the picker's returned index refers
     * to.
     */
    public BatchRefundAdapter(Context context) {
        this.context = context;

        RefundReasonEntity entity1 = new RefundReasonEntity();
        entity1.isSelected = false;
        entity1.reason = "计划有变，不想要了";

        RefundReasonEntity entity2 = new RefundReasonEntity();
        entity2.isSelected = false;
        entity2.reason = "退菜";

        RefundReasonEntity entity3 = new RefundReasonEntity();
        entity3.isSelected = false;
        entity3.reason = "其它原因";

        reasonList.add(entity1);
        reasonList.add(entity2);
        reasonList.add(entity3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_REFUND_REASON:
                holder = createRefundReasonViewHolder(viewGroup);
                break;
            case TYPE_ORDER_INFO:
                holder = createOrderInfoViewHolder(viewGroup);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold only because a position's view type also decided which holder
        // onCreateViewHolder built for it.
        switch (getItemViewType(position)) {
            case TYPE_REFUND_REASON:
                bindFoodListViewHolder((BatchRefundReasonHolder) holder, position);
                break;
            case TYPE_ORDER_INFO:
                bindBatchRefundOrderInfoHolder((BatchRefundOrderInfoHolder) holder, position);
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = list.get(position);
        if (object instanceof BatchRefundReasonModel) {
            return TYPE_REFUND_REASON;
        } else if (object instanceof OrderListBean.ListBean) {
            return TYPE_ORDER_INFO;
        }
        return -1;
    }

    // 点击选择退款原因
    private void bindFoodListViewHolder(BatchRefundReasonHolder holder, int position) {
        // With no pick yet, the label keeps the layout's own text.
        if (reason != null) {
            holder.reason.setText(reason);
        }

        holder.reasonLayout.setOnClickListener(v -> {
            AppContext.box.add(new RefundReasonListInfoPiece(reasonList), (result, piece) -> {
                // Any other result, or a piece of another type, leaves reason and the label
                // unchanged.
                if (result == Result.OK) {
                    if (piece instanceof RefundReasonListInfoPiece) {
                        int idx = ((RefundReasonListInfoPiece) piece).getSelectIdx();
                        // Stored before notifying, so the listener already sees the new reason.
                        reason = reasonList.get(idx).reason;
                        holder.reason.setText(reasonList.get(idx).reason);

                        if (selectListener != null) {
                            selectListener.onReasonSelect();
                        }
                    }
                }
            });

        });


    }

    // 订单信息
    private void bindBatchRefundOrderInfoHolder(BatchRefundOrderInfoHolder holder, int position) {
        // This cast holds because the method is reached only for TYPE_ORDER_INFO positions.
        OrderListBean.ListBean listBean = (OrderListBean.ListBean) list.get(position);

        holder.shopName.setText(listBean.getShopName());

        int orderTypeImage = R.mipmap.order_lable_eat_in; //将订单类型转化为对应图标显示
        // Types 1 to 4 each pick an icon; any other value keeps the eat-in icon set above.
        if (listBean.getOrderType() == 1) {
            orderTypeImage = R.mipmap.order_lable_eat_in;
        } else if (listBean.getOrderType() == 2) {
            orderTypeImage = R.mipmap.order_lable_since;
        } else if (listBean.getOrderType() == 3) {
            orderTypeImage = R.mipmap.ic_waimai;
        } else if (listBean.getOrderType() == 4) {
            orderTypeImage = R.mipmap.ic_order_label_cabinet;
        }
        holder.mealType.setImageResource(orderTypeImage);

        // 时间戳转 yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dinnerTimeStr = sdf.format(listBean.getDinnerDate());
        // 小时分钟计算
        String startHour = TimeUtil.getHour(listBean.getDinnerTimeStart());
        String endHour = TimeUtil.getHour((listBean.getDinnerTimeEnd()));

        // Only source 50 adds a time. Type 4 shows the date and time of takeEndTime, other types
        // show the date plus startHour + "-" + endHour, and every other source shows only the date
        // and dinner type name.
        if (listBean.getOrderSource() == 50) {
            // 货柜订单按 takeEndTime 展示 yyyy-MM-dd HH:mm
            if (listBean.getOrderType() == 4) {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // new Date(long) reads takeEndTime as epoch milliseconds.
                String dinnerTime = String.format("预约日期 %s    %s", sdf2.format(new Date(listBean.getTakeEndTime())), listBean.getDinnerTypeName());
                holder.obtainTime.setText(dinnerTime);
            } else {
                String dinnerTime = String.format("预约日期 %s    %s %s", dinnerTimeStr, listBean.getDinnerTypeName(), startHour + "-" + endHour);
                holder.obtainTime.setText(dinnerTime);
            }
        } else {
            String dinnerTime = String.format("预约日期 %s    %s", dinnerTimeStr, listBean.getDinnerTypeName());
            holder.obtainTime.setText(dinnerTime);
        }

        holder.orderCode.setText(listBean.getOrderId());

        // 该处的金额目前均为以分为单位，需转化为元
        String totalAmount = "￥" + ChangeMoneyUtil.changeFenToYuan(listBean.getTotalAmount());
        holder.totalAmount.setText(totalAmount);

        // The fee row is shown only for a positive amount; setting GONE explicitly matters because
        // a recycled holder may still show a previous order's row.
        if (listBean.getServiceAmount() > 0) {
            String dinnerPack = "￥" + ChangeMoneyUtil.changeFenToYuan(listBean.getServiceAmount());
            holder.packAmount.setText(dinnerPack);
            holder.packAmountLayout.setVisibility(View.VISIBLE);
        } else {
            holder.packAmountLayout.setVisibility(View.GONE);
        }
        // Same show/hide rule as the fee row, with the amount prefixed by a minus sign.
        if (listBean.getOrderDiscountAmount() > 0) {
            String discountAmount = "￥- " + ChangeMoneyUtil.changeFenToYuan(listBean.getOrderDiscountAmount());
            holder.discountAmount.setText(discountAmount);
            holder.discountAmountLayout.setVisibility(View.VISIBLE);
        } else {
            holder.discountAmountLayout.setVisibility(View.GONE);
        }
        String totalPayAmount = "￥" + ChangeMoneyUtil.changeFenToYuan(listBean.getTotalPayAmount());
        holder.totalPayAmount.setText(totalPayAmount);
    }

    private BatchRefundReasonHolder createRefundReasonViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_batch_refund_reason, viewGroup, false);
        return new BatchRefundReasonHolder(view);
    }

    private BatchRefundOrderInfoHolder createOrderInfoViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_batch_refund_order_info, viewGroup, false);
        return new BatchRefundOrderInfoHolder(view);
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one and null clears it.
     */
    public void setOnRoomsOrderClickListener(OnReasonSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Fired after a pick, with reason already updated.
     */
    public interface OnReasonSelectListener {
        void onReasonSelect();
    }
}
