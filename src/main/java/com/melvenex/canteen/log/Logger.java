package com.melvenex.canteen.log;

/**
 * A tag set with tag() covers only the next record. For example, after tag("net").i("a") followed
 * by i("b"), only "a" carries the tag.
 */
public interface Logger extends LegacyLogger {
    /**
     * 记录一段字符串
     *
     * @param content 字符串
     */
    void v(String content);

    /**
     * 记录一段字符串
     *
     * @param content 字符串
     */
    void i(String content);

    /**
     * 记录一段字符串
     *
     * @param content 字符串
     */
    void w(String content);

    /**
     * 记录一段字符串
     *
     * @param content 字符串
     */
    void e(String content);

    /**
     * 记录异常
     *
     * @param t 异常
     */
    void v(Throwable t);

    /**
     * 记录异常
     *
     * @param t 异常
     */
    void i(Throwable t);

    /**
     * 记录异常
     *
     * @param t 异常
     */
    void w(Throwable t);

    /**
     * 记录异常
     *
     * @param t 异常
     */
    void e(Throwable t);

    /**
     * 符合语法的字符串
     *
     * @param content 模板
     * @param values   值
     */
    void v(String content, Object... values);

    /**
     * 符合语法的字符串
     *
     * @param content 模板
     * @param values   值
     */
    void i(String content, Object... values);

    /**
     * 符合语法的字符串
     *
     * @param content 模板
     * @param values   值
     */
    void w(String content, Object... values);

    /**
     * 符合语法的字符串
     *
     * @param content 模板
     * @param values   值
     */
    void e(String content, Object... values);

    /**
     * 记录标签
     *
     * @param tag 下一个记录到达时生效，作用于下一个记录。
     * @return 返回此对象，链式调用写日志{@link Logger#i(String, Object...)}
     */
    Logger tag(String tag);

    /**
     * Takes a prebuilt record. BaseLogger fills in the level (INFO), the time and the app version
     * when they are missing.
     */
    void log(Loggable content);
}
