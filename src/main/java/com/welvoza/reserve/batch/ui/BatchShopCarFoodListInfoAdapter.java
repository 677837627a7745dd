/*
 * Shows the batch cart as a grouped RecyclerView list: one group per reservation and one child row
 * per food entry. Each group's header gives its number, date and meal type. Each child row shows
 * name, spec or item breakdown, limit text, quantity and price, and disables its add button once
 * the quantity reaches the applicable cap. The shared click listener edits the group's list in
 * place, notifies the home and cart-data ports through AppContext, drops empty entries and groups,
 * and rebinds everything.
 */
package com.welvoza.reserve.batch.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.FoodSpecListEntity;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.utils.DateTool;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class BatchShopCarFoodListInfoAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Groups are edited in place by the click listener, so a list passed in by the caller sees the
     * same changes.
     */
    private List<ShopCarDataEntity> mList;

    public BatchShopCarFoodListInfoAdapter(Context context, List<ShopCarDataEntity> mList) {
        super(context);
        this.mList = mList;
        // A null list becomes an empty one so the count methods never dereference null.
        if (mList == null) this.mList = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group's dataList is non-null.
        return mList.get(groupPosition).dataList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.batch_shop_car_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Not used for display, since hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_shopcar_info;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ShopCarDataEntity entity = mList.get(groupPosition);
        // Numbers groups from 1: group position 0 is shown as order 1.
        holder.setText(R.id.tv_header_hint, String.format(
                "预订单%s",
                groupPosition+1
        ));

        holder.setText(R.id.tv_header_name, String.format(
                "(预约日期 %s  %s)",
                DateTool.formatYMDStrToYMDEStr(entity.bookingDate),
                entity.dinnerTypeName
        ));

        // Tapping a header switches the home screen to this group's booking date and dinner type,
        // then opens the batch cart list view.
        holder.itemView.setOnClickListener(v -> {
            AppContext.batchShopHomeInputPort.changeDateOrDinner(
                    entity.bookingDate,
                    entity.dinnerTypeId
            );
            AppContext.batchShopCarInputPort.showBatchShopCarListView();
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ShopCarDataEntity dataEntity = mList.get(groupPosition);
        ZysFoodVoListEntity entity = dataEntity.dataList.get(childPosition);

        TextView foodName = holder.get(R.id.tv_shop_car_list_food_name);
        TextView restrictions = holder.get(R.id.tv_shop_car_list_limit);
        TextView priceImg = holder.get(R.id.tv_shop_car_list_package_edit);
        TextView price = holder.get(R.id.tv_shop_car_list_food_price);
        TextView remark = holder.get(R.id.tv_shop_car_list_food_hint);
        LinearLayout ll = holder.get(R.id.ll_shop_car_list_food_detail);
        ImageView imgReduce = holder.get(R.id.iv_item_foods_list_reduce);
        ImageView imgAdd = holder.get(R.id.iv_item_foods_list_add);
        TextView foodNum = holder.get(R.id.tv_item_foods_list_num);
        View label = holder.get(R.id.label_item_shop_list_item);
        View line = holder.get(R.id.view_bottom_line);

        foodName.setText(entity.foodName);

        // The package-edit control is hidden in every row of this list.
        priceImg.setVisibility(View.GONE);

        String limitDes = "";
        boolean canAdd = false;
        double totalNum = 0;
        double pacNum = 0;
        double selNum = 0;
        // totalNum adds the first spec num of every entry in this group with this food's foodId.
        // Example: entries holding 2 and 1.5 give 3.5. This item's caps are checked against that
        // total. Package units are separate entries, so pacNum counts those entries: three copies
        // give pacNum 3.
        for (ZysFoodVoListEntity item : dataEntity.dataList) {
            if (item.foodId == entity.foodId) {
                totalNum += item.specList.get(0).num;
                pacNum++;
            }
        }
        // A package entry always shows one unit, since each extra package is its own entry; other
        // foods show the first spec's num, which may be fractional, such as 1.5.
        if (entity.isPackageEnable()) {
            selNum = 1;
        } else {
            selNum = entity.specList.get(0).num;
        }

        // NumberFormat drops needless decimals, so 2.0 shows as 2 and 1.5 as 1.5.
        foodNum.setText(NumberFormat.getInstance().format(selNum));

        boolean re = false;
        boolean persionalRe = false;
        // re gates the checks against foodAvailableNum and persionalRe gates those against
        // persionalAvailableNum; any value other than 1 leaves that check off.
        if (entity.isReserved == 1) {
            re = true;
        }
        if (entity.isPerReserved == 1) {
            persionalRe = true;
        }
        if (entity.isDuoGuiGe) {//多规格
            // Multi-spec rows describe the first spec only and compare totalNum against that
            // spec's foodAvailableNum and persionalAvailableNum, while the limit text uses the
            // food-level values.
            FoodSpecListEntity fs = entity.specList.get(0);
            remark.setText(fs.specName);

            // Four cases for the text: no checks gives empty text; both give remaining and limit
            // counts, or sold out when foodAvailableNum is 0 or less; only re gives remaining or
            // sold out; only persionalRe gives the limit. The other two branches repeat this
            // ladder.
            if (persionalRe == false && re == false) {
                limitDes = "";
            } else if (persionalRe == true && re == true) {
                if (entity.foodAvailableNum <= 0) {
                    limitDes = "已售罄";
                } else {
                    limitDes = String.format("剩余%s份 限购%s份",
                            NumberFormat.getInstance().format(entity.foodAvailableNum),
                            NumberFormat.getInstance().format(entity.persionalAvailableNum)
                    );
                }
            } else if (re == true) {
                if (entity.foodAvailableNum <= 0) {
                    limitDes = "已售罄";
                } else {
                    limitDes = String.format("剩余%s份",
                            NumberFormat.getInstance().format(entity.foodAvailableNum)
                    );
                }
            } else {
                limitDes = String.format("限购%s份",
                        NumberFormat.getInstance().format(entity.persionalAvailableNum)
                );
            }

            restrictions.setText(limitDes);

            // canAdd turns true once the running total reaches the cap in force, and with both
            // checks the smaller cap applies. Example: 5 remaining and a limit of 3 with totalNum
            // 3 gives canAdd true.
            if (re && persionalRe && totalNum >= Math.min(fs.foodAvailableNum, fs.persionalAvailableNum)) {
                canAdd = true;
            } else if (re && totalNum >= fs.foodAvailableNum) {
                canAdd = true;
            } else if (persionalRe && totalNum >= fs.persionalAvailableNum) {
                canAdd = true;
            }

            // The add button stays enabled only while canAdd is false.
            imgAdd.setEnabled(!canAdd);
        } else {

            // Foods with sub-items list them in the remark. Package entries list only items whose
            // foodNum is above 0 and show foodNum, while other foods list every item and show
            // itemCnt.
            if (entity.items.size() > 0) {
                StringBuilder sbStr = new StringBuilder();
                for (FoodItemsEntity item2 : entity.items) {
                    if (entity.isPackageEnable()) {
                        if (item2.foodNum > 0) {
                            sbStr.append(item2.foodName).append("(").append(item2.specName).append(")").append(" x ").append(NumberFormat.getInstance().format(item2.foodNum)).append(",");
                        }
                    } else {
                        sbStr.append(item2.foodName).append("(").append(item2.specName).append(")").append(" x ").append(NumberFormat.getInstance().format(item2.itemCnt)).append(",");
                    }
                }

                // Drops the trailing comma the loop leaves; an empty builder gives an empty
                // remark. Example: "A(S) x 2,B(M) x 1," becomes "A(S) x 2,B(M) x 1".
                remark.setText(sbStr.toString().length() > 0 ? sbStr.delete(sbStr.toString().length() - 1, sbStr.toString().length()).toString() : "");

                if (persionalRe == false && re == false) {
                    limitDes = "";
                } else if (persionalRe == true && re == true) {
                    if (entity.foodAvailableNum <= 0) {
                        limitDes = "已售罄";
                    } else {
                        limitDes = String.format("剩余%s份 限购%s份",
                                NumberFormat.getInstance().format(entity.foodAvailableNum),
                                NumberFormat.getInstance().format(entity.persionalAvailableNum)
                        );
                    }
                } else if (re == true) {
                    if (entity.foodAvailableNum <= 0) {
                        limitDes = "已售罄";
                    } else {
                        limitDes = String.format("剩余%s份",
                                NumberFormat.getInstance().format(entity.foodAvailableNum)
                        );
                    }
                } else {
                    limitDes = String.format("限购%s份",
                            NumberFormat.getInstance().format(entity.persionalAvailableNum)
                    );
                }

                restrictions.setText(limitDes);

                // Package entries are capped by how many entries of this food the group holds
                // (pacNum), not by the summed spec num, because each package unit is a separate
                // entry.
                if (entity.isPackageEnable()) {
                    if (re == true && persionalRe == true && pacNum >= Math.min(entity.foodAvailableNum, entity.persionalAvailableNum)) {
                        canAdd = true;
                    } else if (re == true && pacNum >= entity.foodAvailableNum) {
                        canAdd = true;
                    } else if (persionalRe == true && pacNum >= entity.persionalAvailableNum) {
                        canAdd = true;
                    }

                    imgAdd.setEnabled(!canAdd);
                } else {
                    if (re == true && persionalRe == true && totalNum >= Math.min(entity.foodAvailableNum, entity.persionalAvailableNum)) {
                        canAdd = true;
                    } else if (re == true && totalNum >= entity.foodAvailableNum) {
                        canAdd = true;
                    } else if (persionalRe == true && totalNum >= entity.persionalAvailableNum) {
                        canAdd = true;
                    }

                    imgAdd.setEnabled(!canAdd);
                }

            } else {
                // Clears the remark explicitly, since a recycled holder can still carry an earlier
                // row's text.
                remark.setText("");
                if (persionalRe == false && re == false) {
                    limitDes = "";
                } else if (persionalRe == true && re == true) {
                    if (entity.foodAvailableNum <= 0) {
                        limitDes = "已售罄";
                    } else {
                        limitDes = String.format("剩余%s份 限购%s份",
                                NumberFormat.getInstance().format(entity.foodAvailableNum),
                                NumberFormat.getInstance().format(entity.persionalAvailableNum)
                        );
                    }
                } else if (re == true) {
                    if (entity.foodAvailableNum <= 0) {
                        limitDes = "已售罄";
                    } else {
                        limitDes = String.format("剩余%s份",
                                NumberFormat.getInstance().format(entity.foodAvailableNum)
                        );
                    }
                } else {
                    limitDes = String.format("限购%s份",
                            NumberFormat.getInstance().format(entity.persionalAvailableNum)
                    );
                }

                restrictions.setText(limitDes);

                if (re && persionalRe && totalNum >= Math.min(entity.foodAvailableNum, entity.persionalAvailableNum)) {
                    canAdd = true;
                } else if (re && totalNum >= entity.foodAvailableNum) {
                    canAdd = true;
                } else if (persionalRe && totalNum >= entity.persionalAvailableNum) {
                    canAdd = true;
                }

                imgAdd.setEnabled(!canAdd);
            }
        }

        // The detail block is hidden only when both the limit text and the remark are blank after
        // trimming.
        ll.setVisibility(TextUtils.isEmpty(restrictions.getText().toString().trim()) && TextUtils.isEmpty(remark.getText().toString().trim()) ? View.GONE : View.VISIBLE);
        // Package entries price a single unit; others multiply by selNum. The product is floored,
        // then divided by 100: a foodPrice of 1250 with selNum 1.5 gives floor(1875)/100 = 18.75.
        price.setText(String.format("￥%s", NumberFormat.getInstance().format(Math.floor(entity.foodPrice * (entity.isPackageEnable() ? 1 : selNum)) / 100)));

        // The bottom label appears only under the last child of the last group; the divider
        // appears under every child except the last in its group.
        label.setVisibility(groupPosition == mList.size() - 1 && childPosition == dataEntity.dataList.size() - 1 ? View.VISIBLE : View.GONE);
        line.setVisibility(childPosition != dataEntity.dataList.size() - 1 ? View.VISIBLE : View.GONE);

        // Positions are stored at bind time; the notifyDataSetChanged after each click rebinds the
        // rows so the tags match the list after removals.
        imgReduce.setTag(R.id.item_click_foods, new int[]{groupPosition, childPosition});
        imgReduce.setOnClickListener(mClick);


        imgAdd.setTag(R.id.item_click_foods, new int[]{groupPosition, childPosition});
        imgAdd.setOnClickListener(mClick);
    }

    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int[] tagPos = (int[]) v.getTag(R.id.item_click_foods);
            int groupPosition = tagPos[0];
            int childPosition = tagPos[1];

            // Adding a package clones the entry with copyEntity() and appends the clone to the
            // group; other foods raise their first spec num by 0.5 when halfEnable is 1, else by
            // 1. No cap is checked here; the add button's enabled state is the only limit.
            if (v.getId() == R.id.iv_item_foods_list_add) {
                if (mList.get(groupPosition).dataList.get(childPosition).isPackageEnable()) {
                    ZysFoodVoListEntity food = mList.get(groupPosition).dataList.get(childPosition).copyEntity();
                    mList.get(groupPosition).dataList.add(food);
                } else {
                    mList.get(groupPosition).dataList.get(childPosition).specList.get(0).num += mList.get(groupPosition).dataList.get(childPosition).halfEnable == 1 ? 0.5 : 1;
                }
                // The home port is notified before and after the cart-data port receives the
                // changed group.
                AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(mList.get(groupPosition));
                AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
            } else if (v.getId() == R.id.iv_item_foods_list_reduce) {
                // Example: num 1.5 with halfEnable 1 becomes 1.0, then 0.5, then 0.0. Since 0.5
                // and 1 are exact in binary, the == 0 test below is met exactly.
                mList.get(groupPosition).dataList.get(childPosition).specList.get(0).num -= mList.get(groupPosition).dataList.get(childPosition).halfEnable == 1 ? 0.5 : 1;
                if (mList.get(groupPosition).dataList.get(childPosition).specList.get(0).num == 0 || mList.get(groupPosition).dataList.get(childPosition).isPackageEnable()) {
                    // The group is copied and sent to the cart-data port before the entry is
                    // removed from the live group, so that copy is made while the entry, with its
                    // decremented num, is still present.
                    ShopCarDataEntity newEntity = mList.get(groupPosition).copyEntity();
                    AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(newEntity);
                    AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                    // The child is removed first and the group only if it is then empty, so
                    // groupPosition still points at the right group for that check.
                    mList.get(groupPosition).dataList.remove(childPosition);
                    if (mList.get(groupPosition).dataList.size() == 0) {
                        mList.remove(groupPosition);
                    }
                    // Once no group is left, both clearBatchShopCarList and removeAllFood are
                    // called.
                    if (mList.size() == 0) {
                        AppContext.batchShopCarInputPort.clearBatchShopCarList();
                        AppContext.batchShopCarDataInputPort.removeAllFood();
                    }
                    AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                } else {
                    AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                    AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(mList.get(groupPosition));
                    AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                }
            }
            // Rebinds every row, refreshing counts, add-button states and the position tags.
            notifyDataSetChanged();
        }
    };
}
