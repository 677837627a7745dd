/*
 * Encodes a TextAlign object as the ESC a alignment command: the two command bytes, then a byte
 * chosen from the object's alignment. The printer config is not read, and the bytes are collected
 * in a list and converted to an array at the end.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.AlignType;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.TextAlign;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.uitil.ListToArray;

import java.util.ArrayList;
import java.util.List;

public class TextAlignParser implements CommandParser<TextAlign> {


    @Override
    public byte[] parseCommand(TextAlign textAlign, PrinterConfig printerConfig) {
        List<Byte> list = new ArrayList<>();
        // 1B 61
        // 对齐方式 n=0,1,2 ：0左对齐，1居中对齐，2右对齐
        list.add((byte)0x1B);list.add((byte)0x61);
        AlignType type = textAlign.getAlignType();
        // A null alignment makes this switch throw a NullPointerException, since a Java switch on
        // an enum dereferences the value.
        switch (type) {
            case LEFT:
                list.add((byte)0);
                break;
            case CENTER:
                list.add((byte)1);
                break;
            case RIGHT:
                list.add((byte)2);
                break;
        }
        return ListToArray.toArray(list);
    }
}
