/*
 * Implements the key generator by returning the MD5 string that Md5Util computes for the URL, so
 * the same URL always gives the same key.
 */
package com.welvoza.reserve.load_image;

import com.melvenex.canteen.md5.Md5Util;

/**
 * md5缓存生成器
 */
public class Md5CacheKeyGenerator implements CacheKeyGenerator {

    private Md5Util md5Util;

    public Md5CacheKeyGenerator() {
        md5Util = new Md5Util();
    }

    @Override
    public String makeKey(String url) {
        return md5Util.md5(url);
    }
}
