/*
 * Shows a run's progress as finished over count, plus counts per http code, fed by countCode and
 * redrawn by showResult. The form constructor defers sending: onShown calls start once, because
 * pending is cleared first. start saves the run's model, then on the network executor sends count
 * requests one at a time and posts each response to the ui executor, where its code is counted, a
 * non-2xx reply adds an error and the views are redrawn. codeCounts, errors and finished are
 * changed only in onCreateView and in those posted runnables.
 */
package com.syvotro.android.http_test.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.http_logger.HttpLogEntity;
import com.syvotro.android.http_logger.HttpLogDatabaseGateway;
import com.syvotro.android.http_logger.ui.HttpLogPiece;
import com.syvotro.android.http_test.database.HttpTestDatabaseGateway;
import com.syvotro.android.http_test.model.ErrorMsgModel;
import com.syvotro.android.http_test.model.HttpTestModel;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.R;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Result of one HTTP test. Built from the test form it stores the run and sends the requests one
 * after another, each tagged and logged to the database; built from a stored run it shows the
 * codes of that run's logged requests. Either way the counts per http code are listed, and the log
 * button opens the run's log rows.
 */
public class HttpTestResultPiece extends GuiPiece {

    private final HttpMethod requestType;
    private final String url;
    /**
     * Number of requests to send; a stored run whose count does not parse gets 0.
     */
    private final int count;
    /**
     * Every request of a run carries this tag, and both the log button and the stored view look
     * rows up by it.
     */
    private final String tag;
    /**
     * True for a run started from the form, which has yet to be sent; false for a stored run.
     */
    private boolean pending;

    /**
     * A TreeMap keeps codes in ascending order, so the listing shows e.g. 200 before 404.
     */
    private final Map<Integer, Integer> codeCounts = new TreeMap<>();
    /**
     * Keeps first-seen order and drops an error equal, by ErrorMsgModel's own equality, to one
     * already held.
     */
    private final Set<ErrorMsgModel> errors = new LinkedHashSet<>();
    private int finished;

    private TextView tvProgress;
    private TextView tvResult;

    public HttpTestResultPiece(HttpMethod requestType, String url, int count) {
        this.requestType = requestType;
        this.url = url;
        this.count = count;
        // A fresh random tag, so this run's log rows are told apart from those of every other run.
        this.tag = UUID.randomUUID().toString();
        this.pending = true;
    }

    public HttpTestResultPiece(HttpTestModel httpTestModel) {
        HttpMethod method = HttpMethod.GET;
        try {
            method = HttpMethod.valueOf(httpTestModel.getRequestType());
        } catch (Exception e) {
            // unknown or missing method: GET
        }
        int number = 0;
        try {
            number = Integer.parseInt(httpTestModel.getCount());
        } catch (Exception e) {
            // unknown count: 0
        }
        this.requestType = method;
        this.url = httpTestModel.getUrl();
        this.count = number;
        this.tag = httpTestModel.getTag();
        this.pending = false;
    }

    @Override
    public int layout() {
        return R.layout.http_test_result_piece;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        TextView tvUrl = (TextView) findViewById(R.id.tv_http_test_result_piece_url);
        tvProgress = (TextView) findViewById(R.id.tv_http_test_result_piece_progress);
        tvResult = (TextView) findViewById(R.id.tv_http_test_result_piece_result);
        tvUrl.setText(requestType + " " + url);

        findViewById(R.id.tv_http_test_result_piece_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(Result.CANCEL);
            }
        });
        findViewById(R.id.tv_http_test_result_piece_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(new HttpLogPiece(tag));
            }
        });

        // For a stored run finished ends as the number of log rows found, which may differ from
        // count.
        if (!pending) {
            // A stored run is read back from the log rows that carry its tag.
            for (HttpLogEntity entity : HttpLogDatabaseGateway.getInstance().findTag(tag)) {
                if (entity != null) {
                    countCode(entity.getCode());
                }
            }
        }
        // Needs tvProgress and tvResult, assigned above, so it can only run after them.
        showResult();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Cleared before start so showing the piece again does not send the run a second time.
        if (pending) {
            pending = false;
            start();
        }
    }

    private void start() {
        HttpTestModel model = new HttpTestModel();
        model.setTag(tag);
        model.setUrl(url);
        model.setDate(System.currentTimeMillis());
        model.setCount(String.valueOf(count));
        model.setRequestType(requestType.name());
        // The run is stored before any request goes out, so it is saved even when the requests
        // fail.
        HttpTestDatabaseGateway.getInstance().insert(model);

        Executors.getInstance().network(new Runnable() {
            @Override
            public void run() {
                // Requests go one after another on the network thread; each call returns its
                // response before the next is sent.
                for (int i = 0; i < count; i++) {
                    final StringResponse response = HttpTools.getInstance().request(HttpRequest.create()
                                    .url(url)
                                    .httpMethod(requestType)
                                    .tag(tag)
                                    .build(),
                            HttpRequestConfig.create()
                                    .databaseLog(true)
                                    .build());
                    // Counting and redrawing are posted to the UI thread, where the views and
                    // counters are used.
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            countCode(response.httpCode);
                            // Any code outside 200 to 299 counts as an error, so e.g. 301 and 500
                            // both add an entry.
                            if (response.httpCode < 200 || response.httpCode >= 300) {
                                errors.add(new ErrorMsgModel(response.httpCode, response.getErrors()));
                            }
                            showResult();
                        }
                    });
                }
            }
        });
    }

    private void countCode(int code) {
        Integer number = codeCounts.get(code);
        codeCounts.put(code, number == null ? 1 : number + 1);
        finished++;
    }

    /**
     * Redraws from scratch each time: progress as finished/count, e.g. 3/10, then one line per
     * code with its count, then each error.
     */
    private void showResult() {
        tvProgress.setText("已完成 " + finished + "/" + count);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, Integer> entry : codeCounts.entrySet()) {
            builder.append("httpCode ").append(entry.getKey()).append(" : ").append(entry.getValue()).append("次\n");
        }
        for (ErrorMsgModel error : errors) {
            builder.append(error.toString()).append("\n");
        }
        tvResult.setText(builder.toString());
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }
}
