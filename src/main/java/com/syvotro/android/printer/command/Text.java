/*
 * Plain text command whose content is fixed at construction. It is rendered by a TextParser built
 * with a charset name, and that parser reads the content through getContent.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.TextParser;

public class Text implements Command<Text> {
    private CommandParser<Text> descriptor;
    private String content;

    public Text(String content) {
        // With no charset given, the name "GBK" is used.
        this(content, "GBK");
    }

    public Text(String content, String charset) {
        this.content = content;
        // The charset goes only into this parser; the Text object does not keep it. A parser
        // installed later through setDescriptor must supply its own.
        setDescriptor(new TextParser(charset));
    }

    @Override
    public void setDescriptor(CommandParser<Text> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    public String getContent() {
        return content;
    }
}
