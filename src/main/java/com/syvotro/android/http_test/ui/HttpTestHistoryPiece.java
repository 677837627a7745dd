/*
 * Lists stored HTTP test records, either all of them or only those for one day picked on a
 * calendar, and opens a result screen for a tapped record. onCreateView finds the views, then
 * creates the adapter and does a first load, then wires the listeners. The listeners depend on the
 * adapter already existing, so that order matters. The date field is the shared filter: null means
 * no filter, the clear button resets it to null, and search reloads with whatever date is current.
 * loadData queries the database gateway directly, switches between the list and an empty-state
 * image, and posts the adding and removing of a loading dialog through the UI executor.
 */
package com.syvotro.android.http_test.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.calendar.CalendarCallback;
import com.syvotro.android.calendar.Calendars;
import com.syvotro.android.calendar.PickType;
import com.syvotro.android.http_test.database.HttpTestDatabaseGateway;
import com.syvotro.android.http_test.model.HttpTestModel;
import com.syvotro.android.http_test.ui.adapter.HttpTestAdapter;
import com.syvotro.android.loading_dialog.LoadingDialogPiece;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.http.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HttpTestHistoryPiece extends GuiPiece {


    private TextView tvHttpTestResultPieceBack;
    private TextView tvHttpTestHistoryPieceClear;
    private TextView tvHttpTestHistoryPieceSearch;
    private TextView tvHttpTestHistoryPieceDate;
    private LinearLayout llHttpTestHistoryPieceDate;
    private RecyclerView rvHttpTestHistoryPieceList;
    private  ImageView ivHttpTestHistoryPieceEmpty;
    /**
     * Formats the picked day as zero-padded year-month-day for the date label.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Null means no date filter, so loadData asks the gateway for every record.
     */
    private Date date;
    private HttpTestAdapter httpTestAdapter;
    private LoadingDialogPiece loadingDialogPiece;

    @Override
    public int layout() {
        return R.layout.http_test_history_piece;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        llHttpTestHistoryPieceDate = (LinearLayout) findViewById(R.id.ll_http_test_history_piece_date);
        tvHttpTestHistoryPieceDate = (TextView) findViewById(R.id.tv_http_test_history_piece_date);
        tvHttpTestHistoryPieceClear = (TextView) findViewById(R.id.tv_http_test_piece_piece_clear);
        tvHttpTestHistoryPieceSearch = (TextView) findViewById(R.id.tv_http_test_piece_piece_search);
        tvHttpTestResultPieceBack = (TextView) findViewById(R.id.tv_http_test_result_piece_back);
        rvHttpTestHistoryPieceList = (RecyclerView) findViewById(R.id.rv_http_test_history_piece_list);
        ivHttpTestHistoryPieceEmpty = (ImageView) findViewById(R.id.iv_http_test_history_piece_empty);


    }
    private void initData(){
        // One dialog instance is created here and reused by every later loadData call.
        loadingDialogPiece = new LoadingDialogPiece("正在查询历史请求记录...");
        tvHttpTestHistoryPieceDate.setText("点击选择日期");
        rvHttpTestHistoryPieceList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHttpTestHistoryPieceList.setHasFixedSize(true);
        httpTestAdapter = new HttpTestAdapter();
        rvHttpTestHistoryPieceList.setAdapter(httpTestAdapter);
        // The first load always shows all records, because no date has been picked yet.
        loadData();

    }
    private void initListener(){
        tvHttpTestResultPieceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(Result.CANCEL);
            }
        });
        llHttpTestHistoryPieceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar on the last picked day, or on today when none has been
                // picked.
                Date d = date == null ? new Date() : date;
                Calendars.getInstance().show(d,PickType.DAY, getBox(), new CalendarCallback() {
                    @Override
                    public void onDatePicked(Date date) {
                        // Picking a day only updates the filter and its label; the list is not
                        // reloaded until search is tapped.
                        HttpTestHistoryPiece.this.date = date;
                        tvHttpTestHistoryPieceDate.setText(simpleDateFormat.format(date));
                    }
                });

            }
        });
        tvHttpTestHistoryPieceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        tvHttpTestHistoryPieceClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing drops the filter, restores the placeholder text and reloads the
                // unfiltered list straight away.
                date = null;
                tvHttpTestHistoryPieceDate.setText("点击选择日期");
                loadData();
            }
        });
        // initData assigns the adapter before initListener runs, so the null check guards only
        // against a changed call order.
        if (httpTestAdapter != null) {
            httpTestAdapter.setOnClickItemListener(new HttpTestAdapter.OnClickItemListener() {
                @Override
                public void onClick(HttpTestModel httpTestModel, int position) {
                    if (httpTestModel != null) {
                        // A null record is ignored; otherwise the result screen for that record is
                        // pushed on top of this one.
                        add(new HttpTestResultPiece(httpTestModel));
                    }
                }
            });
        }

    }

    private void loadData(){
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (loadingDialogPiece != null) {
                    add(loadingDialogPiece);
                }
            }
        });
        // The query runs on whatever thread called loadData, which for these callers is the view
        // setup or a click handler.
        List<HttpTestModel> models ;
        if (date == null) {
            models = HttpTestDatabaseGateway.getInstance().getALLData();
        }else {
            models = HttpTestDatabaseGateway.getInstance().findDate(date);
        }
        // A null or empty result shows the empty image and hides the list. The adapter keeps its
        // previous rows, hidden, until the next non-empty result replaces them.
        if (models != null && models.size() > 0) {
            ivHttpTestHistoryPieceEmpty.setVisibility(View.GONE);
            rvHttpTestHistoryPieceList.setVisibility(View.VISIBLE);
            if (httpTestAdapter != null) {
                httpTestAdapter.setData(models);
            }

        }else {
            ivHttpTestHistoryPieceEmpty.setVisibility(View.VISIBLE);
            rvHttpTestHistoryPieceList.setVisibility(View.GONE);
        }
        // Removal is posted through the same UI executor as the add above, so it is queued after
        // it.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (loadingDialogPiece != null) {
                    loadingDialogPiece.remove();
                }
            }
        });

    }
}
