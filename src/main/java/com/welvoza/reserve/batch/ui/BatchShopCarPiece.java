/*
 * Drives the bottom cart bar for batch ordering, where the cart is a list of entries keyed by
 * booking date and dinner type id. Cart changes arrive through the output port registered in
 * onCreateView. dealShopCarInfo merges them into shopCarList, totals them, shows them and saves
 * them as JSON under the "batch_shop_car" key. The order button reads that saved JSON back,
 * gathers food and set ids and asks CheckFoodEnableRecordsUseCase to check them; its callbacks
 * either open a submit page or zero out items reported invalid. Shop scene "2" takes a separate
 * path that shows a single price.
 */
package com.welvoza.reserve.batch.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch.interactor.IBatchShopCarCheckView;
import com.welvoza.reserve.batch.interactor.IBatchShopCarDataOutputPort;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.order_pager.ui.submit_order.SubmitOrderPager;
import com.welvoza.reserve.shop.entity.CheckFoodEnableResponse;
import com.welvoza.reserve.shop.entity.FoodSpecListEntity;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.getway.HttpCheckFoodEnableRecordGateway;
import com.welvoza.reserve.shop.interactor.CheckFoodEnableOutputPort;
import com.welvoza.reserve.shop.interactor.CheckFoodEnableRecordsUseCase;
import com.welvoza.reserve.shop.ui.FoodDetailPiece;
import com.welvoza.reserve.shop.ui.PackageSelectPager;
import com.welvoza.reserve.shop.ui.ShopCarFoodListInfoPiece;
import com.welvoza.reserve.team_order.team_select_user.TeamSelectUserPiece;
import com.welvoza.reserve.utils.DoubleFormatter;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as the cart view that the cart input port calls (show list, food detail, button state,
 * clear) and as the output of the availability check; onCreateView wires both roles and onDestroy
 * removes both listeners it added.
 */
public class BatchShopCarPiece extends GuiPiece implements IBatchShopCarCheckView, CheckFoodEnableOutputPort {
    private ImageView mIvShopIcon;
    private Button mBtnOrder;
    private TextView mTvFoodsCount, mTvOrderCount, mTvAmount;
    private View rootView;
    /**
     * Created in onCreateView; the order button starts it, and its results come back to
     * checkFoodEnableSuccess or checkFoodEnableFailed.
     */
    private CheckFoodEnableRecordsUseCase mUseCase;
    private ConstraintLayout mClTip;
    private DoubleFormatter doubleFormatter = new DoubleFormatter();
    private TextView tipTextview;
    /**
     * Listener handed to the cart data port in onCreateView, kept in a field so onDestroy can
     * remove the same instance.
     */
    private IBatchShopCarDataOutputPort outputPort;
    /**
     * Added to AppContext.box by startRequest and removed again by either check callback.
     */
    private LoadingDialog loadingDialog;

    /**
     * Local cart: one copied entry per booking date and dinner type id pair, kept in step with the
     * saved "batch_shop_car" JSON by dealShopCarInfo and emptied by clearBatchShopCarList.
     */
    private List<ShopCarDataEntity> shopCarList = new ArrayList<>();
    private ShopDataEntity shopDataEntity;
    /**
     * Chooses whether the submit steps go through TeamSelectUserPiece first; isTeam and
     * takeFoodWay are only passed on to the next pages.
     */
    private boolean isTeamOrder;
    private boolean isTeam;
    private String[] takeFoodWay;


    public BatchShopCarPiece(ShopDataEntity shopDataEntity, boolean is_group, String[] take_food_ways, boolean isTeamOrder) {
        this.shopDataEntity = shopDataEntity;
        isTeam = is_group;
        this.isTeamOrder = isTeamOrder;
        takeFoodWay = take_food_ways;
        // 餐盘详情
        addSubBox("batch_shop_car_info", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece piece) {
                return new GuiTable((ViewGroup) piece.getView().findViewById(R.id.fl_batch_shop_car_info));
            }

            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            }
        });
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // The use case gets the network and UI executors from ExecutorProvider and this piece as
        // its output port.
        mUseCase = new CheckFoodEnableRecordsUseCase(new HttpCheckFoodEnableRecordGateway(), ExecutorProvider.getInstance().networkExecutor()
                , ExecutorProvider.getInstance().uiExecutor(), this);
        // Views are looked up before the listener below is registered, because every cart update
        // writes to them.
        initView(getView());
        AppContext.batchShopCarInputPort.addOutput(this);
        outputPort = new IBatchShopCarDataOutputPort() {

            @Override
            public void changeBatchShopCarData(ShopCarDataEntity shopCarDataEntity) {
                // Scene "2" shows one price taken from dinnerMoney, which is in hundredths; for
                // example 1500 becomes 15, formatted with the default locale's number format.
                if ("2".equals(BatchShopCarPiece.this.shopDataEntity.shopScene)) {
                    double dinnerMoney = shopCarDataEntity.dinnerMoney / 100.0;
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) mClTip.getLayoutParams();
                    // Moves the tip 20 dp from the start edge; dpToPx turns that into pixels for
                    // the current screen.
                    layoutParams.setMargins(dpToPx(getContext(), 20), 0, 0, 0);
                    mClTip.setLayoutParams(layoutParams);
                    tipTextview.setText("价格 " + NumberFormat.getInstance().format(dinnerMoney) + " 元");
                    mIvShopIcon.setEnabled(true);
                    mBtnOrder.setEnabled(true);
                    mIvShopIcon.setVisibility(View.GONE);
                    // dealShopCarInfo hides mClTip whenever the cart is not empty, so the tip is
                    // made visible again afterwards to keep the price on screen; swapping these
                    // two lines would leave it hidden.
                    dealShopCarInfo(shopCarDataEntity);
                    mClTip.setVisibility(View.VISIBLE);
                } else {
                    //过滤菜单为空的数据
                    List<ZysFoodVoListEntity> removeFoods = new ArrayList<>();
                    for (ZysFoodVoListEntity entity : shopCarDataEntity.dataList) {
                        if (isEmptyDish(entity)) {
                            removeFoods.add(entity);
                        }
                    }
                    for (ZysFoodVoListEntity entity : removeFoods) {
                        shopCarDataEntity.dataList.remove(entity);
                    }
                    double dinnerMoney = 0;
                    if (shopCarDataEntity != null) {
                        //套餐一份收一次钱
                        for (ZysFoodVoListEntity zysfoodList : shopCarDataEntity.dataList) {
                            double pri = zysfoodList.isPackageEnable() ? 1 : zysfoodList.getNum();
                            dinnerMoney += Math.floor(zysfoodList.foodPrice * pri) / 100;
                        }
                    }

                    // formatDouble rounds the total before it goes to the data port.
                    AppContext.batchShopCarDataInputPort.updateOrderAmount(formatDouble(dinnerMoney));
                    int m = 0;
                    // When getIsChangeDinner reports true, the local cart and booking status are
                    // left as they are; only the amount above is updated.
                    if (!AppContext.batchShopCarDataInputPort.getIsChangeDinner()) {
                        // m records whether a cached entry matches this booking date and dinner
                        // type; dealShopCarInfo runs in either case and does its own matching.
                        for (ShopCarDataEntity cacheShopCar : shopCarList) {
                            if (shopCarDataEntity.bookingDate.equals(cacheShopCar.bookingDate) && shopCarDataEntity.dinnerTypeId == cacheShopCar.dinnerTypeId) {
                                m = 1;
                                dealShopCarInfo(shopCarDataEntity);
                                break;
                            }
                        }
                        if (m == 0) {
                            dealShopCarInfo(shopCarDataEntity);
                        }

                        AppContext.batchShopHomeInputPort.refreshBookingChooseStatus();
                    }
                }
            }
        };


        // The listener is registered before updateFoodList is called, so any data that call pushes
        // reaches changeBatchShopCarData.
        AppContext.batchShopCarDataInputPort.addShopCarOutputPort(outputPort);
        AppContext.batchShopCarDataInputPort.updateFoodList();
    }

    /**
     * 判断是否为空菜品
     */
    private boolean isEmptyDish(ZysFoodVoListEntity zysFoodVoListEntity) {
        // Returns true when no spec has num above zero, including when specList is empty.
        for (FoodSpecListEntity foodSpecListEntity : zysFoodVoListEntity.specList) {
            if (foodSpecListEntity.num > 0) {
                return false;
            }
        }
        return true;
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.shop_car_root_view);
        // The dialog is created once and reused for every check request.
        loadingDialog = new LoadingDialog();
        mIvShopIcon = view.findViewById(R.id.iv_shop_car_shop);
        // Icon and order button start disabled; dealShopCarInfo and updateBatchBtnStatus enable
        // them once the cart has entries.
        mIvShopIcon.setEnabled(false);
        mIvShopIcon.setOnClickListener(view1 -> {
            // The list is opened through the cart input port, which calls back into
            // showBatchShopCarListView, and only while the icon is enabled.
            if (mIvShopIcon.isEnabled()) {
                AppContext.batchShopCarInputPort.showBatchShopCarListView();
            }
        });
        mBtnOrder = view.findViewById(R.id.btn_shop_car_sure_order);
        mBtnOrder.setEnabled(false);
        mBtnOrder.setOnClickListener(view12 -> {
            // Ordering stops with a toast when the user's medium status is "unknown" or "close".
            if (AppContext.userInfo.getMediumStatus().equals("unknown")) {
                Utils.showToast("支付介质获取失败，请重新登录");
                return;
            }
            if (AppContext.userInfo.getMediumStatus().equals("close")) {
                Utils.showToast("商户未开启移动支付");
                return;
            }
            StringBuilder foodIds = new StringBuilder();
            StringBuilder setIds = new StringBuilder();
            Set<String> foodIdSet = new HashSet<>();
            Set<String> setIdSet = new HashSet<>();
            Gson gson = new Gson();
            // The ids come from the saved JSON, not from shopCarList; the HashSets drop repeats
            // across days and meals, with foodType 2 going to the set ids and everything else to
            // the food ids.
            String json_data = (String) SPUtils.get(getContext(), "batch_shop_car", "");
            List<ShopCarDataEntity> batchEntity = gson.fromJson(json_data,
                    new TypeToken<List<ShopCarDataEntity>>() {
                    }.getType());

            if (batchEntity != null) {
                for (ShopCarDataEntity entity : batchEntity) {
                    for (ZysFoodVoListEntity food : entity.dataList) {
                        if (food.foodType == 2) {
                            setIdSet.add(food.foodId + "");
                        } else {
                            foodIdSet.add(food.foodId + "");
                        }
                    }
                }
                for (String string : setIdSet) {
                    setIds.append(string + ",");
                }
                for (String string : foodIdSet) {
                    foodIds.append(string + ",");
                }

                // The trailing comma is cut off; for example foods 11 and 12 with set 30 give
                // "11,12" or "12,11", since HashSet order is not fixed, and "30". With nothing
                // saved both strings stay empty.
                if (foodIds.toString().length() > 0) {
                    foodIds.deleteCharAt(foodIds.toString().length() - 1);
                }
                if (setIds.toString().length() > 0) {
                    setIds.deleteCharAt(setIds.toString().length() - 1);
                }
            }

            // The shop id is sent as a string alongside the comma-joined ids.
            mUseCase.checkFoodEnable(foodIds.toString(), setIds.toString(), String.valueOf(shopDataEntity.shopId));
        });
        mClTip = view.findViewById(R.id.cl_batch_shop_car_tip);

        mTvFoodsCount = view.findViewById(R.id.tv_shop_car_foods_count);
        // The badge starts empty and hidden until dealShopCarInfo has a count to show.
        mTvFoodsCount.setText("");
        mTvFoodsCount.setVisibility(View.GONE);
        mTvOrderCount = view.findViewById(R.id.tv_batch_shop_car_count);
        mTvAmount = view.findViewById(R.id.tv_shop_car_amount);
        tipTextview = view.findViewById(R.id.cl_batch_shop_car_tip_textview);
    }

    /**
     * Merges one entry into shopCarList, then recomputes totals, saves the whole list and updates
     * every bar view.
     */
    private void dealShopCarInfo(ShopCarDataEntity entity) {
        //处理购物车信息
        boolean isFind = false;
        // Scans from the end for an entry with the same booking date and dinner type id; a
        // non-empty update replaces it with a copy, an empty one removes it.
        for (int j = shopCarList.size() - 1; j >= 0; j--) {
            ShopCarDataEntity c_entity = shopCarList.get(j);
            if (entity.bookingDate.equals(c_entity.bookingDate) && entity.dinnerTypeId == c_entity.dinnerTypeId) {
                if (entity.dataList.size() > 0) {
                    shopCarList.set(j, entity.copyEntity());
                } else { //如果购物车数据为空，删除当前对象
                    shopCarList.remove(j);
                }
                isFind = true;
                break;
            }
        }
        // An unmatched non-empty entry is appended. When that branch does not run and the scene is
        // "2", the list is reset to hold only a copy of this entry.
        if (!isFind && entity.dataList.size() > 0) {
            shopCarList.add(entity.copyEntity());
        } else if ("2".equals(shopDataEntity.shopScene)) {
            shopCarList.clear();
            shopCarList.add(entity.copyEntity());
        }

        double dinnerMoney = 0;
        // count is the summed num of all foods, shown on the badge below.
        double count = 0;
        for (ShopCarDataEntity createDateEntitys : shopCarList) {
            // orderAmountOfDay uses the same package rule and flooring as the listener and is
            // stored on each cached entry as order_amount before saving.
            double orderAmountOfDay = 0;
            for (ZysFoodVoListEntity entity1 : createDateEntitys.dataList) {
                count += entity1.getNum();
                double isPack = entity1.isPackageEnable() ? 1 : entity1.getNum();
                orderAmountOfDay += Math.floor(entity1.foodPrice * isPack) / 100;
                //套餐一份收一次钱
                dinnerMoney += Math.floor(entity1.foodPrice * isPack) / 100;
            }
            createDateEntitys.order_amount = orderAmountOfDay;

        }
        // Saving after every change means the order button and checkFoodEnableSuccess read the
        // same state the bar shows.
        String value = new Gson().toJson(shopCarList, new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());
        SPUtils.put(getContext(), "batch_shop_car", value);

        mIvShopIcon.setEnabled(shopCarList.size() > 0);
        // The badge is shown only for a non-empty cart outside scene "2".
        mTvFoodsCount.setVisibility(shopCarList.size() > 0 && !"2".equals(shopDataEntity.shopScene) ? View.VISIBLE : View.GONE);

        // Above 99 foods the badge shows "99+". Otherwise it shows the summed num of all foods,
        // formatted with up to 2 decimals.
        if (count > 99) {
            mTvFoodsCount.setText("99+");
        } else {
            mTvFoodsCount.setText(doubleFormatter.formatWithoutZeroWithPrecision(count, 2));
        }
        // mTvOrderCount gets the money total and mTvAmount the number of cart entries, one per
        // booking date and dinner type.
        mTvOrderCount.setText(String.format("合计 ￥%s", NumberFormat.getInstance().format(dinnerMoney)));
        mTvAmount.setText(String.format("共 %s 单", shopCarList.size()));
        mBtnOrder.setEnabled(shopCarList.size() > 0);
        // The empty-cart tip shows only while nothing is in the cart.
        mClTip.setVisibility(shopCarList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int layout() {
        return R.layout.view_batch_shop_car;
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public void showBatchShopCarListView() {
        //显示购物车列表
        boolean needAddBatchShopCarListPiece = true;
        for (GuiPiece piece : getSubBoxes().get(0).getPieces()) {
            if (piece instanceof FoodDetailPiece) {
                getSubBoxes().get(0).remove(piece);
            }
            if (piece instanceof BatchShopCarFoodListInfoPiece) {
                getSubBoxes().get(0).remove(piece);
                needAddBatchShopCarListPiece = false;
            }
        }
        if (needAddBatchShopCarListPiece) {
            Box batchShopCarSubBox = getSubBoxes().get(0);
            batchShopCarSubBox.add(new BatchShopCarFoodListInfoPiece());

        }
    }

    @Override
    public void showBatchFoodDetailView(ZysFoodVoListEntity entity) {
        int hasFoodNum = 0;
        for (ZysFoodVoListEntity zysFoodVoListEntity : AppContext.batchShopCarDataInputPort.getShopCarList()) {
            if (entity.foodId == zysFoodVoListEntity.foodId) {
                hasFoodNum++;
            }
        }
        if (entity.isPackageEnable() && entity.canBooking && hasFoodNum < entity.foodAvailableNum) {
            //如果是套餐，需要选择
            AppContext.box.add(new PackageSelectPager(entity, false), (result, piece) -> {
                if (result == Result.OK) {
                    // On OK a copy with its first spec num set to 1 is added, then the food list
                    // and the home list are refreshed.
                    ZysFoodVoListEntity temp = entity.copyEntity();
                    temp.specList.get(0).num = 1;
                    AppContext.batchShopCarDataInputPort.addFood(temp);
                    AppContext.batchShopCarDataInputPort.updateFoodList();
                    AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                }
            });
        } else {
            // Any ShopCarFoodListInfoPiece is removed, and a FoodDetailPiece is added with the
            // shop icon view and the shop scene.
            for (GuiPiece piece : getSubBoxes().get(0).getPieces()) {
                if (piece instanceof ShopCarFoodListInfoPiece) {
                    getSubBoxes().get(0).remove(piece);
                }
            }
            Box batchShopCarSubBox = getSubBoxes().get(0);
            batchShopCarSubBox.add(new FoodDetailPiece(entity, mIvShopIcon, true, true, shopDataEntity.shopScene));
        }
    }

    @Override
    public void updateBatchBtnStatus(boolean isEnable, String text) {
        // Enabling still requires a non-empty cart, so a true isEnable on an empty cart leaves
        // both controls disabled.
        if (isEnable) {
            mIvShopIcon.setEnabled(shopCarList != null && shopCarList.size() > 0);
            mBtnOrder.setEnabled(shopCarList != null && shopCarList.size() > 0);
        } else {
            mIvShopIcon.setEnabled(false);
            mBtnOrder.setEnabled(false);
        }
    }

    @Override
    public void clearBatchShopCarList() {
        // Resets the bar to its empty state and saves an empty string under the cart key; Gson
        // reads that back as null, which checkFoodEnableSuccess treats as no saved cart.
        for (GuiPiece piece : getSubBoxes().get(0).getPieces()) {
            if (piece instanceof BatchShopCarFoodListInfoPiece) {
                getSubBoxes().get(0).remove(piece);
            }
        }
        shopCarList.clear();
        mIvShopIcon.setEnabled(false);
        mBtnOrder.setEnabled(false);
        mClTip.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
        mTvFoodsCount.setVisibility(View.INVISIBLE);
        mTvAmount.setText("0");
        SPUtils.put(getContext(), "batch_shop_car", "");
        AppContext.batchShopHomeInputPort.resetBookingChooseStatus();
    }

    /**
     * hide and show change only the root view's visibility; the cart state is kept.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.batchShopCarInputPort.removeOutput(this);
        AppContext.batchShopCarDataInputPort.removeShopCarOutputPort(outputPort);
    }

    @Override
    public void startRequest() {
        AppContext.box.add(loadingDialog);

        for (GuiPiece piece : getSubBoxes().get(0).getPieces()) {
            if (piece instanceof BatchShopCarFoodListInfoPiece) {
                getSubBoxes().get(0).remove(piece);
            }
        }
    }

    @Override
    public void checkFoodEnableSuccess(CheckFoodEnableResponse data) {
        // With no invalid ids, or a null response, the saved cart decides the page: more than one
        // entry opens the batch submit page, one or none the single one. With nothing saved, only
        // scene "2" goes on to submit.
        if (data != null) {
            if (data.invalidSetIds == null && data.invalidFoodIds == null) {
                Gson gson = new Gson();
                String json_data = (String) SPUtils.get(AppContext.context, "batch_shop_car", "");
                List<ShopCarDataEntity> batchEntity = gson.fromJson(json_data,
                        new TypeToken<List<ShopCarDataEntity>>() {
                        }.getType());
                if (batchEntity != null) {
                    if (batchEntity.size() > 1) {
                        goToBatchSubmitOrderPager();
                    } else {
                        goToSubmitOrderPager();
                    }
                } else {
                    if ("2".equals(shopDataEntity.shopScene)) {
                        goToSubmitOrderPager();
                    } else {
                        Utils.showToast("发生未知错误,请重新下单");
                    }
                }
            } else {
                // Items reported invalid get their first spec num set to 0 in the saved cart
                // entries, and each changed entry is sent to the home and cart data ports before a
                // toast asks the user to choose again.
                Gson gson = new Gson();
                String json_data = (String) SPUtils.get(getContext(), "batch_shop_car", "");
                List<ShopCarDataEntity> batchEntity = gson.fromJson(json_data,
                        new TypeToken<List<ShopCarDataEntity>>() {
                        }.getType());

                if (data.invalidSetIds != null && data.invalidSetIds.size() > 0) {
                    for (String setStr : data.invalidSetIds) {
                        for (ShopCarDataEntity entity : batchEntity) {
                            boolean isChange = false;
                            for (ZysFoodVoListEntity food : entity.dataList) {
                                // Set ids only match foods with a non-empty items list; plain food
                                // ids match any food.
                                if (food.items != null && food.items.size() > 0) {
                                    if (setStr.equals(String.valueOf(food.foodId))) {
                                        isChange = true;
                                        FoodSpecListEntity listEntity = food.specList.get(0);
                                        listEntity.num = 0;
                                    }
                                }
                            }
                            // Home is notified both before and after the cart data port for each
                            // changed entry.
                            if (isChange) {
                                AppContext.batchShopHomeInputPort.notifyDataChange(entity);
                                AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(entity);
                                AppContext.batchShopHomeInputPort.notifyDataChange(entity);
                            }
                        }
                    }
                }
                if (data.invalidFoodIds != null && data.invalidFoodIds.size() > 0) {
                    for (String foodStr : data.invalidFoodIds) {
                        for (ShopCarDataEntity entity : batchEntity) {
                            boolean isChange = false;
                            for (ZysFoodVoListEntity food : entity.dataList) {
                                if (foodStr.equals(String.valueOf(food.foodId))) {
                                    isChange = true;
                                    FoodSpecListEntity listEntity = food.specList.get(0);
                                    listEntity.num = 0;
                                }
                            }
                            if (isChange) {
                                AppContext.batchShopHomeInputPort.notifyDataChange(entity);
                                AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(entity);
                                AppContext.batchShopHomeInputPort.notifyDataChange(entity);
                            }
                        }
                    }
                }
                Utils.showToast("菜肴库发生变化，请重新选择");
            }
        } else {
            Gson gson = new Gson();
            String json_data = (String) SPUtils.get(AppContext.context, "batch_shop_car", "");
            List<ShopCarDataEntity> batchEntity = gson.fromJson(json_data,
                    new TypeToken<List<ShopCarDataEntity>>() {
                    }.getType());
            if (batchEntity != null) {
                if (batchEntity.size() > 1) {
                    goToBatchSubmitOrderPager();
                } else {
                    goToSubmitOrderPager();
                }
            } else {
                if ("2".equals(shopDataEntity.shopScene)) {
                    goToSubmitOrderPager();
                } else {
                    Utils.showToast("发生未知错误,请重新下单");
                }
            }
        }
        // The loading dialog is removed on every path through this callback.
        AppContext.box.remove(loadingDialog);
    }

    private void goToBatchSubmitOrderPager() {
        // For a team order the user picks team members first; on OK this piece removes itself with
        // an OK result.
        if (isTeamOrder) {
            AppContext.box.add(new TeamSelectUserPiece(shopDataEntity, isTeam, takeFoodWay), new ResultCallback<GuiPiece>() {
                @Override
                public void onResult(Result result, GuiPiece data) {
                    if (result == Result.OK) {
                        remove(Result.OK);
                    }
                }
            });
        } else {
            // Otherwise the batch submit page opens directly with the shop, group flag and
            // take-food ways.
            AppContext.box.add(new BatchSubmitOrderPager(shopDataEntity, isTeam, takeFoodWay));
        }
    }

    private void goToSubmitOrderPager() {
        if (isTeamOrder) {
            AppContext.box.add(new TeamSelectUserPiece(shopDataEntity, isTeam, takeFoodWay), new ResultCallback<GuiPiece>() {
                @Override
                public void onResult(Result result, GuiPiece data) {
                    if (result == Result.OK) {
                        remove(Result.OK);
                    }
                }
            });
        } else {
            // The single submit page gets only the shop.
            AppContext.box.add(new SubmitOrderPager(shopDataEntity));
        }
    }

    /**
     * Opens the batch submit page directly, without the team user step.
     */
    private void goToTeamSelectUserPiece() {
        AppContext.box.add(new BatchSubmitOrderPager(shopDataEntity, isTeam, takeFoodWay));
    }

    /**
     * Uses the logical densityDpi rather than the physical xdpi. For example, 20 dp at densityDpi 320 gives
     * 20 * 320 / 160 = 40 px.
     */
    private int dpToPx(Context context, int dp) {
        return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public void checkFoodEnableFailed(String errorMsg) {
        Utils.showToast(errorMsg);
        AppContext.box.remove(loadingDialog);
    }


    /**
     * Rounds the value times 100 to two decimals half up, then divides back, so yuan keep four
     * decimals; for example 0.123456 becomes 12.3456, then 12.35, then 0.1235.
     */
    private double formatDouble(double pDouble) {
        BigDecimal bigDecimal = new BigDecimal(pDouble * 100);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / 100;
    }
}
