/*
 * Presents the ways an order's food can be obtained as a tappable list and records the one the
 * user picks. initView decides which options appear: a buffet shows only dine-in; otherwise the
 * codes in takeFoodWays, or a default set when none are given, choose the rows. Tapping a row
 * stores its ObtianFoodType and closes with Result.OK, while the cancel button closes with
 * Result.CANCEL and leaves the choice null. The caller reads getFoodType after the dialog closes.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.ui.adapter_take_food_way.TakeFoodWayAdapter;
import com.welvoza.reserve.order_pager.ui.adapter_take_food_way.TakeFoodWayModel;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

/**
 * 获取食物方式
 */
public class ObtianFoodTypeDialog extends GuiPiece {

    private boolean isCanUseCabinet;
    private boolean isBuffet;
    private boolean isTeamOrder;
    private String[] takeFoodWays;
    private RecyclerView recycler;
    private TakeFoodWayAdapter adapter;
    /**
     * Stays null until a row is tapped, so it is null after a cancel.
     */
    private ObtianFoodType foodType;

    /**
     * 获取食物方式
     *
     * @param isCanUseCabinet 是否可使用餐柜
     * @param isBuffet        是否自助餐
     * @param isTeamOrder     是否批量订单
     */
    public ObtianFoodTypeDialog(boolean isCanUseCabinet, boolean isBuffet, boolean isTeamOrder, String[] takeFoodWays) {
        this.isCanUseCabinet = isCanUseCabinet;
        this.isBuffet = isBuffet;
        this.isTeamOrder = isTeamOrder;
        this.takeFoodWays = takeFoodWays;
    }

    @Override
    public void onCreateView(ViewGroup group, Context context) {
        super.onCreateView(group, context);
        initView(view);
    }

    private void initView(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.take_food_way_recycler);
        adapter = new TakeFoodWayAdapter(getContext());
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);

        // Cancel closes without setting foodType.
        this.findViewById(R.id.tv_obtain_food_type_cancel).setOnClickListener(view1 -> remove(Result.CANCEL));

        TakeFoodWayModel model1 = new TakeFoodWayModel("堂食", view12 -> onObtianFoodTypeChange(ObtianFoodType.CANTEEN_EAT));
        TakeFoodWayModel model2 = new TakeFoodWayModel("自提", view1 -> onObtianFoodTypeChange(ObtianFoodType.OBTAIN_SELF));
        TakeFoodWayModel model3 = new TakeFoodWayModel("外卖", view12 -> onObtianFoodTypeChange(ObtianFoodType.TAKEAWAY));
        TakeFoodWayModel model4 = new TakeFoodWayModel("餐柜", view13 -> onObtianFoodTypeChange(ObtianFoodType.CABINET));
        // For a buffet, takeFoodWays, isTeamOrder and isCanUseCabinet are all ignored.
        if (isBuffet) {//自助餐一定有堂食
            adapter.data.add(model1);
        } else {
            // Rows follow the array's order, unknown codes are skipped, and repeated codes add the
            // same row again; for example, {"3","1","4"} on a team order gives 外卖 and 堂食, with the
            // cabinet option dropped.
            if (takeFoodWays != null && takeFoodWays.length > 0) {
                for (String takeFoodWay : takeFoodWays) {
                    switch (takeFoodWay) {
                        case "1":
                            adapter.data.add(model1);
                            break;
                        case "2":
                            adapter.data.add(model2);
                            break;
                        case "3":
                            adapter.data.add(model3);
                            break;
                        case "4":
                            if (!isTeamOrder) {
                                adapter.data.add(model4);
                            }
                            break;
                    }
                }
            } else {
                //未指定取餐方式时，默认展示堂食、自提
                adapter.data.add(model1);
                // Default order: dine-in, self-pickup, then cabinet if isCanUseCabinet, then
                // takeaway if the global switch enables it; isTeamOrder is not checked on this
                // path.
                adapter.data.add(model2);
                if (isCanUseCabinet) {
                    adapter.data.add(model4);
                }
                if (AppContext.switchConfig.getSwitchConfig().takeWayEnable) {
                    adapter.data.add(model3);
                }
            }

        }
        // Needed because the adapter was attached to the RecyclerView before its data list was
        // filled.
        adapter.notifyDataSetChanged();
    }

    /**
     * The type is stored before remove(Result.OK), so it is already set when the caller handles
     * the result.
     */
    private void onObtianFoodTypeChange(ObtianFoodType type) {
        this.foodType = type;
        remove(Result.OK);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.view_order_obtian_food_type;
    }

    public ObtianFoodType getFoodType() {
        return foodType;
    }
}
