/*
 * Builds a grouped pick list for a set meal. It has a header row, then for each food type a
 * section row followed by that type's food cards, each with add and reduce buttons that change a
 * per-food count in mEntity.items. getItemCount rebuilds mItemList from mEntity.items on every
 * call, and getItemViewType and onBindViewHolder read that list, so rows follow the current items.
 * The first rule in foodSetRuleVoList decides whether quotas apply per type or to the whole set.
 * isCanAddFood checks that quota and each food's own stock limit before enabling add. Clicks
 * change the shared entity, refresh all rows and report the food's index to a listener.
 */
package com.welvoza.reserve.shop.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.FoodSetRuleEntity;
import com.welvoza.reserve.shop.entity.PackageRecyclerViewEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackageSelectAdapter extends RecyclerView.Adapter {
    /**
     * Row kinds. Their values match the type field that getItemViewType reads from
     * PackageRecyclerViewEntity.
     */
    private static final int TOP = 0;
    private static final int SECTION = 1;
    private static final int ITEM = 2;
    /**
     * Shared with the caller. Count changes from clicks land directly in its items, and
     * getItemCount reorders those items by type.
     */
    private ZysFoodVoListEntity mEntity;
    /**
     * Flattened rows, rebuilt on every getItemCount call.
     */
    private List<PackageRecyclerViewEntity> mItemList = new ArrayList<>();
    /**
     * Taken from the first rule. True means each food type has its own maximum; false means one
     * maximum covers all foods together.
     */
    private boolean limitEnable = false;
    private OnPackageSelectItemClick onItemClickListener;
    private OnFoodImageClick onFoodImageClick;
    /**
     * One listener serves the icon, add and reduce views of every card. The view id tells which
     * was tapped, and the tag holds the food's index in mEntity.items.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (int) view.getTag(R.id.item_click_foods);
            FoodItemsEntity foodItemsEntity = mEntity.items.get(index);
            if(view.getId() == R.id.iv_package_item_icon){ //点击图片
                if(onFoodImageClick != null){
                    onFoodImageClick.onFoodImageClick(foodItemsEntity,mEntity.directory);
                }
                // Image taps only forward the food and leave counts untouched, so nothing is
                // refreshed.
                return;
            }
            if (view.getId() == R.id.iv_package_item_add) {
                foodItemsEntity.foodNum += 1;
            } else if(view.getId() == R.id.iv_package_item_reduce){
                // Reduce cannot push a count below zero from the UI, because onBindViewHolder
                // hides the reduce button whenever foodNum is 0.
                foodItemsEntity.foodNum -= 1;
            }
            // Every row is rebound, not just the tapped one, because a quota is shared across a
            // type or the whole set and other cards' add buttons may need to change enabled state.
            notifyDataSetChanged();    //刷新所有item
            if (onItemClickListener != null) {
                onItemClickListener.onPackageSelectItemClick(index);
            }
        }
    };

    public PackageSelectAdapter(ZysFoodVoListEntity entity) {
        this.mEntity = entity;
        // Requires a non-empty foodSetRuleVoList. Only the first rule's limitEnable is read.
        limitEnable = entity.foodSetRuleVoList.get(0).limitEnable;  //是否按类别限制份数
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TOP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_select_top_info, parent, false);
                holder = new TopPackageInfoHolder(view);
                break;
            case SECTION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_select_section_info, parent, false);
                holder = new SectionPackageInfoHolder(view);
                break;
            case ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_select_item_info, parent, false);
                holder = new ItemPackageInfoHolder(view);
                break;
            default:
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopPackageInfoHolder) {
            TopPackageInfoHolder topHolder = (TopPackageInfoHolder) holder;

            // A null, empty or single-space picUrl uses the placeholder image. Otherwise the URL
            // is the directory, then the picture path, then an image style query.
            if (!TextUtils.isEmpty(mEntity.picUrl) && !" ".equals(mEntity.picUrl)) {
                AppContext.imageLoader.loadImage(topHolder.mIvFoodIcon, String.format("%s%s?x-oss-process=style/watermark_resize", mEntity.directory, mEntity.picUrl));
            } else {
                topHolder.mIvFoodIcon.setImageResource(R.mipmap.store_img_dishes);
            }
            topHolder.mTvFoodName.setText(String.format("请选择 %s 菜肴", mEntity.foodName));


            // The header shows the overall quota only when there are no per-type quotas; otherwise
            // each section row shows its own.
            if(!limitEnable){
                topHolder.mTvTip.setVisibility(View.VISIBLE);
                topHolder.mTvTip.setText(String.format("(请选择 %d 份)", mEntity.foodSetRuleVoList.get(0).maxCount));
            }

        } else if (holder instanceof SectionPackageInfoHolder) {
            SectionPackageInfoHolder sectionHolder = (SectionPackageInfoHolder) holder;
            PackageRecyclerViewEntity entity = mItemList.get(position);
            sectionHolder.mTvTypedName.setText(entity.item.typeName);

            if(limitEnable){
                sectionHolder.mTvTip.setVisibility(View.VISIBLE);

                // Stays 0 if no rule matches the section's typeId, so the tip then asks for zero
                // portions.
                int num = 0;
                for(FoodSetRuleEntity e : mEntity.foodSetRuleVoList){
                    if (e.typeId.longValue() == entity.item.typeId.longValue()) {
                        num = e.maxCount;
                        break;
                    }
                }
                sectionHolder.mTvTip.setText(String.format("（请选择 %d 份）", num));
            }
        } else if (holder instanceof ItemPackageInfoHolder) {
            ItemPackageInfoHolder itemHolder = (ItemPackageInfoHolder) holder;
            PackageRecyclerViewEntity piEntity = mItemList.get(position);
            // piEntity.index points into mEntity.items as just sorted by getItemCount, so it
            // matches this row's food.
            FoodItemsEntity entity = mEntity.items.get(piEntity.index);
            itemHolder.mTvFoodName.setText(entity.foodName);
            itemHolder.mTvLimit.setText(String.format("限量%s份", NumberFormat.getInstance().format(entity.itemCnt)));
            // An itemCnt of 0 or less means the food has no stock limit of its own, so the limit
            // label is hidden.
            if(entity.itemCnt > 0){
                itemHolder.mTvLimit.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mTvLimit.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(entity.picUrl)) {
                AppContext.imageLoader.loadImage(itemHolder.mIvFoodIcon, String.format("%s%s?x-oss-process=style/watermark_resize", mEntity.directory, entity.picUrl));
            } else {
                itemHolder.mIvFoodIcon.setImageResource(R.mipmap.store_img_dishes);
            }

            // Tags are set on every bind because a recycled holder may have shown another food
            // before.
            itemHolder.mIvFoodIcon.setTag(R.id.item_click_foods, piEntity.index);
            itemHolder.mIvFoodIcon.setOnClickListener(mClick);

            itemHolder.mClBg.setBackground(AppContext.context.getResources().getDrawable(entity.foodNum > 0 ? R.drawable.package_btn_enable_shape : R.drawable.package_btn_nomal_shape));
            itemHolder.mTvFoodNum.setText(String.format("%s", NumberFormat.getInstance().format(entity.foodNum)));
            itemHolder.mTvFoodNum.setVisibility(entity.foodNum > 0 ? View.VISIBLE : View.GONE);
            itemHolder.mIvReduce.setVisibility(entity.foodNum > 0 ? View.VISIBLE : View.GONE);
            // Add is re-evaluated on every bind, which is why a count change refreshes all rows.
            itemHolder.mIvAdd.setEnabled(isCanAddFood(piEntity));

            itemHolder.mIvReduce.setTag(R.id.item_click_foods, piEntity.index);
            itemHolder.mIvReduce.setOnClickListener(mClick);
            itemHolder.mIvAdd.setTag(R.id.item_click_foods, piEntity.index);
            itemHolder.mIvAdd.setOnClickListener(mClick);
        }
    }

    /**
     * 判断是否可以添加菜
     */
    private boolean isCanAddFood(PackageRecyclerViewEntity entity) {
        // Compares the portions already chosen against the matching quota and also applies the
        // food's own itemCnt stock. Example without per-type limits: maxCount 3 and counts of 1
        // and 1 give a total of 2, which is below 3. A food with itemCnt 1 and foodNum 1 still
        // cannot be added, while one with itemCnt 0 can.
        boolean canAdd = false;
        int maxNum = 0;      //最大
        int foodNum = 0;     //总和
        // Per-type mode takes the quota from the rule with the same typeId, or 0 if none matches,
        // which blocks adding. The total then sums only foods of that type.
        if (limitEnable) {     //分类别限制
            for (FoodSetRuleEntity e : mEntity.foodSetRuleVoList) {
                if (e.typeId.longValue() == entity.item.typeId.longValue()) {
                    maxNum = e.maxCount;
                    break;
                }
            }
            for (FoodItemsEntity foodItem : mEntity.items) {
                if (foodItem.typeId.longValue() == entity.item.typeId.longValue()) {
                    foodNum += foodItem.foodNum;
                }
            }
        } else {
            // Whole-set mode uses the first rule's maxCount as the limit for the sum of every
            // food's count.
            maxNum = mEntity.foodSetRuleVoList.get(0).maxCount;
            for (FoodItemsEntity foodItem : mEntity.items) {
                foodNum += foodItem.foodNum;
            }
        }

        // The comparison is strict, so reaching the quota exactly disables add.
        if (foodNum < maxNum) {
            FoodItemsEntity foodItem = mEntity.items.get(entity.index);
            if (foodItem.itemCnt > 0) {
                if (foodItem.foodNum < foodItem.itemCnt) {
                    canAdd = true;
                }
            } else {
                canAdd = true;
            }
        }
        return canAdd;
    }


    @Override
    public int getItemViewType(int position) {
        PackageRecyclerViewEntity entity = mItemList.get(position);
        if (entity.type == 0) {
            return TOP;
        } else if (entity.type == 1) {
            return SECTION;
        } else if (entity.type == 2) {
            return ITEM;
        }
        // Any type other than 0, 1 or 2 falls back to the default view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The rows are rebuilt on each call so they reflect the current items and counts after any
        // refresh.
        mItemList.clear();

        // The header row comes first. It carries no food and index -1.
        mItemList.add(new PackageRecyclerViewEntity(0, null, -1));

        // Sorting by typeId groups foods of one type so a section row is added only where the type
        // changes. It reorders the caller's list in place.
        Collections.sort(mEntity.items, (o1, o2) -> Long.compare(o1.typeId, o2.typeId));

        for (int i = 0; i < mEntity.items.size(); i++) {
            if (i == 0) {
                mItemList.add(new PackageRecyclerViewEntity(1, mEntity.items.get(i), -1));
            } else {
                // Example: typeIds 2, 1, 2 sort to 1, 2, 2. That gives header, section for 1, food
                // 0, section for 2, food 1, food 2, so the count is 6.
                if (mEntity.items.get(i).typeId.longValue() != mEntity.items.get(i - 1).typeId.longValue()) {
                    mItemList.add(new PackageRecyclerViewEntity(1, mEntity.items.get(i), -1));
                }
            }
            // i is the food's position in the sorted items. It is later used as the click tag and
            // the listener index.
            mItemList.add(new PackageRecyclerViewEntity(2, mEntity.items.get(i), i));
        }

        return mItemList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup; rows in other layout managers are laid out
        // without one.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // With a span count of two, food cards sit two per row under full-width header and
                // section rows.
                @Override
                public int getSpanSize(int position) {
                    //除 ITEM 外都占两列
                    return getItemViewType(position) != ITEM ? 2 : 1;
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so a given food's id changes whenever the rebuilt row list shifts.
        return position;
    }

    public class TopPackageInfoHolder extends RecyclerView.ViewHolder {
        private ImageView mIvFoodIcon;
        private TextView mTvFoodName;
        private TextView mTvTip;

        public TopPackageInfoHolder(@NonNull View itemView) {
            super(itemView);
            mIvFoodIcon = itemView.findViewById(R.id.iv_package_select_icon);
            mTvFoodName = itemView.findViewById(R.id.tv_package_select_choose);
            mTvTip = itemView.findViewById(R.id.tv_package_select_tip);
        }
    }

    public class SectionPackageInfoHolder extends RecyclerView.ViewHolder {
        private TextView mTvTypedName;
        private TextView mTvTip;
        public SectionPackageInfoHolder(@NonNull View itemView) {
            super(itemView);
            mTvTypedName = itemView.findViewById(R.id.tv_package_select_section_name);
            mTvTip = itemView.findViewById(R.id.tv_package_select_section_tip);
        }
    }

    public class ItemPackageInfoHolder extends RecyclerView.ViewHolder {
        private ImageView mIvFoodIcon;
        private TextView mTvFoodName;
        private TextView mTvFoodNum;
        private TextView mTvLimit;
        private ImageView mIvReduce;
        private ImageView mIvAdd;
        private ConstraintLayout mClBg;

        public ItemPackageInfoHolder(@NonNull View itemView) {
            super(itemView);
            mClBg = itemView.findViewById(R.id.cl_package_item_bg);
            mIvFoodIcon = itemView.findViewById(R.id.iv_package_item_icon);
            mTvFoodName = itemView.findViewById(R.id.tv_package_item_name);
            mTvFoodNum = itemView.findViewById(R.id.tv_package_item_num);
            mTvLimit = itemView.findViewById(R.id.tv_package_item_limit);
            mIvReduce = itemView.findViewById(R.id.iv_package_item_reduce);
            mIvAdd = itemView.findViewById(R.id.iv_package_item_add);
        }
    }

    /**
     * The listener receives the tapped food's index in mEntity.items after its count has already
     * changed.
     */
    public void setOnItemClickListener(OnPackageSelectItemClick listener) {
        onItemClickListener = listener;
    }

    public interface OnPackageSelectItemClick {
        void onPackageSelectItemClick(int index);
    }

    /**
     * Image taps are forwarded with the food and the entity's directory, and the food's count is
     * left unchanged.
     */
    public void setOnFoodImageClick(OnFoodImageClick listener){
        this.onFoodImageClick = listener;
    }

    public interface OnFoodImageClick{
        void onFoodImageClick(FoodItemsEntity entity,String directory);
    }
}
