/*
 * Logger that discards everything. Every method has an empty body except tag, which returns this,
 * so chained calls such as tag(t).i(msg) still run. It can fill any place a Logger is required
 * when no output is wanted.
 */
package com.melvenex.canteen.log;

import java.util.concurrent.ExecutorService;

public class StubLogger implements Logger {
    @Override
    public void v(String content) {
    }

    @Override
    public void i(String content) {
    }

    @Override
    public void w(String content) {
    }

    @Override
    public void e(String content) {
    }

    @Override
    public void v(Throwable t) {
    }

    @Override
    public void i(Throwable t) {
    }

    @Override
    public void w(Throwable t) {
    }

    @Override
    public void e(Throwable t) {
    }

    @Override
    public void v(String content, Object... values) {
    }

    @Override
    public void i(String content, Object... values) {
    }

    @Override
    public void w(String content, Object... values) {
    }

    @Override
    public void e(String content, Object... values) {
    }

    @Override
    public Logger tag(String tag) {
        return this;
    }

    @Override
    public void setExecutor(ExecutorService executor) {
    }

    @Override
    public void write(Level level, String content) {
    }

    @Override
    public void log(Loggable content) {
    }

    @Override
    public void write(Throwable t) {
    }

    @Override
    public void writeLine(String content) {
    }

    @Override
    public void writeString(String content) {
    }
}
