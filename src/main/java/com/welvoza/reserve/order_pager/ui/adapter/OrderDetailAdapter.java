/*
 * Turns a list of ViewModel rows into the order detail screen, with one RecyclerView row per
 * element. getItemViewType maps each row's concrete class to one of six view-type ids.
 * onCreateViewHolder inflates the matching layout into a typed holder, and onBindViewHolder uses
 * the same id to cast both the holder and the row before calling the matching bind method. The
 * header row carries most of the logic: it picks icons, visible sections and a QR code from the
 * order type, status and source. Clicks on normal text rows and discount rows are passed on, by
 * position, to listeners set through the two setters.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.order_pager.NutritionView;
import com.welvoza.reserve.order_pager.OrderItemView;
import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.ZXingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and switched on in create and bind. Each id must
     * stay paired with one row class and one holder class, or the casts in onBindViewHolder fail.
     */
    public static final int ORDER_DETAILS_HEADER_INFO = 0;//头部信息
    public static final int ORDER_DETAILS_FOOD_LIST_INFO = 1;//菜品详情
    public static final int ORDER_DETAILS_NORMAL_LINE_TXT = 2;//普通详情文本
    public static final int ORDER_DETAILS_BIG_LINE_TXT = 3;//关键信息文本
    public static final int ORDER_DETAILS_DISCOUNT = 4;//优惠
    public static final int ORDER_DETAILS_MONEY_TIP = 5;//金额提示

    /**
     * Rows in display order. Callers fill this list directly, and getItemCount and bind read it
     * live, so RecyclerView only sees a change once one of its notify methods is called.
     */
    public List<ViewModel> list = new ArrayList<>();

    /**
     * Null until setOnNormalLineClickListener is called; the click handlers check for null, so
     * taps before then do nothing.
     */
    private OnNormalLineClickListener onNormalLineClickListener;

    private OnDiscountClickListener onDiscountClickListener;
    private Context mCtx;

    public OrderDetailAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case inflates its own layout with attachToRoot false, because RecyclerView attaches
        // the row view itself.
        switch (viewType) {
            case ORDER_DETAILS_HEADER_INFO://头布局
                return createOrderDetailHeaderViewHolder(parent);
            case ORDER_DETAILS_FOOD_LIST_INFO://食物
                return createOrderDetailFoodListViewModel(parent);
            case ORDER_DETAILS_DISCOUNT: //优惠
                return createDiscountViewHolder(parent);
            case ORDER_DETAILS_NORMAL_LINE_TXT://普通文本
                return createNormalLineTxtViewHolder(parent);
            case ORDER_DETAILS_BIG_LINE_TXT: //关键信息
                return createBigLineTxtViewHolder(parent);
            case ORDER_DETAILS_MONEY_TIP: //金额提示
                return createMoneyTipViewHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the row at this position, so the holder and the row are cast
        // to the classes that getItemViewType matched.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ORDER_DETAILS_HEADER_INFO://头布局
                bindHeaderViewHolder((OrderDetailHeaderViewHolder) holder, (OrderDetailHeaderViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_FOOD_LIST_INFO://食物
                bindFoodListViewHolder((OrderDetailFoodListViewHolder) holder, (OrderFoodListViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_NORMAL_LINE_TXT://普通文本
                bindNormalLineTxtViewHolder((NormalLineTxtViewHolder) holder, (NormalLineTxtViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_BIG_LINE_TXT: //关键信息
                bindBigLineTxtViewHolder((BigLineTxtViewHolder) holder, (BigLineTxtViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_DISCOUNT: //优惠
                bindDiscountViewHolder((DetailDiscountInfoViewHolder) holder, (DetailDiscountInfoViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_MONEY_TIP: //金额提示
                bindMoneyTipViewHolder((DetailMoneyTipViewHolder) holder, (DetailMoneyTipViewModel) list.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Classes are tested in this order and the first match wins; a row of any other class gets
        // -1, which matches no view-type constant.
        ViewModel item = list.get(position);
        if (item instanceof OrderDetailHeaderViewModel)
            return ORDER_DETAILS_HEADER_INFO;
        if (item instanceof OrderFoodListViewModel)
            return ORDER_DETAILS_FOOD_LIST_INFO;
        if (item instanceof NormalLineTxtViewModel)
            return ORDER_DETAILS_NORMAL_LINE_TXT;
        if (item instanceof BigLineTxtViewModel)
            return ORDER_DETAILS_BIG_LINE_TXT;
        if (item instanceof DetailMoneyTipViewModel)
            return ORDER_DETAILS_MONEY_TIP;
        if (item instanceof DetailDiscountInfoViewModel)
            return ORDER_DETAILS_DISCOUNT;
        return -1;
    }

    /**
     * Fills the header from the model. orderType and detailsIsClose must be non-null because
     * equals is called on them, and status strings are matched exactly.
     */
    private void bindHeaderViewHolder(OrderDetailHeaderViewHolder holder, OrderDetailHeaderViewModel model, int position) {
        if (model != null) {
            holder.mTvShopName.setText(model.headerShopName);
            // The app icon is added at the end of the shop name only when both conditions hold:
            // the status is neither "待付款" nor "已付款", and orderSource is one of the eight listed
            // codes.
            if (!model.detailsIsClose.equals("待付款") && !model.detailsIsClose.equals("已付款")
                    && (model.orderSource == 12
                    || model.orderSource == 14
                    || model.orderSource == 21
                    || model.orderSource == 22
                    || model.orderSource == 31
                    || model.orderSource == 32
                    || model.orderSource == 50
                    || model.orderSource == 55)
            ) {
                holder.mTvShopName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppContext.context.getResources().getDrawable(R.mipmap.ic_reserve_app_icon_small), null);
            }

            // "堂食", "自提" and "外卖" each pick their own label icon; any other orderType, including
            // "餐柜", falls through to the cabinet icon.
            int orderTypeIcon = model.orderType.equals("堂食") ? R.mipmap.order_lable_eat_in :
                    model.orderType.equals("自提") ? R.mipmap.order_lable_since :
                            model.orderType.equals("外卖") ? R.mipmap.ic_waimai : R.mipmap.ic_order_label_cabinet;
            holder.mIvShopType.setImageResource(orderTypeIcon);

            holder.mTvAddress.setText(model.addressFullName);
            // The address row is shown only for "外卖" orders, and the time row only when
            // planArriveTime is neither null nor empty.
            holder.mClAddress.setVisibility(model.orderType.equals("外卖")?View.VISIBLE:View.GONE);
            holder.mClTime.setVisibility(TextUtils.isEmpty(model.planArriveTime)?View.GONE:View.VISIBLE);
            holder.mTvTime.setText(model.planArriveTime);
            holder.mTvGetFoodCode.setText(model.headerDinnerCode);
            // The Jiaohao label and value are made visible only when a value is present; the
            // serial number pair below follows the same rule.
            if (!TextUtils.isEmpty(model.headerJiaohaoCode)) {
                holder.mTvJiaohaoCode.setText(model.headerJiaohaoCode);
                holder.mTvJiaohaoCodeLabel.setVisibility(View.VISIBLE);
                holder.mTvJiaohaoCode.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(model.serialNumber)) {
                holder.serialNumber.setText(model.serialNumber);
                holder.serialNumberLabel.setVisibility(View.VISIBLE);
                holder.serialNumber.setVisibility(View.VISIBLE);
            }
            // The long dinnerDate is boxed and passed to DateFormat.format(Object), which treats a
            // Number as epoch milliseconds. The pattern gives the date followed directly by the
            // short weekday name, with no space between them.
            String dinnerDateStr = new SimpleDateFormat("yyyy-MM-ddE").format(model.dinnerDate);
            String hourStart = TimeUtil.getHour(model.dinnerTimeStart);
            String hourEnd = TimeUtil.getHour(model.dinnerTimeEnd);
            // Source 50 gets extra detail. Locker orders show the date and time from takeEndTime
            // instead of dinnerDate, and other types append the start-end hour range. Every other
            // source shows only the date and the dinner type name; for example, with source 50 and
            // type "自提", the text ends with the dinner type name, a space and hourStart-hourEnd.
            if(model.orderSource == 50){
                if(model.orderType.equals("餐柜")){
                    holder.mTvGetFoodTime.setText(String.format("预约日期 %s    %s", new SimpleDateFormat("yyyy-MM-ddE HH:mm").format(new Date(model.takeEndTime)), model.dinnerTypeName));
                }else{
                    holder.mTvGetFoodTime.setText(String.format("预约日期 %s    %s %s", dinnerDateStr, model.dinnerTypeName, hourStart + "-" + hourEnd));
                }
            }else{
                holder.mTvGetFoodTime.setText(String.format("预约日期 %s    %s", dinnerDateStr, model.dinnerTypeName));
            }
            // The QR image is shown only when the status is "已付款", "已放餐" or "已叫号".
            holder.mTvGetFoodCodeImg.setVisibility(model.detailsIsClose.equals("已付款") || model.detailsIsClose.equals("已放餐") || model.detailsIsClose.equals("已叫号") ? View.VISIBLE : View.GONE);
            // The QR bitmap is sized to the view, which has zero size before layout, so generation
            // waits for the next global layout pass.
            if (holder.mTvGetFoodCodeImg.getVisibility() == View.VISIBLE && holder.mClGetFood.getVisibility() == View.VISIBLE) {
                holder.mTvGetFoodCodeImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed on its first callback, so it generates the QR
                        // code once rather than on every later layout pass.
                        holder.mTvGetFoodCodeImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        // Visibility is checked again here because the block further down in this
                        // method may hide mClGetFood after the listener is registered. In that
                        // case, or when the code is null or the view still has zero size, no
                        // bitmap is made.
                        if (model.headerDinnerCode != null && holder.mTvGetFoodCodeImg.getWidth() > 0 && holder.mTvGetFoodCodeImg.getHeight() > 0 && holder.mClGetFood.getVisibility() == View.VISIBLE) {
                            holder.mTvGetFoodCodeImg.setImageBitmap(ZXingUtils.createQRImage(model.headerDinnerCode, holder.mTvGetFoodCodeImg.getWidth(), holder.mTvGetFoodCodeImg.getHeight()));
                        }

                    }
                });
            }
            // Locker orders hide the pickup block and its divider for four statuses, while other
            // types hide them only for "待付款" and "交易关闭". So a "已付款" locker order hides the block,
            // but a "已付款" dine-in order keeps it.
            if (model.orderType.equals("餐柜")) {
                if (model.detailsIsClose.equals("交易关闭") || model.detailsIsClose.equals("待付款") || model.detailsIsClose.equals("已付款") || model.detailsIsClose.equals("派送中")) {
                    holder.mClGetFood.setVisibility(View.GONE);
                    holder.mViewBigLine.setVisibility(View.GONE);
                }

            } else if ("待付款".equals(model.detailsIsClose) || "交易关闭".equals(model.detailsIsClose)) {
                holder.mClGetFood.setVisibility(View.GONE);
                holder.mViewBigLine.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Rebuilds the food rows on every bind; removeAllViews first clears the rows left by any
     * earlier bind of this reused holder, so items are not doubled.
     */
    private void bindFoodListViewHolder(OrderDetailFoodListViewHolder holder, OrderFoodListViewModel model, int position) {
        List<ZysOrderDetailListEntity> orderResult = model.orderResult;
        holder.linearLayout.removeAllViews();
        int index = 0;
        // orderResult must be non-null, and an empty list adds no rows. The second argument to
        // addDetail is true only for the last entry; three entries give false, false, true.
        for (ZysOrderDetailListEntity zysOrderDetailListEntity : orderResult) {
            OrderItemView view = new OrderItemView(holder.linearLayout.getContext());
            view.addDetail(zysOrderDetailListEntity, index == orderResult.size() - 1);
            holder.linearLayout.addView(view);
            index++;
        }

        //团膳营养摄入
        if (AppContext.switchConfig.getSwitchConfig().nutritionEnable && model.intakeCalories != null) {
            NutritionView view = new NutritionView(holder.linearLayout.getContext());
            view.setData(model.intakeCalories, model.orderId);
            holder.linearLayout.addView(view);
        }

    }

    /**
     * Visibility, text, color and typeface are all set on each bind, with both the bold and normal
     * branches written out, so a reused holder never keeps the previous row's style.
     */
    private void bindNormalLineTxtViewHolder(NormalLineTxtViewHolder holder, NormalLineTxtViewModel model, int position) {
        holder.mIvRightView.setVisibility(model.showRight ? View.VISIBLE : View.GONE);
        holder.line.setVisibility(model.showLine ? View.VISIBLE : View.GONE);
        holder.mTvTxtLeft.setText(model.label);
        holder.mTvTxtRight.setText(model.value);
        holder.mTvTxtRight.setTextColor(model.rightTxtColor);
        if (model.isBold) {
            holder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (model.canTouch) {
            // The click reports the position captured when the row was bound, and the listener is
            // attached only when canTouch is true.
            holder.itemView.setOnClickListener(view -> {
                if (onNormalLineClickListener != null) {
                    onNormalLineClickListener.OnNormalLineClickListener(position);
                }
            });
        }
    }

    /**
     * Works like the normal line binding but has no click handler, and it controls bold separately
     * for the left label through isLeftBold.
     */
    private void bindBigLineTxtViewHolder(BigLineTxtViewHolder holder, BigLineTxtViewModel model, int position) {
        holder.mIvRightView.setVisibility(model.showRight ? View.VISIBLE : View.GONE);
        holder.line.setVisibility(model.showLine ? View.VISIBLE : View.GONE);
        holder.mTvTxtLeft.setText(model.label);
        holder.mTvTxtRight.setText(model.value);
        holder.mTvTxtRight.setTextColor(model.rightTxtColor);
        if (model.isBold) {
            holder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (model.isLeftBold) {
            holder.mTvTxtLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mTvTxtLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Differs from the other text rows in two ways: the click is attached to bgView rather than
     * the whole item, and there is no divider or bold control.
     */
    private void bindDiscountViewHolder(DetailDiscountInfoViewHolder holder, DetailDiscountInfoViewModel model, int position) {
        holder.mIvRightView.setVisibility(model.showRight ? View.VISIBLE : View.GONE);
        holder.mTvTxtLeft.setText(model.label);
        holder.mTvTxtRight.setText(model.value);
        holder.mTvTxtRight.setTextColor(model.rightTxtColor);
        if (model.canTouch) {
            holder.bgView.setOnClickListener(view -> {
                if (onDiscountClickListener != null) {
                    onDiscountClickListener.OnDiscountClickListener(position);
                }
            });
        }
    }

    private void bindMoneyTipViewHolder(DetailMoneyTipViewHolder holder, DetailMoneyTipViewModel model, int position) {
    }

    /**
     * Inflates the header layout; OrderDetailHeaderViewHolder finds its child views once, in its
     * constructor, rather than on each bind.
     */
    private OrderDetailHeaderViewHolder createOrderDetailHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_details_header, parent, false);
        OrderDetailHeaderViewHolder orderDetailHeaderViewHolder = new OrderDetailHeaderViewHolder(view);
        return orderDetailHeaderViewHolder;
    }

    private OrderDetailFoodListViewHolder createOrderDetailFoodListViewModel(ViewGroup parent) {
        // The food rows are not part of this layout; bindFoodListViewHolder adds them as children
        // of the holder's linearLayout on each bind.
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_linerlayout, parent, false);

        OrderDetailFoodListViewHolder orderDetailFoodListViewHolder = new OrderDetailFoodListViewHolder(view1);
        return orderDetailFoodListViewHolder;
    }

    private NormalLineTxtViewHolder createNormalLineTxtViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_line_txt, parent, false);
        NormalLineTxtViewHolder normalLineTxtViewHolder = new NormalLineTxtViewHolder(view);
        return normalLineTxtViewHolder;
    }

    private BigLineTxtViewHolder createBigLineTxtViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_line_txt, parent, false);
        BigLineTxtViewHolder bigLineTxtViewHolder = new BigLineTxtViewHolder(view);
        return bigLineTxtViewHolder;
    }

    private DetailDiscountInfoViewHolder createDiscountViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_discount, parent, false);
        DetailDiscountInfoViewHolder detailDiscountInfoViewHolder = new DetailDiscountInfoViewHolder(view);
        return detailDiscountInfoViewHolder;
    }

    private DetailMoneyTipViewHolder createMoneyTipViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_money_tip, parent, false);
        return new DetailMoneyTipViewHolder(view);
    }

    /**
     * Replaces any earlier listener. Rows that are already bound read the field only when tapped,
     * so they also use the new listener.
     */
    public void setOnDiscountClickListener(OnDiscountClickListener onDiscountClickListener) {
        this.onDiscountClickListener = onDiscountClickListener;
    }

    public void setOnNormalLineClickListener(OnNormalLineClickListener onNormalLineClickListener) {
        this.onNormalLineClickListener = onNormalLineClickListener;
    }

    /**
     * Callback for a tapped discount row; index is the adapter position at the time the row was
     * bound.
     */
    public interface OnDiscountClickListener {
        void OnDiscountClickListener(int index);
    }

    /**
     * Callback for a tappable normal text row; position is the adapter position at the time the
     * row was bound.
     */
    public interface OnNormalLineClickListener {
        void OnNormalLineClickListener(int position);
    }
}
