/*
 * Shows the quick-order cart's chosen dishes, parsed from the JSON saved in preferences under
 * "batch_shop_car" into a list of ShopCarDataEntity and shown through a RecyclerView inside a
 * StickyHeaderLayout. A clear button asks for confirmation through a dialog; on OK it wipes the
 * saved JSON and the shared in-memory cart, notifies the cart, home and cart-data ports, then
 * closes the piece.
 */
package com.welvoza.reserve.batch.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.ui.ClearShopCarDialog;
import com.welvoza.reserve.utils.SPUtils;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

import java.util.List;

/**
 * <pre>
 *      desc   : 快速下单底部已选好的菜品列表
 * </pre>
 */
public class BatchShopCarFoodListInfoPiece extends GuiPiece {

    private RecyclerView mRvFoodsList;
    private TextView mTvClear;
    private BatchShopCarFoodListInfoAdapter adapter;
    private StickyHeaderLayout stickyLayout;

    @Override
    public int layout() {
        return R.layout.view_batch_shop_car_list_info;
    }

    @Override
    public void onCreateView(ViewGroup parentView, Context context) {
        super.onCreateView(parentView, context);
        // The parsed list goes to the adapter unchecked, so the adapter sees whatever Gson returns
        // for the saved string.
        List shopCarList = new Gson().fromJson(((String) SPUtils.get(getContext(), "batch_shop_car", "")), new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());

        stickyLayout = view.findViewById(R.id.sticky_layout);
        mRvFoodsList = view.findViewById(R.id.shop_car_recycleView);
        mRvFoodsList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BatchShopCarFoodListInfoAdapter(getContext(), shopCarList);
        mRvFoodsList.setAdapter(adapter);
        // Sticky headers are turned off, so group headers scroll with the list instead of staying
        // pinned.
        stickyLayout.setSticky(false);

        mTvClear = findViewById(R.id.tv_shop_car_list_clear);
        mTvClear.setOnClickListener(v -> {
            ClearShopCarDialog dialog = new ClearShopCarDialog();
            AppContext.box.add(dialog, (result, piece) -> {
                if (result == Result.OK) {
                    // The saved string and the in-memory list are both cleared so a later read
                    // from either finds an empty cart.
                    SPUtils.put(getContext(), "batch_shop_car", "");
                    AppContext.batchShopCarListWithSP.clear();
                    // These port calls let the other quick-order views drop their food and refresh
                    // without reloading.
                    AppContext.batchShopCarDataInputPort.removeAllFood();
                    AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                    AppContext.batchShopCarInputPort.clearBatchShopCarList();
                    // The callback's piece argument is the dialog; remove() closes this list.
                    remove();
                }
            });
        });

        // The close icon only removes this piece and leaves the cart data as it is.
        view.findViewById(R.id.iv_shop_car_list_close).setOnClickListener(v -> remove());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }
}
