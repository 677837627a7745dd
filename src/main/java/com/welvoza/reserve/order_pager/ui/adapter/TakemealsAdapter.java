/*
 * Shows a list of meal orders in a RecyclerView, or a single placeholder row when the list is
 * empty. getItemCount and getItemViewType both read datslist. An empty list yields one
 * EMPTY_LAYOUT row, and a non-empty list yields one NORMAL_LAYOUT row per order.
 * onCreateViewHolder and onBindViewHolder switch on that same type to inflate and fill either the
 * empty holder or a TakemealViewHolder. Binding an order turns its numeric status, order type and
 * source into labels, icons and button visibility, formats its pickup time and dish summary, and
 * wires two taps that push pages onto AppContext.box.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.order_pager.ui.OrderDetailsPager;
import com.welvoza.reserve.order_pager.ui.TakeMealQrCodeUtil;
import com.welvoza.reserve.utils.ChangeMoneyUtil;
import com.welvoza.reserve.utils.TimeUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class TakemealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type values are what getItemViewType returns and what onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    private Context mCtx;
    private ZysHttpResponse<OrderListBean> mOrderResult;
    /**
     * One formatter is shared by every bind to turn dinnerDate millis into yyyy-MM-dd;
     * DateFormat.format accepts a Number as epoch milliseconds.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Backing list for the count, type and bind methods; it starts empty and, being public, can be
     * filled or replaced from outside this class.
     */
    public List<OrderListBean.ListBean> datslist = new ArrayList<>();
    private String FoodName = "";
    private String supplierIdAdapter = "";

    /**
     * Only the context and supplier id are kept; the list argument is not stored, so rows come
     * only from datslist.
     */
    public TakemealsAdapter(Context ctx, List<OrderListBean.ListBean> datslis, String supplierId) {
        this.mCtx = ctx;
        supplierIdAdapter = supplierId;
    }

    //创建View 加载布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the value from getItemViewType, so EMPTY_LAYOUT gets the placeholder holder
        // and NORMAL_LAYOUT gets an order row holder.
        switch (viewType) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
            default:
                break;
        }
        return null;
    }

    private TakemealViewHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_take_meal, parent, false);
        return new TakemealViewHolder(view);
    }

    //进行数据绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again for this position so that each cast below matches the holder that
        // onCreateViewHolder built for the same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
            case NORMAL_LAYOUT:
                // Casting to TakemealViewHolder makes Java pick the private overload below rather
                // than calling this method again.
                onBindViewHolder((TakemealViewHolder) holder, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel data,
                                           int position) {
        // The placeholder ignores its data and position and always shows the no-orders text.
        holder.mTvMessage.setText("暂无订单");
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view,
                parent, false);
        return new EmptyLayoutViewHolder(view);
    }

    private void onBindViewHolder(TakemealViewHolder holder, int position) {
        final OrderListBean.ListBean item = datslist.get(position);
        // Listeners are set again on every bind so that a recycled holder captures the current
        // item, not the one it showed before.
        holder.tv_item_order_pay_take.setOnClickListener((view) -> {
            AppContext.box.add(new TakeMealQrCodeUtil(item.getDinnerCode()));
        });
        holder.TakeMealsView.setOnClickListener((view) -> {
            AppContext.box.add(new OrderDetailsPager(item.getOrderId(), 50));
        });
        if (datslist != null) {
            holder.tv_item_order_end_time_take.setTextColor(Color.parseColor("#999999"));
                  String strName = "";
            // allStatus values 2 to 18 each map to their own label; any other value, such as 0 or
            // 1, shows the fallback label.
            if (item.getAllStatus() == 2) {
                strName = "已付款";
            } else if (item.getAllStatus() == 3) {
                strName = "已取餐";
            } else if (item.getAllStatus() == 4) {
                strName = "未取关闭";
            } else if (item.getAllStatus() == 5) {
                strName = "交易关闭";
            } else if (item.getAllStatus() == 6) {
                strName = "已全部退款";
            } else if (item.getAllStatus() == 7) {
                strName = "退款中";
            } else if (item.getAllStatus() == 8) {
                strName = "已部分退款";
            } else if (item.getAllStatus() == 9) {
                strName = "撤单中";
            } else if (item.getAllStatus() == 10) {
                strName = "支付失败";
            } else if (item.getAllStatus() == 11) {
                strName = "扣款失败";
            } else if (item.getAllStatus() == 12) {
                strName = "派送中";
            } else if (item.getAllStatus() == 13) {
                strName = "已放餐";
            } else if (item.getAllStatus() == 14) {
                strName = "部分取餐";
            } else if (item.getAllStatus() == 15) {
                strName = "待叫号";
            } else if (item.getAllStatus() == 16) {
                strName = "已叫号";
            } else if (item.getAllStatus() == 17) {
                strName = "退款申请";
            } else if (item.getAllStatus() == 18) {
                strName = "退款失败";
            } else {
                strName = "未知场景";
            }
            holder.tv_item_order_end_time_take.setText(strName);
            // The take button starts hidden, and the orderType block below sets its final state on
            // every path. For type 4 it shows only at status 13 or 14. For other types it shows
            // only at status 2 or 14, and never for type 3. For example, type 1 with status 13
            // ends hidden, and type 2 with status 2 shows it.
            holder.tv_item_order_pay_take.setVisibility(View.GONE);
            if (item.getAllStatus() == 13 || item.getAllStatus() == 14) {
                holder.tv_item_order_pay_take.setVisibility(View.VISIBLE);
            }
            if (item.getOrderType() == 4) {
                if (item.getAllStatus() == 13 || item.getAllStatus() == 14) {
                    holder.tv_item_order_pay_take.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_item_order_pay_take.setVisibility(View.GONE);
                }
            } else {
                if (item.getAllStatus() == 2 || item.getAllStatus() == 14) {
                    if (item.getOrderType() == 3) {
                        holder.tv_item_order_pay_take.setVisibility(View.GONE);
                    } else {
                        holder.tv_item_order_pay_take.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tv_item_order_pay_take.setVisibility(View.GONE);
                }
            }
            holder.tv_item_order_shop_name_take.setText(item.getShopName());
            Drawable drawable = null;
            // Sources 12, 14, 21, 22, 31, 32 and 50 put the small app icon at the right end of the
            // shop name. Otherwise the drawable stays null, which clears an icon that a recycled
            // holder may still show.
            if (item.getOrderSource() == 12 || item.getOrderSource() == 14
                    || item.getOrderSource() == 21 || item.getOrderSource() == 22
                    || item.getOrderSource() == 31 || item.getOrderSource() == 32
                    || item.getOrderSource() == 50) {
                drawable = AppContext.context.getDrawable(R.mipmap.ic_reserve_app_icon_small);
            }
            holder.tv_item_order_shop_name_take.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // Only dated orders that are not type 4 get a pickup window here; type 4 orders get
            // their time text further down.
            if (item.getDinnerDate() != 0 && item.getOrderType() != 4) {
                String dinnerDate = format.format(item.getDinnerDate());
                String DinnerTimeStart = TimeUtil.getHour(item.getDinnerTimeStart());
                String DinnerTimeEnd = TimeUtil.getHour(item.getDinnerTimeEnd());
                // The end hour is joined to the formatted date with a trailing ":00" and parsed by
                // TimeUtil. Its millis are then compared with the item's currentTime, and a window
                // that has already ended turns the time text red.
                Date des = TimeUtil.stringToDate(dinnerDate + " " + DinnerTimeEnd + ":00");
                long endTime = des.getTime();

                if (endTime <= item.getCurrentTime()) { //已经完成时间（取餐）
                    holder.tv_item_order_create_time_take.setTextColor(Color.parseColor("#FF5D71"));
                } else {    //未完成时间（取餐）
                    holder.tv_item_order_create_time_take.setTextColor(Color.parseColor("#999999"));
                }
                // The window is shown as the date, two spaces, then start-end.
                holder.tv_item_order_create_time_take.setText(dinnerDate + "  " + DinnerTimeStart + "-" + DinnerTimeEnd);
            } else if (item.getOrderType() != 4) {
                holder.tv_item_order_create_time_take.setTextColor(Color.parseColor("#999999"));
                holder.tv_item_order_create_time_take.setText("");
            }

        }
        // orderType values 0 to 4 pick the type label image; 0 clears it.
        if (item.getOrderType() == 0) {
            // 未分类订单不设置类型标签
            holder.iv_item_order_obtain_type_take.setImageDrawable(null);
        } else if (item.getOrderType() == 1) {
            holder.iv_item_order_obtain_type_take.setImageResource(R.mipmap.order_lable_eat_in);
        } else if (item.getOrderType() == 2) {
            holder.iv_item_order_obtain_type_take.setImageResource(R.mipmap.order_lable_since);
        } else if (item.getOrderType() == 3) {
            holder.iv_item_order_obtain_type_take.setImageResource(R.mipmap.ic_waimai);
        } else if (item.getOrderType() == 4) {
            holder.iv_item_order_obtain_type_take.setImageResource(R.mipmap.ic_order_label_cabinet);
            // Type 4 shows takeEndTime formatted to the second, using a new formatter on each
            // bind.
            holder.tv_item_order_create_time_take.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getTakeEndTime())));

        }

        //去掉所有的()块
        String orderDetailDesc = item.getOrderDetailDesc();
        // Every "(...)" group is removed, without nesting, so "Rice(large) x1,Soup(hot) x2"
        // becomes "Rice x1,Soup x2".
        String regex = "\\(([^)]*)\\)";
        Pattern pattern = Pattern.compile(regex);
        String foodName = pattern.matcher(orderDetailDesc).replaceAll("");
        holder.tv_item_order_dishes_take.setText(foodName);

        // The dish count is the number of comma-separated parts, 2 in that example; an empty
        // description still splits into one part, so it counts as 1.
        String[] foodNameSize = foodName.split(",");
        //处理字符串个数简单功能 -----
        StringBuffer sf = new StringBuffer();
        // Spaces, commas, every "x" and ".0" are stripped only to measure length, so "Rice x1,Soup
        // x2" becomes "Rice1Soup2", which is 10 characters.
        sf.append(foodName.replace(" ", ""));
        sf = new StringBuffer(sf.toString().replace(",", ""));
        sf = new StringBuffer(sf.toString().replace("x", ""));
        sf = new StringBuffer(sf.toString().replace(".0", ""));
        String substringHq = sf.toString();
        sf.setLength(0);   //清空内容
        // At 17 or more stripped characters the count text gets a 等 prefix, so the example shows "
        // 2种菜肴" while a longer list of five dishes could show "等 5种菜肴".
        substringHq = (substringHq.length() >= 17 ? "等" : "") + " " + foodNameSize.length + "种菜肴";
        holder.tv_item_order_dishes_count_take.setText(substringHq);

        // The converted total is shown after a yuan sign and a space.
        String yuan = ChangeMoneyUtil.changeFenToYuan(item.getTotalPayAmount());
        holder.tv_item_order_amount_take.setText("￥ " + yuan);
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty list is what gives the placeholder row a position to bind.
        if (datslist.size() == 0) {
            return 1;
        } else {
            return datslist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position, so all rows
        // in a filled list share one layout.
        if (datslist.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }


    /**
     * Holds one order row's views; each is looked up once here so that binding only sets values.
     */
    static class TakemealViewHolder extends RecyclerView.ViewHolder {
        View TakeMealsView;
        TextView tv_item_order_pay_take;//操作
        TextView tv_item_order_shop_name_take;//商家
        ImageView iv_item_order_obtain_type_take;//订单类型标签
        TextView tv_item_order_end_time_take;//订单状态
        TextView tv_item_order_create_time_take;//取餐时间
        TextView tv_item_order_dishes_take;//菜肴
        TextView tv_item_order_dishes_count_take;//菜肴品数量
        TextView tv_item_order_amount_take;//总金额（订单金额）
        TextView tv_TakeMealTime1;//取餐时间显示标题

        public TakemealViewHolder(View itemView) {
            super(itemView);
            // The root view is kept so that a tap anywhere on the row opens the order details.
            TakeMealsView = itemView;
            tv_item_order_shop_name_take = itemView.findViewById(R.id.tv_item_order_shop_name_take);  //商家
            tv_item_order_end_time_take = itemView.findViewById(R.id.tv_item_order_end_time_take);  //订单状态
            tv_item_order_create_time_take = itemView.findViewById(R.id.tv_item_order_create_time_take);  //取餐日期
            iv_item_order_obtain_type_take = itemView.findViewById(R.id.iv_item_order_obtain_type_take); //订单类型标签

            tv_item_order_dishes_take = itemView.findViewById(R.id.tv_item_order_dishes_take); //具体菜谱

            tv_item_order_dishes_count_take = itemView.findViewById(R.id.tv_item_order_dishes_count_take);  //菜肴数量
            tv_item_order_amount_take = itemView.findViewById(R.id.tv_item_order_amount_take);  //总金额

            tv_item_order_pay_take = itemView.findViewById(R.id.tv_item_order_pay_take);  //取餐按钮

            tv_TakeMealTime1 = itemView.findViewById(R.id.tv_TakeMealTime1);  //时间显示标题
        }
    }
}
