/*
 * Prints a full-width row of hyphens as a single Text command. The row length is taken from the
 * paper kind that matches the configured paper size.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.DashedLine;
import com.syvotro.android.printer.command.Text;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.paper.Paper;
import com.syvotro.android.printer.paper.Paper58;
import com.syvotro.android.printer.paper.Paper80;

public class DashedLineParser implements CommandParser<DashedLine> {
    @Override
    public byte[] parseCommand(DashedLine dashedLine, PrinterConfig printerConfig) {

        // Only sizes 58 and 80 are recognized, and any other value, such as 76, falls back to
        // Paper58.
        int paperSize = printerConfig.getPaperSize();
        Paper paper = null;
        if(paperSize == 58){
            paper = new Paper58();
        }
        else if(paperSize == 80)
        {
            paper = new Paper80();
        }

        if(paper == null)
        {
            paper = new Paper58();
        }

        StringBuilder sb = new StringBuilder();
        // Paper58 gives 32 hyphens and Paper80 gives 48.
        for(int i = 0; i < paper.getWidth(); i++)
        {
            sb.append("-");
        }

        return new Text(sb.toString())
                .parseCommand(printerConfig);
    }
}
