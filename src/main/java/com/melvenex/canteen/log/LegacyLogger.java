package com.melvenex.canteen.log;

import java.util.concurrent.ExecutorService;

/**
 * <h1>旧版写入接口</h1>
 * 不建议使用了
 */
@Deprecated
public interface LegacyLogger {
    /**
     * Set the executor.
     * @param executor new executor.
     */
    @Deprecated
    void setExecutor(ExecutorService executor);

    /**
     * 写入内容
     *
     * @param content 内容
     * @param level   {@link Level}
     */
    @Deprecated
    void write(Level level, String content);

    /**
     * 写入根异常
     *
     * @param t 异常
     */
    @Deprecated
    void write(Throwable t);

    /**
     * 换行写入
     *
     * @param content 内容
     */
    @Deprecated
    void writeLine(String content);

    /**
     * 写入文本(不换行)
     *
     * @param content 内容
     */
    @Deprecated
    void writeString(String content);
}
