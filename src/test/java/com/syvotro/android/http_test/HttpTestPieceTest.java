/*
 * Drives the HTTP load-test screen against a local server that answers every third request with
 * 503. Confirming the default form sends 100 requests. The test polls until the progress label
 * shows completion, then checks the per-code counts in the result text and the run stored by
 * HttpTestDatabaseGateway. After going back, it opens the history list and selects the last row,
 * checking that the stored run shows the same counts.
 */
package com.syvotro.android.http_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.R;
import com.melvenex.canteen.http.zys.ZysHttpFactory;
import com.melvenex.http.all.singleton.HttpTools;
import com.sun.net.httpserver.HttpServer;
import com.syvotro.android.block.gui.GuiBox;
import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.http_test.database.HttpTestDatabaseGateway;
import com.syvotro.android.http_test.model.HttpTestModel;
import com.syvotro.android.http_test.ui.HttpTestPiece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpTestPieceTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aConfirmedTestSendsTheRequestsCountsTheirCodesAndIsStored() throws Exception {
        // Counts requests across the server's handler threads, both to pick each status code and
        // to check the total afterwards.
        final AtomicInteger hits = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Requests 3, 6, …, 99 get 503, which is 33 of 100; the other 67 get 200. That is where
        // the counts checked below come from.
        server.createContext("/news/test", exchange -> {
            // every third request fails, the rest succeed
            int code = hits.incrementAndGet() % 3 == 0 ? 503 : 200;
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Only the scheme, host and port are passed; the stored URL is checked below as this base
        // plus /news/test.
        String serve = "http://127.0.0.1:" + server.getAddress().getPort();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Files.getInstance().init(activity);
        Files.getInstance().setRootDir(activity.getFilesDir());
        Activities.getInstance().init(activity);
        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        GuiBox box = new GuiBox(root);

        box.add(new HttpTestPiece(serve, null));
        // The form defaults to 100 GET requests to /news/test.
        root.findViewById(R.id.tv_http_test_piece_piece_confirm).performClick();

        // Polls every 20 ms for up to 20 seconds, idling the main looper so that progress updates
        // posted there reach the label.
        long deadline = System.currentTimeMillis() + 20000;
        TextView progress = root.findViewById(R.id.tv_http_test_result_piece_progress);
        while (!"已完成 100/100".contentEquals(progress.getText()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已完成 100/100", progress.getText().toString());
        // Exactly 100 hits means no request was sent twice or skipped.
        assertEquals(100, hits.get());
        String result = ((TextView) root.findViewById(R.id.tv_http_test_result_piece_result)).getText().toString();
        // The full result text is passed as the assertion message so a failure shows what was
        // counted.
        assertTrue(result, result.contains("httpCode 200 : 67次"));
        assertTrue(result, result.contains("httpCode 503 : 33次"));

        List<HttpTestModel> runs = HttpTestDatabaseGateway.getInstance().getALLData();
        // The last entry returned is taken to be the run just made.
        HttpTestModel run = runs.get(runs.size() - 1);
        assertEquals(serve + "/news/test", run.getUrl());
        // The count is stored as a string, hence "100" rather than 100.
        assertEquals("100", run.getCount());
        assertEquals("GET", run.getRequestType());

        // The stored run reads its codes back from the log rows of its tag.
        box.back();
        root.findViewById(R.id.tv_http_test_result_piece_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Layout at a 1080 by 1920 screen binds the history rows before one is clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.rv_http_test_history_piece_list);
        // The last laid-out row is clicked as the newest run, which reopens the result view with
        // the stored data.
        list.getChildAt(list.getChildCount() - 1).performClick();
        String stored = ((TextView) root.findViewById(R.id.tv_http_test_result_piece_result)).getText().toString();
        assertTrue(stored, stored.contains("httpCode 200 : 67次"));
        assertTrue(stored, stored.contains("httpCode 503 : 33次"));
    }
}
