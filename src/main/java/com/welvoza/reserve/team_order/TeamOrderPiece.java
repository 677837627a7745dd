/*
 * Drives a team meal-ordering screen: a horizontal strip of shops, a row of booking types (meals),
 * a category menu, a food list with sticky category headers, a three-slot date picker and a cart
 * sub-piece. The constructor takes the shop list and the first shop becomes current; onCreateView
 * wires the views and the three use cases, then initControl works out whether booking is open,
 * resets the date state and loads booking types, from the server for team shops or from the shop
 * data otherwise. Booking types flow through setUpDinnerType and requestFoods into getFoods, and
 * getFoodsSuccess rebuilds the menu, restores saved cart lines for the chosen day and meal, fills
 * the cart and asks for monthly sales. The shared state is choiceDay plus the booking adapter's
 * chosen position. Each switch of shop, date or meal must call saveShopCarList2SP before that
 * state changes, because it keys the saved cart by the current user, supplier, shop, dinner id and
 * day, and then empties the cart.
 */
package com.welvoza.reserve.team_order;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch.interactor.IBatchShopHomeOutPort;
import com.welvoza.reserve.batch.tab.CurrentModeOutputPort;
import com.welvoza.reserve.batch.tab.CurrentModeUseCase;
import com.welvoza.reserve.batch.tab.TabPiece;
import com.welvoza.reserve.batch.ui.BatchShopCarPiece;
import com.welvoza.reserve.batch.ui.CustomDatePickerDialogFragment;
import com.welvoza.reserve.get_sales.get_dish_month.gateway.HttpGetDishMonthSalesGateway;
import com.welvoza.reserve.get_sales.get_dish_month.gateway.dto.DishMonthSalesDto;
import com.welvoza.reserve.get_sales.get_dish_month.interactor.GetDishMonthSalesUseCase;
import com.welvoza.reserve.get_sales.get_dish_month.ui.GetDishMonthSalesPresenter;
import com.welvoza.reserve.get_sales.get_dish_month.ui.GetDishMonthSalesView;
import com.welvoza.reserve.get_sales.get_month.ui.GetMonthSalesView;
import com.welvoza.reserve.home_pager.entity.ReverseMode;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.pay.model.FoodsMenuItemData;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.entity.BookingTypeResponse;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.FoodsEntity;
import com.welvoza.reserve.shop.entity.FoodsResponse;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.getway.HttpFoodsGetway;
import com.welvoza.reserve.shop.getway.HttpGetTeamDinnerGetway;
import com.welvoza.reserve.shop.interactor.FoodsUseCase;
import com.welvoza.reserve.shop.interactor.GetTeamDinnerUseCase;
import com.welvoza.reserve.shop.interactor.IBookingTypeOutputPort;
import com.welvoza.reserve.shop.interactor.IFoodsOutputPort;
import com.welvoza.reserve.shop.interactor.IGetTeamDinnerOutputPort;
import com.welvoza.reserve.shop.ui.IShopHomeItemClickListener;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeBookingTypeAdapter;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeFoodsListAdapter;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeFoodsMenuAdapter;
import com.welvoza.reserve.team_order.adapter_shop.OnTeamOrderShopClickListener;
import com.welvoza.reserve.team_order.adapter_shop.TeamOrderShopAdapter;
import com.welvoza.reserve.team_order.order_record.TeamOrderRecordPiece;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Piece;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;
import com.syvotro.android.block.gui.TranslucentGuiBackgroundProvider;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Receives the callbacks of the booking-type, foods, team-dinner and dish-sales use cases, cart
 * events from the batch shop home input port, mode changes from the tab use case and date picks
 * from the date dialog; each use case is built with the network executor and the UI executor.
 */
public class TeamOrderPiece extends BackBaseView implements IBookingTypeOutputPort, IFoodsOutputPort
        , IBatchShopHomeOutPort, CustomDatePickerDialogFragment.OnSelectedDateListener, IGetTeamDinnerOutputPort
        , GetMonthSalesView, CurrentModeOutputPort, GetDishMonthSalesView {
    /**
     * Given the shop strip through setHorizontalView in initView, so the layout knows which child
     * is the horizontal list.
     */
    private CustomCoordinatorLayout coordinatorLayout;
    private RecyclerView shopRecycler;
    private TeamOrderShopAdapter shopAdapter;
    /**
     * Must hold at least one shop: the constructor reads element 0, and an empty list throws
     * IndexOutOfBoundsException there.
     */
    private List<ShopDataEntity> shopList;
    /**
     * The current shop. Every request, every batch key and every booking decision reads it, and
     * only the shop strip click replaces it.
     */
    private ShopDataEntity shopDataEntity;

    private RecyclerView mBookingTypeRecyclerView;
    private ShopHomeBookingTypeAdapter mBookingTypeAdapter;
    private RecyclerView mFoodsMenuRecyclerView;
    private ShopHomeFoodsMenuAdapter mFoodsMenuAdapter;
    private RecyclerView mFoodsListRecyclerView;
    private ShopHomeFoodsListAdapter mFoodsListAdapter;
    private LinearLayoutManager mFoodsListLayoutManager;
    private ConstraintLayout mEmptyLayout;
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    /**
     * Set in initControl: true only when the shop and the user both allow reserving and the shop
     * scene is not "3". It decides whether the cart piece exists and whether saved carts are
     * restored.
     */
    private boolean shopOpenBooking;
    /**
     * Set by setCanBookingStatus. Together with shopOpenBooking it decides whether getFoodsSuccess
     * restores the locally saved cart or deletes it.
     */
    private boolean isCanBooking;
    /**
     * Remembers whether the booking-window text should be shown, so getBookingTypeSuccess can show
     * it again after a rest-day response has hidden it.
     */
    private boolean showCanBookingTime;
    private LoadingDialog mLoadingDialog;

    private TextView mTvLabelHint;
    private View lineBookTypeBottom;
    private TextView mTvCanBookingTime;
    private TextView mTvShopStatus;

    /**
     * Created anew in initControl whenever booking is open, so after a shop switch it describes
     * the new shop; it stays null until the first shop with booking open.
     */
    private BatchShopCarPiece shopCarPiece;
    private GetTeamDinnerUseCase mGetTeamDinnerUseCase;
    private FoodsUseCase mFoodsUseCase;

    /**
     * Assigned in the sub-box delegate callback; the shop click handler and onShown add the cart
     * piece into it.
     */
    private Box carBox;
    /**
     * Assigned in its delegate callback. initView dereferences it, so this sub-box must already
     * exist when onCreateView reaches initView.
     */
    private Box tabBox;

    private View rootView;

    private TextView tv_can_reserve_day;
    private TextView mTvTimeToday;
    private TextView mTvTimeTomorrow;
    private TextView mTvTimeOther;
    /**
     * Read from the layout text in initView so initControl can put the original labels back after
     * week mode has replaced them with dates.
     */
    private String mTodayLabel;
    private String mTomorrowLabel;

    /**
     * choiceDay, getDate, the picker's current date and onSelectedDate all use the yyyy-MM-dd
     * form. Batch keys and cart entries compare these strings directly, so every date string must
     * come out in this exact format.
     */
    private SimpleDateFormat mSf = new SimpleDateFormat("yyyy-MM-dd");
    private int timeSelectIdx = 0;  // 0 今天  1 明天  2 其他
    // 底部日期是否为一周规则
    private boolean isWeekRule;
    // 其他可点击的日期
    private List<String> otherDateList = new ArrayList<>();
    /**
     * Set by moveToPosition when the target row lies below the screen; the next scroll callback
     * clears it and finishes the alignment with scrollBy.
     */
    private boolean needMove = false;
    /**
     * Set by a menu tap so that the next scroll callback skips re-deriving the highlighted
     * category from the list position.
     */
    private boolean isChangeByFoodMenuClick = false;
    private int movePosition;// 点击菜单之后 移动的菜品列表中的位置
    /**
     * Index of the highlighted menu category. getFoodsSuccess resets it to 0 whenever the category
     * list is rebuilt, so it stays a valid index.
     */
    private int oldSelectedPosition = 0;
    // 当前排餐日期，默认为今日
    private String choiceDay = "";
    private boolean isFirstJoin = true; // 是否是第一次进入，需要默认加载选中餐别的餐品

    /**
     * Built in onCreateView; its presenter reports back to getDishMonthSalesSucceed.
     */
    private GetDishMonthSalesUseCase getDishMonthSalesUseCase;

    /**
     * For non-team shops this is a copy of the shop's own booking types. getBookingTypeSuccess
     * replaces it with the response list itself.
     */
    private List<BookingTypeEntity> dinnerTypeList;
    private CurrentModeUseCase modeUseCase;

    /**
     * Copies the first shop's booking types and clears their chosen flags, then registers the cart
     * and tab sub-boxes. Each sub-box table is the frame layout that has that id inside this
     * piece's view.
     */
    public TeamOrderPiece(List<ShopDataEntity> list) {
        shopList = list;
        this.shopDataEntity = shopList.get(0);
        dinnerTypeList = new ArrayList<>();
        dinnerTypeList.addAll(shopDataEntity.dinnerTypeVoList);
        modeUseCase = new CurrentModeUseCase();
        for (BookingTypeEntity entity : dinnerTypeList) {
            entity.isChoosen = false;
        }

        // The cart sub-box; its table is the car frame layout that onOrderMode and onCommentMode
        // show and hide.
        addSubBox("team_order_shop_car", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece guiPiece) {
                return new GuiTable((ViewGroup) guiPiece.getView().findViewById(R.id.frameLayout_shop_home_car_piece));
            }

            @Override
            public void onBoxCreated(Box subBox) {
                super.onBoxCreated(subBox);
                carBox = subBox;
            }
        });

        // The tab sub-box, filled in initView with a TabPiece that shares modeUseCase with this
        // piece.
        addSubBox("team_order_topTab", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece guiPiece) {
                return new GuiTable((ViewGroup) guiPiece.getView().findViewById(R.id.frameLayout_shop_home_tab_layout));
            }

            @Override
            public void onBoxCreated(Box subBox) {
                super.onBoxCreated(subBox);
                tabBox = subBox;
            }
        });
    }

    @Override
    public void onCreate() {
        // Registers for mode callbacks (onOrderMode, onCommentMode, onBatchBuffet); onDestroy
        // removes the registration.
        super.onCreate();
        modeUseCase.addOutputPort(this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context activity) {
        // Order matters here: initView creates the adapters and recyclers that the sticky-header
        // decoration needs, and the use cases must exist before initControl, because initControl
        // at once calls getTeamDinnerList or setUpDinnerType, which reach getFoods.
        super.onCreateView(container, activity);
        setTitleName("班组订餐");
        showTitleRightTxt(false);
        showBack(true);
        showTitleRightTxt(true);
        setTitleRightTxt("订餐记录");
        // Opens the order record piece on top of this one.
        setTitleRightTxtClick(v -> {
            AppContext.box.add(new TeamOrderRecordPiece());
        });

        // The back arrow clears the shared structure repository before removing this piece, the
        // same clearing that onDestroy does.
        mTvTitleBack.setOnClickListener(v -> {
            AppContext.structureRepository.clear();
            remove();
        });

        // Registers for cart-side callbacks such as notifyDataChange and changeDateOrDinner;
        // onDestroy removes the registration.
        AppContext.batchShopHomeInputPort.addOutPort(this);
        initView(view);

        // 粘性头部布局
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mFoodsListAdapter);
        mFoodsListRecyclerView.addItemDecoration(mHeadersDecor);

        // Booking types for team shops are fetched per day; results come back to
        // getBookingTypeSuccess or getBookingTypeFailed.
        mGetTeamDinnerUseCase = new GetTeamDinnerUseCase(
                new HttpGetTeamDinnerGetway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this
        );
        // Foods for one shop, meal and day; results come back to getFoodsSuccess or
        // getFoodsFailed, and the request status to setCanBookingStatus.
        mFoodsUseCase = new FoodsUseCase(
                new HttpFoodsGetway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this
        );
        getDishMonthSalesUseCase = new GetDishMonthSalesUseCase(
                new HttpGetDishMonthSalesGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetDishMonthSalesPresenter(this)
        );
        initControl();
    }

    /**
     * Finds the views, builds the shop strip and the three recyclers with their adapters, sets up
     * the date slots and adds the tab piece. It does not load data; initControl does that.
     */
    private void initView(View container) {
        coordinatorLayout = (CustomCoordinatorLayout) findViewById(R.id.coordinator_layout);
        shopRecycler = container.findViewById(R.id.piece_team_order_shop_recycler);
        coordinatorLayout.setHorizontalView(shopRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        shopRecycler.setLayoutManager(linearLayoutManager);
        shopAdapter = new TeamOrderShopAdapter(getContext());
        shopAdapter.setShopClickListener(new OnTeamOrderShopClickListener() {
            @Override
            public void onClick(int position) {
                // Guards against a position beyond the current shop list. The handler does not
                // check whether the tapped shop is already the current one.
                if (shopList.size() > position) {
                    // Saves the cart while shopDataEntity and choiceDay still describe the old
                    // shop, because the batch key is built from them.
                    saveShopCarList2SP();
                    TeamOrderPiece.this.shopDataEntity = shopList.get(position);
                    // Empties the cart and refreshes the food list so no lines from the old shop
                    // stay on screen while the new data loads.
                    AppContext.batchShopCarDataInputPort.removeAllFood();
                    AppContext.batchShopHomeInputPort.foodListNotifyDataChange();

                    dinnerTypeList.clear();
                    dinnerTypeList.addAll(shopDataEntity.dinnerTypeVoList);
                    mBookingTypeAdapter.list.clear();
                    mBookingTypeAdapter.notifyDataSetChanged();
                    mFoodsMenuAdapter.list.clear();
                    mFoodsMenuAdapter.notifyDataSetChanged();
                    mFoodsListAdapter.setShopScene(shopDataEntity.shopScene);
                    mFoodsListAdapter.clearFoodList();
                    for (BookingTypeEntity bookingTypeEntity : dinnerTypeList) {
                        bookingTypeEntity.isChoosen = false;
                    }
                    // With isFirstJoin true, setUpDinnerType fetches foods for the default booking
                    // type once the new shop's booking types are known.
                    isFirstJoin = true;
                    // Recomputes shopOpenBooking and rebuilds shopCarPiece for the new shop before
                    // the cart box is refilled below.
                    initControl();

                    // The old cart piece is always removed; a new one goes in only when the new
                    // shop allows booking.
                    carBox.removeAllPieces();
                    if (shopOpenBooking) {
                        carBox.setBackgroundProvider(new DefaultGuiBackgroundProvider());
                        carBox.add(shopCarPiece);
                    }
                }
            }
        });
        // Copies the shop list into the strip adapter, so positions in the strip match positions
        // in shopList.
        shopAdapter.data.clear();
        shopAdapter.data.addAll(shopList);
        shopRecycler.setAdapter(shopAdapter);

        mEmptyLayout = container.findViewById(R.id.empty_layout);
        ImageView iv = mEmptyLayout.findViewById(R.id.iv_item_recycler_empty_icon);
        iv.setImageResource(R.mipmap.ic_food_empty);
        TextView tvMsg = mEmptyLayout.findViewById(R.id.tv_item_recycler_empty_msg);
        tvMsg.setText("暂无菜肴");
        // Stays hidden until getFoodsSuccess finds an empty category list.
        mEmptyLayout.setVisibility(View.GONE);

        tv_can_reserve_day = container.findViewById(R.id.tv_can_reserve_day);
        mTvLabelHint = container.findViewById(R.id.label_shop_home_booking_type);
        lineBookTypeBottom = container.findViewById(R.id.line_booking_type_bottom);

        mLoadingDialog = new LoadingDialog();

        mBookingTypeAdapter = new ShopHomeBookingTypeAdapter(getContext(), true);
        mBookingTypeAdapter.setClickListener(bookingTypeClick);
        mFoodsMenuAdapter = new ShopHomeFoodsMenuAdapter(getContext());
        mFoodsMenuAdapter.setOnItemClickListener(mMenuItemClick);
        // The list adapter gets the menu adapter's own list, so the categories and foods the menu
        // shows are the ones the list draws. shopOpenBooking still holds false at this point on
        // first creation; initControl sets the real value afterwards through setShopOpenBooking.
        mFoodsListAdapter = new ShopHomeFoodsListAdapter(getContext(), mFoodsMenuAdapter.list
                , container.findViewById(R.id.label_anim_end), shopOpenBooking, true, shopDataEntity.shopScene);
        mFoodsListAdapter.setHasStableIds(true);

        initBookingTypeRecycler(container);
        initFoodsMenuRecycler(container);
        initFoodsListRecycler(container);

        // Fills otherDateList with the dates two to six days from today.
        for (int i = 0; i < 5; i++) {
            otherDateList.add(getDate(i + 2));
        }
        mTvTimeToday = container.findViewById(R.id.tv_time_today);
        mTodayLabel = mTvTimeToday.getText().toString();
        mTvTimeToday.setOnClickListener(mOnClickListener);
        mTvTimeTomorrow = container.findViewById(R.id.tv_time_tomorrow);
        mTomorrowLabel = mTvTimeTomorrow.getText().toString();
        mTvTimeTomorrow.setOnClickListener(mOnClickListener);
        mTvTimeOther = container.findViewById(R.id.tv_time_other);
        // The third slot starts on the day after tomorrow, getDate(2).
        mTvTimeOther.setText(getDate(2));

        // For a team shop that books exactly 3 days ahead, today, tomorrow and the day after cover
        // the whole window. The click handler then selects day+2 directly instead of opening the
        // picker, so the slot's drawable is removed.
        if (shopDataEntity.isTeam && shopDataEntity.advanceReserveDays == 3) {
            mTvTimeOther.setCompoundDrawables(null, null, null, null);
        }

        container.findViewById(R.id.ll_time_other).setOnClickListener(mOnClickListener);
        mTvCanBookingTime = container.findViewById(R.id.tv_shop_home_booking_start_time);
        mTvCanBookingTime.setVisibility(View.GONE);
        mTvShopStatus = container.findViewById(R.id.tv_shop_home_status);
        mTvShopStatus.setVisibility(View.GONE);

        // Adds the tab piece; the tab piece and this piece both listen to modeUseCase.
        tabBox.setBackgroundProvider(new TranslucentGuiBackgroundProvider());
        tabBox.add(new TabPiece(modeUseCase, false, false));
    }

    /**
     * Resets the per-shop state and starts loading. It runs from onCreateView and again on each
     * shop switch, so every value it sets is fully reset here.
     */
    private void initControl() {
        // Example: a shop with reverseEnable true and scene "1", for a user with reverseEnable
        // true, gives true; the same shop with scene "3" gives false.
        shopOpenBooking = shopDataEntity.reverseEnable && AppContext.userInfo.getUserInfo().reverseEnable && !"3".equals(shopDataEntity.shopScene);
        if (shopOpenBooking) {
            mTvShopStatus.setVisibility(View.GONE);
            shopCarPiece = new BatchShopCarPiece(shopDataEntity, shopDataEntity.reverseMode == ReverseMode.TEAM,
                    shopDataEntity.takeFoodWay, true);
        } else {
            // With booking closed, the bottom margins of the menu and the food list are set to 0.
            ConstraintLayout.LayoutParams mLp = (ConstraintLayout.LayoutParams) mFoodsMenuRecyclerView.getLayoutParams();
            mLp.bottomMargin = 0;
            mFoodsMenuRecyclerView.setLayoutParams(mLp);
            mLp = (ConstraintLayout.LayoutParams) mFoodsListRecyclerView.getLayoutParams();
            mLp.bottomMargin = 0;
            mFoodsListRecyclerView.setLayoutParams(mLp);
        }
        // The list lets the user add foods only when booking is open and the shop scene is not
        // "2".
        mFoodsListAdapter.setShopOpenBooking(shopOpenBooking && !"2".equals(shopDataEntity.shopScene));

        // Back to the default date state: today is chosen, slot 0 is highlighted, and the prompt
        // is hidden until week mode may show it.
        choiceDay = mSf.format(new Date());
        isWeekRule = false;
        timeSelectIdx = 0;
        mTvTimeToday.setText(mTodayLabel);
        mTvTimeTomorrow.setText(mTomorrowLabel);
        mTvTimeOther.setText(getDate(2));
        mTvTimeToday.setTextColor(getContext().getResources().getColor(R.color.color_black));
        mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
        mTvTimeOther.setTextColor(Color.parseColor("#66333333"));
        tv_can_reserve_day.setVisibility(View.GONE);
        // Only the first booking type's reserveRule is read; when it is 2, the whole screen
        // switches to week mode.
        if (shopDataEntity.dinnerTypeVoList.size() > 0) {
            BookingTypeEntity entity = shopDataEntity.dinnerTypeVoList.get(0);
            if (2 == entity.reserveRule) {
                isWeekRule = true;
                // 预订起止时间换算成天数
                int weekTime = (int) entity.reserveStartHour / 24;
                int preOrderWeekTime = (int) entity.reserveEndHour / 24;
                int dayTime = (weekTime - 1) / 7 * 7 + 7;
                Date d = new Date();
                // weekStart is seven days after the first day of the week that holds
                // today+preOrderWeekTime, as TimeUtil.getFirstDayOfWeek defines that day. weekEnd
                // is six days after the first day of the week that holds today+dayTime, which is
                // the last day of that week.
                Date weekStart = TimeUtil.offsetDays(TimeUtil.getFirstDayOfWeek(TimeUtil.offsetDays(d, preOrderWeekTime)), 7);
                Date weekEnd = TimeUtil.offsetDays(TimeUtil.getFirstDayOfWeek(TimeUtil.offsetDays(d, dayTime)), 6);

                boolean showPrompt;
                int n;
                // Date.compareTo returns -1 only when the left date is earlier, so the prompt is
                // shown unless today+weekTime falls before weekStart.
                if (TimeUtil.offsetDays(d, weekTime).compareTo(weekStart) == -1) {
                    showPrompt = false;
                } else {
                    showPrompt = true;
                }

                // weekDays counts the bookable days from weekStart through weekEnd. If getDaySub
                // gives 6, weekDays is 7; a result of 0 or less falls back to dayTime.
                if ((n = (int) TimeUtil.getDaySub(weekStart, weekEnd)) <= 0) {
                    weekDays = dayTime;
                } else {
                    weekDays = n + 1;
                }
                weekStartDate = weekStart;
                // In week mode the three slots show weekStart and the two days after it, and
                // choiceDay moves to weekStart instead of today.
                mTvTimeToday.setText(TimeUtil.dateFormat(weekStart, "yyyy-MM-dd"));
                mTvTimeTomorrow.setText(TimeUtil.dateFormat(TimeUtil.offsetDays(weekStart, 1), "yyyy-MM-dd"));
                mTvTimeOther.setText(TimeUtil.dateFormat(TimeUtil.offsetDays(weekStart, 2), "yyyy-MM-dd"));

                choiceDay = mTvTimeToday.getText().toString();

                // The prompt with the bookable range is shown only when booking is open.
                if (shopOpenBooking && showPrompt) {
                    tv_can_reserve_day.setText(String.format(
                            "您可预订%s至%s日的菜肴",
                            TimeUtil.dateFormat(weekStart, "yyyy-MM-dd"),
                            TimeUtil.dateFormat(weekEnd, "yyyy-MM-dd")
                    ));
                    tv_can_reserve_day.setVisibility(View.VISIBLE);
                }
            }
        }

        // API 23 and up use View.setOnScrollChangeListener; older versions fall back to the
        // deprecated RecyclerView scroll listener. Both branches run the same logic: finish a
        // pending menu jump, then sync the menu highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFoodsListRecyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY)
                    -> {
                if (needMove) {
                    needMove = false;
                    // n is the target row's index among the attached children. The scroll leaves
                    // its top 20dp below the list top: a child top of 300px at density 2 scrolls
                    // by 300 - 40 = 260.
                    int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                        int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                        mFoodsListRecyclerView.scrollBy(0, top);
                    }
                }

                if (!isChangeByFoodMenuClick) {
                    // Maps the first fully visible food row to a category index through the
                    // adapter's sort type and highlights that category, so the menu follows manual
                    // scrolling.
                    int firstPosition = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int sortType = mFoodsListAdapter.getSortType(firstPosition);
                    changeSelected(sortType);
                } else {
                    isChangeByFoodMenuClick = false;
                }
            });
        } else {
            mFoodsListRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (needMove) {
                        needMove = false;
                        //再通过滑动到顶部的条目的位置去和目标项的位置比较得出需要滑动的距离
                        //获取要置顶的项在当前屏幕的位置，movePosition是记录的要置顶项在RecyclerView中的位置
                        int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                            //获取要置顶的项顶部离RecyclerView顶部的距离
                            int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                            // 最后的移动
                            mFoodsListRecyclerView.scrollBy(0, top);
                        }
                    }

                    if (!isChangeByFoodMenuClick) {
                        int firstPosition = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int sortType = mFoodsListAdapter.getSortType(firstPosition);
                        changeSelected(sortType);
                    } else {
                        isChangeByFoodMenuClick = false;
                    }
                }
            });
        }
        // 刷新购物车
        AppContext.batchShopCarDataInputPort.updateFoodList();
        // Team shops fetch booking types for choiceDay from the server; other shops use the list
        // copied from the shop data.
        if (shopDataEntity.isTeam) {
            getTeamDinnerList();
        } else {
            setUpDinnerType();
        }
    }

    // 点击选择其他日期
    private void showPopDate() {
        // Opens the calendar for the third slot, bounded to the bookable range; onSelectedDate
        // receives the pick.
        CustomDatePickerDialogFragment fragment = new CustomDatePickerDialogFragment();
        fragment.setOnSelectedDateListener(this);

        Bundle bundle = new Bundle();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // Outside week mode the range runs from midnight today plus 2 days to midnight today plus
        // advanceReserveDays-1 days for TEAM shops, or plus 13 days otherwise. For example, 7
        // advance days give today+2 through today+6.
        long startMillis = now.getTimeInMillis() + day * 2;
        long endMillis = now.getTimeInMillis() +
                day * ((shopDataEntity.reverseMode == ReverseMode.TEAM) ? shopDataEntity.advanceReserveDays - 1 : 13);

        // In week mode the range runs from weekStart+2 through weekStart+(weekDays-1); the first
        // two days of the week are the first two slots.
        if (isWeekRule) {
            startMillis = weekStartDate.getTime() + day * 2;
            endMillis = weekStartDate.getTime() + day * (weekDays - 1);
        }
        long tomorrow = now.getTimeInMillis();
        try {
            // The picker opens on the date shown in the third slot; if that text does not parse,
            // it opens on midnight today.
            tomorrow = mSf.parse(mTvTimeOther.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(startMillis);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(endMillis);

        Calendar cal3 = Calendar.getInstance();
        cal3.setTimeInMillis(tomorrow);

        bundle.putSerializable("datepicker_start_date", cal1);
        bundle.putSerializable("datepicker_current_date", cal3);
        bundle.putSerializable("datepicker_end_date", cal2);
        fragment.setArguments(bundle);
        fragment.show(AppContext.fragmentManager, CustomDatePickerDialogFragment.class.getSimpleName());
    }

    /**
     * Chooses the first booking type that can be booked on choiceDay, or index 0 when none can.
     */
    private void requestFoods() {
        // 按所选日期刷新餐别的可订状态
        mBookingTypeAdapter.refreshBookingState(choiceDay);

        // 默认选择第一个可订的
        int choicePosition = 0;
        for (int index = 0; index < mBookingTypeAdapter.list.size(); index++) {
            BookingTypeEntity entity = mBookingTypeAdapter.list.get(index);
            if (entity.canBooking) {
                choicePosition = index;
                break;
            }
        }
        mBookingTypeAdapter.setChoicePosition(choicePosition);
        mBookingTypeRecyclerView.scrollToPosition(choicePosition);
        // Foods are fetched here only after the first load; on the first load setUpDinnerType
        // fetches them itself right after this call, so only one request is made.
        if (!isFirstJoin) {
            if (mBookingTypeAdapter.list != null && mBookingTypeAdapter.list.size() > 0) {
                getFoods(mBookingTypeAdapter.getChoicePosition());
            }
        }
    }

    private void getTeamDinnerList() {
        // Sends the day, shop, supplier and both booking flags; the answer replaces the booking
        // types in getBookingTypeSuccess.
        mGetTeamDinnerUseCase.getBookingType(choiceDay, String.valueOf(shopDataEntity.shopId), AppContext.userInfo.getSupplierId(), shopOpenBooking, shopDataEntity.reverseEnable);
    }

    /**
     * Handles the three date slots: today and tomorrow, or weekStart and weekStart+1 in week mode,
     * plus the third slot.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mTvTimeToday.getId() || v.getId() == mTvTimeTomorrow.getId()) {
                // Tapping the slot that is already chosen does nothing, which avoids a second save
                // and fetch for the same key.
                if (timeSelectIdx == 0 && v.getId() == mTvTimeToday.getId()) {
                    return;
                }
                if (timeSelectIdx == 1 && v.getId() == mTvTimeTomorrow.getId()) {
                    return;
                }
                // Saves before choiceDay changes, because the batch key includes the day.
                saveShopCarList2SP();
                timeSelectIdx = (v.getId() == mTvTimeToday.getId()) ? 0 : 1;
                if (isWeekRule) {
                    choiceDay = TimeUtil.dateFormat(TimeUtil.offsetDays(weekStartDate, timeSelectIdx), "yyyy-MM-dd");
                } else {
                    choiceDay = getDate(timeSelectIdx);
                }
                mTvTimeToday.setTextColor(Color.parseColor("#66333333"));
                mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
                mTvTimeOther.setTextColor(Color.parseColor("#66333333"));

                if (timeSelectIdx == 0) {
                    mTvTimeToday.setTextColor(getContext().getResources().getColor(R.color.color_black));
                } else {
                    mTvTimeTomorrow.setTextColor(getContext().getResources().getColor(R.color.color_black));
                }

                // TEAM shops load the booking types for the new day from the server; others
                // re-check the loaded types against the new day and fetch foods.
                if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                    getTeamDinnerList();
                } else {
                    requestFoods();
                }
            } else if (v.getId() == R.id.ll_time_other) {
                if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                    // With a 3-day window the third slot is fixed to day+2, so it is chosen
                    // without the picker.
                    if (shopDataEntity.advanceReserveDays == 3) {
                        if (timeSelectIdx == 2) {
                            return;
                        }
                        saveShopCarList2SP();
                        timeSelectIdx = 2;
                        choiceDay = getDate(2);

                        mTvTimeToday.setTextColor(Color.parseColor("#66333333"));
                        mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
                        mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_black));
                        mTvTimeOther.setText(choiceDay);

                        getTeamDinnerList();
                        return;
                    }
                }
                // Every other case opens the picker, including TEAM shops with a window other than
                // 3 days.
                showPopDate();
            }
        }
    };

    private void initBookingTypeRecycler(View container) {
        mBookingTypeRecyclerView = container.findViewById(R.id.recycler_shop_home_booking_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mBookingTypeRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBookingTypeRecyclerView.setAdapter(mBookingTypeAdapter);
        mBookingTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initFoodsMenuRecycler(View container) {
        mFoodsMenuRecyclerView = container.findViewById(R.id.recycler_shop_home_foods_menu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mFoodsMenuRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFoodsMenuRecyclerView.setAdapter(mFoodsMenuAdapter);
        mFoodsMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initFoodsListRecycler(View container) {
        mFoodsListRecyclerView = container.findViewById(R.id.recycler_shop_home_foods);
        mFoodsListLayoutManager = new LinearLayoutManager(getContext());
        mFoodsListRecyclerView.setLayoutManager(mFoodsListLayoutManager);
        mFoodsListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFoodsListRecyclerView.setAdapter(mFoodsListAdapter);
        ((DefaultItemAnimator) mFoodsListRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mFoodsMenuAdapter.notifyDataSetChanged();
        mFoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds to the nearest pixel: at density 3, 20dp gives 60 + 0.5, which truncates to 60.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Tapping a booking type saves the cart under the previous type's key, switches the choice and
     * fetches that type's foods.
     */
    private IShopHomeItemClickListener bookingTypeClick = new IShopHomeItemClickListener() {
        @Override
        public void onItemClick(int position) {
            saveShopCarList2SP();
            mBookingTypeAdapter.setChoicePosition(position);
            getFoods(position);
        }
    };

    /**
     * Moves the highlight from oldSelectedPosition to position. Position must be a valid index of
     * the menu list; only the emptiness of the list is checked.
     */
    private void changeSelected(int position) {
        if (mFoodsMenuAdapter.list.size() <= 0) {
            return;
        }
        mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = false;
        mFoodsMenuAdapter.list.get(position).hasSelector = true;
        mFoodsMenuRecyclerView.scrollToPosition(position);
        oldSelectedPosition = position;
        mFoodsMenuAdapter.notifyDataSetChanged();
    }

    private ShopHomeFoodsMenuAdapter.OnItemClick mMenuItemClick = position -> {
        changeSelected(position);

        // 跳转RecyclerView指定位置
        //RecyclerView的滚动是分两步处理两种不同情况的，如果在屏幕内，以mRecyclerView.scrollBy的方法滑动到置顶位置，如果不在屏幕内，
        // 则以mRecyclerView.scrollToPosition()滑动到置顶位置。这两个方法都可以实现RecyclerView的自动滚动，但是对于快速滚动到特定的位，
        // 只有scrollToPosition()适合。所以第一步才用了scrollToPosition()滚动。
        // Set before the scroll is requested. The next scroll callback consumes it instead of
        // re-deriving the menu highlight from the list, which would undo the tapped selection.
        isChangeByFoodMenuClick = true;
        moveToThisSortFirstItem(position);
    };

    /**
     * Works out the flat list index of a category's first food by adding up the food counts of all
     * earlier categories. Sizes 3, 5 and 2 with a tap on index 2 give 8. This assumes the list
     * rows are just the foods in category order.
     */
    private void moveToThisSortFirstItem(int position) {
        movePosition = 0;
        for (int i = 0; i < position; i++) {
            movePosition += mFoodsListAdapter.getCategoryList().get(i).mFoodsList.size();
        }
        moveToPosition(movePosition);
    }

    /**
     * Scrolls so that row n ends up 20dp below the list top. A row already on screen moves there
     * at once. A row below the screen is first brought in by scrollToPosition, and the scroll
     * listener then finishes the move using movePosition.
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mFoodsListLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mFoodsListLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mFoodsListRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mFoodsListRecyclerView.getChildAt(n - firstItem).getTop();
            mFoodsListRecyclerView.scrollBy(0, top - dip2px(getContext(), 20));
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mFoodsListRecyclerView.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            movePosition = n;
            needMove = true;
        }
    }

    @Override
    public void startRequest() {
        // Shows the loading dialog by adding it to the app box; finishRequest removes it.
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void finishRequest() {
        AppContext.box.remove(mLoadingDialog);
    }

    /**
     * Puts dinnerTypeList into the booking adapter, picks a position, and on the first load for a
     * shop fetches foods and clears isFirstJoin.
     */
    private void setUpDinnerType() {
        mBookingTypeAdapter.list.clear();
        mBookingTypeAdapter.list.addAll(dinnerTypeList);

        requestFoods();
        if (isFirstJoin) {
            getFoods(mBookingTypeAdapter.getChoicePosition());
            isFirstJoin = false;
        }
    }

    @Override
    public void getBookingTypeSuccess(BookingTypeResponse bookingTypeResponse) {
        // A non-empty list becomes the current booking types, and the cart and the booking-window
        // text are shown again.
        if (bookingTypeResponse.bookingTypeEntitys.size() > 0) {
            dinnerTypeList = bookingTypeResponse.bookingTypeEntitys;
            setUpDinnerType();

            mTvLabelHint.setText("预订餐别");
            if (shopCarPiece != null) {
                shopCarPiece.show();
            }
            lineBookTypeBottom.setVisibility(View.VISIBLE);
            if (showCanBookingTime) {
                mTvCanBookingTime.setVisibility(View.VISIBLE);
            }
        } else {
            // 班组餐厅暂时不可订，为班组不排餐的情况
            if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                mTvLabelHint.setText("今日休班");
                mTvShopStatus.setVisibility(View.GONE);
                lineBookTypeBottom.setVisibility(View.GONE);
                mTvCanBookingTime.setVisibility(View.GONE);

                String car = (String) SPUtils.get(AppContext.context, "batch_shop_car", "");
                if (shopCarPiece != null && (car == null || car.isEmpty())) {
                    shopCarPiece.hide();
                }

                mBookingTypeAdapter.list.clear();
                mBookingTypeAdapter.notifyDataSetChanged();
                mFoodsMenuAdapter.list.clear();
                mFoodsMenuAdapter.notifyDataSetChanged();
                mFoodsListAdapter.clearFoodList();
            } else {
                // For other shops an empty list is treated as a failure, which closes this piece.
                getBookingTypeFailed("门店暂无餐别，请重新选择门店");
            }
        }
    }

    @Override
    public void getBookingTypeFailed(String msg) {
        Utils.showToast(msg);
        // Every failure toasts and removes the whole piece, not just the loading dialog.
        AppContext.box.remove(this);
    }

    /**
     * Offsets from today by index days through Calendar, which handles month and year rollover: 0
     * gives today, 1 tomorrow.
     */
    private String getDate(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, index);
        return mSf.format(calendar.getTime());
    }

    @Override
    public void getFoodsSuccess(FoodsResponse response) {
        // Ends the meal-change state that saveShopCarList2SP set before this load.
        AppContext.batchShopCarDataInputPort.isChangeDinner(false);
        mFoodsMenuAdapter.list.clear();
        // The recommended category holds the same entity objects as their own categories, so a
        // recommended food shows twice in the list and shares its counts with the other copy.
        FoodsMenuItemData recommendData = new FoodsMenuItemData();
        recommendData.mItemName = "推荐菜";
        for (FoodsEntity categoryMenu : response.foodsList) {
            FoodsMenuItemData data = new FoodsMenuItemData();
            data.mItemName = categoryMenu.foodMenuName;
            for (ZysFoodVoListEntity foodsEntity : categoryMenu.foodList) {
                // Each food takes its bookable flag from the chosen booking type.
                foodsEntity.canBooking = mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking;
                if (foodsEntity.shopRecommend) {
                    recommendData.mFoodsList.add(foodsEntity);
                }
                data.mFoodsList.add(foodsEntity);
            }
            mFoodsMenuAdapter.list.add(data);
        }
        //不为空，放在list第一个
        if (recommendData.mFoodsList.size() > 0) {
            mFoodsMenuAdapter.list.add(0, recommendData);
        }
        // 车里的列表数据
        String jsonStr = (String) SPUtils.get(getContext(), "batch_shop_car", "");
        List<ShopCarDataEntity> sourceList = new Gson().fromJson(jsonStr, new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());
        // 有预订权限且在预订时间内时，取本地保存的购物车数据
        String batchKey = String.format("%s_%s_%s_%s_%s", AppContext.userInfo.getUserId(), AppContext.userInfo.getSupplierId(),
                shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, choiceDay);
        List<ZysFoodVoListEntity> shopCarList;
        // The locally saved cart comes back only when booking is open and within its time;
        // otherwise the saved entry for this key is deleted.
        if (shopOpenBooking && isCanBooking) {
            shopCarList = AppContext.batchShopCarListWithSP.getBatchShopCarList(batchKey);
            if (shopCarList == null) {
                shopCarList = new ArrayList<>();
            }
        } else {
            AppContext.batchShopCarListWithSP.deleteBatchShopCarList(batchKey);
            shopCarList = new ArrayList<>();
        }

        // Finds the stored entry for this day and meal. Cart lines whose food id and first spec id
        // are missing from it are dropped, walking backwards so removals do not shift the indexes
        // still to visit.
        boolean isExpired = false;
        if (sourceList != null) {
            for (ShopCarDataEntity shopCarData : sourceList) {
                if (choiceDay.equals(shopCarData.bookingDate) && shopCarData.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    isExpired = true;
                    for (int index = shopCarList.size() - 1; index >= 0; index--) {
                        ZysFoodVoListEntity foodCar = shopCarList.get(index);
                        ZysFoodVoListEntity foodTarget = null;
                        for (ZysFoodVoListEntity zysFoodVoListEntity : shopCarData.dataList) {
                            if (foodCar.foodId == zysFoodVoListEntity.foodId
                                    && foodCar.specList.get(0).specId == zysFoodVoListEntity.specList.get(0).specId) {
                                foodTarget = zysFoodVoListEntity;
                                break;
                            }
                        }
                        if (foodTarget == null) {
                            shopCarList.remove(index);
                        }
                    }
                    break;
                }
            }
        }

        // Rebuilds each cart line against the fresh menu by matching its first spec id against
        // every spec of every menu food. A sold-out match is removed from the cart; otherwise the
        // menu spec takes the cart quantity and a copy keeps only that spec, with the cart's
        // price, flags and package items.
        List<ZysFoodVoListEntity> addToCarList = new ArrayList<>();
        if (shopCarList != null && shopCarList.size() > 0) {
            cartLines:
            for (int m = shopCarList.size() - 1; m >= 0; m--) {
                ZysFoodVoListEntity carFood = shopCarList.get(m);
                for (FoodsMenuItemData menu : mFoodsMenuAdapter.list) {
                    for (ZysFoodVoListEntity menuFood : menu.mFoodsList) {
                        for (int j = 0; j < menuFood.specList.size(); j++) {
                            if (carFood.specList.get(0).specId == menuFood.specList.get(j).specId) {
                                // Foods with several specs keep stock per spec; a food with one
                                // spec uses its food-level stock.
                                double availableNum = (menuFood.specList.size() > 1) ? menuFood.specList.get(j).foodAvailableNum : menuFood.foodAvailableNum;
                                if (availableNum <= 0) {
                                    AppContext.batchShopCarDataInputPort.removeFood(carFood);
                                } else {
                                    menuFood.specList.get(j).num = carFood.specList.get(0).num;
                                    ZysFoodVoListEntity copyFood = menuFood.copyEntity();
                                    copyFood.canBooking = carFood.canBooking;
                                    copyFood.isDuoGuiGe = carFood.isDuoGuiGe;
                                    copyFood.foodPrice = carFood.foodPrice;
                                    copyFood.specList.clear();
                                    copyFood.specList.add(menuFood.specList.get(j));
                                    if (carFood.isPackageEnable()) {
                                        copyFood.items.clear();
                                        for (FoodItemsEntity carItem : carFood.items) {
                                            copyFood.items.add(carItem.copyEntity());
                                        }
                                    }
                                    addToCarList.add(copyFood);
                                }
                                // A recommended food is in its own category too, so only the first
                                // match restores it.
                                continue cartLines;
                            }
                        }
                    }
                }
            }
        }

        // The cart button is enabled only when the chosen booking type can be booked, and its text
        // changes to match.
        AppContext.batchShopCarInputPort.updateBatchBtnStatus(
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking ? "加入购物车" : "不在预订时间"
        );
        // Pushes the day and booking-type details to the cart before the restored lines are added
        // further down.
        updateChoiceDay();

        // Second pass over the stored entry: every restored line takes the stored quantity, and
        // lines the entry lacks are removed. For reserved foods the stored first spec is first
        // capped at the stock: stored 5 with stock 3 becomes 3, and the line takes getNum() from
        // that entry.
        if (isExpired) {
            for (ShopCarDataEntity shopCarData : sourceList) {
                if (choiceDay.equals(shopCarData.bookingDate) && shopCarData.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    for (int index = addToCarList.size() - 1; index >= 0; index--) {
                        ZysFoodVoListEntity addToCarFood = addToCarList.get(index);
                        ZysFoodVoListEntity fromShopCarData = null;
                        for (ZysFoodVoListEntity zysFoodVoListEntity : shopCarData.dataList) {
                            if (addToCarFood.foodId == zysFoodVoListEntity.foodId
                                    && addToCarFood.specList.get(0).specId == zysFoodVoListEntity.specList.get(0).specId) {
                                fromShopCarData = zysFoodVoListEntity;
                                break;
                            }
                        }
                        if (fromShopCarData != null) {
                            if (addToCarFood.isReserved > 0) {
                                double max = (fromShopCarData.isDuoGuiGe ? addToCarFood.specList.get(0).foodAvailableNum : addToCarFood.foodAvailableNum);
                                if (fromShopCarData.getNum() > max) {
                                    fromShopCarData.specList.get(0).num = max;
                                }
                            }
                            addToCarFood.specList.get(0).num = fromShopCarData.getNum();
                        } else {
                            addToCarList.remove(index);
                        }
                    }
                    break;
                }
            }
        }

        // Drops the headers drawn for the previous menu before the new category list is set.
        mHeadersDecor.invalidateHeaders();
        mFoodsListAdapter.setCategoryList(mFoodsMenuAdapter.list);
        // A new menu always starts at the top with the first category highlighted, which keeps
        // oldSelectedPosition valid for changeSelected.
        mFoodsListRecyclerView.scrollToPosition(0);
        oldSelectedPosition = 0;

        if (mFoodsMenuAdapter.list != null && mFoodsMenuAdapter.list.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = true;
            mFoodsMenuAdapter.notifyDataSetChanged();
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

        if (addToCarList.size() > 0) {
            AppContext.batchShopCarDataInputPort.addFoodList(addToCarList);
        }

        // Collects unique food ids; recommended duplicates fold into one. They are joined with a
        // trailing comma, such as "11,42,", in HashSet order, and the monthly sales are requested
        // only when there is at least one id.
        HashSet<String> foodIds = new HashSet<>();
        for (FoodsMenuItemData foodsMenuItemData : mFoodsMenuAdapter.list) {
            if (foodsMenuItemData.mFoodsList != null && foodsMenuItemData.mFoodsList.size() > 0) {
                for (ZysFoodVoListEntity entity : foodsMenuItemData.mFoodsList) {
                    foodIds.add(String.valueOf(entity.foodId));
                }
            }
        }
        if (foodIds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String foodId : foodIds) {
                sb.append(foodId + ",");
            }
            getDishMonthSalesUseCase.getDishMonthSales(String.valueOf(shopDataEntity.shopId), sb.toString());
        }
        // Marks the booking types that have stored entries for choiceDay.
        refreshBookingChooseStatus();
    }

    @Override
    public void getFoodsFailed(String msg) {
        // Removes the loading dialog as well as showing the message; the piece stays open.
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(msg);
    }

    @Override
    public void foodListNotifyDataSetChange() {
        mFoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets isChoosen on each booking type whose dinner id has a "batch_shop_car" entry for
     * choiceDay, and clears it on all others.
     */
    @Override
    public void refreshBookingChooseStatus() {
        String jsonStr = (String) SPUtils.get(getContext(), "batch_shop_car", "");
        List<ShopCarDataEntity> list = new Gson().fromJson(jsonStr, new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());
        for (BookingTypeEntity bookingTypeEntity : mBookingTypeAdapter.list) {
            bookingTypeEntity.isChoosen = false;
            if (list != null) {
                for (ShopCarDataEntity shopCarData : list) {
                    if (bookingTypeEntity.dinnerId == shopCarData.dinnerTypeId && shopCarData.bookingDate.equals(choiceDay)) {
                        bookingTypeEntity.isChoosen = true;
                        break;
                    }
                }
            }
        }
        mBookingTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetBookingChooseStatus() {
        for (BookingTypeEntity bookingTypeEntity : mBookingTypeAdapter.list) {
            bookingTypeEntity.isChoosen = false;
        }
        mBookingTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores cart updates for any day or meal other than the one on screen.
     */
    @Override
    public void notifyDataChange(ShopCarDataEntity mShopCarData) {
        if (!mShopCarData.bookingDate.equals(choiceDay) || mShopCarData.dinnerTypeId != mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
            return;
        }

        String jsonStr = (String) SPUtils.get(getContext(), "batch_shop_car", "");
        List<ShopCarDataEntity> sourceList = new Gson().fromJson(jsonStr, new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());

        String batchKey = String.format("%s_%s_%s_%s_%s", AppContext.userInfo.getUserId(), AppContext.userInfo.getSupplierId(),
                shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, choiceDay);
        List<ZysFoodVoListEntity> shopCarList;
        // The lines come from the updated entry instead of the local store, and only while booking
        // is open and within its time.
        if (shopOpenBooking && isCanBooking) {
            shopCarList = new ArrayList<>();
            shopCarList.addAll(mShopCarData.dataList);
        } else {
            AppContext.batchShopCarListWithSP.deleteBatchShopCarList(batchKey);
            shopCarList = new ArrayList<>();
        }

        boolean isExpired = false;
        if (sourceList != null) {
            for (ShopCarDataEntity shopCarData : sourceList) {
                if (choiceDay.equals(shopCarData.bookingDate) && shopCarData.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    isExpired = true;
                    for (int index = shopCarList.size() - 1; index >= 0; index--) {
                        ZysFoodVoListEntity carFood = shopCarList.get(index);
                        ZysFoodVoListEntity savedFood = null;
                        for (ZysFoodVoListEntity zysFoodVoListEntity : shopCarData.dataList) {
                            if (carFood.foodId == zysFoodVoListEntity.foodId
                                    && carFood.specList.get(0).specId == zysFoodVoListEntity.specList.get(0).specId) {
                                savedFood = zysFoodVoListEntity;
                                break;
                            }
                        }
                        if (savedFood == null) {
                            shopCarList.remove(index);
                        }
                    }
                    break;
                }
            }
        }

        List<ZysFoodVoListEntity> addToCarList = new ArrayList<>();
        if (shopCarList != null && shopCarList.size() > 0) {
            cartLines:
            for (int m = shopCarList.size() - 1; m >= 0; m--) {
                ZysFoodVoListEntity foodCar = shopCarList.get(m);
                for (FoodsMenuItemData menu : mFoodsMenuAdapter.list) {
                    for (ZysFoodVoListEntity foodTarget : menu.mFoodsList) {
                        for (int j = 0; j < foodTarget.specList.size(); j++) {
                            if (foodCar.specList.get(0).specId == foodTarget.specList.get(j).specId) {
                                // The spec count is cleared first, so a sold-out line leaves the
                                // menu food at 0 instead of its old count.
                                foodTarget.specList.get(j).num = 0;
                                double availableNum = (foodTarget.specList.size() > 1) ? foodTarget.specList.get(j).foodAvailableNum : foodTarget.foodAvailableNum;
                                if (availableNum <= 0) {
                                    AppContext.batchShopCarDataInputPort.removeFood(foodCar);
                                } else {
                                    foodTarget.specList.get(j).num = foodCar.specList.get(0).num;
                                    ZysFoodVoListEntity copyFood = foodTarget.copyEntity();
                                    copyFood.canBooking = foodCar.canBooking;
                                    copyFood.isDuoGuiGe = foodCar.isDuoGuiGe;
                                    copyFood.foodPrice = foodCar.foodPrice;
                                    if (foodCar.isPackageEnable()) {
                                        copyFood.items.clear();
                                        for (FoodItemsEntity carItem : foodCar.items) {
                                            copyFood.items.add(carItem.copyEntity());
                                        }
                                    }
                                    addToCarList.add(copyFood);
                                }
                                // A recommended food is in its own category too, so only the first
                                // match restores it.
                                continue cartLines;
                            }
                        }
                    }
                }
            }
        }

        // Applies the stored quantities and the stock caps the same way getFoodsSuccess does, then
        // redraws the list from the menu categories.
        if (isExpired) {
            for (ShopCarDataEntity shopCarData : sourceList) {
                if (choiceDay.equals(shopCarData.bookingDate) && shopCarData.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    for (int index = addToCarList.size() - 1; index >= 0; index--) {
                        ZysFoodVoListEntity addToCarFood = addToCarList.get(index);
                        ZysFoodVoListEntity fromShopCarData = null;
                        for (ZysFoodVoListEntity zysFoodVoListEntity : shopCarData.dataList) {
                            if (addToCarFood.foodId == zysFoodVoListEntity.foodId
                                    && addToCarFood.specList.get(0).specId == zysFoodVoListEntity.specList.get(0).specId) {
                                fromShopCarData = zysFoodVoListEntity;
                                break;
                            }
                        }
                        if (fromShopCarData != null) {
                            if (addToCarFood.isReserved > 0) {
                                double max = fromShopCarData.isDuoGuiGe ? addToCarFood.specList.get(0).foodAvailableNum : addToCarFood.foodAvailableNum;
                                if (fromShopCarData.getNum() > max) {
                                    fromShopCarData.specList.get(0).num = max;
                                }
                            }
                            addToCarFood.specList.get(0).num = fromShopCarData.getNum();
                        } else {
                            addToCarList.remove(index);
                        }
                    }
                    break;
                }
            }
        }
        mFoodsListAdapter.setCategoryList(mFoodsMenuAdapter.list);
    }

    @Override
    public void changeDateOrDinner(String day, int dinnerTypeId) {
        if (!day.equals(choiceDay) || dinnerTypeId != mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
            // Saves under the current key before choiceDay and the chosen position change.
            saveShopCarList2SP();
            choiceDay = day;

            int choicePosition = 0;
            // The chosen slot is found by comparing the day with the first two slot dates:
            // weekStart and weekStart+1 in week mode, today and tomorrow otherwise. Any other day
            // goes to the third slot with its label set to that day.
            String today = isWeekRule ? TimeUtil.dateFormat(weekStartDate, "yyyy-MM-dd") : getDate(0);
            String tomorrow = isWeekRule ? TimeUtil.dateFormat(TimeUtil.offsetDays(weekStartDate, 1), "yyyy-MM-dd") : getDate(1);
            mTvTimeToday.setTextColor(Color.parseColor("#66333333"));
            mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
            mTvTimeOther.setTextColor(Color.parseColor("#66333333"));
            if (choiceDay.equals(today)) {
                timeSelectIdx = 0;
                mTvTimeToday.setTextColor(getContext().getResources().getColor(R.color.color_black));
            } else if (choiceDay.equals(tomorrow)) {
                timeSelectIdx = 1;
                mTvTimeTomorrow.setTextColor(getContext().getResources().getColor(R.color.color_black));
            } else {
                timeSelectIdx = 2;
                mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_black));
                mTvTimeOther.setText(choiceDay);
            }

            // Uses the booking types already loaded and does not fetch them again; an unknown
            // dinner id falls back to position 0.
            mBookingTypeAdapter.refreshBookingState(choiceDay);
            for (int index = 0; index < mBookingTypeAdapter.list.size(); index++) {
                BookingTypeEntity entity = mBookingTypeAdapter.list.get(index);
                if (entity.dinnerId == dinnerTypeId) {
                    choicePosition = index;
                    break;
                }
            }
            mBookingTypeAdapter.setChoicePosition(choicePosition);
            mBookingTypeRecyclerView.scrollToPosition(choicePosition);
            getFoods(mBookingTypeAdapter.getChoicePosition());
        }
    }

    /**
     * The position must be a valid index of the booking adapter's list; its dinner id and
     * choiceDay select the foods.
     */
    private void getFoods(int position) {
        mFoodsUseCase.getFoods(String.valueOf(shopDataEntity.shopId), AppContext.userInfo.getSupplierId(),
                String.valueOf(mBookingTypeAdapter.list.get(position).dinnerId), choiceDay, shopOpenBooking, shopDataEntity.reverseEnable);
    }

    @Override
    public void setCanBookingStatus(boolean canBooking, String time1, String time2) {
        // Outside the booking time for a shop that takes bookings, the window "time1 至 time2" is
        // shown and remembered for getBookingTypeSuccess.
        isCanBooking = canBooking;
        if (!isCanBooking && shopOpenBooking) {
            showCanBookingTime = true;
            mTvCanBookingTime.setVisibility(View.VISIBLE);
            mTvCanBookingTime.setText(String.format("%s 至 %s 允许预订", time1, time2));
        } else {
            showCanBookingTime = false;
            mTvCanBookingTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveBatchShopCarListData2SP() {
        saveShopCarList2SP();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Adds the cart piece when it is missing, for example on the first show after
        // onCreateView; the result callback ignores the result.
        if (shopOpenBooking && carBox.getPieces().size() == 0) {
            carBox.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            carBox.add(shopCarPiece, new ResultCallback() {
                @Override
                public void onResult(Result result, Piece piece) {
                }
            });
        }
        // The status bar turns white while this piece shows; onHidden turns it back to the primary
        // color.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
    }

    @Override
    public void onDestroy() {
        // The cart is saved before the shared repository is cleared and the listeners are removed,
        // while shopDataEntity and choiceDay still describe the screen.
        saveShopCarList2SP();
        AppContext.structureRepository.clear();
        super.onDestroy();
        AppContext.batchShopHomeInputPort.removeOutPort(this);
        modeUseCase.removeOutputPort(this);
    }

    @Override
    public int layout() {
        return R.layout.piece_team_order;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    /**
     * Stores the cart under the key of the current shop, meal and day, then empties it. Every
     * caller runs it before changing any part of that key.
     */
    private void saveShopCarList2SP() {
        // With no booking types loaded there is no dinner id for the key, so nothing is saved and
        // the cart is left unchanged.
        if (mBookingTypeAdapter.list.size() <= 0) {
            return;
        }
        String batchKey = String.format("%s_%s_%s_%s_%s", AppContext.userInfo.getUserId(), AppContext.userInfo.getSupplierId(),
                shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, choiceDay);
        // A non-empty cart is saved with the current time; an empty one deletes the key, so no
        // empty entry stays behind.
        if (AppContext.batchShopCarDataInputPort.getShopCarList().size() > 0) {
            AppContext.batchShopCarListWithSP.saveBatchShopCarList(batchKey, System.currentTimeMillis(), AppContext.batchShopCarDataInputPort.getShopCarList());
        } else {
            AppContext.batchShopCarListWithSP.deleteBatchShopCarList(batchKey);
        }
        // Marks a meal change in progress, and getFoodsSuccess clears the mark once the next load
        // arrives.
        AppContext.batchShopCarDataInputPort.isChangeDinner(true);
        AppContext.batchShopCarDataInputPort.removeAllFood();
    }

    /**
     * Copies the chosen day and the chosen booking type's times, booking window, dinner details
     * and the shop's pack fee into the cart, then refreshes its list.
     */
    private void updateChoiceDay() {
        AppContext.batchShopCarDataInputPort.updateBookingDate(choiceDay);
        AppContext.batchShopCarDataInputPort.updateBookingType(mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).formatTime);

        AppContext.batchShopCarDataInputPort.updateShopInfo(shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).startTime,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).endTime, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).startBookingTime
                , mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).endBookingTime, shopDataEntity.packFee
                , mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerName
                , mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerMoney);
        AppContext.batchShopCarDataInputPort.updateFoodList();
    }

    @Override
    public void onSelectedDate(int year, int month, int day) {
        // The picker's month counts from 0, so 1 is added, and %02d pads the parts: month 0 and
        // day 5 end the string with "-01-05", matching mSf.
        String date = String.format("%d-%02d-%02d", year, month + 1, day);
        // Picking the day the third slot already holds does nothing.
        if (timeSelectIdx == 2 && date.equals(choiceDay)) {
            return;
        }
        saveShopCarList2SP();

        timeSelectIdx = 2;
        choiceDay = date;
        mTvTimeOther.setText(choiceDay);

        mTvTimeToday.setTextColor(Color.parseColor("#66333333"));
        mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
        mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_black));

        // As with the slot taps, TEAM shops reload booking types for the day and others re-check
        // the loaded ones.
        if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
            getTeamDinnerList();
        } else {
            requestFoods();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void getMonthSalesSucceed(double consumeNums) {

    }

    @Override
    public void getDishMonthSalesSucceed(List<DishMonthSalesDto> dishMonthSalesDtoList) {
        // Adds each sale to the adapter's map by food id and redraws; entries from earlier menus
        // stay in the map, and an empty or null reply changes nothing.
        if (dishMonthSalesDtoList != null && dishMonthSalesDtoList.size() > 0) {
            for (DishMonthSalesDto dto : dishMonthSalesDtoList) {
                mFoodsListAdapter.salesMap.put(dto.foodId, dto);
            }
            mFoodsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void onBatchBuffet() {

    }

    @Override
    public void onOrderMode() {
        // In order mode the cart frame is visible.
        view.findViewById(R.id.frameLayout_shop_home_car_piece).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommentMode() {
        // In comment mode the cart frame is hidden.
        view.findViewById(R.id.frameLayout_shop_home_car_piece).setVisibility(View.GONE);
    }

    /**
     * Milliseconds in one day: 24*60*60*1000 = 86,400,000, which fits in an int before widening.
     * Field initializers run before the constructor body, so declaring it last does not matter.
     */
    private long day = 24 * 60 * 60 * 1000;
    /**
     * Number of bookable days in week mode, set in initControl; showPopDate ends the picker at
     * weekStart+(weekDays-1).
     */
    private int weekDays;
    /**
     * First bookable day in week mode, set in initControl; the slots, the picker range and
     * changeDateOrDinner count from it.
     */
    private Date weekStartDate;
}
