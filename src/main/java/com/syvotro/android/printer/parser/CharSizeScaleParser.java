/*
 * Turns a CharSizeScale into the three-byte GS ! command. The width and height scales are each
 * clamped to the range 1 to 8. Each is then mapped to its scale minus one in its own group of
 * bits: bits 4-6 for width and bits 0-2 for height. The two values are OR-ed into a single size
 * byte, which follows the fixed 0x1D 0x21 prefix.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CharSizeScale;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;

public class CharSizeScaleParser implements CommandParser<CharSizeScale> {

    @Override
    public byte[] parseCommand(CharSizeScale charSize, PrinterConfig printerConfig) {

        /*
        GS ! n

        Select character size

        [Format]
        ASCII GS ! n

        Hex   1D 21 n

        Decimal 29 33 n

        [Description]

        Selects the character size specified by (n).

        Bits 4-6 hold (width scale - 1), bits 0-2 hold (height scale - 1);
        both scales range from 1 to 8 times the standard size.
        */
        byte[] bytes = new byte[3];
        bytes[0] = 0x1D;
        bytes[1] = 0x21;
        bytes[2] = getScaleByte(charSize.getWidthScale(), charSize.getHeightScale());
        return bytes;
    }


    /**
     * Out-of-range values are clamped rather than rejected, so 0 or a negative value becomes 1 and
     * 9 or more becomes 8. For example, width 2 and height 3 give 0x10 | 0x02 = 0x12.
     */
    private byte getScaleByte(int widthScale, int heightScale) {
        if(widthScale < 1){
            widthScale = 1;
        }
        if(widthScale > 8){
            widthScale = 8;
        }

        if(heightScale < 1){
            heightScale = 1;
        }
        if(heightScale > 8){
            heightScale = 8;
        }
        int width = getWidthScaleByte(widthScale);
        int height = getHeightScaleByte(heightScale);

        // The two parts occupy separate bits, so OR combines them without overlap, and the largest
        // result, 0x77, still fits in a byte.
        return (byte) (width | height);
    }

    /**
     * Returns heightScale minus one for inputs 2 to 8, for example 4 gives 0x03. Scale 1, or any
     * value the switch does not list, leaves 0.
     */
    private int getHeightScaleByte(int heightScale) {
        int height = 0;

        switch (heightScale){
            case 2:
                height = 0x01;
                break;
            case 3:
                height = 0x02;
                break;
            case 4:
                height = 0x03;
                break;
            case 5:
                height = 0x04;
                break;
            case 6:
                height = 0x05;
                break;
            case 7:
                height = 0x06;
                break;
            case 8:
                height = 0x07;
                break;
        }
        return height;
    }

    /**
     * Returns widthScale minus one shifted into bits 4-6, for example 4 gives 0x30 and 8 gives
     * 0x70. Scale 1 yields 0.
     */
    private int getWidthScaleByte(int widthScale) {
        int width = 0;

        switch (widthScale){
            case 2:
                width = 0x10;
                break;
            case 3:
                width = 0x20;
                break;
            case 4:
                width = 0x30;
                break;
            case 5:
                width = 0x40;
                break;
            case 6:
                width = 0x50;
                break;
            case 7:
                width = 0x60;
                break;
            case 8:
                width = 0x70;
                break;
        }

        return width;
    }
}
