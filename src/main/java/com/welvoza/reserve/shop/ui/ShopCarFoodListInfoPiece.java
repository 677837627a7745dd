/*
 * Shows the shopping cart's foods in a vertical list above a clear action, and sizes its container
 * to the number of rows. The adapter is filled from the cart once at creation. After that, each
 * item click recomputes the container height from the adapter's list. Clear asks for confirmation
 * in ClearShopCarDialog. On Result.OK it empties the cart, tells the home food list to refresh,
 * and removes this piece.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RecycleViewDivider;
import com.welvoza.reserve.shop.ui.adapter.ShopCarFoodListInfoAdapter;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class ShopCarFoodListInfoPiece extends GuiPiece {

    private RecyclerView mRvFoodsList;
    private TextView mTvClear;
    private ShopCarFoodListInfoAdapter adapter;
    private ConstraintLayout mClShopCarList;

 @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        mRvFoodsList = (RecyclerView) findViewById(R.id.shop_car_recycleView);
        mTvClear = (TextView) findViewById(R.id.tv_shop_car_list_clear);
        // Nothing is cleared until the dialog returns; any result other than OK leaves the cart
        // unchanged.
        mTvClear.setOnClickListener(view -> {
            ClearShopCarDialog clearShopCarDialog = new ClearShopCarDialog();
            AppContext.box.add(clearShopCarDialog, (result, piece) -> {
                if (result == Result.OK){
                    AppContext.shopCarDataInputPort.removeAllFood();
                    // The home list is told about the change so that it reflects the emptied cart.
                    AppContext.shopHomeInputPort.foodListNotifyDataChange();
                    remove();
                }
            });
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvFoodsList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Rows are separated by a vertical divider drawn in the lineGray color.
        mRvFoodsList.addItemDecoration(new RecycleViewDivider(getContext(),LinearLayoutManager.VERTICAL,1, getContext().getResources().getColor(R.color.lineGray)));
        adapter = new ShopCarFoodListInfoAdapter(getContext());
        // After each item click, the height is recomputed from the adapter's current list size.
        adapter.setOnItemClickListener(position -> {
            refreshShopCarListLayout();
        });
        // The adapter's list is filled from the cart only here; refreshShopCarListLayout sizes the
        // container from this list.
        adapter.list.addAll(AppContext.shopCarDataInputPort.getShopCarList());
        mRvFoodsList.setAdapter(adapter);
        mRvFoodsList.setItemAnimator(new DefaultItemAnimator());
        mClShopCarList = view.findViewById(R.id.cl_shop_car_list);
        // This runs once at creation so the first height matches the initial row count.
        refreshShopCarListLayout();
    }

    private void refreshShopCarListLayout() {
        // Heights step by 50 dp: 1 row gives 120, 2 give 170, 3 give 220, and any other count, 0
        // or more than 3, gives 270. Each is converted to pixels with the display density, e.g.
        // 120 dp at density 2 is 240 px.
        int searchMenuHeight = 0; //指示控件高度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClShopCarList.getLayoutParams();
        if (adapter.list.size() == 1){ //1条数据
            searchMenuHeight = 120;
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, searchMenuHeight, getContext().getResources().getDisplayMetrics());
        } else if (adapter.list.size() == 2){ //2条数据
            searchMenuHeight = 170;
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, searchMenuHeight, getContext().getResources().getDisplayMetrics());
        } else if (adapter.list.size() == 3){ //3条数据
            searchMenuHeight = 220;
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, searchMenuHeight, getContext().getResources().getDisplayMetrics());
        } else { //其余情况
            searchMenuHeight = 270;
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, searchMenuHeight, getContext().getResources().getDisplayMetrics());
        }
        // The params are set back so the container is laid out with the new height.
        mClShopCarList.setLayoutParams(layoutParams);
    }

    @Override
    public int layout() {
        return R.layout.view_shop_car_list_info;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
