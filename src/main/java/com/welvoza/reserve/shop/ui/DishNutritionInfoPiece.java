/*
 * Shows a vertical list of nutrition values for one food entity. getNutritionList builds it in one
 * of two ways: it sums the scaled nutrition lists of the entity's items position by position, or,
 * when there are no items, it uses one spec taken at quantity 1.0. onCreateView fills the list
 * with the default choice, and changeNutritionList lets a caller rebuild it for another spec
 * index.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.FoodNutritionEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.ui.adapter.FoodNutritionListAdapter;
import com.syvotro.android.block.gui.GuiPiece;

import java.util.ArrayList;
import java.util.List;

public class DishNutritionInfoPiece extends GuiPiece {
    private ConstraintLayout cl_shop_detail_nutrition;
    private FoodNutritionListAdapter foodNutritionListAdapter;
    private RecyclerView recycler_nutrition;
    private ZysFoodVoListEntity entity;

    public DishNutritionInfoPiece(ZysFoodVoListEntity entity) {
        this.entity = entity;
    }

    @Override
    public int layout() {
        return R.layout.piece_dish_nutrition_info;
    }

    @Override
    public void onCreateView(ViewGroup outerView, Context context) {
        super.onCreateView(outerView, context);
        cl_shop_detail_nutrition = view.findViewById(R.id.cl_shop_detail_nutrition);

        foodNutritionListAdapter = new FoodNutritionListAdapter(getContext(), 4);
        recycler_nutrition = view.findViewById(R.id.recycler_nutrition);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_nutrition.setLayoutManager(layoutManager);
        recycler_nutrition.setItemAnimator(new DefaultItemAnimator());
        recycler_nutrition.setAdapter(foodNutritionListAdapter);
        // Index -1 is out of range, so an entity without items starts from its first spec.
        List<FoodNutritionEntity> nutritionList = getNutritionList(-1);
        if (nutritionList != null && nutritionList.size() > 0) {
            foodNutritionListAdapter.datalist.addAll(nutritionList);
            if (nutritionList.get(0).nutritionContent.doubleValue() > 0)
                cl_shop_detail_nutrition.setVisibility(View.VISIBLE);
            else
                cl_shop_detail_nutrition.setVisibility(View.VISIBLE);
        } else {
            cl_shop_detail_nutrition.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the list before rebuilding, so a null result leaves it empty; an index outside
     * specList falls back to spec 0, and the index is ignored when the entity has items.
     */
    public void changeNutritionList(int index) {
        foodNutritionListAdapter.datalist.clear();
        List<FoodNutritionEntity> nutritionList = getNutritionList(index);
        if (nutritionList != null) {
            foodNutritionListAdapter.datalist.addAll(nutritionList);
        }
        foodNutritionListAdapter.notifyDataSetChanged();
    }

    private List<FoodNutritionEntity> getNutritionList(int index) {
        List<FoodNutritionEntity> nutritionList = new ArrayList<>();
        if (entity.items != null && entity.items.size() > 0) {
            List<List<FoodNutritionEntity>> temList = new ArrayList<>();
            for (FoodItemsEntity item : entity.items) {
                // Package entities scale each item by foodNum and skip items whose foodNum is zero
                // or less; other entities scale every item by itemCnt.
                if (entity.isPackageEnable()) {
                    if (item.foodNum > 0) {
                        temList.add(item.ConvertToNutritionList(item.foodNum));
                    }
                } else {
                    temList.add(item.ConvertToNutritionList(item.itemCnt));
                }

            }

            // Sums element i of every later list into element i of the first list, both
            // nutritionContent and foodNum, so all lists must share the first list's length and
            // order. Example: two items whose first entries hold 3 and 5 leave 8 in that entry.
            // The first list's entries are changed in place and returned; if no list was
            // collected, the empty list created at the start is returned.
            if (temList.size() >= 1) {
                for (int i = 0; i < temList.get(0).size(); i++) {
                    FoodNutritionEntity defalultEntity = temList.get(0).get(i);
                    for (int j = 1; j < temList.size(); j++) {
                        defalultEntity.nutritionContent = defalultEntity.nutritionContent.add(temList.get(j).get(i).nutritionContent);
                        defalultEntity.foodNum = defalultEntity.foodNum + temList.get(j).get(i).foodNum;
                    }
                }
                nutritionList = temList.get(0);
            }
        } else {
            // Without items, specList needs at least one entry, because any index outside it is
            // replaced by 0.
            if (index >= 0 && index < entity.specList.size()) {
                nutritionList = entity.specList.get(index).ConvertToNutritionList(1.0);
            } else {
                nutritionList = entity.specList.get(0).ConvertToNutritionList(1.0);
            }
        }
        return nutritionList;
    }

}
