/*
 * Shows a package's foods in a two-column grid so the user can choose how many of each to include.
 * The constructor stores the package and a copy made by copyEntity, and adds a sub-box whose table
 * sits in fl_pager_package_select_info. onCreateView then resets quantities on the copy when not
 * editing, binds the grid adapter to the copy, and sets the commit button's state. On commit, the
 * copy's items are written back to the original entity and the pager closes with Result.OK, so the
 * caller reads the result through getEntity.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.ui.adapter.PackageSelectAdapter;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.base.BackBaseView;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;

public class PackageSelectPager extends BackBaseView {

    private ZysFoodVoListEntity mEntity;    // 当前套餐详情
    private ZysFoodVoListEntity mCopyEntity;    // 拷贝对象 用于编辑
    /**
     * True keeps the quantities already on the copy; false makes initData zero them before the
     * grid is built.
     */
    private boolean mIsEdit = false;

    private RecyclerView mRecyclerView;
    private Button mBtn_commit;
    private TextView mTv_amount;

    /**
     * Returns the original entity, which holds the user's choices only after commit has copied the
     * items back.
     */
    public ZysFoodVoListEntity getEntity() {
        return mEntity;
    }

    public PackageSelectPager(ZysFoodVoListEntity entity, boolean isEdit) {
        this.mEntity = entity;
        // All quantity editing happens on this copy, and the original receives it only in the
        // commit click handler.
        this.mCopyEntity = entity.copyEntity();
        this.mIsEdit = isEdit;
        // This is the only sub-box added here, so getSubBoxes().get(0) in the image click handler
        // refers to it and shows detail pieces inside this frame.
        addSubBox("pager_package_select_info", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece parent) {
                return new GuiTable((ViewGroup) parent.getView().findViewById(R.id.fl_pager_package_select_info));
            }

            @Override
            public void onBoxCreated(Box childBox) {
                super.onBoxCreated(childBox);
                childBox.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        setTitleName("套餐详情");
        showTitleRightTxt(false);
        showBack(true);

        // initData must run before initView so the adapter starts with zeroed counts, and
        // refreshCommitBtn must come after initView because mBtn_commit is only assigned there.
        initData();
        initView(view);
        refreshCommitBtn();
    }

    @Override
    public int layout() {
        return R.layout.pager_package_select;
    }

    private void initData() {
        if (!mIsEdit) {
            //默认设置数量为0
            for (FoodItemsEntity items : mCopyEntity.items) {
                items.foodNum = 0;
            }
        }
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_package_select);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        PackageSelectAdapter adapter = new PackageSelectAdapter(mCopyEntity);
        adapter.setHasStableIds(true);
        // The button state is re-checked after every item click, so it follows the quantities on
        // the copy.
        adapter.setOnItemClickListener(position -> refreshCommitBtn());

        // Food detail on image tap is offered only when the nutrition switch is on; otherwise the
        // adapter gets no image listener.
        if (AppContext.switchConfig.getSwitchConfig().nutritionEnable){
            adapter.setOnFoodImageClick(new PackageSelectAdapter.OnFoodImageClick() {
                @Override
                public void onFoodImageClick(FoodItemsEntity Itementity, String foodPic) {  // 商品图片点击
                    getSubBoxes().get(0).add(new PackageFoodDetailPiece(Itementity,foodPic));
                }
            });
        }
        mRecyclerView.setAdapter(adapter);

        mTv_amount = (TextView) view.findViewById(R.id.tv_shop_car_amount);
        // The price is floored and then divided by 100 before formatting, e.g. 1299.7 becomes 1299
        // and then "12.99"; it is read from the original entity, not the copy.
        mTv_amount.setText(String.format("%.2f", Math.floor(mEntity.foodPrice) / 100));

        mBtn_commit = (Button) view.findViewById(R.id.btn_shop_car_sure);
        mBtn_commit.setOnClickListener(mClick);
    }

    private void refreshCommitBtn() {
        // The button stays disabled when every quantity is zero or the items list is empty.
        boolean isClick = false;
        for (FoodItemsEntity items : mCopyEntity.items) {
            if (items.foodNum > 0) {
                isClick = true;
                break;
            }
        }
        mBtn_commit.setEnabled(isClick);
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This assigns the list reference, so the original entity and the copy now share one
            // items list.
            mEntity.items = mCopyEntity.items;
            AppContext.box.remove(PackageSelectPager.this, Result.OK);
        }
    };
}
