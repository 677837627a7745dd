/*
 * Shows canteen passenger-flow figures: current occupancy and crowd level, the day's peak count
 * with peak and low times, and a per-minute in/out line chart for one of the last three days.
 * Creating the view requests the store list, and its success selects a store, which fires the
 * statistic and record requests whose output-port callbacks fill the views. A timer re-runs the
 * store selection on the UI thread every five minutes with isRequestByUser cleared, so those
 * refreshes show no loading dialog. currentShop, currentDate and the two picker indices are shared
 * by the pickers, the timer and the callbacks.
 */
package com.welvoza.reserve.flow.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.flow.LineChartManager;
import com.welvoza.reserve.flow.dto.MrjFlowDto;
import com.welvoza.reserve.flow.dto.MrjStoreDto;
import com.welvoza.reserve.flow.gateway.HTTPFlowRecordGateway;
import com.welvoza.reserve.flow.gateway.HTTPFlowShopListGateway;
import com.welvoza.reserve.flow.gateway.HTTPFlowStatisticGateway;
import com.welvoza.reserve.flow.interactor.FlowRecordOutputPort;
import com.welvoza.reserve.flow.interactor.FlowRecordUseCase;
import com.welvoza.reserve.flow.interactor.FlowShopListOutputPort;
import com.welvoza.reserve.flow.interactor.FlowShopListUseCase;
import com.welvoza.reserve.flow.interactor.FlowStatisticOutputPort;
import com.welvoza.reserve.flow.interactor.FlowStatisticUseCase;
import com.welvoza.reserve.utils.TimeUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FlowStatisticPiece extends BackBaseView implements FlowShopListOutputPort, FlowStatisticOutputPort, FlowRecordOutputPort {
    private TextView mTv_time, mTv_shop, mTv_dinner_people, mTv_container_people, mTv_dinner_state;
    private TextView mTv_today_top_count, mTv_today_top_time, mTv_today_down_time;
    private List<MrjStoreDto> shopList;
    private FlowShopListUseCase mShopListUseCase;
    private FlowStatisticUseCase mStatisticUseCase;
    private FlowRecordUseCase mRecordUseCase;
    private List<String> shopNameList;
    private ScrollView mScrollView;
    private View shopLayout;
    /**
     * Read by startRequest to decide whether to show the loading dialog; timer refreshes set it
     * false, while the store-list retry and date changes set it true.
     */
    private boolean isRequestByUser = true;
    /**
     * Index into both shopList and shopNameList; starting at 0 means the first store is selected
     * once the list arrives.
     */
    private int shopSelctIdx = 0;
    /**
     * Index into dateList, set to its last entry (today) in initView.
     */
    private int dateSelectIdx;
    private List<String> dateList = new ArrayList<>();
    private MrjStoreDto currentShop;
    private LineChart mLineChart;
    private LineChartManager mLineChartManager;
    /**
     * One label per minute of the day, used both as chart x-axis labels and to build the lookup
     * keys in getFlowRecordSuccess.
     */
    private List<String> mChartTimesData = new ArrayList<>();
    /**
     * Holds two series once filled: index 0 inflow, index 1 outflow.
     */
    private List<List<Float>> mChartDatas = new ArrayList<>();
    private String currentDate;
    private LoadingDialog mLoadingDialog;
    private Timer mTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        mLoadingDialog = new LoadingDialog();
        // Each use case gets this piece as its output port, so results come back through the
        // success, failed and request methods below.
        mShopListUseCase = new FlowShopListUseCase(new HTTPFlowShopListGateway(), this);
        mStatisticUseCase = new FlowStatisticUseCase(new HTTPFlowStatisticGateway(), this);
        mRecordUseCase = new FlowRecordUseCase(new HTTPFlowRecordGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("客流量统计");
        initView();
        mTimer = new Timer();
        // Delay 0 and period 300000 ms, i.e. every five minutes; early runs do nothing until the
        // store list has set currentShop, and the work is posted to the UI executor because
        // selectShopChange touches views from this timer thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (currentShop != null) {
                    // Cleared before posting so the refresh's startRequest skips the loading
                    // dialog.
                    isRequestByUser = false;
                    ExecutorProvider.getInstance().uiExecutor().execute(()-> FlowStatisticPiece.this.selectShopChange());
                }
            }
        }, 0, 300000);
        // Starts the chain: a non-empty result selects the store at shopSelctIdx and loads its
        // data.
        mShopListUseCase.toGetFlowShopList();
    }

    private void initView() {
        mScrollView = findViewById(R.id.view_scroll);
        // 食堂选择
        shopLayout = findViewById(R.id.canteen_layout);
        shopLayout.setOnClickListener(view -> {
            // If the list never loaded, a tap retries the request with the dialog shown instead of
            // opening an empty picker.
            if (shopList == null) {
                isRequestByUser = true;
                mShopListUseCase.toGetFlowShopList();
                return;
            }
            OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(getContext(), (op1, op2, op3, v) -> {
                // Picking the already selected store does nothing, so no duplicate requests are
                // sent.
                if (shopSelctIdx == op1) {
                    return;
                }
                shopSelctIdx = op1;
                selectShopChange();
            });
            pvOptions.setDecorView((ViewGroup) findViewById(R.id.main));
            pvOptions.setSelectOptions(shopSelctIdx);
            pvOptions.setTitleText("选择实体(食堂)");
            pvOptions.setSubmitText("确定");
            pvOptions.setCancelText("取消");
            pvOptions.setTitleColor(Color.BLACK);
            pvOptions.setCancelColor(Color.BLUE);
            pvOptions.setSubmitColor(Color.BLUE);
            pvOptions.setContentTextSize(20);
            pvOptions.setOutSideCancelable(true);
            OptionsPickerView pickerView = pvOptions.build();
            pickerView.setPicker(shopNameList);
            pickerView.show();
        });
        mTv_shop = findViewById(R.id.canteen_name);
        // 当前拥挤程度模块
        mTv_dinner_people = findViewById(R.id.tv_dinner_people);
        mTv_container_people = findViewById(R.id.tv_dinner_people_container);
        mTv_dinner_state = findViewById(R.id.tv_dinner_state);
        // 全天客流量峰值
        mTv_today_top_count = findViewById(R.id.tv_today_people);
        mTv_today_top_time = findViewById(R.id.tv_today_top_time);
        mTv_today_down_time = findViewById(R.id.tv_today_down_time);
        // 选择日期模块
        mTv_time = findViewById(R.id.tv_history_date);
        mTv_time.setOnClickListener(view -> {
            OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(getContext(), (op1, op2, op3, v) -> {
                if (dateSelectIdx == op1) {
                    return;
                }
                dateSelectIdx = op1;
                selectDateChange();
            });
            pvOptions.setDecorView((ViewGroup) findViewById(R.id.main));
            pvOptions.setSelectOptions(dateSelectIdx);
            pvOptions.setTitleText("选择日期");
            pvOptions.setSubmitText("确定");
            pvOptions.setCancelText("取消");
            pvOptions.setTitleColor(Color.BLACK);
            pvOptions.setCancelColor(Color.BLUE);
            pvOptions.setSubmitColor(Color.BLUE);
            pvOptions.setContentTextSize(20);
            pvOptions.setOutSideCancelable(true);
            OptionsPickerView pickerView = pvOptions.build();
            pickerView.setPicker(dateList);
            pickerView.show();
        });
        // Offsets of -2, -1 and 0 days give three dates oldest first, so if today is the 10th the
        // list is the 8th, 9th, 10th and the last index is today.
        Date crrDate = new Date();
        for (int i = 2; i >= 0; i--) {
            dateList.add(TimeUtil.dateFormat(TimeUtil.offsetDays(crrDate, i * -1), "yyyy-MM-dd"));
        }
        dateSelectIdx = dateList.size() - 1;
        currentDate = dateList.get(dateList.size() - 1);
        mTv_time.setText(currentDate);
        // 客户流量统计模块
        mLineChart = view.findViewById(R.id.line_chart);
        // From touch down to up or cancel the ScrollView may not intercept, so drags on the chart
        // are not taken as page scrolls; returning false still lets the chart handle the event.
        mLineChart.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //Disallow ScrollView to intercept touch events.
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //Scrolling is allowed. Allow ScrollView to intercept touch events.
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        });
        mLineChartManager = new LineChartManager(mLineChart);
        // 60 * 24 = 1440 minutes; each label must parse as HH:mm after a date, as
        // getFlowRecordSuccess needs.
        for (int i = 0; i < 60 * 24; i++) {
            mChartTimesData.add(TimeUtil.getHour(i));
        }
    }

    /**
     * Needs shopList loaded and shopSelctIdx in range; sends the statistic request with only the
     * store id, and the record request for all of currentDate, from 00:00:00 to 23:59:59, as epoch
     * milliseconds.
     */
    private void selectShopChange() {
        currentShop = shopList.get(shopSelctIdx);
        mTv_shop.setText(currentShop.mrjStoreName);
        mStatisticUseCase.toGetFlowStatistic(currentShop.mrjStoreId + "");
        String startTime = currentDate + " 00:00:00";
        String endTime = currentDate + " 23:59:59";
        mRecordUseCase.toGetFlowRecord(currentShop.mrjStoreId + "", TimeUtil.stringToDate(startTime).getTime(), TimeUtil.stringToDate(endTime).getTime());
    }

    /**
     * Only the record request is repeated here; the statistic request does not depend on the date,
     * and with no store yet only the label changes.
     */
    private void selectDateChange() {
        currentDate = dateList.get(dateSelectIdx);
        mTv_time.setText(currentDate);
        if (currentShop != null) {
            isRequestByUser = true;
            String startTime = currentDate + " 00:00:00";
            String endTime = currentDate + " 23:59:59";
            mRecordUseCase.toGetFlowRecord(currentShop.mrjStoreId + "", TimeUtil.stringToDate(startTime).getTime(), TimeUtil.stringToDate(endTime).getTime());
        }
    }

    @Override
    public void startRequest() {
        // The dialog is added only for user-driven requests, but finishRequest removes it in every
        // case.
        if (isRequestByUser)
            AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void finishRequest() {
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void getFlowShopListSuccess(List<MrjStoreDto> stores) {
        shopList = stores;
        // Names are built in the same order as stores, so a picker index op1 points at the
        // matching shopList entry.
        shopNameList = new ArrayList<>();
        for (MrjStoreDto store : shopList) {
            shopNameList.add(store.mrjStoreName);
        }
        // With no stores there is nothing to show, so the piece closes itself after the toast.
        if (stores.size() == 0) {
            Utils.showToast("无可统计实体(食堂)");
            remove();
        } else {
            selectShopChange();
        }
    }

    @Override
    public void getFlowShopListFailed(String msg) {
        Utils.showToast(msg);
    }

    @Override
    public void getFlowStatisticSuccess(MrjFlowDto mrjFlowDto) {
        // Occupancy is inflow minus outflow, floored at 0; e.g. in 120, out 30 gives 90, while in
        // 10, out 15 gives 0.
        long processCount = Math.max(0, mrjFlowDto.totalInFlow - mrjFlowDto.totalOutFlow);
        Integer total = currentShop.mrjStoreCapacity;
        mTv_dinner_people.setText(processCount + "人");
        mTv_container_people.setText(total + "人");
        // Share of the store's capacity as a percentage: 90 people with capacity 100 gives 90,
        // which falls in the 71 to under-91 band and shows 拥挤.
        double processPercent = (processCount * 1.0 / total) * 100;
        if (processPercent >= 91) {
            mTv_dinner_state.setText("爆满");
            mTv_dinner_state.setTextColor(Color.RED);
        } else if (processPercent >= 71) {
            mTv_dinner_state.setText("拥挤");
            mTv_dinner_state.setTextColor(Color.parseColor("#FFA500"));
        } else if (processPercent >= 51) {
            mTv_dinner_state.setText("一般");
            mTv_dinner_state.setTextColor(Color.BLUE);
        } else {
            mTv_dinner_state.setText("不拥挤");
            mTv_dinner_state.setTextColor(Color.GREEN);
        }

        // A null peak count shows 0; null or non-positive peak and low timestamps show the
        // placeholder text instead of a time.
        mTv_today_top_count.setText((mrjFlowDto.peakNumber != null ? mrjFlowDto.peakNumber : 0) + "人");
        if (mrjFlowDto.peakTime != null && mrjFlowDto.peakTime > 0) {
            mTv_today_top_time.setText(TimeUtil.stampToDateStr(mrjFlowDto.peakTime));
        } else {
            mTv_today_top_time.setText("暂无信息");
        }
        if (mrjFlowDto.lowPeakTime != null && mrjFlowDto.lowPeakTime > 0) {
            mTv_today_down_time.setText(TimeUtil.stampToDateStr(mrjFlowDto.lowPeakTime));
        } else {
            mTv_today_down_time.setText("暂无信息");
        }
    }

    @Override
    public void getFlowStatisticFailed(String msg) {
        Utils.showToast(msg);
    }

    @Override
    public void getFlowRecordSuccess(Map<String, Double> allInFlowMap, Map<String, Double> allOutFlowMap) {
        // Cleared so each refresh replaces the two series rather than adding more.
        mChartDatas.clear();
        List<Float> inFlows = new ArrayList<>();
        List<Float> outFlows = new ArrayList<>();
        // Parses in the device's default time zone, so the keys built below only match if the map
        // keys use the same day boundaries.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 0; i < mChartTimesData.size(); i++) {
            inFlows.add(0f);
            outFlows.add(0f);
            // Each minute starts at 0; its key is the epoch-millisecond string of currentDate plus
            // the minute label, and a value found in either map replaces that minute's 0, so
            // minutes with no data stay at 0.
            String time = String.format("%s %s", currentDate, mChartTimesData.get(i));
            try {
                String timeStamp = simpleDateFormat.parse(time).getTime() + "";
                if (allInFlowMap.get(timeStamp) != null) {
                    inFlows.set(i, allInFlowMap.get(timeStamp).floatValue());
                }
                if (allOutFlowMap.get(timeStamp) != null) {
                    outFlows.set(i, allOutFlowMap.get(timeStamp).floatValue());
                }
            } catch (ParseException e) {
                // A label that fails to parse leaves that minute at 0 in both series.
                e.printStackTrace();
            }
        }
        // The order here decides which series gets the first name and colour below.
        mChartDatas.add(inFlows);
        mChartDatas.add(outFlows);
        mLineChartManager.setXAxisData(mChartTimesData, 7);
        mLineChartManager.showLineChart(mChartDatas,
                Arrays.asList("进客量", "出客量"),
                Arrays.asList(Color.parseColor("#f98b4d"), Color.parseColor("#00BFFF")));
        // The marker is attached after the data is shown, so it is set again on every refresh.
        mLineChartManager.setMarkerView(getContext());
    }

    @Override
    public void getFlowRecordFailed(String msg) {
        Utils.showToast(msg);
    }

    @Override
    public int layout() {
        return R.layout.flow_statistic;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further refresh posts once the piece is gone; nulling it makes a second
        // destroy skip this step.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
