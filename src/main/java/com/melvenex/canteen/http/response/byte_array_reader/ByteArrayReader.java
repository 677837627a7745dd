package com.melvenex.canteen.http.response.byte_array_reader;

/**
 * 字节数组读取器
 * 身为关键角色的Reader，承载着字节数组从网络读取后的转换职责。
 * 当Request设置一个关键的Reader后，接收到网络字节数组，调用Reader转换为目标类型，就完成了制作Response先关的核心工作。
 * 在Reader提供的字节数组、转换后对构造器由使用方自行完成。
 * 被转换对象的类型由Reader<T>中的T决定
 *
 * @param <T> Reader转换后的类型
 */
public interface ByteArrayReader<T> {
    /**
     * 将字节数组转换为<T>类型
     *
     * @param bytes 字节数组
     */
    T read(byte[] bytes);
}
