/*
 * Drives the shop's cart bar (item count, amount and order button) and hosts a sub box in which
 * the cart list or a food detail view can appear. A listener registered with the shared cart data
 * port recomputes the count and amount on each cart change and updates the views; when shopScene
 * is "2" it shows the dinner money instead. The order button checks the payment status, joins the
 * cart's food and set ids and hands them to a check use case, whose callbacks open the
 * submit-order pager or zero out the rejected items. Both registrations are made in onCreateView
 * and removed in onDestroy.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.order_pager.ui.submit_order.SubmitOrderPager;
import com.welvoza.reserve.shop.entity.CheckFoodEnableResponse;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.getway.HttpCheckFoodEnableRecordGateway;
import com.welvoza.reserve.shop.interactor.CheckFoodEnableOutputPort;
import com.welvoza.reserve.shop.interactor.CheckFoodEnableRecordsUseCase;
import com.welvoza.reserve.shop.interactor.IShopCarCheckView;
import com.welvoza.reserve.shop.interactor.IShopCarDataOutputPort;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

public class ShopCarPiece extends GuiPiece implements IShopCarCheckView, CheckFoodEnableOutputPort {
    private View rootView;
    private TextView mTvFoodsCount;
    private TextView mTvAmount;
    private ConstraintLayout mClAmount;
    private ImageView mIvShopIcon;
    private Button mBtnSure;
    /**
     * Kept in a field so that onDestroy can unregister the same listener instance it registered.
     */
    private IShopCarDataOutputPort outputPort;
    private ShopDataEntity shopDataEntity;
    private TextView carText1, carText2;
    /**
     * Created in onCreateView, so it is null until the view exists.
     */
    private CheckFoodEnableRecordsUseCase mUseCase;
    /**
     * Added to the app box in startRequest and removed in both check callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int layout() {
        return R.layout.view_shop_car;
    }

    /**
     * The shop entity supplies shopScene, which selects the scene-"2" branches, and shopId, which
     * is sent with the check request.
     */
    public ShopCarPiece(ShopDataEntity shopDataEntity) {
        this.shopDataEntity = shopDataEntity;

        // The table is built inside fl_shop_car_info, and the later methods reach this box through
        // getSubBoxes().get(0).
        addSubBox("shop_car_info", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece piece) {
                View view = piece.getView();
                return new GuiTable((ViewGroup) view.findViewById(R.id.fl_shop_car_info));
            }

            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            }
        });
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);

        // This piece is passed as the output port, so startRequest and the check callbacks below
        // come back here.
        mUseCase = new CheckFoodEnableRecordsUseCase(
                new HttpCheckFoodEnableRecordGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this
        );

        // Must run before the listener below is registered, because the listener writes to the
        // views initView looks up.
        initView(view);
        AppContext.shopCarInputPort.addOutput(this);

        // The lambda parameter shadows the field, so this.shopDataEntity is the shop while the
        // parameter carries the cart data.
        outputPort = shopDataEntity -> {
            if ("2".equals(this.shopDataEntity.shopScene)) {
                // Converts cents to yuan and shows it as the price, enabling ordering without
                // looking at the cart items.
                double foodAmount = shopDataEntity.dinnerMoney / 100;
                AppContext.shopCarDataInputPort.updateOrderAmount(formatDouble(foodAmount));
                mTvAmount.setText("价格 " + NumberFormat.getInstance().format(foodAmount) + " 元");
                mClAmount.setVisibility(View.VISIBLE);
                mIvShopIcon.setEnabled(true);
                mBtnSure.setEnabled(true);
                mBtnSure.setText("去下单");
                mClAmount.setVisibility(View.VISIBLE);
                carText1.setVisibility(View.INVISIBLE);
                carText2.setVisibility(View.GONE);
                return;
            }
            double foodCount = 0d;
            double foodAmount = 0d;

            if (null == shopDataEntity) {
                foodCount = 0d;
                foodAmount = 0d;
            } else {
                for (ZysFoodVoListEntity item : shopDataEntity.dataList) {
                    // A package entry counts as one item whatever its num is, e.g. a package with
                    // num 3 adds 1, while a dish with num 3 adds 3.
                    double count = item.isPackageEnable() ? 1d : item.getNum();
                    // The price is floored before it is divided, so foodPrice 250 and count 3 add
                    // 750 / 100 = 7.5 yuan.
                    foodCount += count;
                    // foodPrice 为分，除 100 转为元
                    foodAmount += (Math.floor(item.foodPrice * count)) / 100d;
                }
            }
            // The amount is pushed even when the cart is empty, in which case it is 0.
            AppContext.shopCarDataInputPort.updateOrderAmount(formatDouble(foodAmount));
            if (foodCount > 0d) {
                mIvShopIcon.setEnabled(true);
                mBtnSure.setEnabled(true);
                mBtnSure.setText("去下单");
                mTvFoodsCount.setVisibility(View.VISIBLE);
                // A count of 120 shows "99+", and a count of 3.0 shows "3" because NumberFormat
                // drops the zero fraction.
                mTvFoodsCount.setText(String.valueOf(foodCount > 99 ? "99+" : NumberFormat.getInstance().format(foodCount)));
                mTvAmount.setText(NumberFormat.getInstance().format(foodAmount));
                mClAmount.setVisibility(View.VISIBLE);
            } else {
                mIvShopIcon.setEnabled(false);
                mBtnSure.setEnabled(false);
                mBtnSure.setText("购物车是空的");
                mTvFoodsCount.setVisibility(View.INVISIBLE);
                mTvAmount.setText("0");
                mClAmount.setVisibility(View.GONE);
            }
        };

        AppContext.shopCarDataInputPort.addShopCarOutputPort(outputPort);

    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.shop_car_root_view);
        loadingDialog = new LoadingDialog();
        carText1 = (TextView) findViewById(R.id.label_shop_car_txt_1);
        carText2 = (TextView) findViewById(R.id.label_shop_car_txt_2);
        mIvShopIcon = view.findViewById(R.id.iv_shop_car_shop);
        if ("2".equals(shopDataEntity.shopScene)) {
            mIvShopIcon.setVisibility(View.GONE);
        }
        mIvShopIcon.setOnClickListener(v -> {
            AppContext.shopCarInputPort.showShopCarListView();
        });

        mBtnSure = view.findViewById(R.id.btn_shop_car_sure);
        mBtnSure.setEnabled(false);
        mBtnSure.setOnClickListener(v -> {
            // Either payment-medium state stops the order before any check request is made.
            if (AppContext.userInfo.getMediumStatus().equals("unknown")) {
                Utils.showToast("支付介质获取失败，请重新登录");
                return;
            }
            if (AppContext.userInfo.getMediumStatus().equals("close")) {
                Utils.showToast("商户未开启移动支付");
                return;
            }

            // The home food list is refreshed before the cart is read for the request.
            AppContext.shopHomeInputPort.foodListNotifyDataChange();

            StringBuilder foodIds = new StringBuilder();
            StringBuilder setIds = new StringBuilder();

            // Entries with foodType 2 go into the set ids and all others into the food ids.
            for (ZysFoodVoListEntity item : AppContext.shopCarDataInputPort.getShopCarList()) {
                if (item.foodType == 2) {
                    setIds.append(item.foodId);
                    setIds.append(",");
                } else {
                    foodIds.append(item.foodId);
                    foodIds.append(",");
                }
            }
            // Drops the trailing comma, e.g. ids 5 and 9 become "5,9"; an empty cart leaves both
            // strings empty.
            if (foodIds.toString().length() > 0)
                foodIds.deleteCharAt(foodIds.toString().length() - 1);
            if (setIds.toString().length() > 0)
                setIds.deleteCharAt(setIds.toString().length() - 1);

            // The shop id is sent as text along with the two comma-joined id lists.
            mUseCase.checkFoodEnable(foodIds.toString(), setIds.toString(), String.valueOf(shopDataEntity.shopId));
        });

        mTvFoodsCount = view.findViewById(R.id.tv_shop_car_foods_count);
        mTvFoodsCount.setText("");
        mTvFoodsCount.setVisibility(View.GONE);
        mClAmount = view.findViewById(R.id.cl_shop_car_amount);
        mClAmount.setVisibility(View.INVISIBLE);
        mTvAmount = view.findViewById(R.id.tv_shop_car_amount);
    }

    @Override
    public void showShopCarListView() {
        // Works as a toggle: if the cart list piece is present it is removed and nothing is added,
        // otherwise a new one is added; a food detail piece is removed in both cases.
        boolean isShopCarList = true;
        for (GuiPiece entity : (List<GuiPiece>) ((Box) getSubBoxes().get(0)).getPieces()) {
            if (entity instanceof FoodDetailPiece)
                ((Box) getSubBoxes().get(0)).remove(entity);
            if (entity instanceof ShopCarFoodListInfoPiece) {
                ((Box) getSubBoxes().get(0)).remove(entity);
                isShopCarList = false;
            }
        }

        if (isShopCarList)
            ((Box) getSubBoxes().get(0)).add(new ShopCarFoodListInfoPiece());
    }

    @Override
    public void showFoodDetailView(ZysFoodVoListEntity foodEntity) {
        // 如果当前选择的是套餐，则弹出 PackageSelectPager
        int numbersFromCr = 0;
        // Counts how many cart entries share this foodId, so that package copies already in the
        // cart are included.
        List<ZysFoodVoListEntity> foods = AppContext.shopCarDataInputPort.getShopCarList();
        for (ZysFoodVoListEntity e : foods) {
            if (foodEntity.foodId == e.foodId) {
                numbersFromCr++;
            }
        }
        // The package pager opens only while the copies in the cart are below foodAvailableNum,
        // e.g. with 2 available and 2 in the cart this falls through to the detail piece.
        if (
                foodEntity.isPackageEnable() && foodEntity.canBooking
                        &&
                        (numbersFromCr < foodEntity.foodAvailableNum)
        ) {
            AppContext.box.add(new PackageSelectPager(foodEntity, false), (status, result) -> {
                if (status == Result.OK) {
                    // 将套餐的副本以数量 1 加入购物车
                    ZysFoodVoListEntity realPackageEntity = foodEntity.copyEntity();
                    // The first spec of the copy is set to 1, so each confirmed selection adds one
                    // package entry.
                    realPackageEntity.specList.get(0).num = 1d;
                    AppContext.shopCarDataInputPort.addFood(realPackageEntity);
                    AppContext.shopCarDataInputPort.updateFoodList();
                    AppContext.shopHomeInputPort.foodListNotifyDataChange();
                }
            });

            return;
        }
        // The detail piece replaces an open cart list, but an existing detail piece is not removed
        // here.
        List<GuiPiece> guiPieces = (List<GuiPiece>) ((Box) getSubBoxes().get(0)).getPieces();
        for (GuiPiece entity : guiPieces) {
            if (entity instanceof ShopCarFoodListInfoPiece)
                ((Box) getSubBoxes().get(0)).remove(entity);
        }
        ((Box) getSubBoxes().get(0)).add(new FoodDetailPiece(foodEntity, mIvShopIcon, true, false, shopDataEntity.shopScene));
    }

    @Override
    public void updateBtnStatus(boolean multipleCheck, String text) {
        // In scene "2" the empty-cart text is ignored, so the button keeps its scene-specific
        // label.
        if ("2".equals(shopDataEntity.shopScene) && text.equals("购物车是空的")) return;
        mBtnSure.setText(text);
        // Only a false multipleCheck clears the amount and disables ordering; a true one just
        // changes the button text.
        if (!multipleCheck) {
            mTvAmount.setText("0");
            mClAmount.setVisibility(View.GONE);
            mBtnSure.setEnabled(false);
            mIvShopIcon.setEnabled(false);
        }
    }

    @Override
    public void closeShopCarList() {
        // Only the cart list piece is removed; a food detail piece stays in the box.
        List<GuiPiece> guiPieces = (List<GuiPiece>) ((Box) getSubBoxes().get(0)).getPieces();
        for (GuiPiece entity : guiPieces) {
            if (entity instanceof ShopCarFoodListInfoPiece)
                ((Box) getSubBoxes().get(0)).remove(entity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both listeners added in onCreateView, then refreshes the home list.
        AppContext.shopCarInputPort.removeOutput(this);
        AppContext.shopCarDataInputPort.removeShopCarOutputPort(outputPort);
        AppContext.shopHomeInputPort.foodListNotifyDataChange();
    }

    @Override
    public void startRequest() {
        // Shows the loading dialog and closes the cart list before the check result arrives.
        AppContext.box.add(loadingDialog);
        closeShopCarList();
    }

    @Override
    public void checkFoodEnableSuccess(CheckFoodEnableResponse response) {
        if (null != response) {
            // When neither invalid list is present, all items are treated as valid and the
            // submit-order pager opens.
            if (null == response.invalidSetIds && null == response.invalidFoodIds) {
                SubmitOrderPager submitOrderPager = new SubmitOrderPager(shopDataEntity);
                AppContext.box.add(submitOrderPager);
            } else {
                if (null != response.invalidSetIds && response.invalidSetIds.size() > 0) {
                    for (String s : response.invalidSetIds) {
                        for (ZysFoodVoListEntity item : AppContext.shopCarDataInputPort.getShopCarList()) {
                            // Set ids match only entries whose items list is non-empty, and their
                            // first spec num is zeroed.
                            if (item.items != null && item.items.size() > 0 && s.equals(String.valueOf(item.foodId))) {
                                item.specList.get(0).num = 0d;
                            }
                        }
                    }
                }
                if (null != response.invalidFoodIds && response.invalidFoodIds.size() > 0) {
                    for (String s : response.invalidFoodIds) {
                        for (ZysFoodVoListEntity item : AppContext.shopCarDataInputPort.getShopCarList()) {
                            if (s.equals(String.valueOf(item.foodId))) {
                                // Food ids match any entry with that foodId, whatever its items
                                // list is.
                                item.specList.get(0).num = 0d;
                            }
                        }
                    }
                }
                // After the quantities are zeroed, the cart and home lists are refreshed and the
                // user is asked to choose again.
                AppContext.shopCarDataInputPort.updateFoodList();
                AppContext.shopHomeInputPort.foodListNotifyDataChange();
                Utils.showToast("菜肴库发生变化，请重新选择");
            }
        } else {
            // A null response is handled the same way as an all-valid response.
            SubmitOrderPager submitOrderPager = new SubmitOrderPager(shopDataEntity);
            AppContext.box.add(submitOrderPager);
        }
        // Removed on every success path, whichever branch ran.
        AppContext.box.remove(loadingDialog);

    }

    @Override
    public void checkFoodEnableFailed(String error) {
        Utils.showToast(error);
        AppContext.box.remove(loadingDialog);
    }

    private double formatDouble(double d) {
        // Rounds d × 100 to two decimals and divides by 100 again, e.g. 0.123456 → 12.3456 → 12.35
        // → 0.1235.
        BigDecimal bd = new BigDecimal(d * 100);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / 100;
    }

    /**
     * Only the root view is hidden; the listeners stay registered and keep updating the views.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

}
