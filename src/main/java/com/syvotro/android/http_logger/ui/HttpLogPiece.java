/*
 * Lists stored HTTP log entries in a RecyclerView. With a non-empty tag it shows every entry for
 * that tag at once and hides the date filter bar; otherwise it shows entries filtered by picked
 * start and end days and loads further pages as the user scrolls. onCreateView binds the views,
 * sets up the listeners and adapter, and installs the scroll listener. onShown, search and clear
 * call refresh, which replaces the list. Scrolling to the bottom while hasNext is set calls
 * nextPage, which appends. The date pickers, refresh and nextPage all share startTime and endTime.
 */
package com.syvotro.android.http_logger.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.calendar.CalendarCallback;
import com.syvotro.android.calendar.Calendars;
import com.syvotro.android.http_logger.HttpLogDatabaseGateway;
import com.syvotro.android.http_logger.HttpLogEntity;
import com.melvenex.canteen.http.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HttpLogPiece extends GuiPiece {
    private HttpLogAdapter httpLogAdapter;
    private RecyclerView recycler_view;
    private ImageView close;

    /**
     * 每页数据条数
     */
    private final static int PAGE_COUNT = 500;
    /**
     * 最下面一个Item的位置
     */
    private int lastItemPosition;
    private LinearLayout llSearchTop;

    /**
     * Both stay 0 until a day is picked and return to 0 on clear; refresh and nextPage pass them
     * to findByTime unchanged.
     */
    private long startTime;
    private long endTime;
    private TextView choose_start_time;
    private TextView choose_end_time;
    private TextView clear;
    private TextView search;
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
    /**
     * Set by each query: true only when a time query returned exactly PAGE_COUNT rows, taken as a
     * sign that more rows may remain.
     */
    private boolean hasNext = true;
    /**
     * A non-empty value switches the piece into tag mode for both initData and refresh.
     */
    private String tag;

    public HttpLogPiece() {
    }

    public HttpLogPiece(final String tag) {
        this.tag = tag;
    }

    @Override
    public int layout() {
        return R.layout.log_piece;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        // initView must run first, because the later steps use the views it binds; refresh
        // dereferences httpLogAdapter, so initRecycler must have run before any refresh.
        initView();

        initData();

        initEvent();

        initRecycler();
        setScollNextPage();
    }

    private void initRecycler() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        httpLogAdapter = new HttpLogAdapter();
        recycler_view.setAdapter(httpLogAdapter);
    }

    @Override
    public void onShown() {
        super.onShown();

        refresh();
    }

    private void initEvent() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });

        choose_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendars calendars = Calendars.getInstance();
                calendars.show(new CalendarCallback() {
                    @Override
                    public void onDatePicked(final Date date) {
                        // Start of the picked day in UTC+8, used as the lower bound.
                        startTime = getTodayZero(date);
                        choose_start_time.setText(simpleDateFormat.format(date));
                    }
                });
            }
        });

        choose_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendars calendars = Calendars.getInstance();
                calendars.show(new CalendarCallback() {
                    @Override
                    public void onDatePicked(final Date date) {
                        // Start of the following day, so the range covers the whole picked day;
                        // for example, picking a day gives its 00:00 UTC+8 plus 86,400,000 ms.
                        endTime = getTodayFinal(date);
                        choose_end_time.setText(simpleDateFormat.format(date));
                    }
                });
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroing both bounds and resetting the labels returns the query to its unfiltered
                // time state before reloading.
                startTime = 0;
                endTime = 0;
                choose_start_time.setText("选择开始时间");
                choose_end_time.setText("选择结束时间");
                refresh();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    private void refresh() {
        List<HttpLogEntity> datas;
        if (tag != null && tag.length() > 0) {
            datas = HttpLogDatabaseGateway.getInstance().findTag(tag);
            // A tag query returns everything in one go, so paging is switched off.
            hasNext = false;
        } else {
            datas = HttpLogDatabaseGateway.getInstance().findByTime(startTime, endTime);
            // For example, 500 rows back means another page may exist, while 499 rows means this
            // was the last one.
            hasNext = datas.size() == PAGE_COUNT;
        }
        // Clearing before adding makes refresh replace the list rather than extend it;
        // notifyDataSetChanged then redraws every row.
        this.httpLogAdapter.datas.clear();
        if (datas != null)
            this.httpLogAdapter.datas.addAll(datas);
        this.httpLogAdapter.notifyDataSetChanged();
    }

    private void nextPage() {
        try {
            // With no rows shown, there is no last entry to page from.
            if (httpLogAdapter == null || httpLogAdapter.datas == null || httpLogAdapter.datas.size() <= 0)
                return;
            // The lower bound stays the user's startTime, and the start time of the last entry
            // shown becomes the new upper bound for the next query.
            final List<HttpLogEntity> datas = HttpLogDatabaseGateway.getInstance().findByTime(startTime, httpLogAdapter.datas.get(httpLogAdapter.datas.size() - 1).getStartTime());
            hasNext = datas.size() == PAGE_COUNT;
            final int startPosition = httpLogAdapter.datas.size();
            httpLogAdapter.datas.addAll(datas);
            // Only the appended rows are announced. For example, with 500 shown and 500 fetched,
            // positions 500 through 999 are inserted.
            httpLogAdapter.notifyItemRangeInserted(startPosition, datas.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取今天0点
     *
     * @param date date
     * @return 东八区当天0点的时间戳
     */
    public long getTodayZero(final Date date) {
        // 加上28800000（8小时）按东八区计算当天已过的时间，减去后得到东八区的0点
        return date.getTime() - ((date.getTime() + 28800000) % 86400000);
    }

    /**
     * 获取今天最后的时间戳
     *
     * @return 东八区次日0点的时间戳
     */
    public long getTodayFinal(final Date date) {
        // 东八区的0点再加一天
        return getTodayZero(date) + 86400000;
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        llSearchTop = (LinearLayout) findViewById(R.id.ll_log_piece_top);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        choose_start_time = (TextView) findViewById(R.id.choose_start_time);
        choose_end_time = (TextView) findViewById(R.id.choose_end_time);
        clear = (TextView) findViewById(R.id.clear);
        search = (TextView) findViewById(R.id.search);
    }

    private void initData() {
        if (tag != null && tag.length() > 0) {
            // The date range is not used by tag queries, so its controls are hidden in tag mode.
            llSearchTop.setVisibility(View.GONE);
        } else {
            llSearchTop.setVisibility(View.VISIBLE);
        }
    }

    private void setScollNextPage() {
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads only when scrolling has stopped, the last item is fully visible and the
                // previous query came back full.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == httpLogAdapter.getItemCount() && hasNext) {
                    // 这里可以加载更多数据
                    nextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // This reduces to lastVisibleItem + 1. For example, with item 12 as the last
                    // fully visible one, it gives 13, which equals getItemCount when item 12 is
                    // the final row.
                    lastItemPosition = firstVisibleItem + (lastVisibleItem - firstVisibleItem) + 1;
                }
            }
        });
    }
}
