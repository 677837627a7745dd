/*
 * Shows coupon groups in a grouped list, each group having a header with its class name, one card
 * per coupon and an empty footer. Binding a card derives every label from the coupon: discount
 * type and amount, validity dates, per-day and per-month limits, and a multi-line detail section
 * opened and closed through the entity's isOpen flag. The card's use-count button feeds a
 * QueryRemainTimeUseCase whose presenter calls back into this adapter as its view; a success
 * writes the count into the coupon and rebinds only that child, after which the button shows the
 * count and is disabled.
 */
package com.welvoza.reserve.coupon.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.coupon.query_remain_time.gateway.HttpQueryRemainTimeGateway;
import com.welvoza.reserve.coupon.query_remain_time.interactor.QueryRemainTimeUseCase;
import com.welvoza.reserve.coupon.query_remain_time.ui.QueryRemainTimePresenter;
import com.welvoza.reserve.coupon.query_remain_time.ui.QueryRemainTimeView;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends GroupedRecyclerViewAdapter implements QueryRemainTimeView {
    private List<DiscountEntity> mList;
    private QueryRemainTimeUseCase queryRemainTimeUseCase;
    private LoadingDialog loadingDialog;

    public CouponAdapter(Context context, List<DiscountEntity> list) {
        super(context);
        mList = list;
        // The lookup runs on the network executor and its callbacks on the UI executor, so
        // querySucceed and the loading calls touch views and the list on the UI side; one
        // LoadingDialog instance is reused for every lookup.
        queryRemainTimeUseCase = new QueryRemainTimeUseCase(new HttpQueryRemainTimeGateway(),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new QueryRemainTimePresenter(this));
        loadingDialog = new LoadingDialog();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children of a group are the coupons in that entity's discountRes list.
        return mList.get(groupPosition).discountRes.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.coupon_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.coupon_adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.coupon_adapter_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_header_name, mList.get(groupPosition).discountClassName);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        DiscountEntity.CouponEntity couponEntity = mList.get(groupPosition).discountRes.get(childPosition);
        /**
         * 顶部背景
         */
        View topBgView = holder.get(R.id.cl_coupon_item_top_bg);
        /**
         * 底部背景
         */
        View bottomBgView = holder.get(R.id.cl_coupon_item_bottom_bg);

        // Coupons that cannot be used are drawn at 40% opacity on both halves of the card.
        topBgView.setAlpha(couponEntity.canotUse ? 0.4f : 1.0f);
        bottomBgView.setAlpha(couponEntity.canotUse ? 0.4f : 1.0f);

        /**
         * 查看使用次数
         */
        TextView searchNumberView = holder.get(R.id.tv_coupon_item_search_count);
        searchNumberView.setVisibility(
                couponEntity.getUseCountFlag ?
                        View.VISIBLE :
                        View.GONE);

        // Once a count has been loaded the button shows it in grey and is disabled, so the click
        // listener below no longer fires and the lookup is not repeated for that coupon.
        if (TextUtils.isEmpty(couponEntity.remainTimes)) {
            searchNumberView.setText("查看使用次数");
            searchNumberView.setTextColor(Color.parseColor("#FFEEC600"));
            searchNumberView.setEnabled(true);
        } else {
            searchNumberView.setText(String.format("已使用%s张", couponEntity.remainTimes));
            searchNumberView.setTextColor(Color.parseColor("#FF666666"));
            searchNumberView.setEnabled(false);
        }
        // The listener is set again on every bind because holders are recycled, and it captures
        // this bind's positions, which the use case hands back to querySucceed to find the coupon
        // to update.
        searchNumberView.setOnClickListener(v -> {
            queryRemainTimeUseCase.query(couponEntity.discountId, groupPosition, childPosition);
        });

        /**
         * 是否已选中
         */
        holder.setVisible(R.id.iv_coupon_item_selected, couponEntity.isSelect ? View.VISIBLE : View.GONE);
        /**
         * 优惠券类型
         */
        TextView couponTypeView = holder.get(R.id.tv_coupon_item_type);
        /**
         * 优惠信息提示
         */
        TextView couponTipView = holder.get(R.id.tv_coupon_item_tip);

        // The size is reset on each bind because the case 0 branch shrinks it to 20, and a
        // recycled holder would otherwise keep the smaller size.
        couponTypeView.setTextSize(23);
        switch (couponEntity.modeType) {
            case 0: {
                //全免
                if (couponEntity.discountSuitAmount > 0) {
                    couponTypeView.setTextSize(20);
                    couponTypeView.setText(String.format("超%s元减免",
                            NumberFormat.getInstance().format(couponEntity.discountSuitAmount / 100.00)));
                    couponTipView.setText("超额减免专用");
                } else {
                    couponTypeView.setText("免单");
                    couponTipView.setText("免单专用");
                }
            }
            break;
            // discountContent is in tenths of the price, so 85 becomes 8.5 and the label reads
            // 8.5折.
            case 1: {
                //折扣
                couponTypeView.setText(String.format("%s折",
                        NumberFormat.getInstance().format(couponEntity.discountContent / 10.00)));
                couponTipView.setText("折扣专用");
            }
            break;
            // Both amounts are in hundredths: a threshold of 10000 and a content of 2000 give
            // 满100减20.
            case 2: {
                //满减
                couponTypeView.setText(String.format("满%s减%s",
                        NumberFormat.getInstance().format(couponEntity.discountSuitAmount / 100.00),
                        NumberFormat.getInstance().format(couponEntity.discountContent / 100.00)));
                couponTipView.setText("满减专用");
            }
            break;
            // discountContent of 500 divided by 100 prints as ¥5.
            case 3: {
                //直减
                couponTypeView.setText(String.format("¥%s",
                        NumberFormat.getInstance().format(couponEntity.discountContent / 100.00)));
                couponTipView.setText("直减专用");
            }
            break;
            case 4: {
                //计次
                couponTypeView.setText("计次");
                couponTipView.setText("计次专用");
            }
            break;
        }
        /**
         * 优惠券名称
         */
        holder.setText(R.id.tv_coupon_item_name, couponEntity.discountName);
        holder.setTextColor(R.id.tv_coupon_item_name,
                Color.parseColor(couponEntity.isSelect ? "#00A0FF" : "#2C2C2C"));
        /**
         * 有效时间
         */
        TextView validTimeView = holder.get(R.id.tv_coupon_item_date);
        // activeTimeType 1 means long-term; any other value formats the start and end millisecond
        // timestamps as yyyy.M.d joined by a dash.
        if (couponEntity.activeTimeType == 1) {
            validTimeView.setText("有效期：长期有效");
        } else {
            String start = TimeUtil.dateFormat(new Date(couponEntity.activeStartTime), "yyyy.M.d");
            String end = TimeUtil.dateFormat(new Date(couponEntity.activeEndTime), "yyyy.M.d");
            validTimeView.setText(String.format("有效期：%s-%s", start, end));
        }
        String countString;
        String count = "";
        /**
         * 使用次数
         */
        if (couponEntity.countDay > 0 && couponEntity.countMonth > 0) {
            holder.setText(R.id.tv_coupon_item_count, String.format("%d张/天  %d张/月",
                    couponEntity.countDay, couponEntity.countMonth));
            countString = String.format("该优惠券每天可使用%d张，每月可使用%d张",
                    couponEntity.countDay, couponEntity.countMonth);
        } else if (couponEntity.countDay > 0) {
            holder.setText(R.id.tv_coupon_item_count, String.format("%d张/天",
                    couponEntity.countDay));
            countString = String.format("该优惠券每天可使用%d张",
                    couponEntity.countDay);
        } else if (couponEntity.countMonth > 0) {
            holder.setText(R.id.tv_coupon_item_count, String.format("%d张/月",
                    couponEntity.countMonth));
            countString = String.format("该优惠券每月可使用%d张",
                    couponEntity.countMonth);
        } else {
            holder.setText(R.id.tv_coupon_item_count, "不限次");
            countString = count;
        }

        /**
         * 优惠券详情
         */
        StringBuilder stringBuilder = new StringBuilder();

        // Reads back the text just set on validTimeView, so this line must stay after the validity
        // branch; it is never empty, which guarantees at least one detail line.
        String validTime = "优惠券" + validTimeView.getText().toString();   //有效期：1
        // When no weekday is enabled validWeek returns an empty string, yet this line still reads
        // 有效期内，可用 and is still shown.
        String validDay = "有效期内，" + validWeek(couponEntity) + "可用";     //有效期内，周一、周二可用  2

        String invalidDayString = invalidDay(couponEntity);
        String invalidDay = TextUtils.isEmpty(invalidDayString) ? "" : "有效期内，" + invalidDayString + "不可用";    //有效期内，***不可用 3

        String invalidTime = invalidTime(couponEntity);                        //该优惠券当日***起至隔日***止不可用  5

        // The list order fixes the order of the detail lines; empty entries are skipped and every
        // kept entry is followed by a newline.
        List<String> stringList = Arrays.asList(validTime, validDay, invalidDay, countString, invalidTime);
        for (String string : stringList) {
            if (!TextUtils.isEmpty(string)) {
                stringBuilder.append(string + "\n");
            }
        }

        /**
         * 优惠券详情
         */
        holder.setText(R.id.tv_coupon_item_detail, stringBuilder.substring(0, stringBuilder.length() - 1));

        TextView detailInfoView = holder.get(R.id.tv_coupon_item_fold);

        // The open state lives on the coupon entity rather than the holder, so it survives
        // recycling; the card is restyled at once without notifying the adapter.
        detailInfoView.setOnClickListener(v -> {
            couponEntity.isOpen = !couponEntity.isOpen;
            loadDetailInfo(detailInfoView, bottomBgView, couponEntity);
        });

        // Applied on every bind so a recycled holder takes this coupon's open or closed look.
        loadDetailInfo(detailInfoView, bottomBgView, couponEntity);
    }

    /**
     * Open shows yellow text, the bottom arrow icon at the text's right end and the bottom
     * section; closed shows grey text, the list_more icon and hides the bottom section.
     */
    private void loadDetailInfo(TextView detailInfoView, View bottomBgView, DiscountEntity.CouponEntity couponEntity) {
        detailInfoView.setTextColor(Color.parseColor(couponEntity.isOpen ? "#FFD003" : "#999999"));
        detailInfoView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppContext.context.getResources()
                        .getDrawable(couponEntity.isOpen ? R.mipmap.ic_bottom_arrow : R.mipmap.list_more), null);
        bottomBgView.setVisibility(couponEntity.isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * 有效时间
     */
    private String validWeek(DiscountEntity.CouponEntity couponEntity) {
        // Appends each enabled day from Monday to Sunday followed by 、 and then trims the final
        // separator, so Monday and Tuesday give 周一、周二; no enabled day gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (couponEntity.mondayEnable) {
            stringBuilder.append("周一、");
        }
        if (couponEntity.tuesdayEnable) {
            stringBuilder.append("周二、");
        }
        if (couponEntity.wednesdayEnable) {
            stringBuilder.append("周三、");
        }
        if (couponEntity.thursdayEnable) {
            stringBuilder.append("周四、");
        }
        if (couponEntity.firdayEnable) {
            stringBuilder.append("周五、");
        }
        if (couponEntity.saturdayEnable) {
            stringBuilder.append("周六、");
        }
        if (couponEntity.sundayEnable) {
            stringBuilder.append("周日、");
        }
        return stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
    }

    /**
     * 不可用时间
     */
    private String invalidDay(DiscountEntity.CouponEntity couponEntity) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each disabled range is joined with 、; a range whose start and end timestamps are equal
        // to the millisecond prints a single date, otherwise start~end, even when both fall on the
        // same day.
        for (DiscountEntity.CouponEntity.DiscountDisableDay discountDisableDay : couponEntity.discountDisableDayReqList) {
            String start = TimeUtil.dateFormat(new Date(discountDisableDay.startTime), "yyyy.M.d");
            String end = TimeUtil.dateFormat(new Date(discountDisableDay.endTime), "yyyy.M.d");
            if (discountDisableDay.startTime == discountDisableDay.endTime) {
                stringBuilder.append(start + "、");
            } else {
                stringBuilder.append(start + "~" + end + "、");
            }
        }
        // Trims the final separator; an empty list gives an empty string, which drops the 不可用 line
        // from the details.
        return stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
    }

    /**
     * 每日不可用时间
     */
    private String invalidTime(DiscountEntity.CouponEntity couponEntity) {
        // Only when unactiveEnable is set; otherwise the empty string keeps this line out of the
        // details.
        if (couponEntity.unactiveEnable) {
            return String.format("该优惠券当日%s起至隔日%s止不可用",
                    getDayTime(couponEntity.unactiveStartTime),
                    getDayTime(couponEntity.unactiveEndTime));
        }
        return "";
    }

    /**
     * Converts milliseconds to hours and minutes, dropping seconds: 30600000 ms is 30600 s, then
     * 510 min, then 8 h 30 min, printed as 08:30. Hours are not wrapped, so 90000000 ms prints as
     * 25:00.
     */
    private String getDayTime(long time) {
        long hour = 0L;
        long mi = 0L;
        long second = time / 1000L;
        if (second >= 60L) {
            mi = second / 60L;
            second %= 60L;
        }
        if (mi >= 60L) {
            hour = mi / 60L;
            mi %= 60L;
        }
        return String.format("%02d:%02d", hour, mi);
    }

    @Override
    public void showLoading(String message) {
        // Adds the shared loadingDialog to AppContext.box; hideLoading removes the same instance.
        AppContext.box.add(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(loadingDialog);
    }

    @Override
    public void queryFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void querySucceed(String remainTimes, int groupPosition, int childPosition) {
        // Writes the count into the coupon at the positions captured when the button was clicked,
        // then rebinds only that child so its button shows the count and becomes disabled.
        mList.get(groupPosition).discountRes.get(childPosition).remainTimes = remainTimes;
        notifyChildChanged(groupPosition, childPosition);
    }
}
