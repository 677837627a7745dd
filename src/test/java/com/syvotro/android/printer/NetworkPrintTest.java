package com.syvotro.android.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvotro.android.all_printer.Printers;
import com.syvotro.android.network_printer.NetworkPrinterConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * A print task sent through Printers to a network printer played by a socket on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPrintTest {

    /**
     * Text in the job is GBK-encoded, so expected lines are built with the same charset.
     */
    private static final Charset GBK = Charset.forName("GBK");

    @Before
    public void setUp() {
        // Printers is initialised with the application before each test, ahead of any printSync
        // call.
        Printers.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void testPrintTaskReachesThePrinterAsEscPos() throws Exception {
        // Port 0 picks a free port; backlog 5 and the loopback address keep the socket local.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // With status byte 0x00 the print is expected to succeed.
        FutureTask<byte[]> printer = printer(server, 0x00);

        PrintResult result = Printers.getInstance().printSync(
                new NetworkPrinterConfig("127.0.0.1", server.getLocalPort(), 1000), new TestPrintTask());

        // The error message is the assertion message, so a failed print shows why.
        assertTrue(result.errorMessage, result.success);
        // The future's bytes are the 3-byte status request followed by the rest of the job; get
        // waits up to 10 seconds for the client to close.
        assertArrayEquals(join(
                new byte[]{0x10, 0x04, 0x04},                       // DLE EOT 4: paper roll status
                line("打印机编号1"),
                "--------------------------------".getBytes(GBK),  // 58 mm: 32 dashes
                line("First Line."),
                repeat(new byte[]{0x20, 0x0A}, 8),
                line("Second Line."),
                repeat(new byte[]{0x20, 0x0A}, 4),
                new byte[]{0x1D, 0x56, 0x42, 0x00},                 // GS V 66 0: full cut
                new byte[]{0x1B, 0x70, 0x00, 0x3C, 0x00}),          // ESC p 0: open the drawer
                printer.get(10, TimeUnit.SECONDS));
        server.close();
    }

    @Test
    public void printerProblemsComeBackAsFailures() throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // Each printer call serves exactly one check and one job, so a new one is started before
        // each print.
        printer(server, 0x0C);
        PrintResult paperLow = Printers.getInstance().printSync(
                new NetworkPrinterConfig("127.0.0.1", server.getLocalPort(), 1000), new PrintTask());
        assertFalse(paperLow.success);
        assertEquals("纸张剩余量较低！", paperLow.errorMessage);

        printer(server, 0x6C);
        PrintResult noPaper = Printers.getInstance().printSync(
                new NetworkPrinterConfig("127.0.0.1", server.getLocalPort(), 1000), new PrintTask());
        assertFalse(noPaper.success);
        assertEquals("打印机没有纸张！", noPaper.errorMessage);

        // With the socket closed, the third print cannot connect and comes back with the
        // connection error message.
        server.close();
        PrintResult unreachable = Printers.getInstance().printSync(
                new NetworkPrinterConfig("127.0.0.1", server.getLocalPort(), 1000), new PrintTask());
        assertFalse(unreachable.success);
        assertEquals("无法连接网络打印机，请检查IP", unreachable.errorMessage);
    }

    /**
     * Plays the printer: takes the maker's reachability check, then the job, answers the status
     * request with the given byte and hands back every byte of the job.
     */
    private static FutureTask<byte[]> printer(ServerSocket server, int status) {
        // The two accepts run in order: the first connection is drained and closed before the job
        // connection is taken.
        FutureTask<byte[]> task = new FutureTask<>(() -> {
            try (Socket check = server.accept()) {
                readAll(check.getInputStream());
            }
            try (Socket job = server.accept()) {
                InputStream in = job.getInputStream();
                // Reads exactly the 3 request bytes before answering, because the client waits for
                // the status byte before sending the job.
                byte[] request = new byte[3];
                for (int i = 0; i < 3; i++) {
                    request[i] = (byte) in.read();
                }
                // The status goes out as a single byte, and flush sends it at once rather than
                // when the socket closes.
                job.getOutputStream().write(status);
                job.getOutputStream().flush();
                // The job ends when the client closes its side, so readAll returns everything sent
                // after the status reply.
                return join(request, readAll(in));
            }
        });
        Thread thread = new Thread(task);
        // A daemon thread does not keep the JVM alive if an accept is never answered, as for the
        // futures the failure test never reads.
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int one;
        // Reads one byte at a time until read returns -1 at end of stream.
        while ((one = in.read()) != -1) {
            out.write(one);
        }
        return out.toByteArray();
    }

    /** GS ! 0 (1x size), ESC E 0 (bold off), ESC a 0 (left), the GBK text, then a space and LF. */
    private static byte[] line(String text) {
        // Each line is built as these 9 setting bytes, then the GBK text, then space and LF.
        return join(new byte[]{0x1D, 0x21, 0x00, 0x1B, 0x45, 0x00, 0x1B, 0x61, 0x00},
                text.getBytes(GBK), new byte[]{0x20, 0x0A});
    }

    private static byte[] repeat(byte[] part, int times) {
        // Every slot holds the same array; join only reads it, so sharing is harmless.
        byte[][] parts = new byte[times][];
        for (int i = 0; i < times; i++) {
            parts[i] = part;
        }
        return join(parts);
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            // Parts are appended in argument order, so the result is their plain concatenation.
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
