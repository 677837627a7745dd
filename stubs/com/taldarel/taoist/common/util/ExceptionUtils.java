// Stand-in for the tracing SDK's helper (com.taldarel.taoist.common.util.ExceptionUtils).
package com.taldarel.taoist.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

    /** The throwable's stack trace as printed by printStackTrace. */
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }
}
