/*
 * Shows one item of a food package: its picture, its name and its nutrition list at quantity 1.0,
 * plus a close button that removes the piece. The picture falls back to a bundled placeholder when
 * the item has no picUrl. Otherwise it is loaded from directory joined with picUrl, and tapping it
 * adds a TouchImageViewPiece for the same image.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.ui.adapter.FoodNutritionListAdapter;
import com.welvoza.reserve.view.TouchImageViewPiece;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;

public class PackageFoodDetailPiece extends GuiPiece {
    private TextView mTvFoodName;
    private ImageView mIvClose;
    private ImageView mIvFoodImg;

    private FoodItemsEntity entity;
    private String directory;
    private FoodNutritionListAdapter foodNutritionListAdapter;
    private RecyclerView recycler_nutrition;

    public PackageFoodDetailPiece(FoodItemsEntity entity, String directory) {
        this.entity = entity;
        this.directory = directory;
    }

    @Override
    public int layout() {
        return R.layout.view_package_food_detail;
    }

    @Override
    public void onCreateView(ViewGroup outerView, Context context) {
        super.onCreateView(outerView, context);
        // view is set by the base onCreateView, so initView must run after the super call.
        initView(view);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }

    private void initView(View view) {
        mIvFoodImg = view.findViewById(R.id.iv_package_food_detail_img);
        if (TextUtils.isEmpty(entity.picUrl)) {
            mIvFoodImg.setImageResource(R.mipmap.store_img_dishes);
        } else {
            // The URL is directory followed directly by picUrl, with no separator added, plus a
            // fixed query string.
            AppContext.imageLoader.loadImage(mIvFoodImg, String.format("%s%s?x-oss-process=style/watermark_resize", directory, entity.picUrl));
        }

        mIvFoodImg.setOnClickListener(v -> {
            // Added to the box at index 0 of Boxes, with the same directory and picUrl used for
            // the thumbnail.
            Boxes.getInstance().getBox(0).add(new TouchImageViewPiece(directory, entity.picUrl));
        });
        mIvClose = view.findViewById(R.id.iv_package_food_detail_close);
        mIvClose.setOnClickListener(v -> {
            remove();
        });
        mTvFoodName = view.findViewById(R.id.tv_package_food_detail_name);
        mTvFoodName.setText(entity.foodName);
        foodNutritionListAdapter = new FoodNutritionListAdapter(getContext(), 4);
        recycler_nutrition = view.findViewById(R.id.recycler_package_food_nutrition);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_nutrition.setLayoutManager(layoutManager);
        recycler_nutrition.setItemAnimator(new DefaultItemAnimator());
        recycler_nutrition.setAdapter(foodNutritionListAdapter);
        // A single item is shown at factor 1.0, unlike DishNutritionInfoPiece, which scales and
        // sums items.
        foodNutritionListAdapter.datalist.addAll(entity.ConvertToNutritionList(1.0));
    }
}
