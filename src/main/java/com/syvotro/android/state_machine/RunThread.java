package com.syvotro.android.state_machine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 运行线程
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunThread {
    /**
     * @return 运行线程
     */
    Type value();

    /**
     * 线程的类型
     */
    enum Type{
        /**
         * UI线程
         */
        UI,

        /**
         * IO线程
         */
        IO,

        /**
         * 内部线程
         */
        ASYNC,


    }
}
