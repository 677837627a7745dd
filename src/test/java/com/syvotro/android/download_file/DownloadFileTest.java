/*
 * Runs the download manager end to end against a local JDK HttpServer that answers HEAD with a
 * length and GET with byte ranges. In the first test, storage, file, activity and HTTP singletons
 * are set up, and the manager is initialised and waited on until its database file exists. A 1200
 * KiB body is then downloaded, and the file, the stored record and the record list view are
 * checked. A second test checks that a HEAD length above the int range is read as a long. A third
 * fills the download database directly and reads a later page of records. Any wait for background
 * work goes through waitFor, which idles the main looper between polls.
 */
package com.syvotro.android.download_file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.R;
import com.melvenex.canteen.http.zys.ZysHttpFactory;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.http.all.singleton.HttpTools;
import com.sun.net.httpserver.HttpServer;
import com.syvotro.android.block.gui.GuiBox;
import com.syvotro.android.download_file.converter.entity.DownloadStatus;
import com.syvotro.android.download_file.database.DownloadDatabaseRepository;
import com.syvotro.android.download_file.get_file_length.GetFileLengthGateway;
import com.syvotro.android.download_file.get_file_length.GetFileLengthRespone;
import com.syvotro.android.download_file.manager.DownloadCallback;
import com.syvotro.android.download_file.manager.DownloadFileManager;
import com.syvotro.android.file.singleton.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileTest {

    /**
     * Kept in a field so tearDown can stop whichever server a test started.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 closes the server at once instead of waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Serves the body with HEAD and with byte ranges, as a file server does. */
    private String serve(final byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default; the port
        // is read back when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/menu.bin", exchange -> {
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
                // A response length of -1 tells HttpServer that no body follows, so the HEAD
                // answer carries only Content-Length.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            // A missing Range header becomes the string "null" through String.valueOf, which fails
            // the match and falls through to sending the whole body.
            Matcher range = Pattern.compile("bytes=(\\d+)-(\\d+)")
                    .matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            if (!range.matches()) {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                return;
            }
            int from = Integer.parseInt(range.group(1));
            // The end is clamped to the last byte. For example, with 1,228,800 bytes and
            // "bytes=1228000-1300000", to becomes 1228799 and 800 bytes are sent.
            int to = Math.min(Integer.parseInt(range.group(2)), body.length - 1);
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            // 206 marks a partial answer, and its length matches exactly the bytes written below.
            exchange.sendResponseHeaders(206, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, to - from + 1);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/menu.bin";
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds, idling the main looper so that callbacks posted
        // there run. It returns either way, so callers assert the condition afterwards.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFileIsDownloadedInRangesRecordedAndListed() throws Exception {
        // 1200 × 1024 = 1,228,800 bytes, filled so that each byte depends on its position; a range
        // written at the wrong offset would break the comparison below.
        final byte[] body = new byte[1200 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31 + i / 7);
        }
        String url = serve(body);

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Storage permissions are granted before Permissions is initialised, since the database
        // only appears once file access is granted.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Permissions.getInstance().init(activity);
        Files.getInstance().init(activity);
        Files.getInstance().setRootDir(activity.getFilesDir());
        Activities.getInstance().init(activity);
        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));

        DownloadFileManager manager = DownloadFileManager.getInstance();
        manager.setRootDir(activity.getFilesDir().getPath());
        manager.init(activity);
        // The manager's database file appearing under the files directory is the sign that init
        // has finished its work.
        final File database = new File(activity.getFilesDir(), "Database/download");
        waitFor(database::exists);
        assertTrue("the download database is opened once file access is granted", database.exists());

        final AtomicReference<DownloadEntity> completed = new AtomicReference<>();
        manager.downloadFile(url, DownloadMode.OVERWRITE, new DownloadCallback() {
            @Override
            public void start(DownloadEntity downloadEntity) {
            }

            @Override
            public void downloading(DownloadEntity downloadEntity, long respone) {
            }

            @Override
            public void failed(DownloadEntity downloadEntity, String errorMsg) {
            }

            @Override
            public void complete(DownloadEntity downloadEntity) {
                completed.set(downloadEntity);
            }
        });
        // The download runs in the background; only the complete callback ends this wait.
        waitFor(() -> completed.get() != null);

        DownloadEntity entity = completed.get();
        assertNotNull(entity);
        // Comparing every byte checks that all ranges were fetched and written in the right place.
        assertArrayEquals(body, java.nio.file.Files.readAllBytes(new File(entity.getPath()).toPath()));

        // Page 0 of the records is read, and its first entry is taken to be this download.
        List<DownloadEntity> records = manager.getRecords(0);
        DownloadEntity record = records.get(0);
        assertEquals(url, record.getUrl());
        // Both the content length and the downloaded length must equal the full body size for a
        // successful record.
        assertEquals(body.length, record.getContentLength());
        assertEquals(body.length, record.getDownloadLength());
        assertEquals(DownloadStatus.SUCCESS, record.getStatus());
        assertTrue(record.getCompleteTime() > 0);

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        GuiBox box = new GuiBox(root);
        manager.showRecords(box);
        // showRecords loads its list asynchronously, so the wait ends only once the adapter has at
        // least one item.
        waitFor(() -> {
            RecyclerView list = root.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // Layout at a 1080 by 1920 screen makes the RecyclerView bind its first row so its cells
        // can be read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        RecyclerView list = root.findViewById(R.id.recycler_view);
        View row = list.getChildAt(0);
        assertEquals(url, ((TextView) row.findViewById(R.id.url)).getText().toString());
        // The row shows the saved file path in the view with id code.
        assertEquals(entity.getPath(), ((TextView) row.findViewById(R.id.code)).getText().toString());
        // A finished record shows an end time rather than the 未完成 text.
        assertNotEquals("未完成", ((TextView) row.findViewById(R.id.end_time)).getText().toString());
        // The duration cell holds two sizes separated by "/", and a finished download shows both
        // equal.
        String[] sizes = ((TextView) row.findViewById(R.id.duration)).getText().toString().split("/");
        assertEquals(sizes[1], sizes[0]);

        // requestStopDownloadUi removes the records piece, and the box empties once that work has
        // run.
        manager.requestStopDownloadUi();
        waitFor(() -> box.getPieces().isEmpty());
        assertTrue(box.getPieces().isEmpty());
    }

    @Test
    public void theLengthOfAFileOf2GiBOrMoreIsRead() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/video.bin", exchange -> {
            // 3221225472 is 3 × 1024³ bytes, larger than Integer.MAX_VALUE (2147483647), so the
            // length must be carried as a long.
            exchange.getResponseHeaders().add("Content-Length", "3221225472");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/video.bin";

        GetFileLengthRespone length = new GetFileLengthGateway().getLength(new DownloadEntity(url, "video.bin", "video.bin", 0));
        assertTrue(length.isSuccess());
        // The expected value is a long literal, so a length cut to int would fail here.
        assertEquals(3221225472L, length.getLength());
    }

    @Test
    public void aLaterPageOfDownloadRecordsHoldsOnePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Files.getInstance().init(activity);
        Files.getInstance().setRootDir(activity.getFilesDir());
        DownloadDatabaseRepository repository = new DownloadDatabaseRepository(activity);
        // Records 1 to 25 are inserted in order, each marked SUCCESS.
        for (int i = 1; i <= 25; i++) {
            DownloadEntity entity = new DownloadEntity("http://files.example/" + i, i + ".bin", i + ".bin", i);
            entity.setStatus(DownloadStatus.SUCCESS);
            repository.insert(entity);
        }
        // Newest first: with ten records shown, the next page is records 15 down to 6.
        List<DownloadEntity> page = repository.getNumbersRecords(10, 10);
        assertEquals(10, page.size());
        // The page starts at record 15, matching newest-first order after the first ten records.
        assertEquals("http://files.example/15", page.get(0).getUrl());
    }
}
