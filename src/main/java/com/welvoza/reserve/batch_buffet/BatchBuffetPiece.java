/*
 * Shows one shop's batch buffet ordering page and runs the whole flow from picking dates to
 * showing the reservation result. On view creation it builds one BuffetDateModel per selectable
 * day. Each day holds the shop's booking types with booking windows and status computed locally,
 * and the page then asks a use case for the counts already ordered in that range. Selections live
 * in the shared AppContext.buffetBookingTypeInputPort, with CheckBookingTypePresenter registered
 * on it, and this piece implements the view callbacks that refresh the list, the totals and the
 * order button. Pressing order submits through the batch reserve use case, and its success starts
 * result queries that continueQuery repeats every three seconds until querySucceed opens the
 * result piece.
 */
package com.welvoza.reserve.batch_buffet;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateAdapter;
import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;
import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.HttpGetOrderedBookingTypeNumberGateway;
import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.BookingTypeOrderedNumber;
import com.welvoza.reserve.batch_buffet.get_ordered_number.interactor.GetOrderedBookingTypeNumberUseCase;
import com.welvoza.reserve.batch_buffet.get_ordered_number.ui.GetOrderedBookingTypeNumberPresenter;
import com.welvoza.reserve.batch_buffet.get_ordered_number.ui.GetOrderedBookingTypeNumberView;
import com.welvoza.reserve.batch_buffet.ordered.OrderedBatchBuffetPiece;
import com.welvoza.reserve.batch_buffet.query_result.gateway.HttpQueryBuffetResultGateway;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResult;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResultUseCase;
import com.welvoza.reserve.batch_buffet.query_result.ui.QueryBuffetResultPresenter;
import com.welvoza.reserve.batch_buffet.query_result.ui.QueryBuffetResultView;
import com.welvoza.reserve.batch_buffet.reserve_result.BatchBuffetReseveResultPiece;
import com.welvoza.reserve.batch_buffet.ui.CheckBookingTypePresenter;
import com.welvoza.reserve.batch_buffet.ui.CheckBookingTypeView;
import com.welvoza.reserve.home_pager.entity.ReverseMode;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.home_pager.ui.adapter.StarAdapter;
import com.welvoza.reserve.reserve.gateway.HttpBatchReserveGateway;
import com.welvoza.reserve.reserve.interactor.BatchReserveUseCase;
import com.welvoza.reserve.reserve.ui.BatchReservePresenter;
import com.welvoza.reserve.reserve.ui.BatchReserveView;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.enum_.DinnerTypeStatus;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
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
import java.util.List;
import java.util.Map;

/**
 * 自助餐 页面
 */
public class BatchBuffetPiece extends BackBaseView implements CheckBookingTypeView, BatchReserveView,
        QueryBuffetResultView, GetOrderedBookingTypeNumberView {
    private ShopDataEntity shopDataEntity;
    private CheckBookingTypePresenter checkBookingTypePresenter;
    private BatchReserveUseCase batchReserveUseCase;
    private QueryBuffetResultUseCase queryBuffetResultUseCase;
    private GetOrderedBookingTypeNumberUseCase getOrderedNumberUseCase;

    /**
     * Formats each day as yyyy-MM-dd before refreshBookingState appends the meal's hour and minute
     * to it.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private TextView shopName;
    private ImageView shopIcon;
    private RecyclerView shopStarRecycler;
    private RecyclerView buffetDateRecycler;
    private BuffetDateAdapter buffetDateAdapter;
    private TextView mTvFoodsCount;
    private TextView mTvOrderCount;
    private ConstraintLayout mClTip;
    private TextView mTvAmount;
    private TextView tipTextview;
    private Button mBtnOrder;
    private ImageView shoppingCart;
    private FrameLayout cartLayout;
    /**
     * Assigned in onBoxCreated of the sub box delegate registered in the constructor, and read
     * later by the task posted in onCreateView; it must be non-null by the time that task runs.
     */
    private Box cartBox;
    private LoadingDialog mLoadingDialog;

    /**
     * Registers the cart sub box under the cart FrameLayout's name, so the ordered-items panel can
     * be added as a child piece of this page.
     */
    public BatchBuffetPiece(ShopDataEntity shopDataEntity) {
        this.shopDataEntity = shopDataEntity;
        addSubBox("frameLayout_shop_home_car_piece" , new GuiSubBoxDelegate(){
            @Override
            public GuiTable createTable(GuiPiece piece) {
                // The table wraps the cart FrameLayout found in this piece's inflated view, which
                // is also the layout the cart icon shows and hides.
                return new GuiTable((ViewGroup) piece.getView().findViewById(R.id.frameLayout_shop_home_car_piece));
            }

            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
                cartBox = box;
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.piece_batch_buffet;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        checkBookingTypePresenter = new CheckBookingTypePresenter(this);
        batchReserveUseCase = new BatchReserveUseCase(
                new HttpBatchReserveGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new BatchReservePresenter(BatchBuffetPiece.this));

        queryBuffetResultUseCase = new QueryBuffetResultUseCase(
                new HttpQueryBuffetResultGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new QueryBuffetResultPresenter(BatchBuffetPiece.this)
        );

        getOrderedNumberUseCase = new GetOrderedBookingTypeNumberUseCase(
                new HttpGetOrderedBookingTypeNumberGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetOrderedBookingTypeNumberPresenter(BatchBuffetPiece.this)
        );
        mLoadingDialog = new LoadingDialog();
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        setTitleName("批量订餐");

        shopName = view.findViewById(R.id.pager_batch_shop_shop_name);
        shopIcon = view.findViewById(R.id.pager_batch_shop_shop_icon);
        shopStarRecycler = view.findViewById(R.id.pager_batch_shop_shop_star_recycler);
        buffetDateRecycler = view.findViewById(R.id.pager_batch_buffet_meal_recycler);
        shoppingCart = view.findViewById(R.id.iv_shop_car_shop);
        //购物车显示的数量
        mTvFoodsCount = view.findViewById(R.id.tv_shop_car_foods_count);
        //合计金额
        mTvOrderCount = view.findViewById(R.id.tv_batch_shop_car_count);
        mClTip = view.findViewById(R.id.cl_batch_shop_car_tip);
        //共x单
        mTvAmount = view.findViewById(R.id.tv_shop_car_amount);
        tipTextview = view.findViewById(R.id.cl_batch_shop_car_tip_textview);
        mBtnOrder = view.findViewById(R.id.btn_shop_car_sure_order);
        cartLayout = (FrameLayout) view.findViewById(R.id.frameLayout_shop_home_car_piece);
        // Tapping the cart icon toggles the cart panel between visible and gone.
        shoppingCart.setOnClickListener((v) -> {
            cartLayout.setVisibility(cartLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        mBtnOrder.setOnClickListener(v -> {
            // Sums orderNumber over every booking type of every date before submitting. For
            // example, two days with 50 and 60 orders give 110, which exceeds 99, so a toast is
            // shown and nothing is sent. An empty or null list does nothing.
            List<BuffetDateModel> buffetDateModelList = AppContext.buffetBookingTypeInputPort.getBuffetOrderInfo().getBuffetOrderInfo();
            if (buffetDateModelList != null && buffetDateModelList.size() > 0) {
                int totalNumber = 0;
                for (BuffetDateModel data : buffetDateModelList) {
                    List<BookingTypeEntity> bookingTypeEntityList = data.dinnerTypeVoList;
                    for (BookingTypeEntity entity : bookingTypeEntityList) {
                        totalNumber += entity.orderNumber;
                    }
                }
                if (totalNumber > 99) {
                    Utils.showToast("批量订餐不能超过99单");
                    return;
                }
                batchReserveUseCase.buffetReserve(AppContext.buffetBookingTypeInputPort.getBuffetOrderInfo(), shopDataEntity.shopName);
            }
        });

        shopName.setText(shopDataEntity.shopName);
        shopIcon = view.findViewById(R.id.pager_batch_shop_shop_icon);
        if (!TextUtils.isEmpty(shopDataEntity.picUrl)) {
            // The image URL is the shop's directory string directly followed by picUrl, with no
            // separator added.
            AppContext.imageLoader.loadImage(shopIcon, String.format("%s%s", shopDataEntity.directory, shopDataEntity.picUrl));
        } else {
            shopIcon.setImageResource(R.mipmap.homepage_img_store);
        }

        LinearLayoutManager starLayoutManager = new LinearLayoutManager(getContext());
        starLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        shopStarRecycler.setLayoutManager(starLayoutManager);
        StarAdapter starAdapter = new StarAdapter(getContext(), 12);
        // totalScore is scaled down by 100, so a stored 450 gives a score of 4.5.
        starAdapter.score = shopDataEntity.totalScore / 100.0;
        shopStarRecycler.setAdapter(starAdapter);

        LinearLayoutManager buffetDateLayoutManager = new LinearLayoutManager(getContext());
        buffetDateLayoutManager.setOrientation(RecyclerView.VERTICAL);
        buffetDateRecycler.setLayoutManager(buffetDateLayoutManager);
        buffetDateAdapter = new BuffetDateAdapter(getContext());
        buffetDateRecycler.setAdapter(buffetDateAdapter);

        // Must run after buffetDateAdapter exists, because it fills the adapter's dataList and
        // starts the ordered-count request.
        initEffectiveDate();

        // From here on, changes to the shared selection reach this page through the presenter;
        // onDestroy undoes the registration.
        AppContext.buffetBookingTypeInputPort.addOutputPort(checkBookingTypePresenter);
        // Adding the ordered-items piece is queued on the UI executor instead of done inline, and
        // it depends on cartBox having been set by then.
        ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
            @Override
            public void run() {
                cartBox.add(new OrderedBatchBuffetPiece(cartLayout));
            }
        });

        // The page starts with ordering disabled and the tip visible until enableBuffetOrder is
        // called back.
        disableBuffetOrder();
    }

    /**
     * 获取多少周或者多少个自然日可选择
     *
     */
    private void initEffectiveDate() {
        // Picks the first day and the number of selectable days. By default this is today from
        // midnight. When the first booking type has reserveRule 2, the range is computed in whole
        // weeks from reserveStartHour and reserveEndHour instead.
        List<BuffetDateModel> list = new ArrayList<>();
        int interval = 0;
        Date startDate = null;
        boolean hasInterval = false;
        if (shopDataEntity.dinnerTypeVoList.size() > 0) {
            BookingTypeEntity entity = shopDataEntity.dinnerTypeVoList.get(0);
            if (2 == entity.reserveRule) {
                hasInterval = true;
                // The cast binds before the division, so 250 hours gives startDay 10 and partial
                // days are dropped.
                int startDay = (int) entity.reserveStartHour / 24;
                int endDay = (int) entity.reserveEndHour / 24;
                //天数向上取整到整周
                interval = (startDay - 1) / 7 * 7 + 7;
                Date now = new Date();
                // The range starts one week after the first day of the week that contains now plus
                // endDay days, as TimeUtil computes it.
                startDate = TimeUtil.offsetDays(TimeUtil.getFirstDayOfWeek(TimeUtil.offsetDays(now, endDay)), 7);

                long startDateInterval = TimeUtil.getDaySub(startDate, TimeUtil.offsetDays(TimeUtil.getFirstDayOfWeek(TimeUtil.offsetDays(now, interval)), 6));
                // When TimeUtil.getDaySub reports a positive difference between startDate and the
                // sixth day after the week start that lies interval days ahead, that difference
                // plus one replaces the week-rounded interval.
                if (startDateInterval > 0) {
                    interval = (int) startDateInterval + 1;
                }
            }
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        // Midnight of the current day in the device's time zone is the default first selectable
        // day.
        long getOrderStartTime = startCalendar.getTimeInMillis();
        int getOrderEndTimeInterval;
        // In TEAM mode advanceReserveDays counts days, so 5 gives indexes 0 to 4. Other modes get
        // 31 days (0 to 30), and an advanceReserveDays of 0 yields no days at all.
        if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
            //使用advanceReserveDays，表示可预定的自然日天数
            getOrderEndTimeInterval = shopDataEntity.advanceReserveDays - 1;
        } else {
            getOrderEndTimeInterval = 30;
        }
        // The weekly rule overrides both the start and the day count chosen above.
        if (hasInterval) {
            getOrderStartTime = startDate.getTime();
            getOrderEndTimeInterval = interval - 1;
        }
        for (int i = 0; i <= getOrderEndTimeInterval; i++) {
            // Days are spaced by a fixed 86,400,000 ms step from the start time.
            Date dayDate = new Date(86400000L * i + getOrderStartTime);
            BuffetDateModel dateModel = new BuffetDateModel();
            dateModel.date = dayDate;
            dateModel.dinnerTypeVoList.clear();
            // Each day's list holds what copy() returns, so refreshBookingState writes that day's
            // booking window and status into that day's entry.
            for (BookingTypeEntity entity : shopDataEntity.dinnerTypeVoList) {
                BookingTypeEntity newEntity = entity.copy();
                refreshBookingState(format.format(dateModel.date), newEntity);
                dateModel.dinnerTypeVoList.add(newEntity);
            }
            list.add(dateModel);
        }
        buffetDateAdapter.dataList.clear();
        buffetDateAdapter.dataList.addAll(list);
        buffetDateAdapter.notifyDataSetChanged();

        // The query covers the shown range up to one second before its end. For example, 31 days
        // from midnight ends at 23:59:59 on the last day.
        getOrderedNumberUseCase.getOrderedBookingTypeNumber(String.valueOf(shopDataEntity.shopId),
                getOrderStartTime, 86400000L * (getOrderEndTimeInterval + 1) + getOrderStartTime - 1000L);
    }

    /**
     * startTime and endTime are minutes after midnight, so 690 becomes "11:30". The booking window
     * opens reserveStartHour hours before the meal start and closes reserveEndHour hours before
     * the meal end. Under reserveRule 2, both ends are first moved to the first day of that week.
     * If parsing fails, the stack trace is printed and any fields already set keep their values.
     */
    public void refreshBookingState(String dateString, BookingTypeEntity dt) {
        String bookingStartTime = String.format("%s %02d:%02d", dateString, dt.startTime / 60, dt.startTime % 60);
        String bookingEndTime = String.format("%s %02d:%02d",dateString, dt.endTime / 60, dt.endTime % 60);

        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date startTime = simpleDateFormat2.parse(bookingStartTime);
            Date endTime = simpleDateFormat2.parse(bookingEndTime);
            if (2 == dt.reserveRule) {
                startTime = TimeUtil.getFirstDayOfWeek(startTime);
                endTime = startTime;
            }
            dt.startBookingTime = getBeforeByHourTime(startTime, dt.reserveStartHour);
            dt.endBookingTime = getBeforeByHourTime(endTime, dt.reserveEndHour);

            dt.typeStatus = decideDinnerType(dt.reserveEnable, new Date(), simpleDateFormat2.parse(dt.startBookingTime), simpleDateFormat2.parse(dt.endBookingTime));
            // Only a Right_Time status makes a booking type orderable.
            dt.canBooking = dt.typeStatus == DinnerTypeStatus.Right_Time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Date类型的时间和day获取指定时间前day个小时的时间
     */
    public String getBeforeByHourTime(Date date, double day) {
        //把指定时间的day小时前换算成分钟
        String leftTime = "" + (Math.round(day * 60));
        int left = Integer.valueOf(leftTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.set(Calendar.MINUTE, minute - left);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(calendar.getTime());
    }

    /**
     * A disabled booking type is Unreserved whatever the current time is.
     */
    public static DinnerTypeStatus decideDinnerType(boolean typeEnable, Date nowDate, Date startTime, Date endTime) {
        if (typeEnable) {
            return BatchBuffetPiece.belongCalendar(nowDate, startTime, endTime);
        } else {
            return DinnerTypeStatus.Unreserved;
        }
    }

    /**
     * The end is checked first. A time equal to either bound counts as Right_Time, so the window
     * includes both its start and its end.
     */
    public static DinnerTypeStatus belongCalendar(Date nowTime, Date startTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(end)) {
            return DinnerTypeStatus.Overdue;
        } else if (date.before(begin)) {
            return DinnerTypeStatus.Not_Yet;
        } else {
            return DinnerTypeStatus.Right_Time;
        }
    }

    /**
     * RecyclerView throws if notified while it computes a layout, so in that case the refresh is
     * posted to run after the current pass.
     */
    @Override
    public void updateBookingTypes() {
        if (buffetDateRecycler.isComputingLayout()){
            buffetDateRecycler.post(new Runnable() {
                @Override
                public void run() {
                    buffetDateAdapter.notifyDataSetChanged();
                }
            });
        }else {
            buffetDateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateTotalNumber(int totalNumber) {
        if (totalNumber > 99) {
            mTvFoodsCount.setText("99+");
        } else {
            mTvFoodsCount.setText(String.valueOf(totalNumber));
        }
        mTvAmount.setText(String.format("共 %s 单", String.valueOf(totalNumber)));
    }

    @Override
    public void updateTotalAmount(String totalAmount) {
        mTvOrderCount.setText(String.format("合计 ￥%s", totalAmount));
    }

    @Override
    public void enableBuffetOrder() {
        shoppingCart.setEnabled(true);
        mBtnOrder.setEnabled(true);
        mTvFoodsCount.setVisibility(View.VISIBLE);
        mClTip.setVisibility(View.GONE);
    }

    @Override
    public void disableBuffetOrder() {
        shoppingCart.setEnabled(false);
        mBtnOrder.setEnabled(false);
        mTvFoodsCount.setText("");
        mTvFoodsCount.setVisibility(View.GONE);
        mClTip.setVisibility(View.VISIBLE);
        mTvAmount.setText("0");
    }

    /**
     * Unregisters the presenter so the shared port stops calling this removed page, and empties
     * the selections so the next batch page starts with none.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.buffetBookingTypeInputPort.removeOutputPort(checkBookingTypePresenter);
        AppContext.buffetBookingTypeInputPort.removeAllBookingType();
    }

    @Override
    public void showLoading(String message) {
        // The loading dialog is added to the application-level box, so it overlays the page until
        // one of the hide methods removes it.
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void getOrderedNumberMapSucceed(Map<String, BookingTypeOrderedNumber> bookingTypeOrderedNumberMap) {
        buffetDateAdapter.setOrderedNumberMap(bookingTypeOrderedNumberMap);
        buffetDateAdapter.notifyDataSetChanged();
    }

    /**
     * The returned auth code identifies the submitted batch, and the result query is started with
     * it.
     */
    @Override
    public void submitBatchOrderSucceed(String authCode) {
        queryBuffetResultUseCase.query(authCode);
    }

    @Override
    public void showLoadingView() {

    }

    /**
     * Removes the same dialog as hideLoading, so either callback clears the overlay.
     */
    @Override
    public void hideLoadingView() {
        AppContext.box.remove(mLoadingDialog);
    }

    /**
     * The Handler binds to the calling thread's Looper. After a 3000 ms delay the query is queued
     * on the UI executor, so each call schedules exactly one more query.
     */
    @Override
    public void continueQuery(final String authCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        queryBuffetResultUseCase.query(authCode);
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void querySucceed(QueryBuffetResult queryBuffetResult) {
        AppContext.buffetBookingTypeInputPort.removeAllBookingType();
        AppContext.box.add(new BatchBuffetReseveResultPiece(queryBuffetResult, shopDataEntity.shopName, true));
        remove();
    }

    /**
     * Only a toast is shown; no further query is scheduled from here.
     */
    @Override
    public void queryFailed(String message) {
        Utils.showToast(message);
    }
}
