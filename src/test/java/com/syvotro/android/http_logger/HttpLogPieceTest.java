/*
 * Sends one GET, with database logging turned on, to a local server answering "pong", through the
 * HttpTools singleton and its OkHttp tool. An HttpLogPiece is then opened in a GuiBox, and the
 * test checks that the first listed row shows that call's URL and status code. The Files,
 * Activities and HttpTools singletons are set up before the request is made.
 */
package com.syvotro.android.http_logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.R;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysHttpFactory;
import com.melvenex.http.all.singleton.HttpTools;
import com.sun.net.httpserver.HttpServer;
import com.syvotro.android.block.gui.GuiBox;
import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.http_logger.ui.HttpLogPiece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpLogPieceTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aLoggedCallIsListedWithItsUrlAndCode() throws Exception {
        // Port 0 gives a free port, read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            // The length sent is the byte count of the UTF-8 body, 4 for "pong".
            byte[] body = "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Files.getInstance().init(activity);
        Files.getInstance().setRootDir(activity.getFilesDir());
        Activities.getInstance().init(activity);
        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));

        // The call returns its StringResponse directly, and databaseLog(true) in the config asks
        // for this call to be written to the log database.
        StringResponse response = HttpTools.getInstance().request(
                HttpRequest.create().url(url).httpMethod(HttpMethod.GET).build(),
                HttpRequestConfig.create().databaseLog(true).build());
        // httpCode and response are read straight from the response fields.
        assertEquals(200, response.httpCode);
        assertEquals("pong", response.response);

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        GuiBox box = new GuiBox(root);
        // Adding the piece to the box attaches its view under root, where the recycler is found by
        // id.
        box.add(new HttpLogPiece());
        // Layout at a 1080 by 1920 screen makes the recycler bind rows; before layout
        // getChildCount is 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        RecyclerView list = root.findViewById(R.id.recycler_view);
        assertTrue(list.getChildCount() > 0);
        View newest = list.getChildAt(0);
        assertEquals(url, ((TextView) newest.findViewById(R.id.url)).getText().toString());
        // The code is shown as text, so it is compared as the string "200".
        assertEquals("200", ((TextView) newest.findViewById(R.id.code)).getText().toString());
    }
}
