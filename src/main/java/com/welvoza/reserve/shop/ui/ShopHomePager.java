/*
 * Shows one canteen's menu for reservations and keeps a per-day, per-meal-type shopping cart in
 * step with it. The top of the page picks a date (today, tomorrow or another day; under a week
 * rule, consecutive days of a later week) and a horizontal list picks the meal type. A category
 * list on the left and a sticky-header food list on the right scroll each other. The flow runs
 * onCreateView, then initView, then initControl; meal types then go through setUpDinnerType and
 * requestFoods to getFoods, and getFoodsSuccess rebuilds the categories and restores the saved
 * cart. Any change of date or meal type first calls saveShopCarList2SP, because the cart key is
 * built from the current choiceDay and meal type.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch.ui.BatchShopHomePager;
import com.welvoza.reserve.batch.ui.CustomDatePickerDialogFragment;
import com.welvoza.reserve.home_pager.entity.ReverseMode;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.pay.model.FoodsMenuItemData;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.entity.BookingTypeResponse;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.FoodsEntity;
import com.welvoza.reserve.shop.entity.FoodsResponse;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.getway.HttpBookingTypeGetway;
import com.welvoza.reserve.shop.getway.HttpFoodsGetway;
import com.welvoza.reserve.shop.getway.HttpGetTeamDinnerGetway;
import com.welvoza.reserve.shop.interactor.BookingTypeUseCase;
import com.welvoza.reserve.shop.interactor.FoodsUseCase;
import com.welvoza.reserve.shop.interactor.GetTeamDinnerUseCase;
import com.welvoza.reserve.shop.interactor.IBookingTypeOutputPort;
import com.welvoza.reserve.shop.interactor.IFoodsOutputPort;
import com.welvoza.reserve.shop.interactor.IGetTeamDinnerOutputPort;
import com.welvoza.reserve.shop.interactor.IShopHomeOutPort;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeBookingTypeAdapter;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeFoodsListAdapter;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeFoodsMenuAdapter;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能描述 ：店铺首页
 */
public class ShopHomePager extends BackBaseView implements IBookingTypeOutputPort, IFoodsOutputPort
        , IShopHomeOutPort, CustomDatePickerDialogFragment.OnSelectedDateListener, IGetTeamDinnerOutputPort {
    /**
     * Row holding the three date options; initControl hides it when the shop or the user may not
     * book.
     */
    private LinearLayout mLlTimeBg;
    /**
     * Under the week rule these three labels show weekStartDate, the day after it and the day
     * after that, not today and tomorrow.
     */
    private TextView mTvTimeToday;
    private TextView mTvTimeTomorrow;
    private TextView mTvTimeOther;
    private View lineBookTypeBottom;
    private RecyclerView mBookingTypeRecyclerView;
    private ShopHomeBookingTypeAdapter mBookingTypeAdapter;
    private RecyclerView mFoodsMenuRecyclerView;
    private ShopHomeFoodsMenuAdapter mFoodsMenuAdapter;
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    private RecyclerView mFoodsListRecyclerView;
    private ShopHomeFoodsListAdapter mFoodsListAdapter;
    private ConstraintLayout mEmptyLayout;
    private ConstraintLayout mTvShopStatus;
    private TextView mTvLabelHint;
    private TextView mTvCanBookingTime;
    /**
     * Hint with the bookable date range; it is only made visible under the week rule when booking
     * is open.
     */
    private TextView tv_can_reserve_day;
    /**
     * Adapter position that the food list should pin near its top. Set by moveToThisSortFirstItem
     * and moveToPosition, and read by the scroll listener when needMove is set.
     */
    private int movePosition;
    private LinearLayoutManager mFoodsListLayoutManager;
    /**
     * Set when the target row was off screen; the next scroll callback clears it and makes the
     * second, aligning scrollBy.
     */
    private boolean needMove = false;
    /**
     * Set by a category click so that the next scroll callback does not move the category
     * highlight back to whatever row is first on screen.
     */
    private boolean isChangeByFoodMenuClick = false;
    /**
     * Last value from setCanBookingStatus. Together with shopOpenBooking it decides whether
     * getFoodsSuccess restores the saved cart or deletes it.
     */
    private boolean isCanBooking;

    /**
     * True only when both the shop and the user allow reservations; computed at the start of
     * initControl.
     */
    private boolean shopOpenBooking;
    /**
     * Index of the highlighted category in the menu adapter's list; getFoodsSuccess resets it to 0
     * on every load.
     */
    private int oldSelectedPosition = 0;

    /**
     * Five date strings, 2 to 6 days from today, filled in initView for the popup date list.
     */
    private List<String> otherDateList;
    /**
     * Created only when shopOpenBooking is true and null otherwise, which is why
     * getBookingTypeSuccess checks it before show and hide.
     */
    private ShopCarPiece shopCarPiece;
    // 当前选中的日期
    private String choiceDay = "";
    /**
     * Its dinnerTypeVoList is replaced in place by getBookingTypeSuccess and copied into the
     * meal-type adapter by setUpDinnerType.
     */
    private ShopDataEntity shopDataEntity;
    /**
     * Stays true until the first setUpDinnerType ends. While it is true, requestFoods skips
     * getFoods because setUpDinnerType makes that first call itself, so each setUpDinnerType
     * issues one food request.
     */
    private boolean isFirstJoin = true;
    /**
     * 0 for the first date label, 1 for the second, 2 for the third. It is compared with the
     * tapped view so that repeated taps on the selected date do nothing.
     */
    private int timeSelectIdx = 0;
    /**
     * Shown by startRequest and removed by finishRequest or getFoodsFailed.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * True when shopScene is "2". It hides the batch-order button and is passed to the food list
     * adapter.
     */
    private boolean isBuffet;
    private boolean isWeekRule;//是否为周规则，默认为false 日规则
    //周规则
    private Date weekStartDate;
    /**
     * Number of days selectable from weekStartDate under the week rule; the picker's last day is
     * weekStartDate plus weekDays − 1 days.
     */
    private int weekDays;
    /**
     * Parses the third date label so the picker opens on the date it shows.
     */
    private SimpleDateFormat mSf = new SimpleDateFormat("yyyy-MM-dd");// 时间格式
    /**
     * One day in milliseconds (86,400,000), used to build picker bounds from midnight.
     */
    private long day = 24 * 60 * 60 * 1000;// 一天的时间戳
    /**
     * Remembers whether the "allowed to book from … to …" line should be visible, so
     * getBookingTypeSuccess can show it again after meal types reload.
     */
    private boolean showCanBookingTime;

    /**
     * The cart piece cannot be placed until a view exists, so only its container is declared here.
     */
    public ShopHomePager(ShopDataEntity shopDataEntity) {
        otherDateList = new ArrayList<>();
        // Computed before shopDataEntity is stored; a null argument fails here.
        isBuffet = "2".equals(shopDataEntity.shopScene);
        this.shopDataEntity = shopDataEntity;
        // Registers the only sub-box this class adds; its table lives inside
        // frameLayout_shop_home_car_piece of the inflated page. initControl later adds
        // ShopCarPiece to getSubBoxes().get(0).
        addSubBox("shop_car", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece parent) {
                return new GuiTable((ViewGroup) parent.getView().findViewById(R.id.frameLayout_shop_home_car_piece));
            }
        });
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Today and tomorrow share one branch; the third option is its container
            // ll_time_other, not the label itself.
            if (v.getId() == mTvTimeToday.getId() || v.getId() == mTvTimeTomorrow.getId()) {
                // Tapping the date that is already selected must not save and clear the cart or
                // refetch.
                if (timeSelectIdx == 0 && v.getId() == mTvTimeToday.getId()) {
                    return;
                }
                if (timeSelectIdx == 1 && v.getId() == mTvTimeTomorrow.getId()) {
                    return;
                }
                // Saves before timeSelectIdx and choiceDay change, so the cart is stored under the
                // date it was filled for.
                saveShopCarList2SP();
                timeSelectIdx = v.getId() == mTvTimeToday.getId() ? 0 : 1;
                if (isWeekRule) {
                    // Week rule: index 0 is weekStartDate and index 1 is the day after, not today
                    // and tomorrow.
                    choiceDay = TimeUtil.dateFormat(TimeUtil.offsetDays(weekStartDate, timeSelectIdx), "yyyy-MM-dd");//显示日期使用
                } else {
                    // Day rule: 0 gives today and 1 gives tomorrow, by the device clock.
                    choiceDay = getDate(timeSelectIdx);
                }
                // All three labels go grey first, so only the new choice is left highlighted.
                mTvTimeToday.setTextColor(Color.parseColor("#666666"));
                mTvTimeTomorrow.setTextColor(Color.parseColor("#666666"));
                mTvTimeOther.setTextColor(Color.parseColor("#666666"));
                if (timeSelectIdx == 0) {
                    mTvTimeToday.setTextColor(getContext().getResources().getColor(R.color.color_blue));
                } else {
                    mTvTimeTomorrow.setTextColor(getContext().getResources().getColor(R.color.color_blue));
                }

                // Team mode asks again for the meal types of the new day; other modes keep the
                // current meal types and reselect one for the new day.
                if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                    getTeamDinnerList();
                } else {
                    requestFoods();
                }
            } else if (v.getId() == R.id.ll_time_other) {
                // Team mode has its own rule for the third date, based on advanceReserveDays.
                if (shopDataEntity.reverseMode != ReverseMode.TEAM) {
                    showPopDate7();
                } else {
                    dealTeamChooseDate();
                }
            }
        }
    };

    /**
     * With advanceReserveDays of 3 the third option is fixed to the day after tomorrow and no
     * picker opens; initView removes the label's drawables in the same case. Otherwise a picker
     * opens from today + 2 to today + (advanceReserveDays − 1); for example, 7 allows days 2
     * through 6.
     */
    private void dealTeamChooseDate() {
        if (shopDataEntity.advanceReserveDays == 3) {//团队最多提前三天//已经是提前预定日期,不让再选了
            // That fixed date is already selected, so nothing changes.
            if (timeSelectIdx == 2) {
                return;
            }
            saveShopCarList2SP();
            choiceDay = getDate(2);
            timeSelectIdx = 2;
            mTvTimeToday.setTextColor(Color.parseColor("#666666"));
            mTvTimeTomorrow.setTextColor(Color.parseColor("#666666"));
            mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_blue));
            mTvTimeOther.setText(choiceDay);
            getTeamDinnerList();
        } else {
            CustomDatePickerDialogFragment customDatePickerDialogFragment = new CustomDatePickerDialogFragment();
            customDatePickerDialogFragment.setOnSelectedDateListener(this);
            Bundle bundle = new Bundle();

            // Midnight today in local time, so every bound below is a whole day.
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(System.currentTimeMillis());
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            c1.set(Calendar.MILLISECOND, 0);

            long min = c1.getTimeInMillis() + day * 2;//可选范围-时间戳
            // The cast to long keeps the product in long arithmetic.
            long max = c1.getTimeInMillis() + day * ((long) shopDataEntity.advanceReserveDays - 1);
            long defaultTime = c1.getTimeInMillis();
            try {
                // If the label does not parse, the picker opens on today's midnight instead.
                defaultTime = mSf.parse(mTvTimeOther.getText().toString()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar c3 = Calendar.getInstance();
            c3.setTimeInMillis(min);
            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(max);
            Calendar defaultC = Calendar.getInstance();
            defaultC.setTimeInMillis(defaultTime);

            // Keys read by CustomDatePickerDialogFragment for its start, default and end dates.
            bundle.putSerializable("datepicker_start_date", c3);
            bundle.putSerializable("datepicker_current_date", defaultC);
            bundle.putSerializable("datepicker_end_date", c2);
            //传入起始、默认日期
            customDatePickerDialogFragment.setArguments(bundle);
            // The choice comes back through onSelectedDate, because this page is the listener.
            customDatePickerDialogFragment.show(AppContext.fragmentManager,
                    CustomDatePickerDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Date picker for modes other than team. By default the range is today + 2 to today + 13,
     * which is 12 days. Under the week rule it is weekStartDate + 2 to weekStartDate + (weekDays −
     * 1); with weekDays 7 that is days 2 through 6 of that week.
     */
    private void showPopDate7() {
        CustomDatePickerDialogFragment customDatePickerDialogFragment = new CustomDatePickerDialogFragment();
        customDatePickerDialogFragment.setOnSelectedDateListener(this);
        Bundle bundle = new Bundle();

        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(System.currentTimeMillis());
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        long min = c1.getTimeInMillis() + day * 2;//可选范围-时间戳
        long max = c1.getTimeInMillis() + day * 13;
        if (isWeekRule) {// 周规则下按周起始日期计算可选范围
            min = weekStartDate.getTime() + day * 2;
            max = weekStartDate.getTime() + day * (weekDays - 1);
        }
        long defaultTime = c1.getTimeInMillis();
        try {
            defaultTime = mSf.parse(mTvTimeOther.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c3 = Calendar.getInstance();
        c3.setTimeInMillis(min);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(max);
        Calendar defaultC = Calendar.getInstance();
        defaultC.setTimeInMillis(defaultTime);

        bundle.putSerializable("datepicker_start_date", c3);
        bundle.putSerializable("datepicker_current_date", defaultC);
        bundle.putSerializable("datepicker_end_date", c2);
        //传入起始、默认日期
        customDatePickerDialogFragment.setArguments(bundle);
        customDatePickerDialogFragment.show(AppContext.fragmentManager,
                CustomDatePickerDialogFragment.class.getSimpleName());
    }

    /**
     * 选择日期弹窗
     */
    private void showPopDate() {
        // The popup is placed from ll_time_other's position in the window, shifted 50 px left and
        // 40 px down.
        LinearLayout llTime = view.findViewById(R.id.ll_time_other);
        int[] llPositon = new int[2];
        llTime.getLocationInWindow(llPositon);
        PopupShopDatePiece piece = new PopupShopDatePiece(otherDateList, llPositon[0] - 50, llPositon[1] + 40);
        // Opens on the current date when it is one of the five listed dates.
        if (otherDateList.contains(choiceDay)) {//已经存在预选日期则弹出该日期
            piece.selectedIdx = otherDateList.indexOf(choiceDay);
        }
        AppContext.box.add(piece, (result, resultPiece) -> {//选择其他日期后
            // Dismissals other than Result.OK change nothing.
            if (result == Result.OK) {
                PopupShopDatePiece tempPiece = (PopupShopDatePiece) resultPiece;
                // Choosing the date that is already selected must not clear the cart.
                if (choiceDay.equals(otherDateList.get(tempPiece.selectedIdx))) {
                    return;
                }
                saveShopCarList2SP();
                choiceDay = otherDateList.get(tempPiece.selectedIdx);
                timeSelectIdx = 2;
                mTvTimeToday.setTextColor(Color.parseColor("#666666"));
                mTvTimeTomorrow.setTextColor(Color.parseColor("#666666"));
                mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_blue));
                mTvTimeOther.setText(choiceDay);
                requestFoods();
            }
        });
    }

    /**
     * 更新食堂
     */
    private void requestFoods() {
        // 刷新适配器，重置选中
        mBookingTypeAdapter.refreshBookingState(choiceDay);
        // Falls back to index 0 when no meal type can be booked. Example: canBooking flags [false,
        // true, true] give index 1.
        int index = 0;
        for (int i = 0; i < mBookingTypeAdapter.list.size(); i++) {
            if (mBookingTypeAdapter.list.get(i).canBooking) {
                index = i;
                break;
            }
        }
        mBookingTypeAdapter.setChoicePosition(index);
        // Scrolls so that the preselected meal type is visible.
        mBookingTypeRecyclerView.scrollToPosition(index);
        // 餐别信息返回取餐次 切换日期
        if (!isFirstJoin && mBookingTypeAdapter.list != null && mBookingTypeAdapter.list.size() > 0) {
            getFoods(mBookingTypeAdapter.getChoicePosition());
        }
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        // The superclass call must come first because initView reads the inflated view. initView
        // must run before initControl, which uses the views and adapters it creates.
        super.onCreateView(parent, context);
        setTitleName(shopDataEntity.shopName);
        showTitleRightTxt(false);
        showBack(true);
        showTitleRightImg(!isBuffet);//自助点餐隐藏批量点餐功能
        setTitleRightImg(R.mipmap.batch_icon);
        // Opens the batch-order page for the same shop on top of this one.
        setTitleRightImgClick(v -> {
            AppContext.box.add(new BatchShopHomePager(shopDataEntity));
        });
        // Registers this page on the shop-home port; onDestroy removes it.
        AppContext.shopHomeInputPort.addOutPort(this);
        initView(view);
        initControl();
    }

    private void initControl() {
        // 是否支持预定，并校验用户预定权限reserveEnable
        shopOpenBooking = shopDataEntity.reverseEnable && AppContext.userInfo.getUserInfo().reverseEnable;
        if (shopOpenBooking) {
            mTvShopStatus.setVisibility(View.GONE);
            shopCarPiece = new ShopCarPiece(shopDataEntity);
            ((Box) getSubBoxes().get(0)).add(shopCarPiece);
        } else {
            // 隐藏时间、购物车
            mLlTimeBg.setVisibility(View.GONE);
            mTvShopStatus.setVisibility(View.VISIBLE);
            // 根据设计调整底部间距
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) mFoodsMenuRecyclerView.getLayoutParams();
            constraintLayoutParams.bottomMargin = 0;
            mFoodsMenuRecyclerView.setLayoutParams(constraintLayoutParams);

            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mFoodsListRecyclerView.getLayoutParams();
            relativeLayoutParams.bottomMargin = 0;
            mFoodsListRecyclerView.setLayoutParams(relativeLayoutParams);
        }
        // 同步菜品列表适配器数据
        mFoodsListAdapter.setShopOpenBooking(shopOpenBooking);
        mFoodsListAdapter.isBuffet(isBuffet);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        // Defaults to today; the week rule below replaces it with weekStartDate.
        choiceDay = formatter.format(curDate);

        // Only the first meal type's reserveRule decides whether the whole page uses the week
        // rule.
        if (shopDataEntity.dinnerTypeVoList.size() > 0) {
            BookingTypeEntity bookingTypeEntity = shopDataEntity.dinnerTypeVoList.get(0);
            boolean isShowHint = false;
            if (2 == bookingTypeEntity.reserveRule) {//周规则
                isWeekRule = true;
                // The cast applies before the division, so hours truncate to whole days; 200 hours
                // gives 8 days.
                int startDays = (int) bookingTypeEntity.reserveStartHour / 24;
                int endDays = (int) bookingTypeEntity.reserveEndHour / 24;
                // Rounds startDays up to a multiple of 7: 8 gives 14, 7 gives 7, 1 gives 7, and 0
                // also gives 7, because Java's −1/7 is 0.
                int maxWeekDays = (startDays - 1) / 7 * 7 + 7;//最多显示的天数

                Date nowDate = new Date();//当前时间
                // The date TimeUtil.getFirstDayOfWeek returns for now + endDays, moved forward by
                // 7 days.
                Date startDate = TimeUtil.offsetDays(TimeUtil.getFirstDayOfWeek(TimeUtil.offsetDays(nowDate, endDays)), 7);//头日期
                // The date getFirstDayOfWeek returns for now + maxWeekDays, plus 6 days.
                Date endDate = TimeUtil.offsetDays(TimeUtil.getFirstDayOfWeek(TimeUtil.offsetDays(nowDate, maxWeekDays)), 6);//尾日期
                // Date.compareTo returns −1 only when the first date is earlier, so the hint shows
                // when now + startDays is on or after startDate.
                if (TimeUtil.offsetDays(nowDate, startDays).compareTo(startDate) != -1) {
                    isShowHint = true;
                }
                //最后一周以星期日为准
                long days = TimeUtil.getDaySub(startDate, endDate);
                // A non-positive gap falls back to maxWeekDays. Otherwise the inclusive count is
                // gap + 1; a gap of 6 gives 7 days.
                if (days <= 0) {
                    weekDays = maxWeekDays;
                } else {
                    weekDays = (int) days + 1;//算出的天数包含头不包含尾
                }
                weekStartDate = startDate;//用于选择日期

                mTvTimeToday.setText(TimeUtil.dateFormat(startDate, "yyyy-MM-dd"));
                mTvTimeTomorrow.setText(TimeUtil.dateFormat(TimeUtil.offsetDays(startDate, 1), "yyyy-MM-dd"));
                mTvTimeOther.setText(TimeUtil.dateFormat(TimeUtil.offsetDays(startDate, 2), "yyyy-MM-dd"));
                // The first shown date becomes the initial choiceDay.
                choiceDay = mTvTimeToday.getText().toString();
                if (shopOpenBooking && isShowHint) {
                    tv_can_reserve_day.setText(String.format("您可预订%s至%s日的菜肴", TimeUtil.dateFormat(startDate, "yyyy-MM-dd"), TimeUtil.dateFormat(endDate, "yyyy-MM-dd")));
                    tv_can_reserve_day.setVisibility(View.VISIBLE);
                }
            }
        }
        // 初始化StickHeader的方法
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mFoodsListAdapter);
        mFoodsListRecyclerView.addItemDecoration(mHeadersDecor);

        // android 版本大于等于 6.0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // API 23 and up uses View.setOnScrollChangeListener; older versions use the
            // RecyclerView scroll listener below with the same body.
            mFoodsListRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // Second step of an off-screen jump. After scrollToPosition, the target is
                    // child n, counted from the first visible row, and scrollBy moves it to 20 dp
                    // below the top. Example: movePosition 12 with row 10 first visible gives n =
                    // 2.
                    if (needMove) {
                        needMove = false;
                        // 获取滑动位置和要置顶条目的位置之间的差距显示条目数量
                        int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                            // 获取要显示目标项距顶部的距离
                            int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                            // 调用RecyclerView的scrollBy使其滚动到指定位置
                            mFoodsListRecyclerView.scrollBy(0, top);
                        }
                    }

                    // On a scroll the user made, the category of the first fully visible row is
                    // highlighted. After a category click the first callback only clears the flag.
                    if (!isChangeByFoodMenuClick) {
                        //添加滑动监听，让左侧菜单栏也跟着滑动
                        int firstPosition = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int selectPosition = mFoodsListAdapter.getSortType(firstPosition);
                        changeSelected(selectPosition);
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
                    // Same two steps as the listener above, for versions below API 23.
                    if (needMove) {
                        needMove = false;
                        // 获取滑动位置和要置顶条目的位置之间的差距显示条目数量
                        int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                            // 获取要显示目标项距顶部的距离
                            int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                            // 调用RecyclerView的scrollBy使其滚动到指定位置
                            mFoodsListRecyclerView.scrollBy(0, top);
                        }
                    }

                    if (!isChangeByFoodMenuClick) {
                        //添加滑动监听，让左侧菜单栏也跟着滑动
                        int firstPosition = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int selectPosition = mFoodsListAdapter.getSortType(firstPosition);
                        changeSelected(selectPosition);
                    } else {
                        isChangeByFoodMenuClick = false;
                    }
                }
            });
        }
        // Each use case takes a gateway, the network and UI executors, and this page as its output
        // port.
        mBookingTypeUserCase = new BookingTypeUseCase(new HttpBookingTypeGetway()
                , ExecutorProvider.getInstance().networkExecutor()
                , ExecutorProvider.getInstance().uiExecutor(), this);

        mGetTeamDinnerUseCase = new GetTeamDinnerUseCase(new HttpGetTeamDinnerGetway()
                , ExecutorProvider.getInstance().networkExecutor()
                , ExecutorProvider.getInstance().uiExecutor(), this);

        mFoodsUseCase = new FoodsUseCase(new HttpFoodsGetway()
                , ExecutorProvider.getInstance().networkExecutor()
                , ExecutorProvider.getInstance().uiExecutor(), this);
        // 更新购物车
        AppContext.shopCarDataInputPort.updateFoodList();

        // Team mode fetches the meal types for choiceDay; other modes use the ones already in
        // shopDataEntity.
        if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
            getTeamDinnerList();
        } else {
            setUpDinnerType();
        }
    }

    /**
     * 团队订餐查询餐别
     */
    private void getTeamDinnerList() {
        // Sends choiceDay, the shop id as text, the supplier id and both booking flags.
        mGetTeamDinnerUseCase.getBookingType(choiceDay, String.valueOf(shopDataEntity.shopId), AppContext.userInfo.getSupplierId()
                , shopOpenBooking, shopDataEntity.reverseEnable);
    }

    /**
     * Assigned in initControl, so these are null before onCreateView.
     */
    private BookingTypeUseCase mBookingTypeUserCase;
    private FoodsUseCase mFoodsUseCase;
    private GetTeamDinnerUseCase mGetTeamDinnerUseCase;

    private void initView(View view) {
        // The empty-state layout is shown by getFoodsSuccess when no categories arrive.
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        ImageView mEmptyImg = mEmptyLayout.findViewById(R.id.iv_item_recycler_empty_icon);
        mEmptyImg.setImageResource(R.mipmap.ic_food_empty);
        TextView mEmptyMsg = mEmptyLayout.findViewById(R.id.tv_item_recycler_empty_msg);
        mEmptyMsg.setText("暂无菜肴");
        mEmptyLayout.setVisibility(View.GONE);

        tv_can_reserve_day = view.findViewById(R.id.tv_can_reserve_day);
        mTvLabelHint = view.findViewById(R.id.label_shop_home_booking_type);
        lineBookTypeBottom = view.findViewById(R.id.line_booking_type_bottom);
        mLoadingDialog = new LoadingDialog();
        // Meal-type clicks go to bookingTypeClick and category clicks to mMenuItemClick.
        mBookingTypeAdapter = new ShopHomeBookingTypeAdapter(getContext(), false);
        mBookingTypeAdapter.setClickListener(bookingTypeClick);
        mFoodsMenuAdapter = new ShopHomeFoodsMenuAdapter(getContext());
        mFoodsMenuAdapter.setOnItemClickListener(mMenuItemClick);

        // The food list adapter is given the menu adapter's list and the label_anim_end view. The
        // shopOpenBooking passed here is still the field's default false, which initControl
        // corrects.
        mFoodsListAdapter = new ShopHomeFoodsListAdapter(getContext(), mFoodsMenuAdapter.list
                , view.findViewById(R.id.label_anim_end), shopOpenBooking, false, shopDataEntity.shopScene);
        // 使用稳定的id
        mFoodsListAdapter.setHasStableIds(true);
        // The adapters must exist before the three RecyclerViews are set up.
        initBookingTypeRecycler(view);
        initFoodsMenuRecycler(view);
        initFoodsListRecycler(view);
        // 其他时间
        for (int i = 0; i < 5; i++) {
            otherDateList.add(getDate(i + 2));
        }

        mLlTimeBg = view.findViewById(R.id.ll_shop_home_time_options);
        mTvTimeToday = view.findViewById(R.id.tv_time_today);
        mTvTimeToday.setOnClickListener(mOnClickListener);
        mTvTimeTomorrow = view.findViewById(R.id.tv_time_tomorrow);
        mTvTimeTomorrow.setOnClickListener(mOnClickListener);
        mTvTimeOther = view.findViewById(R.id.tv_time_other);
        // The third option starts as the day after tomorrow; the week rule replaces this text in
        // initControl.
        mTvTimeOther.setText(getDate(2));
        // In team mode with a 3-day limit the third date is fixed, so the label's compound
        // drawables are removed.
        if (shopDataEntity.reverseMode == ReverseMode.TEAM && shopDataEntity.advanceReserveDays == 3) {
            mTvTimeOther.setCompoundDrawables(null, null, null, null);
        }
        // The click listener sits on the container, not on mTvTimeOther.
        view.findViewById(R.id.ll_time_other).setOnClickListener(mOnClickListener);
        mTvCanBookingTime = view.findViewById(R.id.tv_shop_home_booking_start_time);
        mTvCanBookingTime.setVisibility(View.GONE);
        mTvShopStatus = view.findViewById(R.id.tv_shop_home_status);
        mTvShopStatus.setVisibility(View.GONE);
    }

    private void initBookingTypeRecycler(View view) {
        mBookingTypeRecyclerView = view.findViewById(R.id.recycler_shop_home_booking_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mBookingTypeRecyclerView.setLayoutManager(layoutManager);
        // Meal types scroll horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBookingTypeRecyclerView.setAdapter(mBookingTypeAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mBookingTypeRecyclerView.setItemAnimator(itemAnimator);
    }

    private void initFoodsMenuRecycler(View view) {
        mFoodsMenuRecyclerView = view.findViewById(R.id.recycler_shop_home_foods_menu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mFoodsMenuRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        mFoodsMenuRecyclerView.setAdapter(mFoodsMenuAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mFoodsMenuRecyclerView.setItemAnimator(itemAnimator);
    }

    private void initFoodsListRecycler(View view) {
        mFoodsListRecyclerView = view.findViewById(R.id.recycler_shop_home_foods);
        mFoodsListLayoutManager = new LinearLayoutManager(getContext());
        mFoodsListRecyclerView.setLayoutManager(mFoodsListLayoutManager);
        mFoodsListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFoodsListRecyclerView.setAdapter(mFoodsListAdapter);

        // The cast assumes the RecyclerView still has its default DefaultItemAnimator. Turning off
        // change animations stops the crossfade when a food row changes.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mFoodsListRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mFoodsMenuAdapter.notifyDataSetChanged();
        mFoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the cart under the old meal type before the selection moves, then loads the foods for
     * the new one.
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
     * The highlight is set directly, so the scroll listener must not override it.
     */
    private ShopHomeFoodsMenuAdapter.OnItemClick mMenuItemClick = position -> {
        changeSelected(position);
        // The flag is set before the scroll call, so the callback that the scroll triggers
        // consumes it.
        isChangeByFoodMenuClick = true;
        moveToThisSortFirstItem(position);
    };

    /**
     * Rounds to the nearest pixel: 20 dp at density 1.5 gives 30.5, which truncates to 30.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void changeSelected(int position) {
        // The index must be within the list; an empty list is skipped.
        if (mFoodsMenuAdapter.list.size() <= 0) {
            return;
        }
        // Clears the old highlight before setting the new one, so at most one category is marked.
        mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = false;
        mFoodsMenuAdapter.list.get(position).hasSelector = true;
        mFoodsMenuRecyclerView.scrollToPosition(position);
        oldSelectedPosition = position;
        mFoodsMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter position of a category's first food, counting one row per food in earlier
     * categories. Example: sizes [3, 5, 2] and position 2 give 8.
     */
    private void moveToThisSortFirstItem(int position) {
        movePosition = 0;
        for (int i = 0; i < position; i++) {
            movePosition += mFoodsListAdapter.getCategoryList().get(i).mFoodsList.size();
        }
        moveToPosition(movePosition);
    }

    /**
     * Chooses one of three ways to bring row n to near the top, depending on whether it lies
     * before, inside or after the visible range.
     */
    private void moveToPosition(int n) {
        // 获取第一个可见item和最后一个可见Item的位置
        int firstItem = mFoodsListLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mFoodsListLayoutManager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            // 当目标位置在第一个可见项之前，直接使用scrollToPosition滚动到目标项
            mFoodsListRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // 当目标位置在第一个可见项之后的可见项，获取左侧列表中对应项距顶部的距离，并使得右侧相应列表项置顶
            int top = mFoodsListRecyclerView.getChildAt(n - firstItem).getTop();
            mFoodsListRecyclerView.scrollBy(0, top - dip2px(getContext(), 20));
        } else {
            // 当目标位置不在当前显示范围内时，先直接调用scrollToPosition让其可见，设置好标志needMove并在下一次执行onScrolled来调用scrollBy来调整位置使其置顶
            mFoodsListRecyclerView.scrollToPosition(n);
            movePosition = n;
            needMove = true;
        }
    }

    @Override
    public void startRequest() {
        // Shows the loading dialog while a request runs.
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void finishRequest() {
        AppContext.box.remove(mLoadingDialog);
    }

    private void setUpDinnerType() {
        // Copies the current meal types before requestFoods preselects one.
        mBookingTypeAdapter.list.clear();
        mBookingTypeAdapter.list.addAll(shopDataEntity.dinnerTypeVoList);
        requestFoods();
        if (isFirstJoin) {
            getFoods(mBookingTypeAdapter.getChoicePosition());
        }
        isFirstJoin = false;
    }

    private void getFoods(int position) {
        // Uses the dinnerId of the meal type at position with the current choiceDay; position must
        // be within the meal-type list.
        mFoodsUseCase.getFoods(String.valueOf(shopDataEntity.shopId), AppContext.userInfo.getSupplierId(), String.valueOf(mBookingTypeAdapter.list.get(position).dinnerId)
                , choiceDay, shopOpenBooking, shopDataEntity.reverseEnable);
    }

    @Override
    public void getBookingTypeSuccess(BookingTypeResponse bookingTypeResponse) {
        // Three outcomes: meal types present (load them), none in team mode (a day off, clear the
        // page), none otherwise (fail and close).
        if (bookingTypeResponse.bookingTypeEntitys.size() > 0) {
            shopDataEntity.dinnerTypeVoList.clear();
            shopDataEntity.dinnerTypeVoList.addAll(bookingTypeResponse.bookingTypeEntitys);
            setUpDinnerType();
            mTvLabelHint.setText("预订餐别");
            // Shows the cart and the booking-time line again in case an earlier day-off result hid
            // them.
            if (shopCarPiece != null) {
                shopCarPiece.show();
            }
            lineBookTypeBottom.setVisibility(View.VISIBLE);
            if (showCanBookingTime) {
                mTvCanBookingTime.setVisibility(View.VISIBLE);
            }
        } else if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
            // Team mode with no meal types: the label shows a day off and every list is emptied.
            mTvLabelHint.setText("今日休班");
            mTvShopStatus.setVisibility(View.GONE);
            lineBookTypeBottom.setVisibility(View.GONE);
            mTvCanBookingTime.setVisibility(View.GONE);
            if (shopCarPiece != null) {
                shopCarPiece.hide();
            }
            mBookingTypeAdapter.list.clear();
            mBookingTypeAdapter.notifyDataSetChanged();
            mFoodsMenuAdapter.list.clear();
            mFoodsMenuAdapter.notifyDataSetChanged();
            mFoodsListAdapter.clearFoodList();
        } else {
            // With no meal types outside team mode, the page is closed through the failure path.
            getBookingTypeFailed("食堂暂无餐别，请重新选择食堂");
        }
    }

    @Override
    public void getBookingTypeFailed(String msg) {
        // Shows the message and removes this page from the box.
        Utils.showToast(msg);
        AppContext.box.remove(this);
    }

    /**
     * 获取其他时间
     *
     * @param num 距今天的天数
     * @return yyyy-MM-dd 格式的日期
     */
    private String getDate(int num) {
        // Local date num days after now, as yyyy-MM-dd; 2 gives the day after tomorrow.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(Calendar.DATE, num);
        String days = format.format(c.getTime());
        return days;
    }

    @Override
    public void getFoodsSuccess(FoodsResponse foodsResponse) {
        // Rebuilds the categories from scratch on every load.
        mFoodsMenuAdapter.list.clear();
        //初始化推荐菜
        FoodsMenuItemData recommendation = new FoodsMenuItemData();
        recommendation.mItemName = "推荐菜";
        for (FoodsEntity foodsEntity : foodsResponse.foodsList) {
            FoodsMenuItemData foodsMenuItemData = new FoodsMenuItemData();
            foodsMenuItemData.mItemName = foodsEntity.foodMenuName;
            for (ZysFoodVoListEntity itemMenu : foodsEntity.foodList) {
                // Each food takes canBooking from the selected meal type.
                itemMenu.canBooking = mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking;
                // A recommended food also stays in its own category, so the same entity appears in
                // two places.
                if (itemMenu.shopRecommend) {// 是否推荐
                    recommendation.mFoodsList.add(itemMenu);
                }
                foodsMenuItemData.mFoodsList.add(itemMenu);
            }
            mFoodsMenuAdapter.list.add(foodsMenuItemData);
        }
        // The recommendation category is added first, and only when it holds at least one food.
        if (recommendation.mFoodsList.size() > 0) {
            mFoodsMenuAdapter.list.add(0, recommendation);
        }
        // The key is userId_supplierId_shopId_dinnerId_choiceDay; it must match the one built in
        // saveShopCarList2SP.
        String carKey = String.format("%s_%s_%s_%s_%s", AppContext.userInfo.getUserId(), AppContext.userInfo.getSupplierId(),
                shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, choiceDay);
        // 这里加入本地购物车判断
        List<ZysFoodVoListEntity> shopCarList;
        // A saved cart is restored only when booking is open and currently allowed; otherwise it
        // is deleted.
        if (shopOpenBooking && isCanBooking) {
            shopCarList = AppContext.shopCarListWithSP.getShopCarList(carKey);
        } else {
            AppContext.shopCarListWithSP.deleteShopCarList(carKey);
            shopCarList = new ArrayList<>();
        }
        // Each saved cart line is matched by its first spec id against every spec of every food in
        // the new menu.
        if (shopCarList != null && shopCarList.size() > 0) {
            //获取本地购物车信息
            cartLines:
            for (int i = shopCarList.size() - 1; i >= 0; i--) {
                ZysFoodVoListEntity goodsBean = shopCarList.get(i);
                for (FoodsMenuItemData dataBean : mFoodsMenuAdapter.list) {
                    for (ZysFoodVoListEntity foodBean : dataBean.mFoodsList) {
                        for (int k = 0; k < foodBean.specList.size(); k++) {
                            //复制与本地菜品相同数据的菜
                            if (goodsBean.specList.get(0).specId == foodBean.specList.get(k).specId) {
                                // Stock is read from the spec when a food has several specs, and
                                // from the food otherwise.
                                double foodInventoryNum = foodBean.specList.size() > 1 ? foodBean.specList.get(k).foodAvailableNum
                                        : foodBean.foodAvailableNum;
                                // A line whose stock is zero or less is removed from the cart.
                                if (foodInventoryNum <= 0) {
                                    AppContext.shopCarDataInputPort.removeFood(goodsBean);
                                } else {
                                    double boxNum = goodsBean.specList.get(0).num;
                                    // Writes the saved count into the menu's own spec as well, so
                                    // the food list shows it.
                                    foodBean.specList.get(k).num = boxNum;
                                    // The cart line is a copy holding only the matched spec, with
                                    // price and flags from the saved line.
                                    ZysFoodVoListEntity foodData = foodBean.copyEntity();
                                    foodData.canBooking = goodsBean.canBooking;
                                    foodData.isDuoGuiGe = goodsBean.isDuoGuiGe;
                                    foodData.foodPrice = goodsBean.foodPrice;
                                    foodData.specList.clear();
                                    foodData.specList.add(foodBean.specList.get(k));
                                    // For a package, the items are replaced with copies of the
                                    // saved line's items.
                                    if (goodsBean.isPackageEnable()) {//套餐重新赋值
                                        foodData.items.clear();
                                        for (FoodItemsEntity item : goodsBean.items) {
                                            foodData.items.add(item.copyEntity());
                                        }
                                    }
                                    AppContext.shopCarDataInputPort.addFood(foodData);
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
        // Headers are invalidated before the new categories are set, then the list scrolls to the
        // top and the first category is highlighted.
        mHeadersDecor.invalidateHeaders();
        mFoodsListAdapter.setCategoryList(mFoodsMenuAdapter.list);
        mFoodsListRecyclerView.scrollToPosition(0);
        oldSelectedPosition = 0;
        // 更新左列表数据、菜品选择
        if (mFoodsMenuAdapter.list != null && mFoodsMenuAdapter.list.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = true;
            mFoodsMenuAdapter.notifyDataSetChanged();
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        // 更新底部按钮
        AppContext.shopCarInputPort.updateBtnStatus(mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking ?
                        (AppContext.shopCarDataInputPort.getShopCarList().size() > 0 ? "去下单" : "购物车是空的") : "不在预订时间");
        // Pushes the chosen date and meal type details to the cart only after the foods and cart
        // are rebuilt.
        updateChoiceDay();
    }

    @Override
    public void getFoodsFailed(String msg) {
        // Removes the loading dialog itself before showing the error.
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(msg);
    }

    @Override
    public void foodListNotifyDataSetChange() {
        mFoodsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCanBookingStatus(boolean canBooking, String startTime, String endTime) {
        // Keeps the value that getFoodsSuccess uses to decide whether the saved cart is restored.
        isCanBooking = canBooking;
        // The allowed time range is shown only when booking is open but not allowed right now.
        if (!canBooking && shopOpenBooking) {
            showCanBookingTime = true;
            mTvCanBookingTime.setVisibility(View.VISIBLE);
            mTvCanBookingTime.setText(String.format("%s 至 %s 允许预订", startTime, endTime));
        } else {
            showCanBookingTime = false;
            mTvCanBookingTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveShopCarListData2SP() {
        // Lets other parts of the app ask this page to save its cart.
        saveShopCarList2SP();
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public int layout() {
        return R.layout.pager_shop_home;
    }

    @Override
    public void onDestroy() {
        // Saves the cart before unregistering from the shop-home port.
        saveShopCarList2SP();
        AppContext.shopHomeInputPort.removeOutPort(this);
        super.onDestroy();
    }

    @Override
    public boolean back() {
        return true;
    }

    private void saveShopCarList2SP() {
        // With no meal types there is no dinnerId for the key, so nothing is saved.
        if (mBookingTypeAdapter.list.size() <= 0) {
            return;
        }
        String carKey = String.format("%s_%s_%s_%s_%s", AppContext.userInfo.getUserId(), AppContext.userInfo.getSupplierId(),
                shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, choiceDay);
        if (AppContext.shopCarDataInputPort.getShopCarList().size() > 0) {
            // A non-empty cart is saved with the current time; an empty one deletes any stored
            // cart under the key.
            AppContext.shopCarListWithSP.saveShopCarList(carKey, System.currentTimeMillis(), AppContext.shopCarDataInputPort.getShopCarList());
        } else {
            AppContext.shopCarListWithSP.deleteShopCarList(carKey);
        }
        // Always clears the in-memory cart, so each caller follows it with a reload that lets
        // getFoodsSuccess restore the cart for the new key.
        AppContext.shopCarDataInputPort.removeAllFood();
    }

    private void updateChoiceDay() {
        // Sends the selected meal type's times, booking window, pack fee, id, name, price and
        // canBooking to the cart data port.
        AppContext.shopCarDataInputPort.updateBookingDate(choiceDay);
        AppContext.shopCarDataInputPort.updateBookingType(mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).formatTime);
        AppContext.shopCarDataInputPort.updateShopInfo(shopDataEntity.shopId, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).startTime
                , mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).endTime
                , mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).startBookingTime
                , mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).endBookingTime
                , shopDataEntity.packFee, mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId
                , mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerName
                , mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerMoney
                , mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking
        );
    }

    @Override
    public void onSelectedDate(int year, int monthOfYear, int dayOfMonth) {// 选择日期处理函数
        // monthOfYear counts from 0; year, 0, 5 gives year-01-05.
        String str = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        // Acts unless the third option is already selected with this same date.
        if (timeSelectIdx != 2 || !str.equals(choiceDay)) {
            saveShopCarList2SP();
            timeSelectIdx = 2;
            choiceDay = str;
            mTvTimeOther.setText(str);
            mTvTimeToday.setTextColor(Color.parseColor("#666666"));
            mTvTimeTomorrow.setTextColor(Color.parseColor("#666666"));
            mTvTimeOther.setTextColor(getContext().getResources().getColor(R.color.color_blue));
            if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                getTeamDinnerList();
            } else {
                requestFoods();
            }
        }
    }
}
