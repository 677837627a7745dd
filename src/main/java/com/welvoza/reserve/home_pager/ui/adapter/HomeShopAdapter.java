/*
 * Renders the home shop list, where one public list of ViewModel rows mixes three kinds: an
 * empty-state placeholder, shop rows and a pending unpaid order. getItemViewType maps each row's
 * class to a layout constant. onCreateViewHolder inflates the holder for that constant, and
 * onBindViewHolder casts both row and holder by the same constant. The owning screen changes list
 * and scoreMap directly and then calls notifyDataSetChanged, and scores are looked up per shop
 * during binding. Taps on rows push new pagers onto AppContext.box.
 */
package com.welvoza.reserve.home_pager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch.ui.BatchShopHomePager;
import com.welvoza.reserve.get_score.get_dish_month.gateway.dto.ShopScoreDto;
import com.welvoza.reserve.home_pager.entity.ReverseMode;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.order_pager.ui.submit_order.PayOrderPager;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants chosen by row class in getItemViewType; any other class yields -1.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    private static final int UNDONE_ORDER_LAYOUT = 2;

    private Context context;

    /**
     * Keyed by shop id as a string; filled by the owning screen and read in
     * bindHomeShopViewHolder.
     */
    public Map<String, ShopScoreDto> scoreMap = new HashMap<>();

    /**
     * Rows in display order; the owner changes this list directly and must notify the adapter
     * afterwards.
     */
    public List<ViewModel> list = new ArrayList<>();

    /**
     * Read once at construction, and either flag makes the stars and score text visible. A null
     * medium config turns both flags off.
     */
    private final boolean shopPraiseEnable;
    private final boolean praiseEnable;

    public HomeShopAdapter(Context context) {
        this.context = context;
        shopPraiseEnable = AppContext.userInfo.getMediumConfig() != null && AppContext.userInfo.getMediumConfig().shopPraiseEnable;
        praiseEnable = AppContext.userInfo.getMediumConfig() != null && AppContext.userInfo.getMediumConfig().praiseEnable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
            case UNDONE_ORDER_LAYOUT:
                return createUnDoneOrderViewHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the row, so the casts below match the holder created for
        // that same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, (EmptyLayoutViewModel) list.get(position), position);
                break;
            case NORMAL_LAYOUT:
                bindHomeShopViewHolder((HomeShopViewHolder) holder, (ShopDataEntity) list.get(position), position);
                break;
            case UNDONE_ORDER_LAYOUT:
                bindUnDoneOrderViewHolder((UnDoneOrderViewHolder) holder, (UnDoneOrderEntity) list.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        ViewModel viewModel = list.get(position);
        if (viewModel instanceof EmptyLayoutViewModel) {
            return EMPTY_LAYOUT;
        } else if (viewModel instanceof ShopDataEntity) {
            return NORMAL_LAYOUT;
        } else if (viewModel instanceof UnDoneOrderEntity) {
            return UNDONE_ORDER_LAYOUT;
        }
        return -1;
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder viewHolder, EmptyLayoutViewModel viewModel, int position) {
        viewHolder.mTvMessage.setText(viewModel.getMessage());
        viewHolder.mIvIcon.setImageResource(viewModel.getErrorImgResouceId());
    }

    private void bindHomeShopViewHolder(HomeShopViewHolder holder, ShopDataEntity bean, int position) {
        holder.shopName.setText(TextUtils.isEmpty(bean.shopName) ? "" : bean.shopName);
        // Team shops hide the mode text, show the team badge and are marked TEAM. reverseMode is
        // written onto the bean here, so it is set only after that row has been bound.
        if (bean.isTeam) {
            holder.supportMode.setVisibility(View.GONE);
            holder.shopTeam.setVisibility(View.VISIBLE);
            bean.reverseMode = ReverseMode.TEAM;
        } else {
            holder.supportMode.setVisibility(View.VISIBLE);
            holder.shopTeam.setVisibility(View.GONE);
            // The mode text is chosen in this order: shopScene "2" means dine-in only. Otherwise
            // the takeFoodWay codes map 1 to dine-in, 2 to pickup, 3 to delivery and 4 to cabinet,
            // and other codes add nothing. With no codes, the text is built from the shop's flags.
            if ("2".equals(bean.shopScene)) {
                holder.supportMode.setText("仅支持堂食");
            } else if (bean.takeFoodWay != null && bean.takeFoodWay.length > 0) {
                StringBuffer modeBuffer = new StringBuffer("支持");
                for (String takeFoodWay : bean.takeFoodWay) {
                    switch (takeFoodWay) {
                        case "1":
                            modeBuffer.append("堂食、");
                            break;
                        case "2":
                            modeBuffer.append("自提、");
                            break;
                        case "3":
                            modeBuffer.append("外卖、");
                            break;
                        case "4":
                            modeBuffer.append("餐柜、");
                            break;
                    }
                }
                // Every label ends with "、", so dropping the last char trims it: ["1","3"] builds
                // "支持堂食、外卖、" and shows "支持堂食、外卖".
                holder.supportMode.setText(modeBuffer.substring(0, modeBuffer.length() - 1));
            } else {
                // This fallback always lists dine-in and pickup. It adds delivery when
                // takeoutEnable is set, and cabinet only when both the shop and the global
                // cabinetEnable switch allow it.
                StringBuffer modeBuffer = new StringBuffer("支持堂食、自提、");
                if (bean.takeoutEnable) modeBuffer.append("外卖、");
                if (bean.sideboardEnable && AppContext.switchConfig.getSwitchConfig().cabinetEnable) modeBuffer.append("餐柜、");
                holder.supportMode.setText(modeBuffer.substring(0, modeBuffer.length() - 1));
            }
            // A non-team shop becomes CABINET on sideboardEnable alone, without the global cabinet
            // switch that the label uses.
            if (bean.sideboardEnable) {
                bean.reverseMode = ReverseMode.CABINET;
            } else {
                bean.reverseMode = ReverseMode.NONE;
            }
        }

        // A new layout manager and StarAdapter are made on every bind, so a recycled holder shows
        // this shop's score rather than the previous one's.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.shopStarRecycler.setLayoutManager(layoutManager);
        StarAdapter starAdapter = new StarAdapter(context, 10);
        // Scores are in hundredths: a totalScore of 450 gives 4.5 and shows "4.5分". A missing or
        // zero score shows "暂无评分". A found score is also copied onto the bean.
        ShopScoreDto score = scoreMap.get(String.valueOf(bean.shopId));
        if (score != null) {
            starAdapter.score = score.totalScore / 100d;
            bean.totalScore = score.totalScore;
        } else {
            starAdapter.score = 0d;
        }
        holder.shopStarRecycler.setAdapter(starAdapter);
        if (starAdapter.score > 0) {
            holder.shopScore.setText(starAdapter.score + "分");
        } else {
            holder.shopScore.setText("暂无评分");
        }
        // This only shows the score views and never hides them; when both flags are false, the
        // layout's own visibility applies.
        if (shopPraiseEnable || praiseEnable) {
            holder.shopStarRecycler.setVisibility(View.VISIBLE);
            holder.shopScore.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.picUrl)) {
            // The image address is directory and picUrl joined with nothing between.
            AppContext.imageLoader.loadImage(holder.shopIcon, String.format("%s%s", bean.directory, bean.picUrl));
        } else {
            holder.shopIcon.setImageResource(R.mipmap.homepage_img_store);
        }
        holder.itemView.setOnClickListener((v) -> {
            // Checked at tap time: a shop with no meal types, or missing user info, shows a toast
            // instead of opening BatchShopHomePager.
            if (bean.dinnerTypeVoList.size() == 0) {
                Utils.showToast("食堂暂无餐别，请重新选择食堂");
                return;
            }
            if (AppContext.userInfo.getUserInfo() == null) {
                Utils.showToast("获取用户信息失败");
                return;
            }
            AppContext.box.add(new BatchShopHomePager(bean));
        });
    }

    private void bindUnDoneOrderViewHolder(UnDoneOrderViewHolder holder, UnDoneOrderEntity bean, int position) {
        holder.shopName.setText(bean.shopName);
        String takeFoodWay = "";
        // Codes 1 to 6 map to labels; any other code leaves the label empty, which shows "()".
        switch (bean.takeFoodWay) {
            case 1:
                takeFoodWay = "堂食";
                break;
            case 2:
                takeFoodWay = "自提";
                break;
            case 3:
                takeFoodWay = "外卖";
                break;
            case 4:
                takeFoodWay = "餐柜";
                break;
            case 5:
                takeFoodWay = "包间";
                break;
            case 6:
                takeFoodWay = "招待餐";
                break;
        }
        holder.takeFoodWay.setText("(" + takeFoodWay + ")");
        // The amount is in fen: 1250 shows "待支付￥12.5".
        holder.totalMoney.setText("待支付￥" + (bean.totalPayAmount / 100d));
        // Remaining whole seconds until expiry. For example, 125 s sets "2:5" as the first text
        // before the countdown view is started with this position.
        long exp = (bean.expireTime.getTime() - System.currentTimeMillis()) / 1000;
        if (exp > 0) {
            holder.tikTokTime.setText(exp / 60 + ":" + exp % 60);
            holder.tikTokTime.init("%s", exp);
            holder.tikTokTime.start(position);
        } else {
            holder.tikTokTime.setText("已过期");
        }
        holder.payButton.setOnClickListener(v -> {
            // Expiry is checked again at tap time, since the row may have been bound long before.
            // The pager gets the remaining milliseconds and the yuan amount from MoneyUtils.
            long exp1 = (bean.expireTime.getTime() - System.currentTimeMillis()) / 1000;
            if (exp1 <= 0) {
                Utils.showToast("订单已过期");
                return;
            }
            AppContext.box.add(new PayOrderPager(
                            bean.expireTime.getTime() - System.currentTimeMillis(),
                            bean.shopName,
                            MoneyUtils.fenToYuan(String.valueOf(bean.totalPayAmount)),
                            bean.orderId,
                            String.valueOf(bean.shopId),
                            false
                    )
            );
        });
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_empty_view, viewGroup, false);
        return new EmptyLayoutViewHolder(view);
    }

    private HomeShopViewHolder createHomeShopViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_shop, viewGroup, false);
        return new HomeShopViewHolder(view);
    }

    private UnDoneOrderViewHolder createUnDoneOrderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_shop_list_undone_order_view, viewGroup, false);
        return new UnDoneOrderViewHolder(view);
    }

}
