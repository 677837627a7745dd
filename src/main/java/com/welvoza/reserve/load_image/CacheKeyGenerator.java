/*
 * Maps an origin string to the key the image caches store under.
 */
package com.welvoza.reserve.load_image;

/**
 * 缓存key生成器接口
 */
public interface CacheKeyGenerator {
    String makeKey(String origin);
}
