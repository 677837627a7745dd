/*
 * Confirms and submits a group meal order built from the cart JSON stored under "batch_shop_car".
 * It lists the chosen users grouped by their superior structure and works out per-person and total
 * amounts. A pack fee is added or removed as the take-food mode changes. Group orders pick a
 * delivery address from a tree picker; takeaway orders for one person pick from an address list
 * dialog. On confirmation it sends one order record per cart entry, then chains three use cases:
 * submit, poll payment every 3 seconds, and query the result. The screen then hands over to the
 * result piece. The amount fields orderAmount, isAddPackFee and getFoodType, plus the mode and
 * address kept in AppContext.structureRepository, are shared state that the calculation methods
 * must keep consistent.
 */
package com.welvoza.reserve.team_order.submit_team_order;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.address_picker.dto.AddressDto;
import com.welvoza.reserve.address_picker.gateway.HTTPAddressGateway;
import com.welvoza.reserve.address_picker.interactor.AddressOutputPort;
import com.welvoza.reserve.address_picker.interactor.AddressUseCase;
import com.welvoza.reserve.address_picker.ui.AddressPickerView;
import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressListGateway;
import com.welvoza.reserve.address_takeaway.interator.AddressListOutputPort;
import com.welvoza.reserve.address_takeaway.interator.AddressListUseCase;
import com.welvoza.reserve.address_takeaway.ui.AddressChooseDialog;
import com.welvoza.reserve.address_takeaway.ui.AddressEditPager;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.order_pager.ui.AddRemarkPager;
import com.welvoza.reserve.order_pager.ui.ObtianFoodType;
import com.welvoza.reserve.order_pager.ui.ObtianFoodTypeDialog;
import com.welvoza.reserve.order_pager.ui.submit_order.GetFoodType;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.team_order.TeamOrderPiece;
import com.welvoza.reserve.team_order.submit_result.SubmitTeamOrderResultPiece;
import com.welvoza.reserve.team_order.submit_team_order.adapter.SubmitTeamOrderAdapter;
import com.welvoza.reserve.team_order.submit_team_order.adapter_select_user.SubmitTeamSelectUserAdapter;
import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.HttpQueryResultGateway;
import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.SubmitTeamOrderDto;
import com.welvoza.reserve.team_order.submit_team_order.query_result.interactor.QueryResultUseCase;
import com.welvoza.reserve.team_order.submit_team_order.query_result.ui.QueryResultPresenter;
import com.welvoza.reserve.team_order.submit_team_order.query_result.ui.QueryResultView;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.gateway.HttpSubmitTeamOrderGateway;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.interactor.SubmitTeamOrderUseCase;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.ui.SubmitTeamOrderPresenter;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.ui.SubmitTeamOrderView;
import com.welvoza.reserve.team_order.submit_team_order.wait.gateway.HttpWaitPayGateway;
import com.welvoza.reserve.team_order.submit_team_order.wait.interactor.WaitPayUseCase;
import com.welvoza.reserve.team_order.submit_team_order.wait.ui.WaitPayPresenter;
import com.welvoza.reserve.team_order.submit_team_order.wait.ui.WaitPayView;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.EmployeeModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;
import com.welvoza.reserve.team_order.ui.ExtensibleConfirmDialog;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the output port for five flows at once: the team address tree, the takeaway address
 * list, order submission, payment polling and result query. All of their callbacks update this one
 * screen. Every loading callback adds or removes the same mLoadingDialog.
 */
public class SubmitTeamOrderPiece extends BackBaseView implements AddRemarkPager.RemarkCallback, AddressOutputPort, AddressListOutputPort, SubmitTeamOrderView, WaitPayView, QueryResultView {
    private RecyclerView mRecyclerView;
    private SubmitTeamOrderAdapter mSubmitOrderAdapter;
    private StickyHeaderLayout stickyLayout;
    private TextView mTvOrderAmount;
    private TextView eachAmount;

    private Button mBtnSure;
    private ConstraintLayout mClGetFoodType;
    private TextView mTvGetFoodType;
    private ImageView mIvGetFoodRightIcon;
    private ConstraintLayout mClDaBaoFei;
    private TextView mTvDaBaoFei;

    private AddressPickerView mAddressPickerView;
    /**
     * The picker indexes of the last team address choice, handed back through setSelect so a
     * reopened picker starts at the previous choice.
     */
    private int[] selectedAddressIndexes;
    /**
     * The team delivery address. It must be non-null before a team order can be confirmed, and
     * submitOrder reads its full address code.
     */
    private AddressDto selectedAddress;
    /**
     * Holds only the children of the first top-level node returned by getAddressSuccess, not the
     * whole tree.
     */
    private List<AddressDto> mAddressDtoList;
    private TextView mTvAddress;
    private AddressUseCase mAddressUseCase;
    // 外卖地址相关参数
    private AddressListUseCase mTakeawayAddressUseCase;
    /**
     * The latest takeaway address list, passed to AddressChooseDialog and replaced on every
     * successful reload.
     */
    private List<AddressListEntity> takeawayAddressList;
    /**
     * The chosen takeaway address. It is mirrored into AppContext.structureRepository so the
     * choice outlives this screen, and it is required before a non-team takeaway order can be
     * confirmed.
     */
    private AddressListEntity takeawaySelectedAddress;
    private ShopDataEntity shopDataEntity;
    /**
     * Starts as TANG_SHI. switchTakeFoodMode changes amounts only on a real change of mode, so
     * asking for CANTEEN_EAT while this is still TANG_SHI leaves the amount untouched.
     */
    private GetFoodType getFoodType = GetFoodType.TANG_SHI;

    /**
     * The order total for all selected users, in yuan. initData rebuilds it, and
     * switchTakeFoodMode then adds or subtracts the pack fee in place.
     */
    private double orderAmount = 0;

    /**
     * True while orderAmount already includes the pack fee. It keeps the fee from being added
     * twice when the mode switches between self pickup and takeaway.
     */
    private boolean isAddPackFee;

    /**
     * Filled when the field is initialised, so the adapter built in initView has data. initData
     * parses the same preference again on every refresh.
     */
    private List<ShopCarDataEntity> spList = new Gson().fromJson(
            (String) SPUtils.get(AppContext.context, "batch_shop_car", ""),
            new TypeToken<List<ShopCarDataEntity>>() {
            }.getType());

    private LoadingDialog mLoadingDialog;
    // 判断是否默认选中地址
    private boolean isDefaultSelectAddress;
    // 预定下单
    private SubmitTeamOrderUseCase submitTeamOrderUseCase;
    private WaitPayUseCase waitPayUseCase;
    private QueryResultUseCase queryResultUseCase;

    private OrganizationModel structureModel;
    /**
     * The number of selected employees. Per-person prices and pack fees are multiplied by it to
     * give the totals.
     */
    private int selectUserNumber;
    // 领导视图相关控件
    private TextView selectUserCount;
    private TextView selectUserEdit;
    private RecyclerView selectUserRecycler;
    private SubmitTeamSelectUserAdapter submitTeamSelectUserAdapter;
    // 下单的时候是否有组织架构
    private boolean isTeam;
    // 可选的取餐方式
    private String[] takeFoodWay;

    /**
     * isTeam picks between the tree address picker with a fixed takeaway mode and the selectable
     * mode with a takeaway address list. takeFoodWay is only passed on to the mode dialog.
     */
    public SubmitTeamOrderPiece(OrganizationModel model, ShopDataEntity shopDataEntity, boolean isTeam, String[] takeFoodWay) {
        this.structureModel = model;
        this.shopDataEntity = shopDataEntity;
        this.isTeam = isTeam;
        this.takeFoodWay = takeFoodWay;
    }

    /**
     * Tells the clicks apart by view id. The confirm button, the mode row and the address row each
     * get their own branch.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a team order or a takeaway order needs an address before the confirm dialog
            // opens. Canteen and self-pickup orders go straight to the dialog.
            if (v.getId() == mBtnSure.getId()) {
                if (isTeam) {
                    if (selectedAddress == null) {
                        Utils.showToast("请选择送餐地址");
                        return;
                    }
                } else if (getFoodType == GetFoodType.WAI_MAI) {
                    if (takeawaySelectedAddress == null) {
                        Utils.showToast("请选择配送地址");
                        return;
                    }
                }
                AppContext.box.add(new ExtensibleConfirmDialog("是否确认支付?", "将直接扣款就餐用户的个人账户"), new ResultCallback<GuiPiece>() {
                    @Override
                    public void onResult(Result result, GuiPiece nextPiece) {
                        // submitOrder runs only when the confirm dialog returns OK; any other
                        // result leaves the screen unchanged.
                        if (result == Result.OK) {
                            submitOrder();
                        }
                    }
                });
            }
            // This is a separate if, not an else-if on the confirm branch. That still works
            // because the three rows have different ids, so only one branch matches any click.
            if (v.getId() == mClGetFoodType.getId()) {
                // A team order keeps the takeaway mode set in initView, so the mode selector does
                // nothing.
                if (isTeam) {
                    return;
                }
                // The second argument is true for shop scene "2", the same value initData and
                // submitOrder treat as the buffet scene.
                AppContext.box.add(new ObtianFoodTypeDialog(false, "2".equals(shopDataEntity.shopScene), true, takeFoodWay), new ResultCallback<GuiPiece>() {
                    @Override
                    public void onResult(Result result, GuiPiece nextPiece) {
                        if (result == Result.OK) {
                            if (nextPiece != null && nextPiece instanceof ObtianFoodTypeDialog) {
                                // The address row is hidden first for every chosen mode. Only the
                                // TAKEAWAY branch of switchTakeFoodMode makes it visible again.
                                view.findViewById(R.id.cl_submit_order_address).setVisibility(View.GONE);
                                ObtianFoodTypeDialog obtianFoodTypeDialog = (ObtianFoodTypeDialog) nextPiece;
                                if (obtianFoodTypeDialog.getFoodType() == ObtianFoodType.CANTEEN_EAT) {
                                    switchTakeFoodMode(ObtianFoodType.CANTEEN_EAT);
                                } else if (obtianFoodTypeDialog.getFoodType() == ObtianFoodType.OBTAIN_SELF) {
                                    switchTakeFoodMode(ObtianFoodType.OBTAIN_SELF);
                                } else if (obtianFoodTypeDialog.getFoodType() == ObtianFoodType.TAKEAWAY) {
                                    switchTakeFoodMode(ObtianFoodType.TAKEAWAY);
                                }
                            }
                        }
                    }
                });
            } else if (v.getId() == R.id.cl_submit_order_address) {
                // getAddressSuccess only stores and checks the list. When the list is not loaded
                // yet, the first tap just fetches it and the picker opens on a later tap.
                if (isTeam) {
                    if (mAddressDtoList != null && mAddressDtoList.size() != 0) {
                        showAddressPickerView();
                    } else {
                        mAddressUseCase.startGetAddress();
                    }
                } else {
                    // The dialog result selects the next step. OK takes the returned entry as the
                    // address. FAILED opens the editor on that entry. DELETE opens the editor with
                    // null. After an editor returns OK, the list is reloaded.
                    AppContext.box.add(new AddressChooseDialog(takeawayAddressList), new ResultCallback<GuiPiece>() {
                        @Override
                        public void onResult(Result result, GuiPiece nextPiece) {
                            // The entry is read before the result is checked. This cast assumes
                            // the dialog always passes itself back as nextPiece.
                            AddressListEntity entity = ((AddressChooseDialog) nextPiece).getEntity();
                            if (result == Result.OK) {
                                takeawaySelectedAddress = entity;
                                AppContext.structureRepository.setTakeAwayAddress(entity);
                                setTakeawayAddressInfo();
                            } else if (result == Result.FAILED) {
                                AppContext.box.add(new AddressEditPager(entity), new ResultCallback<GuiPiece>() {
                                    @Override
                                    public void onResult(Result result, GuiPiece nextPiece) {
                                        if (result == Result.OK) {
                                            // Clearing the flag makes the reload keep or match the
                                            // current choice instead of picking a lone address by
                                            // default.
                                            isDefaultSelectAddress = false;
                                            getTakeawayAddressList();
                                        }
                                    }
                                });
                            } else if (result == Result.DELETE) {
                                AppContext.box.add(new AddressEditPager(null), new ResultCallback<GuiPiece>() {
                                    @Override
                                    public void onResult(Result result, GuiPiece nextPiece) {
                                        if (result == Result.OK) {
                                            // 当地址数为 0 时，下次添加地址默认选中此地址
                                            isDefaultSelectAddress = takeawayAddressList != null && takeawayAddressList.size() == 0;
                                            getTakeawayAddressList();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * The picker is created once, on the first tap with a loaded list. Later taps reuse it and
     * only restore the last chosen indexes before showing it.
     */
    private void showAddressPickerView() {
        if (mAddressPickerView == null) {
            mAddressPickerView = new AddressPickerView(getContext(), R.style.Dialog, mAddressDtoList);
            // The callback gives one index per tree level, from one to four levels deep. Each
            // index walks one level further down mAddressDtoList, and the names met on the way are
            // joined with "-". For example, [0,2,1] selects child 1 of child 2 of entry 0, giving
            // a name like "A-B-C".
            mAddressPickerView.setAreaPickerViewCallback(indexes -> {
                selectedAddressIndexes = indexes;
                if (indexes.length == 4) {
                    selectedAddress = mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]).getAddressDtoList().get(indexes[3]);
                    selectedAddress.addressFullName = mAddressDtoList.get(indexes[0]).getAddressName() + "-" +
                            mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressName() + "-" +
                            mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]).getAddressName() + "-" +
                            mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]).getAddressDtoList().get(indexes[3]).getAddressName();
                } else if (indexes.length == 3) {
                    selectedAddress = mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]);
                    selectedAddress.addressFullName = mAddressDtoList.get(indexes[0]).getAddressName() + "-" +
                            mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressName() + "-" +
                            mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressDtoList().get(indexes[2]).getAddressName();
                } else if (indexes.length == 2) {
                    selectedAddress = mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]);
                    selectedAddress.addressFullName = mAddressDtoList.get(indexes[0]).getAddressName() + "-" +
                            mAddressDtoList.get(indexes[0]).getAddressDtoList().get(indexes[1]).getAddressName();
                } else {
                    selectedAddress = mAddressDtoList.get(indexes[0]);
                    selectedAddress.addressFullName = mAddressDtoList.get(indexes[0]).getAddressName();
                }

                // Shows the new full name at once. The address only takes part in submission
                // through selectedAddress.
                setSelectedAddressName();
            });
        }
        mAddressPickerView.setSelect(selectedAddressIndexes);
        mAddressPickerView.show();
    }

    /**
     * The result comes back in getAddressListSuccess or getAddressListFailed.
     */
    private void getTakeawayAddressList() {
        mTakeawayAddressUseCase.startGetAddressList();
    }

    /**
     * Each use case is given this piece as its output, either directly or through a presenter. The
     * three order use cases run gateway work on the network executor and hand results back on the
     * UI executor. This must run before onCreateView, because initView starts a team address
     * fetch.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mAddressUseCase = new AddressUseCase(new HTTPAddressGateway(), this);
        mTakeawayAddressUseCase = new AddressListUseCase(new HTTPAddressListGateway(), this);
        submitTeamOrderUseCase = new SubmitTeamOrderUseCase(new HttpSubmitTeamOrderGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new SubmitTeamOrderPresenter(this));
        waitPayUseCase = new WaitPayUseCase(new HttpWaitPayGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new WaitPayPresenter(this));
        queryResultUseCase = new QueryResultUseCase(new HttpQueryResultGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new QueryResultPresenter(this));
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("提交订单");

        mLoadingDialog = new LoadingDialog();

        // The order matters. initView sets the team defaults, initRecyclerData sets
        // selectUserNumber, and initData needs that count to work out the totals.
        initView(view);
        initRecyclerData();
        initData();

        // A mode kept in the repository from an earlier visit wins over the shop's defaults. A
        // stored takeaway address is restored here but not shown; it is displayed once
        // getAddressListSuccess checks it against the fetched list.
        if (AppContext.structureRepository.getObtianFoodType() != null) {
            switchTakeFoodMode(AppContext.structureRepository.getObtianFoodType());
            if (AppContext.structureRepository.getObtianFoodType() == ObtianFoodType.TAKEAWAY && AppContext.structureRepository.getTakeAwayAddress() != null) {
                takeawaySelectedAddress = AppContext.structureRepository.getTakeAwayAddress();
            }
        } else {
            // For shop scene "2" the mode row is locked: its click listener is removed, the arrow
            // is hidden and canteen eating is forced.
            if ("2".equals(shopDataEntity.shopScene)) {
                mClGetFoodType.setOnClickListener(null);
                mIvGetFoodRightIcon.setVisibility(View.GONE);
                switchTakeFoodMode(ObtianFoodType.CANTEEN_EAT);
            } else {
                // Without a stored mode, the first entry of the shop's own takeFoodWay sets the
                // starting mode: "1" canteen, "2" self pickup, "3" takeaway, "4" cabinet. Any
                // other value, or an empty array, keeps the TANG_SHI default.
                if (shopDataEntity.takeFoodWay != null && shopDataEntity.takeFoodWay.length > 0) {
                    switch (shopDataEntity.takeFoodWay[0]) {
                        case "1":
                            switchTakeFoodMode(ObtianFoodType.CANTEEN_EAT);
                            break;
                        case "2":
                            switchTakeFoodMode(ObtianFoodType.OBTAIN_SELF);
                            break;
                        case "3":
                            switchTakeFoodMode(ObtianFoodType.TAKEAWAY);
                            break;
                        case "4":
                            // switchTakeFoodMode has no CABINET case, so this only stores the mode
                            // and refreshes the two amount labels.
                            switchTakeFoodMode(ObtianFoodType.CABINET);
                            break;
                    }
                }
            }
        }

        // The takeaway address list is fetched only when the switch config enables takeaway, so
        // takeawaySelectedAddress stays unconfirmed otherwise.
        if (AppContext.switchConfig.getSwitchConfig().takeWayEnable) {
            getTakeawayAddressList();
        }
    }

    private void initView(View view) {
        //大list
        mSubmitOrderAdapter = new SubmitTeamOrderAdapter(getContext(), spList);
        // Any change reported by the adapter reruns initData, so both amount labels are rebuilt
        // from the cart saved in preferences.
        mSubmitOrderAdapter.setRefreshListener(new SubmitTeamOrderAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.submit_order_recycleView);
        // Vertical scrolling is turned off for this list, so it never scrolls by itself.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mSubmitOrderAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        stickyLayout = (StickyHeaderLayout) view.findViewById(R.id.sticky_layout);
        // Sticky group headers are turned off for this screen.
        stickyLayout.setSticky(false);

        mTvOrderAmount = (TextView) view.findViewById(R.id.tv_submit_order_amount);
        eachAmount = (TextView) view.findViewById(R.id.tv_submit_order_each_amount);

        mClGetFoodType = (ConstraintLayout) view.findViewById(R.id.cl_submit_order_get_food_type);
        mClGetFoodType.setOnClickListener(mClick);
        mTvGetFoodType = (TextView) view.findViewById(R.id.tv_submit_order_get_food_type);

        mClDaBaoFei = (ConstraintLayout) view.findViewById(R.id.cl_submit_order_pack);
        mTvDaBaoFei = (TextView) view.findViewById(R.id.tv_submit_order_packfee);

        view.findViewById(R.id.cl_submit_order_address).setOnClickListener(mClick);
        mTvAddress = (TextView) view.findViewById(R.id.tv_submit_order_address);

        mIvGetFoodRightIcon = (ImageView) view.findViewById(R.id.img_submit_order_get_food_type_right);

        // 构建领导视图
        selectUserCount = (TextView) view.findViewById(R.id.submit_team_order_select_user_count);
        selectUserEdit = (TextView) view.findViewById(R.id.submit_team_order_select_user_edit);
        // Removing this piece shows the previous screen again, so the user can change the chosen
        // users there.
        selectUserEdit.setOnClickListener(v -> {
            // 返回上一层可以修改选择用户
            remove();
        });
        selectUserRecycler = (RecyclerView) view.findViewById(R.id.submit_team_order_select_user_recycler);
        submitTeamSelectUserAdapter = new SubmitTeamSelectUserAdapter(getContext());
        selectUserRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        selectUserRecycler.setAdapter(submitTeamSelectUserAdapter);

        // 当有组织架构存在时，默认送餐地址，选餐模式为外卖
        if (isTeam) {
            view.findViewById(R.id.cl_submit_order_address).setVisibility(View.VISIBLE);
            // Restores the last team address from preferences as JSON. An empty value or the text
            // "null" leaves the address row unset.
            String selectedAddressKey = (String) SPUtils.get(getContext(), "selectedAddressKey", "");
            if (!TextUtils.isEmpty(selectedAddressKey) && !selectedAddressKey.equals("null")) {
                Gson gson = new Gson();
                selectedAddress = gson.fromJson(selectedAddressKey, AddressDto.class);
                setSelectedAddressName();
            }
            mTvGetFoodType.setText("外卖");
            // 外卖需要加打包费
            isAddPackFee = true;
            // getPackFee is in cents and is charged once per cart entry. A fee of 200 with 3
            // entries adds 2.00 × 3 = 6.00 here.
            orderAmount += AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size();
            orderAmount = formatDouble(orderAmount);
            // 获取送餐地址列表
            mAddressUseCase.startGetAddress();
        }

        // 提交订单
        mBtnSure = (Button) view.findViewById(R.id.btn_submit_order_sure);
        mBtnSure.setOnClickListener(mClick);
    }

    /**
     * 构建组织架构视图
     */
    private void initRecyclerData() {
        // Employees whose superior id is "-1" are top-level and are listed under their own name.
        // All others are counted under their superior's name. With two employees under "Dept A"
        // and one top-level employee "X", the rows are "Dept A  2人" then "X", and the header
        // reports 1 group and 3 people.
        List<EmployeeModel> employees = structureModel.getSelectEmployees();
        // 计数所有选中的用户
        selectUserNumber = employees.size();
        // 人数统计数据
        Map<String, Integer> countMap = new HashMap<>();
        // Recycler 显示数据
        List<String> data = new ArrayList<>();
        // 存储一级选中的名称
        List<String> rootEmployeeNames = new ArrayList<>();
        // 构建所有选中的员工的结构
        for (EmployeeModel employee : employees) {
            String superiorStructureId = employee.getSuperiorStructureId();
            String superiorStructureName = employee.getSuperiorStructureName();
            // 判断获得是否为二级数据
            if ("-1".equals(superiorStructureId)) {
                // 为一级数据
                rootEmployeeNames.add(employee.getStructureName());
            } else {
                // 为二级数据，进行统计
                Integer count = countMap.get(superiorStructureName);
                if (count == null) {
                    // 不存在计数，新建
                    countMap.put(superiorStructureName, 1);
                } else {
                    // 存在计数，累加
                    countMap.put(superiorStructureName, count + 1);
                }
            }
        }
        // 遍历统计数据，构建 recycler 的 数据
        for (Map.Entry<String, Integer> entry: countMap.entrySet()) {
            // The rows come from a HashMap, so the order of the grouped rows is not fixed.
            data.add(String.format("%s  %s人", entry.getKey(), entry.getValue()));
        }
        // 构造组织结构统计视图
        selectUserCount.setText(String.format("已选择%s个%s  共计%s人", data.size(), structureModel.getStructureName(), selectUserNumber));
        // 拼接一级数据统计
        data.addAll(rootEmployeeNames);
        // 展示
        submitTeamSelectUserAdapter.setContent(data);
    }

    private void initData() {
        Gson gson = new Gson();
        spList = gson.fromJson(
                (String) SPUtils.get(AppContext.context, "batch_shop_car", ""),
                new TypeToken<List<ShopCarDataEntity>>() {
                }.getType());

        // The amount is rebuilt from scratch on every refresh, and a pack fee already counted by
        // initView or switchTakeFoodMode is added back below. Continuing the example with 3 users,
        // the total becomes 75.00 + 12.00 = 87.00.
        orderAmount = 0;
        // The loop sums one person's cost over all cart entries. Totals for the whole group are
        // made later by multiplying by selectUserNumber.
        for (ShopCarDataEntity entity : spList) {
            // 是否为自助餐
            if ("2".equals(shopDataEntity.shopScene)) {
                // 如果属于自助餐就把就餐套餐的价格取出
                entity.order_amount = AppContext.batchShopCarDataInputPort.getShopCarDataEntity().dinnerMoney / 100.0;
            }
            orderAmount += entity.order_amount;
        }

        mSubmitOrderAdapter.setContent(spList);

        // packFee is the per-person fee across all entries, and totalPackFee covers every user. A
        // fee of 100 cents with 2 entries and 3 users gives 2.00 per person and 6.00 in total.
        double packFee = AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size();
        double totalPackFee = selectUserNumber * packFee;
        mTvDaBaoFei.setText(String.format("￥%.2f (￥%.2f/人)", totalPackFee, packFee));

        // The fee is due if it is already counted or if the stored mode is self pickup or
        // takeaway, which covers a mode restored from the repository.
        boolean needPackFee = isAddPackFee || (AppContext.structureRepository.getObtianFoodType() != null && (AppContext.structureRepository.getObtianFoodType() == ObtianFoodType.OBTAIN_SELF || AppContext.structureRepository.getObtianFoodType() == ObtianFoodType.TAKEAWAY));
        eachAmount.setText(String.format("￥%.2f/人", needPackFee ? orderAmount + packFee : orderAmount));

        // When isAddPackFee is set, the fee is folded into orderAmount itself. Otherwise, when it
        // is due, it is only added to the shown text. For example, 10.00 per person and 2 users
        // gives 20.00; with a 1.00 fee per person the label reads 22.00.
        orderAmount *= selectUserNumber;
        if (isAddPackFee) {
            orderAmount = formatDouble(orderAmount + totalPackFee);
        }
        mTvOrderAmount.setText(String.format("%.2f", needPackFee && !isAddPackFee ? orderAmount + totalPackFee : orderAmount));
    }

    /**
     * Stores the mode first, so a later initData sees it in its needPackFee check. Amounts change
     * only on a real change of mode. Leaving for canteen subtracts fee × entries × users, and
     * entering self pickup or takeaway adds it unless already added.
     */
    private void switchTakeFoodMode(ObtianFoodType type) {
        AppContext.structureRepository.setObtianFoodType(type);
        switch (type) {
            case CANTEEN_EAT:
                if (getFoodType == GetFoodType.ZI_TI || getFoodType == GetFoodType.WAI_MAI) {
                    getFoodType = GetFoodType.TANG_SHI;
                    mTvGetFoodType.setText("堂食");
                    mClDaBaoFei.setVisibility(View.GONE);
                    // The amount taken off is in yuan, the same amount OBTAIN_SELF and TAKEAWAY
                    // add: 200 cents × 2 entries × 3 users removes 12.00.
                    orderAmount -= AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size() * selectUserNumber;
                    orderAmount = formatDouble(orderAmount);
                    isAddPackFee = false;
                }
                break;
            case OBTAIN_SELF:
                if (getFoodType == GetFoodType.TANG_SHI || getFoodType == GetFoodType.WAI_MAI) {
                    getFoodType = GetFoodType.ZI_TI;
                    mTvGetFoodType.setText("自提");
                    mClDaBaoFei.setVisibility(View.VISIBLE);

                    // Switching from takeaway to self pickup finds isAddPackFee already true, so
                    // the fee stays counted once.
                    if (!isAddPackFee) {
                        orderAmount += AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size() * selectUserNumber;
                        orderAmount = formatDouble(orderAmount);
                    }
                    isAddPackFee = true;
                }
                break;
            case TAKEAWAY:
                // The address row is shown on every TAKEAWAY request, even when the mode was
                // already takeaway and the block below is skipped.
                view.findViewById(R.id.cl_submit_order_address).setVisibility(View.VISIBLE);
                if (getFoodType == GetFoodType.TANG_SHI || getFoodType == GetFoodType.ZI_TI) {
                    getFoodType = GetFoodType.WAI_MAI;
                    mTvGetFoodType.setText("外卖");
                    mClDaBaoFei.setVisibility(View.VISIBLE);
                    TextView labelSubmitOrderGetFoodAddress = view.findViewById(R.id.label_submit_order_get_food_address);
                    labelSubmitOrderGetFoodAddress.setText("配送地址");

                    if (!isAddPackFee) {
                        orderAmount += AppContext.batchShopCarDataInputPort.getPackFee() / 100.0 * spList.size() * selectUserNumber;
                        orderAmount = formatDouble(orderAmount);
                    }
                    isAddPackFee = true;
                }
                break;
        }
        // Both labels are always rebuilt from orderAmount, and the per-person figure is that total
        // divided by selectUserNumber.
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));
        eachAmount.setText(String.format("￥%.2f/人", orderAmount / selectUserNumber));
    }

    private void setSelectedAddressName() {
        // Callers must have set selectedAddress and its addressFullName first.
        mTvAddress.setText(selectedAddress.addressFullName);
        mTvAddress.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray_dark));
    }

    @Override
    public int layout() {
        return R.layout.pager_submit_team_order;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 订单上传
     */
    private void submitOrder() {
        // One CreateOrderData is built per cart entry, and all of them go to the gateway in a
        // single call with the structure model.
        List<CreateOrderData> listBean = new ArrayList<>();
        for (ShopCarDataEntity shopCarData : spList) {
            //下单支付数据
            CreateOrderData createOrderData = new CreateOrderData();
            // Team orders are always sent as type "3", whatever getFoodType holds. Other orders
            // are "1" for canteen, "2" for self pickup and "3" for takeaway.
            if (isTeam || getFoodType == GetFoodType.WAI_MAI) {
                // 外卖
                createOrderData.orderType = "3";
            } else {
                if (getFoodType == GetFoodType.TANG_SHI) {
                    //堂食
                    createOrderData.orderType = "1";
                } else if (getFoodType == GetFoodType.ZI_TI){
                    //自提
                    createOrderData.orderType = "2";
                }
            }
            //预订 : 50
            createOrderData.orderSource = "50";
            createOrderData.shopId = String.valueOf(AppContext.batchShopCarDataInputPort.getShopId());
            createOrderData.shopName = shopDataEntity.shopName;
            createOrderData.dinnerTypeId = String.valueOf(shopCarData.dinnerTypeId);
            createOrderData.dinnerTypeName = shopCarData.dinnerTypeName;
            //送餐日期
            createOrderData.dinnerDate = shopCarData.bookingDate;
            // Converts the per-person price in yuan back to cents. The pack fee is not part of
            // this value.
            createOrderData.dinnerMoney = shopCarData.order_amount * 100;

            //入参送餐时间转换
            createOrderData.dinnerTimeStart = String.valueOf(TimeUtil.getIntTime(String.valueOf(shopCarData.bookingType.split("-")[0])));
            createOrderData.dinnerTimeEnd = String.valueOf(TimeUtil.getIntTime(String.valueOf(shopCarData.bookingType.split("-")[1])));
            // A team order sends only the picker's address code. A single-person takeaway order
            // copies the chosen list entry's code, details, name and phone. Canteen and
            // self-pickup orders send no address.
            if (isTeam) {
                createOrderData.addressFullCode = selectedAddress.getAddressFullCode();
            } else {
                // 单人下单外卖 送到指定地址
                if (getFoodType == GetFoodType.WAI_MAI) {
                    // 详细地址码
                    createOrderData.addressFullCode = takeawaySelectedAddress.addressFullCode;
                    // 详细地址
                    createOrderData.addressDetails = takeawaySelectedAddress.addressDetails;
                    // 收件人名称
                    createOrderData.eaterName = takeawaySelectedAddress.eaterName;
                    // 收件人电话
                    createOrderData.eaterMobile = takeawaySelectedAddress.eaterMobile;
                }
            }
            //是否自助餐（就餐套餐）
            createOrderData.isBuffet = "2".equals(shopDataEntity.shopScene);

            for (ZysFoodVoListEntity data : shopCarData.dataList) {
                CreateOrderData.FoodInfo foodInfo = new CreateOrderData.FoodInfo();
                foodInfo.foodId = String.valueOf(data.foodId);
                foodInfo.foodName = data.foodName;
                // A dish with isPackageEnable is sent with quantity 1 and its parts listed below.
                // Only the first spec is used, so specList must not be empty.
                foodInfo.foodNum = String.valueOf(data.isPackageEnable() ? 1 : data.getNum());
                foodInfo.specId = String.valueOf(data.specList.get(0).specId);
                foodInfo.foodSpec = String.valueOf(data.specList.get(0).specName);
                foodInfo.foodClassId = String.valueOf(data.foodTypeId);
                foodInfo.foodClassName = data.foodTypeName;
                foodInfo.foodType = String.valueOf(data.foodType);
                // Sub-items are sent only for foodType 2. With isPackageEnable, only parts with
                // foodNum above 0 are sent, as type "4" with foodNum as the quantity. Without it,
                // every item is sent as type "1" with itemCnt as the quantity.
                if (data.foodType == 2) {
                    for (FoodItemsEntity itemsBean : data.items) {
                        if (data.isPackageEnable()) {
                            if (itemsBean.foodNum > 0) {
                                CreateOrderData.FoodInfo.FoodItem itemBean = new CreateOrderData.FoodInfo.FoodItem();
                                itemBean.foodId = String.valueOf(itemsBean.foodId);
                                itemBean.foodName = itemsBean.foodName;
                                itemBean.foodNum = String.valueOf(itemsBean.foodNum);
                                itemBean.specId = String.valueOf(itemsBean.specId);
                                itemBean.foodSpec = String.valueOf(itemsBean.specName);
                                // A missing type id is sent as "0" rather than "null".
                                itemBean.foodClassId = String.valueOf(itemsBean.typeId == null ? 0 : itemsBean.typeId);
                                itemBean.foodClassName = itemsBean.typeName;
                                itemBean.foodType = String.valueOf(4);
                                itemBean.parentId = String.valueOf(itemsBean.setId);
                                foodInfo.itemBean.add(itemBean);
                            }
                        } else {
                            CreateOrderData.FoodInfo.FoodItem itemBean = new CreateOrderData.FoodInfo.FoodItem();
                            itemBean.foodId = String.valueOf(itemsBean.foodId);
                            itemBean.foodName = itemsBean.foodName;
                            itemBean.foodNum = String.valueOf(itemsBean.itemCnt);
                            itemBean.specId = String.valueOf(itemsBean.specId);
                            itemBean.foodSpec = String.valueOf(itemsBean.specName);
                            itemBean.foodClassId = String.valueOf(itemsBean.typeId == null ? 0 : itemsBean.typeId);
                            itemBean.foodClassName = itemsBean.typeName;
                            itemBean.foodType = String.valueOf(1);
                            itemBean.parentId = String.valueOf(itemsBean.setId);
                            foodInfo.itemBean.add(itemBean);
                        }
                    }
                }
                createOrderData.listBean.add(foodInfo);
            }
            listBean.add(createOrderData);
        }
        //上传下单数据
        submitTeamOrderUseCase.submitTeamOrder(structureModel, listBean);
    }

    @Override
    public void getRemarks(String remark) {

    }

    /**
     * 四舍五入，保留四位小数
     */
    private double formatDouble(double db) {
        // Scaling by 100 before rounding to 2 places keeps four decimals in yuan. For example,
        // 0.123456 becomes 12.3456, rounds half-up to 12.35 and comes back as 0.1235.
        BigDecimal b = new BigDecimal(db * 100);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / 100;
    }

    @Override
    public void toStartGetAddress() {
        AppContext.box.add(mLoadingDialog);
    }

    /**
     * 获取第一级节点里二级菜单列表数据
     */
    @Override
    public void getAddressSuccess(List<AddressDto> entities) {
        // An empty reply, or a first node without children, only shows a toast. Any list loaded
        // earlier is kept.
        AppContext.box.remove(mLoadingDialog);
        if (entities == null || entities.size() == 0 || (entities != null && entities.get(0).getAddressDtoList().size() == 0)) {
            Utils.showToast("无送餐地址");
        } else {
            // Only the first top-level node's children become the picker's root list. A restored
            // selection is checked against them right away.
            mAddressDtoList = entities.get(0).getAddressDtoList();
            if (selectedAddress != null)
                dealLastSelectedAddress();
        }
    }

    @Override
    public void getAddressFailed(String errMsg) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(errMsg);
        // On failure the team address is cleared, so confirming is blocked until a fresh list is
        // loaded and an address is picked.
        selectedAddress = null;
        mTvAddress.setText("请选择");
        mTvAddress.setTextColor(getContext().getResources().getColor(R.color.coupon_txt_blue));
    }

    /**
     * Keeps the restored address only if its id is found in the freshly loaded tree and no node
     * names it as parent, meaning it must still be a leaf. A found address gets its full name
     * rebuilt from the tree; anything else clears it and shows the prompt again.
     */
    private void dealLastSelectedAddress() {
        // 顶级地址的全称即其名称
        for (AddressDto addressDto : mAddressDtoList) {
            // Top-level names must be set here because getForAddress builds each child's full name
            // from its parent's full name.
            addressDto.addressFullName = addressDto.getAddressName();
        }
        List<AddressDto> addressDtoList = new ArrayList<>();
        getForAddress(mAddressDtoList, addressDtoList);

        boolean isExist = false;
        boolean isHasChildren = false;

        for (AddressDto addressLoopDto : addressDtoList) {
            if (addressLoopDto.getAddressId() == selectedAddress.getAddressId()) {
                isExist = true;
                selectedAddress.addressFullName = addressLoopDto.addressFullName;
            }
            if (addressLoopDto.getParentId() == selectedAddress.getAddressId()) {
                isHasChildren = true;
            }
        }
        if (!isExist || isHasChildren) {
            selectedAddress = null;
        }

        mTvAddress.setText(selectedAddress != null ? selectedAddress.addressFullName : "请选择");
        mTvAddress.setTextColor(getContext().getResources().getColor(selectedAddress != null ? R.color.txt_color_gray_dark : R.color.coupon_txt_blue));
    }

    /**
     * Flattens the tree depth-first: each node is added before its children. Each child's full
     * name is set to its direct parent's full name and its own name, joined by "-". For example,
     * C under B under A becomes "A-B-C".
     */
    private void getForAddress(List<AddressDto> addressList, List<AddressDto> newAddressList) {
        for (AddressDto addressDto : addressList) {
            newAddressList.add(addressDto);
            if (addressDto.getAddressDtoList() != null && addressDto.getAddressDtoList().size() > 0) {
                //构建每个子节点的全称
                for (AddressDto addressDtoItem : addressDto.getAddressDtoList()) {
                    // Each child's name is set before the recursion, so deeper levels can extend
                    // their parent's full name.
                    addressDtoItem.addressFullName = String.format("%s-%s", addressDto.addressFullName, addressDtoItem.getAddressName());
                }
                getForAddress(addressDto.getAddressDtoList(), newAddressList);
            }
        }
    }

    /**
     * 外卖  地址列表
     */
    @Override
    public void getAddressListSuccess(List<AddressListEntity> entity) {
        // Replaces the list on every load. Any current choice is then matched to an object in the
        // new list by addressId, so later edits come from fresh data.
        takeawayAddressList = entity;
        if (takeawaySelectedAddress != null) {
            boolean isSelected = false;
            for (AddressListEntity item : entity) {
                if (item.addressId == takeawaySelectedAddress.addressId) {
                    takeawaySelectedAddress = item;
                    item.isSelected = true;
                    AppContext.structureRepository.setTakeAwayAddress(item);
                    isSelected = true;
                    break;
                }
            }
            // A chosen address that is no longer in the list is cleared both here and in the
            // repository, which blocks takeaway confirmation until another is picked.
            if (!isSelected) {
                takeawaySelectedAddress = null;
                AppContext.structureRepository.setTakeAwayAddress(null);
            }
        } else {
            // With no current choice, a lone address is taken only just after the first address
            // was added. Otherwise the first entry flagged as default is taken. If neither
            // applies, nothing is chosen.
            if (isDefaultSelectAddress && entity.size() == 1) {
                takeawaySelectedAddress = takeawayAddressList.get(0);
                takeawayAddressList.get(0).isSelected = true;
                AppContext.structureRepository.setTakeAwayAddress(takeawayAddressList.get(0));
            } else {
                for (AddressListEntity item : takeawayAddressList) {
                    if (item.defaultAddressEnable) {
                        takeawaySelectedAddress = item;
                        item.isSelected = true;
                        AppContext.structureRepository.setTakeAwayAddress(takeawaySelectedAddress);
                        break;
                    }
                }
            }
        }
        // Runs on every outcome, so the row always shows the current choice or the "请选择" prompt.
        setTakeawayAddressInfo();
    }

    @Override
    public void getAddressListFailed(String errMsg) {
        Utils.showToast(errMsg);
    }

    private void setTakeawayAddressInfo() {
        if (takeawaySelectedAddress != null) {
            // Shows two lines: the full name and details, then the recipient's name and phone.
            mTvAddress.setText(takeawaySelectedAddress.addressFullName + " " + takeawaySelectedAddress.addressDetails + "\n" + takeawaySelectedAddress.eaterName + "   " + takeawaySelectedAddress.eaterMobile);
            mTvAddress.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray_dark));
        } else {
            mTvAddress.setText("请选择");
            mTvAddress.setTextColor(getContext().getResources().getColor(R.color.coupon_txt_blue));
        }
    }

    @Override
    public void showLoading(String message) {
        // All loading callbacks share the single mLoadingDialog created in onCreateView.
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void toStartGetAddressList() {

    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void showQueryLoading(String message) {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void hideQueryLoading() {
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        Utils.showToast(errorMsg);
    }

    @Override
    public void queryResultSucceed(SubmitTeamOrderDto dto) {
        // 统计有选中用户的下级组织数
        int count = 0;
        // Counts the subordinate groups that have their own subordinates and at least one selected
        // user. The result piece receives this count along with the model's selected-user number.
        for (StructureModel subordinateModel : structureModel.getSubordinateModels()) {
            if (subordinateModel.getSubordinateModels().size() > 0 && subordinateModel.getSelectUserNumber() > 0) {
                count ++;
            }
        }
        AppContext.box.add(new SubmitTeamOrderResultPiece(dto, count, structureModel.getSelectUserNumber()));
        // This piece is removed before the loop runs, so the cart screens left open under it are
        // then closed as well.
        remove(Result.OK);

        // 订单提交成功，所有选餐停留的界面需要关闭
        for (GuiPiece guiPiece : AppContext.box.getPieces()) {
            if (guiPiece instanceof TeamOrderPiece) {
                AppContext.box.remove(guiPiece);
            }
        }
    }

    @Override
    public void submitTeamOrderSucceed(String tradeNo) {
        //下单后清空购物车数据,及sp数据
        SPUtils.put(getContext(), "batch_shop_car", "");
        AppContext.batchShopCarDataInputPort.removeAllFood();
        //等待支付结果
        waitPayUseCase.waitPay(tradeNo);
    }

    @Override
    public void hideLoadingView() {
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void continueWaiting(String authCode) {
        // The Handler uses the looper of the thread that calls this. After 3000 ms the next
        // waitPay is passed to the UI executor with the same code, so each call schedules exactly
        // one more poll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        waitPayUseCase.waitPay(authCode);
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void waitSucceed(String tradeNo) {
        // Once payment is confirmed, the query result goes to queryResultSucceed, which opens the
        // result screen.
        queryResultUseCase.queryResult(tradeNo);
    }

    @Override
    public void waitFailed(String errorMsg) {
        // Only a toast is shown and no further poll is scheduled. The cart is already cleared by
        // then.
        Utils.showToast(errorMsg);
    }
}
