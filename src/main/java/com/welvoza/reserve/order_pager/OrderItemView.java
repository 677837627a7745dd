/*
 * Compound view for one line of an order detail: it inflates a food row and fills the name,
 * quantity, amount and detail text from either an entity or a DTO. Amounts are integers in
 * hundredths and are divided by 100 for display. The DTO overload can also join sub-items into one
 * detail string, and it hides the detail line for non-food goods.
 */
package com.welvoza.reserve.order_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.dto.ZysOrderDetailListDto;
import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;
import com.welvoza.reserve.utils.DoubleChangeUtils;

import java.text.NumberFormat;

public class OrderItemView extends LinearLayout {

    public TextView mTvHeader;//头
    public TextView mTvFoodName;//菜名
    public TextView mTvFoodCount;//数量
    public TextView mTvFoodAmout;//金额
    public TextView mTvFoodsDetail;//详情
    public View mViewLine;

    public OrderItemView(Context context) {
        this(context, null);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_order_details_food, this);

        mTvHeader = findViewById(R.id.tv_item_order_details_food_header);
        mTvFoodName = findViewById(R.id.tv_item_order_details_food_name);
        mTvFoodCount = findViewById(R.id.tv_item_order_details_food_count);
        mTvFoodAmout = findViewById(R.id.tv_item_order_details_food_price);
        mTvFoodsDetail = findViewById(R.id.tv_item_order_details_food_details);
        mViewLine = findViewById(R.id.view_order_detail_food_line);
    }

    /**
     * This overload always makes the detail line visible, and it keeps the previous detail text
     * when foodType is neither 1 nor 2.
     */
    public void addDetail(ZysOrderDetailListEntity entity,boolean line) {
            mTvFoodsDetail.setVisibility(VISIBLE);
            mViewLine.setVisibility(line?VISIBLE:GONE);
            mTvFoodName.setText(entity.foodName);
            mTvFoodCount.setText("x " + DoubleChangeUtils.formatDouble(entity.foodNum));
            // Price times count is floored before dividing by 100, so price 1250 at count 2 gives
            // 2500, then 25.0, shown with two decimals as ￥25.00.
            mTvFoodAmout.setText(String.format("￥%.2f", Math.floor(entity.foodPrice*entity.foodNum)/100));
            if (entity.foodType == 1) {
                mTvFoodsDetail.setText(entity.foodSpec);
            } else if (entity.foodType == 2) {
                mTvFoodsDetail.setText(entity.comboDetails);
            }
    }

    /**
     * isFood selects the food fields or the goods fields. This overload only hides the detail line
     * for goods and never sets it visible, so a food row keeps its layout visibility.
     */
    public void addDetail(ZysOrderDetailListDto dto, boolean isFood,boolean line) {
        mViewLine.setVisibility(line?VISIBLE:GONE);
        mTvFoodName.setText(isFood?dto.foodName:dto.goodsName);
        mTvFoodCount.setText("x " + (isFood?DoubleChangeUtils.formatDouble(dto.foodNum):dto.goodsNum));
        // The floored total is divided by 100 and formatted with the default-locale NumberFormat,
        // which drops trailing zeros and may add grouping. In an English locale, 250050 becomes
        // 2,500.5.
        mTvFoodAmout.setText(String.format("￥%s", NumberFormat.getInstance().format((Math.floor(isFood? dto.foodPrice*dto.foodNum: dto.goodsSellAmount*dto.goodsNum)) / 100)));

        if(isFood){
            // Each sub-item adds name(spec) xcount followed by a full-width comma. The last
            // character is then removed, so the joined text has no trailing comma.
            if (dto.subList != null && dto.subList.size()>0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (ZysOrderDetailListDto item : dto.subList) {
                    stringBuilder = stringBuilder.append(String.format("%s(%s) x%s，", item.foodName, item.foodSpec, DoubleChangeUtils.formatDouble(item.foodNum)));
                }
                stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
                mTvFoodsDetail.setText(stringBuilder.toString());
            } else {
                mTvFoodsDetail.setText(dto.foodSpec);
            }
        }else {
            mTvFoodsDetail.setVisibility(GONE);
        }

    }
}
