/*
 * Binds a list of orders into RecyclerView rows, or into a single placeholder row reading 暂无订单
 * when the list is empty. getItemCount and getItemViewType both test the list size. An empty list
 * therefore yields one EMPTY_LAYOUT position, which onCreateViewHolder and onBindViewHolder route
 * to the placeholder holder; otherwise every position is a NORMAL_LAYOUT order row. Each order row
 * shows the shop name, a time line chosen by status, an order-type badge, a status label, the dish
 * text with a dish count and the paid amount. Tapping a row adds an OrderDetailsPager to
 * AppContext.box.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.welvoza.reserve.utils.ChangeMoneyUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DonemealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    /**
     * Replaced by the constructor with the caller's own list reference, so edits the caller makes
     * to that list show here once the adapter is notified.
     */
    public List<OrderListBean.ListBean> datslist = new ArrayList<>();
    private Context mCtx;
    private ZysHttpResponse<OrderListBean> mOrderResult;
    private  String FoodName = "";
    private String supplierIdAdapter="";
    /**
     * Scratch value for the status label. Every branch below assigns it before it is shown, so no
     * value carries over from one row to the next.
     */
    private String orderStatus="";
    public DonemealsAdapter(Context context, List<OrderListBean.ListBean> datslist, String supplierIdAdapter) {
        mCtx = context;
        this.datslist = datslist;
        this.supplierIdAdapter = supplierIdAdapter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants; getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                viewHolder = createHomeShopViewHolder(parent);
                break;
            case EMPTY_LAYOUT:
                viewHolder = createEmptyLayoutViewHolder(parent);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(itemLayoutView);
    }

    private DonemealsViewHolder createHomeShopViewHolder(ViewGroup parent) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_done_meal, parent, false);
        return new DonemealsViewHolder(itemLayoutView);
    }


    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Re-derives the type from the same list-size test that created the holder, so the casts
        // below match the holder built for this position.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
            case NORMAL_LAYOUT:
                bindHomeShopViewHolder((DonemealsViewHolder) holder, position);
                break;
            default:
                break;
        }

    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel viewModel, int position) {
        holder.mTvMessage.setText("暂无订单");
    }

    private void bindHomeShopViewHolder(DonemealsViewHolder holder, int position) {
        // The click listener captures this row's orderId and orderSource, so a tap opens details
        // for the order bound here.
        OrderListBean.ListBean listBean = datslist.get(position);
        holder.DoneMealsView.setOnClickListener( view -> {
            AppContext.box.add(new OrderDetailsPager(listBean.getOrderId(), listBean.getOrderSource()));
        });
        if (datslist != null) {
            //设置店名
            holder.tv_item_order_shop_name_done.setText(listBean.getShopName());
            // Puts the small app icon at the end of the shop name only for the listed orderSource
            // codes. Other codes pass null, which also clears an icon left over from a recycled
            // row.
            holder.tv_item_order_shop_name_done.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    (listBean.getOrderSource()== 21
                            || listBean.getOrderSource()== 22
                            || listBean.getOrderSource()== 31
                            || listBean.getOrderSource()== 32
                            || listBean.getOrderSource()== 50
                            || listBean.getOrderSource()== 14
                            || listBean.getOrderSource()== 12)
                            ? AppContext.context.getDrawable(R.mipmap.ic_reserve_app_icon_small)
                            : null,
                    null);

            //设置下单、完成或退款时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The default line shows the creation time. Status 3 swaps in the take time and status
            // 6 the refund time, each formatted as year-month-day hour:minute.
            String str = "下单时间" + "  " + format.format(listBean.getOrderCreateTime());
            if (listBean.getAllStatus() == 3) {
                str = "完成时间" + "  " + format.format(listBean.getTakeTime());
            }else if (listBean.getAllStatus()==6){
                str="退款时间" +"  "+format.format(listBean.getRefundTime());
            }
            holder.tv_item_order_create_time_done.setText(str);
        }
        //餐属性       1堂食  2自取  3外卖  4预约柜
        holder.iv_item_order_obtain_type_done.setImageDrawable(null);
        // The badge was cleared just above, so a type of 0 or any value outside 1 to 4 leaves the
        // recycled ImageView empty rather than showing the previous row's badge.
        if (listBean.getOrderType() != 0) {
            if (listBean.getOrderType() == 1) {
                holder.iv_item_order_obtain_type_done.setImageResource(R.mipmap.order_lable_eat_in);
            }
            if (listBean.getOrderType() == 2) {
                holder.iv_item_order_obtain_type_done.setImageResource(R.mipmap.order_lable_since);
            }
            if (listBean.getOrderType() == 3) {
                holder.iv_item_order_obtain_type_done.setImageResource(R.mipmap.ic_waimai);
            }
            if (listBean.getOrderType() == 4) {
                holder.iv_item_order_obtain_type_done.setImageResource(R.mipmap.ic_order_label_cabinet);
            }
        }
        if (datslist != null) {
            // Resets the color to the normal gray first because only status 4 turns the text red;
            // without the reset, a recycled row would stay red.
            holder.tv_item_order_end_time_done.setTextColor(Color.parseColor("#999999"));//普通状态
            if (listBean.getAllStatus() == 3) {
                orderStatus = "已取餐";
            } else if (listBean.getAllStatus() == 4) {
                orderStatus = "未取关闭";
                holder.tv_item_order_end_time_done.setTextColor(Color.parseColor("#FF5D71"));//异常
            } else if (listBean.getAllStatus() == 5) {
                orderStatus = "交易关闭";
            } else if (listBean.getAllStatus() == 6) {
                orderStatus = "已全部退款";
            } else if (listBean.getAllStatus() == 7) {
                orderStatus = "退款中";
            } else if (listBean.getAllStatus() == 8) {
                orderStatus = "已部分退款";
            } else if (listBean.getAllStatus() == 9) {
                orderStatus = "撤单中";
            } else if (listBean.getAllStatus() == 10) {
                orderStatus = "支付失败";
            } else if (listBean.getAllStatus() == 11) {
                orderStatus = "扣款失败";
            } else if (listBean.getAllStatus() == 12) {
                orderStatus = "派送中";
            } else if (listBean.getAllStatus() == 13) {
                orderStatus = "已放餐";
            }else if (listBean.getAllStatus() == 14) {
                orderStatus = "部分取餐";
            }else if (listBean.getAllStatus() == 15) {
                orderStatus = "待叫号";
            }else if (listBean.getAllStatus() == 16) {
                orderStatus = "已叫号";
            }else if (listBean.getAllStatus() == 17) {
                orderStatus = "退款申请";
            }else if (listBean.getAllStatus() == 18) {
                orderStatus = "退款失败";
            }
            else {
                // Any status not listed above, including 1 and 2, shows 未知场景.
                orderStatus = "未知场景";
            }
            holder.tv_item_order_end_time_done.setText(orderStatus);
        }
        //订单菜品
        String string = listBean.getOrderDetailDesc();
        // Removes every parenthesized part, so Rice(large) x1.0,Soup x2.0 becomes Rice x1.0,Soup
        // x2.0, and that result is the text displayed.
        Pattern pattern = Pattern.compile("\\(([^)]*)\\)");
        Matcher matcher = pattern.matcher(string);
        string = matcher.replaceAll("");
        holder.tv_item_order_dishes_done.setText(string);
        // The dish count is the number of comma-separated pieces, 2 in the example. An empty
        // description still counts 1, because splitting an empty string returns one element.
        String[] split = string.split(",");
        string = string.replace(" ", "");
        string = string.replace(",", "");
        string = string.replace("x", "");
        string = string.replace(".0", "");
        String sCount = "";
        // After stripping, the example becomes Rice1Soup2, length 10, so the label is " 2种菜肴". At
        // 17 or more characters the label gets the 等 prefix, giving 等 2种菜肴.
        if (string.length() >= 17){
            sCount = "等";
        }
        sCount += " " + split.length + "种菜肴";
        holder.tv_item_order_dishes_count_done.setText(sCount);
        //支付金额
        String price =  ChangeMoneyUtil.changeFenToYuan(listBean.getTotalPayAmount());

        // The amount is getTotalPayAmount passed through ChangeMoneyUtil.changeFenToYuan and shown
        // after a ￥ and a space.
        holder.tv_item_order_amount1_done.setText("￥ " + price);
    }

    @Override
    public int getItemCount() {
        // Reports one item for an empty list so the placeholder row has a position to fill.
        if (datslist.size()==0)
            return 1;
        return datslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position. An empty list makes every position the placeholder type; otherwise
        // every position is an order row.
        return datslist.size() == 0 ? EMPTY_LAYOUT : NORMAL_LAYOUT;
    }

    /**
     * Looks up the order row's child views once per inflated layout. DoneMealsView is the row root
     * and serves as the click target.
     */
    static class DonemealsViewHolder extends RecyclerView.ViewHolder {
        View DoneMealsView;
        TextView tv_item_order_shop_name_done,tv_item_order_end_time_done,tv_item_order_create_time_done,
                tv_item_order_dishes_done,tv_item_order_dishes_count_done,tv_item_order_amount1_done;
        ImageView iv_item_order_obtain_type_done;

        public DonemealsViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            DoneMealsView = itemLayoutView;

            tv_item_order_shop_name_done = itemLayoutView.findViewById(R.id.tv_item_order_shop_name_done);
            tv_item_order_end_time_done = itemLayoutView.findViewById(R.id.tv_item_order_end_time_done);
            tv_item_order_create_time_done = itemLayoutView.findViewById(R.id.tv_item_order_create_time_done);
            iv_item_order_obtain_type_done = itemLayoutView.findViewById(R.id.iv_item_order_obtain_type_done);
            tv_item_order_dishes_done = itemLayoutView.findViewById(R.id.tv_item_order_dishes_done);
            tv_item_order_dishes_count_done = itemLayoutView.findViewById(R.id.tv_item_order_dishes_count_done);
            tv_item_order_amount1_done = itemLayoutView.findViewById(R.id.tv_item_order_amount1_done);
        }
    }
}
