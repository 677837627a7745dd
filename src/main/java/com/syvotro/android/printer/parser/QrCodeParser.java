/*
 * Converts a QrCode's content into a centered raster image printed as a series of 24-dot-high
 * bands. It first emits center alignment and zero line spacing. It then renders the content to a
 * 320 by 320 ZXing bit matrix with UTF-8 and error correction level Q. Each band is sent as a
 * bit-image command followed by one line feed.
 */
package com.syvotro.android.printer.parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.syvotro.android.printer.command.AlignType;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.LineFeed;
import com.syvotro.android.printer.command.LineSpace;
import com.syvotro.android.printer.command.QrCode;
import com.syvotro.android.printer.command.TextAlign;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.uitil.ArrayToList;
import com.syvotro.android.printer.uitil.ListToArray;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 二维码指令解析器
 */
public class QrCodeParser implements CommandParser<QrCode> {


    @Override
    public byte[] parseCommand(QrCode qrCode, PrinterConfig printerConfig) {
        List<Byte> list = new ArrayList<>();
        list.addAll(ArrayToList.toList(new TextAlign(AlignType.CENTER).parseCommand(printerConfig)));
        // Alignment and line spacing are sent once, before the first band, and stay in effect for
        // all the bands that follow.
        list.addAll(ArrayToList.toList(new LineSpace(0).parseCommand(printerConfig)));
        //生成二维码
        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(qrCode.getContent(), BarcodeFormat.QR_CODE, 320, 320, hst);
            int width = matrix.getWidth();//获取二维码的宽
            int height = matrix.getHeight();//获取二维码的高
            int offset = 24;
            int index = 0;
            // The band count is height / 24 + 1. For a 320-row matrix that is 13 + 1 = 14 bands,
            // and the last covers rows 312 to 335. Rows 320 and above stop the inner loop, so they
            // stay blank.
            for (int j = 0; j < height / offset + 1; j++) {
                // ESC * 33，列数固定为 320（0x40 + 0x01 * 256）
                list.add((byte) 0x1B);list.add((byte) 0x2A);list.add((byte) 0x21); list.add((byte) 0x40);list.add((byte) 0x01);
                for (int i = 0; i < width; i++) {
                    int[] imageData = new int[]{0, 0, 0};
                    for (int n = 0; n < 24; n++) {
                        int y = j * 24 + n;
                        if (y >= height) {
                            break;
                        }
                        // Each column of a band is three bytes, one per eight rows, with the top
                        // row in the high bit; for example, n = 10 sets bit 0x80 >> 2 = 0x20 of
                        // the second byte.
                        index = n / 8;
                        boolean pixel = matrix.get(i, y);
                        if (pixel)
                            imageData[index] += 0x80 >> (n % 8);
                    }
                    byte data1 = (byte) imageData[0];
                    list.add(data1);
                    byte data2 = (byte) imageData[1];
                    list.add(data2);
                    byte data3 = (byte) imageData[2];
                    list.add(data3);
                }
                list.addAll(ArrayToList.toList(new LineFeed(1).parseCommand(printerConfig)));
            }
        } catch (WriterException e) {
            // If encoding fails, no image can be printed, so the failure is passed to the caller.
            throw new IllegalArgumentException("QR content cannot be encoded", e);
        }
        return ListToArray.toArray(list);
    }
}
