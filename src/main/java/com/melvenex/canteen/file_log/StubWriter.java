/*
 * A writer that discards all text; FileLogger uses it until permission is granted.
 */
package com.melvenex.canteen.file_log;

import com.melvenex.canteen.log.writer.LoggableWriter;

class StubWriter implements LoggableWriter {
    @Override
    public void write(Object text) {

    }
}
