package com.syvotro.android.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syvotro.android.network_printer.NetworkPrinterConfig;
import com.syvotro.android.printer.command.AlignType;
import com.syvotro.android.printer.command.Barcode;
import com.syvotro.android.printer.command.BarcodeType;
import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.TableColumn;
import com.syvotro.android.printer.command.TableRow;
import com.syvotro.android.printer.command.Text;
import com.syvotro.android.printer.entity.PrinterConfig;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules a receipt's bytes rest on: how a table row lays its columns out on the paper width, and
 * the label (TSPL) lines a label task is made of.
 */
public class PrintLayoutRulesTest {

    private static final Charset GBK = Charset.forName("GBK");

    /** ESC E 0 (bold off), GS ! 0 (1x size), then the column text. */
    private static byte[] column(String text) {
        return join(new byte[]{0x1B, 0x45, 0x00, 0x1D, 0x21, 0x00}, text.getBytes(GBK));
    }

    /** GS ! 0, ESC E 0, ESC a 0 (left), the text, then a space and LF. */
    private static byte[] line(String text) {
        return join(new byte[]{0x1D, 0x21, 0x00, 0x1B, 0x45, 0x00, 0x1B, 0x61, 0x00},
                text.getBytes(GBK), new byte[]{0x20, 0x0A});
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static String spaces(int n) {
        return new String(new char[n]).replace('\0', ' ');
    }

    private static PrinterConfig paper(int size) {
        PrinterConfig config = new NetworkPrinterConfig("127.0.0.1", 9100, 250);
        config.setPaperSize(size);
        return config;
    }

    @Test
    public void tableRowSharesThePaperWidthByWeight() {
        // 58 mm paper is 32 characters: weights 2:1 give 21 and the rest, 11. A Chinese character
        // takes two places.
        TableRow row = new TableRow();
        row.addColumn(new TableColumn("红烧肉", 2));
        TableColumn price = new TableColumn("12.00", 1);
        price.alignType = AlignType.RIGHT;
        row.addColumn(price);

        assertArrayEquals(join(column("红烧肉" + spaces(15)), column(spaces(6) + "12.00"), new byte[]{0x0A}),
                row.parseCommand(paper(58)));

        // 80 mm paper is 48 characters: 32 and 16.
        assertArrayEquals(join(column("红烧肉" + spaces(26)), column(spaces(11) + "12.00"), new byte[]{0x0A}),
                row.parseCommand(paper(80)));
    }

    @Test
    public void tooLongColumnWrapsAndShorterColumnsSinkToTheBottom() {
        // Halves of 16: the name wraps after 16 places, the count is pushed to the second line and
        // centred with the odd space on its right.
        TableRow row = new TableRow();
        row.addColumn(new TableColumn("ABCDEFGHIJKLMNOPQRST", 1));
        TableColumn count = new TableColumn("x12", 1);
        count.alignType = AlignType.CENTER;
        row.addColumn(count);

        assertArrayEquals(join(
                column("ABCDEFGHIJKLMNOP"), column(spaces(16)),
                column("QRST" + spaces(12)), column(spaces(6) + "x12" + spaces(7)),
                new byte[]{0x0A}),
                row.parseCommand(paper(58)));
    }

    @Test
    public void labelTaskIsSizeGapClearContentThenPrint() {
        List<byte[]> commands = new ArrayList<>();
        for (Command command : TestLabelPrintTask.create().getCommands()) {
            commands.add(command.parseCommand(paper(58)));
        }

        String[] expected = {
                "SIZE 42 mm,30 mm",
                "GAP 2 mm,0",
                "CLS",
                "TEXT 15,15,\"TSS24.BF2\",0,1,1,\"#ABCD1234\"",
                "TEXT 15,60,\"TSS24.BF2\",0,1,1,\"中文打印\"",
                "QRCODE 100,15,L,5,A,0,1,7,\"https://www.example.com/\"",
                "BARCODE 100,100,\"39\",48,0,0,2,5,\"0123456789\"",
                "PRINT 1,1",
        };
        assertEquals(expected.length, commands.size());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(expected[i], line(expected[i]), commands.get(i));
        }
    }

    @Test
    public void aBarcodeSendsItsOwnSymbologyAndTextItsOwnCharset() {
        // GS k in its NUL-terminated form: type 2 is EAN-13.
        byte[] expected = join(new byte[]{0x1D, 0x6B, 0x02}, "6901234567892".getBytes(GBK), new byte[]{0x00});
        byte[] barcode = new Barcode("6901234567892", BarcodeType.JAN13_EAN13).parseCommand(paper(58));
        assertArrayEquals(expected, Arrays.copyOfRange(barcode, barcode.length - expected.length, barcode.length));

        assertArrayEquals("红烧肉".getBytes(StandardCharsets.UTF_8), new Text("红烧肉", "UTF-8").parseCommand(paper(58)));
    }
}
