/*
 * Runs the ordering page of one shop for batch booking: a header with the shop's name, icon, stars
 * and monthly sales, a row of date tabs, a row of meal types, a category menu beside a food list,
 * a search overlay, and sub boxes for the cart, mode tabs and comments. Each change of date or
 * meal type first saves the live cart under a key made of user, supplier, shop, meal type id and
 * date, and then fetches foods. getFoodsSuccess rebuilds the menu and restores the saved cart
 * against the fresh stock. choiceDay, timeSelectIdx and the booking type adapter's chosen position
 * are the shared state, and every cache key and cart update reads them. The cart contents, the
 * stored "batch_shop_car" JSON and cart-wide settings go through AppContext ports, and this pager
 * also answers their callbacks, such as notifyDataChange and changeDateOrDinner.
 */
package com.welvoza.reserve.batch.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch.interactor.IBatchShopHomeOutPort;
import com.welvoza.reserve.batch.tab.CurrentModeOutputPort;
import com.welvoza.reserve.batch.tab.CurrentModeUseCase;
import com.welvoza.reserve.batch.tab.TabPiece;
import com.welvoza.reserve.batch_buffet.BatchBuffetPiece;
import com.welvoza.reserve.get_sales.get_dish_month.gateway.HttpGetDishMonthSalesGateway;
import com.welvoza.reserve.get_sales.get_dish_month.gateway.dto.DishMonthSalesDto;
import com.welvoza.reserve.get_sales.get_dish_month.interactor.GetDishMonthSalesUseCase;
import com.welvoza.reserve.get_sales.get_dish_month.ui.GetDishMonthSalesPresenter;
import com.welvoza.reserve.get_sales.get_dish_month.ui.GetDishMonthSalesView;
import com.welvoza.reserve.get_sales.get_month.gateway.HttpGetMonthSalesGateway;
import com.welvoza.reserve.get_sales.get_month.interactor.GetMonthSalesUseCase;
import com.welvoza.reserve.get_sales.get_month.ui.GetMonthSalesPresenter;
import com.welvoza.reserve.get_sales.get_month.ui.GetMonthSalesView;
import com.welvoza.reserve.home_pager.entity.ReverseMode;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.home_pager.ui.adapter.StarAdapter;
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
import com.welvoza.reserve.shop.ui.adapter.ShopHomeSearchFoodsListAdapter;
import com.welvoza.reserve.shop_comment.ui.ShopCommentListPiece;
import com.welvoza.reserve.utils.DateTool;
import com.welvoza.reserve.utils.DoubleFormatter;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.ClearEditText;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 门店主页->点餐界面
 */
public class BatchShopHomePager extends BackBaseView implements IBookingTypeOutputPort, IFoodsOutputPort, IBatchShopHomeOutPort, CustomDatePickerDialogFragment.OnSelectedDateListener, IGetTeamDinnerOutputPort, GetMonthSalesView, CurrentModeOutputPort, GetDishMonthSalesView {
    /**
     * Shop being shown. Its id, name, booking mode and flags are read throughout, and its
     * monthSales is overwritten when the month sales arrive.
     */
    private ShopDataEntity shopDataEntity;

    private TextView shopName;
    private ImageView shopIcon;
    private TextView shopMonthSales;
    private RecyclerView shopStarRecycler;

    private RecyclerView mBookingTypeRecyclerView;
    private ShopHomeBookingTypeAdapter mBookingTypeAdapter;
    private RecyclerView mFoodsMenuRecyclerView;
    private ShopHomeFoodsMenuAdapter mFoodsMenuAdapter;
    private RecyclerView mFoodsListRecyclerView;
    private LinearLayoutManager mFoodsListLayoutManager;
    private ShopHomeFoodsListAdapter mFoodsListAdapter;

    private RecyclerView searchFoodsListRecyclerView;
    private LinearLayoutManager searchFoodsListLayoutManager;
    private ShopHomeSearchFoodsListAdapter searchFoodsListAdapter;
    private View lineBookTypeBottom;
    private LinearLayout mLlTimeBg;
    private TextView mTvTimeToday;
    private TextView tv_can_reserve_day;
    private TextView mTvTimeTomorrow;
    private TextView mTvTimeOther;
    private TextView mTvCanBookingTime;

    /**
     * Formats and parses yyyy-MM-dd in the device's default time zone. choiceDay and the tab texts
     * use this form, so string equality between them works as date equality.
     */
    private SimpleDateFormat mSf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 0 is the first date tab, 1 the second and 2 the third. The click handlers return early when
     * the tapped tab already has this index, so nothing is saved or fetched again.
     */
    private int timeSelectIdx = 0;
    private List<String> otherDateList = new ArrayList<>();
    /**
     * needMove and movePosition carry a pending correction from moveToPosition to the scroll
     * listeners. When the target row was below the screen, scrollToPosition only brings it into
     * view, and the next scroll callback moves it to 20dp below the top.
     */
    private boolean needMove = false;
    private int movePosition;

    private AppBarLayout appBarLayout;
    /**
     * True between a menu tap and the next scroll callback of the food list. That callback then
     * skips syncing the menu highlight to the first visible row and clears the flag.
     */
    private boolean isChangeByFoodMenuClick = false;

    private ConstraintLayout mEmptyLayout;

    private ConstraintLayout mTvShopStatus;

    private TextView mTvLabelHint;

    private FrameLayout commentLayout;

    /**
     * Index of the highlighted menu category. changeSelected clears this one before marking the
     * new one, and getFoodsSuccess resets it to 0 because the menu list is rebuilt.
     */
    private int oldSelectedPosition = 0;

    /**
     * Set by setCanBookingStatus. When it is false, getFoodsSuccess and notifyDataChange delete
     * the saved cart for the current key instead of restoring it.
     */
    private boolean isCanBooking;//是否可以提交订单

    private ClearEditText searchText;

    /**
     * Selected date as yyyy-MM-dd. It is part of every cart cache key and is sent with each food
     * and meal type request; initControl sets it to today, or to the week start under the weekly
     * rule.
     */
    private String choiceDay = "";
    /**
     * Stays true until setUpDinnerType fetches foods for the first time, so the first load fetches
     * once and not twice.
     */
    private boolean isFirstJoin = true;

    /**
     * Computed once in onCreateView from the shop and user reserve flags and the shop scene. It
     * decides whether the cart piece and date tabs appear and whether a saved cart is restored.
     */
    private boolean shopOpenBooking;

    /**
     * Set in initControl when the first meal type has reserveRule 2. The date tabs then count from
     * weekStartDate instead of today, and the picker range spans weekDays days from it.
     */
    private boolean isWeekRule;

    private int weekDays;
    private Date weekStartDate;

    private LoadingDialog mLoadingDialog;
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    private StickyRecyclerHeadersDecoration searchHeadersDecor;

    /**
     * Remembered from setCanBookingStatus so getBookingTypeSuccess can show the booking-hours hint
     * again when a new list of meal types arrives.
     */
    private boolean showCanBookingTime;

    private BatchShopCarPiece shopCarPiece;
    private ShopCommentListPiece commentListPiece;
    private GetMonthSalesUseCase getMonthSalesUseCase;
    private GetDishMonthSalesUseCase getDishMonthSalesUseCase;

    private CurrentModeUseCase modeUseCase;
    /**
     * carBox, tabBox and commentBox are filled in by the sub box callbacks in the constructor.
     * initView and initControl dereference tabBox and carBox.
     */
    private Box carBox;
    private Box tabBox;
    private Box commentBox;

    /**
     * Milliseconds per day: 1000*60*60*24 = 86,400,000. It is computed as an int, which it fits,
     * and then widened, so products such as day * 30 in showPopDate are long.
     */
    private long day = 1000 * 60 * 60 * 24;
    /**
     * Meal types shown in the type row. It starts as the shop's own list and is replaced by the
     * response list when meal types load.
     */
    private List<BookingTypeEntity> dinnerTypeList = new ArrayList<>();

    /**
     * Copies the shop's meal types and clears their chosen flag. addAll copies references, so the
     * flags on the shop's own entities are cleared too. Each of the three sub boxes finds its
     * container in this pager's layout and stores the created box in a field.
     */
    public BatchShopHomePager(ShopDataEntity shopDataEntity) {
        dinnerTypeList.addAll(shopDataEntity.dinnerTypeVoList);
        modeUseCase = new CurrentModeUseCase();
        for (BookingTypeEntity entity : dinnerTypeList) {
            entity.isChoosen = false;
        }
        this.shopDataEntity = shopDataEntity;
        addSubBox("shop_car", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece guiPiece) {
                return new GuiTable((ViewGroup) guiPiece.getView().findViewById(R.id.frameLayout_shop_home_car_piece));
            }

            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                BatchShopHomePager.this.carBox = box;
            }
        });
        addSubBox("topTab", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece guiPiece) {
                return new GuiTable((ViewGroup) guiPiece.getView().findViewById(R.id.frameLayout_shop_home_tab_layout));
            }

            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                BatchShopHomePager.this.tabBox = box;
            }
        });
        addSubBox("commentTab", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece guiPiece) {
                return new GuiTable((ViewGroup) guiPiece.getView().findViewById(R.id.frameLayout_shop_home_comments_layout));
            }

            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                BatchShopHomePager.this.commentBox = box;
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.pager_batch_shop_home;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    /**
     * Handles the first two date tabs and the container of the third. Every path that changes the
     * date calls saveShopCarList2SP first, because that method builds its cache key from the date
     * still in choiceDay; setting choiceDay first would file the cart under the new date.
     */
    private TextView.OnClickListener mOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            if (v.getId() != mTvTimeToday.getId() && v.getId() != mTvTimeTomorrow.getId()){
                if (v.getId() == R.id.ll_time_other){
                    // For a team shop whose advanceReserveDays is 3, the third tab is fixed to the
                    // day after tomorrow and is selected directly. Any other shop opens the date
                    // picker.
                    if (shopDataEntity.reverseMode == ReverseMode.TEAM && shopDataEntity.advanceReserveDays == 3){
                        if (timeSelectIdx == 2) return;
                        saveShopCarList2SP();
                        choiceDay = getDate(2);
                        timeSelectIdx = 2;
                        mTvTimeToday.setTextColor(Color.parseColor("#66333333"));
                        mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
                        mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_black));
                        mTvTimeOther.setText(choiceDay);
                        getTeamDinnerList();
                    }else {
                        showPopDate();
                    }
                }
            }else {
                if (timeSelectIdx == 0 && v.getId() == mTvTimeToday.getId()) {
                    return;
                }
                if (timeSelectIdx == 1 && v.getId() == mTvTimeTomorrow.getId()) {
                    return;
                }
                saveShopCarList2SP();

                // Only today and tomorrow reach here, so the index is 0 or 1. Under the weekly
                // rule it is an offset from weekStartDate, so index 1 gives the second day of that
                // week's range rather than tomorrow.
                timeSelectIdx = v.getId() == mTvTimeToday.getId() ? 0 : 1;

                if (isWeekRule) {
                    choiceDay = TimeUtil.dateFormat(TimeUtil.offsetDays(weekStartDate, timeSelectIdx), "yyyy-MM-dd");
                } else {
                    choiceDay = getDate(timeSelectIdx);
                }
                //更新选中日期和获取菜单
                mTvTimeToday.setTextColor(Color.parseColor("#66333333"));
                mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
                mTvTimeOther.setTextColor(Color.parseColor("#66333333"));
                // All tabs are set to the grey colour first and then the chosen one to black, so
                // exactly one tab looks selected.
                if (timeSelectIdx == 0) {
                    mTvTimeToday.setTextColor(getContext().getResources().getColor(R.color.color_black));
                } else {
                    mTvTimeTomorrow.setTextColor(getContext().getResources().getColor(R.color.color_black));
                }
                // Team-mode shops request their meal types for the new date again. Other shops
                // re-evaluate their fixed types and fetch foods.
                if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                    getTeamDinnerList();
                } else {
                    requestFoods();
                }
            }
        }
    };

    /**
     * Saves the cart under the old meal type before setChoicePosition changes the position that
     * the cache key reads, then fetches the new type's foods.
     */
    private IShopHomeItemClickListener bookingTypeClick = new IShopHomeItemClickListener(){
        @Override
        public void onItemClick(int position){
            saveShopCarList2SP();
            mBookingTypeAdapter.setChoicePosition(position);
            getFoods(position);
        }
    };

    private ShopHomeFoodsMenuAdapter.OnItemClick mMenuItemClick = new ShopHomeFoodsMenuAdapter.OnItemClick(){
        @Override
        public void onItemClick(final int position) {
            // Highlights the tapped category at once, because the scroll that follows is told not
            // to move the highlight.
            changeSelected(position);
            // Set before the scroll, so the scroll callbacks skip their next automatic menu sync;
            // see the listener in initControl.
            isChangeByFoodMenuClick = true;
            // Scrolls the food list so the first food of the tapped category sits near the top.
            moveToThisSortFirstItem(position);
            // Collapses the header so the list gets the most room.
            scrollToTop();
        };
    };

    /**
     * Collapses the app bar with animation and also sets the behaviour's offset to minus the bar's
     * height, so the bar counts as fully scrolled off at once. Nothing happens when the bar's
     * layout behaviour is not an AppBarLayout.Behavior.
     */
    public void scrollToTop(){
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayout.setExpanded(false, true);
            appBarLayoutBehavior.setTopAndBottomOffset(-appBarLayout.getHeight());
        }
    }

    /**
     * Opens a date picker for the third tab. The range starts two days after today's midnight,
     * because today and tomorrow have their own tabs. It ends advanceReserveDays - 1 days after
     * that midnight for team shops and 30 days after it otherwise; for example, advanceReserveDays
     * 7 allows up to six days ahead.
     */
    private void showPopDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        long min = calendar.getTimeInMillis() + 2 * day;
        long max = calendar.getTimeInMillis() +
                day * (shopDataEntity.reverseMode == ReverseMode.TEAM ? shopDataEntity.advanceReserveDays - 1 : 30);
        // Under the weekly rule the range moves to weekStartDate: from its third day up to
        // weekDays - 1 days after it. For example, weekDays 7 ends on the seventh day of the
        // range.
        if (isWeekRule) {
            min = weekStartDate.getTime() + 2 * day;
            max = weekStartDate.getTime() +
                    day * (weekDays - 1);
        }
        // The picker opens on the third tab's date. If that text does not parse, it falls back to
        // today's midnight.
        long currTime = calendar.getTimeInMillis();
        try {
            currTime = mSf.parse(mTvTimeOther.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date currDate = new Date(currTime);
        int year = DateTool.getYear(currDate);
        int month = DateTool.getMouth(currDate);
        // This local day shadows the millisecond field only from here on, which is why min and max
        // above still use the field.
        int day = DateTool.getDay(currDate);
        // DatePickerDialog counts months from zero. The month passed in is reduced by one, and the
        // reported month is increased by one when formatted, so a reported month of 2 is written
        // as 03.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.DialogThemeGreen, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String choiceDate = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
                // Picking the date the third tab already has selected does nothing. The same date
                // picked while another tab is selected still switches to the third tab.
                if (timeSelectIdx == 2 && choiceDate.equals(choiceDay)) {
                    return;
                }
                saveShopCarList2SP();

                timeSelectIdx = 2;
                choiceDay = choiceDate;
                mTvTimeOther.setText(choiceDay);
                //更新选中日期和获取菜单
                mTvTimeToday.setTextColor(Color.parseColor("#66333333"));
                mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
                mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_black));
                if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                    getTeamDinnerList();
                } else {
                    requestFoods();
                }
            }
        }, year, month - 1, day);
        // The limits go on the dialog's DatePicker before it is shown, so only dates from min to
        // max can be picked.
        DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMaxDate(max);
        datePicker.setMinDate(min);
        dialog.show();
    }

    /**
     * Asks the adapter to recompute each type's bookable state for choiceDay, then selects the
     * first bookable type, or index 0 when none is bookable.
     */
    private void requestFoods() {
        mBookingTypeAdapter.refreshBookingState(choiceDay);
        int choosePositon = 0;
        for (int i = 0; i < mBookingTypeAdapter.list.size(); i++) {
            if (mBookingTypeAdapter.list.get(i).canBooking) {
                choosePositon = i;
                break;
            }
        }
        mBookingTypeAdapter.setChoicePosition(choosePositon);
        // Scrolls so that up to two types before the chosen one stay in view. For example, choice
        // 5 scrolls to 3, and choices 0 to 2 scroll to themselves.
        int scrollPosition = choosePositon > 2 ? choosePositon - 2 : choosePositon;
        mBookingTypeRecyclerView.scrollToPosition(scrollPosition);

        // On the first load no foods are fetched here, because setUpDinnerType fetches them once
        // right after this call when there is a type.
        if (!isFirstJoin && mBookingTypeAdapter.list != null && mBookingTypeAdapter.list.size() > 0) {
            getFoods(mBookingTypeAdapter.getChoicePosition());
        }
    }

    private FoodsUseCase mFoodsUseCase;
    private GetTeamDinnerUseCase mGetTeamDinnerUseCase;

    /**
     * Registers for mode changes from the use case that is shared with the TabPiece; onDestroy
     * removes the registration.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        modeUseCase.addOutputPort(this);

    }

    /**
     * shopOpenBooking must be computed before initView, which passes it to both food adapters and
     * to the TabPiece flags. initControl runs after initView because it uses the views found
     * there. A shop scene of "3" turns booking off here.
     */
    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        setTitleName(shopDataEntity.shopName);
        showTitleRightTxt(false);
        showBack(true);
        AppContext.batchShopHomeInputPort.addOutPort(this);

        shopOpenBooking = shopDataEntity.reverseEnable && AppContext.userInfo.getUserInfo().reverseEnable && !"3".equals(shopDataEntity.shopScene);

        initView(view);
        initControl();
    }

    /**
     * Sets up the booking-dependent layout, the weekly date rule, list decorations, scroll sync
     * and use cases. It then starts the first loads: the cart's food list refresh, the shop's
     * month sales, and either team meal types or the shop's own types.
     */
    private void initControl() {

        // With booking on, the cart piece goes into its box. Without booking, the date tabs are
        // hidden, the closed-status view is shown, and both lists lose their bottom margins
        // because no cart is added.
        if (shopOpenBooking) {
            mTvShopStatus.setVisibility(View.GONE);
            shopCarPiece = new BatchShopCarPiece(shopDataEntity, shopDataEntity.reverseMode == ReverseMode.TEAM, shopDataEntity.takeFoodWay, false);
            carBox.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            carBox.add(shopCarPiece);//默认显示
        } else {
            mLlTimeBg.setVisibility(View.GONE);
            mTvShopStatus.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFoodsMenuRecyclerView.getLayoutParams();
            params.bottomMargin = 0;
            mFoodsMenuRecyclerView.setLayoutParams(params);
            ConstraintLayout.LayoutParams listParams = (ConstraintLayout.LayoutParams) mFoodsListRecyclerView.getLayoutParams();
            listParams.bottomMargin = 0;
            mFoodsListRecyclerView.setLayoutParams(listParams);
        }
        // Foods get booking controls only when booking is on and the shop scene is not "2"; scene
        // "2" also hides the month sales.
        mFoodsListAdapter.setShopOpenBooking(shopOpenBooking && !"2".equals(shopDataEntity.shopScene));
        searchFoodsListAdapter.setShopOpenBooking(shopOpenBooking && !"2".equals(shopDataEntity.shopScene));
        if ("2".equals(shopDataEntity.shopScene)) {
            shopMonthSales.setVisibility(View.GONE);
        }
        // The default date is today; it is replaced below when the weekly rule applies.
        choiceDay = mSf.format(new Date());

        // Only the first meal type's rule is checked, and it applies to the whole page.
        if (shopDataEntity.dinnerTypeVoList.size() > 0) {
            BookingTypeEntity typeVo = shopDataEntity.dinnerTypeVoList.get(0);
            if (2 == typeVo.reserveRule) {
                isWeekRule = true;
                // Hours are cast to int and divided as whole numbers, so 50 hours gives day 2.
                // showDay rounds startDay up to a multiple of 7: startDay 10 gives (9/7)*7+7 = 14,
                // startDay 7 gives 7, and startDay 0 gives 7 because -1/7 is 0 in Java.
                int startDay = (int) typeVo.reserveStartHour / 24;
                int endDay = (int) typeVo.reserveEndHour / 24;
                int showDay = (((startDay - 1) / 7) * 7 + 7);

                Date today = new Date();
                // The bookable week starts 7 days after TimeUtil.getFirstDayOfWeek of today plus
                // endDay. It ends 6 days after getFirstDayOfWeek of today plus showDay.
                Date startTime = TimeUtil.offsetDays(TimeUtil.getFirstDayOfWeek(TimeUtil.offsetDays(today, endDay)), 7);
                Date endTime = TimeUtil.offsetDays(TimeUtil.getFirstDayOfWeek(TimeUtil.offsetDays(today, showDay)), 6);

                // Date.compareTo returns -1 only when the left date is earlier, so isReserve holds
                // when today plus startDay falls on or after startTime.
                boolean isReserve = TimeUtil.offsetDays(today, startDay).compareTo(startTime) != -1;
                // weekDays counts the days from startTime to endTime inclusively, so a difference
                // of 6 gives 7. A zero or negative difference falls back to showDay.
                long intervalDays = TimeUtil.getDaySub(startTime, endTime);
                if (intervalDays <= 0) {
                    weekDays = showDay;
                } else {
                    weekDays = (int) intervalDays + 1;
                }
                weekStartDate = startTime;

                // Under the weekly rule the three tabs show the first three days of that week
                // instead of today, tomorrow and the day after, and the selection starts on the
                // first.
                mTvTimeToday.setText(TimeUtil.dateFormat(startTime, "yyyy-MM-dd"));
                mTvTimeTomorrow.setText(TimeUtil.dateFormat(TimeUtil.offsetDays(startTime, 1), "yyyy-MM-dd"));
                mTvTimeOther.setText(TimeUtil.dateFormat(TimeUtil.offsetDays(startTime, 2), "yyyy-MM-dd"));
                choiceDay = mTvTimeToday.getText().toString();

                // The range hint appears only when booking is on and isReserve holds.
                if (shopOpenBooking && isReserve) {
                    tv_can_reserve_day.setText(String.format("您可预订%s至%s日的菜肴", TimeUtil.dateFormat(startTime, "yyyy-MM-dd"), TimeUtil.dateFormat(endTime, "yyyy-MM-dd")));
                    tv_can_reserve_day.setVisibility(View.VISIBLE);
                }
            }
        }

        // Adds sticky category headers to both lists. Callers call invalidateHeaders, which drops
        // the cached header views, before they replace a list.
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mFoodsListAdapter);
        searchHeadersDecor = new StickyRecyclerHeadersDecoration(searchFoodsListAdapter);
        mFoodsListRecyclerView.addItemDecoration(mHeadersDecor);
        searchFoodsListRecyclerView.addItemDecoration(searchHeadersDecor);

        // API 23 and later use View.OnScrollChangeListener, and older versions use RecyclerView's
        // scroll listener. Both apply the pending correction from moveToPosition and then sync the
        // menu highlight to the category of the first fully visible row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFoodsListRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (needMove) {
                        needMove = false;
                        //获取要置顶的项在当前屏幕的位置，movePosition是记录的要置顶项在RecyclerView中的位置
                        int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                        // The target row is corrected only when it is among the attached children;
                        // otherwise the pending move is dropped.
                        if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                            //获取要置顶的项顶部离RecyclerView顶部的距离
                            int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                            //最后的移动
                            mFoodsListRecyclerView.scrollBy(0, top);
                        }
                    }
                    // In this branch the highlight follows the scroll only for category indices
                    // above 0.
                    if (!isChangeByFoodMenuClick) {
                        int position = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int leftMenuPosition = mFoodsListAdapter.getSortType(position);
                        if (leftMenuPosition > 0) {
                            changeSelected(leftMenuPosition);
                        }
                    } else {
                        isChangeByFoodMenuClick = false;
                    }
                }
            });
        } else {
            mFoodsListRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (needMove) {
                        needMove = false;
                        //获取要置顶的项在当前屏幕的位置，movePosition是记录的要置顶项在RecyclerView中的位置
                        int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                            //获取要置顶的项顶部离RecyclerView顶部的距离
                            int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                            //最后的移动
                            mFoodsListRecyclerView.scrollBy(0, top);
                        }
                    }

                    // This branch passes any index to changeSelected, which ignores negative ones.
                    if (!isChangeByFoodMenuClick) {
                        int position = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int leftMenuPosition = mFoodsListAdapter.getSortType(position);
                        changeSelected(leftMenuPosition);
                    } else {
                        isChangeByFoodMenuClick = false;
                    }
                }
            });
        }


        // Each use case works on the network executor and reports back on the UI executor. The
        // food and team use cases report to this pager, and the sales ones report through
        // presenters that wrap it.
        mGetTeamDinnerUseCase = new GetTeamDinnerUseCase(new HttpGetTeamDinnerGetway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), this);

        mFoodsUseCase = new FoodsUseCase(new HttpFoodsGetway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), this);

        getMonthSalesUseCase = new GetMonthSalesUseCase(
                new HttpGetMonthSalesGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetMonthSalesPresenter(this));

        getDishMonthSalesUseCase = new GetDishMonthSalesUseCase(
                new HttpGetDishMonthSalesGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetDishMonthSalesPresenter(this));

        // Month sales are fetched once per page; per-dish sales follow each food load.
        AppContext.batchShopCarDataInputPort.updateFoodList();
        getMonthSalesUseCase.getMonthSales(String.valueOf(shopDataEntity.shopId));

        // Shops with isTeam load their meal types from the server for choiceDay; other shops use
        // the types in the shop data.
        if (shopDataEntity.isTeam) {
            getTeamDinnerList();
        } else {
            setUpDinnerType();
        }
    }

    /**
     * Requests the team meal types for choiceDay; the results come back through this pager's
     * output port callbacks.
     */
    private void getTeamDinnerList() {
        mGetTeamDinnerUseCase.getBookingType(choiceDay,
                String.valueOf(shopDataEntity.shopId), AppContext.userInfo.getSupplierId(), shopOpenBooking, shopDataEntity.reverseEnable);
    }

    /**
     * Finds and prepares the views. Both food adapters are built over the menu adapter's list, and
     * the search list stays hidden until the search box takes focus.
     */
    private void initView(View view) {
        mEmptyLayout = (ConstraintLayout) view.findViewById(R.id.empty_layout);
        ((ImageView) mEmptyLayout.findViewById(R.id.iv_item_recycler_empty_icon)).setImageResource(R.mipmap.ic_food_empty);
        ((TextView) mEmptyLayout.findViewById(R.id.tv_item_recycler_empty_msg)).setText("暂无菜肴");
        mEmptyLayout.setVisibility(View.GONE);

        commentLayout = view.findViewById(R.id.frameLayout_shop_home_comments_layout);

        shopName = view.findViewById(R.id.pager_batch_shop_shop_name);
        shopName.setText(shopDataEntity.shopName);
        shopIcon = view.findViewById(R.id.pager_batch_shop_shop_icon);
        if (!TextUtils.isEmpty(shopDataEntity.picUrl)) {
            AppContext.imageLoader.loadImage(shopIcon, String.format("%s%s", shopDataEntity.directory, shopDataEntity.picUrl));
        } else {
            shopIcon.setImageResource(R.mipmap.homepage_img_store);
        }
        shopMonthSales = view.findViewById(R.id.pager_batch_shop_shop_monthly_sales);
        shopStarRecycler = view.findViewById(R.id.pager_batch_shop_shop_star_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        shopStarRecycler.setLayoutManager(linearLayoutManager);
        // The star adapter gets totalScore divided by 100.0, so 450 becomes a score of 4.5.
        StarAdapter shopStarAdapter = new StarAdapter(getContext(), 12);
        shopStarAdapter.score = shopDataEntity.totalScore / 100.0;
        shopStarRecycler.setAdapter(shopStarAdapter);

        // Stars show when either praise switch in the medium config is on; a null config counts as
        // both off.
        boolean shopPraise = AppContext.userInfo.getMediumConfig() != null && AppContext.userInfo.getMediumConfig().shopPraiseEnable;
        boolean shopFood = AppContext.userInfo.getMediumConfig() != null && AppContext.userInfo.getMediumConfig().praiseEnable;
        if (shopPraise || shopFood) {
            shopStarRecycler.setVisibility(View.VISIBLE);
        }

        tv_can_reserve_day = view.findViewById(R.id.tv_can_reserve_day);
        mTvLabelHint = view.findViewById(R.id.label_shop_home_booking_type);
        lineBookTypeBottom = view.findViewById(R.id.line_booking_type_bottom);
        mLlTimeBg = view.findViewById(R.id.ll_shop_home_time_options);
        mLoadingDialog = new LoadingDialog();
        mBookingTypeAdapter = new ShopHomeBookingTypeAdapter(getContext(), true);
        mBookingTypeAdapter.setClickListener(bookingTypeClick);

        mFoodsMenuAdapter = new ShopHomeFoodsMenuAdapter(getContext());
        mFoodsMenuAdapter.setOnItemClickListener(mMenuItemClick);

        mFoodsListAdapter = new ShopHomeFoodsListAdapter(getContext(), mFoodsMenuAdapter.list, view.findViewById(R.id.label_anim_end), shopOpenBooking, true, shopDataEntity.shopScene);
        mFoodsListAdapter.setHasStableIds(true);

        searchFoodsListAdapter = new ShopHomeSearchFoodsListAdapter(getContext(), mFoodsMenuAdapter.list, view.findViewById(R.id.label_anim_end), shopOpenBooking, true, shopDataEntity.shopScene);
        searchFoodsListAdapter.setHasStableIds(true);

        initBookingTypeRecycler(view);
        initFoodsMenuRecycler(view);
        initFoodsListRecycler(view);
        initSearchFoodsListRecycler(view);

        for (int i = 0; i < 5; i++) {
            otherDateList.add(getDate(i + 2));
        }

        appBarLayout = (AppBarLayout) view.findViewById(R.id.pager_batch_shop_shop_layout1);
        mTvTimeToday = (TextView) view.findViewById(R.id.tv_time_today);
        mTvTimeToday.setOnClickListener(mOnClickListener);
        mTvTimeTomorrow = (TextView) view.findViewById(R.id.tv_time_tomorrow);
        mTvTimeTomorrow.setOnClickListener(mOnClickListener);
        mTvTimeOther = (TextView) view.findViewById(R.id.tv_time_other);
        // The third tab starts on the day after tomorrow; initControl overwrites it under the
        // weekly rule.
        mTvTimeOther.setText(getDate(2));
        // Team shops with advanceReserveDays 3 lose the tab's drawables, matching the click
        // handler, which selects that day without a picker.
        if (shopDataEntity.isTeam && shopDataEntity.advanceReserveDays == 3) {
            mTvTimeOther.setCompoundDrawables(null, null, null, null);
        }
        view.findViewById(R.id.ll_time_other).setOnClickListener(mOnClickListener);

        mTvCanBookingTime = (TextView) view.findViewById(R.id.tv_shop_home_booking_start_time);
        mTvCanBookingTime.setVisibility(View.GONE);
        mTvShopStatus = (ConstraintLayout) view.findViewById(R.id.tv_shop_home_status);
        mTvShopStatus.setVisibility(View.GONE);

        View back = view.findViewById(R.id.pager_batch_shop_icon_back);
        // Back first leaves search mode: it clears focus and text and hides the results. Only
        // outside search does it remove the pager. consumeBack follows the same rule.
        back.setOnClickListener(v -> {
            if (searchFoodsListRecyclerView.getVisibility() == View.VISIBLE) {
                //查询界面
                searchText.clearFocus();
                searchText.setText("");
                changeSearchFoodsListRecyclerContext(false);
            } else {
                //普通界面
                remove();
            }
        });

        searchText = (ClearEditText) view.findViewById(R.id.pager_batch_shop_search);
        // Gaining focus opens search mode. Losing focus does not close it; only back does. The
        // ClearEditText's own focus handling is still called.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //查询界面
                    changeSearchFoodsListRecyclerContext(hasFocus);
                }
                searchText.onFocusChange(v, hasFocus);
            }
        });
        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key release hides the keyboard and runs the search. Returning false
                // leaves the event to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event != null
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    hideKeyBoard();
                    search();
                }
                return false;
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs the search for the IME_NULL action id and consumes the event; other actions
                // pass through.
                if (actionId == EditorInfo.IME_NULL) {
                    search();
                    return true;
                }
                return false;
            }
        });
        tabBox.setBackgroundProvider(new DefaultGuiBackgroundProvider());
        // The first flag is true when the interactive and web view switches are on, the shop scene
        // is not "3" and a praise switch is on. The second is true when the buffet switch is on,
        // booking is on and the shop scene is "2".
        tabBox.add(new TabPiece(modeUseCase, AppContext.switchConfig.getSwitchConfig().interactiveEnable &&
                AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable && !"3".equals(shopDataEntity.shopScene) && (shopPraise || shopFood),
                AppContext.switchConfig.getSwitchConfig().batchBuffetEnable && shopOpenBooking && "2".equals(shopDataEntity.shopScene)));
        // The comment list is built here but is added to commentBox only on the first switch to
        // comment mode.
        commentListPiece = new ShopCommentListPiece(String.valueOf(shopDataEntity.shopId), shopDataEntity.shopName);
    }

    /**
     * Does nothing before the view exists.
     */
    public void hideKeyBoard() {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Filters the main list by keyword with a case-sensitive substring match. Category order is
     * kept and empty categories are dropped. An empty keyword matches every food, since
     * contains("") is true. The food entities are the main list's own, not copies.
     */
    private void search() {
        String keyword = searchText.getText().toString().trim();
        List<FoodsMenuItemData> menuList = new ArrayList<>();
        for (FoodsMenuItemData data : mFoodsListAdapter.getCategoryList()) {
            FoodsMenuItemData menuItem = new FoodsMenuItemData();
            List<ZysFoodVoListEntity> foodList = new ArrayList<>();
            for (int n = 0; n < data.mFoodsList.size(); n++) {
                ZysFoodVoListEntity entity = data.mFoodsList.get(n);
                if (entity.foodName.contains(keyword)) {
                    foodList.add(entity);
                }
            }
            if (foodList.size() > 0) {
                menuItem.mItemName = data.mItemName;
                menuItem.hasSelector = data.hasSelector;
                menuItem.mFoodsList = foodList;
                menuList.add(menuItem);
            }
        }
        searchHeadersDecor.invalidateHeaders();
        searchFoodsListAdapter.setCategoryList(menuList);
    }

    private void initBookingTypeRecycler(View view) {
        mBookingTypeRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_shop_home_booking_type);
        // 设置RecyclerView对应的manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mBookingTypeRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置RecyclerView的Adapter
        mBookingTypeRecyclerView.setAdapter(mBookingTypeAdapter);
        // 设置动画
        mBookingTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initFoodsMenuRecycler(View view) {
        mFoodsMenuRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_shop_home_foods_menu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mFoodsMenuRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置RecyclerView的Adapter
        mFoodsMenuRecyclerView.setAdapter(mFoodsMenuAdapter);
        // 设置动画
        mFoodsMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The default item animator is a DefaultItemAnimator. Change animations are turned off so rows
     * redraw in place when quantities change, without a cross-fade.
     */
    private void initFoodsListRecycler(View view) {
        mFoodsListRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_shop_home_foods);
        mFoodsListLayoutManager = new LinearLayoutManager(getContext());
        mFoodsListRecyclerView.setLayoutManager(mFoodsListLayoutManager);
        mFoodsListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFoodsListRecyclerView.setAdapter(mFoodsListAdapter);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mFoodsListRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mFoodsMenuAdapter.notifyDataSetChanged();
        mFoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter is set here and then detached by changeSearchFoodsListRecyclerContext(false),
     * which leaves the list hidden and empty until search starts.
     */
    private void initSearchFoodsListRecycler(View view) {
        searchFoodsListRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_shop_home_search_foods);
        searchFoodsListLayoutManager = new LinearLayoutManager(getContext());
        searchFoodsListRecyclerView.setLayoutManager(searchFoodsListLayoutManager);
        searchFoodsListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) searchFoodsListRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        searchFoodsListAdapter.notifyDataSetChanged();
        searchFoodsListRecyclerView.setAdapter(searchFoodsListAdapter);
        changeSearchFoodsListRecyclerContext(false);
    }

    /**
     * When shown, the search list gets the main list's full category list, so search starts with
     * every food visible. When hidden, its adapter is detached.
     */
    private void changeSearchFoodsListRecyclerContext(boolean hasFocus) {
        searchFoodsListRecyclerView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        searchFoodsListRecyclerView.setAdapter(hasFocus ? searchFoodsListAdapter : null);
        if (hasFocus) {
            searchFoodsListAdapter.setCategoryList(mFoodsListAdapter.getCategoryList());
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 13dp at density 1.5 is 19.5 + 0.5 =
     * 20px.
     */
    public static int dip2px(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }


    /**
     * Moves the highlight flag from oldSelectedPosition to the given category and scrolls the menu
     * to it. The call is ignored when the menu is empty or the index is negative.
     */
    private void changeSelected(int leftMenuPosition) {
        if (mFoodsMenuAdapter.list.size() > 0 && leftMenuPosition >= 0) {
            mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = false; // 上一次的状态置为false
            mFoodsMenuAdapter.list.get(leftMenuPosition).hasSelector = true; // 当前的状态置为true
            mFoodsMenuRecyclerView.scrollToPosition(leftMenuPosition);
            oldSelectedPosition = leftMenuPosition;
            mFoodsMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The target row is the number of foods in all earlier categories. For example, categories of
     * 3, 4 and 2 foods put category 2 at row 7. The loop also stops at the end of the list.
     */
    private void moveToThisSortFirstItem(int position){
        movePosition = 0;
        for (int i = 0;i < position && i < mFoodsListAdapter.getCategoryList().size();i++){
            movePosition += mFoodsListAdapter.getCategoryList().get(i).mFoodsList.size();
        }
        moveToPosition(movePosition);
    }

    /**
     * 根据要置顶项与当前第一个、最后一个可见项的位置关系滚动列表：
     * 在第一个可见项之前时直接滚动到该项；
     * 在可见范围内时按其顶部距离滚动；
     * 在最后一个可见项之后时先滚动到该项，记录位置，滚动回调中再校正。
     */
    private void moveToPosition(int currentPosition) {
        //  获取第一个可见item的索引
        int firstItem = mFoodsListLayoutManager.findFirstVisibleItemPosition();
        //  获取最后一个可见item的索引
        int lastItem = mFoodsListLayoutManager.findLastVisibleItemPosition();

        // A row at or above the first visible one is brought to the top by scrollToPosition alone.
        if (currentPosition <= firstItem) {
            mFoodsListRecyclerView.scrollToPosition(currentPosition);
        } else if (currentPosition <= lastItem) {
            //  如果要置顶项只是在第一和最后的项中间的话，只要让它自动滑动到顶部即可
            int movePosition = currentPosition - firstItem;
            // getChildAt takes an index among the attached children, so the adapter position is
            // shifted by firstItem. The list then scrolls so the row sits 20dp below the top.
            int top = mFoodsListRecyclerView.getChildAt(movePosition).getTop();
            mFoodsListRecyclerView.scrollBy(0, top - dip2px(getContext(), 20));
        } else {
            //  设置要置顶的项
            mFoodsListRecyclerView.scrollToPosition(currentPosition);
            movePosition = currentPosition;
            //  当它被滚动到目标位置的时候，在滚动回调中执行校正滑动。
            needMove = true;
        }
    }

    /**
     * Adds the loading dialog to the app box while a request runs; finishRequest removes it.
     */
    @Override
    public void startRequest() {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void finishRequest() {
        AppContext.box.remove(mLoadingDialog);
    }

    /**
     * Replaces the adapter's types with dinnerTypeList and picks a bookable one. The isFirstJoin
     * branch makes sure the first load fetches foods exactly once, and not at all without types.
     */
    private void setUpDinnerType() {
        mBookingTypeAdapter.list.clear();
        mBookingTypeAdapter.list.addAll(dinnerTypeList);
        requestFoods();
        // The chosen position here is the one requestFoods just set.
        if (isFirstJoin && mBookingTypeAdapter.list.size() > 0) {
            int position = mBookingTypeAdapter.getChoicePosition();
            getFoods(position);
            isFirstJoin = false;
        }
    }

    /**
     * A non-empty response replaces the types and shows the type label, cart and divider. An empty
     * response for a team-mode shop shows a rest-day state and clears types, menu and foods. An
     * empty response for any other shop closes the page with a message.
     */
    @Override
    public void getBookingTypeSuccess(BookingTypeResponse response) {
        if (response.bookingTypeEntitys.size() > 0) {
            // The field now refers to the response's list, which setUpDinnerType copies into the
            // adapter.
            dinnerTypeList = response.bookingTypeEntitys;
            setUpDinnerType();
            mTvLabelHint.setText("预订餐别");
            if (shopCarPiece != null) {
                shopCarPiece.show();
            }
            lineBookTypeBottom.setVisibility(View.VISIBLE);
            if (showCanBookingTime)
                mTvCanBookingTime.setVisibility(View.VISIBLE);
        } else if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
            mTvLabelHint.setText("今日休班");
            mTvLabelHint.setVisibility(View.VISIBLE);
            mTvShopStatus.setVisibility(View.GONE);
            lineBookTypeBottom.setVisibility(View.GONE);
            mTvCanBookingTime.setVisibility(View.GONE);
            // The cart piece is hidden only when no cart JSON is stored; a stored cart keeps it
            // visible.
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
            getBookingTypeFailed("食堂暂无餐别，请重新选择食堂");
        }
    }

    @Override
    public void getBookingTypeFailed(String message) {
        Utils.showToast(message);
        AppContext.box.remove(this);
    }

    /**
     * Returns today plus the given number of days as yyyy-MM-dd; 2 gives the day after tomorrow.
     */
    private String getDate(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        return mSf.format(calendar.getTime());
    }

    /**
     * Rebuilds the menu from the response and restores the saved cart for the current shop, meal
     * type and date against the new stock. It then pushes the date and type to the cart, shows the
     * list and asks for per-dish sales.
     */
    @Override
    public void getFoodsSuccess(FoodsResponse response) {
        // Clears the meal-change flag that saveShopCarList2SP set before this load.
        AppContext.batchShopCarDataInputPort.isChangeDinner(false);

        mFoodsMenuAdapter.list.clear();
        // Foods marked shopRecommend go into an extra first category as well as their own, so such
        // a food appears twice in the list. The extra category is added only when it has foods.
        FoodsMenuItemData recommendation = new FoodsMenuItemData();
        recommendation.mItemName = "推荐菜";

        for (FoodsEntity entity : response.foodsList) {
            FoodsMenuItemData item = new FoodsMenuItemData();
            item.mItemName = entity.foodMenuName;

            for (ZysFoodVoListEntity foods : entity.foodList) {
                // Each food takes its bookable state from the chosen meal type.
                foods.canBooking = mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking;
                if (foods.shopRecommend) {
                    recommendation.mFoodsList.add(foods);
                }
                item.mFoodsList.add(foods);
            }
            mFoodsMenuAdapter.list.add(item);

        }

        if (recommendation.mFoodsList.size() > 0) {
            mFoodsMenuAdapter.list.add(0, recommendation);
        }

        Gson gson = new Gson();
        // The stored cart JSON is a list of ShopCarDataEntity. Gson returns null for an empty
        // string, and the null checks below handle that.
        String value = (String) SPUtils.get(getContext(), "batch_shop_car", "");
        List<ShopCarDataEntity> shopCarList = gson.fromJson(value, new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());
        // Same key shape as in saveShopCarList2SP: user id, supplier id, shop id, meal type id and
        // date, joined by underscores.
        String cacheKey = String.format("%s_%s_%s_%s_%s", AppContext.userInfo.getUserId(), AppContext.userInfo.getSupplierId(), shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, choiceDay);
        List<ZysFoodVoListEntity> carList;
        // The saved cart is restored only while booking is on and booking is open now; otherwise
        // it is deleted and the cart starts empty.
        if (shopOpenBooking && isCanBooking) {
            carList = AppContext.batchShopCarListWithSP.getBatchShopCarList(cacheKey);
            if (carList == null) {
                carList = new ArrayList<>();
            }
        } else {
            AppContext.batchShopCarListWithSP.deleteBatchShopCarList(cacheKey);
            carList = new ArrayList<>();
        }

        // When the stored JSON has an entry for this date and meal type, saved lines that do not
        // appear in it are dropped. Lines match on food id and first spec id.
        if (shopCarList != null) {
            ShopCarDataEntity cacheEntity = null;
            for (ShopCarDataEntity save : shopCarList) {
                if (choiceDay.equals(save.bookingDate) && save.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    cacheEntity = save;
                    break;
                }
            }
            if (cacheEntity != null) {
                for (int i = carList.size() - 1; i >= 0; i--) {
                    ZysFoodVoListEntity entity = carList.get(i);
                    ZysFoodVoListEntity current = null;
                    for (ZysFoodVoListEntity s : cacheEntity.dataList) {
                        if (entity.foodId == s.foodId && entity.specList.get(0).specId == s.specList.get(0).specId){
                            current = s;
                            break;
                        }
                    }
                    if (current == null) {
                        carList.remove(i);
                    }
                }
            }
        }

        List<ZysFoodVoListEntity> updateCar = new ArrayList<>();
        // Each cart line is matched by its first spec id against every spec of every menu food.
        // The stock checked is the spec's own when the food has more than one spec, else the
        // food's. Lines out of stock are removed from the cart; the rest are rebuilt from the
        // fresh menu food with the cart's quantity, price and flags. Lines are visited last to
        // first, so updateCar holds them in reverse order.
        if (carList != null && carList.size() > 0) {
            cartLines:
            for (int i = carList.size() - 1; i >= 0; i--){
                ZysFoodVoListEntity entity = carList.get(i);

                for (FoodsMenuItemData foodsMenuItemData : mFoodsMenuAdapter.list) {
                    for (ZysFoodVoListEntity item : foodsMenuItemData.mFoodsList) {
                        for (int j = 0; j < item.specList.size(); j++) {
                            // 判断规格id是否相等
                            if (entity.specList.get(0).specId == item.specList.get(j).specId) {
                                double available = item.specList.size() > 1 ? item.specList.get(j).foodAvailableNum : item.foodAvailableNum;
                                if (available <= 0) {
                                    AppContext.batchShopCarDataInputPort.removeFood(entity);
                                } else {
                                    double num = entity.specList.get(0).num;
                                    // Writing the quantity into the menu spec makes the list show
                                    // it. The spec added to the copy below is that same object.
                                    item.specList.get(j).num = num;
                                    ZysFoodVoListEntity copyEntity = item.copyEntity();
                                    copyEntity.canBooking = entity.canBooking;
                                    copyEntity.isDuoGuiGe = entity.isDuoGuiGe;
                                    copyEntity.foodPrice = entity.foodPrice;
                                    copyEntity.specList.clear();
                                    copyEntity.specList.add(item.specList.get(j));

                                    // Package foods keep the cart's chosen items, copied one by
                                    // one.
                                    if (entity.isPackageEnable()) {
                                        copyEntity.items.clear();
                                        for (FoodItemsEntity foodItem : entity.items) {
                                            copyEntity.items.add(foodItem.copyEntity());
                                        }
                                    }
                                    updateCar.add(copyEntity);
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

        // The order button's state and text follow the chosen type's bookable state.
        AppContext.batchShopCarInputPort.updateBatchBtnStatus(
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking ? "去下单" : "不在预订时间");

        // Pushes the date and type to the cart before the restored lines are added below.
        updateChoiceDay();

        // A second pass over the rebuilt lines. Each takes its quantity from the stored entry.
        // When isReserved is above 0 and the stored getNum() exceeds the stock, the stored first
        // spec's num is first lowered to that stock, so a stored 5 against a stock of 3 becomes 3.
        // Lines with no stored entry are dropped.
        if (shopCarList != null) {
            ShopCarDataEntity cacheEntity = null;
            for (ShopCarDataEntity save : shopCarList) {
                if (choiceDay.equals(save.bookingDate) && save.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    cacheEntity = save;
                    break;
                }
            }
            if (cacheEntity != null) {
                for (int i = updateCar.size() - 1; i >= 0; i--){
                    ZysFoodVoListEntity entity = updateCar.get(i);
                    ZysFoodVoListEntity current = null;
                    for (ZysFoodVoListEntity s : cacheEntity.dataList) {
                        if (entity.foodId == s.foodId && entity.specList.get(0).specId == s.specList.get(0).specId) {
                            current = s;
                            break;
                        }
                    }
                    if (current != null) {
                        if (entity.isReserved > 0){
                            // Stock comes from the line's spec when the stored entry's isDuoGuiGe
                            // is set, else from the food.
                            double available = current.isDuoGuiGe ? entity.specList.get(0).foodAvailableNum : entity.foodAvailableNum;
                            if (current.getNum() > available) {
                                current.specList.get(0).num = available;
                            }
                        }
                        entity.specList.get(0).num = current.getNum();
                    } else {
                        updateCar.remove(i);
                    }
                }
            }
        }

        // Headers are invalidated before the new list is set so the sticky headers are rebuilt for
        // it.
        mHeadersDecor.invalidateHeaders();
        mFoodsListAdapter.setCategoryList(mFoodsMenuAdapter.list);
        mFoodsListRecyclerView.scrollToPosition(0);

        // The first category is highlighted because the menu list was just rebuilt; an empty menu
        // shows the empty layout.
        oldSelectedPosition = 0;
        if (mFoodsMenuAdapter.list != null && mFoodsMenuAdapter.list.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = true;
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

        mFoodsMenuAdapter.notifyDataSetChanged();

        // The cart gets the restored lines only when some remain.
        if (updateCar.size() > 0){
            AppContext.batchShopCarDataInputPort.addFoodList(updateCar);
        }

        // Food ids go into a set, so a recommended food listed twice is sent once. The list is
        // joined with commas in set order, with a trailing comma: ids 7 and 9 give 7,9, or 9,7,.
        Set<String> ids = new HashSet<>();
        for (FoodsMenuItemData foods : mFoodsMenuAdapter.list) {
            if (foods.mFoodsList != null && foods.mFoodsList.size() > 0) {
                for (ZysFoodVoListEntity foodItem : foods.mFoodsList) {
                    ids.add(String.valueOf(foodItem.foodId));
                }
            }
        }

        if (ids.size() > 0) {
            String idList = "";
            StringBuffer buffer = new StringBuffer();
            for (String id : ids) {
                buffer.append(id + ",");
            }
            idList = buffer.toString();
            getDishMonthSalesUseCase.getDishMonthSales(String.valueOf(shopDataEntity.shopId), idList);
        }

        // Refreshes which meal types are marked as having a stored cart for this date.
        refreshBookingChooseStatus();
    }

    @Override
    public void getFoodsFailed(String message) {
        // Removes the loading dialog directly as well as showing the message.
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(message);
    }

    /**
     * Redraws both food lists, which are built over the same menu data.
     */
    @Override
    public void foodListNotifyDataSetChange() {
        mFoodsListAdapter.notifyDataSetChanged();
        searchFoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * Marks each meal type that has a stored cart entry for choiceDay, matched on dinner type id.
     * All marks are cleared first, so a null or empty stored list leaves none marked.
     */
    @Override
    public void refreshBookingChooseStatus() {
        Gson gson = new Gson();
        String value = (String) SPUtils.get(getContext(), "batch_shop_car", "");
        List<ShopCarDataEntity> carList = gson.fromJson(value, new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());

        for (BookingTypeEntity entity : mBookingTypeAdapter.list) {
            entity.isChoosen = false;
            if (carList != null) {
                for (ShopCarDataEntity car : carList) {
                    if (entity.dinnerId == car.dinnerTypeId && car.bookingDate.equals(choiceDay)) {
                        entity.isChoosen = true;
                        break;
                    }
                }
            }
        }
        mBookingTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetBookingChooseStatus() {
        // Clears every type's mark without reading storage.
        for (BookingTypeEntity entity : mBookingTypeAdapter.list) {
            entity.isChoosen = false;
        }
        mBookingTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a cart change only when it is for the shown date and meal type. Each changed line is
     * matched to a menu spec, which is set to zero and then given the new quantity, and the food
     * list is finally reset from the menu.
     */
    @Override
    public void notifyDataChange(ShopCarDataEntity resultData) {
        if (!resultData.bookingDate.equals(choiceDay)) {
            return;
        }
        if (resultData.dinnerTypeId != mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
            return;
        }
        Gson gson = new Gson();
        String value = (String) SPUtils.get(getContext(), "batch_shop_car", "");
        List<ShopCarDataEntity> shopCarList = gson.fromJson(value, new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());
        String cacheKey = String.format("%s_%s_%s_%s_%s", AppContext.userInfo.getUserId(), AppContext.userInfo.getSupplierId(), shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, choiceDay);
        List<ZysFoodVoListEntity> carList;
        // Same rule as in getFoodsSuccess: with booking off or closed, the saved cart for this key
        // is deleted and no line is applied.
        if (shopOpenBooking && isCanBooking) {
            carList = new ArrayList<>();
            carList.addAll(resultData.dataList);
        } else {
            AppContext.batchShopCarListWithSP.deleteBatchShopCarList(cacheKey);
            carList = new ArrayList<>();
        }

        List<ZysFoodVoListEntity> updateCar = new ArrayList<>();
        if (carList != null && carList.size() > 0) {
            cartLines:
            for (int i = carList.size() - 1; i >= 0; i--){
                ZysFoodVoListEntity entity = carList.get(i);

                for (FoodsMenuItemData foodsMenuItemData : mFoodsMenuAdapter.list) {
                    for (ZysFoodVoListEntity item : foodsMenuItemData.mFoodsList) {
                        for (int j = 0; j < item.specList.size(); j++) {
                            // 判断规格id是否相等
                            if (entity.specList.get(0).specId == item.specList.get(j).specId) {
                                // 如果id相等则改变数量
                                item.specList.get(j).num = 0;
                                double available = item.specList.size() > 1 ? item.specList.get(j).foodAvailableNum : item.foodAvailableNum;
                                if (available <= 0) {
                                    AppContext.batchShopCarDataInputPort.removeFood(entity);
                                } else {
                                    double num = entity.specList.get(0).num;
                                    item.specList.get(j).num = num;
                                    ZysFoodVoListEntity copyEntity = item.copyEntity();
                                    copyEntity.canBooking = entity.canBooking;
                                    copyEntity.isDuoGuiGe = entity.isDuoGuiGe;
                                    copyEntity.foodPrice = entity.foodPrice;

                                    if (entity.isPackageEnable()) {
                                        copyEntity.items.clear();
                                        for (FoodItemsEntity foodItem : entity.items) {
                                            copyEntity.items.add(foodItem.copyEntity());
                                        }
                                    }
                                    updateCar.add(copyEntity);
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

        if (shopCarList != null) {
            ShopCarDataEntity cacheEntity = null;
            for (ShopCarDataEntity save : shopCarList) {
                if (choiceDay.equals(save.bookingDate) && save.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    cacheEntity = save;
                    break;
                }
            }
            if (cacheEntity != null) {
                for (int i = carList.size() - 1; i >= 0; i--){
                    ZysFoodVoListEntity entity = carList.get(i);
                    ZysFoodVoListEntity current = null;
                    for (ZysFoodVoListEntity s : cacheEntity.dataList) {
                        if (entity.foodId == s.foodId && entity.specList.get(0).specId == s.specList.get(0).specId) {
                            current = s;
                            break;
                        }
                    }
                    if (current == null) {
                        carList.remove(i);
                    }
                }
            }
        }

        if (shopCarList != null) {
            ShopCarDataEntity cacheEntity = null;
            for (ShopCarDataEntity save : shopCarList) {
                if (choiceDay.equals(save.bookingDate) && save.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    cacheEntity = save;
                    break;
                }
            }
            if (cacheEntity != null) {
                for (int i = updateCar.size() - 1; i >= 0; i--){
                    ZysFoodVoListEntity entity = updateCar.get(i);
                    ZysFoodVoListEntity current = null;
                    for (ZysFoodVoListEntity s : cacheEntity.dataList) {
                        if (entity.foodId == s.foodId && entity.specList.get(0).specId == s.specList.get(0).specId) {
                            current = s;
                            break;
                        }
                    }
                    if (current != null) {
                        if (entity.isReserved > 0){
                            double available = current.isDuoGuiGe ? entity.specList.get(0).foodAvailableNum : entity.foodAvailableNum;
                            if (current.getNum() > available) {
                                current.specList.get(0).num = available;
                            }
                        }
                        entity.specList.get(0).num = current.getNum();
                    } else {
                        updateCar.remove(i);
                    }
                }
            }
        }

        mFoodsListAdapter.setCategoryList(mFoodsMenuAdapter.list);
    }

    /**
     * Switches to the date and meal type given by the caller. It returns early when both already
     * match and saves the current cart first. It then selects the matching date tab and picks the
     * type by id, falling back to index 0 when the id is not in the list.
     */
    @Override
    public void changeDateOrDinner(String day, int dinnerId) {
        if (day.equals(choiceDay) && dinnerId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
            return;
        }
        saveShopCarList2SP();

        choiceDay = day;
        // Under the weekly rule the first two tabs stand for weekStartDate and the day after, so
        // those dates are compared instead of today and tomorrow.
        String dateNot = isWeekRule ? TimeUtil.dateFormat(weekStartDate, "yyyy-MM-dd") : getDate(0);
        String dateTom = isWeekRule ? TimeUtil.dateFormat(TimeUtil.offsetDays(weekStartDate, 1), "yyyy-MM-dd") : getDate(1);

        mTvTimeToday.setTextColor(Color.parseColor("#66333333"));
        mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
        mTvTimeOther.setTextColor(Color.parseColor("#66333333"));
        // Today and tomorrow are compared against the first two tabs' dates. Any other day goes to
        // the third button, and its text is replaced with that day.
        if (choiceDay.equals(dateNot)) {
            //更新选中日期和获取菜单
            timeSelectIdx = 0;
            mTvTimeToday.setTextColor(getContext().getResources().getColor(R.color.color_black));
        } else if (choiceDay.equals(dateTom)) {
            timeSelectIdx = 1;
            mTvTimeTomorrow.setTextColor(getContext().getResources().getColor(R.color.color_black));
        } else {
            timeSelectIdx = 2;
            mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_black));
            mTvTimeOther.setText(choiceDay);
        }

        //刷新餐别预订状态
        mBookingTypeAdapter.refreshBookingState(choiceDay);
        int position = 0;
        for (int i = 0; i < mBookingTypeAdapter.list.size(); i++) {
            if (mBookingTypeAdapter.list.get(i).dinnerId == dinnerId) {
                position = i;
                break;
            }
        }
        mBookingTypeAdapter.setChoicePosition(position);
        mBookingTypeRecyclerView.scrollToPosition(position);

        getFoods(mBookingTypeAdapter.getChoicePosition());
    }

    /**
     * Requests foods for the type at this position and the current date. On API levels above 21
     * the shown foods are cleared right after the request starts, and getFoodsSuccess refills
     * them.
     */
    private void getFoods(int position) {
        mFoodsUseCase.getFoods(String.valueOf(shopDataEntity.shopId),
                AppContext.userInfo.getSupplierId(),
                String.valueOf(mBookingTypeAdapter.list.get(position).dinnerId),
                choiceDay, shopOpenBooking, shopDataEntity.reverseEnable);
        if (Build.VERSION.SDK_INT > 21){
            mFoodsListAdapter.clearFoodList();
        }
    }

    /**
     * Stores isCanBooking for the next cart restore. When booking is on but not open now, the hint
     * shows the allowed window from canBookingStartTime to canBookingEndTime.
     */
    @Override
    public void setCanBookingStatus(boolean isCanBooking, String canBookingStartTime, String canBookingEndTime) {
        this.isCanBooking = isCanBooking;
        if (!isCanBooking && shopOpenBooking) {
            showCanBookingTime = true;
            mTvCanBookingTime.setVisibility(View.VISIBLE);
            mTvCanBookingTime.setText(String.format("%s 至 %s 允许预订", canBookingStartTime, canBookingEndTime));
        } else {
            showCanBookingTime = false;
            mTvCanBookingTime.setVisibility(View.GONE);
        }
    }

    /**
     * Lets other components save the current cart under the current key.
     */
    @Override
    public void saveBatchShopCarListData2SP() {
        saveShopCarList2SP();
    }

    @Override
    public boolean consumeBack() {
        // Handles back in search mode the same way as the back icon and reports it as consumed;
        // otherwise returns false.
        if (searchFoodsListRecyclerView.getVisibility() == View.VISIBLE) {
            //查询界面
            searchText.clearFocus();
            searchText.setText("");
            changeSearchFoodsListRecyclerContext(false);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Saves the cart before teardown, while the adapter and choiceDay still describe the
        // current selection.
        saveShopCarList2SP();
        super.onDestroy();
        AppContext.batchShopHomeInputPort.removeOutPort(this);
        modeUseCase.removeOutputPort(this);
    }

    /**
     * Stores the live cart under the key for the current date and meal type, or deletes that key
     * when the cart is empty. It then sets the meal-change flag and empties the live cart, so the
     * next food load refills it. It returns at once when no types are loaded, because the key
     * needs the chosen type.
     */
    private void saveShopCarList2SP() {
        if (mBookingTypeAdapter.list.size() <= 0) return;

        String cacheKey = String.format("%s_%s_%s_%s_%s", AppContext.userInfo.getUserId(), AppContext.userInfo.getSupplierId(), shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, choiceDay);
        if (AppContext.batchShopCarDataInputPort.getShopCarList().size() > 0) {
            AppContext.batchShopCarListWithSP.saveBatchShopCarList(cacheKey, System.currentTimeMillis(), AppContext.batchShopCarDataInputPort.getShopCarList());
        } else {
            AppContext.batchShopCarListWithSP.deleteBatchShopCarList(cacheKey);
        }
        //重置dataList状态
        AppContext.batchShopCarDataInputPort.isChangeDinner(true);
        AppContext.batchShopCarDataInputPort.removeAllFood();
    }

    /**
     * Copies the chosen date, the chosen type's times, money and names, and the shop's id and pack
     * fee into the cart, then refreshes the cart's food list.
     */
    private void updateChoiceDay() {
        AppContext.batchShopCarDataInputPort.updateBookingDate(choiceDay);
        AppContext.batchShopCarDataInputPort.updateBookingType(mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).formatTime);
        AppContext.batchShopCarDataInputPort.updateShopInfo(shopDataEntity.shopId,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).startTime,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).endTime,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).startBookingTime,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).endBookingTime
                , shopDataEntity.packFee,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerName,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerMoney);
        AppContext.batchShopCarDataInputPort.updateFoodList();
    }

    @Override
    public void onSelectedDate(int year, int month, int dayOfMonth) {
        // Callback of CustomDatePickerDialogFragment. It takes the same steps as the picker in
        // showPopDate, with the month counted from zero.
        String choiceDate = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
        if (timeSelectIdx == 2 && choiceDate.equals(choiceDay)) {
            return;
        }
        saveShopCarList2SP();

        timeSelectIdx = 2;
        choiceDay = choiceDate;
        mTvTimeOther.setText(choiceDay);
        //更新选中日期和获取菜单
        mTvTimeToday.setTextColor(Color.parseColor("#66333333"));
        mTvTimeTomorrow.setTextColor(Color.parseColor("#66333333"));
        mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_black));

        if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
            getTeamDinnerList();
        } else {
            requestFoods();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showErrorMessage(String message) {
        // Shows errors from the sales views as a toast.
        Utils.showToast(message);
    }

    @Override
    public void getDishMonthSalesSucceed(List<DishMonthSalesDto> list) {
        // Stores each dish's sales in the list adapter's map, keyed by food id, and redraws. An
        // empty or null list changes nothing.
        if (list != null && list.size() > 0) {
            for (DishMonthSalesDto dishMonthSalesDto : list) {
                mFoodsListAdapter.salesMap.put(dishMonthSalesDto.foodId, dishMonthSalesDto);
            }
            mFoodsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMonthSalesSucceed(double monthSales) {
        // Keeps the value on the shop entity and shows it formatted by DoubleFormatter with
        // precision 2.
        shopDataEntity.monthSales = monthSales;
        shopMonthSales.setText("月售 " + new DoubleFormatter().formatWithoutZeroWithPrecision(monthSales, 2));
    }

    @Override
    public void onOrderMode() {
        // Shows the order views again. The date tabs come back only when booking is on, as in
        // initControl.
        commentLayout.setVisibility(View.GONE);
        view.findViewById(R.id.frameLayout_shop_home_car_piece).setVisibility(View.VISIBLE);
        view.findViewById(R.id.recycler_shop_home_booking_type).setVisibility(View.VISIBLE);
        if (shopOpenBooking) {
            view.findViewById(R.id.ll_shop_home_time_options).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentMode() {
        // The comment list piece is added only on the first switch; later switches reuse it. The
        // cart, type row and date tabs are hidden and the header is collapsed.
        if (commentBox.getPieces().size() == 0) {
            carBox.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            commentBox.add(commentListPiece);
        }
        commentLayout.setVisibility(View.VISIBLE);
        scrollToTop();
        view.findViewById(R.id.frameLayout_shop_home_car_piece).setVisibility(View.GONE);
        view.findViewById(R.id.recycler_shop_home_booking_type).setVisibility(View.GONE);
        view.findViewById(R.id.ll_shop_home_time_options).setVisibility(View.GONE);

    }

    @Override
    public void onBatchBuffet() {
        // Opens the buffet piece for this shop in the app box.
        AppContext.box.add(new BatchBuffetPiece(shopDataEntity));
    }
}
