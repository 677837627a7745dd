/*
 * Feeds a RecyclerView with team orders from the public datalist, or with one "no orders" row when
 * that list is empty. getItemCount and getItemViewType pick between the two layouts,
 * onCreateViewHolder inflates the matching holder and onBindViewHolder fills it. The shared
 * currentType, set through onTypeChange, steers binding: failed orders show their reason instead
 * of a status and lose the paid label, and row taps reach the listener only for succeeded orders.
 * Rows already bound keep their look until they are bound again, so the caller must refresh after
 * changing the type or the list.
 */
package com.welvoza.reserve.team_order.order_detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.order_pager.ui.adapter_order.OrderStatusTextFormatter;
import com.welvoza.reserve.order_pager.ui.adapter_order.OrderTakeFoodWayBackgroundFormatter;
import com.welvoza.reserve.order_pager.ui.adapter_order.OrderTakeFoodWayTextFormatter;
import com.welvoza.reserve.order_pager.ui.adapter_order_dish.OrderDish;
import com.welvoza.reserve.order_pager.ui.adapter_order_dish.OrderDishAdapter;
import com.welvoza.reserve.team_order.order_detail.TeamOrderType;
import com.welvoza.reserve.team_order.order_detail.entity.TeamOrder;
import com.welvoza.reserve.team_order.order_detail.tab_adapter.OnTeamTypeChangeListener;
import com.welvoza.reserve.utils.ChangeMoneyUtil;
import com.melvenex.canteen.log.singleton.Logs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class TeamOrderOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnTeamTypeChangeListener {

    private Context                                  context;
    private OnTeamOrderOrderClickListener             clickListener;
    /**
     * Formats epoch milliseconds in the device's default time zone; one instance is reused for
     * every row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Filled directly by the caller; nothing here calls notifyDataSetChanged, so the caller must
     * after changing it.
     */
    public  List<TeamOrder> datalist    = new ArrayList<>();
    /**
     * Turns orderType into the background resource id of the take-food label.
     */
    private OrderTakeFoodWayBackgroundFormatter 兑餐图片;
    private OrderTakeFoodWayTextFormatter 兑餐名称;
    /**
     * Turns allStatus into the status text shown for succeeded orders.
     */
    private OrderStatusTextFormatter      订单状态;

    /**
     * View type ids; getItemViewType returns EMPTY_LAYOUT only while datalist is empty.
     */
    private static final int EMPTY_LAYOUT  = 0;
    private static final int NORMAL_LAYOUT = 1;
    /**
     * Starts on succeeded orders until onTypeChange says otherwise.
     */
    private TeamOrderType currentType = TeamOrderType.Succeed;


    public TeamOrderOrderAdapter(Context context) {
        this.context = context;
        兑餐图片 = new OrderTakeFoodWayBackgroundFormatter();
        兑餐名称 = new OrderTakeFoodWayTextFormatter();
        订单状态 = new OrderStatusTextFormatter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
        }
        // Not reached, because getItemViewType returns only the two ids handled above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case EMPTY_LAYOUT:
                // No view model is needed; the empty row always shows the same message.
                this.bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
            case NORMAL_LAYOUT:
                this.bindOrderPagerViewHolder((TeamOrderOrderHolder) holder, position);
                break;
        }
    }


    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel viewModel, int position) {
        holder.mTvMessage.setText("暂无订单");
    }

    private TeamOrderOrderHolder createHomeShopViewHolder(ViewGroup parent) {
        View                  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_order_list, parent, false);
        TeamOrderOrderHolder viewHolder = new TeamOrderOrderHolder(itemView);
        return viewHolder;
    }

    /**
     * 创建EmptyLayout的ViewHolder.
     *
     * @return 返回EmptyLayoutViewHolder
     */
    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View                  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        EmptyLayoutViewHolder viewHolder            = new EmptyLayoutViewHolder(itemView);
        return viewHolder;
    }

    private void bindOrderPagerViewHolder(TeamOrderOrderHolder holder, int position) {
        // Safe to index, because this path runs only when datalist is non-empty and position is
        // below its size.
        final TeamOrder order = datalist.get(position);
        holder.shopName.setText(order.shopName);
        // Orders whose source is one of these eight codes get a small app icon at the right of the
        // shop name.
        if (order.orderSource == 12 || order.orderSource == 14 || order.orderSource == 21 ||
                order.orderSource == 22 || order.orderSource == 31 || order.orderSource == 32 ||
                order.orderSource == 50 || order.orderSource == 55) {
            holder.shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppContext.context.getResources().getDrawable(R.mipmap.ic_reserve_app_icon_small), null);
        } else {
            // Clearing is needed because holders are recycled and may still carry the icon from an
            // earlier order.
            holder.shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        //图
        holder.takeFoodWay.setBackgroundResource(兑餐图片.format(order.orderType));
        //餐名
        holder.takeFoodWay.setText(兑餐名称.format(order.orderType));
        //时间
        final String createTime = dateFormat.format(new Date(order.orderCreateTime));
        // orderCreateTime is read as epoch milliseconds.
        holder.orderTime.setText("下单时间  " + createTime);
        //name
        holder.userName.setText(String.format("就餐人员: %s  %s  %s", order.ownName, order.buyerName, order.buyerCode));


        //成功/失败
        if (currentType == TeamOrderType.Failed) {
            // Both views get their visibility set on every bind so a recycled holder never keeps
            // the other mode's state.
            holder.reason.setVisibility(View.VISIBLE);
            holder.reason.setText(String.format("%s", order.failReason));
            holder.orderStatus.setVisibility(View.GONE);
        } else {
            holder.reason.setVisibility(View.GONE);
            holder.orderStatus.setVisibility(View.VISIBLE);
            holder.orderStatus.setText(订单状态.format(order.allStatus));
        }

        //dish
        OrderDishAdapter adapter = new OrderDishAdapter();

        // totalPayAmount is held in fen and turned into a yuan string for display.
        final String amount2 = ChangeMoneyUtil.changeFenToYuan(order.totalPayAmount);
        final String foodDesc = order.foodDesc;
        if (!TextUtils.isEmpty(foodDesc)) {
            // Strips every parenthesised part without nesting, e.g. "Rice(large)x2,Soup(hot)x1"
            // becomes "Ricex2,Soupx1".
            String reg = "\\(([^)]*)\\)";
            Pattern compile = Pattern.compile(reg);
            String s = compile.matcher(foodDesc).replaceAll("");

            // Each comma-separated entry is one dish with its count.
            String[] dishList = s.split(",");
            for (String s1 : dishList) {
                // Splits at the last "x", so "Boxx3" gives name "Box" and count "x3"; the count
                // keeps its "x".
                if (s1.lastIndexOf("x") >= 0) {
                    String dishName  = s1.substring(0, s1.lastIndexOf("x"));
                    String dishCount = s1.substring(s1.lastIndexOf("x"));
                    OrderDish    dish = new OrderDish(dishName, dishCount);
                    adapter.datslist.add(dish);
                }else {
                    // Entries with no "x" are logged with the whole stripped text and left out of
                    // the dish list.
                    Logs.get().e("Error-TeamOrderOrderAdapter: " + s);
                }
            }
            String totalAmount;
            // The count uses every split entry, skipped ones included; three entries give
            // "...等共3件商品，实付 ￥" plus the amount, two give the form without the leading dots.
            if (dishList.length > 2) {
                totalAmount = "...等共" + dishList.length + "件商品，实付 ￥" + amount2;
            } else {
                totalAmount = "共" + dishList.length + "件商品，实付 ￥" + amount2;
            }

            //失败订单没有 实付
            if (currentType == TeamOrderType.Failed) {
                // Removes only the word, leaving the surrounding spaces before the price.
                totalAmount = totalAmount.replace("实付", "");
            }

            holder.orderAmount.setText(totalAmount);
        } else {
            // With no food description only the amount is shown, with the paid label for succeeded
            // orders alone.
            holder.orderAmount.setText(currentType == TeamOrderType.Failed ? " ￥" + amount2 : "实付 ￥" + amount2);
        }


        // A fresh layout manager and dish adapter are attached on each bind, replacing those from
        // the holder's previous order.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.dishList.setLayoutManager(manager);
        holder.dishList.setAdapter(adapter);

        // currentType is read at tap time, not bind time, so taps stop reaching the listener as
        // soon as the type becomes Failed.
        holder.itemView.setOnClickListener(v -> {
            if (currentType == TeamOrderType.Succeed) {
                if(clickListener != null) {
                    clickListener.onOrderClick(order);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Reports one row when empty so the empty-message layout can be shown.
        if (datalist.size() == 0) {
            return 1;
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
    public void onTypeChange(TeamOrderType type) {
        // Only stores the type; callers must rebind rows to see the change.
        currentType = type;
    }

    /**
     * The listener may stay null, in which case taps do nothing.
     */
    public void setOnRoomsOrderClickListener(OnTeamOrderOrderClickListener listener) {
        this.clickListener = listener;
    }
}
