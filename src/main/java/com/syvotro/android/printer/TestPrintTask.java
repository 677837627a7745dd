/*
 * Builds a fixed receipt test job: a header line with the current print number from the
 * PrintNumbers singleton, a dashed rule, two text lines with empty lines between, a full paper
 * cut, then an open-money-case command.
 */
package com.syvotro.android.printer;

import com.syvotro.android.printer.command.CutFullPaper;
import com.syvotro.android.printer.command.DashedLine;
import com.syvotro.android.printer.command.EmptyLine;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.command.OpenMoneyCase;
import com.syvotro.android.printer.print_number.PrintNumbers;

public class TestPrintTask extends PrintTask {
    public TestPrintTask() {
        // The print number is read when the task is constructed, not when it is printed.
        this.addCommand(new Line("打印机编号" + PrintNumbers.getInstance().getPrintNumber()));
        this.addCommand(new DashedLine());
        this.addCommand(new Line("First Line."));
        this.addCommand(new EmptyLine(8));
        this.addCommand(new Line("Second Line."));
        this.addCommand(new EmptyLine(4));
        this.addCommand(new CutFullPaper());
        this.addCommand(new OpenMoneyCase(1));
    }
}
