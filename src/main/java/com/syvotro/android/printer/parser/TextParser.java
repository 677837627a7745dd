/*
 * Encodes a Text object's content as bytes in the parser's charset, with no command bytes around
 * it.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Text;
import com.syvotro.android.printer.entity.PrinterConfig;

import java.io.UnsupportedEncodingException;

/**
 * 打印文本指令解析器
 */
public class TextParser implements CommandParser<Text> {

    /**
     * The charset name used for encoding; it is GBK unless another name is passed to the
     * constructor.
     */
    private String charset = "GBK";

    public TextParser() {
    }

    public TextParser(String charset) {
        this.charset = charset;
    }

    @Override
    public byte[] parseCommand(Text text, PrinterConfig printerConfig) {
        return getContentByteArray(text.getContent());
    }


    private byte[] getContentByteArray(String content) {
        // If the charset name is not supported, this empty array is what gets returned.
        byte[] bytes = new byte[0];
        try {
            bytes = content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
        }
        return bytes;
    }

}
