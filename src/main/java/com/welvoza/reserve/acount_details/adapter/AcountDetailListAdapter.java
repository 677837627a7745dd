/*
 * Shows a list of recharge records, falling back to a single no-data row when the list is empty.
 * getItemCount and getItemViewType both branch on datslist being empty, and onCreateViewHolder and
 * onBindViewHolder dispatch on that type to the empty-layout holder or the record holder. Each
 * record row shows a formatted time, type texts from the record's info map, a signed amount and an
 * optional colour. A tap opens a consumption or generic detail pager on AppContext.box.
 */
package com.welvoza.reserve.acount_details.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.acount_details.ui.AcountDetailsConsumptionPager;
import com.welvoza.reserve.acount_details.ui.AcountDetailsOtherPager;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AcountDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callers fill this list directly; it starts empty, which makes the adapter show one empty
     * row.
     */
    public List<RechargeListBean.RechargeBean> datslist = new ArrayList<>();

    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            case NORMAL_LAYOUT:
                return createAcountDetailListViewHolder(parent);
        }
        // getItemViewType only returns EMPTY_LAYOUT or NORMAL_LAYOUT, so this null is not reached.
        return null;
    }

    private AcountDetailListViewHolder createAcountDetailListViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_acount_detail_list, parent, false);
        return new AcountDetailListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT:
                onBindViewHolder((AcountDetailListViewHolder) holder, position);
                break;
            case EMPTY_LAYOUT:
                // No view model is needed; the empty row always shows the same fixed message.
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel viewModel, int position) {
        holder.mTvMessage.setText("暂无数据");
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(view);
    }

    private void onBindViewHolder(AcountDetailListViewHolder holder, int position) {
        //绑定数据
        RechargeListBean.RechargeBean bean = datslist.get(position);
        Map<String, String> infoDic = bean.getRecordInfoDic();

        //时间
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String createTime = dateFormatter.format(bean.getCreateTime());
        holder.tv_item_create_time.setText(createTime);

        //内容
        holder.tv_item_title.setText(infoDic.get(RechargeListBean.RECORD_TYPE));
        holder.tv_item_subTitle.setText(infoDic.get(RechargeListBean.RECORD_SUBTYPE));
        // The subtitle is hidden when the map has no subtitle or it is empty, so rows without one
        // take no space.
        holder.tv_item_subTitle.setVisibility(TextUtils.isEmpty(infoDic.get(RechargeListBean.RECORD_SUBTYPE)) ? View.GONE : View.VISIBLE);

        //类型
        holder.tv_item_type.setText(infoDic.get(RechargeListBean.INCOME_TYPE));

        //金额
        String symbol = infoDic.get(RechargeListBean.INCOME_TYPE).equals("收入") ? "+" : "-";
        // The symbol is + only when INCOME_TYPE equals 收入, otherwise -. The stored amount's sign
        // is dropped and the value is divided by 100, so -1250 with 收入 shows +12.50, and 1250 with
        // any other type shows -12.50.
        double totalAmount=(Math.abs (bean.getTotalAmount ())) / 100d;
        holder.tv_item_amount.setText(String.format("%s%.2f", symbol,totalAmount ));
        //金额颜色
        if (!TextUtils.isEmpty(infoDic.get(RechargeListBean.INCOME_COLOR))) {
            // Color.parseColor accepts strings such as #RRGGBB; the colour is applied only when
            // the map supplies one.
            holder.tv_item_amount.setTextColor(Color.parseColor(infoDic.get(RechargeListBean.INCOME_COLOR)));
        }

        //点击事件
        holder.RechargeBgView.setOnClickListener(v -> {
            // Records not marked as jumpable ignore taps entirely.
            if (!bean.isCanJump()) {
                return;
            }

            // Subtypes 21, 22, 41 and 42 open the consumption detail pager; every other subtype,
            // for example 30, opens the generic detail pager.
            switch (bean.getRecordSubType()) {
                case 21:
                case 22:
                case 41:
                case 42:
                    AppContext.box.add(new AcountDetailsConsumptionPager(bean));
                    break;
                default:
                    AppContext.box.add(new AcountDetailsOtherPager(bean));
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so that the empty-message row is displayed.
        if (datslist.size() == 0) return 1;
        return datslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datslist.size() == 0) return EMPTY_LAYOUT;
        return NORMAL_LAYOUT;
    }

    /**
     * Caches the row views once per inflated item; the root view itself is the click target.
     */
    static class AcountDetailListViewHolder extends RecyclerView.ViewHolder {
        View RechargeBgView;
        TextView tv_item_title;// 标题栏
        TextView tv_item_subTitle; // 副标题
        TextView tv_item_create_time;//创建时间
        TextView tv_item_amount; //充值余额数
        TextView tv_item_type;     //余额类型

        public AcountDetailListViewHolder(View view) {
            super(view);
            RechargeBgView = view;
            tv_item_title = view.findViewById(R.id.tv_item_recharge_list_title);
            tv_item_subTitle = view.findViewById(R.id.tv_item_recharge_list_subTitle);
            tv_item_type = view.findViewById(R.id.tv_item_recharge_list_type);
            tv_item_create_time = view.findViewById(R.id.tv_item_recharge_list_create_time);
            tv_item_amount = view.findViewById(R.id.tv_item_recharge_list_balance_amount);

        }
    }
}
