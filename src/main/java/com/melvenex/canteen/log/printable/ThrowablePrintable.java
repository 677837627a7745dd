/*
 * Printable that prints a throwable's stack trace into a StringWriter and splits it into one log
 * line per trace line, named after the throwable's simple class name.
 */
package com.melvenex.canteen.log.printable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * 异常及其堆栈，每行一条。
 */
public class ThrowablePrintable implements Printable {
    private Throwable throwable;

    public ThrowablePrintable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public List<String> toLines() {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        if (throwable != null) {
            throwable.printStackTrace(printWriter);
        } else {
            // A null throwable still yields one line, the text "null".
            printWriter.print("null");
        }
        printWriter.flush();
        return new StringPrintable(stringWriter.toString()).toLines();
    }

    @Override
    public String getName() {
        // With no throwable the name falls back to "Throwable"; otherwise an IOException, for
        // example, is named "IOException".
        return throwable == null ? "Throwable" : throwable.getClass().getSimpleName();
    }
}
