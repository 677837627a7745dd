/*
 * Produces blank lines by emitting, for each requested line, a single-space Text followed by a
 * one-line LineFeed, all joined into one array.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.EmptyLine;
import com.syvotro.android.printer.command.LineFeed;
import com.syvotro.android.printer.command.Text;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.uitil.JoinArrayUtil;

public class EmptyLineParser implements CommandParser<EmptyLine> {
    @Override
    public byte[] parseCommand(EmptyLine emptyLine, PrinterConfig printerConfig) {
        JoinArrayUtil util = new JoinArrayUtil();
        // A line count of zero or less skips the loop, so nothing is added before join.
        for(int i = 0; i < emptyLine.getLines(); i++)
        {
            // A space is printed before each feed, so 2 lines give space, feed, space, feed.
            util.add(new Text(" ")
                    .parseCommand(printerConfig));
            util.add(new LineFeed(1)
                    .parseCommand(printerConfig));
        }
        return util.join();
    }
}
